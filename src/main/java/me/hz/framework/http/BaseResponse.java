package me.hz.framework.http;

/**
 * The envelope every server answer shares: {"code": 200, "msg": "...", "data": ...}. Code 200 is
 * success; any other code is a failure whose msg is meant for the user. Subclasses add "data".
 */
public class BaseResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
