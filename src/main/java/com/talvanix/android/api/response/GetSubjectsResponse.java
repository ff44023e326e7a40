/*
 * Holds the reply of api/getSubjects. Here "data" is directly an array of subjects, each with an
 * id and a subject_name.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetSubjectsResponse extends BaseResponse {

    /**
     * Null if the key is missing. getData().get(0).getSubject_name() gives the first subject's
     * name.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An absent id reads as 0.
         */
        private int id;
        private String subject_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
    }
}
