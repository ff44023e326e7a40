/*
 * Checks the study tab: a bought course opens BuyedCourseDetailActivity, and its second lesson
 * starts VodPlayerActivity with the lesson's title and a video URI built from the file id. The
 * second test pages one course at a time and checks that a page whose load failed is fetched on
 * the next load-more.
 */
package com.talvanix.android.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.api.ApiProvider;
import com.talvanix.android.ui.course.BuyedCourseDetailActivity;
import com.talvanix.android.vod.VodPlayerActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FragmentStudyTest extends ScreenTestBase {

    @Test
    public void boughtCourseLessonPlaysItsVideos() throws Exception {
        FragmentStudy study = openTab(R.id.tab_b, FragmentStudy.class);
        RecyclerView courses = study.getView().findViewById(R.id.data_list);
        waitUntil("the bought courses", () -> courses.getAdapter().getItemCount() == 2);
        tapItem(courses, 1);
        Intent next = waitForStarted(BuyedCourseDetailActivity.class);

        BuyedCourseDetailActivity detail = open(BuyedCourseDetailActivity.class, next);
        RecyclerView lessons = detail.findViewById(R.id.catalog_list);
        // The adapter is null until the lessons arrive, so it is checked before its count.
        waitUntil("the lessons", () -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        assertEquals("初一数学同步精讲", ((TextView) detail.findViewById(R.id.course_name)).getText().toString());
        tapItem(lessons, 1);
        VodPlayerActivity player = open(VodPlayerActivity.class, waitForStarted(VodPlayerActivity.class));
        assertEquals("代数式的值", player.getTitle().toString());
        // The video URI is built from file id vod-2002 by ApiProvider.getImageUrl.
        assertEquals(ApiProvider.getImageUrl("vod-2002"),
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    @Config(qualifiers = "h250dp") // a short screen, on which one course fills the list
    public void pageThatFailedToLoadComesWithTheNextLoadMore() throws Exception {
        // One course per page on a short screen keeps page 2 behind a scroll.
        pageSize(1);
        FragmentStudy study = openTab(R.id.tab_b, FragmentStudy.class);
        RecyclerView courses = study.getView().findViewById(R.id.data_list);
        waitUntil("the first page", () -> courses.getAdapter().getItemCount() == 1);
        // Page 1 holds the A class.
        assertEquals("初一数学春季A班", rowText(study.getView(), R.id.data_list, 0, R.id.course_name));
        loadMoreAfterAFailedTry(study.getView(), R.id.data_list, "getBuyedCourse");
        assertEquals(2, courses.getAdapter().getItemCount());
    }
}
