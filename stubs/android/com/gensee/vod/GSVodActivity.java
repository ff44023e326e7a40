// Stands in for the replay (VOD) player of the live-video SDK (no registry serves it): an activity given the
// InitParam of a recorded lesson as extra PARAM. There is no site and no decoder: it shows an empty video view
// naming the replay, or says that the parameters name none.
package com.gensee.vod;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gensee.entity.InitParam;
import com.gensee.view.GSVideoViewEx;

public class GSVodActivity extends Activity {
    public static final String PARAM = "com.gensee.vod.PARAM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitParam param = (InitParam) getIntent().getSerializableExtra(PARAM);
        FrameLayout root = new FrameLayout(this);
        GSVideoViewEx video = new GSVideoViewEx(this, null);
        video.setBackgroundColor(Color.BLACK);
        root.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView label = new TextView(this);
        label.setTextColor(Color.WHITE);
        label.setText(param == null || TextUtils.isEmpty(param.getNumber()) || TextUtils.isEmpty(param.getJoinPwd())
                ? "回放不存在" : "回放 " + param.getNumber());
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }
}
