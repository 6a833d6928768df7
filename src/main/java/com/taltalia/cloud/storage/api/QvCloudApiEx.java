package com.taltalia.cloud.storage.api;

import com.taltalia.cloud.storage.bean.request.QvCGetOrderUrlRequest;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cloud storage calls served by the OpenAPI server (service type 8).
 */
public interface QvCloudApiEx {
    @POST("/openapi-tdk/cloudstorage/order/url")
    Observable<QvCComResp<String>> getOrderUrlEx(@Body QvCGetOrderUrlRequest request);
}
