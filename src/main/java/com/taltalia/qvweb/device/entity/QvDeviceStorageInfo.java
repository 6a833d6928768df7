/*
 * Describes the storage of a device: overall free and total sums, plus one Hdd entry per disk with
 * its id, group, type, status, sizes and whether it is present. Values go in through setters, and
 * isExist is the only getter. The list is stored as passed and stays null until setHddList is
 * called.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceStorageInfo {

    /**
     * These are longs with no unit stated here, and they are set independently of the Hdd values
     * rather than summed from them.
     */
    private long freeSum;

    private List<QvDeviceStorageInfo.Hdd> hddList;

    private long totalSum;

    public void setFreeSum(long freeSum) {
        this.freeSum = freeSum;
    }

    public void setHddList(List<QvDeviceStorageInfo.Hdd> hddList) {
        this.hddList = hddList;
    }

    public void setTotalSum(long totalSum) {
        this.totalSum = totalSum;
    }

    public static class Hdd {

        private String attributes;

        private String diskId;

        private boolean exist;

        private long free;

        private String groupId;

        private String name;

        private String status;

        private long total;

        private String type;

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        public void setDiskId(String diskId) {
            this.diskId = diskId;
        }

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public void setFree(long free) {
            this.free = free;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
