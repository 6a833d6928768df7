/*
 * Converts a notice-detail response into QvAppNoticeDetail and forwards it to loadListener. Each
 * onResult sends exactly one result: the detail, -1 when conversion fails, or the server's failure
 * code.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeDetailRes

internal class GetAppNoticeDetailResultListener(private val loadListener: LoadListener<QvAppNoticeDetail>): LoadListener<Any> {
    override fun onResult(result: QvResult<Any>) {
        if (result.retSuccess()) {
            val mapped = try {
                // A result that is not a QvAppNoticeDetailRes throws ClassCastException, which the
                // catch turns into -1.
                val data = (result.result as QvAppNoticeDetailRes).let {
                    // A null clientNoticeId, level, status or publishTime makes `!!` throw and
                    // becomes -1. title, intro, content and endTime may stay null.
                    QvAppNoticeDetail(
                        it.clientNoticeId!!,
                        it.title,
                        it.intro,
                        it.content,
                        it.level!!,
                        it.status!!,
                        it.publishTime!!,
                        it.endTime
                    )
                }
                QvResult(data)
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                loadListener.onResult(QvResult(-1))
                // Returning here keeps loadListener from being called a second time below.
                return
            }
            loadListener.onResult(mapped)
        } else loadListener.onResult(QvResult(result.code))
    }
}
