/*
 * Runs OpenAPI calls through one RxJava pipeline: a service observable from QvLocationManager is
 * zipped with an access token, QvOpenComHelper.generateRequest turns the pair into a request
 * object S, and the caller's serviceRequest or block turns S into the network observable. The
 * chain retries once when checkRequestFail(8) allows it, subscribes on the io scheduler, and
 * delivers on the Android main thread through QvOpenComHelper.dealWithResult into a LoadListener.
 * Suspend variants bridge that listener into a coroutine with suspendCoroutine, and callback
 * variants forward to a caller listener. Overloads that take needSIP switch to the last region and
 * a fixed token when needSIP is false and no user with a non-empty id exists. Results map the same
 * way throughout: a transport failure gives getCode(result.code), a nonzero server code gives
 * getCode(result.result.code), and code 0 yields the data.
 */
package com.taltalia.openapi.base

import android.text.TextUtils
import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.openapi.QvVariates
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.userauth.QvLocationManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Open so feature managers can subclass it; every helper is protected, so the helpers are only
 * called from those subclasses.
 */
open class QvBaseOpenApiTdkManager : QvBaseOAuth2Manager() {

    /**
     * Suspends until the pipeline reports once, then unwraps the typed response into QvResult<U>
     * through dataResolveSuccess. The service comes from getCurrentService(8) no matter what
     * needSIP is.
     */
    protected suspend fun <T, K : QvCommonOpenApiResp<T>, S, U> sendFileRequest(
        serviceRequest: (S) -> ObservableSource<K>,
        dataResolveSuccess: (T) -> QvResult<U>, needSIP: Boolean = true
    ): QvResult<U> {
        // The Disposable from subscribe is not kept, so cancelling the calling coroutine does not
        // stop the request. The coroutine resumes on the main thread, because the listener fires
        // after observeOn.
        val openApiResult = suspendCoroutine<QvResult<K>> { emitter ->
            QvLocationManager.getInstance().getCurrentService(8)
                .zipWith(QvOAuthManager.getInstance().accessToken, BiFunction<String, String, S> { currentService, accessToken ->
                    QvOpenComHelper.generateRequest(accessToken, currentService, null)
                }).timeout(30, TimeUnit.SECONDS).flatMap(serviceRequest)
                .flatMap { response: K -> Observable.just(response) }
                .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { result -> emitter.resume(result) }))
        }
        // Example: with retSuccess true, code 0 and non-null data, dataResolveSuccess(data) is
        // returned. Null data gives -1, a server code of 5 gives QvResult(getCode(5)), and a
        // failed transport gives getCode(openApiResult.code).
        return if (openApiResult.retSuccess()) {
            if (openApiResult.result.code == 0) {
                val data = openApiResult.result.data
                if (data == null) QvResult<U>(-1)
                else try {
                    dataResolveSuccess(data)
                } catch (e: Exception) {
                    LogUtil.i(" data resolve fail")
                    LogUtil.printStackTrace(e)
                    QvResult<U>(-1)
                }
            } else QvResult(getCode(openApiResult.result.code))
        } else QvResult(getCode(openApiResult.code))
    }

    /**
     * Same pipeline as sendFileRequest, but the simple response has no payload, so only the mapped
     * status code is returned.
     */
    protected suspend fun <S> sendSimpleFileRequest(
        serviceRequest: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>
    ): Int {
        // The single resume picks the transport code on failure and the server code on success.
        // Both pass through getCode.
        return suspendCoroutine { emitter ->
            QvLocationManager.getInstance().getCurrentService(8)
                .zipWith(QvOAuthManager.getInstance().accessToken, BiFunction<String, String, S> { currentService, accessToken ->
                    QvOpenComHelper.generateRequest(accessToken, currentService, null)
                }).timeout(30, TimeUnit.SECONDS).flatMap(serviceRequest)
                .flatMap { response: QvCommonOpenApiSimpleResp -> Observable.just(response) }
                .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<QvCommonOpenApiSimpleResp> { result ->
                    emitter.resume(if (result.retSuccess()) getCode(result.result.code) else getCode(result.code))
                }))
        }
    }

    /**
     * Suspend form for payload-free calls. It always uses the current service and the real access
     * token, with no offline path.
     */
    protected suspend fun <S> sendSimpleRequest(
        serviceRequest: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>
    ): Int {
        return suspendCoroutine { emitter ->
            val user = QvVariates.user
            if (user != null) {
                TextUtils.isEmpty(user.id)
            }
            // Both observables are built before zipping. zipWith pairs their first emissions, so a
            // request is only generated once both the service and the token have arrived.
            val currentService = QvLocationManager.getInstance().getCurrentService(8)
            val accessToken = QvOAuthManager.getInstance().accessToken
            // The 30-second timeout sits before flatMap(serviceRequest), so it bounds the wait for
            // the zipped service and token, not the call made inside serviceRequest. retry(1, …)
            // resubscribes the whole upstream, which also fetches the location and token again.
            currentService
                .zipWith(accessToken, BiFunction<String, String, S> { service, token ->
                    QvOpenComHelper.generateRequest(token, service, null)
                }).timeout(30, TimeUnit.SECONDS).flatMap(serviceRequest)
                .flatMap { response: QvCommonOpenApiSimpleResp -> Observable.just(response) }
                .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<QvCommonOpenApiSimpleResp> { result ->
                    emitter.resume(if (result.retSuccess()) getCode(result.result.code) else getCode(result.code))
                }))
        }
    }

    /**
     * Typed suspend request. When needSIP is true, or when a user id is present, it behaves like
     * sendFileRequest. Otherwise it takes the offline path.
     */
    protected suspend fun <T, K : QvCommonOpenApiResp<T>, S, U> sendRequest(
        serviceRequest: (S) -> ObservableSource<K>,
        dataResolveSuccess: (T) -> QvResult<U>, needSIP: Boolean = true
    ): QvResult<U> {
        val openApiResult = suspendCoroutine<QvResult<K>> { emitter ->
            val user = QvVariates.user
            // A user counts as present only if QvVariates.user is non-null and its id is
            // non-empty.
            val hasUser = user != null && !TextUtils.isEmpty(user.id)
            // Without a logged-in user and when not required, use the last region with a placeholder token
            val isOfflineMode = !needSIP && !hasUser
            // In offline mode, getCurrentServiceLastRegion(8) is resubscribed up to 10 times on
            // any error, before the pipeline's own single retry applies.
            val currentService =
                if (isOfflineMode) QvLocationManager.getInstance()
                    .getCurrentServiceLastRegion(8)
                    .retry(10) { _: Throwable -> true }
                else QvLocationManager.getInstance().getCurrentService(8)

            // Observable.just("0") emits immediately, so in offline mode the zip waits only on the
            // service.
            val accessToken =
                if (isOfflineMode) Observable.just("0")
                else QvOAuthManager.getInstance().accessToken
            currentService
                .zipWith(accessToken, BiFunction<String, String, S> { service, token ->
                    QvOpenComHelper.generateRequest(token, service, null)
                }).timeout(30, TimeUnit.SECONDS).flatMap(serviceRequest)
                .flatMap { response: K -> Observable.just(response) }
                .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { result -> emitter.resume(result) }))

        }
        // Maps the result exactly as the branch in sendFileRequest does: -1 for null data or a
        // parse failure, otherwise the mapped code or the resolved value.
        return if (openApiResult.retSuccess()) {
            if (openApiResult.result.code == 0) {
                val data = openApiResult.result.data
                if (data == null) QvResult<U>(-1)
                else try {
                    dataResolveSuccess(data)
                } catch (e: Exception) {
                    LogUtil.i(" data resolve fail")
                    LogUtil.printStackTrace(e)
                    QvResult<U>(-1)
                }
            } else QvResult(getCode(openApiResult.result.code))
        } else QvResult(getCode(openApiResult.code))
    }

    /**
     * Callback version of the simple request with the offline switch. The mapped code is delivered
     * to simpleLoadListener on the main thread, and the function returns before the request
     * finishes.
     */
    protected fun <S> sendSimpleRequest(
        block: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>,
        simpleLoadListener: SimpleLoadListener, needSIP: Boolean = true
    ) {
        val user = QvVariates.user
        val hasUser = user != null && !TextUtils.isEmpty(user.id)
        val isOfflineMode = !needSIP && !hasUser
        val currentService =
            if (isOfflineMode) QvLocationManager.getInstance()
                .getCurrentServiceLastRegion(8)
                .retry(10) { _: Throwable -> true }
            else QvLocationManager.getInstance().getCurrentService(8)

        val accessToken =
            if (isOfflineMode) Observable.just("0")
            else QvOAuthManager.getInstance().accessToken
        currentService
            .zipWith(accessToken, BiFunction<String, String, S> { service, token ->
                QvOpenComHelper.generateRequest(token, service, null)
            }).timeout(30, TimeUnit.SECONDS).flatMap(block)
            .flatMap { response: QvCommonOpenApiSimpleResp -> Observable.just(response) }
            .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(
                LoadListener<QvCommonOpenApiSimpleResp> { result ->
                    simpleLoadListener.onResult(if (result.retSuccess()) getCode(result.result.code ?: -1) else getCode(result.code))
                }
            ))
    }

    /**
     * needSIP comes first here, which keeps this overload's signature apart from the
     * three-argument sendRequest below. The listener receives a QvResult holding either the mapped
     * error code or the raw data T.
     */
    protected fun <T, K : QvCommonOpenApiResp<T>, S> sendRequest(
        needSIP: Boolean,
        block: (S) -> ObservableSource<K>,
        loadListener: LoadListener<T>
    ) {
        val user = QvVariates.user
        val hasUser = user != null && !TextUtils.isEmpty(user.id)
        val isOfflineMode = !needSIP && !hasUser
        val currentService =
            if (isOfflineMode) QvLocationManager.getInstance()
                .getCurrentServiceLastRegion(8)
                .retry(10) { _: Throwable -> true }
            else QvLocationManager.getInstance().getCurrentService(8)

        val accessToken =
            if (isOfflineMode) Observable.just("0")
            else QvOAuthManager.getInstance().accessToken
        currentService
            .zipWith(accessToken, BiFunction<String, String, S> { service, token ->
                QvOpenComHelper.generateRequest(token, service, null)
            }).timeout(30, TimeUnit.SECONDS).flatMap(block)
            .flatMap { response: K -> Observable.just(response) }
            .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { result ->
                if (!result.retSuccess()) loadListener.onResult(QvResult(getCode(result.code)))
                else if (result.result.code != 0) loadListener.onResult(QvResult(getCode(result.result.code)))
                else loadListener.onResult(QvResult(result.result.data))
            }))
    }

    /**
     * Adapts the result for callers who want Y instead of T: on success the data is passed through
     * successCallBack. This overload always uses the current service and the real token.
     */
    protected fun <T, K : QvCommonOpenApiResp<T>, S, Y> sendRequest(
        block: (S) -> ObservableSource<K>,
        loadListener: LoadListener<Y>, successCallBack: (T) -> Y
    ) {
        // Failure codes reach defaultTreat already mapped by getCode in the outer listener, so it
        // forwards result.code unchanged rather than mapping it a second time. successCallBack
        // runs on the main thread, and an exception thrown there is not caught in this class.
        val defaultTreat = LoadListener<T> { result ->
            if (result.retSuccess()) loadListener.onResult(QvResult(successCallBack(result.result)))
            else loadListener.onResult(QvResult(result.code))
        }
        val user = QvVariates.user
        if (user != null) {
            TextUtils.isEmpty(user.id)
        }
        val currentService = QvLocationManager.getInstance().getCurrentService(8)
        val accessToken = QvOAuthManager.getInstance().accessToken
        currentService
            .zipWith(accessToken, BiFunction<String, String, S> { service, token ->
                QvOpenComHelper.generateRequest(token, service, null)
            }).timeout(30, TimeUnit.SECONDS).flatMap(block)
            .flatMap { response: K -> Observable.just(response) }
            .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { result ->
                if (!result.retSuccess()) defaultTreat.onResult(QvResult(getCode(result.code)))
                else if (result.result.code != 0) defaultTreat.onResult(QvResult(getCode(result.result.code)))
                else defaultTreat.onResult(QvResult(result.result.data))
            }))
    }

    /**
     * Same adaptation as the overload above, plus the needSIP offline switch used by the other
     * needSIP overloads.
     */
    protected fun <T, K : QvCommonOpenApiResp<T>, S, Y> sendRequest(
        needSIP: Boolean,
        block: (S) -> ObservableSource<K>,
        loadListener: LoadListener<Y>, successCallBack: (T) -> Y
    ) {
        // Both failure kinds arrive here already mapped; only the success path calls
        // successCallBack.
        val defaultTreat = LoadListener<T> { result ->
            if (result.retSuccess()) loadListener.onResult(QvResult(successCallBack(result.result)))
            else loadListener.onResult(QvResult(result.code))
        }
        val user = QvVariates.user
        val hasUser = user != null && !TextUtils.isEmpty(user.id)
        val isOfflineMode = !needSIP && !hasUser
        val currentService =
            if (isOfflineMode) QvLocationManager.getInstance()
                .getCurrentServiceLastRegion(8)
                .retry(10) { _: Throwable -> true }
            else QvLocationManager.getInstance().getCurrentService(8)

        val accessToken =
            if (isOfflineMode) Observable.just("0")
            else QvOAuthManager.getInstance().accessToken
        currentService
            .zipWith(accessToken, BiFunction<String, String, S> { service, token ->
                QvOpenComHelper.generateRequest(token, service, null)
            }).timeout(30, TimeUnit.SECONDS).flatMap(block)
            .flatMap { response: K -> Observable.just(response) }
            .retry(1, checkRequestFail(8)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { result ->
                if (!result.retSuccess()) defaultTreat.onResult(QvResult(getCode(result.code)))
                else if (result.result.code != 0) defaultTreat.onResult(QvResult(getCode(result.result.code)))
                else defaultTreat.onResult(QvResult(result.result.data))
            }))
    }

}
