/*
 * Holds three required strings plus a QvDeviceAttachmentInfo; no field has a default.
 */
package com.taltalia.bluetooth.info

import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo

data class BleBindDeviceResInfo(
    var token: String,
    var ability: String,
    var model: String,
    var attachmentInfo: QvDeviceAttachmentInfo
)
