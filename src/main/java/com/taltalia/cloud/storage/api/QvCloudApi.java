/*
 * Declares the cloud storage endpoints as a Retrofit interface: each method maps to one HTTP call
 * and returns an RxJava Observable of the parsed reply. POST calls send a request bean as the JSON
 * body, and GET calls take a map of query parameters whose keys and values are appended as given.
 * The paths have no leading slash, so Retrofit resolves them under the path of the base URL rather
 * than replacing it. Replies that carry data use QvCComResp; the others use QvCSimpleResp, which
 * carries only the code.
 */
package com.taltalia.cloud.storage.api;

import com.taltalia.cloud.storage.bean.request.QvCBindInfoRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeleteResRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeviceEnableRequest;
import com.taltalia.cloud.storage.bean.request.QvCGetSupportBindDevicesRequest;
import com.taltalia.cloud.storage.bean.request.QvCUnbindInfoRequest;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.cloud.storage.bean.respson.QvCSimpleResp;
import com.taltalia.cloud.storage.bean.respson.QvCSupportBindDevicesInfoResp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Cloud storage service (service type 5), called with the OAuth token.
 */
public interface QvCloudApi {
    /**
     * The body holds one userId and a list of devCloudIds, so several devices can be bound in a
     * single call.
     */
    @POST("cloudstorage/api/device/bind")
    Observable<QvCSimpleResp> bindDevice(@Body QvCBindInfoRequest request);

    @POST("cloudstorage/api/device/unbind")
    Observable<QvCSimpleResp> unbindDevice(@Body QvCUnbindInfoRequest request);

    @POST("cloudstorage/api/device/enable")
    Observable<QvCSimpleResp> setDeviceCloudEnable(@Body QvCDeviceEnableRequest request);

    /**
     * Although this reads package data, it returns QvCSimpleResp, so only the reply code is parsed
     * from the answer.
     */
    @GET("cloudstorage/api/device/package")
    Observable<QvCSimpleResp> getDevicePackageInfo(@QueryMap Map<String, String> params);

    /**
     * The device ids go in a POST body rather than a query string; each entry of the reply pairs a
     * devId with its cloudStorage value.
     */
    @POST("cloudstorage/api/device/supportBind")
    Observable<QvCComResp<List<QvCSupportBindDevicesInfoResp>>> getSupportBindDevices(@Body QvCGetSupportBindDevicesRequest request);

    @GET("cloudstorage/api/account/package")
    Observable<QvCComResp<QvCAccountPackageInfo>> getAccountPackageInfo();

    @GET("cloudstorage/api/res/line")
    Observable<QvCComResp<List<QvCLineInfo>>> getLineRes(@QueryMap Map<String, String> params);

    @GET("cloudstorage/api/res/file")
    Observable<QvCComResp<List<QvCFileInfo>>> getFileRes(@QueryMap Map<String, String> params);

    /**
     * Same reply types as getLineRes and getFileRes, served under the share/ path for resources
     * shared with the user.
     */
    @GET("cloudstorage/api/share/res/line")
    Observable<QvCComResp<List<QvCLineInfo>>> getShareLineRes(@QueryMap Map<String, String> params);

    @GET("cloudstorage/api/share/res/file")
    Observable<QvCComResp<List<QvCFileInfo>>> getShareFileRes(@QueryMap Map<String, String> params);

    @GET("cloudstorage/api/res/fileById")
    Observable<QvCComResp<List<QvCFileInfo>>> getFileResFromId(@QueryMap Map<String, String> params);

    /**
     * The body carries userResIds, a list, so several files can be removed in one request.
     */
    @POST("cloudstorage/api/res/delete")
    Observable<QvCSimpleResp> deleteRes(@Body QvCDeleteResRequest request);
}
