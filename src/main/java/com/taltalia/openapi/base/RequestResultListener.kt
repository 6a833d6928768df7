/*
 * Forwards a QvResult to another LoadListener after passing a successful result's payload through
 * successCallBack.
 */
package com.taltalia.openapi.base

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil

class RequestResultListener(
    private val loadListener: LoadListener<Any?>,
    private val successCallBack: (Any?) -> Any?,
) : LoadListener<Any?> {
    override fun onResult(result: QvResult<Any?>) {
        if (result.retSuccess()) {
            // If the callback throws, the failure is logged and reported downstream as code -1
            // instead of a mapped value.
            val mapped = try {
                successCallBack(result.result)
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                loadListener.onResult(QvResult(-1))
                return
            }
            loadListener.onResult(QvResult(mapped))
        } else {
            // Failures pass on only the code; the payload is dropped.
            loadListener.onResult(QvResult(result.code))
        }
    }
}
