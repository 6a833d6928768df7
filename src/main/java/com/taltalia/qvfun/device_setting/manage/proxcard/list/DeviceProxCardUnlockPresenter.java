/*
 * Drives the prox-card list screen by calling the model and relaying the results to the view. Each
 * callback first checks isViewAttached and drops the result if the view is gone, so no view method
 * runs after detach.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.list;

import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

import java.util.List;

public class DeviceProxCardUnlockPresenter
        extends BaseDevicePresenter<DeviceProxCardUnlockContract.Model, DeviceProxCardUnlockContract.View>
        implements DeviceProxCardUnlockContract.Presenter{
    public DeviceProxCardUnlockPresenter(DeviceProxCardUnlockContract.Model m, DeviceProxCardUnlockContract.View v) {
        super(m, v);
    }

    @Override
    public void getProxCardUnlockList() {
        getV().showRefresh(true);
        getM().getProxCardUnlockInfo(result -> {
            if (!isViewAttached()) return;

            getV().showRefresh(false);
            // The code is reported on success and on failure alike; the list itself is passed on
            // only when retSuccess holds.
            getV().showGetProxCardUnlockListRet(result.getCode());

            if (result.retSuccess()) {
                getV().showProxCardUnlockList(result.getResult());
            }
        });
    }

    @Override
    public void deleteUnlockInfo(List<String> cardIdList) {
        getV().showLoading();
        getM().deleteUnlockInfo(cardIdList, ret-> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            // Any nonzero ret counts as a failure and is shown as it is. On zero, the same id list
            // the caller sent is echoed back.
            if (ret != 0) {
                getV().showResult(ret);
                return;
            }
            getV().showDeleteSuccess(cardIdList);
        });
    }
}
