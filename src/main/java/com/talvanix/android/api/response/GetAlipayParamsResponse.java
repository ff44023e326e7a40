package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

/**
 * data is the signed order string handed to PayTask.payV2.
 */
public class GetAlipayParamsResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
