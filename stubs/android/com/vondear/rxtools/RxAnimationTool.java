// Stands in for RxTools' RxAnimationTool (no registry serves it): shrinks a view and moves it up (zoomIn), and
// puts it back (zoomOut). Written from this app's callers.
package com.vondear.rxtools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class RxAnimationTool {
    /** Scales the view down to scale, its bottom edge fixed, and lifts it by dist pixels. */
    public static void zoomIn(View view, float scale, float dist) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, scale),
                ObjectAnimator.ofFloat(view, "translationY", 0f, -dist));
        set.setDuration(300).start();
    }

    /** Scales the view from scale back to full size and returns it to its place. */
    public static void zoomOut(View view, float scale) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f));
        set.setDuration(300).start();
    }
}
