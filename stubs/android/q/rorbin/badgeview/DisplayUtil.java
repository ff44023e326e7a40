// Stands in for BadgeView's DisplayUtil (no registry serves it): dp to pixels. Written from this app's callers.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
