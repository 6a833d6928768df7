/*
 * Copies files at the given paths into the media store on an IO thread and emits one flag saying
 * whether every copy succeeded.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeDetailContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class DeviceUnlockQrCodeDetailModel extends BaseDeviceModel implements DeviceUnlockQrCodeDetailContract.Model {

    @Override
    public Observable<Boolean> saveFiles(List<String> paths) {
        return Observable.<Boolean>create(emitter -> {
            boolean all = true;
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                if (!QvMediaStoreUtil.SaveFile(QvBaseApp.getInstance(), file)){
                    // A failure does not stop the loop, so the remaining files are still saved; an
                    // empty list emits true.
                    all = false;
                }
            }
            emitter.onNext(all);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
