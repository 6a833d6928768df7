/*
 * Declares Retrofit endpoints whose Observables send the HTTP request only when subscribed. The
 * four up-channel methods post an Envelope as JSON to the same relative paths as UserApi, so the
 * reply only acknowledges the request. Five account-server calls take the endpoint path from the
 * caller, with encoded = true so its slashes are kept rather than escaped, and take the
 * Authorization token and Accept-Language as per-call headers.
 */
package com.taltalia.qvweb.userauth.api;

import com.taltalia.qvweb.userauth.bean.json.request.AcceptCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsManagerContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsQvMigrateContent;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceAlarmListResponse;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceListContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeleteCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.StartUpConfig;
import com.taltalia.qvweb.userauth.bean.json.response.AwsJwtToQvJwtResponse;
import com.taltalia.qvweb.userauth.bean.json.response.AwsQvMigrateResponse;
import com.taltalia.qvweb.userauth.bean.request.Envelope;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * JSON side of the user-auth server: the up channel for JSON envelopes (answers arrive on the down
 * channel), and the account server's REST calls (panels, account deletion, migration, start-up
 * configuration, SSO token exchange).
 */
public interface UserJsonApi {
    String HTTP_HEADER = "Content-Type:application/json;charset=utf-8";

    /**
     * Relative path, so it resolves against the Retrofit base URL; upChannel and upChannelForThird
     * post to the same path and differ only in which method the caller picks.
     */
    @Headers(HTTP_HEADER)
    @POST("auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannel(@Body Envelope envelope);

    /**
     * The no-login mode posts under auth/nologin instead of auth/user.
     */
    @Headers(HTTP_HEADER)
    @POST("auth/nologin;jus_duplex=up")
    Observable<ResponseBody> upChannelForFreeLogin(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannelForThird(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("auth/user/deli;jus_duplex=up")
    Observable<ResponseBody> upChannelForDeli(@Body Envelope envelope);

    /**
     * path is the whole endpoint path, e.g. "/v1/users/panels/assign_request".
     */
    @POST("{path}")
    Observable<Response<ResponseBody>> acceptCrowDevice(@Path(value = "path", encoded = true) String path,
                                                        @Header("Authorization") String token,
                                                        @Body AcceptCrowDeviceContent content,
                                                        @Header("Accept-Language") String language);

    /**
     * Wrapping the body in Response means a non-2xx reply is emitted rather than turned into an
     * error, so the caller must check the status code itself.
     */
    @POST("{path}")
    Observable<Response<ResponseBody>> deleteCrowDevice(@Path(value = "path", encoded = true) String path,
                                                        @Header("Authorization") String token,
                                                        @Body DeleteCrowDeviceContent content,
                                                        @Header("Accept-Language") String language);

    /**
     * Sends DELETE with no body, since hasBody defaults to false; Retrofit leaves a null
     * Authorization or Accept-Language header out of the request.
     */
    @HTTP(method = "DELETE", path = "{path}")
    Observable<Response<ResponseBody>> deleteAccount(@Path(value = "path", encoded = true) String path,
                                                     @Header("Authorization") String token,
                                                     @Header("Accept-Language") String language);

    /**
     * path is the panel's path; its events are asked for a page of pageSize at a time.
     */
    @GET("{path}/events/")
    Observable<CrowDeviceAlarmListResponse> getCrowDeviceAlarmList(@Path(value = "path", encoded = true) String path,
                                                                   @Header("Authorization") String token,
                                                                   @Query("page_size") String pageSize,
                                                                   @Query("page") String page,
                                                                   @Header("Accept-Language") String language);

    /**
     * The parsed body is emitted directly, unlike the Response-wrapped calls, so a non-2xx reply
     * reaches the subscriber as an error.
     */
    @GET("{path}")
    Observable<CrowDeviceListContent> getCrowDeviceList(@Path(value = "path", encoded = true) String path,
                                                        @Header("Authorization") String token,
                                                        @Header("Accept-Language") String language);

    /**
     * The leading slash makes this path resolve from the host root and drop any path part of the
     * base URL; no Authorization header is sent.
     */
    @POST("/v1/users/migrate/")
    Observable<AwsQvMigrateResponse> getQvMigrate(@Body AwsQvMigrateContent content,
                                                  @Header("Accept-Language") String language);

    /**
     * Also rooted at the host, with no headers or body.
     */
    @GET("/v1/startup/config/")
    Observable<StartUpConfig> getStartUpConfigNew();

    /**
     * Relative again, resolved under the base URL, and sent with the JSON content type like the up
     * channel.
     */
    @Headers(HTTP_HEADER)
    @POST("sso/jwt/exchange")
    Observable<AwsJwtToQvJwtResponse> getAwsJwtToQvJwt(@Body AwsManagerContent content);
}
