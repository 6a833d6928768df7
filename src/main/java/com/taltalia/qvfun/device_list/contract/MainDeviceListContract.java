package com.taltalia.qvfun.device_list.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoLockStateChange;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;

/**
 * Contract for the main device list screen. It splits the work into View, Presenter and Model, and
 * the two MODE_ constants give the login state.
 */
public interface MainDeviceListContract {

    /**
     * These are the only values passed to View.showMode. Any new mode has to be handled by every
     * View implementation.
     */
    int MODE_NOT_LOGIN = 0; //未登录
    int MODE_LOGIN = 1; //已登录

    interface View extends IView {
        /**
         * 更新设备列表
         */
        void showDeviceList(List<Device> list);

        /**
         * 设备列表有变化，需要刷新
         */
        void showDeviceListChange();

        /**
         * 刷新
         *
         * @param isShow :true 显示刷新  false  隐藏刷新
         */
        void showRefresh(boolean isShow);

        /**
         * 自动切换状态
         *
         * @param mode :MODE_NOT_LOGIN 未登录  MODE_LOGIN 已登录
         */
        void showMode(int mode);

        /**
         * 设置灯光结果
         *
         * @param isSuc : true 成功  false 失败
         */
        void showSetLightSuccess(boolean isSuc);

        /**
         * 新的设备共享信息
         */
        void showNewShareInfo(Device device);

        /**
         * 新的设备共享信息
         */
        void showNewShareLicenseInfo(License license);

        /**
         * 某个设备取消共享
         */
        void showDeviceShareCancel(Device device);

        /**
         * 需要输入密码
         *
         * @param device   设备
         * @param unLockId 开锁id
         * @param lock     锁信息
         */
        void showEnterUnlockPassword(Device device, int unLockId, SubLock lock, boolean holdOpen, int duration);

        /**
         * @param showOrHide : true 显示  false  隐藏
         */
        void showOrHideCSTimeoutHint(boolean isShow, int timeoutCount);

        /**
         * 展示通知设备信息更新
         *
         * @param deviceId : 设备Id
         */
        void notifyDeviceInfoUpdate(String deviceId);

        void showZoneAlarmSettingChange();

        /**
         * Receives the lock state change event itself, so the view reads the hold-open state from
         * the event.
         */
        void showHoldOpenUnlockState(MessageShadowInfoLockStateChange state);

    }

    /**
     * Handles the screen's actions and reports results back through View. None of its methods
     * return a value.
     */
    interface Presenter extends IPresenter {

        /**
         * 查询设备列表
         */
        void getDeviceList();

        /**
         * 更新用户信息
         */
        void updateUserInfo();

        /**
         * 忽略超时
         */
        void ignoreTimeout();

        /**
         * 登录/退出
         */
        void onAccountInfoChange();

        /**
         * 检查绑定状态
         */
        void checkBindStatus(Device device, DeviceHelper.OnAuthBindCallBack listener);

        /**
         * 设置共享状态
         *
         * @param device 设备
         * @param b      共享 或 取消共享
         */
        void setShareStatus(Device device, boolean share);

        /**
         * 设置共享状态
         *
         * @param license 设备
         * @param b      接受分享 或 取消分享
         */
        void setShareLicenseStatus(License license, boolean share);

        /**
         * @param device  设备
         */
        void openLight(Device device, SubDevice subDevice);

        /**
         * 设置灯光
         *
         * @param device 设备
         */
        void setLightStatus(Device device, int mode);

        /**
         * 点击锁
         *
         * @param device   设备
         * @param unLockId unLockId
         * @param lock     锁对象
         */
        void deviceUnlock(Device device, int unLockId, SubLock lock, String password, boolean holdOpen, int duration);

        /**
         * Overload without a password. Its arguments match View.showEnterUnlockPassword, so the
         * same unLockId, lock, holdOpen and duration can be passed back to the overload that takes
         * a password.
         */
        void deviceUnlock(Device device, int unLockId, SubLock lock, boolean holdOpen, int duration);

        /**
         * @param device : 设备
         */
        void setF1State(Device device);

        /**
         * 配置配件防区报警开关
         *
         * @param device : 设备
         */
        void setAlarmStatus(Device device, SubAlarm subAlarm, int index, String pwd);

        /**
         * 电池信息更新回调
         *
         * @param deviceId : 设备id
         */
        void onBatterInfoChange(String deviceId);

        /**
         * 设置退出登录
         */
        void setLogout();

        /**
         * 呼叫电梯
         *
         * @param device 设备
         * @param index  按钮索引
         */
        void callElevator(Device device, int floor);
    }

    /**
     * Data access for the list. Results come back through listeners or an Observable, never as
     * return values.
     */
    interface Model extends IModel {
        /**
         * 获取授权服务器设备列表
         */
        void getAuthServerDevList(LoadListener<List<Device>> listener);

        /**
         * 获取授权服务器设备列表（包括云对讲分享）
         */
        void getAuthServerDevListWithCloudDoorbell(LoadListener<Pair<List<Device>, List<License>>> listener);

        /**
         * 获取设备在线状态
         */
        Observable<Integer> getDeviceState(List<Device> list);

        /**
         * 登出授权服务器
         */
        void setLogout();

        /**
         * 设置分享状态
         */
        void setShareStatus(Device device,boolean isShare, SimpleLoadListener listener);

        /**
         * 点击锁
         */
        void deviceUnlock(String deviceId, int unLockId, int lockId, String password, SimpleLoadListener listener);

        /**
         * 设置开关
         */
        void setLightStatus(String cid, int mode, SimpleLoadListener listener);

        /**
         * 设置智能灯开关
         *
         * @param device   设备信息
         * @param subLight :subLight 灯模块
         * @param open     :true/false
         * @param listener 事件监听
         */
        void setSmartLightStatus(Device device, SubDevice subLight, boolean open, SimpleLoadListener listener);

        /**
         * Takes only the device id. The Presenter version also receives the Device and the
         * SubAlarm.
         */
        void setAlarmStatus(String deviceId, int index, String pwd, SimpleLoadListener listener);

        /**
         * 呼叫电梯
         *
         * @param deviceId 设备ID
         * @param index    按钮索引
         */
        void callElevator(String cid, int floor, SimpleLoadListener listener);

        /**
         * Hold-open counterpart of deviceUnlock. It adds holdOpenTime and reports an Integer
         * through LoadListener, not a SimpleLoadListener.
         */
        void deviceHoldOpenUnlock(String deviceId, int unlockId, int lockId, String password, int holdOpenTime, LoadListener<Integer> listener);

        /**
         * Online status results are delivered through this listener, one call per device.
         */
        void setDeviceOnlineStatusListener(DeviceOnlineStatusListener listener);
    }

    /**
     * 设备在线监听
     */
    interface DeviceOnlineStatusListener {
        /**
         * Called with one device id and its status. The status values are not defined in this
         * contract.
         */
        void onQuery(String deviceId, int status);
    }
}
