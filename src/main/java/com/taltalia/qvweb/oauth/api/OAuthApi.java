package com.taltalia.qvweb.oauth.api;

import com.taltalia.qvweb.oauth.bean.response.GetTokenResp;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * OAuth token endpoint of service 4. Both grants are form posts to the same path; grant_type in
 * the fields selects password or refresh_token.
 */
public interface OAuthApi {

    @FormUrlEncoded
    @POST("oauth/token")
    Observable<GetTokenResp> getToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("oauth/token")
    Observable<GetTokenResp> refreshToken(@FieldMap Map<String, String> params);
}
