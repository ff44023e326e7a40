/*
 * Walks a password change end to end. It opens the change screen from the Mine tab, verifies the
 * phone with the SMS code the backend printed and sets a new password. It then proves the new
 * password by logging in with it on a fresh login screen.
 */
package com.talvanix.android.ui.auth;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.fragment.FragmentMine;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;

public class ChangePasswordActivityTest extends ScreenTestBase {

    @Test
    public void changesThePasswordThatThenLogsIn() throws Exception {
        FragmentMine mine = openTab(R.id.tab_d, FragmentMine.class);
        ChangePasswordActivity change = openFrom(mine.getActivity(), R.id.change_pass_layout, ChangePasswordActivity.class);
        enterSmsCode(change, ACCOUNT);
        type(change, R.id.et_password, "new123");
        type(change, R.id.et_confirm_password, "new123");
        tap(change, R.id.btn_confirm);
        waitForToast("修改成功");
        waitUntil("the screen to close", change::isFinishing);

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, ACCOUNT);
        type(login, R.id.et_password, "new123");
        tap(login, R.id.btn_login);
        // The start of Home is the only proof of success: a rejected password starts nothing, and
        // the wait times out after ten seconds.
        waitForStarted(HomeActivity.class);
    }
}
