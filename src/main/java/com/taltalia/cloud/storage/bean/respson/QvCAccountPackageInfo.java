package com.taltalia.cloud.storage.bean.respson;

import java.util.List;

/**
 * The account's cloud storage package and the devices bound to it.
 */
public class QvCAccountPackageInfo {
    private List<UserPkgDev> userPkgDevs;
    private int useStatus;
    private int overDays;

    public List<UserPkgDev> getUserPkgDevs() {
        return userPkgDevs;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public int getOverDays() {
        return overDays;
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
