package com.taltalia.qvweb.report.api;

import com.taltalia.qvweb.report.bean.GetReportStatus;
import com.taltalia.qvweb.report.bean.QvReportCommonResp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Log report server (service 7): whether a log is wanted from this client, and the upload of it.
 */
public interface QvReportApi {

    @GET("log/demand/status")
    Observable<QvReportCommonResp<GetReportStatus>> getReportStatus(@Query("clientId") String clientId);

    @Multipart
    @POST("log/demand/upload")
    Observable<QvReportCommonResp<Object>> uploadFile(@Part("logDemandId") RequestBody logDemandId, @Part MultipartBody.Part file);
}
