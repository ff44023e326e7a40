/*
 * Checks the Mine tab with a saved account: it shows the student's name and a downloaded picture,
 * opens messages and the video centre, and dials a listed contact. Logout then clears the saved
 * account and password and returns to LoginActivity. The second test checks that a failed page of
 * the video centre comes with the next load-more.
 */
package com.talvanix.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.auth.LoginActivity;
import com.talvanix.android.ui.classtest.MessageActivity;
import com.talvanix.android.vod.VideoInfo;
import com.talvanix.android.vod.VideoListActivity;
import com.talvanix.android.vod.VodPlayerActivity;
import com.vondear.rxtools.RxSPTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentMineTest extends ScreenTestBase {

    @Test
    public void showsTheStudentOpensMessagesAndVideosDialsAndLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Saved before the tab opens, so logout has values to clear, which the end of the test
        // checks.
        RxSPTool.putString(app, "account", ACCOUNT);
        RxSPTool.putString(app, "password", PASSWORD);
        FragmentMine mine = openTab(R.id.tab_d, FragmentMine.class);
        TextView name = mine.getView().findViewById(R.id.nick_name);
        ImageView icon = mine.getView().findViewById(R.id.icon);
        waitUntil("the name", () -> "小明".equals(name.getText().toString()));
        // The placeholder's intrinsic width tells it apart from the loaded picture; a drawable of
        // another width is taken as the downloaded one.
        int placeholder = ContextCompat.getDrawable(icon.getContext(), R.drawable.default_head).getIntrinsicWidth();
        waitUntil("the picture", () -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() != placeholder);

        tap(mine.getActivity(), R.id.test_layout);
        // Started screens are only recorded, so each one is opened from its intent before its
        // contents are read.
        MessageActivity messages = open(MessageActivity.class, waitForStarted(MessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.data_list);
        waitUntil("the messages", () -> list.getChildCount() == 2);
        assertEquals("上课提醒", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        tap(mine.getActivity(), R.id.my_course);
        VideoListActivity centre = open(VideoListActivity.class, waitForStarted(VideoListActivity.class));
        tapItem(centre.findViewById(R.id.data_list), 0);
        // The player receives two videos in the data extra, read here for their names and file
        // ids.
        @SuppressWarnings("unchecked")
        List<VideoInfo> videos = (List<VideoInfo>) waitForStarted(VodPlayerActivity.class).getSerializableExtra("data");
        assertEquals(2, videos.size());
        assertEquals("代数式", videos.get(0).getName());
        assertEquals("vod-2002", videos.get(1).getFileId());

        tap(mine.getActivity(), R.id.contact_layout);
        waitUntil("the contacts", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Row 1 of the contact dialog starts ACTION_DIAL with that contact's number.
        tapItem(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 1);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01062345670"), dial.getData());

        tap(mine.getActivity(), R.id.login_out);
        // The positive button confirms the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForStarted(LoginActivity.class);
        assertTrue(mine.getActivity().isFinishing());
        // Both keys read back as empty strings, so the saved account is gone.
        assertEquals("", RxSPTool.getString(app, "account"));
        assertEquals("", RxSPTool.getString(app, "password"));
    }

    @Test
    @Config(qualifiers = "h120dp") // a short screen, on which one series fills the list
    public void aVideoPageThatFailedToLoadIsLoadedOnTheNextTry() throws Exception {
        // With one series per page and a short screen, the first page fills the list, and only a
        // scroll asks for page 2.
        pageSize(1);
        logIn();
        View root = open(VideoListActivity.class).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.data_list);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 1);
        // After the failed try and the retry, both series are listed.
        loadMoreAfterAFailedTry(root, R.id.data_list, "getVideoCenterList");
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
