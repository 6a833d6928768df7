/*
 * Stand-in for the HMS scan kit (com.huawei.hms:scan), which no registry here serves: the code
 * types that the app asks for. Encoding and decoding hand on to ZXing.
 */
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
}
