/*
 * Declares one Retrofit call per read or write of a custom setting, each returning an Observable
 * of the reply. Reads send a plain QvCommonJsonRequest and get the matching content type wrapped
 * in QvBaseJsonRespond; writes send a typed request holding that content and get only a
 * QvCommonJsonResp.
 */
package com.taltalia.qvfun.sdk.device.control.json.api;

import com.taltalia.qvfun.sdk.device.control.json.request.DeviceAlarmContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceAlarmRequest;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceCoordinateContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceCoordinateRequest;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceLightPlanContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceLightPlanRequest;
import com.taltalia.qvweb.device.bean.json.request.QvCommonJsonRequest;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the custom JSON commands (siren alarm, city coordinate, floodlight
 * schedule). Like DeviceJsonApi, every command posts to the device's JSON CGI path and the body
 * names the command.
 */
public interface DeviceCustomJsonApi {

    String HTTP_HEADER = "Content-Type:application/json; charset=\"UTF-8\"";

    /**
     * Reply content holds the siren status.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<DeviceAlarmContent>> getAlarm(@Body QvCommonJsonRequest request);

    /**
     * The request's content carries the new status.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setAlarm(@Body DeviceAlarmRequest request);

    /**
     * Reply content holds the coordinate and the sun times.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<DeviceCoordinateContent>> getCoordinate(@Body QvCommonJsonRequest request);

    /**
     * Only the coordinate is set on write.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setCoordinate(@Body DeviceCoordinateRequest request);

    /**
     * Reply content is the floodlight schedule.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<DeviceLightPlanContent>> getLightPlan(@Body QvCommonJsonRequest request);

    /**
     * The request's content carries the new schedule.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setLightPlan(@Body DeviceLightPlanRequest request);
}
