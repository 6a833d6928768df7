/*
 * Adds a device found on the local network. It asks DeviceHelper for the device's status using its
 * uid, cloud type and auth code, then reports the outcome to the view. The loading indicator is
 * shown first and hidden when a value or an error reaches the observer.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddLanContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class DeviceAddLanPresenter extends BasePresenter<DeviceAddLanContract.Model, DeviceAddLanContract.View> implements DeviceAddLanContract.Presenter {

    public DeviceAddLanPresenter(DeviceAddLanContract.Model model, DeviceAddLanContract.View view) {
        super(model, view);
    }

    @Override
    public void addDevice(DeviceAddInfo deviceAddInfo) {
        getV().showLoading();
        DeviceHelper.getInstance().getDeviceStatus(deviceAddInfo.getUid(), deviceAddInfo.getCloudType(), deviceAddInfo.getAuthCode())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onNext(Boolean isOnline) {
                        getV().hideLoading();
                        if (isOnline) {
                            getV().addDeviceSuccess();
                        } else {
                            getV().showMessage(com.taltalia.qvfun.core.R.string.key_add_device_offline);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getV().hideLoading();
                        getV().showMessage(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
