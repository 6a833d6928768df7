/*
 * Stand-in for the HMS scan kit (com.huawei.hms:scan): codes found by RemoteView.
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
