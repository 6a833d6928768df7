/*
 * Stand-in for the HMS scan kit (com.huawei.hms:scan): options of ScanUtil.buildBitmap.
 */
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {

    private final int bitmapMargin;

    private HmsBuildBitmapOption(Creator creator) {
        this.bitmapMargin = creator.bitmapMargin;
    }

    /** Quiet zone around the code, in modules. */
    public int getBitmapMargin() {
        return bitmapMargin;
    }

    public static class Creator {
        private int bitmapMargin = 1;

        public Creator setBitmapMargin(int bitmapMargin) {
            this.bitmapMargin = bitmapMargin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
