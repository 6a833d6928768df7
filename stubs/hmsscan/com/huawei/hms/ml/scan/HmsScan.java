/*
 * Stand-in for the HMS scan kit (com.huawei.hms:scan): one decoded code.
 */
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {

    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
