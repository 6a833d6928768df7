/*
 * Retrofit declarations for the XML alarm server: each method posts a caller-built RequestBody to
 * the same relative path "UserAlarm" and returns an RxJava Observable, which with Retrofit's
 * RxJava adapter sends nothing until subscribed. Since the path never differs, choosing a method
 * only fixes which response bean the reply is parsed into, so the body and the method must
 * describe the same operation or parsing yields the wrong shape.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmDeviceListUnreadQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * XML alarm server (service 1). Every command goes to the same path; the command in the request
 * header selects the operation. Bodies come from AlarmRequestHelper.
 */
public interface AlarmApi {

    @POST("UserAlarm")
    Observable<AlarmLoginResp> loginAlarm(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> alarmServerLogout(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmListQueryResp> queryAlarmList(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> deleteAlarmList(@Body RequestBody body);

    /**
     * Shares AlarmCommonHandleResp with the plain acknowledgements; here its content carries the
     * push switch and the event masks.
     */
    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> queryAlarmSettings(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> setAlarmPush(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmPushResStateResp> getAlarmPushResState(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> setAlarmPushResState(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> setAlarmPushConfig(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> setUpdateToken(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> setRecordState(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> updateReadedAlarmList(@Body RequestBody body);

    /**
     * Parsed into the device package's DeviceAlarmQueryResp rather than an Alarm response bean.
     */
    @POST("UserAlarm")
    Observable<DeviceAlarmQueryResp> alarmDeviceOpenState(@Body RequestBody body);

    /**
     * The reply lists one data item per device with its unread counters.
     */
    @POST("UserAlarm")
    Observable<AlarmDeviceListUnreadQueryResp> getDeviceUnreadRecord(@Body RequestBody body);

    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> sendTestMessage(@Body RequestBody body);
}
