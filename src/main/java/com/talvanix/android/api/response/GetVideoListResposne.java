/*
 * Models one response that carries a list of course-ware videos, each with a name, a description,
 * a type code, counters and file references. The outer class adds only the list to BaseResponse.
 * Each accessor only reads or writes its field.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetVideoListResposne extends BaseResponse {

    /**
     * Reads null until set; setData keeps the given list reference without copying it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds the same core fields as the lesson-level course-ware bean plus file_id, but lacks
     * course_lesson_id and is not Serializable.
     */
    public static class DataBean {
        private int id;
        private String course_ware_name;
        private String course_ware_desc;
        private int course_ware_type;
        /**
         * The counters default to 0 and change only through their setters.
         */
        private int play_count;
        private int upvote_count;
        private int favorite_count;
        private String file_url;
        /**
         * A file identifier kept as a String apart from file_url; nothing here derives one from
         * the other.
         */
        private String file_id;

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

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
    }
}
