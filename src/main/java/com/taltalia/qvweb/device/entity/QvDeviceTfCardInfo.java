/*
 * Reports the memory-card state of a device: whether formatting is under way, the total and free
 * sums as strings, and one Info entry per card. Info is fixed at construction and has no setters
 * or getters, while the outer class has only setters and stores infoList as passed.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceTfCardInfo {

    private boolean formatting;

    private String freeSum;

    private List<QvDeviceTfCardInfo.Info> infoList;

    private String totalSum;

    public void setFormatting(boolean formatting) {
        this.formatting = formatting;
    }

    public void setFreeSum(String freeSum) {
        this.freeSum = freeSum;
    }

    public void setInfoList(List<QvDeviceTfCardInfo.Info> infoList) {
        this.infoList = infoList;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }

    public static class Info {

        private int diskId;

        private boolean exist;

        private String free;

        private int tfCardState;

        private String total;

        /**
         * total and free arrive as text, and the parameter order differs from the field
         * declaration order.
         */
        public Info(boolean exist, int diskId, int tfCardState, String total, String free) {
            this.exist = exist;
            this.diskId = diskId;
            this.tfCardState = tfCardState;
            this.total = total;
            this.free = free;
        }
    }
}
