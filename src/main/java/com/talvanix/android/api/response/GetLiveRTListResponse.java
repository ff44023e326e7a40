/*
 * Holds the reply of api/getLiveRTList. The object under "data" carries a lesson_ware array, and
 * each entry in it is read into a token and a number, both kept as strings.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetLiveRTListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the reply has no lesson_ware key, so a caller that loops over it
         * must check for null first.
         */
        private List<LessonWareBean> lesson_ware;

        public List<LessonWareBean> getLesson_ware() {
            return lesson_ware;
        }

        public void setLesson_ware(List<LessonWareBean> lesson_ware) {
            this.lesson_ware = lesson_ware;
        }

        public static class LessonWareBean {

            private String token;
            /**
             * number is read as text, so comparing or sorting it as a number needs a parse by the
             * caller.
             */
            private String number;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
