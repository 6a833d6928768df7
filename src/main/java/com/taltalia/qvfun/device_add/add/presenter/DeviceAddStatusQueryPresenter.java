/*
 * Decides what the status-query screen shows for the device in DeviceAddInfo. queryStatus stops
 * early when the uid is already in the local device list; otherwise it queries online and bind
 * state. That result, together with its weak-bind flag, selects the bound, connect, never-online,
 * online, offline or choose-method view. bindDevice and connectDevice take an optional password
 * that replaces the stored auth code. Binding goes through a LAN check when isLanAddMode is set,
 * and through the model API otherwise. Starting a query also unbinds a pending share entry for the
 * same uid.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.text.TextUtils;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceAddStatusQueryPresenter extends BaseDeviceAddPresenter<DeviceAddStatusQueryContract.Model, DeviceAddStatusQueryContract.View> implements DeviceAddStatusQueryContract.Presenter {
    /**
     * True only for add type 0; passed to the view to say whether a network setup step should
     * follow.
     */
    private final boolean isConfigNewDevice;
    private boolean isLanAddMode = false;
    private DeviceQueryInfo deviceQueryInfo;

    public DeviceAddStatusQueryPresenter(DeviceAddStatusQueryContract.Model model, DeviceAddStatusQueryContract.View view) {
        super(model, view);
        this.isConfigNewDevice = getAddType() == 0;
    }
    //判断设备是否弱绑定支持
    private boolean isSupportWeakBind() {
        // Guards the Boolean before unboxing, so a missing query result or a null flag both count
        // as false.
        return deviceQueryInfo != null && deviceQueryInfo.getSupportWeakBind() != null && deviceQueryInfo.getSupportWeakBind();
    }
    //设备在线和绑定状态查询
    private void queryOnlineAndBindStatus() {
        getM().queryDeviceState().observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<DeviceQueryInfo>(mDisposable,this,true,false,getString(com.taltalia.qvfun.core.R.string.key_query_fail)) {
            @Override
            public void onMyError(Throwable e) {
                super.onMyError(e);
                getV().showQueryFail();
            }

            @Override
            public void onMyNext(DeviceQueryInfo deviceQueryInfo) {
                super.onMyNext(deviceQueryInfo);
                LogUtil.i("state = " + deviceQueryInfo.toString());
                // Fails when LAN is offline and the P2P flag is null; a null P2P flag with LAN
                // online passes.
                if (!deviceQueryInfo.isLanOnline() && deviceQueryInfo.getP2pOnline() == null) {
                    getV().showQueryFail();//展示查询设备失败
                    return;
                }
                // Kept so isSupportWeakBind and the LAN bind path can read it later.
                DeviceAddStatusQueryPresenter.this.deviceQueryInfo = deviceQueryInfo;
                getDeviceAddInfo().setSupportWeakBind(deviceQueryInfo.getSupportWeakBind());
                // P2P online: a bound device shows bound, weak-bind support connects with the
                // stored auth code, unknown support on a Qv device shows never-online, else
                // online. Offline: weak-bind support goes to the config-type check even when
                // bound, bound shows bound without weak-bind, else config-type check.
                if (deviceQueryInfo.isP2pOnline()) {//判断是否p2p在线
                    isLanAddMode = false;
                    if (deviceQueryInfo.isBind()) {//p2p在线情况下，判断是否已经绑定
                        getV().showDeviceBound(isSupportWeakBind(), deviceQueryInfo.getBindingAccount());
                    } else if (isSupportWeakBind()) {
                        connectDevice(getDeviceAddInfo().getAuthCode());
                    } else if (deviceQueryInfo.getSupportWeakBind() == null && getDeviceAddInfo().isQvDevice()) {//判断弱绑定是否支持
                        getV().showDeviceNeverOnline();//设备从未上线，提示配置网络等方式
                    } else {
                        getV().showDeviceOnline(isConfigNewDevice);//展示设备在线
                    }
                } else {
                    if (isSupportWeakBind()) {
                        checkDeviceAddType(isConfigNewDevice);//检查设备类型，配置方式
                    } else if (deviceQueryInfo.isBind()) {
                        getV().showDeviceBound(false, deviceQueryInfo.getBindingAccount());//展示设备已经被绑定
                    } else {
                        checkDeviceAddType(isConfigNewDevice);//检查设备添加的类型
                    }
                }
            }

            @Override
            public void onMyError(EmitterUtils.ExtError e) {
                super.onMyError(e);
                getV().showQueryFail();
            }

            @Override
            public void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                getV().showQueryFail();
            }
        });
        // Runs right after subscribing, whatever the query returns; only the first matching entry
        // is unbound, and it is removed from the list only when the unbind returns 0.
        for (Device device:DeviceList.mWaitAcceptShareList){
            if (getDeviceAddInfo().getUid().equals(device.getCid())) {
                LogUtil.i("delete share device: " + getDeviceAddInfo().getUid());
                DeviceHelper.getInstance().unbindDevice(device, result -> {
                    if (result == 0) {
                        DeviceList.mWaitAcceptShareList.remove(device);
                    }
                });
                break;
            }
        }

    }

    @Override
    public void bindDevice(String pwd) {
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        // An empty password keeps the auth code already stored.
        if (!TextUtils.isEmpty(pwd)) {
            deviceAddInfo.setAuthCode(pwd);
        }
        getV().showLoading();
        if (isLanAddMode) {
            // Uses the LAN IP from the last query; 0 binds locally, 401 means a wrong password,
            // other codes are shown as is.
            DeviceHelper.getInstance().checkLanConnectAble(deviceQueryInfo.getLanIp(), deviceAddInfo.getAuthCode(), (qvResult) -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (qvResult == 0) {
                    DeviceHelper.getInstance().bindDeviceOnLan(deviceAddInfo);
                    getV().showBindSuccess(isConfigNewDevice);//显示绑定成功
                } else if (qvResult == 401) {
                    getV().showPasswordError();//提示密码错误
                } else {
                    getV().showResult(qvResult);//提示其他情况
                }
            });
        } else {
            getM().bindDevice(apiResult -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                switch (apiResult.getCode()){
                    case 0:
                        // New-device adds go to network setup only when the server reports it is
                        // needed.
                        getV().showBindSuccess(isConfigNewDevice && apiResult.getResult().isNeedConfig());//是否需要配置网络，跳转到配置界面
                        break;
                    case 401:
                    case 100152003:
                        getV().showPasswordError();//密码错误
                        break;
                    case 100152005:
                        getV().showDeviceNeverOnline();//设备从未上线，跳转到配置信息页面
                        break;
                    default:
                        getV().showResult(apiResult.getCode());
                        break;
                }
            });
        }
    }
    //检查设备配置类型，配置网络等方式
    @Override
    public void checkDeviceAddType(boolean isConfigNewDevice) {
        LogUtil.i("checkDeviceAddType: " + getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault());
        // Methods 1 to 4 show offline with the new-device flag, 20 always shows offline with
        // false, any other value lets the user choose a method.
        switch (getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault()) {
            case 1:
            case 2:
            case 3:
            case 4:
                getV().showDeviceOffline(isConfigNewDevice);//显示设备不在线
                break;
            case 20:
                getV().showDeviceOffline(false);
                break;
            default:
                getV().showChooseConfigWay();//展示配置方式
                break;
        }
    }
    //连接未绑定的设备
    @Override
    public void connectDevice(String password) {
        getV().showLoading();
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        if (!TextUtils.isEmpty(password)) {
            deviceAddInfo.setAuthCode(password);
        }
        getM().getResetCode((apiResult -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            switch (apiResult.getCode()) {
                case 0:
                    // The reset code is saved on DeviceAddInfo for later steps. 401 reports the
                    // connect failure with true; other codes report it with false and also show
                    // the code.
                    deviceAddInfo.setResetCode(apiResult.getResult().getCode());//设置重置码
                    getV().showDeviceOnline(isConfigNewDevice);//展示设备在线
                    break;
                case 401:
                    getV().showConnectDeviceFail(true);
                    break;
                default:
                    getV().showConnectDeviceFail(false);
                    getV().showResult(apiResult.getCode());
                    break;
            }
        }));
    }

    @Override
    public void queryStatus() {
        getV().showQuerying();
        // A device already in the local list is reported as added without any network query.
        if (DeviceList.getDevice(getDeviceAddInfo().getUid()) != null) {
            getV().showDeviceAdded();
        } else {
            queryOnlineAndBindStatus();
        }
    }

    @Override
    public void setAddType() {
        // Reruns the config-type check with the flag fixed in the constructor, regardless of any
        // query result.
        checkDeviceAddType(isConfigNewDevice);
    }


}
