// Stands in for RollViewPager's ColorPointHintView (no registry serves it): one dot per page, the current one in
// the focus colour, the others in the normal colour. Written from this app's callers.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.jude.rollviewpager.HintView;

public class ColorPointHintView extends View implements HintView {
    private final int focusColor, normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count, current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        dot = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setCurrent(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (dot * Math.max(0, 2 * count - 1)), (int) (dot * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(dot * (2 * i + 0.5f), dot, dot / 2, paint);
        }
    }
}
