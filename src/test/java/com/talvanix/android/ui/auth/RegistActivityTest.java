/*
 * Checks registration begun from the login screen. After the SMS code step, a password with no
 * letter and a mismatched confirmation are each refused with a toast. A valid pair registers the
 * phone, sets RESULT_OK and lets the login screen go on to HomeActivity.
 */
package com.talvanix.android.ui.auth;

import android.app.Activity;
import android.content.Intent;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegistActivityTest extends ScreenTestBase {

    /**
     * A phone number the test data lets register, so the valid attempt below succeeds.
     */
    private static final String NEW_PHONE = "13900000009";

    /**
     * Fills both password fields and submits. The first two tests read the latest toast right
     * after, with no wait, so those refusals are shown before this returns.
     */
    private static void typePasswords(Activity regist, String password, String confirmation) {
        type(regist, R.id.et_password, password);
        type(regist, R.id.et_confirm_password, confirmation);
        tap(regist, R.id.btn_confirm);
    }

    @Test
    public void refusesABadPasswordThenRegistersAndOpensHome() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        RegistActivity regist = openFrom(login, R.id.regist, RegistActivity.class);
        enterSmsCode(regist, NEW_PHONE);
        typePasswords(regist, "123456", "123456");
        assertEquals("密码为6~12位字母和数字", ShadowToast.getTextOfLatestToast());
        typePasswords(regist, "new123", "new124");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        typePasswords(regist, "new123", "new123");
        waitForToast("注册成功");
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        shadowOf(login).receiveResult(new Intent(login, RegistActivity.class), Activity.RESULT_OK, null);
        waitForStarted(HomeActivity.class);
    }
}
