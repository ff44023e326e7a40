// Stands in for GSDocViewGx of the live-video SDK (no registry serves it), the view of the room's shared document.
// The stand-in room shares none: it is a plain view that keeps its display mode and reports taps and double taps.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;

public class GSDocViewGx extends View implements IGSDocView {
    private int showMode;
    private OnDocViewEventListener listener;
    private final GestureDetector detector;

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleClicked(GSDocViewGx.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleClicked(GSDocViewGx.this);
            }
        });
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public int getShowMode() {
        return showMode;
    }

    @Override
    public void showFillView() {
        showMode = 1;
    }

    @Override
    public void showAdaptView() {
        showMode = 0;
    }
}
