/*
 * Robolectric tests of the live-class screen MutiVideoActivity. Each test logs the seed student
 * in, reaches course 1's lessons through BuyedCourseDetailActivity, builds the live activity from
 * the intent the app started and waits for the join toast. The teacher's side is played by static
 * RtSdk calls: chat, answer cards, rollcall and seat requests through the "user.asker" data key.
 * The screen's views, pop-ups and dialogs are then read back. Every wait goes through waitUntil,
 * which idles the main looper, so posted work runs before each check.
 */
package com.gensee.fastsdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.card.Card;
import com.gensee.room.RtSdk;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.api.response.LoginResponse;
import com.talvanix.android.ui.course.BuyedCourseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live class: course 1's lesson 2 is live now, lesson 3 starts in a week. */
public class MutiVideoActivityTest extends ScreenTestBase {

    @Test
    public void studentJoinsChatsAnswersAndLeaves() throws Exception {
        // Returns only after the join toast, so the SDK calls below reach a room the student is
        // in.
        MutiVideoActivity live = enterLiveLesson();

        // The nano-time suffix makes the text unique, so the chat check cannot match any other
        // message.
        String text = "老师好 " + System.nanoTime();
        type(live, R.id.chat_edittext, text);
        tap(live, R.id.chat_sendmsg);
        waitUntil("my message in the chat list", () -> chatShows(live, "我说：", text));
        // A successful send empties the input field.
        assertEquals("", ((TextView) live.findViewById(R.id.chat_edittext)).getText().toString());
        // Host messages carry the teacher label, while the student's own carry "我说：".
        RtSdk.hostChat("同学们好");
        waitUntil("the teacher's message in the chat list", () -> chatShows(live, "老师说：", "同学们好"));

        // Card type 1 with three choices, so position 1 is the second choice and shows in the
        // result as B.
        RtSdk.publishCard(new Card(1, "甲", "乙", "丙"));
        answer(waitForPopup(), 1);
        // Publishing the result opens a result pop-up, which resultText waits for and reads.
        RtSdk.publishCardResult();
        assertEquals("我的答案：B", resultText(R.id.my_answer));
        // Only this student answered, so the count is 1.
        assertEquals("共有1人作答", resultText(R.id.total_answer_num));

        // A rollcall opens a dialog. Accepting it sends an acknowledgement, so the ack list holds
        // just this user's id.
        RtSdk.rollcall(30);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList(RtSdk.joinedUser().getId()), RtSdk.rollcallAcks());

        View camera = live.findViewById(R.id.locVideo);
        // Setting the asker to this student's user id invites them to the seat, and accepting
        // shows the local camera view.
        RtSdk.setData("user.asker", RtSdk.joinedUser().getUserId());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, camera.getVisibility());
        // An asker of 0 ends the seat, and the camera view goes back to GONE.
        RtSdk.setData("user.asker", 0);
        waitUntil("the seat to end", () -> camera.getVisibility() == View.GONE);

        // A change the screen takes itself, checked as the platform does: it throws unless super's method ran.
        ReflectionHelpers.setField(live, "mCalled", false);
        // A copy of the current configuration, so only the callback runs and nothing about the
        // screen changes.
        live.onConfigurationChanged(new Configuration(live.getResources().getConfiguration()));
        assertTrue(ReflectionHelpers.<Boolean>getField(live, "mCalled"));

        // Leaving asks for confirmation first. Once it is confirmed, the screen finishes and RtSdk
        // no longer has a joined user.
        tap(live, R.id.back);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the screen to close", live::isFinishing);
        assertNull(RtSdk.joinedUser());
    }

    @Test
    public void lessonNotYetLiveAndStudentWithoutRealNameAreNotLetIn() throws Exception {
        // Kept so that the same student can lose their real name later in the test.
        LoginResponse.DataBean user = logIn();
        RecyclerView lessons = courseOneLessons();
        assertEquals("进入", ((TextView) lessons.getChildAt(1).findViewById(R.id.video)).getText().toString());
        // Lesson 3 starts in a week, so its button is hidden, and the tap on it below should start
        // nothing.
        assertEquals(View.GONE, lessons.getChildAt(2).findViewById(R.id.video).getVisibility());
        tapItem(lessons, 2);
        tapItem(lessons, 1);
        // If the tap on lesson 3 had started a screen, that intent would come first here and fail
        // the class or number check.
        assertEquals("30250002", waitForStarted(MutiVideoActivity.class).getStringExtra("number"));

        // With an empty real name, the same tap gives a toast and starts no activity.
        user.setReal_name("");
        tapItem(lessons, 1);
        waitForToast("请到个人中心完善自己的真实姓名再进入直播");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cardChoicesFollowTheCardTypeAndAnUnansweredCardShowsSo() throws Exception {
        enterLiveLesson();
        RtSdk.publishCard(new Card(2, "甲", "乙", "丙", "丁"));
        PopupWindow card = waitForPopup();
        card.getContentView().findViewById(R.id.submit).performClick();
        // Submitting with nothing picked keeps the card open and asks for an answer.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isShowing());
        // Type 2 is multiple choice: tapping 0, 2, 0, 3 picks A, picks C, unpicks A and picks D,
        // leaving C,D.
        answer(card, 0, 2, 0, 3);
        RtSdk.publishCardResult();
        assertEquals("我的答案：C,D", resultText(R.id.my_answer));
        RtSdk.endCard();

        // A two-choice type-1 card shows its choices as √ and × rather than as its texts.
        RtSdk.publishCard(new Card(1, "对", "错"));
        card = waitForPopup();
        RecyclerView items = card.getContentView().findViewById(R.id.answer_items);
        assertEquals("×", ((TextView) items.getChildAt(1).findViewById(R.id.label)).getText().toString());
        // Single choice: tapping 1 then 0 leaves only position 0 picked, shown as √.
        answer(card, 1, 0);
        RtSdk.publishCardResult();
        assertEquals("我的答案：√", resultText(R.id.my_answer));
        RtSdk.endCard();

        RtSdk.publishCard(new Card(1, "甲", "乙", "丙"));
        // The card is left unanswered when the result is published.
        waitForPopup();
        RtSdk.publishCardResult();
        assertEquals("我的答案：[未作答]", resultText(R.id.my_answer));
    }

    @Test
    public void declinedSeatKeepsTheCameraOffAndAnotherStudentsSeatIsShown() throws Exception {
        MutiVideoActivity live = enterLiveLesson();
        RtSdk.setData("user.asker", RtSdk.joinedUser().getUserId());
        // Declining the seat leaves the local camera hidden.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, live.findViewById(R.id.locVideo).getVisibility());

        View other = live.findViewById(R.id.videoCasting2);
        // An asker id one above this student's is another user, whose video appears in the second
        // casting view.
        RtSdk.setData("user.asker", RtSdk.joinedUser().getUserId() + 1);
        waitUntil("the other student's video", () -> other.getVisibility() == View.VISIBLE);
        RtSdk.setData("user.asker", 0);
        waitUntil("the other student's video to end", () -> other.getVisibility() == View.GONE);
        // Once the seat ends, no user video is left open.
        assertEquals(Collections.emptyList(), RtSdk.openUserVideos());
    }

    /** Course 1's lessons as its detail screen lists them, for the student logged in. */
    static RecyclerView courseOneLessons() throws Exception {
        // The rows appear only after the looper runs, so the wait below holds until all three
        // lessons are listed.
        BuyedCourseDetailActivity detail = open(BuyedCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyedCourseDetailActivity.class).putExtra("courseId", "1"));
        RecyclerView lessons = detail.findViewById(R.id.catalog_list);
        waitUntil("the lessons", () -> lessons.getChildCount() == 3);
        return lessons;
    }

    /** Taps lesson 2 (live now) in course 1's detail, opens the live screen it starts and waits until it joined. */
    private static MutiVideoActivity enterLiveLesson() throws Exception {
        logIn();
        tapItem(courseOneLessons(), 1);
        // Robolectric only records the start intent, so the live screen is built from it here.
        MutiVideoActivity live = open(MutiVideoActivity.class, waitForStarted(MutiVideoActivity.class));
        waitForToast("您已成功进入直播课堂！");
        return live;
    }

    /**
     * Checks only the rows the list currently holds as children, and a row matches only if both
     * its sender label and its text match.
     */
    private static boolean chatShows(MutiVideoActivity live, String sender, String text) {
        RecyclerView list = live.findViewById(R.id.chat_context_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (sender.equals(((TextView) row.findViewById(R.id.chatnametext)).getText().toString())
                    && text.equals(((TextView) row.findViewById(R.id.chatcontexttextview)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static PopupWindow waitForPopup() throws Exception {
        // A one-element array, so that the lambda can keep the pop-up it found.
        PopupWindow[] popup = new PopupWindow[1];
        // Only the most recent pop-up counts, and only while it is showing.
        waitUntil("a popup", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0];
    }

    /** Taps the card's choices at these positions in turn, submits and waits for the card to close. */
    private static void answer(PopupWindow card, int... positions) throws Exception {
        // Positions are tapped in the order given, repeats included, so a repeated tap can undo an
        // earlier pick.
        for (int position : positions) {
            tapItem(card.getContentView().findViewById(R.id.answer_items), position);
        }
        card.getContentView().findViewById(R.id.submit).performClick();
        // Waiting for the close keeps a later waitForPopup from returning this card instead of the
        // result.
        waitUntil("the card to close once answered", () -> !card.isShowing());
    }

    private static String resultText(int id) throws Exception {
        PopupWindow result = waitForPopup();
        return ((TextView) result.getContentView().findViewById(id)).getText().toString();
    }

    private static void clickDialogButton(int which) throws Exception {
        // Waits until the most recently created AlertDialog is showing.
        waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Idling after the click runs the work the button posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
