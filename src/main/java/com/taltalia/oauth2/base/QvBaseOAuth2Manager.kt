/*
 * Turns a service type into a Retrofit proxy for that service's current URL and access token,
 * caches the proxy, and runs one request through an Rx chain whose result is reported back to the
 * caller. getApi or getFileApi first resolves the proxy, the caller's block then issues the call,
 * and checkRequestFail decides whether the whole chain is retried once.
 * QvOpenComHelper.dealWithResult hands the outcome to a listener on the main thread. The suspend
 * variants resume a coroutine from that listener, and getCode and getListener convert server codes
 * into QvResult values.
 */
package com.taltalia.oauth2.base

import android.os.Build
import android.text.TextUtils
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.openapi.QvVariates
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.Pair

open class QvBaseOAuth2Manager {
    // Concurrent, because the request helpers of the open API fill these maps from io threads too.
    val apiMap = ConcurrentHashMap<Int, Pair<String, Any?>>()
    /**
     * Proxies built without a token, keyed by service type and paired with the URL they were
     * created for; filled only on the no-login path of getApi.
     */
    val noTokenApiMap = ConcurrentHashMap<Int, Pair<String, Any?>>()
    /**
     * File-transfer proxies, keyed by service type and URL only; the token is applied through
     * OkHttpUtil on each lookup, not stored in the proxy.
     */
    val fileApiMap = ConcurrentHashMap<Int, Pair<String, Any?>>()
    /**
     * Token each apiMap proxy was built with, so a changed token forces a rebuild; a plain map,
     * read and written only inside synchronized(apiMap).
     */
    @PublishedApi
    internal val apiTokenMap = hashMapOf<Int, String>()


    /**
     * Suspends until the listener passed to dealWithResult fires, then resumes with that QvResult.
     * When isFile is true, needToken is ignored, because getFileApi always fetches a token.
     */
    protected suspend inline fun <K : QvCommonOpenApiResp<*>, reified S> sendRequest(
        isFile: Boolean,
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<K>,
        needToken: Boolean = true,
    ): QvResult<K> {
        return suspendCoroutine { continuation ->
            val observable = if (isFile) {
                getFileApi<S>(serviceType)
            } else {
                getApi<S>(serviceType, needToken)
            }

            // The block runs once the proxy is emitted. retry(1, …) resubscribes the whole chain,
            // service lookup and token included, at most once and only when checkRequestFail
            // returns true.
            observable.flatMap { block(it) }
                .flatMap { Observable.just(it) }
                .retry(1, checkRequestFail(serviceType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { continuation.resume(it) }))
        }
    }

    /**
     * Same pipeline as the suspending sendRequest, but it resumes with the listener's code mapped
     * through getCode, and it always asks for a token on the non-file path.
     */
    protected suspend inline fun <reified S> sendSimpleRequest(
        isFile: Boolean,
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>,
    ): Int {
        return suspendCoroutine { continuation ->
            val observable = if (isFile) {
                getFileApi<S>(serviceType)
            } else {
                getApi<S>(serviceType)
            }
            observable.flatMap { block(it) }
                .flatMap { Observable.just(it) }
                .retry(1, checkRequestFail(serviceType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(SimpleLoadListener { continuation.resume(getCode(it)) }))
        }
    }

    /**
     * Non-file shortcut to the variant above.
     */
    protected suspend inline fun <reified S> sendSimpleRequest(
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>,
    ): Int {
        return sendSimpleRequest<S>(false, serviceType, block)
    }

    /**
     * Callback form: nothing suspends, and simpleLoadListener receives the result on the main
     * thread directly from dealWithResult.
     */
    protected inline fun <reified S> sendSimpleRequest(
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>,
        simpleLoadListener: SimpleLoadListener,
        needToken: Boolean = true,
    ) {
        getApi<S>(serviceType, needToken)
            .flatMap { block(it) }
            .flatMap { Observable.just(it) }
            .retry(1, checkRequestFail(serviceType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(simpleLoadListener))
    }


    /**
     * Non-file shortcut; the overload with a mapping function builds on this one.
     */
    protected suspend inline fun <K : QvCommonOpenApiResp<*>, reified S> sendRequest(
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<K>,
        needToken: Boolean = true,
    ): QvResult<K> {
        return sendRequest<K, S>(false, serviceType, block, needToken)
    }

    /**
     * Unwraps a response in three stages: transport failure gives getCode(it.code); a server code
     * that is null or non-zero gives the mapped code, for example 3 becomes -10020; code 0 passes
     * data to function. Null data or an exception thrown by function both yield -1.
     */
    protected suspend inline fun <T, K : QvCommonOpenApiResp<T>, reified S, Y> sendRequest(
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<K>,
        function: (T) -> QvResult<Y>,
        needToken: Boolean = true,
    ): QvResult<Y> {
        return sendRequest<K, S>(serviceType, block, needToken).let {
            return@let if (it.retSuccess()) {
                if (it.result.code == null || it.result.code!!.toInt() != 0) {
                    QvResult(getCode(it.result.code))
                } else {
                    try {
                        if (it.result.data != null) {
                            function(it.result.data!!)
                        } else {
                            QvResult(-1)
                        }
                    } catch (e: Exception) {
                        LogUtil.i(" data resolve fail")
                        LogUtil.printStackTrace(e)
                        QvResult(-1)
                    }
                }
            } else {
                QvResult(getCode(it.code))
            }
        }
    }

    /**
     * Same unwrapping as the overload above, but the request can go through the file-transfer
     * proxy.
     */
    protected suspend inline fun <T, K : QvCommonOpenApiResp<T>, reified S, Y> sendRequest(
        isFile: Boolean,
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<K>,
        function: (T) -> QvResult<Y>,
        needToken: Boolean = true,
    ): QvResult<Y> {
        return sendRequest<K, S>(isFile, serviceType, block, needToken).let {
            return@let if (it.retSuccess()) {
                if (it.result.code == null || it.result.code!!.toInt() != 0) {
                    QvResult(getCode(it.result.code))
                } else {
                    try {
                        if (it.result.data != null) {
                            function(it.result.data!!)
                        } else {
                            QvResult(-1)
                        }
                    } catch (e: Exception) {
                        LogUtil.i(" data resolve fail")
                        LogUtil.printStackTrace(e)
                        QvResult(-1)
                    }
                }
            } else {
                QvResult(getCode(it.code))
            }
        }
    }

    /**
     * 通用回调
     */
    protected inline fun <T, K : QvCommonOpenApiResp<T>, reified S> sendRequest(
        needToken: Boolean,
        serviceType: Int,
        crossinline block: (S) -> ObservableSource<K>,
        listener: LoadListener<T>,
    ) {
        // getListener converts the raw response K into QvResult<T> before listener sees it, using
        // the same code rules as the suspend variants.
        getApi<S>(serviceType, needToken)
            .flatMap { block(it) }
            .flatMap { Observable.just(it) }
            .retry(1, checkRequestFail(serviceType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { getListener<T, K>(listener).onResult(it) }))

    }

    /**
     * Only an error whose message equals ORDER_RETRY allows the retry, after the current token is
     * cleared. "-10022" fails without any service lookup. Any other error fails and asks the
     * location manager to research the service for serviceType.
     */
    protected fun checkRequestFail(serviceType: Int): Predicate<Throwable> {
        return Predicate {
            when (it.message) {
                ORDER_RETRY -> {
                    QvOAuthManager.getInstance().clearCurrentToken()
                    LogUtil.i("access token inlaid, retry")
                    return@Predicate true
                }
                "-10022" -> {
                    // no service research for this error
                }
                else -> {
                    QvLocationManager.getInstance().researchCurrentService(serviceType)
                }
            }
            return@Predicate false
        }
    }

    /**
     * Zips the first service URL with the first token into a proxy and fails if that takes longer
     * than 30 seconds. A cached proxy is reused until its URL or token changes.
     */
    protected inline fun <reified T> getApi(serviceType: Int, needToken: Boolean = true): Observable<T> {
        // without a logged-in user and without a required token, the last region is used with no token
        val needAutoSelect = !needToken && TextUtils.isEmpty(QvVariates.getUser()?.id)
        val getRegionObservable = if (needAutoSelect) {
            // On this path the last-region lookup is resubscribed on any error, up to 10 times.
            QvLocationManager.getInstance().getCurrentServiceLastRegion(serviceType)
                .retry(10) { true }
        } else {
            QvLocationManager.getInstance().getCurrentService(serviceType)
        }
        val getTokenObservable = if (needAutoSelect) {
            // A fixed value fills the token slot of the zip; the no-token branch never reads it.
            Observable.just("0")
        } else {
            QvOAuthManager.getInstance().accessToken
        }
        return Observable.zip<String, String, T>(
            getRegionObservable,
            getTokenObservable
        ) { url: String, token: String ->
            if (needAutoSelect) {
                synchronized(noTokenApiMap) {
                    val pair = noTokenApiMap[serviceType]
                    // Rebuilt only when the service URL for this type changed. On API level 21
                    // (LOLLIPOP) the TLS-enabled builder is used.
                    if (pair == null || url != pair.first) {
                        noTokenApiMap[serviceType] = Pair(
                            url,
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                                RetrofitUtil.getOAuthTokenRetrofitWithTls(url)
                                    .create(T::class.java)
                            } else {
                                RetrofitUtil.getOAuthTokenRetrofit(url)
                                    .create(T::class.java)
                            }
                        )
                    }
                    // Returns from inside the lock so the token cache below is skipped on this
                    // path.
                    return@zip noTokenApiMap[serviceType]?.second as (T & Any)
                }
            }
            synchronized(apiMap) {
                val pair = apiMap[serviceType]
                // Example: same URL but a refreshed token makes token differ from
                // apiTokenMap[serviceType], so a new proxy is created and the new token is
                // recorded.
                if (pair == null || url != pair.first || token != apiTokenMap[serviceType]) {
                    apiMap[serviceType] = Pair(
                        url,
                        RetrofitUtil.getTokenRetrofit(token, url)
                            .create(T::class.java)
                    )
                    apiTokenMap[serviceType] = token
                }
                return@zip apiMap[serviceType]?.second as (T & Any)
            }
        }.timeout(30, TimeUnit.SECONDS)
    }

    /**
     * Maps codes 2–6 to fixed negative values, for example 6 becomes -10022, which
     * checkRequestFail's "-10022" branch compares against. Any other code passes through
     * unchanged, and null becomes -1.
     */
    fun getCode(code: Int?): Int {
        return when (code) {
            2 -> -10004
            3 -> -10020
            4 -> -10021
            5 -> -10005
            6 -> -10022
            else -> code ?: -1
        }
    }

    /**
     * Unlike getApi, the cache key ignores the token, so a new token never rebuilds the proxy;
     * there is no no-token path and the same 30-second timeout applies.
     */
    protected inline fun <reified T> getFileApi(serviceType: Int): Observable<T> {
        return Observable.zip<String, String, T>(
            QvLocationManager.getInstance().getCurrentService(serviceType),
            QvOAuthManager.getInstance().accessToken
        ) { url: String, token: String ->
            synchronized(fileApiMap) {
                if (fileApiMap[serviceType] == null || url != fileApiMap[serviceType]!!.first) {
                    fileApiMap[serviceType] = Pair(
                        url,
                        RetrofitUtil.getFileTransTokenRetrofit(url).create(T::class.java)
                    )
                }
                // Runs on every emission, under the lock, so the shared OkHttp token matches the
                // one just fetched before the proxy is handed out.
                OkHttpUtil.setToken(token)
                return@zip (fileApiMap[serviceType]?.second as (T & Any))
            }
        }.timeout(30, TimeUnit.SECONDS)
    }

    companion object {
        /**
         * Compared with Throwable.message in checkRequestFail.
         */
        const val ORDER_RETRY = "order_retry"
    }

    /**
     * Wraps a typed listener: a successful transport with server code 0 delivers data, which may
     * be null, while every other case delivers only a code mapped by getCode.
     */
    protected fun <T, K : QvCommonOpenApiResp<T>> getListener(listener: LoadListener<T>): LoadListener<K> {
        return LoadListener {
            if (it.retSuccess()) {
                if (it.result.code == null || it.result.code!!.toInt() != 0) {
                    listener.onResult(QvResult(getCode(it.result.code)))
                } else {
                    listener.onResult(QvResult(it.result.data))
                }
            } else {
                listener.onResult(QvResult(getCode(it.code)))
            }
        }
    }
}
