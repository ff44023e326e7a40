/*
 * The ad answer: data holds one DataBean per banner picture. BannerViewAdapter shows each bean's
 * ad_img, resolved through ApiProvider.getImageUrl.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetAdResponse extends BaseResponse {

    /**
     * Gson leaves this null when the answer has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * ad_img is the file name of the banner picture.
     */
    public static class DataBean {

        private String ad_img;

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }
}
