package com.talvanix.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvanix.android.api.response.LoginResponse;

/**
 * The signed-in user, held in memory, and its access token, also kept in SharedPreferences so
 * that it outlives the process.
 */
public class GlobalVariable {

    /**
     * Placeholders handed to the WeChat SDK; they name no real account.
     */
    public static final String WX_APP_ID = "wx_app_id";
    public static final String WX_PARTNER = "wx_partner";

    private static final String PREFS = "global_variable";
    private static final String KEY_TOKEN = "access_token";

    private static LoginResponse.DataBean loginUser;

    public static LoginResponse.DataBean getLoginUser() {
        return loginUser;
    }

    public static void setLoginUser(Context context, LoginResponse.DataBean user) {
        loginUser = user;
        prefs(context).edit().putString(KEY_TOKEN, user == null ? null : user.getAccess_token()).apply();
    }

    /**
     * The access token of the signed-in user, else the one kept from an earlier sign-in; null when
     * there is none.
     */
    public static String getToken(Context context) {
        if (loginUser != null) {
            return loginUser.getAccess_token();
        }
        return prefs(context).getString(KEY_TOKEN, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
