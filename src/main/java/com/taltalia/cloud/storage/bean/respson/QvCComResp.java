package com.taltalia.cloud.storage.bean.respson;

/**
 * Cloud storage reply: its code (0 on success) and data.
 */
public class QvCComResp<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
