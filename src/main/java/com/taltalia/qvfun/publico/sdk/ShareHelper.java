/*
 * Maps share states to display strings and colors, decides whether a device may be shared, and
 * wraps the SDK call that answers a pending share. The "share" and "shared" mappings differ in how
 * they show state 2.
 */
package com.taltalia.qvfun.publico.sdk;

import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvlib.util.LogUtil;

public class ShareHelper {

    /**
     * Sends the audit with the device cid and an empty string. On success, operator 1 also
     * initializes the device's attachment info and reports 0 whatever that step returns; other
     * operators report 0 at once. Failure codes are passed through, except -10006, which is
     * reported as -10052.
     */
    public static void deviceAuditShare(Device device, int operator, SimpleLoadListener operationListener) {
        QvShareSDK.getInstance().deviceAuditShare(device.getCid(), "", operator, ret -> {
            if (ret == 0) {
                if (operator == 1) {
                    DeviceHelper.getInstance().initDeviceAttachmentInfo(device, false, initRet -> {
                        LogUtil.i("init attach info ret: " + initRet);
                        operationListener.onResult(0);
                    });

                } else {
                    operationListener.onResult(0);
                }
            } else {
                operationListener.onResult(ret == -10006 ? -10052 : ret);
            }
        });
    }

    /**
     * States 0 and 2 both show as waiting; any other value, including unknown ones, shows as
     * accepted.
     */
    public static int getShareStatus(int state) {
        switch (state) {
            case 0:
            case 2:
                return R.string.key_wait_accept;
            default:
                return R.string.key_accepted;
        }
    }

    /**
     * Unlike the text mapping, states other than 0, 1 and 2 are grey, so state 3, for example,
     * reads as accepted but is shown in grey.
     */
    public static int getShareStatusColor(int state) {
        switch (state) {
            case 2:
            case 0:
                return R.color.share_wait_accept;
            case 1:
                return R.color.share_accept;
            default:
                return R.color.grey;
        }
    }

    /**
     * Here state 2 reads as ignored, not as waiting; unknown states still read as accepted.
     */
    public static int getSharedStatus(int state) {
        switch (state) {
            case 0:
                return R.string.key_wait_accept;
            case 1:
                return R.string.key_accepted;
            case 2:
                return R.string.key_ignored;
            default:
                return R.string.key_accepted;
        }
    }

    /**
     * State 2 is grey, the same as unknown states.
     */
    public static int getSharedStatusColor(int state) {
        switch (state) {
            case 0:
                return R.color.share_wait_accept;
            case 1:
                return R.color.share_accept;
            default:
                return R.color.grey;
        }
    }

    /**
     * A device can be shared only if it is bound, was not itself received through a share, is not
     * in local mode and was not added over LAN. A VDP-model device also needs login mode, or, in
     * no-login mode, a device ability that supports no-login sharing.
     */
    public static boolean isCanShare(Device device) {
        return !device.isShareDevice() && device.isBindDevice()
                && !device.isLocalMode()
                && device.getAddType() != Device.DEVICE_ADD_TYPE_LAN_ADD
                && (device.getDeviceModel() != Device.DEVICE_MODEL_VDP ||
                (!AppVariates.isNoLoginMode() || device.getDeviceAbility().isSupportNoLoginShare()));
    }
}
