/*
 * Checks the course detail screen against three test courses: one not yet ordered, one ordered but
 * unpaid, and a free trial. The buy label carries each course's state through the tests: 立即购买, 去支付
 * or 已购买. Payments go through a chooser and fail or succeed depending on the shadow in place. A
 * reload after resume must not add a second lesson divider.
 */
package com.talvanix.android.ui.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvanix.android.PaidPayTask;
import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailActivityTest extends ScreenTestBase {

    /**
     * Opens the course by its courseId extra and returns once the buy label shows the expected
     * state, for example 去支付 for course 2.
     */
    private static CourseDetailActivity openCourse(String id, String button) throws Exception {
        CourseDetailActivity detail = open(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", id));
        waitUntil("the button " + button, () -> button.equals(text(detail, R.id.buy)));
        return detail;
    }

    @Test
    public void signUpMakesAnOrderThatStaysUnpaid() throws Exception {
        logIn("13800000002");
        installAlipay();
        CourseDetailActivity detail = openCourse("1", "立即购买");
        assertEquals("初一数学春季A班", text(detail, R.id.course_name));
        assertEquals("￥1500", text(detail, R.id.price));

        // the promotion counts down each second
        String left = text(detail, R.id.valid_time);
        // Days and hours are fixed while minutes and seconds are left open, since the time left
        // depends on when the test runs.
        assertTrue(left, left.matches("活动还剩:2天23小时5\\d分\\d\\d秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time must change the text, so the countdown is driven by that
        // looper.
        assertNotEquals(left, text(detail, R.id.valid_time));

        tap(detail, R.id.buy_now);
        // Option 0 ends in the install-WeChat toast, and option 1, with Alipay installed, ends in
        // a failed payment, so neither completes the purchase.
        choosePayment(0);
        waitForToast("请先安装微信");
        tap(detail, R.id.buy_now);
        choosePayment(1);
        waitForToast("支付失败");
        // After the failed payment the course reopens as 去支付, so the order outlived the failure.
        openCourse("1", "去支付");
    }

    /**
     * With PaidPayTask as a shadow, the same chooser option ends in 支付成功 instead of 支付失败.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidOrderShowsTheCourseAsBought() throws Exception {
        logIn();
        installAlipay();
        CourseDetailActivity detail = openCourse("2", "去支付");
        tap(detail, R.id.buy_now);
        choosePayment(1);
        waitForToast("支付成功");
        waitUntil("the course bought", () -> "已购买".equals(text(detail, R.id.buy)));
        assertFalse(detail.findViewById(R.id.buy_now).isEnabled());
    }

    @Test
    public void reloadKeepsOneDividerBetweenLessons() throws Exception {
        logIn();
        failNextCall("getCourseDetail"); // of the two loads at opening only one arrives
        // Built through a controller instead of open, so pause and resume can be driven below.
        ActivityController<CourseDetailActivity> screen = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", "1")).setup();
        CourseDetailActivity detail = screen.get();
        waitForToast("network down");
        waitUntil("the course", () -> "已购买".equals(text(detail, R.id.buy)));
        RecyclerView lessons = detail.findViewById(R.id.catalog_list);
        RecyclerView.Adapter<?> shown = lessons.getAdapter();
        screen.pause().resume(); // back from a payment app the course loads again
        // A new adapter object shows the reload finished; the item count could not show it, since
        // the course is the same.
        waitUntil("the reload", () -> lessons.getAdapter() != shown);
        // Two loads have now reached the list, and it must still hold exactly one item decoration.
        assertEquals(1, lessons.getItemDecorationCount());
    }

    @Test
    public void openedWithoutACourseLoadsNothing() throws Exception {
        logIn();
        // Counting starts before the screen opens, so a request made during start-up would show;
        // the intent carries no courseId.
        AtomicInteger loads = countCalls("getCourseDetail");
        open(CourseDetailActivity.class);
        assertEquals(0, loads.get());
    }

    @Test
    public void freeTrialIsTakenWithoutPaying() throws Exception {
        logIn();
        CourseDetailActivity detail = openCourse("3", "立即购买");
        tap(detail, R.id.buy_now);
        waitForToast("您已购买过该课程");
        waitUntil("the trial taken", () -> "已购买".equals(text(detail, R.id.buy)));
        // The tap alone reaches 已购买, so a trial needs no payment step.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog); // no payment chooser
    }
}
