package com.taltalia.oauth2.common.response;

/**
 * OpenAPI reply: a result code (0 on success) and its data.
 */
public class QvCommonOpenApiResp<T> {
    private Integer code;
    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
