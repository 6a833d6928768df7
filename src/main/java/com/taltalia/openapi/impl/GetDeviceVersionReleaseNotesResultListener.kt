/*
 * Converts a raw release notes response into a QvDeviceVersionReleaseNotesInfo and reports it to
 * the caller's listener. A success with bad data becomes -1, and a failure keeps its code.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo
import com.taltalia.qvweb.openapitdk.bean.response.QvDeviceVersionReleaseNotesRes

class GetDeviceVersionReleaseNotesResultListener<T>(private val loadListener: LoadListener<QvDeviceVersionReleaseNotesInfo>) :
    LoadListener<T> {

    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()) {
            val mapped = try {
                with(result.result as QvDeviceVersionReleaseNotesRes) {
                    // A null content, time or version becomes an empty string, and upgradeForced
                    // is copied as it is.
                    QvResult(QvDeviceVersionReleaseNotesInfo(content ?: "", time ?: "", version ?: "", upgradeForced))
                }
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                // Reached when the result is not a QvDeviceVersionReleaseNotesRes. The listener
                // then gets -1 and nothing else.
                loadListener.onResult(QvResult(-1))
                return
            }
            loadListener.onResult(mapped)
        } else{
            loadListener.onResult(QvResult(result.code))
        }
    }

}
