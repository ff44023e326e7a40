/*
 * Reports whether WeChat is installed, through its SDK, and whether Alipay is, by looking up its
 * package name.
 */
package com.talvanix.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvanix.android.common.GlobalVariable;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Utils {

    public static boolean isWxInstall(Context context) {
        return WXAPIFactory.createWXAPI(context, GlobalVariable.WX_APP_ID).isWXAppInstalled();
    }

    public static boolean isAlipayInstall(Context context) {
        try {
            // Only an installed package gets past this call; an absent one throws
            // NameNotFoundException, which yields false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
