// Stands in for BadgeView's QBadgeView (no registry serves it): a red round badge with a number, drawn over the
// top right corner of a target view (in the overlay of the target's parent). Written from this app's callers.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private String text = "";

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        setVisibility(GONE);
    }

    /** Puts the badge over the target's top right corner and keeps it there when the target moves. */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
        place();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        place();
        return this;
    }

    /** Shows the number (above 99 as "99+"); 0 or less hides the badge. */
    public QBadgeView setBadgeNumber(int number) {
        text = number > 99 ? "99+" : String.valueOf(number);
        animate().cancel();
        setAlpha(1f);
        setVisibility(number > 0 ? VISIBLE : GONE);
        place();
        return this;
    }

    /** Hides the badge, fading it out when animate is true. */
    public void hide(boolean animate) {
        if (!animate || getVisibility() != VISIBLE) {
            setVisibility(GONE);
            return;
        }
        animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                setAlpha(1f);
            }
        });
    }

    private void place() {
        if (target == null) {
            return;
        }
        int height = (int) (textPaint.getTextSize() * 1.6f);
        int width = Math.max(height, (int) textPaint.measureText(text) + height / 2);
        int right = target.getRight();
        layout(right - width, target.getTop(), right, target.getTop() + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, backgroundPaint);
        float baseline = radius - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
