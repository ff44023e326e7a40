/*
 * Models the payload of a course-detail reply as plain mutable beans: a wrapper holds one data
 * object, which holds scalar course fields, one subject, one season and one teaching-method
 * record, and lists of teacher and lesson records. Every class is a static nested type with
 * private fields, an implicit no-argument constructor and paired accessors, so a reflection-based
 * mapper such as Gson can fill fields directly. Unlike GetCourseDetailResponse it has no sale,
 * price, promotion or order data, and its lesson records add lesson_ware_count.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

/**
 * Adds only the data field; everything else comes from BaseResponse.
 */
public class GetBuyedCourseDetailResponse extends BaseResponse{

    /**
     * Stays null unless the mapper finds a data object, so chained calls such as
     * getData().getLesson_info() need a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Course-level record. Field names mirror snake_case JSON keys; under Gson's default naming,
     * as used by the converters ApiProvider registers, renaming a field stops it from being filled
     * unless an annotation maps the old key.
     */
    public static class DataBean {

        /**
         * Primitive ints keep their default of 0 when their key is absent, so 0 here cannot be
         * told apart from a missing value.
         */
        private int id;
        private String course_name;
        private int subject_id;
        private int grade_id;
        private int season_id;
        /**
         * A String at course level while LessonInfoBean.teacher_id is an int, so matching a lesson
         * against this value needs a conversion; no code here parses it.
         */
        private String teacher_id;
        private int teach_method_id;
        private String course_target;
        private String course_statement_info;
        /**
         * Each nested record below is its own type, distinct from the same-named classes in
         * GetCourseDetailResponse, so instances cannot be passed between the two models without
         * copying fields.
         */
        private SubjectInfoBean subject_info;
        private SeasonInfoBean season_info;
        private TeachMethodBean teach_method;
        /**
         * These lists stay null, not empty, when their key is missing, so iterate only after a
         * null check.
         */
        private List<TeacherInfoBean> teacher_info;
        private List<LessonInfoBean> lesson_info;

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

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getSeason_id() {
            return season_id;
        }

        public void setSeason_id(int season_id) {
            this.season_id = season_id;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTeach_method_id() {
            return teach_method_id;
        }

        public void setTeach_method_id(int teach_method_id) {
            this.teach_method_id = teach_method_id;
        }

        public String getCourse_target() {
            return course_target;
        }

        public void setCourse_target(String course_target) {
            this.course_target = course_target;
        }

        public String getCourse_statement_info() {
            return course_statement_info;
        }

        public void setCourse_statement_info(String course_statement_info) {
            this.course_statement_info = course_statement_info;
        }

        public SubjectInfoBean getSubject_info() {
            return subject_info;
        }

        public void setSubject_info(SubjectInfoBean subject_info) {
            this.subject_info = subject_info;
        }

        public SeasonInfoBean getSeason_info() {
            return season_info;
        }

        public void setSeason_info(SeasonInfoBean season_info) {
            this.season_info = season_info;
        }

        public TeachMethodBean getTeach_method() {
            return teach_method;
        }

        public void setTeach_method(TeachMethodBean teach_method) {
            this.teach_method = teach_method;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller's edits change this bean.
         */
        public List<TeacherInfoBean> getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(List<TeacherInfoBean> teacher_info) {
            this.teacher_info = teacher_info;
        }

        public List<LessonInfoBean> getLesson_info() {
            return lesson_info;
        }

        public void setLesson_info(List<LessonInfoBean> lesson_info) {
            this.lesson_info = lesson_info;
        }

        /**
         * Subject record read from subject_info; nothing here checks that its id equals the
         * course's subject_id.
         */
        public static class SubjectInfoBean {

            private int id;
            private String subject_name;
            private String subject_code;
            private int sort_index;
            private String subject_short_name;
            /**
             * is_enable and is_delete stay raw ints; no getter turns them into booleans, so
             * callers interpret the values themselves.
             */
            private int is_enable;
            private int is_delete;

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

            public String getSubject_code() {
                return subject_code;
            }

            public void setSubject_code(String subject_code) {
                this.subject_code = subject_code;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public String getSubject_short_name() {
                return subject_short_name;
            }

            public void setSubject_short_name(String subject_short_name) {
                this.subject_short_name = subject_short_name;
            }

            public int getIs_enable() {
                return is_enable;
            }

            public void setIs_enable(int is_enable) {
                this.is_enable = is_enable;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * Season record from season_info; as with the subject record, its id is not checked
         * against season_id.
         */
        public static class SeasonInfoBean {

            private int id;
            private String season_name;
            private String season_short_name;
            private String season_code;
            private int sort_index;
            private int is_enable;
            private int is_delete;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSeason_name() {
                return season_name;
            }

            public void setSeason_name(String season_name) {
                this.season_name = season_name;
            }

            public String getSeason_short_name() {
                return season_short_name;
            }

            public void setSeason_short_name(String season_short_name) {
                this.season_short_name = season_short_name;
            }

            public String getSeason_code() {
                return season_code;
            }

            public void setSeason_code(String season_code) {
                this.season_code = season_code;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public int getIs_enable() {
                return is_enable;
            }

            public void setIs_enable(int is_enable) {
                this.is_enable = is_enable;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * Teaching-method record from teach_method, which has no counterpart in
         * GetCourseDetailResponse.
         */
        public static class TeachMethodBean {

            private int id;
            private String teach_method_name;
            private String teach_method_code;
            private String teach_method_des;
            /**
             * Kept as one String; no code here splits it into separate ids.
             */
            private String course_cat_ids;
            private int sort_index;
            private int is_delete;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTeach_method_name() {
                return teach_method_name;
            }

            public void setTeach_method_name(String teach_method_name) {
                this.teach_method_name = teach_method_name;
            }

            public String getTeach_method_code() {
                return teach_method_code;
            }

            public void setTeach_method_code(String teach_method_code) {
                this.teach_method_code = teach_method_code;
            }

            public String getTeach_method_des() {
                return teach_method_des;
            }

            public void setTeach_method_des(String teach_method_des) {
                this.teach_method_des = teach_method_des;
            }

            public String getCourse_cat_ids() {
                return course_cat_ids;
            }

            public void setCourse_cat_ids(String course_cat_ids) {
                this.course_cat_ids = course_cat_ids;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * One element per entry in teacher_info, in whatever order the reply supplies, since
         * nothing here sorts it.
         */
        public static class TeacherInfoBean {

            private int id;
            private String teacher_name;
            /**
             * Stored as received; building a full address, for example with
             * ApiProvider.getImageUrl, is left to the caller.
             */
            private String teacher_header_img;
            private String teacher_info_txt;
            private String teaching_style;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTeacher_header_img() {
                return teacher_header_img;
            }

            public void setTeacher_header_img(String teacher_header_img) {
                this.teacher_header_img = teacher_header_img;
            }

            public String getTeacher_info_txt() {
                return teacher_info_txt;
            }

            public void setTeacher_info_txt(String teacher_info_txt) {
                this.teacher_info_txt = teacher_info_txt;
            }

            public String getTeaching_style() {
                return teaching_style;
            }

            public void setTeaching_style(String teaching_style) {
                this.teaching_style = teaching_style;
            }
        }

        /**
         * One element per entry in lesson_info. sort_index is stored but not applied, so callers
         * wanting that order must sort the list themselves.
         */
        public static class LessonInfoBean {

            private int id;
            private int course_id;
            private String lesson_name;
            private String lesson_info_txt;
            private String lesson_info_html;
            private String lesson_info_pic;
            /**
             * An int whose values are not named or range-checked anywhere in this class.
             */
            private int lesson_status;
            private int sort_index;
            private String lesson_data;
            private int teacher_id;
            /**
             * Start and end times stay raw strings; no parsing or time-zone handling happens here,
             * so comparing them needs a parser that matches the reply's format.
             */
            private String lesson_start_time;
            private String lesson_end_time;
            /**
             * Declared as Object, so when mapped by Gson it receives a generic structure matching
             * the JSON, such as a map for an object, a list for an array, a Double for a number or
             * a String, and null when absent; callers must check the runtime type before casting.
             */
            private Object lesson;
            /**
             * Present only in this lesson model; the LessonInfoBean in GetCourseDetailResponse has
             * no such field.
             */
            private int lesson_ware_count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public String getLesson_info_txt() {
                return lesson_info_txt;
            }

            public void setLesson_info_txt(String lesson_info_txt) {
                this.lesson_info_txt = lesson_info_txt;
            }

            public String getLesson_info_html() {
                return lesson_info_html;
            }

            public void setLesson_info_html(String lesson_info_html) {
                this.lesson_info_html = lesson_info_html;
            }

            public String getLesson_info_pic() {
                return lesson_info_pic;
            }

            public void setLesson_info_pic(String lesson_info_pic) {
                this.lesson_info_pic = lesson_info_pic;
            }

            public int getLesson_status() {
                return lesson_status;
            }

            public void setLesson_status(int lesson_status) {
                this.lesson_status = lesson_status;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public String getLesson_data() {
                return lesson_data;
            }

            public void setLesson_data(String lesson_data) {
                this.lesson_data = lesson_data;
            }

            public int getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(int teacher_id) {
                this.teacher_id = teacher_id;
            }

            public String getLesson_start_time() {
                return lesson_start_time;
            }

            public void setLesson_start_time(String lesson_start_time) {
                this.lesson_start_time = lesson_start_time;
            }

            public String getLesson_end_time() {
                return lesson_end_time;
            }

            public void setLesson_end_time(String lesson_end_time) {
                this.lesson_end_time = lesson_end_time;
            }

            /**
             * Returns the untyped value as stored; a cast to the wrong type fails with
             * ClassCastException at the caller.
             */
            public Object getLesson() {
                return lesson;
            }

            public void setLesson(Object lesson) {
                this.lesson = lesson;
            }

            /**
             * Returns 0 both when the reply reports zero and when the key is missing.
             */
            public int getLesson_ware_count() {
                return lesson_ware_count;
            }

            public void setLesson_ware_count(int lesson_ware_count) {
                this.lesson_ware_count = lesson_ware_count;
            }
        }
    }
}
