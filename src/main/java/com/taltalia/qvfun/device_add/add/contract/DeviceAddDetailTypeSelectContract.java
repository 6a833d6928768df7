/*
 * Contract for the screen that lists the models of one device category. The presenter takes a
 * category id, the model fetches that category's entries from the catalogue as an Observable, and
 * the view shows them and toggles its refresh indicator.
 */
package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * The models of one device category, from the device catalogue.
 */
public interface DeviceAddDetailTypeSelectContract {

    interface Model extends IDeviceAddModel {

        Observable<List<DeviceConfigListInfo.Model.Category.Type.Extend>> getData(int deviceCategoryId);
    }

    interface View extends IDeviceAddView {

        void showList(List<DeviceConfigListInfo.Model.Category.Type.Extend> list);

        void showRefresh(boolean refresh);
    }

    interface Presenter extends IDeviceAddPresenter {

        void getData(int typeId);
    }
}
