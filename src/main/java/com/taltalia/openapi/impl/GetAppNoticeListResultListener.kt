/*
 * Turns a raw notice list result into a list of QvAppNoticeInfo for the caller's listener. The
 * listener gets exactly one result: the mapped list, -1 when mapping fails, or the original error
 * code.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeInfoRes

class GetAppNoticeListResultListener<T>(private val loadListener: LoadListener<List<QvAppNoticeInfo>>) : LoadListener<T> {

    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()) {
            // The list cast is unchecked, so an element of the wrong type, or a null
            // clientNoticeId, level, status or publishTime, throws inside map and lands in the
            // catch. An empty list maps to an empty success.
            val mapped = try {
                QvResult(
                        (result.result as List<QvAppNoticeInfoRes>).map {
                            QvAppNoticeInfo(it.clientNoticeId!!,
                                    it.title,
                                    it.intro,
                                    it.level!!,
                                    it.status!!,
                                    it.publishTime!!,
                                    it.endTime)
                        })
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                loadListener.onResult(QvResult(-1))
                // Returning here stops the listener from also getting the mapped result below.
                return
            }
            loadListener.onResult(mapped)
        } else
            loadListener.onResult(QvResult(result.code))
    }

}
