/*
 * Holds the reply of api/getWxParams, whose "data" object carries the values for starting a WeChat
 * payment. The Alipay route reads GetAlipayParamsResponse instead.
 */
package com.talvanix.android.api.response;

import com.google.gson.annotations.SerializedName;

import me.hz.framework.http.BaseResponse;

public class GetPayParamsResponse extends BaseResponse {

    /**
     * Null when the reply has no "data" object, so check it before reading any value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The fields of WeChat's PayReq. "package" is a Java keyword, so its key is mapped onto packageX.
     */
    public static class DataBean {

        private String prepayid;
        private String nonceStr;
        /**
         * timeStamp is text, matching the string type of the WeChat request field, so no number
         * conversion is needed.
         */
        private String timeStamp;
        /**
         * Gson reads the JSON key "package" into packageX. The field can be renamed while this
         * annotation stays, but without the annotation packageX stays null because no key matches
         * its name.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * paySign signs the other values, so they must be passed on unchanged.
         */
        private String paySign;

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}
