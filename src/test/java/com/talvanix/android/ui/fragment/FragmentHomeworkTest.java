/*
 * Opens the homework tab and waits for its one record and that record's two pictures to be shown
 * and loaded. It then taps the second picture and checks that ShowPicActivity opens a pager over
 * both pictures at the tapped one.
 */
package com.talvanix.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.classtest.ShowPicActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FragmentHomeworkTest extends ScreenTestBase {

    @Test
    public void pictureOfARecordOpensAtThatPicture() throws Exception {
        FragmentHomework homework = openTab(R.id.tab_c, FragmentHomework.class);
        RecyclerView records = homework.getView().findViewById(R.id.data_list);
        // Child count rather than adapter count is checked, because the row's views are read right
        // after.
        waitUntil("the records", () -> records.getChildCount() == 1);
        assertEquals("第1讲 课堂测试", ((TextView) records.getChildAt(0).findViewById(R.id.title)).getText().toString());
        RecyclerView pictures = records.getChildAt(0).findViewById(R.id.pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        waitUntil("the pictures", () -> pictures.getChildCount() == 2
                && ((ImageView) pictures.getChildAt(1).findViewById(R.id.photo)).getDrawable() != null
                && pictures.getChildAt(1).findViewById(R.id.photo).isShown());
        tapItem(pictures, 1);

        // The picture viewer is only recorded as started, so it is opened from that intent before
        // it can be inspected.
        ShowPicActivity show = open(ShowPicActivity.class, waitForStarted(ShowPicActivity.class));
        ViewPager pager = show.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
