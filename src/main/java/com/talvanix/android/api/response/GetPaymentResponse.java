/*
 * Holds the reply of api/getPayment. Here "data" is directly an array of payment methods, each
 * with an id and a display name.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetPaymentResponse extends BaseResponse {

    /**
     * Unlike the order or message replies, the array sits straight under "data", so
     * getData().get(0) is the first method. It is null if the key is missing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A payment_name containing "微信" pays by WeChat, any other by Alipay.
     */
    public static class DataBean {

        private int id;
        private String payment_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }
    }
}
