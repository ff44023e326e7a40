/*
 * Robolectric tests of the profile editing screen and the child screens it starts for text input,
 * a new mobile number and a new avatar. answer opens the screen a caller just started, runs the
 * given steps on it, waits until it finishes and hands its result code and data back to the caller
 * by hand. input chains a row tap with such an InputTxtActivity round. The tests check that a full
 * edit is saved and shown on the Mine tab, that a profile that failed to load is never saved, and
 * that blank text and a wrong SMS code are refused.
 */
package com.talvanix.android.ui.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.api.ApiProvider;
import com.talvanix.android.api.response.GetUserInfoResponse;
import com.talvanix.android.common.GlobalVariable;
import com.talvanix.android.ui.common.BindMobileActivity;
import com.talvanix.android.ui.fragment.FragmentMine;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditUserInfoActivityTest extends ScreenTestBase {

    /**
     * Like a Consumer, but may throw checked exceptions, so the steps can call ScreenTestBase
     * helpers that declare Exception.
     */
    interface Act<T> {
        void on(T screen) throws Exception;
    }

    /** Opens the screen the caller just started, lets the student act on it and hands its result back. */
    private static <T extends Activity> void answer(Activity caller, Class<T> screen, Act<T> act) throws Exception {
        T opened = open(screen, waitForStarted(screen));
        act.on(opened);
        // The result code and data are only final once the screen has called finish.
        waitUntil(screen.getSimpleName() + " to finish", opened::isFinishing);
        // Robolectric matches the result to the caller's request through the intent that was
        // started, so the opened screen's own intent is passed as the request.
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /**
     * row is the id of the layout to tap; each such row opens InputTxtActivity.
     */
    private static void input(EditUserInfoActivity edit, int row, String text) throws Exception {
        tap(edit, row);
        answer(edit, InputTxtActivity.class, input -> {
            type(input, R.id.txt, text);
            tap(input, R.id.confirm);
        });
    }

    @Test
    public void editedProfileIsSavedAndShownOnMine() throws Exception {
        FragmentMine mine = openTab(R.id.tab_d, FragmentMine.class);
        tap(mine.getActivity(), R.id.edit_user_info);
        Intent editing = waitForStarted(EditUserInfoActivity.class);
        EditUserInfoActivity edit = open(EditUserInfoActivity.class, editing);
        TextView grade = edit.findViewById(R.id.grade_name);
        // Edits start only after the loaded profile is shown.
        waitUntil("the profile", () -> "初一".equals(grade.getText().toString()));

        input(edit, R.id.user_name_layout, "明明");
        input(edit, R.id.stu_name_layout, "张明");
        input(edit, R.id.school_name_layout, "第二中学");

        tap(edit, R.id.grade_name_layout);
        // The grade picker is a PopupWindow, so it is reached through the application's shadow
        // rather than the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView grades = pop.getContentView().findViewById(me.hz.framework.R.id.framework_pop_list);
        // Position 1 is the second grade: shown as 初二 here and read back from the server as grade
        // id 8.
        grades.performItemClick(null, 1, 1);
        pop.getContentView().findViewById(me.hz.framework.R.id.framework_pop_confirm).performClick();
        assertEquals("初二", grade.getText().toString());

        tap(edit, R.id.tel_layout);
        answer(edit, BindMobileActivity.class, bind -> {
            type(bind, R.id.tel, "13900000009");
            tap(bind, R.id.get_validate_code_btn);
            waitForToast("验证码已发送");
            // The code typed is the one the backend sent to that number.
            type(bind, R.id.validateCode, smsCode("13900000009"));
            tap(bind, R.id.login);
        });
        assertEquals("13900000009", ((TextView) edit.findViewById(R.id.tel)).getText().toString());

        // With storage access granted, tapping the avatar row starts the picker whose intent is
        // read next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit, R.id.user_icon_layout);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(edit.getCacheDir(), "photo.png");
        try (InputStream in = getClass().getResourceAsStream("/backend/files/teacher.png")) {
            // Replacing any existing copy lets the test run again over the same cache directory.
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen is given no steps, so answer relies on it finishing by itself.
        answer(edit, UCropActivity.class, crop -> { });

        tap(edit, R.id.confirm);
        waitUntil("the save", edit::isFinishing);
        // The edit screen's own result code goes back to Mine with no data; Mine must still show
        // the new nick name.
        shadowOf(mine.getActivity()).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        TextView name = mine.getView().findViewById(R.id.nick_name);
        waitUntil("the new name on Mine", () -> "明明".equals(name.getText().toString()));

        // The profile is read back from the server with the stored token, blocking until the first
        // reply, to prove each edit was saved and not only shown.
        GetUserInfoResponse.DataBean saved = ApiProvider.getInstance().talvanixService
                .getUserInfo(Collections.singletonMap("access_token", GlobalVariable.getToken(edit)))
                .toBlocking().first().getData();
        assertEquals("张明", saved.getReal_name());
        assertEquals("第二中学", saved.getSchool());
        assertEquals(8, saved.getGrade_id());
        assertEquals("13900000009", saved.getMobile());
        // The avatar now names an uploaded file starting with up1_.
        assertTrue(saved.getHeader_img().startsWith("up1_"));
    }

    @Test
    public void profileThatFailedToLoadIsNotSavedOverTheStoredOne() throws Exception {
        logIn();
        failNextCall("getUserInfo");
        EditUserInfoActivity edit = open(EditUserInfoActivity.class);
        waitForToast("network down");
        // Counting starts after the failed load, so only save attempts are counted.
        AtomicInteger edits = countCalls("editUserInfo");
        tap(edit, R.id.confirm);
        assertEquals(0, edits.get());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void blankTextAndAWrongSmsCodeChangeNothing() throws Exception {
        logIn();
        EditUserInfoActivity edit = open(EditUserInfoActivity.class);
        tap(edit, R.id.school_name_layout);
        InputTxtActivity input = open(InputTxtActivity.class, waitForStarted(InputTxtActivity.class));
        // Whitespace only counts as empty.
        type(input, R.id.txt, "  ");
        tap(input, R.id.confirm);
        waitForToast("输入不能为空");
        assertFalse(input.isFinishing());

        tap(edit, R.id.tel_layout);
        BindMobileActivity bind = open(BindMobileActivity.class, waitForStarted(BindMobileActivity.class));
        type(bind, R.id.tel, "13900000009");
        tap(bind, R.id.get_validate_code_btn);
        waitForToast("验证码已发送");
        // The code typed always differs from the real one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(bind, R.id.validateCode, "000000".equals(smsCode("13900000009")) ? "111111" : "000000");
        tap(bind, R.id.login);
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
        // The logged-in user's number is still the original account.
        assertEquals(ACCOUNT, GlobalVariable.getLoginUser().getMobile());
    }
}
