/*
 * Loads and deletes temporary-password unlock entries through the model and reports each outcome
 * to the view, clearing the refresh or loading indicator when the asynchronous reply arrives.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceTempPwdUnlockContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

import java.util.List;

public class DeviceTempPwdUnlockPresenter extends BaseDevicePresenter<DeviceTempPwdUnlockContract.Model, DeviceTempPwdUnlockContract.View> implements DeviceTempPwdUnlockContract.Presenter {

    public DeviceTempPwdUnlockPresenter(DeviceTempPwdUnlockContract.Model model, DeviceTempPwdUnlockContract.View view) {
        super(model, view);
    }

    @Override
    public void getTempPwdUnlockList() {
        getV().showRefresh(true);
        getM().getTempPwdUnlockInfo(responseResult -> {
            // Replies that arrive after the view has detached are dropped, so no view call is made
            // on a closed screen.
            if (!isViewAttached()) return;
            getV().showRefresh(false);
            // The result code is reported on every reply, but the list is passed only when the
            // response counts as successful.
            getV().showGetTempPwdUnlockListRet(responseResult.getCode());
            if (responseResult.retSuccess()) getV().showTempPwdUnlockList(responseResult.getResult());
        });
    }

    @Override
    public void deleteUnlockInfo(List<String> uidList) {
        getV().showLoading();
        getM().deleteUnlockInfo(uidList, code -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            // A code of 0 means success, and the same uidList is handed back so the view can
            // remove exactly those entries; any other code goes to showResult.
            if (code != 0) getV().showResult(code);
            else getV().showDeleteSuccess(uidList);
        });
    }
}
