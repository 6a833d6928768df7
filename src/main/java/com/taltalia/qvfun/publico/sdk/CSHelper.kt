/*
 * Cloud-storage helpers that read the shared device list and the current user in AppVariates. They
 * find devices that can still be bound, refresh the user's package info from the cloud SDK, map a
 * usage status code to a display string, and check whether a device is covered by the package. The
 * package info stored by getAccountPackageInfo is what isEnableDevice later reads, and a
 * MessageAccountPackageEvent is posted when it is stored.
 */
package com.taltalia.qvfun.publico.sdk

import com.taltalia.cloud.openapi.QvCloudStorageSDK
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo
import com.taltalia.common.base.App
import com.taltalia.publico.common.LoadListener
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.BindStorageDeviceBean
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.entity.eventBus.MessageAccountPackageEvent
import org.greenrobot.eventbus.EventBus

object CSHelper {

    /**
     * 查找支持云存储绑定的设备
     *
     * @param boundDevIdList 已经绑定的设备cid集合
     * @return 可绑定列表
     */
    fun getAbleBindStorageDevList(boundDevIdList: List<String>): List<BindStorageDeviceBean> {
        val deviceList = ArrayList<BindStorageDeviceBean>()
        run {
            // A device is skipped when it is shared, lacks cloud storage ability, or its cid is
            // already in boundDevIdList; e.g. devices A, B (shared), C with bound list [C] give
            // only A. return@breaking acts as continue.
            DeviceList.mList.forEach breaking@{ nextDevice ->
                if (nextDevice.isShareDevice || !nextDevice.deviceAbility.isSupportCloudStorage) {
                    return@breaking
                }
                for (boundDvId in boundDevIdList) {
                    if (nextDevice.cid == boundDvId) {
                        return@breaking
                    }
                }
                deviceList.add(BindStorageDeviceBean(nextDevice))
            }
        }
        return deviceList
    }

    /**
     * 获取套餐信息
     *
     * @param listener Callback
     */
    fun getAccountPackageInfo(listener: LoadListener<QvCAccountPackageInfo>) {
        // The user id at request time is captured so that a result arriving after the user changed
        // is not stored on the new user.
        val userId = if (AppVariates.getUser() != null) AppVariates.getUser().getId() else ""
        QvCloudStorageSDK.getInstance().getAccountPackageInfo { result ->
            if (result.retSuccess() && AppVariates.getUser() != null
                && AppVariates.getUser().getId() == userId
            ) {
                AppVariates.getUser().accountPackageInfo = result.getResult()
                EventBus.getDefault().post(MessageAccountPackageEvent())
            }
            // The listener gets every result, whether or not it was stored.
            listener.onResult(result)
        }
    }

    fun getStorageUseStatusStr(storageUseStatus:Int): String {
        // storage use status codes returned by the cloud storage service
        val statusStrId = when (storageUseStatus) {
            0 -> R.string.key_cloudstorage_account_status_notused
            1 -> R.string.key_cloudstorage_account_status_normal
            2 -> R.string.key_cloudstorage_use_status_pause
            7 -> R.string.key_cancelled
            // Codes 3 to 6 and any other unlisted value fall back to the not-used string.
            8, 9 -> R.string.key_expired

            else -> R.string.key_cloudstorage_account_status_notused
        }
        return App.instance.getString(statusStrId)
    }

    fun isEnableDevice(device: Device?): Boolean {
        if (device != null && device.deviceAbility.isSupportCloudStorage
            && AppVariates.getUser() != null
            && AppVariates.getUser().getAccountPackageInfo() != null
            && AppVariates.getUser().accountPackageInfo.userPkgDevs != null
        ) {
            val devList = AppVariates.getUser().accountPackageInfo.userPkgDevs
            // The device is enabled only if its cid matches some package device's devCloudId. A
            // null device, missing ability or missing package data gives false.
            for (info in devList) {
                if (device.cid == info.devCloudId) {
                    return true
                }
            }
            return false
        }
        return false
    }

}
