// Plain stand-in for the WeChat sign-in wrapper (Umeng; no registry serves it): there is no sign-in service
// here, so a WeChat sign-in never happens and always ends in onError.
package com.qxinli.umeng;

import android.app.Activity;

import com.qxinli.umeng.login.AuthCallback;
import com.qxinli.umeng.login.WeixinInfo;

public class UmengUtil {
    private static final int PLATFORM_WEIXIN = 0;

    public static void loginByWeixin(Activity activity, AuthCallback<WeixinInfo> callback) {
        callback.onError(PLATFORM_WEIXIN, new UnsupportedOperationException("WeChat sign-in is not available"));
    }
}
