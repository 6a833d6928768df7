/*
 * Retrofit declaration of a single POST to the refresh-token path with a JSON content-type header,
 * sending QvRefreshTokenReq as the body and emitting QvGetTokenResp through an RxJava Observable.
 */
package com.taltalia.qvweb.login.api

import com.taltalia.qvweb.login.bean.QvGetTokenResp
import com.taltalia.qvweb.login.bean.QvRefreshTokenReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SSOApi {
    companion object {
        const val HTTP_HEADER = "Content-Type:application/json;charset=utf-8"
        const val SUB_URL = "/golmar/usrpwd/refresh-token"
    }

    /**
     *  刷新Token
     */
    @POST(SUB_URL)
    @Headers(HTTP_HEADER)
    fun refreshToken(@Body request: QvRefreshTokenReq): Observable<QvGetTokenResp>
}
