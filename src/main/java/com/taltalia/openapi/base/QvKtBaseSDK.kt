/*
 * Adds suspending versions of the callback-based user and user-plus-device checks from QvBaseSDK.
 * Each suspends until the continuation handed to its two callback objects is resumed.
 */
package com.taltalia.openapi.base

import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.publico.entity.QvUser
import kotlin.coroutines.suspendCoroutine

open class QvKtBaseSDK: QvBaseSDK() {

    protected suspend fun checkUser(): QvResult<QvUser?> {
        // A continuation can be resumed only once, and a second resume throws
        // IllegalStateException.
        return suspendCoroutine { block ->
            checkUser(CheckUserCallbackA(block), CheckUserCallbackB(block))
        }
    }

    protected suspend fun  checkUserAndDevice(serverId: String): QvResult<Pair<QvUser, QvDevice?>> {
        return suspendCoroutine { block ->
            checkUserAndDevice(serverId, CheckUserAndDeviceCallbackA(block), CheckUserAndDeviceCallbackB(block))
        }
    }
}
