/*
 * Models one response that carries a single lesson rather than a list: its schedule, live-session
 * credentials and attached course-ware items. The outer class adds only the `data` object to
 * BaseResponse. DataBean holds the lesson fields and a list of LessonWareBean, and each accessor
 * only reads or writes its field. Nothing ties the stored count to the list size, so callers
 * choose which of the two to trust.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetVodRTListResponse extends BaseResponse {

    /**
     * A single object, not a list as in the other lesson response, so callers null-check it
     * instead of checking for an empty list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, so it can't be written with Java serialization, unlike the lesson beans in
     * the course lesson response.
     */
    public static class DataBean {
        private int id;
        private int course_id;
        /**
         * Times are raw Strings; ordering or comparing them needs parsing first.
         */
        private String lesson_start_time;
        private String lesson_end_time;
        private String lesson_name;
        /**
         * Held as an unchecked int code; a lesson whose status was never set reads 0.
         */
        private int lesson_status;
        /**
         * The live-session fields are separate Strings, each null until set; nothing here checks
         * that they belong together or are present before use.
         */
        private String live_id;
        private String live_number;
        /**
         * Holds a token as given; the class neither logs nor transforms it, and toString is the
         * inherited Object one, so printing a DataBean does not expose it.
         */
        private String live_student_token;
        private String live_student_client_token;
        private String live_student_join_url;
        /**
         * This count is set apart from the lesson_ware list and is never recomputed from its size.
         * If a list of 3 items arrives with a count of 5, both values stay as set.
         */
        private int lesson_ware_count;
        /**
         * May be null when no list was set; iterate it only after a null check.
         */
        private List<LessonWareBean> lesson_ware;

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

        public int getLesson_status() {
            return lesson_status;
        }

        public void setLesson_status(int lesson_status) {
            this.lesson_status = lesson_status;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getLive_number() {
            return live_number;
        }

        public void setLive_number(String live_number) {
            this.live_number = live_number;
        }

        public String getLive_student_token() {
            return live_student_token;
        }

        public void setLive_student_token(String live_student_token) {
            this.live_student_token = live_student_token;
        }

        public String getLive_student_client_token() {
            return live_student_client_token;
        }

        public void setLive_student_client_token(String live_student_client_token) {
            this.live_student_client_token = live_student_client_token;
        }

        public String getLive_student_join_url() {
            return live_student_join_url;
        }

        public void setLive_student_join_url(String live_student_join_url) {
            this.live_student_join_url = live_student_join_url;
        }

        public int getLesson_ware_count() {
            return lesson_ware_count;
        }

        public void setLesson_ware_count(int lesson_ware_count) {
            this.lesson_ware_count = lesson_ware_count;
        }

        public List<LessonWareBean> getLesson_ware() {
            return lesson_ware;
        }

        public void setLesson_ware(List<LessonWareBean> lesson_ware) {
            this.lesson_ware = lesson_ware;
        }

        /**
         * Course-ware item attached to the lesson; it carries more fields than the video-list
         * bean, such as subject_id, created_at and is_delete.
         */
        public static class LessonWareBean {
            private int id;
            private String course_ware_name;
            private int course_ware_type;
            private String course_ware_desc;
            private int subject_id;
            /**
             * Typed as Object, not int, so it can hold null, a number or any other value; callers
             * must check its runtime type before casting.
             */
            private Object teacher_id;
            private int play_count;
            private int upvote_count;
            private int favorite_count;
            /**
             * Kept as a raw String with no date parsing.
             */
            private String created_at;
            private String file_id;
            private String file_url;
            /**
             * An int flag that reads 0 when never set; nothing here filters out items by its
             * value.
             */
            private int is_delete;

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

            public int getCourse_ware_type() {
                return course_ware_type;
            }

            public void setCourse_ware_type(int course_ware_type) {
                this.course_ware_type = course_ware_type;
            }

            public String getCourse_ware_desc() {
                return course_ware_desc;
            }

            public void setCourse_ware_desc(String course_ware_desc) {
                this.course_ware_desc = course_ware_desc;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public Object getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(Object teacher_id) {
                this.teacher_id = teacher_id;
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

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getFile_id() {
                return file_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }
    }
}
