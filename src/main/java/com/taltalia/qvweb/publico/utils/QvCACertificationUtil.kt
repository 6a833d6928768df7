package com.taltalia.qvweb.publico.utils

import com.taltalia.publico.utils.LogUtil

/**
 * Called after a TLS failure: the clients and socket factories built on the custom CA files are
 * dropped, so the next request reads the CA files again.
 */
object QvCACertificationUtil {
    fun updateCACertification() {
        LogUtil.i("update ca certification")
        OkHttpUtil.clearCAClients()
    }
}
