/*
 * Holds the reply of api/getUserInfo: the profile under "data", with avatar, names, mobile, grade
 * and school. It has the same profile fields as LoginResponse.DataBean but lacks id and
 * access_token. The two are separate classes, so a profile field added to one is not read into the
 * other.
 */
package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

public class GetUserInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * header_img holds whatever text the server sent for the avatar, and it is null when the
         * key is absent.
         */
        private String header_img;
        private String real_name;
        private String mobile;
        private String user_name;
        /**
         * grade_id is an int, so a missing key reads as 0 rather than null.
         */
        private int grade_id;
        private String school;

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }
    }
}
