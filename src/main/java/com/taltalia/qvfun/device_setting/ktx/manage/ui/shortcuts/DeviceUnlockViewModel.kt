/*
 * Turns a JSON unlock request into either a cloud doorbell unlock or a direct device unlock, and
 * reports outcomes as string resource ids on messageLiveData. checkUnlock is the entry point: it
 * checks network and login, parses the request, and branches on whether field l is set. The cloud
 * path may first wait up to ten seconds for a login callback before calling the doorbell service.
 * The device path checks the device's state and its channel and lock settings, then asks the
 * repository to unlock. A -10028 result raises a password prompt whose answer returns through
 * startUnlocking, and on success that password is stored on the device for later direct unlocks.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltalia.common.base.App
import com.taltalia.oauth2.common.resumeWithEx
import com.taltalia.openapi.QvUserHelper
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.export.RouterService
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutBean
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.AppInfo
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.publico.entity.QvUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceUnlockViewModel(
    private val repository: DeviceConfigRepository
): BaseViewModel() {

    /**
     * Carries string resource ids, which the observer turns into user messages.
     */
    val messageLiveData = MutableLiveData<Int>()
    /**
     * Holds device id, channel and function, so the password screen can retry the same unlock.
     */
    val enterPwdLiveData = MutableLiveData<Triple<String, Int, Int>>()
    /**
     * Set to true only by setTimeout, after its ten-second delay.
     */
    val loginTimeOutLiveData = MutableLiveData<Boolean>()
    /**
     * Starts true and is read or changed only through isUnlocking and setUnlocking; nothing else
     * in this class uses it.
     */
    private var isUnlocking = true
    var loginTimeOut: Boolean = false
    /**
     * Assigned only on the wait-for-login branch of startCloudDoorbellUnlock; reading it before
     * that branch has run throws.
     */
    lateinit var loginListener: QvUserHelper.QvUserLoginListener

    private fun startCloudDoorbellUnlock(licenseId: String, entranceId: String, lockNum: Int) {
        launch {
            // Already logged in, so the unlock runs at once with no listener.
            if (AppVariates.isLoginSuccess) {
                doCloudDoorbellUnlock(licenseId, entranceId, lockNum)
            } else {
                // Wait up to 10 seconds for the user login to complete
                val user = withTimeoutOrNull(10000L) {
                    // If no login arrives within 10000 ms, withTimeoutOrNull cancels this wait and
                    // returns null, which the check below turns into an unlock failure.
                    suspendCancellableCoroutine { continuation ->
                        loginListener = object : QvUserHelper.QvUserLoginListener {
                            override fun onLogin(user: QvUser) {
                                LogUtil.i(" on login success")
                                // The listener removes itself on the first login, so a later login
                                // event cannot resume the continuation a second time.
                                QvUserHelper.getInstance().removeUserLoginInterface(loginListener)
                                continuation.resumeWithEx(user)
                            }

                            // A logout does not resume the wait, so the timeout still decides the
                            // outcome.
                            override fun onLogout() {
                                LogUtil.i("on logout")
                            }

                        }
                        QvUserHelper.getInstance().addUserLoginInterface(loginListener)
                    }
                }
                LogUtil.i("wait login result:${user != null}")
                // This second removal covers the timeout case, where onLogin never ran and the
                // listener would otherwise stay registered.
                QvUserHelper.getInstance().removeUserLoginInterface(loginListener)
                if (user == null) {
                    messageLiveData.setValue(R.string.key_unlock_fail)
                } else {
                    doCloudDoorbellUnlock(licenseId, entranceId, lockNum)
                }
            }
        }
    }

    private fun startUnlock(uid: String, channel: Int, lock: Int) {
        val mDevice = DeviceList.getDevice(uid)
        // Unlocking needs both the device capability and the user's permission on that device.
        if (mDevice.deviceAbility.isSupportUnlock && mDevice.checkPermissionOfAllowUnlock()) {
            directUnlocking(uid, channel, lock, mDevice!!)
        } else {
            messageLiveData.setValue(R.string.key_device_feature_not_support)
        }
    }

    /**
     * 通过云端门铃服务开锁并显示结果
     *
     * @param lincenseId   licenseId
     * @param entranceCode entranceCode
     */
    private suspend fun doCloudDoorbellUnlock(lincenseId: String, entranceCode: String, channel: Int) {
        // suspendCoroutine turns the doorbell callback into a suspend call and resumes this
        // coroutine with its raw result; the wait has no timeout of its own.
        val ret = suspendCoroutine { continuation ->
            RouterService.mCloudDoorbell {
                it.cloudDoorbellUnlock(lincenseId, entranceCode, channel) { ret ->
                    continuation.resumeWithEx(ret)
                }
            }
        }
        // DeviceHelper maps the raw doorbell result to the message id shown to the user.
        messageLiveData.value = DeviceHelper.getInstance().dealWithCloudDoorbellUnlockRet(ret)
    }

    private fun checkCloudDoorbell(shortcutTag: UnlockShortcutBean) {
        try {
            // On this path the lock number comes from field i, and field c is not read.
            val channel = shortcutTag.i.toInt()
            startCloudDoorbellUnlock(shortcutTag.l!!, shortcutTag.u, channel)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            // A non-numeric i, or any other exception thrown while starting the unlock, is
            // reported as a plain unlock failure.
            messageLiveData.setValue(R.string.key_unlock_fail)
        }
    }

    /**
     * 开始远程开锁，或者跳转到输入开锁密码页面
     *
     * @param device   设备实体
     * @param channel  开锁通道号
     * @param function 开锁功能码
     */
    private fun directUnlocking(devID: String, channel: Int, function: Int, device: Device) {
        launch {
            // Sends the password saved by startUnlocking after an earlier success, so a device
            // unlocked once before needs no new prompt; with none saved yet the device asks for it.
            val ret = repository.shortcutUnlock(devID, channel, function, device.unlockPassword ?: "")
            // Unlike startUnlocking, the password prompt here gets device.cid rather than the id
            // that was passed in.
            when (ret) {
                -10029 -> messageLiveData.setValue(R.string.key_device_busy_hint)
                -10028 -> enterPwdLiveData.setValue(Triple(device.cid, channel, function))
                0 -> messageLiveData.setValue(R.string.key_unlock_success)
                else -> showResult(ret)
            }
        }
    }

    /**
     * Every failed check posts one message and returns, except a request that cannot be parsed or
     * has an empty u, which ends without any message.
     */
    fun checkUnlock(unlockShortInfo: String) {
        if (!QvNetUtil.isNetworkConnected(App.getInstance())) {
            messageLiveData.setValue(R.string.key_general_network_unavailable)
            return
        }

        val name = AppInfo.getInstance().username
        val password = AppInfo.getInstance().password
        // In no-login mode the stored username and password are not required.
        if (!AppVariates.isNoLoginMode() && (TextUtils.isEmpty(name) || TextUtils.isEmpty(
                password
            ))
        ) {
            messageLiveData.setValue(R.string.key_not_login_int)
            return
        }

        val shortcutTag =
            QvGsonUtil.getInstance().fromJson(unlockShortInfo, UnlockShortcutBean::class.java)
        if (shortcutTag == null || TextUtils.isEmpty(shortcutTag.u)) {
            return
        }

        // A non-empty l sends the request to the cloud doorbell path and skips all device checks
        // below.
        if (!TextUtils.isEmpty(shortcutTag.l)) {
            checkCloudDoorbell(shortcutTag)
            return
        }

        val device = DeviceList.getDevice(shortcutTag.u)
        if (null == device) {
            messageLiveData.setValue(R.string.key_shortcut_device_was_deleted)
            return
        }
        // Shortcut unlocking needs the device's no-password unlock switch to be on.
        if (!device.isDeviceSwitchStateNoPasswordUnlock) {
            messageLiveData.setValue(R.string.key_open_quickly_unlock)
            return
        }
        // An unbound device gets a different message depending on whether it was shared with this
        // user.
        if (!device.isBindDevice) {
            if (device.isShareDevice) {
                messageLiveData.setValue(R.string.key_share_cancel)
            } else {
                messageLiveData.setValue(R.string.key_ret_auth_device_auth_incorrect)
            }
            return
        }

        val deviceAttachmentInfo = device.deviceAttachmentInfoServerFirst
        try {
            val channel: Int = shortcutTag.c.toInt()
            val lock: Int = shortcutTag.i.toInt()
            // The enable checks run only when attachment info knows the channel. For example, with
            // c="1" and i="2", if channel 1 is unknown both checks are skipped and startUnlock(u,
            // 1, 2) runs directly.
            if (deviceAttachmentInfo != null && deviceAttachmentInfo.getChannel(channel) != null) {
                if (!deviceAttachmentInfo.isChannelEnable(channel)) {
                    messageLiveData.setValue(R.string.key_channel_disable)
                    return
                }
                if (!deviceAttachmentInfo.getChannel(channel).isLockEnable(lock)) {
                    messageLiveData.setValue(R.string.key_lock_disable)
                    return
                }
            }

            startUnlock(shortcutTag.u, channel, lock)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            messageLiveData.setValue(R.string.key_unlock_fail)
        }
    }

    fun setTimeout() {
        // The delay runs on the IO dispatcher, so the result is sent with postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            delay(10 * 1000L)
            loginTimeOut = true
            loginTimeOutLiveData.postValue(true)
        }
    }

    fun isUnlocking() = isUnlocking

    fun setUnlocking(isUnlocking: Boolean) {
        this.isUnlocking = isUnlocking
    }

    /**
     * Called with a password the user typed after a -10028 prompt; a second -10028 raises the
     * prompt again with the same values.
     */
    fun startUnlocking(uid: String, channel: Int, function: Int, password: String) {
        launch {
            val ret = repository.shortcutUnlock(uid, channel, function, password)
            when (ret) {
                -10029 -> messageLiveData.value = (R.string.key_device_busy_hint)
                -10028 -> enterPwdLiveData.value = (Triple(uid, channel, function))
                0 -> {
                    messageLiveData.value = (R.string.key_unlock_success)

                    // Storing the accepted password lets directUnlocking send it on later shortcut
                    // unlocks of this device.
                    DeviceList.getDevice(uid)?.let {
                        it.unlockPassword = password
                        it.save()
                    }
                }

                else -> showResult(ret)
            }
        }
    }
}
