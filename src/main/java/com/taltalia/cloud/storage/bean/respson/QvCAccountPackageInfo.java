package com.taltalia.cloud.storage.bean.respson;

import java.util.List;

/**
 * The account's cloud storage package and the devices bound to it.
 */
public class QvCAccountPackageInfo {
    private List<UserPkgDev> userPkgDevs;

    public List<UserPkgDev> getUserPkgDevs() {
        return userPkgDevs;
    }

    /**
     * A device bound to the package.
     */
    public static class UserPkgDev {
        private String devCloudId;

        public String getDevCloudId() {
            return devCloudId;
        }
    }
}
