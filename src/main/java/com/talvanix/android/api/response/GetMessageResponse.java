/*
 * Holds the reply of api/getMessage, whose messages sit one level down. The top-level "data" is an
 * object whose own "data" array holds a title, content and created_at for each message, so a
 * caller reaches the first title with getData().getData().get(0).getTitle().
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class GetMessageResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Null when the inner "data" key is missing, but an empty list for an empty array, so a
         * caller must handle the two cases apart.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String title;
            private String content;
            /**
             * created_at is kept as the server's text; nothing here parses it.
             */
            private String created_at;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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
