package me.hz.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallUtil {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void call(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
