/*
 * A singleton that wraps each open-platform endpoint in one shared RxJava pipeline. The pipeline
 * resolves a service address and an access token, zips them through a per-endpoint factory or
 * provider, and builds the request in a flatMap. It then passes the result through a retry check,
 * retries once on failure, runs on the io scheduler and delivers on the Android main thread. When
 * there is no user, or the user id is empty, some endpoints switch to an anonymous path: the
 * last-region service, retried up to 10 times, and the fixed token literal "0". Notices come in
 * suspend and callback forms, and the list is fetched in cursor pages until a page holds fewer
 * than 200 items.
 */
package com.taltalia.openapi.impl

import android.annotation.SuppressLint
import android.text.TextUtils
import com.taltalia.oauth2.base.SendRequestDataListener
import com.taltalia.oauth2.base.SendRequestOrderRetryCheck
import com.taltalia.oauth2.base.SendSimpleRequestListener
import com.taltalia.oauth2.base.SendSimpleRequestOrderRetryCheck
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.openapi.QvVariates
import com.taltalia.openapi.base.QvBaseOpenApiTdkManager
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo
import com.taltalia.qvweb.openapitdk.bean.QvGetServerMenuBadgeInfo
import com.taltalia.qvweb.openapitdk.bean.QvOpenApiServerUserInfoItem
import com.taltalia.qvweb.openapitdk.bean.QvUserDevicesCloudStorageStatusInfo
import com.taltalia.qvweb.openapitdk.bean.request.AlarmSystemActionCommand
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterInfoReq
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenV2Req
import com.taltalia.qvweb.openapitdk.bean.request.QvAppReportUstRecordRep
import com.taltalia.qvweb.openapitdk.bean.request.QvSetUserDevicesCloudStorageStatusReq
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeDetailRes
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeInfoRes
import com.taltalia.qvweb.openapitdk.bean.response.QvSysConfigRes
import com.taltalia.qvweb.userauth.QvLocationManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * OpenAPI提供的一些功能
 */
@SuppressLint("CheckResult")
object QvOpenApiTdkManager : QvBaseOpenApiTdkManager() {
    /**
     * 获取指定的公告详情
     * @param clientNoticeId 公告ID
     */
    suspend fun getAppNoticeDetail(clientNoticeId: String): QvResult<QvAppNoticeDetail> {
        // This flag picks both the service source and the token source below, and it is passed to
        // the provider, so all three always agree for one call.
        val user = QvVariates.getUser()
        val isNeedSpecialDealWithUser: Boolean = user == null || TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            if (isNeedSpecialDealWithUser)
                // retry(10, { true }) resubscribes on any error up to 10 more times before the
                // error reaches the zip.
                QvLocationManager.getInstance().getCurrentServiceLastRegion(8)
                    .retry(10, { true })
            else
                QvLocationManager.getInstance().getCurrentService(8)
        // On the anonymous path the token stream emits the literal "0" at once and never asks
        // QvOAuthManager.
        val accessTokenObservable: Observable<String> =
            if (isNeedSpecialDealWithUser) Observable.just("0") else QvOAuthManager.getInstance().accessToken

        // zipWith pairs the first service string with the first token and hands both to
        // AppNoticeApiProvider. The 30-second timeout is attached before the detail request is
        // built in the flatMap.
        val retObservable = currentServiceObservable.zipWith(
            accessTokenObservable,
            AppNoticeApiProvider(isNeedSpecialDealWithUser, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(GetAppNoticeDetailCall(clientNoticeId))

        // The callback chain is bridged into the coroutine. dealWithResult reports through
        // ContinuationResultListener, which resumes this call with the wrapped response. On a
        // failing retry check the whole chain, including service and token lookup, is resubscribed
        // once if checkRequestFail(8) accepts the error.
        val result = suspendCoroutine { continuation: Continuation<QvResult<QvCommonOpenApiResp<*>>> ->
            retObservable.flatMap(SendRequestOrderRetryCheck)
                .retry(1, checkRequestFail(8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    QvOpenComHelper.dealWithResult(
                        ContinuationResultListener(continuation)
                    )
                )
        }

        // retSuccess covers the transport and pipeline level. The inner code is the server's
        // business code, and only 0 leads to parsing.
        return if (result.retSuccess()) {
            if (result.result.code == 0) {
                try {
                    // A successful response with null data is reported as -1 rather than as an
                    // empty detail.
                    val tmpData = result.result.data ?: return QvResult(-1)
                    // The cast and the !! on clientNoticeId, level, status and publishTime throw
                    // if the body has another type or lacks one of these fields. The catch below
                    // turns that into -1, while title, intro, content and endTime may be null.
                    with(tmpData as QvAppNoticeDetailRes) {
                        val mAppNoticeInfo = QvAppNoticeDetail(
                            this.clientNoticeId!!, title, intro, content,
                            level!!, status!!, publishTime!!, endTime
                        )
                        QvResult(mAppNoticeInfo)
                    }

                } catch (e: Exception) {
                    // Any parsing exception is logged and reported as -1, so callers cannot tell a
                    // bad body from a missing one.
                    LogUtil.i(" data resolve fail")
                    LogUtil.printStackTrace(e)
                    QvResult(-1)
                }
            } else {
                // A nonzero server code is mapped through the inherited getCode before it is
                // returned.
                QvResult(getCode(result.result.code))
            }
        } else {
            // A failed pipeline returns the outer result code, also mapped through getCode.
            QvResult(getCode(result.code))
        }
    }

    /**
     * 获取应用消息的公告列表(内部递归拉取至最新的公告)，终止条件：最后一页的公告数不到200个
     * @param pageSize 单页最大数量
     */
    suspend fun getAppNoticeList(pageSize: Int? = 200, qvObservable: QvObservable): QvResult<List<QvAppNoticeInfo>> {
        // Starts the cursor recursion with an empty accumulator, so the first page is requested
        // with a null cursor.
        return getAppNoticeList(ArrayList(), pageSize, qvObservable)
    }

    /**
     * Each level fetches one page and appends it to the shared finalList, then recurses with that
     * list's last id as the next cursor.
     */
    private suspend fun getAppNoticeList(
        finalList: ArrayList<QvAppNoticeInfo>,
        pageSize: Int?,
        qvObservable: QvObservable
    ): QvResult<List<QvAppNoticeInfo>> {
        //游标分页：以已拉取列表最后一条公告的id作为游标，首次拉取传null
        val retObservable = getAppNoticeList(
            if (finalList.isEmpty()) null else finalList.last().clientNoticeId,
            pageSize
        )

        // When stopped, the single page just fetched is returned as is, not the accumulated list,
        // and that page is not added to finalList.
        if (qvObservable.isStop()) return retObservable

        // A failure on any page returns that page's failed result, so pages already gathered in
        // finalList are dropped.
        return if (retObservable.retSuccess()) {
            val retData = retObservable.result
            // finalList is mutated in place and shared across every recursion level, so the final
            // result is the same list object.
            finalList.addAll(retData)
            // The stop test uses the literal 200, not pageSize. For example, pages of 200, 200 and
            // 37 items stop after the third call with 437 items, while a first page of 50 stops at
            // once.
            if (retData.size < 200) return QvResult(finalList) //此页不到200条说明已经达到最新页的位置，结束递归
            else
                getAppNoticeList(finalList, pageSize, qvObservable)
        } else {
            // The failed result comes from the single-page overload and already carries the mapped
            // error code.
            retObservable
        }
    }

    /**
     * 获取应用消息的公告列表(单页)
     * @param all 游标: 上一页最后一条公告的id
     * @param limit 单页最大数量
     */
    private suspend fun getAppNoticeList(all: String?, limit: Int?): QvResult<List<QvAppNoticeInfo>> {
        // Same anonymous-user choice as the suspend detail call: last-region service with 10
        // retries and token "0", or the current service and the OAuth token.
        val user = QvVariates.getUser()
        val isNeedSpecialDealWithUser: Boolean = user == null || TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            if (isNeedSpecialDealWithUser)
                QvLocationManager.getInstance().getCurrentServiceLastRegion(8)
                    .retry(10, { true })
            else
                QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> =
            if (isNeedSpecialDealWithUser) Observable.just("0") else QvOAuthManager.getInstance().accessToken

        // The cursor and limit reach the server only through GetAppNoticeListCall, and a null
        // cursor asks for the first page.
        val retObservable = currentServiceObservable.zipWith(
            accessTokenObservable,
            AppNoticeApiProvider(isNeedSpecialDealWithUser, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(GetAppNoticeListCall(all, limit))

        // The same suspend bridge as the detail call: one conditional retry of the whole chain,
        // with delivery on the main thread before resuming.
        val result = suspendCoroutine { continuation: Continuation<QvResult<QvCommonOpenApiResp<*>>> ->
            retObservable.flatMap(SendRequestOrderRetryCheck)
                .retry(1, checkRequestFail(8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    QvOpenComHelper.dealWithResult(
                        ContinuationResultListener(continuation)
                    )
                )
        }
        return if (result.retSuccess()) {
            if (result.result.code == 0) {
                try {
                    // Null data on code 0 gives -1, not an empty list. An empty list does parse,
                    // and it ends the recursion because its size is under 200.
                    val tmpDataList = result.result.data ?: return QvResult(-1)
                    // The list is mapped element by element. One element of the wrong type, or one
                    // missing clientNoticeId, level, status or publishTime, fails the whole page
                    // with -1.
                    QvResult(
                        (tmpDataList as List<*>).map {
                            with(it as QvAppNoticeInfoRes) {
                                QvAppNoticeInfo(
                                    clientNoticeId!!,
                                    title,
                                    intro,
                                    level!!,
                                    status!!,
                                    publishTime!!,
                                    endTime
                                )
                            }
                        }
                    )
                } catch (e: Exception) {
                    LogUtil.i(" data resolve fail")
                    LogUtil.printStackTrace(e)
                    QvResult(-1)
                }
            } else {
                QvResult(getCode(result.result.code))
            }
        } else {
            QvResult(getCode(result.code))
        }
    }

    /**
     * 获取指定的公告详情
     * @param clientNoticeId 公告ID
     */
    fun getAppNoticeDetail(clientNoticeId: String, listener: LoadListener<QvAppNoticeDetail>) {
        // The user's LoadListener is wrapped so that SendRequestDataListener can hand the
        // extracted body to GetAppNoticeDetailResultListener.
        val openBaseCallBack = GetAppNoticeDetailResultListener(listener)
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // Unlike the suspend overload, this always takes the logged-in path: getCurrentService,
        // the OAuth token, and false for the provider flag.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            AppNoticeApiProvider(false, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(GetAppNoticeDetailCall(clientNoticeId))
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * 获取应用消息的公告列表(内部递归拉取至最新的公告)，终止条件：最后一页的公告数不到200个
     * @param pageSize 单页最大数量
     */
    fun getAppNoticeList(
        pageSize: Int? = 200,
        qvObservable: QvObservable,
        listener: LoadListener<List<QvAppNoticeInfo>>
    ) {
        // The callback form starts the same cursor recursion with an empty accumulator, and every
        // page is reported on the main thread.
        return getAppNoticeList(ArrayList(), pageSize, qvObservable, listener)
    }

    /**
     * 获取应用消息的公告列表(内部递归拉取至最新的公告)，终止条件：最后一页的公告数不到200个
     * @param pageSize 单页最大数量
     */
    private fun getAppNoticeList(
        finalList: ArrayList<QvAppNoticeInfo>,
        pageSize: Int?,
        qvObservable: QvObservable,
        listener: LoadListener<List<QvAppNoticeInfo>>
    ) {
        //游标分页：以已拉取列表最后一条公告的id作为游标，首次拉取传null
        getAppNoticeList(
            if (finalList.isEmpty()) null else finalList.last().clientNoticeId,
            pageSize,
            LoadListener {
                // Once stopped, this returns without calling listener, so neither the accumulated
                // pages nor an error are delivered.
                if (qvObservable.isStop()) return@LoadListener
                // The page callback drives the recursion. Each successful page triggers the next
                // request from inside this listener.
                if (it.retSuccess()) {
                    val retData = it.result
                    finalList.addAll(retData)
                    // The same literal-200 rule as the suspend form. A page of 200 triggers
                    // another request, and a shorter page delivers the whole finalList.
                    if (retData.size < 200) listener.onResult(QvResult(finalList)) //此页不到200条说明已经达到最新页的位置，结束递归
                    else
                        getAppNoticeList(finalList, pageSize, qvObservable, listener)
                } else {
                    // A failed page is passed through unchanged, which discards pages already
                    // collected.
                    listener.onResult(it)
                }
            }
        )
    }

    /**
     * 获取应用消息的公告列表(单页)
     * @param all 游标: 上一页最后一条公告的id
     * @param limit 单页最大数量
     */
    private fun getAppNoticeList(
        all: String?,
        limit: Int?,
        listener: LoadListener<List<QvAppNoticeInfo>>
    ) {
        // The listener is wrapped so that SendRequestDataListener delivers the
        // extracted body through GetAppNoticeListResultListener.
        val openBaseCallBack = GetAppNoticeListResultListener<Any>(
            listener
        )
        // The anonymous check is repeated here, so a single page can be fetched with no logged-in
        // user.
        val user = QvVariates.getUser()
        val isNeedSpecialDealWithUser: Boolean = user == null || TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            if (isNeedSpecialDealWithUser)
                QvLocationManager.getInstance().getCurrentServiceLastRegion(8)
                    .retry(10, { true })
            else
                QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> =
            if (isNeedSpecialDealWithUser) Observable.just("0") else QvOAuthManager.getInstance().accessToken

        // This overload uses GetAppNoticeListApiFactory and GetAppNoticeListRequest, whereas the
        // suspend single-page call uses AppNoticeApiProvider and GetAppNoticeListCall.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            GetAppNoticeListApiFactory(isNeedSpecialDealWithUser, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                GetAppNoticeListRequest(
                    all,
                    limit
                )
            )
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * 获取设备版本发布说明
     * @param version 设备版本
     * @param time 时间
     */
    fun getDeviceVersionReleaseNotes(
        version: String,
        time: String,
        listener: LoadListener<QvDeviceVersionReleaseNotesInfo>
    ) {
        // The listener is wrapped so that SendRequestDataListener delivers the body through
        // GetDeviceVersionReleaseNotesResultListener.
        val openBaseCallBack = GetDeviceVersionReleaseNotesResultListener<Any>(
            listener
        )
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // Always the logged-in path. The request is built with time first and version second, in
        // the opposite order to this method's parameters.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            GetDeviceVersionReleaseNotesApiFactory(false, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                GetDeviceVersionReleaseNotesRequest(
                    time,
                    version
                )
            )
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * 获取服务器和用户信息
     */
    fun getOpenApiUserServerInfo(listener: LoadListener<List<QvOpenApiServerUserInfoItem>>) {
        // The result listener receives the list of server and user entries parsed by
        // GetOpenApiUserServerInfoResultListener.
        val openBaseCallBack =
            GetOpenApiUserServerInfoResultListener<Any>(listener)
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // The request takes no arguments, so the service address and token resolved here are the
        // only inputs.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            GetOpenApiUserServerInfoApiFactory(false, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                GetOpenApiUserServerInfoRequest()
            )
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * 获取服务器给app的红点提示消息
     */
    fun getServerMenuBadge(listener: LoadListener<QvGetServerMenuBadgeInfo>) {
        // Badge data is delivered to listener on the main thread through
        // GetServerMenuBadgeResultListener.
        val openBaseCallBack = GetServerMenuBadgeResultListener<Any>(
            listener
        )
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // Always uses the current service and the OAuth token, with false for the factory flag.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            GetServerMenuBadgeApiFactory(false, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                GetServerMenuBadgeRequest()
            )
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * 获取指定的公开配置
     */
    fun getSysConfig(appId: String, clientId: String, listener: LoadListener<QvSysConfigRes>) {
        // The config response is passed to listener as QvSysConfigRes through
        // GetSysConfigResultListener.
        val openBaseCallBack =
            GetSysConfigResultListener<Any>(listener)
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken
        // appId and clientId go only into GetSysConfigRequest. The service and token lookup is the
        // same as for the other logged-in calls.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            GetSysConfigApiFactory(
                false,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                GetSysConfigRequest(appId, clientId)
            )
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * 获取指定设备的云存储状态
     * @param ids 设备ID列表
     */
    fun getUserDevicesCloudStorageStatus(
        ids: List<String>,
        listener: LoadListener<QvUserDevicesCloudStorageStatusInfo>
    ) {
        // The cloud storage status for the listed devices comes back through
        // GetUserDevicesCloudStorageStatusResultListener.
        val openBaseCallBack =
            GetUserDevicesCloudStorageStatusResultListener<Any>(
                listener
            )
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // The ids list is handed to the request object as given.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            GetUserDevicesCloudStorageStatusApiFactory(false, this, 8)
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                GetUserDevicesCloudStorageStatusRequest(
                    ids
                )
            )
            .flatMap(SendRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendRequestDataListener(
                        openBaseCallBack,
                        this
                    )
                )
            )
    }

    /**
     * Logout keeps the anonymous path, so it can run with no user or an empty user id. It reports
     * success or failure only, with no data body.
     */
    fun logoutOpenApi(
        clientId: String,
        accountId: String,
        listener: SimpleLoadListener
    ) {
        val user = QvVariates.getUser()
        val isNeedSpecialDealWithUser: Boolean = user == null || TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            if (isNeedSpecialDealWithUser)
                QvLocationManager.getInstance().getCurrentServiceLastRegion(8)
                    .retry(10, { true })
            else
                QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> =
            if (isNeedSpecialDealWithUser) Observable.just("0") else QvOAuthManager.getInstance().accessToken

        // The logout flag goes to LogoutOpenApiApiFactory, matching the service and token choice
        // made above.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            LogoutOpenApiApiFactory(
                isNeedSpecialDealWithUser,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                LogoutOpenApiRequest(
                    clientId,
                    accountId
                )
            )
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QvOpenComHelper.dealWithResult(
                    SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(
                        listener
                    )
                )
            )
    }

    /**
     * pushInfo subscribes dealWithResult directly on the simple listener, with no
     * SendRequestDataListener, because the response carries no data to extract.
     */
    fun pushInfo(pushRegisterInfoReq: PushRegisterInfoReq, listener: SimpleLoadListener) {
        val openBaseCallBack = SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(
            listener
        )
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // Always the logged-in path. It uses the simple retry check
        // SendSimpleRequestOrderRetryCheck, and the whole chain is retried once when
        // checkRequestFail(8) accepts the error.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            PushInfoApiFactory(
                false,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(PushInfoRequest(pushRegisterInfoReq))
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(openBaseCallBack))
    }

    /**
     * Unlike pushInfo, token registration honours the anonymous path, so a push token can be sent
     * before login with token "0".
     */
    fun pushToken(pushRegisterTokenReq: PushRegisterTokenReq, listener: SimpleLoadListener) {
        val openBaseCallBack = SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(listener)
        val user = QvVariates.getUser()
        val isNeedSpecialDealWithUser: Boolean = user == null || TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            if (isNeedSpecialDealWithUser)
                QvLocationManager.getInstance().getCurrentServiceLastRegion(8)
                    .retry(10, { true })
            else
                QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> =
            if (isNeedSpecialDealWithUser) Observable.just("0") else QvOAuthManager.getInstance().accessToken

        // PushTokenApiFactory gets the same flag as the service and token choice, keeping the
        // three consistent.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            PushTokenApiFactory(
                isNeedSpecialDealWithUser,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                PushTokenRequest(
                    pushRegisterTokenReq
                )
            )
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(openBaseCallBack))
    }

    /**
     * The V2 token registration follows the same anonymous-path rules as pushToken, but uses its
     * own provider and call objects.
     */
    fun pushTokenV2(
        pushRegisterTokenReq: PushRegisterTokenV2Req,
        listener: SimpleLoadListener
    ) {
        val openBaseCallBack = SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(
            listener
        )
        val user = QvVariates.getUser()
        val isNeedSpecialDealWithUser: Boolean = user == null || TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            if (isNeedSpecialDealWithUser)
                QvLocationManager.getInstance().getCurrentServiceLastRegion(8)
                    .retry(10, { true })
            else
                QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> =
            if (isNeedSpecialDealWithUser) Observable.just("0") else QvOAuthManager.getInstance().accessToken
        // PushTokenV2ApiProvider and PushTokenV2Call carry the V2 request, and the result goes to
        // the simple listener on the main thread.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            PushTokenV2ApiProvider(
                isNeedSpecialDealWithUser,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                PushTokenV2Call(
                    pushRegisterTokenReq
                )
            )
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(openBaseCallBack))
    }

    /**
     * Sends the list of records in a single request and reports success or failure only through
     * the simple listener.
     */
    fun reportUstRecord(
        qvAppReportUstRecordBeanList: List<QvAppReportUstRecordRep>,
        listener: SimpleLoadListener
    ) {
        val openBaseCallBack = SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(
            listener
        )
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken

        // Always the logged-in path, with the usual 30-second timeout on the zipped service and
        // token stage.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            ReportUstRecordApiProvider(
                false,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                ReportUstRecordCall(
                    qvAppReportUstRecordBeanList
                )
            )
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(openBaseCallBack))
    }

    /**
     * Sends one alarm system command and reports completion through the simple listener.
     */
    fun setAlarmSystemActionCommend(
        alarmSystemActionCommand: AlarmSystemActionCommand,
        listener: SimpleLoadListener
    ) {
        val openBaseCallBack = SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(listener)
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken
        // Built like the other simple calls: the current service plus the OAuth token, the request
        // built in a flatMap, then one conditional retry.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            SetAlarmSystemActionCommendApiProvider(
                false,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                SetAlarmSystemActionCommendCall(
                    alarmSystemActionCommand
                )
            )
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(openBaseCallBack))
    }

    /**
     * Sets the cloud storage status described by the request object and reports only success or
     * failure.
     */
    fun setUserDevicesCloudStorageStatus(
        status: QvSetUserDevicesCloudStorageStatusReq,
        listener: SimpleLoadListener
    ) {
        val openBaseCallBack = SendSimpleRequestListener<QvCommonOpenApiSimpleResp>(listener)
        val user = QvVariates.getUser()
        if (user != null) TextUtils.isEmpty(user.id)
        val currentServiceObservable: Observable<String> =
            QvLocationManager.getInstance().getCurrentService(8)
        val accessTokenObservable: Observable<String> = QvOAuthManager.getInstance().accessToken
        // The provider gets false, so this call never takes the anonymous path even when no user
        // is set.
        currentServiceObservable.zipWith(
            accessTokenObservable,
            SetUserDevicesCloudStorageStatusApiProvider(
                false,
                this, 8
            )
        ).timeout(30, TimeUnit.SECONDS)
            .flatMap(
                SetUserDevicesCloudStorageStatusCall(
                    status
                )
            )
            .flatMap(SendSimpleRequestOrderRetryCheck)
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(openBaseCallBack))
    }
}
