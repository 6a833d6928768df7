/*
 * Generic envelope of report API replies. T is the payload, for example GetReportStatus for the
 * status query and Object for the upload; msg carries the server's text.
 */
package com.taltalia.qvweb.report.bean;

/**
 * Reply of the report server: code 0 on success, with data.
 */
public class QvReportCommonResp<T> {
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
