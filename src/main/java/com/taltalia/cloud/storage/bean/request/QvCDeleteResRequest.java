package com.taltalia.cloud.storage.bean.request;

import java.util.List;

/**
 * Deletes recorded files from cloud storage.
 */
public class QvCDeleteResRequest {
    private List<String> userResIds;

    public void setUserResIds(List<String> userResIds) {
        this.userResIds = userResIds;
    }
}
