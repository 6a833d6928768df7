/*
 * Wraps the cloud-storage web API as RxJava Observables and exposes it through a lazily created
 * singleton. Each request first resolves a base URL from QvLocationManager by service index (5 for
 * most calls, 8 for getOrderUrlEx, 6 for the HTML order pages) and fetches an OAuth access token.
 * It then reuses or rebuilds the Retrofit client cached for that URL. sendCommand and
 * sendSimpleCommand turn a response code of 5 into an error that clears the current token and
 * resubscribes once. Other errors trigger a fresh service lookup unless their message is -10022.
 * setUser must run before a type 2 order link is built, because that link carries the stored
 * account.
 */
package com.taltalia.cloud.storage;

import android.text.TextUtils;

import com.taltalia.cloud.storage.api.QvCloudApi;
import com.taltalia.cloud.storage.api.QvCloudApiEx;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.request.QvCBindInfoRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeleteResRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeviceEnableRequest;
import com.taltalia.cloud.storage.bean.request.QvCGetOrderUrlRequest;
import com.taltalia.cloud.storage.bean.request.QvCGetSupportBindDevicesRequest;
import com.taltalia.cloud.storage.bean.request.QvCUnbindInfoRequest;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.cloud.storage.bean.respson.QvCSimpleResp;
import com.taltalia.cloud.storage.bean.respson.QvCSupportBindDevicesInfoResp;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvNetUtil;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.entity.QvRetBean;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.intercept.AcceptLanguageHeaderInterceptor;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class QvCloudStorageManager {
    /**
     * Paired with currentUrl as a one-entry cache: a null api makes the next getApi call build a
     * new client from currentUrl.
     */
    private QvCloudApi api;
    private String currentUrl;
    /**
     * Same cache pair as api/currentUrl, but for service 8; only getApiEx reads or resets it.
     */
    private QvCloudApiEx apiEx;
    private String currentUrlEx;
    /**
     * Message of the Throwable raised for response code 5; the retry predicates match on it to
     * decide whether to resubscribe.
     */
    private static final String ORDER_RETRY = "order_retry";
    private String account; //登录用户名
    /**
     * A region ID is added before its probe finishes and is removed only when the probe reports
     * the URL unreachable. As a result, each region is probed at most once until a probe fails.
     */
    private final Set<Integer> setOrdUrl = new HashSet<>(); // 保存已经校验过ordUrl的集合, 存入regionId

    private QvCloudStorageManager() {
    }

    private static class SingletonHolder {
        private static final QvCloudStorageManager instance = new QvCloudStorageManager();
    }

    public static QvCloudStorageManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * The second stage reads the field currentUrl, not the first stage's lambda parameter, so
     * storing the looked-up URL into the field before fetching the token is what passes it along.
     * If building the client throws, EmitterUtils reports -1 and no client is emitted. The token
     * is pushed into OkHttpUtil on every call, even when the cached client is reused.
     */
    private Observable<QvCloudApi> getApi() {
        return QvLocationManager.getInstance().getCurrentService(5)
                .flatMap(currentUrl -> {
                    if (!Objects.equals(currentUrl, this.currentUrl)) {
                        this.currentUrl = currentUrl;
                        api = null;
                    }
                    return QvOAuthManager.getInstance().getAccessToken();
                }).flatMap(accessToken -> Observable.create(emitter -> {
                    if (api == null) {
                        try {
                            api = RetrofitUtil.getTokenRetrofit(currentUrl).create(QvCloudApi.class);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }
                    }

                    OkHttpUtil.setToken(accessToken);
                    emitter.onNext(api);
                    emitter.onComplete();
                }));
    }

    /**
     * Mirror of getApi using service 8 and the apiEx/currentUrlEx cache pair.
     */
    private Observable<QvCloudApiEx> getApiEx() {
        return QvLocationManager.getInstance().getCurrentService(8)
                .flatMap(currentUrlEx -> {
                    if (!Objects.equals(currentUrlEx, this.currentUrlEx)) {
                        this.currentUrlEx = currentUrlEx;
                        apiEx = null;
                    }
                    return QvOAuthManager.getInstance().getAccessToken();
                }).flatMap(accessToken -> Observable.create(emitter -> {
                    if (apiEx == null) {
                        try {
                            apiEx = RetrofitUtil.getTokenRetrofit(currentUrlEx).create(QvCloudApiEx.class);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }
                    }

                    OkHttpUtil.setToken(accessToken);
                    emitter.onNext(apiEx);
                    emitter.onComplete();
                }));
    }

    /**
     * Builds the order page link locally instead of calling the API: token and service 6 URL are
     * fetched first, then the URL's reachability is checked once per region, and the result is
     * always code 0 with the link as data.
     */
    public Observable<QvCComResp<String>> getOrderUrl(String userPkgId, int type) {
        return QvOAuthManager.getInstance().getAccessToken()
                .flatMap(token ->
                        QvLocationManager.getInstance().getCurrentService(6)
                                .map(ordUrl -> new QvRetBean.Bean2<>(token, ordUrl))
                )
                .flatMap(bean -> {
                    int regionId = QvLocationManager.getInstance().getCurrentRegionId();
                    // An already checked region skips the network probe and passes the token/URL
                    // pair straight on.
                    if (setOrdUrl.contains(regionId)) return Observable.just(bean);
                    setOrdUrl.add(regionId);
                    return QvNetUtil.isNetWorkAvailableOfGet(bean.getValue2())
                            .map(available -> {
                                // The bean is returned unchanged on failure, so this call still
                                // builds its link from the URL just probed; only the region mark
                                // and the service 6 lookup are reset for later calls.
                                if (!available) {
                                    setOrdUrl.remove(regionId);
                                    QvLocationManager.getInstance().researchCurrentService(6);
                                }
                                return bean;
                            });
                })
                .map(bean -> {
                    QvCComResp<String> resp = new QvCComResp<>();
                    // type 2 selects the canOrder page; any other value selects mealList with
                    // buyType 1 for type 0 and 2 otherwise. For example, type 1 gives buyType=2,
                    // and type 3 also gives buyType=2.
                    String ledOpenUrl;

                    //1 新版套餐购买
                    if (type != 2)
                        ledOpenUrl = bean.getValue2() +
                                "cloudstorage/html/mealList.html?token=" +
                                bean.getValue1() +
                                "&merchantId=" +
                                QvDeviceHelper.getInstance().getFirstOemId() +
                                "&serverType=1&buyType=" +
                                (type == 0 ? "1" : "2") +
                                "&lan=" +
                                AcceptLanguageHeaderInterceptor.localeToBcp47Language() +
                                "&userPkgId=" +
                                userPkgId;
                    else { //2 金额付费 -> 扩容
                        // account comes from setUser; if it was never set, string concatenation
                        // writes userAccount=null into the link.
                        ledOpenUrl = bean.getValue2() + "cloudstorage/html/canOrder.html?token=" + bean.getValue1() +
                                "&userPkgId=" +
                                userPkgId +
                                "&lan=" +
                                AcceptLanguageHeaderInterceptor.localeToBcp47Language() +
                                "&userAccount=" +
                                account
                        ;
                    }

                    resp.setCode(0);
                    resp.setData(ledOpenUrl);
                    return resp;
                });
    }

    /**
     * Asks the server (service 8) for the order link instead of building it; a response code of 5
     * clears the token and resubscribes once, like sendCommand.
     */
    public Observable<QvCComResp<String>> getOrderUrlEx(String userPkgId, int type, Integer id) {
        return getApiEx()
                .flatMap(api -> {
                    // An empty or null userPkgId is sent as null. Otherwise it must parse as a
                    // long: for example, "123" becomes 123L. A non-numeric value throws inside
                    // flatMap, reaches the retry predicate as a normal error and is not retried.
                    QvCGetOrderUrlRequest request = new QvCGetOrderUrlRequest(1, type,
                            TextUtils.isEmpty(userPkgId) ? null : Long.valueOf(Long.parseLong(userPkgId)),
                            AcceptLanguageHeaderInterceptor.localeToBcp47Language(),
                            id,
                            String.valueOf(SDKVariates.APP_ID));

                    return api.getOrderUrlEx(request);
                })
                .flatMap(resp -> {
                    if (resp.getCode() == 5) {
                        return Observable.error(new Throwable(ORDER_RETRY));
                    } else {
                        return Observable.just(resp);
                    }
                })
                .retry(1, throwable -> {
                    String message = throwable.getMessage();
                    if (ORDER_RETRY.equals(message)) {
                        QvOAuthManager.getInstance().clearCurrentToken();
                        LogUtil.i("access token inlaid, retry");
                        return true;
                    } else {
                        // 错误码 -10022 时不重新查找服务地址
                        if (!String.valueOf(-10022).equals(message)) {
                            QvLocationManager.getInstance().researchCurrentService(5);
                        }
                        return false;
                    }
                });
    }

    /**
     * 绑定设备
     *
     * @param userId             用户ID
     * @param serialNumberEncode 设备列表
     */
    public Observable<Integer> bindDevice(String userId, List<String> serialNumberEncode) {
        // Emits only the server's response code; interpreting it is left to the caller.
        return sendSimpleCommand(
                api -> api.bindDevice(new QvCBindInfoRequest(userId, serialNumberEncode))
        );
    }

    /**
     * 解除绑定设备
     *
     * @param userId         用户ID
     * @param devCloudNumber 设备ID
     */
    public Observable<Integer> unbindDevice(String userId, String devCloudNumber) {
        return sendSimpleCommand(
                api -> api.unbindDevice(new QvCUnbindInfoRequest(devCloudNumber, userId))
        );
    }

    /**
     * 获取录像日历
     *
     * @param serialNumberEncode 设备云ID
     * @param dayStartTime       查询日期
     */
    public Observable<QvCComResp<List<QvCLineInfo>>> getLineRes(String serialNumberEncode, String dayStartTime, QvCFileFilter qvCmsFileFilter) {
        // LinkedHashMap keeps dayTime before devCloudId in the map handed to the API.
        return sendCommand(
                api -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    map.put("dayTime", dayStartTime);
                    map.put("devCloudId", serialNumberEncode);
                    return api.getLineRes(map);
                }
        );
    }

    /**
     * 查询资源文件
     *
     * @param serialNumberEncode 设备云ID
     * @param userResIds         资源IDs
     */
    public Observable<QvCComResp<List<QvCFileInfo>>> getFileRes(String serialNumberEncode, List<String> userResIds) {
        return sendCommand(
                api -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    // userResIds is flattened into one comma-and-space separated string by
                    // getListInfo.
                    map.put("userResIds", getListInfo(userResIds));
                    map.put("devCloudId", serialNumberEncode);
                    return api.getFileRes(map);
                }
        );
    }

    /**
     * 获取共享录像日历
     *
     * @param serialNumberEncode 设备云ID
     * @param dayStartTime       查询日期
     */
    public Observable<QvCComResp<List<QvCLineInfo>>> getShareLineRes(String serialNumberEncode, String dayStartTime, QvCFileFilter qvCmsFileFilter) {
        return sendCommand(
                api -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    map.put("dayTime", dayStartTime);
                    map.put("devCloudId", serialNumberEncode);
                    return api.getShareLineRes(map);
                }
        );
    }

    /**
     * 查询共享录像文件
     *
     * @param serialNumberEncode 设备云ID
     * @param userResIds         资源IDs
     */
    public Observable<QvCComResp<List<QvCFileInfo>>> getShareFileRes(String serialNumberEncode, List<String> userResIds) {
        return sendCommand(
                api -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    map.put("userResIds", getListInfo(userResIds));
                    map.put("devCloudId", serialNumberEncode);
                    return api.getShareFileRes(map);
                }
        );
    }

    public Observable<QvCComResp<List<QvCFileInfo>>> getFileResFormId(String serialNumberEncode, List<String> resIds) {
        return sendCommand(
                api -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    // Same request shape as getFileRes, but keyed by resIds instead of userResIds.
                    map.put("resIds", getListInfo(resIds));
                    map.put("devCloudId", serialNumberEncode);
                    return api.getFileResFromId(map);
                }
        );
    }

    /**
     * 设备云开启/关闭
     *
     * @param userId             用户ID
     * @param serialNumberEncode 设备ID
     * @param state              是否开启 true开启(1) false关闭(0)
     */
    public Observable<Integer> setDeviceEnable(String userId, String serialNumberEncode, boolean state) {
        // The boolean is sent as 1 for true and 0 for false.
        return sendSimpleCommand(
                api -> api.setDeviceCloudEnable(new QvCDeviceEnableRequest(serialNumberEncode, state ? 1 : 0, userId))

        );
    }

    /**
     * 删除文件
     *
     * @param fileIds resId列表
     */
    public Observable<Integer> deleteFileRes(List<String> fileIds) {
        return sendSimpleCommand(
                api -> {
                    QvCDeleteResRequest request = new QvCDeleteResRequest();
                    request.setUserResIds(fileIds);
                    return api.deleteRes(request);
                }
        );
    }

    /**
     * 查询设备绑定状态
     *
     * @param cloudStorageDeviceIds 设备云ID
     */
    public Observable<QvCComResp<Boolean>> getDeviceBindStatus(String cloudStorageDeviceIds) {
        // The request reuses the package-info endpoint and keeps only its response code, which the
        // next step turns into a bind flag.
        return sendSimpleCommand(
                api -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    map.put("devCloudId", cloudStorageDeviceIds);
                    return api.getDevicePackageInfo(map);
                }
        ).map(
                code -> {
                    QvCComResp<Boolean> qvCmsComResp = new QvCComResp<>();
                    // Code 0 gives data true and 310101009 gives data false, both with the
                    // response code left at the QvCComResp default. Any other code is copied into
                    // the result with data unset, for example 7 gives code 7 and null data.
                    switch (code) {
                        case 0:
                            qvCmsComResp.setData(true);
                            break;
                        case 310101009:
                            qvCmsComResp.setData(false);
                            break;
                        default:
                            qvCmsComResp.setCode(code);
                            break;
                    }
                    return qvCmsComResp;
                }
        );
    }

    /**
     * 套餐信息查询
     */
    public Observable<QvCComResp<QvCAccountPackageInfo>> getAccountPackageInfo() {
        return sendCommand(api -> api.getAccountPackageInfo());
    }

    /**
     * 查询支持绑定的设备
     *
     * @param chooseDeviceIds 设备ID列表
     */
    public Observable<QvCComResp<List<QvCSupportBindDevicesInfo>>> getSupportBindDevices(List<String> chooseDeviceIds) {
        return sendCommand(api -> api.getSupportBindDevices(new QvCGetSupportBindDevicesRequest(chooseDeviceIds)))
                .map(resp -> {
                    QvCComResp<List<QvCSupportBindDevicesInfo>> newResp = new QvCComResp<>();
                    newResp.setCode(resp.getCode());
                    List<QvCSupportBindDevicesInfo> list = new ArrayList<>();
                    // A non-zero code or a null list yields an empty list, never null data, and
                    // each entry's bound flag is true only when getCloudStorage() equals 1.
                    if (newResp.getCode() == 0 && null != resp.getData()) {
                        for (QvCSupportBindDevicesInfoResp chooseDeviceBindInfo : resp.getData()) {
                            QvCSupportBindDevicesInfo newInfo = new QvCSupportBindDevicesInfo(chooseDeviceBindInfo.getDevId(), chooseDeviceBindInfo.getCloudStorage() == 1);
                            list.add(newInfo);
                        }
                    }
                    newResp.setData(list);
                    return newResp;
                });
    }

    /**
     * Runs one API call on the service 5 client and passes the whole typed response through. Code
     * 5 becomes the ORDER_RETRY error, so the chain, including getApi and its token fetch, is
     * resubscribed once after the token is cleared.
     */
    private <T extends QvCComResp<?>> Observable<T> sendCommand(CommandCallback<T> callback) {
        return getApi()
                .flatMap(callback::onSend)
                .flatMap(resp -> {
                    if (resp.getCode() == 5) {
                        return Observable.error(new Throwable(ORDER_RETRY));
                    }
                    return Observable.just(resp);
                })
                .retry(1, checkRequestFail());
    }


    /**
     * Same flow as sendCommand, but emits only the response code, so callers see the code as the
     * value of a successful emission rather than as an error.
     */
    private Observable<Integer> sendSimpleCommand(SCommandCallback callback) {
        return getApi()
                .flatMap(callback::onSend)
                .flatMap(resp -> {
                    if (resp.getCode() == 5) {
                        return Observable.error(new Throwable(ORDER_RETRY));
                    }
                    return Observable.just(resp.getCode());
                })
                .retry(1, checkRequestFail());
    }


    /**
     * Returning true lets retry resubscribe, and this happens only for ORDER_RETRY after the
     * current token is cleared. Every other error returns false, and unless its message equals
     * -10022 it also asks QvLocationManager to look up service 5 again.
     */
    private Predicate<Throwable> checkRequestFail() {
        return throwable -> {
            String message = throwable.getMessage();
            if (ORDER_RETRY.equals(message)) {
                QvOAuthManager.getInstance().clearCurrentToken();
                LogUtil.i("access token inlaid, retry");
                return true;
            } else {
                // 错误码 -10022 时不重新查找服务地址
                if (!String.valueOf(-10022).equals(message)) {
                    QvLocationManager.getInstance().researchCurrentService(5);
                }
                return false;
            }
        };
    }

    private Function<QvCSimpleResp, Integer> dealWithCommonResp() {
        return QvCSimpleResp::getCode;
    }

    /**
     * Relies on List.toString producing "[a, b]" and strips the brackets: ["11","12"] becomes "11,
     * 12", an empty list becomes "", and a null list throws.
     */
    private String getListInfo(List<String> userIds) {
        String s = userIds.toString();
        return s.substring(1, s.length() - 1);
    }

    /**
     * Lets sendCommand stay generic over the response type while each public method supplies only
     * its own request.
     */
    private interface CommandCallback<T> {
        ObservableSource<T> onSend(QvCloudApi api);
    }

    /**
     * Variant for endpoints whose QvCSimpleResp is reduced to its code by sendSimpleCommand.
     */
    private interface SCommandCallback {
        ObservableSource<QvCSimpleResp> onSend(QvCloudApi api);
    }

    /**
     * Setting currentUrl to "" makes the next getApi rebuild the service 5 client, unless the
     * looked-up URL is itself empty.
     */
    public void clear() {
        currentUrl = "";
    }

    public void setUser(QvUser user) {
        // A null user is logged and ignored, so any account set earlier stays in place.
        if (user == null) {
            LogUtil.e("use is null");
            return;
        }
        account = user.getAccount();
    }
}
