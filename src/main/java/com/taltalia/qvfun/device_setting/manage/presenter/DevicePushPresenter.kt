/*
 * Drives the push settings screen. Each request shows loading, calls the model, and in the
 * callback updates the view. Loading is hidden in the callback whether the call succeeded or
 * failed. A code of 0 counts as success; any other code goes to showError with an empty message.
 */
package com.taltalia.qvfun.device_setting.manage.presenter

import com.taltalia.qvfun.device_setting.manage.contract.DevicePushContract
import com.taltalia.qvfun.publico.base.BaseDevicePresenter
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

/**
 *    Desc: Push 页面 Presenter 层实现类
 */
class DevicePushPresenter(m: DevicePushContract.Model, v: DevicePushContract.View) :
    BaseDevicePresenter<DevicePushContract.Model, DevicePushContract.View>(m, v),
    DevicePushContract.Presenter {

    override fun requestThirdPush(uId: String?) {
        v?.showLoading()
        m?.requestThirdPushInfo(uId) { result ->
            if (result.code == 0) {
                // A successful call with a null result neither refreshes nor shows the view, but
                // loading is still hidden.
                if (result.result != null) {
                    v?.refreshPushData(result.result as QvAlarmQueryThirdPushInfo)
                    v?.showView()
                }
            } else {
                v?.showError(result.code, "")
            }
            v?.hideLoading()
        }
    }

    override fun updatePushMessage(uId: String, info: QvAlarmQueryThirdPushInfo?, position: Int) {
        v?.showLoading()
        m?.requestUpdatePushMessage(uId, info) { code ->
            if (code == 0) {
                // After a successful update, only the row at position is asked to refresh.
                v?.notifyAdapter(position)
            } else {
                v?.showError(code, "")
            }
            v?.hideLoading()
        }
    }
}
