/*
 * Completes account deletion: unregisterAccount submits the code and, on success, drops the
 * signed-in user, app info and stored devices before posting to unregisterAccountLiveData. A
 * resent code starts setTimeout's countdown into countDownLiveData; failures go to showResult
 * instead.
 */
package com.taltalia.qvfun.account.ktx.delete.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.account.R
import com.taltalia.qvfun.account.ktx.base.BaseAccountViewModel
import com.taltalia.qvfun.auth.AuthConfigRepository
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.AppInfo
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvlib.util.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AccountCancellationViewModel(private val repository: AuthConfigRepository) : BaseAccountViewModel() {

    val unregisterAccountLiveData = MutableLiveData<Int>()
    val countDownLiveData = MutableLiveData<Int>()

    /**
     * Set only by setTimeout(true), so setTimeout(false) must not come first or the lateinit
     * access throws.
     */
    lateinit var countDownJob: Job

    companion object {
        const val TIME_OUT = 60
    }

    fun unregisterAccount(code: String) {
        launch {
            val ret = repository.unregisterAccount(code)
            if (ret.retSuccess()) {
                // The session is cleared before the result is posted, so observers of
                // unregisterAccountLiveData already see no user.
                AppVariates.user = null
                AppVariates.isLoginSuccess = false
                clearLocalData()
                unregisterAccountLiveData.value = ret
            } else {
                showResult(ret)
            }
        }
    }

    private fun clearLocalData() {
        AppInfo.getInstance().clearAppInfo()
        // Only LAN-added devices get a background unbind; all entries, of any type, are then
        // removed from the shared list.
        DeviceList.mList.forEach {
            if (it.isLanAddType()) {
                DeviceHelper.getInstance().cancelBindDeviceBackground(it)
            }
        }
        DeviceList.mList.clear()
    }

    fun retrySendUnregisterAccountCode() {
        launch {
            // by SMS for a phone account (mode 1), as the hint screen sends the first code
            val ret = repository.sendUnregisterAccountCode(accountInfo.mode == 1)
            when {
                // Unlike the hint screen, 100101146 posts nothing here and only shows a message.
                ret.retSuccess() -> setTimeout(true)
                ret == 100101146 -> {
                    showMessage(R.string.key_send_fail_account_exist_device_hint)
                }

                else -> showResult(ret)
            }
        }
    }

    fun setTimeout(isStart: Boolean) {
        if (isStart) {
            // Counting from 60 down to 0 posts 61 values about a second apart; the loop stops
            // after 0 or once the job is cancelled.
            var time = TIME_OUT
            countDownJob = viewModelScope.launch(Dispatchers.Main) {
                while (time >= 0 && isActive) {
                    countDownLiveData.postValue(time)
                    LogUtil.i("countDown time:$time")
                    delay(1000)
                    time--
                }
            }
        } else {
            countDownJob.cancel()
        }
    }
}
