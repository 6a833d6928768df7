/*
 * Unlock QR code screen contract: the presenter gets the code as a Bitmap and either saves it,
 * with the outcome shown by showSaveFileResult, or shares it through an Intent that the view
 * receives, while the model saves by file path.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceUnlockQrCodeDetailContract {
    interface Presenter extends IDevicePresenter {
        void saveQrCode(Bitmap bitmap);

        void shareQrCode(Bitmap bitmap);
    }

    interface View extends IDeviceView {
        void shareQrCode(Intent shareIntent);

        void showSaveFileResult(boolean success);
    }

    interface Model extends IDeviceModel {
        Observable<Boolean> saveFiles(List<String> paths);
    }
}
