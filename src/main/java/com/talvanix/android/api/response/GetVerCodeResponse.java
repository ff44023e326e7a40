package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

/**
 * data is the token of the SMS code just sent; it goes back as "token" with the typed code.
 */
public class GetVerCodeResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
