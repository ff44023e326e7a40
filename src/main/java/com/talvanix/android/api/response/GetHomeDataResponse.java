/*
 * Holds a list of course series, nested as the response, then DataBeanX, then a list of DataBean.
 * Each series has an id, a name, a statement text, a content count and four inner beans for
 * season, subject, sales and category. DataBean and every inner bean implement Serializable, so a
 * whole series, inner beans included, can be written out as one object.
 */
package com.talvanix.android.api.response;

import java.io.Serializable;
import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetHomeDataResponse extends BaseResponse {

    /**
     * Null until setData runs; readers must pass through it to reach the series list.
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
         * The series list sits one level down and is also null until set, which is not the same as
         * an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable: a series is handed to CourseListActivity as the "series" extra.
         */
        public static class DataBean implements Serializable {

            /**
             * Serializing a DataBean writes all of these fields. With no serialVersionUID
             * declared, the serial id is derived from the class's shape, so adding or removing a
             * field changes it.
             */
            private int id;
            private String series_course_name;
            private String series_course_statement;
            /**
             * An int count taken as given; it is not checked against any list held here.
             */
            private int content_count;
            private SeasonInfoBean season_info;
            private SubjectInfoBean subject_info;
            /**
             * The nested beans must be Serializable as well. Writing a DataBean whose non-null
             * field held a non-Serializable bean would throw NotSerializableException.
             */
            private SaleInfoBean sale_info;
            private CourseCatInfoBean course_cat_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSeries_course_name() {
                return series_course_name;
            }

            public void setSeries_course_name(String series_course_name) {
                this.series_course_name = series_course_name;
            }

            public String getSeries_course_statement() {
                return series_course_statement;
            }

            public void setSeries_course_statement(String series_course_statement) {
                this.series_course_statement = series_course_statement;
            }

            public int getContent_count() {
                return content_count;
            }

            public void setContent_count(int content_count) {
                this.content_count = content_count;
            }

            public SeasonInfoBean getSeason_info() {
                return season_info;
            }

            public void setSeason_info(SeasonInfoBean season_info) {
                this.season_info = season_info;
            }

            public SubjectInfoBean getSubject_info() {
                return subject_info;
            }

            public void setSubject_info(SubjectInfoBean subject_info) {
                this.subject_info = subject_info;
            }

            public SaleInfoBean getSale_info() {
                return sale_info;
            }

            public void setSale_info(SaleInfoBean sale_info) {
                this.sale_info = sale_info;
            }

            public CourseCatInfoBean getCourse_cat_info() {
                return course_cat_info;
            }

            public void setCourse_cat_info(CourseCatInfoBean course_cat_info) {
                this.course_cat_info = course_cat_info;
            }

            /**
             * Serializable for the same reason as DataBean: it travels inside a serialized series.
             */
            public static class SeasonInfoBean implements Serializable {

                private String season_short_name;

                public String getSeason_short_name() {
                    return season_short_name;
                }

                public void setSeason_short_name(String season_short_name) {
                    this.season_short_name = season_short_name;
                }
            }

            public static class SubjectInfoBean implements Serializable {

                private String subject_short_name;

                public String getSubject_short_name() {
                    return subject_short_name;
                }

                public void setSubject_short_name(String subject_short_name) {
                    this.subject_short_name = subject_short_name;
                }
            }

            /**
             * Holds the sales figures of a series: a lowest price and a count of courses for sale.
             */
            public static class SaleInfoBean implements Serializable {

                /**
                 * Both are ints that default to 0 when never set, so a read 0 can also mean a
                 * missing value.
                 */
                private int min_price;
                private int sale_course_num;

                public int getMin_price() {
                    return min_price;
                }

                public void setMin_price(int min_price) {
                    this.min_price = min_price;
                }

                public int getSale_course_num() {
                    return sale_course_num;
                }

                public void setSale_course_num(int sale_course_num) {
                    this.sale_course_num = sale_course_num;
                }
            }

            /**
             * The category name of a series, kept as a plain string.
             */
            public static class CourseCatInfoBean implements Serializable {

                private String course_cat_name;

                public String getCourse_cat_name() {
                    return course_cat_name;
                }

                public void setCourse_cat_name(String course_cat_name) {
                    this.course_cat_name = course_cat_name;
                }
            }
        }
    }
}
