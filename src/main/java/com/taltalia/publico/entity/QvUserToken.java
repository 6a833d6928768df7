package com.taltalia.publico.entity;

/**
 * A token created for a third-party developer, with the request id and prefix it was created for.
 */
public class QvUserToken {
    private String token;
    private String requestId;
    private String tokenPrefix;

    public QvUserToken(String token, String requestId, String tokenPrefix) {
        this.token = token;
        this.requestId = requestId;
        this.tokenPrefix = tokenPrefix;
    }

    public String getToken() {
        return token;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTokenPrefix() {
        return tokenPrefix;
    }
}
