/*
 * Retrofit declaration of the push register call, which, unlike AlarmApi, passes a bean as body,
 * so the Retrofit converter serializes it.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.request.AlarmPushRegisterReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushRegisterResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Push register server (service 9).
 */
public interface AlarmPushApi {

    @POST("push/register")
    Observable<AlarmPushRegisterResp> register(@Body AlarmPushRegisterReqContent content);
}
