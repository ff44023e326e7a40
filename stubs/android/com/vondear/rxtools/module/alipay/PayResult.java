// Stands in for RxTools' module.alipay.PayResult (no registry serves it): reads the fields of the map that
// Alipay's payV2 answers with. Written from this app's callers.
package com.vondear.rxtools.module.alipay;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
