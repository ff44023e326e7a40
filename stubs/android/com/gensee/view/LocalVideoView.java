// Stands in for LocalVideoView of the live-video SDK (no registry serves it), the preview of this device's camera.
// The stand-in has no camera: it is a plain view.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LocalVideoView extends View {
    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
    }

    public void setHardEncode(boolean hardEncode) {
    }
}
