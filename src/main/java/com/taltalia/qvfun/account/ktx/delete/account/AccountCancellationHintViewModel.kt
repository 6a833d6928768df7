/*
 * Asks the repository to send the code for deleting the signed-in account and posts the result to
 * sendCodeRetLiveData. A blank account ends the request with only a log line, so nothing is
 * posted.
 */
package com.taltalia.qvfun.account.ktx.delete.account

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.auth.AuthConfigRepository
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import com.taltalia.qvlib.util.LogUtil

class AccountCancellationHintViewModel(private val repository: AuthConfigRepository) : BaseViewModel() {

    val sendCodeRetLiveData = MutableLiveData<Int>()

    fun sendUnregisterAccountCode() {
        launch {
            if (TextUtils.isEmpty(AppVariates.user.account)) {
                LogUtil.i("account is null")
                return@launch
            }

            // true when the account is not an e-mail address
            val isPhoneAccount = !AppVariates.user.account.contains("@")
            val ret = repository.sendUnregisterAccountCode(isPhoneAccount)
            // Success and 100101146 are both posted as they are, so the observer must tell them
            // apart by value; any other code goes to showResult and nothing is posted.
            when {
                ret.retSuccess() -> sendCodeRetLiveData.value = ret
                ret == 100101146 -> {
                    sendCodeRetLiveData.value = ret
                }
                else -> showResult(ret)
            }
        }
    }

}
