/*
 * Adapts a result of any type into a QvSysConfigRes result for the wrapped listener, which is
 * called once per result.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.response.QvSysConfigRes

class GetSysConfigResultListener<T> (private val loadListener: LoadListener<QvSysConfigRes>) : LoadListener<T> {
    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()) {
            // A null or differently typed payload makes this cast throw, so it is logged and
            // reported as code -1. The return then skips the success call.
            val mapped = try {
                QvResult((result.result as QvSysConfigRes))
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                loadListener.onResult(QvResult(-1))
                return
            }
            loadListener.onResult(mapped)
        } else
            loadListener.onResult(QvResult(result.code))
    }

}
