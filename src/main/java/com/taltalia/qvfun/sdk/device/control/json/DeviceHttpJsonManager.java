/*
 * Runs device commands as RxJava observables over HTTP against the device's own CGI port, using
 * Retrofit API instances cached per address. Each public method gives one of two private sendData
 * forms a callback. A SendCallback builds the request and converts the reply content into an app
 * type, while an SSendCallback only builds the request and the result is the reply's error code.
 * Both forms first obtain the API through getApi on the io scheduler, then send, then turn a
 * missing body into error -1 and a non-zero body error into an error carrying that code.
 */
package com.taltalia.qvfun.sdk.device.control.json;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.sdk.device.control.json.api.DeviceCustomJsonApi;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceAlarmContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceCoordinateContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceLightPlanContent;
import com.taltalia.qvfun.sdk.entity.CoordinateInfo;
import com.taltalia.qvfun.sdk.entity.LightPlanInfo;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceHttpJsonManager {
    /**
     * Shared cache of API instances keyed by protocol, IP and port; it is only touched inside the
     * synchronized getDirectDeviceApi, and the private constructor leaves the singleton as the
     * only instance whose lock guards it.
     */
    private static Map<String, DeviceCustomJsonApi> deviceApiMap = new HashMap<>();
    private DeviceHttpJsonManager() {
    }

    private static class SingletonHolder{
        private static final DeviceHttpJsonManager instance = new DeviceHttpJsonManager();
    }

    public static DeviceHttpJsonManager getInstance(){
        return SingletonHolder.instance;
    }

    public Observable<LightPlanInfo> getLightPlan(QvDevice d) {
        return sendData(d, new SendCallback<DeviceLightPlanContent, LightPlanInfo>() {
            @Override
            public LightPlanInfo onRespond(DeviceLightPlanContent param) {
                LightPlanInfo lightPlanInfo = new LightPlanInfo();
                // The capacities 7 and 6 only size the lists initially; more days or plans still
                // fit.
                List<LightPlanInfo.Day> dayList = new ArrayList<>(7);
                for (DeviceLightPlanContent.Schedule.Day day : param.getSchedule().getDay())
                {
                    LightPlanInfo.Day ni = new LightPlanInfo.Day();
                    dayList.add(ni);

                    ni.setWeek(day.getWeek());
                    List<LightPlanInfo.Plan> planList = new ArrayList<>(6);
                    ni.setPlanList(planList);
                    for (DeviceLightPlanContent.Schedule.Day.Plan plan : day.getPlan())
                    {
                        LightPlanInfo.Plan np = new LightPlanInfo.Plan();
                        np.setEnable(plan.isEnable());
                        np.setNum(plan.getNum());

                        LightPlanInfo.Time startTime = new LightPlanInfo.Time();
                        LightPlanInfo.Time endTime = new LightPlanInfo.Time();
                        // Disabled plans get cleared times instead of the device's values, so
                        // their stored start and end times are not carried over.
                        if (plan.isEnable()) {
                            setTimeInfo(startTime, plan.getStartTime());
                            setTimeInfo(endTime, plan.getEndTime());
                        }
                        else {
                            startTime.clear();
                            endTime.clear();
                        }
                        np.setStartTime(startTime);
                        np.setEndTime(endTime);

                        planList.add(np);
                    }
                }
                lightPlanInfo.setDayList(dayList);
                // Sun times are optional; when absent, sunRise and sunSet stay unset, which
                // DeviceSDK.getLightPlan detects and fills from getCoordinate.
                if (param.getSunTime() != null) {
                    lightPlanInfo.setSunRise(param.getSunTime().getSunrise());
                    lightPlanInfo.setSunSet(param.getSunTime().getSunset());
                }
                return lightPlanInfo;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<DeviceLightPlanContent>> onSend(DeviceCustomJsonApi api) {
                return api.getLightPlan(DeviceCustomJsonRequestHelp.getLightPlan(d));
            }
        });
    }

    /**
     * Maps the device's mode string back to the app's number: sunrise to 0, sunset to 1, time to 2
     * and anything else to -1. The mode must be non-null, as a switch on a null string throws
     * NullPointerException.
     */
    private void setTimeInfo(LightPlanInfo.Time nTime, DeviceLightPlanContent.Schedule.Day.Plan.Time oldTime)
    {
        nTime.setTime(oldTime.getTime());
        nTime.setShift(oldTime.getShift());
        switch (oldTime.getMode())
        {
            case "sunrise":
                nTime.setMode(0);
                break;
            case "sunset":
                nTime.setMode(1);
                break;
            case "time":
                nTime.setMode(2);
                break;
            default:
                nTime.setMode(-1);
                break;
        }
    }

    public Observable<Integer> setLightPlan(QvDevice d, LightPlanInfo ni) {
        return sendData(d, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceCustomJsonApi api) {
                return api.setLightPlan(DeviceCustomJsonRequestHelp.setLightPlan(d, ni));
            }
        });
    }

    public Observable<Boolean> getAlarm(QvDevice d) {
        return sendData(d, new SendCallback<DeviceAlarmContent, Boolean>() {
            @Override
            public Boolean onRespond(DeviceAlarmContent param) {
                // Only the exact status on yields true; auto, any other value or null yields
                // false.
                return "on".equals(param.getStatus());
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<DeviceAlarmContent>> onSend(DeviceCustomJsonApi api) {
                return api.getAlarm(DeviceCustomJsonRequestHelp.getAlarm(d));
            }
        });
    }

    public Observable<Integer> setAlarm(QvDevice d, boolean on) {
        return sendData(d, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceCustomJsonApi api) {
                return api.setAlarm(DeviceCustomJsonRequestHelp.setAlarm(d, on));
            }
        });
    }

    public Observable<CoordinateInfo> getCoordinate(QvDevice d) {
        return sendData(d, new SendCallback<DeviceCoordinateContent, CoordinateInfo>() {
            @Override
            public CoordinateInfo onRespond(DeviceCoordinateContent param) {
                CoordinateInfo coordinateInfo = new CoordinateInfo();
                if (param.getCoordinate() != null) {
                    coordinateInfo.setLatitude(param.getCoordinate().getLatitude());
                    coordinateInfo.setLongitude(param.getCoordinate().getLongitude());
                    if (param.getSunTime() != null) {
                        coordinateInfo.setSunRise(param.getSunTime().getSunrise());
                        coordinateInfo.setSunSet(param.getSunTime().getSunset());
                    }
                }
                return coordinateInfo;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<DeviceCoordinateContent>> onSend(DeviceCustomJsonApi api) {
                return api.getCoordinate(DeviceCustomJsonRequestHelp.getCoordinate(d));
            }
        });
    }

    public Observable<Integer> getCoordinate(QvDevice d, double lat, double lng) {
        return sendData(d, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceCustomJsonApi api) {
                return api.setCoordinate(DeviceCustomJsonRequestHelp.setCoordinate(d, lat, lng));
            }
        });
    }

    public Observable<Integer> setCoordinate(QvDevice device, double lat, double lng) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceCustomJsonApi api) {
                return api.setCoordinate(DeviceCustomJsonRequestHelp.setCoordinate(device, lat, lng));
            }
        });
    }
    /**
     * Write form: passes the reply through the same body checks and on success emits the body's
     * error code, which is always 0 at that point.
     */
    private Observable<Integer> sendData(QvDevice d, SSendCallback sendCallback) {
        return getApi(d)
                .flatMap((Function<DeviceCustomJsonApi, ObservableSource<QvCommonJsonResp>>) api -> sendCallback.onSend(api))
                .flatMap(resp -> Observable.create(emitter -> {
                    // A missing body is reported as error -1 so subscribers still get a code.
                    if (resp.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, resp.getBody().getError());
                        return;
                    }
                    emitter.onNext(resp.getBody().getError());
                    emitter.onComplete();
                }));
    }

    /**
     * Read form: the body content goes to onRespond, and an exception thrown there reaches the
     * subscriber as onError, because Observable.create forwards exceptions from subscribe.
     */
    private <T, R> Observable<R> sendData(QvDevice d, SendCallback<T, R> sendCallback) {
        return getApi(d)
                .flatMap((Function<DeviceCustomJsonApi, ObservableSource<QvBaseJsonRespond<T>>>) api -> sendCallback.onSend(api))
                .flatMap((Function<QvBaseJsonRespond<T>, ObservableSource<R>>) resp -> Observable.create(new ObservableOnSubscribe<R>() {
                    @Override
                    public void subscribe(ObservableEmitter<R> emitter) throws Exception {
                        if (resp.getBody() == null) {
                            LogUtil.e("body is null!");
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }
                        if (resp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, resp.getBody().getError());
                            return;
                        }
                        emitter.onNext(sendCallback.onRespond(resp.getBody().getContent()));
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Emits the cached API for the device or fails with -10000 when none can be made; subscribeOn
     * and observeOn on io keep the lookup and Retrofit creation off the caller's thread and
     * deliver the API downstream on an io thread.
     */
    private Observable<DeviceCustomJsonApi> getApi(QvDevice d) {
        return Observable.create((ObservableOnSubscribe<DeviceCustomJsonApi>) emitter -> {
            DeviceCustomJsonApi api = getDirectDeviceApi(d);
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
                return;
            }
            emitter.onNext(api);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    private synchronized DeviceCustomJsonApi getDirectDeviceApi(QvDevice d) {
        // A port of zero or below yields null, which getApi turns into error -10000.
        if (d.getCgiPort() <= 0) {
            LogUtil.e("port error : " + d.getCgiPort());
            return null;
        }
        // Devices flagged by isHsDevice always use http, others use SDKConfig.CGI_PROTOCOL. The
        // key joins protocol, IP and port with no separators, so the parts http, ip and 80 give
        // http ip 80 run together. It leaves out the TLS flag, so one cached instance keeps the
        // TLS setting of the first device seen at that address.
        String key = (d.isHsDevice()?"http":SDKConfig.CGI_PROTOCOL) + d.getIp() + d.getCgiPort();
        DeviceCustomJsonApi api = deviceApiMap.get(key);
        if (api == null) {
            api = RetrofitUtil.getJsonRetrofit((d.isHsDevice()?"http":SDKConfig.CGI_PROTOCOL)+"://" + d.getIp() + ":" + d.getCgiPort() + "/", d.isSupportTls()).create(DeviceCustomJsonApi.class);
            deviceApiMap.put(key, api);
        }
        return api;
    }

    /**
     * Read callback: onSend issues the request with the given API, and onRespond turns the reply's
     * content into the value the observable emits.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceCustomJsonApi api);
        R onRespond(T param);
    }

    /**
     * Write callback: only issues the request, since the result is the reply's error code.
     */
    private interface SSendCallback {
        ObservableSource<QvCommonJsonResp> onSend(DeviceCustomJsonApi api);
    }
}
