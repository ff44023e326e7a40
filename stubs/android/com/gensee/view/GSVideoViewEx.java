// Stands in for GSVideoViewEx of the live-video SDK (no registry serves it), a view that draws the video frames
// pushed into it. The stand-in has no decoder: it is a plain view and draws none.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoViewEx extends View {
    public GSVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onReceiveFrame(byte[] data, int width, int height) {
    }
}
