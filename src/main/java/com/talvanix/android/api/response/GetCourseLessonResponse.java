/*
 * Models one response that carries a list of lessons, each with scalar details, an optional
 * teacher record and a list of course-ware items. The outer class extends BaseResponse and adds
 * only the `data` list. Each DataBean owns one TeacherInfoBean and a list of CourseWareInfoBean,
 * reached only through their getters and setters. None of the types hold logic: every accessor
 * reads or writes a single field. No sorting, validation or parsing happens here, so callers get
 * the values exactly as they were set.
 */
package com.talvanix.android.api.response;

import java.io.Serializable;
import java.util.List;

import me.hz.framework.http.BaseResponse;

/**
 * Everything else comes from BaseResponse; this class adds only the lesson list, which reads null
 * until setData or some other writer fills the field.
 */
public class GetCourseLessonResponse extends BaseResponse {

    /**
     * The order of this list is the order it was set in; nothing here reorders it by sort_index or
     * by any other field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself without copying it, so later changes to that list
     * show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so writing a DataBean with Java serialization also writes
     * teacher_info and every element of course_ware_info. Both nested classes must stay
     * Serializable, or writeObject throws NotSerializableException. No serialVersionUID is
     * declared, so the JVM derives one from the class shape, and adding or removing a field makes
     * earlier serialized copies unreadable.
     */
    public static class DataBean implements Serializable{
        /**
         * The int fields default to 0 when never set, so a 0 here can't be told apart from a value
         * that was truly 0.
         */
        private int id;
        private int course_id;
        private int teacher_id;
        /**
         * Start and end times are kept as raw Strings; comparing or ordering lessons by time means
         * parsing them first, because String comparison is lexical.
         */
        private String lesson_start_time;
        private String lesson_end_time;
        private String lesson_name;
        /**
         * The text, HTML and picture fields are three separate strings; nothing in this class
         * keeps them in step with one another.
         */
        private String lesson_info_txt;
        private String lesson_info_html;
        private String lesson_info_pic;
        /**
         * Held as a bare int with no range check, so any code the source sends is kept as is.
         */
        private int lesson_status;
        /**
         * Only stored here; a caller that wants lessons in this order must sort the list itself.
         */
        private int sort_index;
        private String lesson_data;

        /**
         * Null unless set, so callers must check it before reading teacher details.
         */
        private TeacherInfoBean teacher_info;
        /**
         * The List implementation that is stored must itself be serializable for DataBean
         * serialization to succeed; for example, an ArrayList works.
         */
        private List<CourseWareInfoBean> course_ware_info;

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

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }

        public List<CourseWareInfoBean> getCourse_ware_info() {
            return course_ware_info;
        }

        /**
         * Keeps the given list reference without copying it, so the DataBean and the caller share
         * the list.
         */
        public void setCourse_ware_info(List<CourseWareInfoBean> course_ware_info) {
            this.course_ware_info = course_ware_info;
        }

        /**
         * Nested teacher record; it is Serializable because the enclosing DataBean serializes it
         * as part of its own state.
         */
        public static class TeacherInfoBean  implements Serializable{
            private int id;
            private String teacher_name;
            private String teacher_no;
            private String teacher_header_img;
            private String teacher_info_txt;
            private String teacher_info_html;
            /**
             * This id is stored apart from the record's own id; no code here links or checks the
             * two.
             */
            private int user_id;
            private String subject;
            /**
             * Stored as a String rather than a number, so arithmetic on it needs parsing first.
             */
            private String of_school_age;
            private String grade;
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

            public String getTeacher_no() {
                return teacher_no;
            }

            public void setTeacher_no(String teacher_no) {
                this.teacher_no = teacher_no;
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

            public String getTeacher_info_html() {
                return teacher_info_html;
            }

            public void setTeacher_info_html(String teacher_info_html) {
                this.teacher_info_html = teacher_info_html;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getOf_school_age() {
                return of_school_age;
            }

            public void setOf_school_age(String of_school_age) {
                this.of_school_age = of_school_age;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getTeaching_style() {
                return teaching_style;
            }

            public void setTeaching_style(String teaching_style) {
                this.teaching_style = teaching_style;
            }
        }

        /**
         * Nested course-ware record that is Serializable, so it can travel inside a serialized
         * DataBean's course_ware_info list.
         */
        public static class CourseWareInfoBean implements Serializable {
            private int id;
            private String course_ware_name;
            private String course_ware_desc;
            /**
             * The type code is a plain int with no check against a known set of values.
             */
            private int course_ware_type;
            /**
             * The three counters are plain ints that are never incremented here; they change only
             * through their setters.
             */
            private int play_count;
            private int upvote_count;
            private int favorite_count;
            /**
             * Kept as an unchecked String; nothing here confirms it is a well-formed URL.
             */
            private String file_url;
            /**
             * Holds a lesson id of its own; nothing here checks it against the id of the DataBean
             * whose list contains this item.
             */
            private int course_lesson_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCourse_ware_name() {
                return course_ware_name;
            }

            public void setCourse_ware_name(String course_ware_name) {
                this.course_ware_name = course_ware_name;
            }

            public String getCourse_ware_desc() {
                return course_ware_desc;
            }

            public void setCourse_ware_desc(String course_ware_desc) {
                this.course_ware_desc = course_ware_desc;
            }

            public int getCourse_ware_type() {
                return course_ware_type;
            }

            public void setCourse_ware_type(int course_ware_type) {
                this.course_ware_type = course_ware_type;
            }

            public int getPlay_count() {
                return play_count;
            }

            public void setPlay_count(int play_count) {
                this.play_count = play_count;
            }

            public int getUpvote_count() {
                return upvote_count;
            }

            public void setUpvote_count(int upvote_count) {
                this.upvote_count = upvote_count;
            }

            public int getFavorite_count() {
                return favorite_count;
            }

            public void setFavorite_count(int favorite_count) {
                this.favorite_count = favorite_count;
            }

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public int getCourse_lesson_id() {
                return course_lesson_id;
            }

            public void setCourse_lesson_id(int course_lesson_id) {
                this.course_lesson_id = course_lesson_id;
            }
        }


    }
}
