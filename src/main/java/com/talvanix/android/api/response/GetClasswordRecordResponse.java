/*
 * Holds a list of test records, nested as the response, then DataBeanX, then a list of DataBean.
 * Each record has its test's name and creation time in a ClassworkInfoBean, a text content and a
 * list of picture file names. All values stay as the strings given, with no parsing.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetClasswordRecordResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Null until set, so readers of getData().getData() should expect null as well as an empty
         * list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * pic_file holds file names of the pictures of this test.
         */
        public static class DataBean {

            /**
             * The name and creation time are held in a separate bean, so reading them takes one
             * more step, for example getClasswork_info().getClasswork_name().
             */
            private ClassworkInfoBean classwork_info;
            private String classwork_content;
            /**
             * Names like these are what PhotoAdapter turns into image URLs, one thumbnail each;
             * the list may be null when never set.
             */
            private List<String> pic_file;

            public ClassworkInfoBean getClasswork_info() {
                return classwork_info;
            }

            public void setClasswork_info(ClassworkInfoBean classwork_info) {
                this.classwork_info = classwork_info;
            }

            public String getClasswork_content() {
                return classwork_content;
            }

            public void setClasswork_content(String classwork_content) {
                this.classwork_content = classwork_content;
            }

            public List<String> getPic_file() {
                return pic_file;
            }

            public void setPic_file(List<String> pic_file) {
                this.pic_file = pic_file;
            }

            public static class ClassworkInfoBean {

                private String classwork_name;
                /**
                 * A time kept as a string, exactly as given, with no parsing into a date.
                 */
                private String created_at;

                public String getClasswork_name() {
                    return classwork_name;
                }

                public void setClasswork_name(String classwork_name) {
                    this.classwork_name = classwork_name;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
            }
        }
    }
}
