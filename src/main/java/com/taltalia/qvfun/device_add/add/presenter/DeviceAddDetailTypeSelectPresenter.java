/*
 * Loads the extend entries of one device type for the detail type selection screen and shows a
 * refresh indicator while the model request runs.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddDetailTypeSelectContract;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;
import com.taltalia.qvfun.publico.util.MyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceAddDetailTypeSelectPresenter extends BaseDeviceAddPresenter<DeviceAddDetailTypeSelectContract.Model, DeviceAddDetailTypeSelectContract.View> implements DeviceAddDetailTypeSelectContract.Presenter{
    public DeviceAddDetailTypeSelectPresenter(DeviceAddDetailTypeSelectContract.Model model, DeviceAddDetailTypeSelectContract.View view) {
        super(model, view);
    }

    @Override
    public void getData(int typeId) {
        getV().showRefresh(true);
        getM().getData(typeId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<List<DeviceConfigListInfo.Model.Category.Type.Extend>>(mDisposable,this) {
                    @Override
                    public void onMyNext(List<DeviceConfigListInfo.Model.Category.Type.Extend> list) {
                        super.onMyNext(list);
                        getV().showRefresh(false);
                        getV().showList(list);
                    }

                    @Override
                    public void onMyError(Throwable t) {
                        super.onMyError(t);
                        getV().showRefresh(false);
                    }
                });
    }
}
