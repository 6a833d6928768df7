package com.taltalia.cloud.storage.bean.request;

import java.util.List;

/**
 * Binds devices to the account's cloud storage package.
 */
public class QvCBindInfoRequest {
    private String userId;
    private List<String> devCloudIds;

    public QvCBindInfoRequest(String userId, List<String> devCloudIds) {
        this.userId = userId;
        this.devCloudIds = devCloudIds;
    }
}
