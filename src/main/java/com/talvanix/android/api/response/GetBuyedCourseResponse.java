/*
 * Holds a course list nested the same way as FilterCourseResponse: the response, then DataBeanX,
 * then a list of DataBean, read as getData().getData(). Each course has an id, a name, season and
 * subject beans, a lesson-time text and a teacher list, plus a start and an end of validity. Those
 * two are kept as plain strings, so nothing here parses or compares them.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetBuyedCourseResponse extends BaseResponse {

    /**
     * Null until setData runs; readers must pass through it to reach the courses.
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
         * The actual course list is one level down and is also null until set, which is not the
         * same as an empty list.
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
             * Season and subject are one bean each, holding just a short name.
             */
            private SeasonInfoBean season_info;
            private SubjectInfoBean subject_info;
            private String course_lesson_time_txt;
            /**
             * A list, so a course may carry any number of teacher names, including none.
             */
            private List<TeacherInfoBean> teacher_info;
            /**
             * The validity start and end are strings taken as they come. Any check of whether a
             * course is still valid has to parse them first.
             */
            private String course_valid_start_time;
            private String course_valid_end_time;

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

            public String getCourse_valid_start_time() {
                return course_valid_start_time;
            }

            public void setCourse_valid_start_time(String course_valid_start_time) {
                this.course_valid_start_time = course_valid_start_time;
            }

            public String getCourse_valid_end_time() {
                return course_valid_end_time;
            }

            public void setCourse_valid_end_time(String course_valid_end_time) {
                this.course_valid_end_time = course_valid_end_time;
            }

            /**
             * These inner bean classes are separate types from FilterCourseResponse's beans of the
             * same names, so an object of one cannot be passed where the other is expected.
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
             * One teacher entry of teacher_info, holding only a name.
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
