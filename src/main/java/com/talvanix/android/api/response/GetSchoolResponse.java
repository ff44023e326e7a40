/*
 * Models one response that carries a list of campus records. Each record is a plain holder of ids,
 * text fields and int flags, and the outer class adds only the list on top of BaseResponse. No
 * accessor does more than read or write its field.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetSchoolResponse extends BaseResponse {

    /**
     * Null until set; the list order is whatever order it was set in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike the lesson beans, this class does not implement Serializable, so Java serialization
     * of it throws NotSerializableException.
     */
    public static class DataBean {
        private int id;
        private String campus_name;
        private String campus_manager;
        private String campus_phone;
        private String campus_code;
        /**
         * Stored only; nothing here orders the list by this value.
         */
        private int sort_index;
        private String address;
        /**
         * Both flags are ints, not booleans, so any integer the source gives is kept as is, and a
         * flag that was never set reads 0.
         */
        private int is_enable;
        private int is_delete;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCampus_name() {
            return campus_name;
        }

        public void setCampus_name(String campus_name) {
            this.campus_name = campus_name;
        }

        public String getCampus_manager() {
            return campus_manager;
        }

        public void setCampus_manager(String campus_manager) {
            this.campus_manager = campus_manager;
        }

        public String getCampus_phone() {
            return campus_phone;
        }

        public void setCampus_phone(String campus_phone) {
            this.campus_phone = campus_phone;
        }

        public String getCampus_code() {
            return campus_code;
        }

        public void setCampus_code(String campus_code) {
            this.campus_code = campus_code;
        }

        public int getSort_index() {
            return sort_index;
        }

        public void setSort_index(int sort_index) {
            this.sort_index = sort_index;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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
}
