/*
 * Clears the alarm cookies before a request once the last successful request is older than the
 * server's max-age less ten seconds, then saves the request time and max-age from successful
 * responses.
 */
package com.taltalia.qvweb.publico.utils

import com.taltalia.core.QvAlarmCore
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.persistentcookiejar.CookieHelper
import okhttp3.Interceptor
import okhttp3.Response

class QvAlarmCacheControlInterceptor: Interceptor{
    private var maxAge:Int = 0
    private var  lastRequestTimeStamp = 0L

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentRequestTimeStamp = System.currentTimeMillis()
        val originalRequest = chain.request()
        // With max-age 300 the limit is 290000 ms. At the starting max-age of 0 it is -10000, so
        // the first request always clears.
        if(currentRequestTimeStamp - lastRequestTimeStamp>(maxAge-10)*1000){
            LogUtil.i("clear cookie max-age:$maxAge , lastTime:$lastRequestTimeStamp ,currentTime:$currentRequestTimeStamp")
            CookieHelper.getInstance().clearAlarmCookie()
        }
        val originalResponse = chain.proceed(originalRequest)
        if(originalResponse.isSuccessful){
            lastRequestTimeStamp = currentRequestTimeStamp
            QvAlarmCore.savedTime = currentRequestTimeStamp
            val responseMaxAge = originalResponse.cacheControl.maxAgeSeconds
            // A max-age that is not positive, including the -1 OkHttp reports when the header is
            // absent, keeps the previous value.
            if(responseMaxAge>0){
                maxAge = responseMaxAge
                QvAlarmCore.maxAge = responseMaxAge
            }
        }
        return originalResponse
    }
}
