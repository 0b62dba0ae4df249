package com.melroto.yayafootball.net;

/**
 * The backend's answer {"code":…, "msg":…, "data":{…}}; data stays JSON text for the caller to parse.
 */
public class BaseResult {
    private int code;
    private String msg;
    private String data;

    public BaseResult() {
    }

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
