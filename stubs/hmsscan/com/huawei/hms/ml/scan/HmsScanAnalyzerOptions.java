/*
 * Stand-in for the HMS scan kit (com.huawei.hms:scan): options of ScanUtil.decodeWithBitmap.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private final int scanTypes;
    private final boolean photoMode;

    private HmsScanAnalyzerOptions(Creator creator) {
        this.scanTypes = creator.scanTypes;
        this.photoMode = creator.photoMode;
    }

    public int getScanTypes() {
        return scanTypes;
    }

    /** A still picture rather than a camera frame: decoded with more effort. */
    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {
        private int scanTypes = HmsScanBase.QRCODE_SCAN_TYPE;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int types = type;
            for (int more : moreTypes) {
                types |= more;
            }
            this.scanTypes = types;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(this);
        }
    }
}
