package com.taltalia.openapi.base

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.publico.entity.QvUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Continuation ends of QvKtBaseSDK: the A classes resume with the failure code of a check, the B
 * classes with what a passed check hands over.
 */
class CheckUserCallbackA(private val block: Continuation<QvResult<QvUser?>>) : LoadListener<Any?> {
    override fun onResult(result: QvResult<Any?>) {
        block.resume(QvResult(result.code))
    }
}

class CheckUserCallbackB(private val block: Continuation<QvResult<QvUser?>>) : CheckUserCallBack {
    override fun onCheck(user: QvUser?) {
        block.resume(QvResult(user))
    }
}

class CheckUserAndDeviceCallbackA(private val block: Continuation<QvResult<Pair<QvUser, QvDevice?>>>) : LoadListener<Any?> {
    override fun onResult(result: QvResult<Any?>) {
        block.resume(QvResult(result.code))
    }
}

class CheckUserAndDeviceCallbackB(private val block: Continuation<QvResult<Pair<QvUser, QvDevice?>>>) : CheckUserDeviceCallBack {
    override fun onCheck(device: QvDevice?, user: QvUser) {
        block.resume(QvResult(Pair(user, device)))
    }
}
