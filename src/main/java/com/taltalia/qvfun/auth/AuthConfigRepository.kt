package com.taltalia.qvfun.auth

import com.taltalia.oauth2.common.resumeWithEx
import com.taltalia.openapi.QvOpenSDK

import kotlin.coroutines.suspendCoroutine

/**
 * The account's own settings on the cloud, as suspend calls that answer with the SDK's code (0 on
 * success).
 */
class AuthConfigRepository {
    /**
     * Has a verify code for deleting the account sent by SMS (byPhone) or by email.
     */
    suspend fun sendUnregisterAccountCode(byPhone: Boolean) = suspendCoroutine<Int> {
        QvOpenSDK.getInstance().accountUnregisterSendVerifyCode(byPhone, it::resumeWithEx)
    }

    /**
     * Deletes the logged-in account, with the verify code sent for that.
     */
    suspend fun unregisterAccount(code: String) = suspendCoroutine<Int> {
        QvOpenSDK.getInstance().accountUnregister(code, it::resumeWithEx)
    }
}
