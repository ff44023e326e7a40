// Stands in for RxTools' AndroidBug5497Workaround (no registry serves it): in a full-screen activity, where
// adjustResize does nothing, shrinks the content to the part of the window the soft keyboard leaves visible.
// Written from this app's callers.
package com.vondear.rxtools.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    public static void assistActivity(Activity activity) {
        final View child = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usedHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                int height = visible.bottom;
                if (height <= 0 || height == usedHeight) {
                    return;
                }
                int full = child.getRootView().getHeight();
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Keyboard up when more than a quarter of the window is covered.
                params.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                usedHeight = height;
                child.requestLayout();
            }
        });
    }
}
