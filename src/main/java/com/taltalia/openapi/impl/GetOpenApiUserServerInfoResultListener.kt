/*
 * Maps a raw list of server info items into QvOpenApiServerUserInfoItem values for the caller's
 * listener. A failure code is passed on unchanged.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvOpenApiServerUserInfoItem
import com.taltalia.qvweb.openapitdk.bean.response.QvOpenApiServerUserInfoItemRes

class GetOpenApiUserServerInfoResultListener<T>(private val loadListener: LoadListener<List<QvOpenApiServerUserInfoItem>>) : LoadListener<T> {

    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()) {
            val mapped = try {
                QvResult(
                        (result.result as List<QvOpenApiServerUserInfoItemRes>).map {
                            // A null serverType or resultCode, or an element of the wrong type,
                            // throws and turns the whole result into -1. No partial list is sent.
                            QvOpenApiServerUserInfoItem(it.serverType!!,
                                    it.resultCode!!)
                        })
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                loadListener.onResult(QvResult(-1))
                // Returns so the failed mapping is reported only once.
                return
            }
            loadListener.onResult(mapped)
        } else
            loadListener.onResult(QvResult(result.code))
    }

}
