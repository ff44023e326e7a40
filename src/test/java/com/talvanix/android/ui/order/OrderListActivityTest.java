/*
 * Robolectric tests of the order list and order detail screens, driven through ScreenTestBase's
 * helpers. Each test logs in, opens a screen, polls with waitUntil until the expected rows or text
 * appear, then asserts on views. A detail screen is opened from the intent the list started. Its
 * result is handed back to the list by hand through the list's shadow, because Robolectric does
 * not run that round trip between activities itself. Two tests also fail or count named backend
 * calls to check how the screens react to a failed load.
 */
package com.talvanix.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvanix.android.PaidPayTask;
import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListActivityTest extends ScreenTestBase {

    /**
     * The PayTask stub always answers 6001 (cancelled); this shadow is what lets the payment below
     * end in the success toast.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void unpaidOrderCountsDownAndIsPaidFromItsDetail() throws Exception {
        logIn();
        installAlipay();
        OrderListActivity orders = open(OrderListActivity.class);
        View list = orders.getWindow().getDecorView();
        // Three rows are expected here: row 0 is the unpaid order and row 1 a completed one.
        waitUntil("the orders", () -> ((RecyclerView) list.findViewById(R.id.data_list)).getAdapter().getItemCount() == 3);
        assertEquals("初一数学春季B班", rowText(list, R.id.data_list, 0, R.id.title));
        assertEquals("待支付", rowText(list, R.id.data_list, 0, R.id.state));
        // The pattern accepts 20:00 to 29:59 left, so the fixture's unpaid order must have between
        // twenty and thirty minutes remaining when the test runs.
        assertTrue(rowText(list, R.id.data_list, 0, R.id.time_remain).matches("剩余2\\d:\\d\\d"));
        assertEquals("已完成", rowText(list, R.id.data_list, 1, R.id.state));

        tapRow(list, R.id.data_list, 0);
        // The started intent is kept so that the detail's result can be matched to it when it is
        // handed back to the list.
        Intent open = waitForStarted(OrderDetailActivity.class);
        OrderDetailActivity detail = open(OrderDetailActivity.class, open);
        waitUntil("the unpaid order", () -> "订单状态：待支付".equals(text(detail, R.id.order_status)));
        String left = text(detail, R.id.left_time);
        assertTrue(left, left.matches("剩余2\\d:\\d\\d"));
        // each tick reads the wall clock, so the ticks run on until a real second has passed
        waitUntil("the countdown to move", () -> {
            // Advancing the main looper's clock by 100 ms per poll runs the ticks posted within
            // that span; without it no tick would run between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !left.equals(text(detail, R.id.left_time));
        });

        tap(detail, R.id.pay_now);
        choosePayment(1);
        waitForToast("支付成功");
        waitUntil("the paid order", () -> "订单状态：已完成".equals(text(detail, R.id.order_status)));
        // Once paid, the pay area is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_layout).getVisibility());

        // The result is RESULT_CANCELED with no data, yet row 0 must still turn to 已完成, so the
        // list cannot wait for RESULT_OK before refreshing.
        shadowOf(orders).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitUntil("the list showing it paid", () -> "已完成".equals(rowText(list, R.id.data_list, 0, R.id.state)));
    }

    @Test
    public void expiredOrderCannotBePaid() throws Exception {
        // A second account whose only order has expired.
        logIn("13800000002");
        OrderListActivity orders = open(OrderListActivity.class);
        View list = orders.getWindow().getDecorView();
        waitUntil("the order", () -> ((RecyclerView) list.findViewById(R.id.data_list)).getAdapter().getItemCount() == 1);
        assertEquals("已过期", rowText(list, R.id.data_list, 0, R.id.state));
        // An expired row hides its whole countdown area, not just the text.
        assertEquals(View.GONE, row(list, R.id.data_list, 0).findViewById(R.id.time_remain_layout).getVisibility());

        tapRow(list, R.id.data_list, 0);
        OrderDetailActivity detail = open(OrderDetailActivity.class, waitForStarted(OrderDetailActivity.class));
        waitUntil("the expired order", () -> "订单状态：已过期".equals(text(detail, R.id.order_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    @Config(qualifiers = "h250dp") // a short screen, on which two orders fill the list
    public void aPageThatFailedToLoadIsLoadedOnTheNextTry() throws Exception {
        // With two orders per page, the three orders span two pages: 2 on the first, then 1 more,
        // giving the 3 rows awaited at the end.
        pageSize(2);
        logIn();
        View root = open(OrderListActivity.class).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.data_list);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 2);
        // If the failed page were skipped, the count would stay at 2. The next try must therefore
        // ask for the same page again.
        loadMoreAfterAFailedTry(root, R.id.data_list, "getOrderList");
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void detailNeitherCrashesOnPayBeforeItLoadsNorReloadsWithoutEnd() throws Exception {
        logIn();
        // Order "3" is the unpaid one, opened directly rather than from the list.
        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "3");
        failNextCall("getOrderDetail");
        OrderDetailActivity failed = open(OrderDetailActivity.class, unpaid);
        waitForToast("network down");
        // The test fails on any exception, so this tap must be ignored while no order is loaded.
        tap(failed, R.id.pay_now); // nothing loaded, nothing to pay

        // the device's zone an hour east of the server's: out of time here, still unpaid there
        TimeZone zone = TimeZone.getDefault();
        // The offset is read at the current instant, so any daylight saving in effect is included.
        // SimpleTimeZone with no rules then keeps that offset plus one hour fixed.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 3600000, "ahead"));
        try {
            // The counter starts only now, so the failed call above is not counted.
            AtomicInteger loads = countCalls("getOrderDetail");
            OrderDetailActivity detail = open(OrderDetailActivity.class, unpaid);
            waitUntil("the unpaid order", () -> "订单状态：待支付".equals(text(detail, R.id.order_status)));
            long second = System.currentTimeMillis() + 1000;
            // A real second gives an endless reload loop time to fire many times.
            waitUntil("a second of replies", () -> System.currentTimeMillis() > second);
            assertEquals(2, loads.get()); // the load and one reload
            // The order is out of time on the device, so no pay area is offered even though the
            // server still says unpaid.
            assertEquals(View.GONE, detail.findViewById(R.id.pay_layout).getVisibility());
        } finally {
            // The default zone is JVM-wide and would otherwise leak into later tests.
            TimeZone.setDefault(zone);
        }
    }
}
