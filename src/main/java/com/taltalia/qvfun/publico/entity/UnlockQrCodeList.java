package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock QR codes of the device on screen, shared by the list, detail and edit screens
 * through static members. The list screen fills it.
 */
public class UnlockQrCodeList {
    public static List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodeList = new ArrayList<>();

    /**
     * The first code whose QR code info matches, or null when nothing matches or the info is null.
     */
    public static QvDeviceUnlockQrCodeInfo.QrCode getQvDeviceUnlockQrCode(String qrCodeInfo) {
        if (qrCodeInfo == null) {
            return null;
        }
        for (QvDeviceUnlockQrCodeInfo.QrCode qrCode : qrCodeList) {
            if (qrCodeInfo.equals(qrCode.getQrCodeInfo())) {
                return qrCode;
            }
        }
        return null;
    }
}
