/*
 * Offers a lazily created singleton for reading and writing a device's alarm status, city
 * coordinate and floodlight schedule by device ID. Each public call first resolves the ID through
 * QvDeviceSDK.checkDevice. Its callback then subscribes the matching DeviceHttpJsonManager
 * observable through QvOpenComHelper.doRxJavaFunction, which reports to the caller's listener.
 * getLightPlan can chain a second request, fetching sunrise and sunset from getCoordinate when the
 * schedule reply lacks them.
 */
package com.taltalia.qvfun.sdk.device;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.sdk.device.control.json.DeviceHttpJsonManager;
import com.taltalia.qvfun.sdk.entity.CoordinateInfo;
import com.taltalia.qvfun.sdk.entity.LightPlanInfo;

public class DeviceSDK extends QvBaseSDK {
    /**
     * Private overload for SimpleLoadListener callers; it uses the QvDeviceSDK form without the
     * boolean argument that the generic overload sends as false.
     */
    private void checkDevice(String devID , SimpleLoadListener listener, CheckCallBack checkCallBack) {
        QvDeviceSDK.getInstance().checkDevice(devID, listener,checkCallBack);
    }

    private DeviceSDK() {
    }

    public <T> void checkDevice(String devID, LoadListener<T> listener, CheckCallBack checkCallBack){
        QvDeviceSDK.getInstance().checkDevice(devID,false,listener,checkCallBack);
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder{
        private static final DeviceSDK instance = new DeviceSDK();
    }

    public static DeviceSDK getInstance(){
        return SingletonHolder.instance;
    }

    public void getAlarm(String devID, LoadListener<Boolean> listener) {
        checkDevice(devID, listener, (qdi, device, deviceChannel) -> QvOpenComHelper.doRxJavaFunction(listener,
                DeviceHttpJsonManager.getInstance().getAlarm(device)));
    }

    public void getCoordinate(String devID, LoadListener<CoordinateInfo> listener) {
        checkDevice(devID, listener, (qdi, device, deviceChannel) -> QvOpenComHelper.doRxJavaFunction(listener,
                DeviceHttpJsonManager.getInstance().getCoordinate(device)));
    }

    public void getLightPlan(String devID, LoadListener<LightPlanInfo> listener)
    {
        // The listener is wrapped here so a successful schedule can be completed before the caller
        // sees it.
        checkDevice(devID, listener, (qdi, device, deviceChannel) -> QvOpenComHelper.doRxJavaFunction((LoadListener<LightPlanInfo>) result ->
        {
            if (!result.retSuccess())
            {
                //失败，直接抛出去
                listener.onResult(result);
                return;
            }

            // Both times must be non-empty to skip the extra call; with sunrise 06:00 and an empty
            // sunset, the schedule still goes through getCoordinate.
            if (!TextUtils.isEmpty(result.getResult().getSunRise()) && !TextUtils.isEmpty(result.getResult().getSunSet()))
            {
                //已经有日出日落时间，直接抛出去
                listener.onResult(result);
                return;
            }

            //没有日出日落时间，要从getCoordinate取
            getCoordinate(devID, coordinate ->
            {
                if (coordinate.retSuccess())
                {
                    // Both values are overwritten from the coordinate reply, even one the schedule
                    // already had.
                    result.getResult().setSunRise(coordinate.getResult().getSunRise());
                    result.getResult().setSunSet(coordinate.getResult().getSunSet());
                    listener.onResult(result);
                }
                else
                {
                    // On a coordinate failure the caller gets only the coordinate error code, and
                    // the fetched schedule is dropped.
                    listener.onResult(new QvResult<>(coordinate.getCode()));
                }
            });

        }, DeviceHttpJsonManager.getInstance().getLightPlan(device)));
    }

    public void setAlarm(String devID, boolean on, SimpleLoadListener listener) {
        checkDevice(devID, listener, (qdi, device, deviceChannel) -> QvOpenComHelper.doRxJavaFunction(listener,
                DeviceHttpJsonManager.getInstance().setAlarm(device, on)));
    }

    public void setCoordinate(String devID, double lat, double lng, SimpleLoadListener listener)  {
        checkDevice(devID, listener, (qdi, device, deviceChannel) -> QvOpenComHelper.doRxJavaFunction(listener,
                DeviceHttpJsonManager.getInstance().setCoordinate(device, lat, lng)));
    }

    public void setLightPlan(String devID, LightPlanInfo light, SimpleLoadListener listener) {
        checkDevice(devID, listener, (qdi, device, deviceChannel) -> QvOpenComHelper.doRxJavaFunction(listener,
                DeviceHttpJsonManager.getInstance().setLightPlan(device, light)));
    }
}
