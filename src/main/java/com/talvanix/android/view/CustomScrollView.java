/*
 * A ScrollView whose four constructors only forward to ScrollView. Its one override stops the view
 * from scrolling to bring a requested child rectangle into view.
 */
package com.talvanix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 返回0，使ScrollView不随子View获取焦点而自动滚动
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // ScrollView scrolls by this delta when asked to show a child rectangle. Touch scrolling
        // and explicit scrollTo calls do not use this method.
        return 0;
    }





}
