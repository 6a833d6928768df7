/*
 * Requests the unlock QR code list from the model, passing the apartment and house numbers of the
 * device's license when it has one, and shows either the list or the error code on the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;

public class DeviceUnlockQrCodePresenter extends BaseDevicePresenter<DeviceUnlockQrCodeContract.Model, DeviceUnlockQrCodeContract.View> implements DeviceUnlockQrCodeContract.Presenter {

    public DeviceUnlockQrCodePresenter(DeviceUnlockQrCodeContract.Model model, DeviceUnlockQrCodeContract.View view) {
        super(model, view);
    }

    @Override
    public void getUnlockQrCode() {
        getV().showRefresh(true);
        String apartmentNo = null;
        String houseNo = null;
        String licenseId = getDevice().getLicenseId();
        // Without a license id, or when DeviceList has no matching license, both numbers stay null
        // and are passed to the model as null.
        if (!TextUtils.isEmpty(licenseId)){
            License license = DeviceList.getLicense(licenseId);
            if (license != null) {
               apartmentNo = license.getApartmentNo();
               houseNo = license.getHouseNo();
            }
        }
        getM().getUnlockQrCode(apartmentNo, houseNo, responseResult -> {
            if (!isViewAttached()) return;
            getV().showRefresh(false);
            // Any nonzero code goes to showResult; only code 0 reads the QR list from the result.
            if (responseResult.getCode() != 0) {
                getV().showResult(responseResult.getCode());
            } else {
                getV().showQrCodeList(responseResult.getResult().getQrCodeList());
            }
        });
    }
}
