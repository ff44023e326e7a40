/*
 * Holds a course list nested three deep: the response, then DataBeanX, then a list of DataBean, so
 * the first course's name is read as getData().getData().get(0).getCourse_name(). Each course has
 * its own season, subject and teacher beans with one name each, plus stock, promotion, time-left,
 * bought and price values. The beans only store what they are given: nothing here checks, computes
 * or links the values.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class FilterCourseResponse extends BaseResponse {

    /**
     * Null until setData is called, and every read of the course list passes through it first.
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
         * The course list sits one level below the response's own data field. It is also null
         * until set, so an empty result and an unset one look different to a reader.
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
            private String course_name;
            /**
             * season_info and subject_info are single beans, but teacher_info is a list, so one
             * course can name several teachers or none.
             */
            private SeasonInfoBean season_info;
            private SubjectInfoBean subject_info;
            /**
             * The lesson times arrive as one ready-made text and are kept as a string, not parsed
             * into times.
             */
            private String course_lesson_time_txt;
            private List<TeacherInfoBean> teacher_info;
            /**
             * Stock, promotion and both prices are ints that default to 0 when never set, so a
             * read 0 cannot be told apart from a missing value.
             */
            private int course_online_stock_num;
            private int is_promote;
            /**
             * A long count of seconds, stored as given; nothing here counts it down as time
             * passes.
             */
            private long surplus_seconds;
            /**
             * For a boolean named has_buy the getter is isHas_buy, the JavaBean form for booleans,
             * not getHas_buy.
             */
            private boolean has_buy;
            /**
             * The regular and promotion prices are kept side by side; which one applies is not
             * decided here.
             */
            private int course_price;
            private int course_promote_price;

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

            public String getCourse_lesson_time_txt() {
                return course_lesson_time_txt;
            }

            public void setCourse_lesson_time_txt(String course_lesson_time_txt) {
                this.course_lesson_time_txt = course_lesson_time_txt;
            }

            public List<TeacherInfoBean> getTeacher_info() {
                return teacher_info;
            }

            public void setTeacher_info(List<TeacherInfoBean> teacher_info) {
                this.teacher_info = teacher_info;
            }

            public int getCourse_online_stock_num() {
                return course_online_stock_num;
            }

            public void setCourse_online_stock_num(int course_online_stock_num) {
                this.course_online_stock_num = course_online_stock_num;
            }

            public int getIs_promote() {
                return is_promote;
            }

            public void setIs_promote(int is_promote) {
                this.is_promote = is_promote;
            }

            public long getSurplus_seconds() {
                return surplus_seconds;
            }

            public void setSurplus_seconds(long surplus_seconds) {
                this.surplus_seconds = surplus_seconds;
            }

            public boolean isHas_buy() {
                return has_buy;
            }

            public void setHas_buy(boolean has_buy) {
                this.has_buy = has_buy;
            }

            public int getCourse_price() {
                return course_price;
            }

            public void setCourse_price(int course_price) {
                this.course_price = course_price;
            }

            public int getCourse_promote_price() {
                return course_promote_price;
            }

            public void setCourse_promote_price(int course_promote_price) {
                this.course_promote_price = course_promote_price;
            }

            /**
             * Each of the three inner beans holds a single name. They are classes of their own and
             * are not shared with the look-alike beans of other response types.
             */
            public static class SeasonInfoBean {

                private String season_short_name;

                public String getSeason_short_name() {
                    return season_short_name;
                }

                public void setSeason_short_name(String season_short_name) {
                    this.season_short_name = season_short_name;
                }
            }

            public static class SubjectInfoBean {

                private String subject_short_name;

                public String getSubject_short_name() {
                    return subject_short_name;
                }

                public void setSubject_short_name(String subject_short_name) {
                    this.subject_short_name = subject_short_name;
                }
            }

            /**
             * One entry of teacher_info; only the teacher's name is kept.
             */
            public static class TeacherInfoBean {

                private String teacher_name;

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
