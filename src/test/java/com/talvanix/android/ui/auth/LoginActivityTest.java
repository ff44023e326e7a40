package com.talvanix.android.ui.auth;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;

public class LoginActivityTest extends ScreenTestBase {

    @Test
    public void logsInWithAccountAndPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, ACCOUNT);
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.btn_login);
        waitForStarted(HomeActivity.class);
    }

    @Test
    public void wrongPasswordIsShown() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, ACCOUNT);
        type(login, R.id.et_password, "abc999");
        tap(login, R.id.btn_login);
        waitUntil("an error toast", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
