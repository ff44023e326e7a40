/*
 * Walks a student through a password reset begun from the login screen: an SMS code for ACCOUNT,
 * the same new password twice, a confirm, the success toast, then the reset screen closing. The
 * new password must then log in on the login screen that is still open and start HomeActivity.
 */
package com.talvanix.android.ui.auth;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;

public class ForgetPasswordActivityTest extends ScreenTestBase {

    @Test
    public void setsANewPasswordThatThenLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ForgetPasswordActivity forget = openFrom(login, R.id.forget_password, ForgetPasswordActivity.class);
        enterSmsCode(forget, ACCOUNT);
        type(forget, R.id.et_password, "new123");
        type(forget, R.id.et_confirm_password, "new123");
        tap(forget, R.id.btn_confirm);
        waitForToast("设置成功，请登录");
        waitUntil("the screen to close", forget::isFinishing);

        type(login, R.id.et_mobile, ACCOUNT);
        type(login, R.id.et_password, "new123");
        tap(login, R.id.btn_login);
        waitForStarted(HomeActivity.class);
    }
}
