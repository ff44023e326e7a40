/*
 * Checks the Home tab, the first fragment of HomeActivity: its menus, grade picker, banner and
 * series list. Each filter change either refills the list or shows the empty-state view, and each
 * grade pick sends one request. A series opens CourseListActivity with the series and the filter,
 * and a trial course opens CourseDetailActivity.
 */
package com.talvanix.android.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.api.response.GetHomeDataResponse;
import com.talvanix.android.model.HomeFilterBean;
import com.talvanix.android.ui.course.CourseDetailActivity;
import com.talvanix.android.ui.course.CourseListActivity;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

public class FragmentHomeTest extends ScreenTestBase {

    /**
     * Root view of the Home fragment. The test sets it first, and the helpers below read from it,
     * so they must not run before that.
     */
    private View page;

    private int count(int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    private boolean noData() {
        return page.findViewById(R.id.noData_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void filtersBannerAndSeriesOpenTheCourseListOrATrialCourse() throws Exception {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        page = home.getSupportFragmentManager().getFragments().get(0).getView();
        // A non-empty series list means the first Home data has arrived.
        waitUntil("the series", () -> count(R.id.course_list) > 0);
        assertEquals("精品班", rowText(page, R.id.top_menu, 0, R.id.name));
        assertEquals(3, count(R.id.top_menu));
        assertEquals(2, count(R.id.middle_menu));
        assertEquals("初一", ((TextView) page.findViewById(R.id.grade_name)).getText().toString());
        assertEquals(1, ((RollPagerView) page.findViewById(R.id.banner)).getViewPager().getAdapter().getCount());
        assertEquals("初一数学春季精品班", rowText(page, R.id.course_list, 0, R.id.name));
        scrollToEnd(page, R.id.course_list); // page 2 is empty and keeps page 1
        assertEquals(1, count(R.id.course_list));

        tapRow(page, R.id.middle_menu, 1);
        waitUntil("no English series", this::noData);
        tapRow(page, R.id.middle_menu, 0);
        waitUntil("the maths series again", () -> !noData());

        // Counting starts here, so only the grade pick's request shows.
        AtomicInteger requests = countCalls("getHomeData");
        page.findViewById(R.id.grade_layout).performClick();
        pickInPopup(R.id.course_cat_list, 1);
        assertEquals(1, requests.get()); // one pick, one request
        assertEquals("初二", ((TextView) page.findViewById(R.id.grade_name)).getText().toString());
        waitUntil("no series for 初二", this::noData);
        page.findViewById(R.id.grade_layout).performClick();
        pickInPopup(R.id.course_cat_list, 0);
        // Grade row 0 restores 初一, whose grade id 7 the course list receives below.
        waitUntil("the 初一 series again", () -> !noData());

        tapRow(page, R.id.course_list, 0);
        Intent list = waitForStarted(CourseListActivity.class);
        assertEquals(1, ((GetHomeDataResponse.DataBeanX.DataBean) list.getSerializableExtra("series")).getId());
        assertEquals(7, ((HomeFilterBean) list.getSerializableExtra("data")).getGradeId());

        // Top-menu row 1 has no maths trial; middle row 1 then shows the English trial courses,
        // and the first of them opens as courseId 3.
        tapRow(page, R.id.top_menu, 1);
        waitUntil("no maths trial", this::noData);
        tapRow(page, R.id.middle_menu, 1);
        waitUntil("the trial courses", () -> count(R.id.course_list) > 0 && !noData()
                && "初一英语体验课".equals(rowText(page, R.id.course_list, 0, R.id.name)));
        tapRow(page, R.id.course_list, 0);
        assertEquals("3", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
    }
}
