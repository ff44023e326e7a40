// Stands in for RtComp of the live-video SDK (no registry serves it), which asks the vendor's site for the room an
// InitParam names. There is no site here: it checks the parameters as the site would and answers, on the main
// looper, the room's connection string (rtParam, read by RtSdk.initWithParam) or an error code.
package com.gensee.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;

public class RtComp {
    public interface Callback {
        void onInited(String rtParam);

        /** -100 bad domain, -106 wrong service type, 0 no such room, 4 wrong password. */
        void onErr(int errCode);

        Context onGetContext();

        /** Asked when the InitParam names no service type. */
        ServiceType getServiceType();
    }

    private Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    /** null stops the answers of requests still under way. */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(InitParam param) {
        ServiceType type = param.getServiceType() != null ? param.getServiceType() : callback.getServiceType();
        final int err = TextUtils.isEmpty(param.getDomain()) ? -100 : type == null ? -106
                : TextUtils.isEmpty(param.getNumber()) ? 0 : TextUtils.isEmpty(param.getJoinPwd()) ? 4 : 1;
        final String rtParam = err != 1 ? null : new Uri.Builder()
                .appendQueryParameter("domain", param.getDomain())
                .appendQueryParameter("number", param.getNumber())
                .appendQueryParameter("joinPwd", param.getJoinPwd())
                .appendQueryParameter("nickName", param.getNickName() != null ? param.getNickName() : "")
                .appendQueryParameter("serviceType", type.name())
                .build().getEncodedQuery();
        new Handler(Looper.getMainLooper()).post(() -> {
            Callback c = callback;
            if (c == null) {
                return;
            }
            if (rtParam != null) {
                c.onInited(rtParam);
            } else {
                c.onErr(err);
            }
        });
    }
}
