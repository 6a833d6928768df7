/*
 * Body that UserJsonApi.getAwsJwtToQvJwt posts as JSON to sso/jwt/exchange, with snake_case keys
 * mapped by SerializedName.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * SSO token exchange request: the id token and the client it is for.
 */
public class AwsManagerContent {
    @SerializedName("client_id")
    private String clientId;

    @SerializedName("client_type")
    private String clientType;

    @SerializedName("oemid")
    private String oemid;

    @SerializedName("appid")
    private String appid;

    @SerializedName("id_token")
    private String idToken;

    /**
     * Gson reads and writes the fields directly, so the getters and setters matter only to Java
     * callers.
     */
    public AwsManagerContent() {
    }

    /**
     * The argument order matches the field order. All five are strings, so swapped arguments still
     * compile.
     */
    public AwsManagerContent(String clientId, String clientType, String oemid, String appid, String idToken) {
        this.clientId = clientId;
        this.clientType = clientType;
        this.oemid = oemid;
        this.appid = appid;
        this.idToken = idToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOemid() {
        return oemid;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
