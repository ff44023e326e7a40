/*
 * Checks the course list the way the Home tab opens it, with a HomeFilterBean and a series in the
 * intent. It covers the series' courses filtered by subject, weekday, period and campus, paging on
 * scroll, a reload on return from a course, and the tap that opens CourseDetailActivity. The count
 * and noData helpers read the adapter and the empty-state view inside waits.
 */
package com.talvanix.android.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.api.response.GetHomeDataResponse;
import com.talvanix.android.model.HomeFilterBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseListActivityTest extends ScreenTestBase {

    /** The course list as the Home tab opens it for a series, with the Home tab's first filter. */
    private static CourseListActivity openList(int courseKind) {
        return openList(courseKind, 0, 0);
    }

    /** The same with a weekday and a period chosen (0 for all). */
    private static CourseListActivity openList(int courseKind, int whichDay, int whichPeriod) {
        // Logging in here means every list these helpers open belongs to a logged-in student.
        logIn();
        HomeFilterBean filter = new HomeFilterBean();
        filter.setCourseKind(courseKind);
        filter.setWhichDay(whichDay);
        filter.setWhichPeriod(whichPeriod);
        filter.setSubjectId(1);
        // Grade 7 is the value FragmentHomeTest finds in the intent the Home tab sends for 初一, so
        // this filter matches the Home tab's.
        filter.setGradeId(7);
        GetHomeDataResponse.DataBeanX.DataBean series = new GetHomeDataResponse.DataBeanX.DataBean();
        series.setId(1);
        return open(CourseListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra("data", filter).putExtra("series", series));
    }

    /**
     * Counts adapter items, so rows scrolled off screen still count.
     */
    private static int count(CourseListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.course_list)).getAdapter().getItemCount();
    }

    private static boolean noData(CourseListActivity list) {
        return list.findViewById(R.id.noData_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void filtersPagesAndOpensACourse() throws Exception {
        CourseListActivity list = openList(1);
        // Course kind 1 shows the campus filter; kind 5 hides it, as the next test checks.
        assertEquals(View.VISIBLE, list.findViewById(R.id.select_area).getVisibility());
        View root = list.getWindow().getDecorView();
        waitUntil("the series' courses", () -> count(list) == 2);
        assertEquals("初一数学春季A班", rowText(root, R.id.course_list, 0, R.id.name));

        // the promoted A class counts down each second
        String left = rowText(root, R.id.course_list, 0, R.id.valid_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(left, rowText(root, R.id.course_list, 0, R.id.valid_time));

        // scrolled to its end the list asks for page 2, which is empty and keeps page 1
        scrollToEnd(root, R.id.course_list);
        assertEquals(2, count(list));

        // Top-menu row 1 is a subject with no courses, and row 0 brings maths back, so each filter
        // change replaces the list.
        tapRow(root, R.id.top_menu, 1);
        waitUntil("no English course", () -> noData(list));
        tapRow(root, R.id.top_menu, 0);
        waitUntil("the maths courses", () -> count(list) == 2 && !noData(list));

        // the time and campus bar sits at the bottom, so its pop-ups open upwards, on screen
        AtomicInteger requests = countCalls("filterCourse");
        tap(list, R.id.select_time);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The pop-up window's y offset is not negative, so its top is not pushed above the screen.
        assertTrue(((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).y >= 0);
        // Week row 7 and time row 2 give the label 周日-下午, and the two picks together send only the
        // one request counted below.
        pickInPopup(R.id.week_list, 7);
        pickInPopup(R.id.time_list, 2);
        assertEquals("周日-下午", text(list, R.id.txt_time));
        assertEquals(1, requests.get()); // one pick, one request
        waitUntil("the Sunday afternoon course", () -> count(list) == 1);
        assertEquals("初一数学春季B班", rowText(root, R.id.course_list, 0, R.id.name));

        tap(list, R.id.select_area);
        // Campus row 0 sets 中心校区 and sends a second request, which finds no course there at the
        // chosen time.
        pickInPopup(R.id.school_list, 0);
        assertEquals("中心校区", text(list, R.id.txt_area));
        assertEquals(2, requests.get());
        waitUntil("no such course at 中心校区", () -> noData(list));

        tap(list, R.id.select_area);
        // Campus row 1 brings back the B class.
        pickInPopup(R.id.school_list, 1);
        waitUntil("the B class at 东城校区", () -> count(list) == 1 && !noData(list));
        tapRow(root, R.id.course_list, 0);
        // The tapped B class opens with courseId 2.
        assertEquals("2", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void onlineCoursesHaveNoCampusFilterAndTheChosenTimeShows() throws Exception {
        // With kind 5, day 7 and period 2, the campus filter is hidden and the time label comes
        // straight from the intent.
        CourseListActivity list = openList(5, 7, 2);
        assertEquals(View.GONE, list.findViewById(R.id.select_area).getVisibility());
        assertEquals("周日-下午", text(list, R.id.txt_time));
    }

    @Test
    @Config(qualifiers = "h250dp") // a short screen, on which one course fills the list
    public void returnFromACourseShowsEachCourseOnce() throws Exception {
        // One course per page splits the two courses into pages 1 and 2.
        pageSize(1);
        CourseListActivity list = openList(1);
        View root = list.getWindow().getDecorView();
        waitUntil("the first page", () -> count(list) == 1);
        assertEquals("初一数学春季A班", rowText(root, R.id.course_list, 0, R.id.name));
        scrollToEnd(root, R.id.course_list);
        assertEquals(2, count(list));

        // back from a course the list loads again from its first page
        ((RecyclerView) list.findViewById(R.id.course_list)).scrollBy(0, -5000);
        tapRow(root, R.id.course_list, 0);
        // Even a RESULT_CANCELED return makes the list load again.
        shadowOf(list).receiveResult(waitForStarted(CourseDetailActivity.class), Activity.RESULT_CANCELED, null);
        // Waiting for the count to leave 2 and then expecting 1 shows that page 1 replaced the
        // rows; appending it would give 3, with the A class twice.
        waitUntil("the reload", () -> count(list) != 2);
        assertEquals(1, count(list));
        assertEquals("初一数学春季A班", rowText(root, R.id.course_list, 0, R.id.name));
    }
}
