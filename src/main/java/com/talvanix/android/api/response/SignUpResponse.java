/*
 * Holds the reply of api/signUp, whose "data" object carries only an id.
 */
package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

public class SignUpResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * id is the new order's id.
     */
    public static class DataBean {

        /**
         * Reads as 0 when the key is missing, so check the reply before passing the id on.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
