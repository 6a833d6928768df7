/*
 * A request bean whose six fields are set once in the constructor and have no getters or setters.
 */
package com.taltalia.cloud.storage.bean.request;

/**
 * Asks for the page where a cloud storage package is bought.
 */
public class QvCGetOrderUrlRequest {
    private int serverType;
    private int buyType;
    /**
     * userPkgId and id are boxed types, so callers may pass null for them, unlike serverType and
     * buyType.
     */
    private Long userPkgId;
    private String lan;
    private Integer id;
    private String appId;

    public QvCGetOrderUrlRequest(int serverType, int buyType, Long userPkgId, String lan, Integer id, String appId) {
        this.serverType = serverType;
        this.buyType = buyType;
        this.userPkgId = userPkgId;
        this.lan = lan;
        this.id = id;
        this.appId = appId;
    }
}
