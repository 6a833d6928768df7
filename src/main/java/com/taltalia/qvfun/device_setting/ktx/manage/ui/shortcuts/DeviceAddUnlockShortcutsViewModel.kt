/*
 * Builds the list of channels and door locks a user can pick for a pinned unlock shortcut, then
 * creates that shortcut. initData picks edit or new mode, and both go through getChannelLockData.
 * getChannelLockData takes attachment info from the device itself or from the repository and keeps
 * only enabled channels that have enabled locks. It hands the result to a callback, then
 * updateChannelBeanList copies it into channelBeanList and posts true to channelLockInfoLiveDate.
 * createUnlockShortcut builds a shortcut id and asks the launcher to pin a shortcut whose intent
 * carries the unlock target as JSON.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.core.export.RouterService
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutBean
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo
import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvGsonUtil

class DeviceAddUnlockShortcutsViewModel(private val repository: DeviceConfigRepository) :
    BaseDeviceViewModel() {

    /**
     * Shared with the UI and replaced as a whole on each load; read it after
     * channelLockInfoLiveDate fires.
     */
    val channelBeanList = ArrayList<AddUnlockQrCodeChannelBean>()
    /**
     * Only ever set to true, meaning the list is ready, even when it is empty.
     */
    val channelLockInfoLiveDate = MutableLiveData<Boolean>()

    /**
     * Holds the callback from the latest getChannelLockData call so retry can repeat the same
     * load; retry must not run before that first call.
     */
    lateinit var block: (channelBeanList: List<AddUnlockQrCodeChannelBean>) -> Unit

    /**
     * Flattens the channels and sub-locks of device-held attachment info into selectable beans,
     * then runs block and publishes the result.
     */
    private fun checkAttachmentInfo(
        device: Device, attachmentInfo: DeviceAttachmentInfo,
        block: (channelBeanList: List<AddUnlockQrCodeChannelBean>) -> Unit
    ) {
        val beanList = ArrayList<AddUnlockQrCodeChannelBean>()
        // A null channel list publishes an empty list, but block is not invoked, so edit mode
        // marks nothing.
        if (attachmentInfo.channelList == null) {
            LogUtil.i("attachment info is null")
            updateChannelBeanList(beanList)
            return
        }
        for (subChannel in attachmentInfo.channelList) {
            var qrCodeChannelBean: AddUnlockQrCodeChannelBean? = null
            if (subChannel.isEnable && subChannel.subLockList != null) {
                for (subLock in subChannel.subLockList) {
                    if (subLock.isEnable) {
                        // The bean is created only at the first enabled lock, so a channel whose
                        // locks are all disabled is left out. For example, locks [enabled,
                        // disabled] give a bean with one lock.
                        if (qrCodeChannelBean == null) {
                            qrCodeChannelBean = AddUnlockQrCodeChannelBean()
                            qrCodeChannelBean.channelNum = subChannel.id
                            // License devices show the device name instead of the channel name.
                            qrCodeChannelBean.channelName =
                                if (device.isLicenseDevice) device.deviceName else subChannel.name
                        }
                        val lockInfo = AddUnlockQrCodeChannelBean.Lock()
                        lockInfo.code = subLock.code
                        lockInfo.lockNum = subLock.id
                        lockInfo.lockName = subLock.name
                        lockInfo.isSelected = false
                        qrCodeChannelBean.lockList.add(lockInfo)
                    }
                }
            }
            qrCodeChannelBean?.let { beanList.add(it) }
        }
        // Runs block before publishing so that edit-mode selections already sit on the shared Lock
        // objects when observers read the list.
        block.invoke(beanList)
        updateChannelBeanList(beanList)
    }

    /**
     * A non-null shortcutInfo means edit mode, which preselects its lock; null starts a blank new
     * shortcut.
     */
    fun initData(shortcutInfo: UnlockShortcutInfo?) {
        if (shortcutInfo != null) {    // 有值是修改模式，无值是新建模式
            editUnlockShortcut(shortcutInfo)
        } else {
            getChannelLockData()
        }
    }

    /**
     * Repeats the last load with the same callback, so edit-mode marking is redone too.
     */
    override fun retry() {
        getChannelLockData(block)
    }

    /**
     * Loads the list and marks the lock whose channelNum and lockNum both match the existing
     * shortcut; the break stops after the first match within a channel.
     */
    private fun editUnlockShortcut(shortcutInfo: UnlockShortcutInfo) {
        getChannelLockData {
            for (channelBean in it) {   //标记已选中的通道和门锁
                if (channelBean.channelNum == shortcutInfo.channelNum) {
                    for (lock in channelBean.lockList) {
                        if (lock.lockNum == shortcutInfo.lockNum) {
                            lock.isSelected = true
                            break
                        }
                    }
                }
            }
        }
    }

    private fun getChannelLockData(
        block: (channelBeanList: List<AddUnlockQrCodeChannelBean>) -> Unit = { }
    ) {
        // Remembered so that retry reuses this callback.
        this.block = block
        val device = DeviceList.getDevice(uid)
        // License devices use their service attachment info directly, with no repository call.
        if (device != null && device.isLicenseDevice) {
            checkAttachmentInfo(device, device.deviceServiceAttachmentInfo, block)
            return
        }
        // Devices without QR-code unlock that already hold server-first attachment info skip the
        // repository fetch.
        if (device != null && (!device.deviceAbility.isSupportQrCodeUnlock) && device.deviceAttachmentInfoServerFirst != null) {
            checkAttachmentInfo(device, device.deviceAttachmentInfoServerFirst, block)
        } else {
            // Otherwise asks the repository for attachment info. This path reads lockList rather
            // than subLockList, but filters and names the same way.
            getDeviceInfo(
                { repository.getDeviceAttachmentInfo(uid) },
                {
                    // 遍历设备的通道和门锁信息
                    val beanList = ArrayList<AddUnlockQrCodeChannelBean>()
                    // return@getDeviceInfo leaves only this result lambda, after the empty list
                    // has been published.
                    if (it.channelList == null) {
                        LogUtil.i("attachment info is null")
                        updateChannelBeanList(beanList)
                        return@getDeviceInfo
                    }
                    for (subChannel in it.channelList) {
                        var qrCodeChannelBean: AddUnlockQrCodeChannelBean? = null
                        if (subChannel.isEnable && subChannel.lockList != null) {
                            for (subLock in subChannel.lockList) {
                                if (subLock.isEnable) {
                                    if (qrCodeChannelBean == null) {
                                        qrCodeChannelBean = AddUnlockQrCodeChannelBean()
                                        qrCodeChannelBean.channelNum = subChannel.id
                                        qrCodeChannelBean.channelName =
                                            if (device.isLicenseDevice) device.deviceName else subChannel.name
                                    }
                                    val lockInfo = AddUnlockQrCodeChannelBean.Lock()
                                    lockInfo.code = subLock.code
                                    lockInfo.lockNum = subLock.id
                                    lockInfo.lockName = subLock.name
                                    lockInfo.isSelected = false
                                    qrCodeChannelBean.lockList.add(lockInfo)
                                }
                            }
                        }
                        qrCodeChannelBean?.let { bean -> beanList.add(bean) }
                    }
                    block.invoke(beanList)
                    updateChannelBeanList(beanList)
                }
            )
        }
    }

    private fun updateChannelBeanList(beanList: List<AddUnlockQrCodeChannelBean>) {
        channelBeanList.clear()
        channelBeanList.addAll(beanList)
        // LiveData.value must be set on the main thread.
        channelLockInfoLiveDate.value = true
    }

    /**
     * License devices are addressed by entranceDeviceId instead of uid, both in the shortcut id
     * and in the intent payload.
     */
    fun createUnlockShortcut(context: Context, name: String, channelNum: Int, lockNum: Int) {
        val uid = if (device.isLicenseDevice) {
            device.entranceDeviceId
        } else uid
        // The id is formatted as uid_channel_lock_index; for example, uid A1, channel 2, lock 3
        // and index 5 give "A1_2_3_5".
        val id = "${uid}_${channelNum}_${lockNum}_${SpUtil.getInstance().appShortcutIndex}"
        val unlockShortcut = UnlockShortcutInfo(
            id = id,
            deviceUid = uid!!,
            channelNum = channelNum,
            lockNum = lockNum,
            name = name,
        )
        LogUtil.i("createPinShortcut")
        // When the launcher cannot pin shortcuts, the method does nothing and reports nothing.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val builder = ShortcutInfoCompat.Builder(context, unlockShortcut.id)
                .setShortLabel(unlockShortcut.name)
                .setLongLabel(unlockShortcut.name)
                .setIcon(IconCompat.createWithResource(context, com.taltalia.qvfun.core.R.drawable.btn_unlock1_pre))
            // 点击快捷方式进入启动页，并携带开锁信息
            val intent = Intent(context, RouterService.mCommonActivity()?.loadingActivity)
            intent.putExtra(
                "intent_unlock_shortcut_info",
                QvGsonUtil.getInstance().toJson(
                    UnlockShortcutBean(uid, unlockShortcut.channelNum, unlockShortcut.lockNum, device.licenseId)
                )
            )
            // Shortcut intents must have an action set, or the platform rejects the shortcut.
            intent.action = Intent.ACTION_VIEW
            // A null callback means the caller gets no notice of whether the user accepted the
            // pin.
            ShortcutManagerCompat.requestPinShortcut(context, builder.setIntent(intent).build(), null)
        }
    }

    /**
     * Reads the name from the base class's device, not from the list loaded here.
     */
    fun getDeviceName(): String {
        return device.deviceName
    }

}
