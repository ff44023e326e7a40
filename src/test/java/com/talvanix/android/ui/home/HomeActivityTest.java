/*
 * Checks HomeActivity: the tab buttons and the four-page pager follow each other, and two back
 * presses end the process. A newly registered student completes a profile before any page appears,
 * and a scanned web login code is confirmed. The exit is caught by a temporary security manager,
 * which a finally block restores.
 */
package com.talvanix.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mining.app.zxing.MipcaActivityCapture;
import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.auth.RegistActivity;
import com.talvanix.android.ui.userinfo.EditUserInfoActivity;
import com.talvanix.android.ui.userinfo.InputTxtActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends ScreenTestBase {

    @Test
    public void tabsAndPagerFollowEachOtherAndBackTwiceLeaves() throws Exception {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.vp_content);
        // Four pages, one per tab button.
        assertEquals(4, pager.getAdapter().getCount());

        tap(home, R.id.tab_c);
        // Tab c selects page 2, and setting page 3 checks tab d, so the link runs both ways.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) home.findViewById(R.id.tab_d)).isChecked());
        tap(home, R.id.tab_a);
        assertEquals(0, pager.getCurrentItem());

        // The second press within 2 s (a real-time timer) ends the process: System.exit is stopped here by a
        // security manager, set before the first press so that nothing slow runs between the two.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Kept so it can be restored in the finally block; otherwise the test manager would keep
        // refusing System.exit for the rest of the run.
        SecurityManager old = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                // Every other permission check passes, so only System.exit is refused.
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // The status goes into the message, so the test can check that the exit code
                    // is 0.
                    throw new SecurityException("exit " + status);
                }
            });
            // A SecurityException here would mean the first press already exited.
            try {
                home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            } catch (SecurityException e) {
                fail("the first back left");
            }
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            try {
                home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                // Reaching this line means the second press returned without exiting.
                fail("the second back did not leave");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void newStudentCompletesTheProfileFirstWithoutAGrade() throws Exception {
        RegistActivity regist = open(RegistActivity.class);
        // The phone registers first, so the home screen opens for a student who has no profile
        // yet.
        enterSmsCode(regist, "13900000009");
        type(regist, R.id.et_password, "new123");
        type(regist, R.id.et_confirm_password, "new123");
        tap(regist, R.id.btn_confirm);
        waitForToast("注册成功");
        HomeActivity home = open(HomeActivity.class);
        Intent edit = waitForStarted(EditUserInfoActivity.class);
        // The profile editor is started with type 1, and the pager stays without an adapter until
        // the editor reports back.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertNull(((ViewPager) home.findViewById(R.id.vp_content)).getAdapter());

        EditUserInfoActivity profile = open(EditUserInfoActivity.class, edit);
        waitUntil("the profile", () -> "学员0009".equals(text(profile, R.id.user_name)));
        tap(profile, R.id.confirm);
        // Confirming without a real name is refused.
        waitForToast("请设置真实姓名");
        tap(profile, R.id.stu_name_layout);
        Intent ask = waitForStarted(InputTxtActivity.class);
        InputTxtActivity input = open(InputTxtActivity.class, ask);
        type(input, R.id.txt, "李新");
        tap(input, R.id.confirm);
        // The name typed in InputTxtActivity reaches the profile only through this hand-delivered
        // result.
        shadowOf(profile).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        tap(profile, R.id.confirm);
        waitForToast("修改成功");
        waitUntil("the profile saved", profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // Only after the profile's RESULT_OK does the home screen fill its pager with the four
        // pages.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    @Test
    public void scannedWebLoginIsAllowed() throws Exception {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.scan);
        Intent scan = waitForStarted(MipcaActivityCapture.class);
        // The scanner's result carries the scanned text in the code extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "web-7f3a"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否允许本账号在Web端登陆", dialog.getContentView().getText().toString());
        // Allowing the web login ends in the success toast.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("登陆成功");
    }
}
