/*
 * Builds the list of detail types for one device category. It flattens the extend list of every
 * type in that category into one list, emitted once and then completed, on the io scheduler. Order
 * follows the category's type list and then each type's own extends. For example, types holding
 * [a, b] and [c] yield [a, b, c], and duplicates are kept.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddDetailTypeSelectContract;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddDetailTypeSelectModel extends BaseDeviceAddModel implements DeviceAddDetailTypeSelectContract.Model {

    @Override
    public Observable<List<DeviceConfigListInfo.Model.Category.Type.Extend>> getData(final int deviceCategoryId) {
        return Observable.<List<DeviceConfigListInfo.Model.Category.Type.Extend>>create(emitter -> {
            DeviceConfigListInfo.Model.Category category = DeviceTypeUtil.getInstance().getCategory(deviceCategoryId);
            List<DeviceConfigListInfo.Model.Category.Type.Extend> extendArrayList = new ArrayList<>();
            // An exception thrown here, inside Observable.create, reaches the subscriber as
            // onError rather than escaping the call.
            for (DeviceConfigListInfo.Model.Category.Type type : category.getTypeList()) {
                extendArrayList.addAll(type.getExtendList());
            }
            emitter.onNext(extendArrayList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
