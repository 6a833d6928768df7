/*
 * Turns a successful result holding a list of QvGetUserDevicesCloudStorageStatusRes into one
 * QvUserDevicesCloudStorageStatusInfo for the wrapped listener. Failed results pass their code on
 * unchanged.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvUserDeviceCloudStorageStatus
import com.taltalia.qvweb.openapitdk.bean.QvUserDevicesCloudStorageStatusInfo
import com.taltalia.qvweb.openapitdk.bean.response.QvGetUserDevicesCloudStorageStatusRes

class GetUserDevicesCloudStorageStatusResultListener<T> (private val loadListener: LoadListener<QvUserDevicesCloudStorageStatusInfo>) : LoadListener<T> {

    override fun onResult(result: QvResult<T>) {
        if (result.retSuccess()){
            val mapped = try {
                // The list cast is unchecked, so a wrong element type only throws when map reads
                // an item, which is still inside the try.
                val data =result.result as List<QvGetUserDevicesCloudStorageStatusRes>

                // Items keep their order. Two responses give two statuses, and an empty list gives
                // an info with no statuses that still counts as a success.
                val userDevicesCloudStorageStatusInfo = QvUserDevicesCloudStorageStatusInfo(data.map {
                    QvUserDeviceCloudStorageStatus(
                        it.devId,it.devCloudStorageStatus,it.userDevStatus
                    )
                })
                QvResult(userDevicesCloudStorageStatusInfo)
            }catch (e: Exception){
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                // The return makes code -1 the only callback for this result.
                loadListener.onResult(QvResult(-1))
                return
            }
            loadListener.onResult(mapped)
        }else{
            loadListener.onResult(QvResult(result.code))
        }

    }
}
