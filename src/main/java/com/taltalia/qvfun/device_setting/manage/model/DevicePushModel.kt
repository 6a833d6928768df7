package com.taltalia.qvfun.device_setting.manage.model

import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device_setting.manage.contract.DevicePushContract
import com.taltalia.qvfun.publico.base.BaseDeviceModel
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

/**
 *    Desc: Push 页面 Model 层实现类
 */
class DevicePushModel : BaseDeviceModel(), DevicePushContract.Model {

    override fun requestThirdPushInfo(uId: String?, listener: LoadListener<QvAlarmQueryThirdPushInfo?>?) {
        // The SDK code is passed on with the info; a null info on success still needs a check of
        // result.result.
        QvDeviceSDK.getInstance().getPushMessageInfo(uId) { result ->
            val info = result.result as QvAlarmQueryThirdPushInfo?
            listener?.onResult(QvResult(result.code, info))
        }
    }

    override fun requestUpdatePushMessage(
        uId: String?,
        info: QvAlarmQueryThirdPushInfo?,
        listener: SimpleLoadListener?
    ) {
        // The SDK code is passed on unchanged; the presenter treats 0 as success.
        QvDeviceSDK.getInstance().setPushMessageInfo(uId, info) { code ->
            listener?.onResult(code)
        }
    }
}
