/*
 * Works out how a device tile is drawn: whether the thumbnail gets a cover and hint text, which
 * hint is shown, and which connection status icon appears. showDeviceOnlineIcon first derives
 * license and panel flags from the Device and the license that DeviceList returns. It then sets
 * the thumbnail from getLocalDeviceSnapshot and picks the hint through getLicenseUnavailableHint
 * or fixed strings. Last, it sets the status icon, whose image is left unchanged whenever the icon
 * is hidden.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SystemUtil;

import java.io.File;

class DeviceAdapterHelper {

    /**
     * Maps a license status code to its hint string resource. Status 0, 9, 3 and 2 each have their
     * own text, and any other code falls back to the expired text; for example, status 9 gives
     * key_cloud_doorbell_license_finish.
     */
    public static int getLicenseUnavailableHint(License license) {
        int stringId;
        switch (license.getLicenseStatus()) {
            case 0:
                stringId = R.string.key_cloud_doorbell_license_not_active;
                break;
            case 9:
                stringId = R.string.key_cloud_doorbell_license_finish;
                break;
            case 3:
                stringId = R.string.key_cloud_doorbell_license_cancel;
                break;
            case 2:
                stringId = R.string.key_cloud_doorbell_license_suspend;
                break;
            default:
                stringId = R.string.key_cloud_doorbell_license_expired;
                break;
        }
        return stringId;
    }

    public static void showDeviceOnlineIcon(Device device, Channel channel, ImageView ivStatus, ImageView ivThumbnail,
            ImageView ivCoverCover, TextView tvHint) {
        boolean isOnlyEntrance = device.isOnlyEntrance();
        boolean isPanelOffline = false;
        License license = null;
        boolean isLicenseUnavailable = false;
        // Panel and license checks apply only to devices with a license id. For those, a device
        // status other than 1 marks the panel offline, and a license that DeviceList does not
        // return leaves isLicenseUnavailable false.
        if (!TextUtils.isEmpty(device.getLicenseId())) {
            if (device.getDeviceStatus() != 1) {
                isPanelOffline = true;
            }
            license = DeviceList.getLicense(device.getLicenseId());
            if (license != null) {
                isLicenseUnavailable = license.isUnavailable();
            }
        }
        // Any one of these conditions is enough to cover the thumbnail and show the hint, and the
        // same flag is passed to SetImage.
        boolean isShowCoverCover = isOnlyEntrance || !device.isBindDevice()
                || !device.isShowOnline() || isLicenseUnavailable || isPanelOffline;
        // en:show device thumbnail
        String path = getLocalDeviceSnapshot(device, channel);
        SystemUtil.SetImage(ivThumbnail.getContext(), ivThumbnail, path, isShowCoverCover);
        tvHint.setVisibility(isShowCoverCover ? View.VISIBLE : View.GONE);
        ivCoverCover.setVisibility(isShowCoverCover ? View.VISIBLE : View.GONE);
        int stringId;
        // The first matching case wins, so an unavailable license outranks an offline panel: a
        // license device with both gets the license text, not key_cloud_doorbell_panel_not_active.
        // The text is set even when the hint stays hidden.
        if (isLicenseUnavailable) {
            stringId = getLicenseUnavailableHint(license);
        } else if (isOnlyEntrance) {
            stringId = R.string.key_cloud_doorbell_license_entrance_no_device;
        } else if (device.isLicenseDevice() && isPanelOffline) {
            stringId = R.string.key_cloud_doorbell_panel_not_active;
        } else if (device.isBindDevice()) {
            stringId = R.string.key_offline;
        } else if (device.isShareDevice()) {
            stringId = R.string.key_share_cancel;
        } else {
            stringId = R.string.key_enter_password;
        }
        tvHint.setText(stringId);
        // Because && binds tighter than ||, an offline panel hides the status icon only on license
        // devices. When the icon is shown, p2p online outranks LAN online, and otherwise the
        // offline icon is used.
        boolean isHide = isLicenseUnavailable || isOnlyEntrance
                || isPanelOffline && device.isLicenseDevice();
        ivStatus.setVisibility(isHide ? View.GONE : View.VISIBLE);
        if (isHide) {
            return;
        }
        if (device.isP2pShowOnline()) {
            ivStatus.setImageResource(R.drawable.device_status_p2p_online);
        } else if (device.isLanOnline()) {
            ivStatus.setImageResource(R.drawable.device_status_lan_online);
        } else {
            ivStatus.setImageResource(R.drawable.device_status_offline_all);
        }
    }

    // Prefers the locally saved snapshot, falls back to the SDK thumbnail of the channel
    private static String getLocalDeviceSnapshot(Device device, Channel channel) {
        // License devices are keyed by their entrance device id and other devices by cid, and the
        // same name is rebuilt for the returned path.
        File localSnapshot = new File(AppVariates.deviceThumbnailDir,
                (device.isLicenseDevice() ? device.getEntranceDeviceId() : device.getCid()) + ".jpg");
        return localSnapshot.exists()
                ? AppVariates.deviceThumbnailDir + (device.isLicenseDevice()
                ? device.getEntranceDeviceId() : device.getCid()) + ".jpg"
                : QvOpenSDK.getInstance().getAddressThumbnailDir()
                + DeviceHelper.getInstance().getSnapThumbnailName(channel);
    }

}
