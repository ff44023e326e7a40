// Stands in for EasyPopup's BaseCustomPopup 1.0.x (no registry serves it): a PopupWindow built from a layout by
// subclasses (initAttributes, then initViews on the inflated view), shown beside an anchor view, dimming a view
// (or the whole window) behind it while shown. Written from this app's callers.
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Subclasses set the layout and options, then call createPopup, which runs initAttributes before
 * inflating and initViews after, before showAtAnchorView is called.
 */
public abstract class BaseCustomPopup {
    /** Vertical gravities of showAtAnchorView; CENTER is also the horizontal one. */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2;

    private final Context context;
    private final PopupWindow popupWindow;
    private int layoutId, width, height;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ViewGroup dimView;
    private ColorDrawable dimDrawable;

    public BaseCustomPopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimDrawable != null) {
                    dimTarget().getOverlay().remove(dimDrawable);
                    dimDrawable = null;
                }
            }
        });
    }

    protected abstract void initAttributes();

    protected abstract void initViews(View view);

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public BaseCustomPopup setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseCustomPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public BaseCustomPopup setBackgroundDimEnable(boolean enable) {
        dimEnable = enable;
        return this;
    }

    public BaseCustomPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public BaseCustomPopup setDimView(ViewGroup view) {
        dimView = view;
        return this;
    }

    public BaseCustomPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    public BaseCustomPopup createPopup() {
        initAttributes();
        View content = LayoutInflater.from(context).inflate(layoutId, null, false);
        popupWindow.setContentView(content);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        initViews(content);
        return this;
    }

    /** Shows the popup ABOVE, BELOW or centred (CENTER) on the anchor vertically, and centred on it horizontally. */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        View root = anchor.getRootView();
        View content = popupWindow.getContentView();
        content.measure(spec(width, root.getWidth()), spec(height, root.getHeight()));
        int w = width == ViewGroup.LayoutParams.MATCH_PARENT ? root.getWidth() : content.getMeasuredWidth();
        int h = height == ViewGroup.LayoutParams.MATCH_PARENT ? root.getHeight() : content.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // Any horizGravity other than CENTER lines the popup's left edge up with the anchor's,
        // where EasyPopup also offers placing it left or right of the anchor or aligning the right
        // edges.
        int x = horizGravity == CENTER ? at[0] + (anchor.getWidth() - w) / 2 : at[0];
        int y = vertGravity == ABOVE ? at[1] - h
                : vertGravity == BELOW ? at[1] + anchor.getHeight() : at[1] + (anchor.getHeight() - h) / 2;
        if (dimEnable && dimDrawable == null) {
            ViewGroup target = dimTarget();
            dimDrawable = new ColorDrawable(dimColor);
            dimDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            dimDrawable.setAlpha((int) (dimValue * 255));
            target.getOverlay().add(dimDrawable);
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private static int spec(int size, int max) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private ViewGroup dimTarget() {
        return dimView != null ? dimView : (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }
}
