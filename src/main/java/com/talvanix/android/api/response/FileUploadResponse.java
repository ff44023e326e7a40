/*
 * Carries a list of entries, each holding one stored file name in file_url, on top of what
 * BaseResponse holds.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

public class FileUploadResponse extends BaseResponse {

    /**
     * Stays null until setData runs, so an unset list is not the same as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * file_url is the stored file's name, served under GlobalConfig.getFileUrl().
     */
    public static class DataBean {

        private String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }
}
