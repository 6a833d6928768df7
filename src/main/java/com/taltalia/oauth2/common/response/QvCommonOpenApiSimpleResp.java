package com.taltalia.oauth2.common.response;

/**
 * OpenAPI reply that carries only a result code (0 on success).
 */
public class QvCommonOpenApiSimpleResp {
    private Integer code;

    public Integer getCode() {
        return code;
    }
}
