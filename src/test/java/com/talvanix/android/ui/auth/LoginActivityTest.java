/*
 * Checks the login screen's two outcomes and its WeChat button. A wrong password shows the
 * server's message and starts nothing, the right password starts HomeActivity and finishes the
 * login screen, and WeChat login without WeChat installed ends in a toast.
 */
package com.talvanix.android.ui.auth;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ScreenTestBase {

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, ACCOUNT);
        type(login, R.id.et_password, "abc999");
        tap(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        // The refused attempt started no activity, so the second attempt runs on the same screen,
        // which is still open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.btn_login);
        waitForStarted(HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginWithoutWeChatTellsTheStudent() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.login_by_wx);
        waitForToast("请先安装微信");
    }
}
