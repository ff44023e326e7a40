/*
 * Robolectric runs this payV2 in place of the Alipay SDK's own for tests that register the shadow.
 * It returns a new map at once, whatever order is passed.
 */
package com.talvanix.android;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Test-only shadow of the billing stand-in: Alipay answers paid (resultStatus 9000). */
@Implements(PayTask.class)
public class PaidPayTask {

    @Implementation
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        return result;
    }
}
