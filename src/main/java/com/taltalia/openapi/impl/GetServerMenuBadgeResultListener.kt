/*
 * Turns a raw server result into a badge result for the wrapped listener. On success the response
 * is cast and mapped, with a missing feedback badge counted as zero. A server failure passes its
 * own code through, and the wrapped listener is called once per onResult.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvGetServerMenuBadgeInfo
import com.taltalia.qvweb.openapitdk.bean.response.QvGetServerMenuBadgeRes

class GetServerMenuBadgeResultListener<T>(private val loadListener: LoadListener<QvGetServerMenuBadgeInfo>) : LoadListener<T> {

    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()) {
            val mapped = try {
                with(result.result as QvGetServerMenuBadgeRes){
                    QvResult(
                        QvGetServerMenuBadgeInfo(
                            userId,
                            feedbackBadge?:0
                        )
                    )
                }
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                // A response of another type lands here and is reported as -1.
                loadListener.onResult(QvResult(-1))
                return
            }
            // Called outside the try, so an exception thrown by the downstream listener is not
            // caught here and reported a second time as -1.
            loadListener.onResult(mapped)
        } else
            loadListener.onResult(QvResult(result.code))
    }

}
