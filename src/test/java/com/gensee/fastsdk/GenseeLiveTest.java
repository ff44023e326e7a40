package com.gensee.fastsdk;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gensee.entity.InitParam;
import com.gensee.vod.GSVodActivity;
import com.talvanix.android.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GenseeLiveTest extends ScreenTestBase {

    /** Course 1's lesson 1 was taught live and has its recording: it opens as a replay in the SDK's player. */
    @Test
    public void replayOfALessonTaughtLiveOpensInTheReplayPlayer() throws Exception {
        logIn();
        RecyclerView lessons = MutiVideoActivityTest.courseOneLessons();
        assertEquals("回放", ((TextView) lessons.getChildAt(0).findViewById(R.id.video)).getText().toString());
        tapItem(lessons, 0);
        InitParam param = (InitParam) waitForStarted(GSVodActivity.class).getSerializableExtra(GSVodActivity.PARAM);
        assertEquals("40250001", param.getNumber());
        assertEquals("rt1001", param.getJoinPwd());
    }
}
