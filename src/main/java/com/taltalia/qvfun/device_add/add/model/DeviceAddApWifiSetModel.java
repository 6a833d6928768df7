/*
 * Wraps the SDK's callback-based AP Wi-Fi configuration in an Observable that subscribes on the io
 * scheduler. The call sends the uid, auth code, target network name and password, and cloud type
 * from the shared DeviceAddInfo. On success it stores any returned reset code back into that same
 * object, then emits the result code once and completes. On failure it signals an error carrying
 * the code.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiSetContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddApWifiSetModel extends BaseDeviceAddModel implements DeviceAddApWifiSetContract.Model {

    @Override
    public Observable<Integer> setWifi() {
        // The info is fetched once, when setWifi is called. The SDK call itself runs only on
        // subscription, because Observable.create is lazy.
        final DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        return Observable.<Integer>create(emitter -> QvDeviceSDK.getInstance().configWifiByApEx(deviceAddInfo.getUid(),
                deviceAddInfo.getAuthCode(),
                deviceAddInfo.getTargetName(),
                deviceAddInfo.getTargetPassword(),
                deviceAddInfo.getCloudType(),
                result -> {
                    if (result.retSuccess()) {
                        // A reset code is optional. Without one, the stored reset code is left as
                        // it was.
                        if (result.getResult().getResetCode() != null) {
                            deviceAddInfo.setResetCode(result.getResult().getResetCode().getCode());
                        }
                        emitter.onNext(result.getCode());
                        emitter.onComplete();
                    } else {
                        // On failure nothing is emitted, and the result code travels with the
                        // error.
                        EmitterUtils.onError(emitter, result.getCode());
                    }
                }))
                .subscribeOn(Schedulers.io());
    }
}
