/*
 * Holds the reply of api/getVideoCenterList. The top-level "data" is an object whose own "data"
 * array lists entries, each with an id, a course_ware_ids string, a catena_name, a created_at text
 * and a nested teacher_info holding the teacher's avatar and name. The first teacher's name is
 * reached through getData().getData().get(0).getTeacher_info().getTeacher_name(), and each step
 * can be null when its key is missing.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetVideoCenterListResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Null when the inner "data" key is absent, and empty for an empty array.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int id;
            /**
             * course_ware_ids is one string, not a list; splitting it into ids is left to whoever
             * reads it.
             */
            private String course_ware_ids;
            private String catena_name;
            /**
             * A missing teacher_info key leaves this null, so check it before calling its getters.
             */
            private TeacherInfoBean teacher_info;
            private String created_at;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCourse_ware_ids() {
                return course_ware_ids;
            }

            public void setCourse_ware_ids(String course_ware_ids) {
                this.course_ware_ids = course_ware_ids;
            }

            public String getCatena_name() {
                return catena_name;
            }

            public void setCatena_name(String catena_name) {
                this.catena_name = catena_name;
            }

            public TeacherInfoBean getTeacher_info() {
                return teacher_info;
            }

            public void setTeacher_info(TeacherInfoBean teacher_info) {
                this.teacher_info = teacher_info;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * Teacher details for one entry; a missing teacher_header_img leaves that field null
             * rather than empty.
             */
            public static class TeacherInfoBean {

                private String teacher_header_img;
                private String teacher_name;

                public String getTeacher_header_img() {
                    return teacher_header_img;
                }

                public void setTeacher_header_img(String teacher_header_img) {
                    this.teacher_header_img = teacher_header_img;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }
            }
        }
    }
}
