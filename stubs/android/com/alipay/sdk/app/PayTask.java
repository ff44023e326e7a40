// Plain stand-in for the Alipay SDK's PayTask (billing; no registry serves it): no payment is ever made here,
// so every order comes back unpaid, as if the user had cancelled it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001 (cancelled by the user), never 9000 (paid). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
