/*
 * Unlike the other list responses, data here is a single DataBean rather than a list. Its
 * course_ware_info field holds the actual entries, read as getData().getCourse_ware_info(). Each
 * entry pairs a file id with a display name, and both stay as the strings given.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetCourseVideoListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, which is not the same as an empty list.
         */
        private List<CourseWareInfoBean> course_ware_info;

        public List<CourseWareInfoBean> getCourse_ware_info() {
            return course_ware_info;
        }

        public void setCourse_ware_info(List<CourseWareInfoBean> course_ware_info) {
            this.course_ware_info = course_ware_info;
        }

        public static class CourseWareInfoBean {

            /**
             * file_id is a string, not a number, so it is passed along exactly as given, with any
             * leading zeros kept.
             */
            private String file_id;
            private String course_ware_name;

            public String getFile_id() {
                return file_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public String getCourse_ware_name() {
                return course_ware_name;
            }

            public void setCourse_ware_name(String course_ware_name) {
                this.course_ware_name = course_ware_name;
            }
        }
    }
}
