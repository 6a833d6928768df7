/*
 * Unwraps a QvCommonOpenApiResp result for listener. A successful call with code 0 and non-null
 * data yields QvResult(data), and code 0 without data yields QvResult(-1). Any other response
 * code, or a failed call's code, is mapped through manager.getCode first.
 */
package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult

class SendRequestDataListener(
    private val listener: LoadListener<Any>,
    private val manager: QvBaseOAuth2Manager
) : LoadListener<Any?> {

    override fun onResult(result: QvResult<Any?>) {
        if (result.retSuccess()) {
            if ((result.result as QvCommonOpenApiResp<*>).code == 0) {
                (result.result as QvCommonOpenApiResp<*>).data?.let { data ->
                    listener.onResult(QvResult(data))
                } ?: run {
                    listener.onResult(QvResult(-1))
                }
            } else {
                listener.onResult(QvResult(manager.getCode((result.result as QvCommonOpenApiResp<*>).code)))
            }
        } else {
            listener.onResult(QvResult(manager.getCode(result.code)))
        }
    }
}
