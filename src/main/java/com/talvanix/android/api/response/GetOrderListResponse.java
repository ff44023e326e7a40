/*
 * Holds the reply of api/getOrderList. The top-level "data" is an object whose own "data" array
 * lists the orders, each with course, teacher, status codes, amount and timestamps. The first
 * order's serial is read with getData().getData().get(0).getOrder_sn(). Each entry has the same
 * fields as GetOrderDetailResponse's order except course_id.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetOrderListResponse extends BaseResponse {

    /**
     * Null when the reply has no "data" object. A caller chaining getData().getData() then gets a
     * NullPointerException, so each level needs its own check.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Null if the inner "data" key is missing, and empty for an empty array. Only this list is
         * mapped, so any other keys beside it in that object are not read.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * expire_time is "yyyy-MM-dd HH:mm:ss".
         */
        public static class DataBean {

            /**
             * Each int field stays 0 when its key is absent, so an id of 0 may mean no id was
             * sent.
             */
            private int id;
            private String course_name;
            private String season_short_name;
            private String subject_short_name;
            private String order_sn;
            private String course_lesson_time_txt;
            private String teacher_name;
            /**
             * created_at has no stated format and is kept as the server's text.
             */
            private String created_at;
            /**
             * Raw status codes with no meaning defined here, so any comparison against them
             * depends on values chosen by the server.
             */
            private int order_status;
            private int pay_status;
            /**
             * paid_amount is a whole number with no unit attached in this class.
             */
            private int paid_amount;
            /**
             * Compare against this value or count down from it only after parsing it with the
             * pattern noted above.
             */
            private String expire_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getSeason_short_name() {
                return season_short_name;
            }

            public void setSeason_short_name(String season_short_name) {
                this.season_short_name = season_short_name;
            }

            public String getSubject_short_name() {
                return subject_short_name;
            }

            public void setSubject_short_name(String subject_short_name) {
                this.subject_short_name = subject_short_name;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getCourse_lesson_time_txt() {
                return course_lesson_time_txt;
            }

            public void setCourse_lesson_time_txt(String course_lesson_time_txt) {
                this.course_lesson_time_txt = course_lesson_time_txt;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getPay_status() {
                return pay_status;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public int getPaid_amount() {
                return paid_amount;
            }

            public void setPaid_amount(int paid_amount) {
                this.paid_amount = paid_amount;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }
        }
    }
}
