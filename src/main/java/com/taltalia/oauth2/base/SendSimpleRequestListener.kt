/*
 * Turns a typed load result into an integer code for a simple listener: on success it reports the
 * response's own code, or -1 if that code is null, and otherwise the failed result's code.
 */
package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult

internal class SendSimpleRequestListener<T> constructor(
    private val simpleLoadListener: SimpleLoadListener
) : LoadListener<T> {
    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()) {
            simpleLoadListener.onResult((result.result as QvCommonOpenApiSimpleResp).code ?: -1)
        } else {
            simpleLoadListener.onResult(result.code)
        }
    }
}
