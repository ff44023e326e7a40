/*
 * Carries a list of course categories, each an int id paired with a display name.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetCourseCatResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The id is what tells categories apart; the name is only shown text and need not be
         * unique.
         */
        private int id;
        private String course_cat_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourse_cat_name() {
            return course_cat_name;
        }

        public void setCourse_cat_name(String course_cat_name) {
            this.course_cat_name = course_cat_name;
        }
    }
}
