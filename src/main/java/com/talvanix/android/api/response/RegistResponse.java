package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

/**
 * A new account comes back as the same user as a login.
 */
public class RegistResponse extends BaseResponse {

    private LoginResponse.DataBean data;

    public LoginResponse.DataBean getData() {
        return data;
    }

    public void setData(LoginResponse.DataBean data) {
        this.data = data;
    }
}
