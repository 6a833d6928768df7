/*
 * Picks which server region (group id) each service type should use and resolves that service's
 * URL. It reads URLs from the SpUtil cache first and falls back to asynchronous P2P address
 * queries. init sorts service types into IP-region or connect-region bitmasks and installs a P2P
 * push listener. That listener updates the IP region, the re-search timing bounds, the cached URLs
 * and the registered change listeners, and it picks a connect region when none is set. Callers get
 * URLs through the callback or Observable forms of queryTargetService, researchCurrentService
 * batches re-query requests behind a random delay, and switchToTargetGroup moves the connect
 * region and repoints DownChannelManager. All state lives in plain fields of one lazily created
 * instance; network queries fail with -10050 until isP2pInitFinish is set true.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.taltalia.p2p.QvQueryServiceCallback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public class QvLocationManager {
    /**
     * Notified on the main thread, from the push listener, only when a pushed URL or its version
     * differs from what is cached.
     */
    private final List<OnServiceInfoChangeListener> onServiceInfoChangeListenerList = new ArrayList<>();
    /**
     * Maps a service type to true when it is resolved by IP region, or false when it is resolved
     * by connect region. Each put overwrites the previous one, so the last registration for a type
     * decides.
     */
    private final Map<Integer, Boolean> serviceTypeMap = new HashMap<>();
    /**
     * Region that the P2P layer reports for the current IP. It is persisted as SpUtil's address
     * group id and restored in init.
     */
    private int currentIpRegionId;
    /**
     * Region used for connect-region services and for DownChannelManager; 0 means no region has
     * been chosen yet.
     */
    private int currentConnectRegionId = 0;
    private int currentRegionTypeMask;
    private int currentIpTypeMask;
    /**
     * Types gathered across researchCurrentService calls until the delayed query fires, after
     * which it is reset to 0.
     */
    private int reSearchTypeMask;
    /**
     * Set when any requested re-search type is a connect-region type; the delayed query then
     * targets currentConnectRegionId instead of currentIpRegionId.
     */
    private boolean researchServiceHaveAuthRegion;
    /**
     * Time at which the last re-search was scheduled; 0 means none has been scheduled yet, which
     * selects the full type mask on the first run.
     */
    private long reSearchLastTime;
    private long reSearchMaxTime = 10000L;
    private long reSearchMinTime = 5000L;
    /**
     * Non-null and not disposed while a delayed re-search is waiting; this stops a second one from
     * being scheduled.
     */
    private Disposable reDisposable;
    /**
     * Public flag set from outside; until it is true, cache misses fail at once with -10050
     * instead of querying P2P.
     */
    public boolean isP2pInitFinish = false;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final QvLocationManager instance = new QvLocationManager();
    }

    private QvLocationManager () {}

    public static QvLocationManager getInstance() {
        return QvLocationManager.SingletonHolder.instance;
    }

    /**
     * Returns a value in [min, max]; the clamps guard the ends against rounding. Example: min 0,
     * max 30000 and Math.random 0.5 give 15000.
     */
    private long getRandomValue(long min, long max) {
        long val = min + (long) (Math.random() * (max - min));
        val = Math.max(min, val);
        val = Math.min(val, max);
        return val;
    }

    public void addOnServiceInfoChangeListener(OnServiceInfoChangeListener onServiceInfoChangeListener) {
        this.onServiceInfoChangeListenerList.add(onServiceInfoChangeListener);
    }

    /**
     * Sets the type's bit in only one of the two masks. Registering the same type with both flags
     * sets the bit in both masks, while the map keeps the last flag.
     */
    public void addQueryServiceType(int type, boolean serviceIpRegion) {
        serviceTypeMap.put(type, serviceIpRegion);
        if (serviceIpRegion) {
            currentIpTypeMask = DataUtil.setIntState(currentIpTypeMask, type, true);
        } else {
            currentRegionTypeMask = DataUtil.setIntState(currentRegionTypeMask, type, true);
        }
    }

    /**
     * Clears only the persisted address group id; currentIpRegionId in memory keeps its value
     * until the next push.
     */
    public void clearCache() {
        SpUtil.getInstance().setAddressGroupId(0);
    }

    public int getCurrentIpRegionId() {
        return currentIpRegionId;
    }

    public int getCurrentRegionId() {
        return currentConnectRegionId;
    }

    /**
     * Resolves against the region that matches the type's kind, which may still be 0 before any
     * region is known.
     */
    public void getCurrentService(int type, LoadListener<String> listener) {
        int groupId = getServiceRegionId(type);
        queryTargetService(groupId, type, listener);
    }

    /**
     * A cached URL is returned synchronously; otherwise the P2P layer is queried and the listener
     * is called from its callback.
     */
    public void queryTargetService(int groupId, int type, LoadListener<String> listener) {
        String serverUrl = getServiceUrl(type, groupId);
        if (!TextUtils.isEmpty(serverUrl)) {
            listener.onResult(new QvResult<>(serverUrl));
            return;
        }
        // The query mask is built from this single type, so only this service is asked for.
        int typeMask = DataUtil.setIntState(0, type, true);
        if (!isP2pInitFinish) {
            LogUtil.i("queryTargetService fail p2p not init finish" + "  groupId:" + groupId + "  type:" + type);
            listener.onResult(new QvResult<>(-10050));
            return;
        }
        int ret = startQueryTargetService(groupId, typeMask, infos -> {
            // Only the first returned entry is checked. It must match the requested type and carry
            // an address, otherwise the listener gets -10022.
            if (infos != null && infos.length >= 1 && infos[0].getType() == type && infos[0].haveAddress()) {
                String url = infos[0].getHttpsAddress();
                int versionPs = infos[0].getUrlVersion();
                // URLs for IP-region types are cached under group 0, so one entry serves every
                // region; connect-region URLs are keyed by groupId.
                if (isServiceIpRegion(type)) {
                    SpUtil.getInstance().setServiceUrl(0, type, url, versionPs);
                } else {
                    SpUtil.getInstance().setServiceUrl(groupId, type, url, versionPs);
                }
                listener.onResult(new QvResult<>(url));
            } else {
                listener.onResult(new QvResult<>(-10022));
            }
        });
        // A return of zero or less is treated as a query that never started, and it is reported as
        // -10050.
        if (ret <= 0) {
            LogUtil.i("queryTargetService fail:" + ret + "  groupId:" + groupId + "  type:" + type);
            listener.onResult(new QvResult<>(-10050));
        }
    }

    /**
     * Wraps the callback form. It emits one Pair of URL and needs-CA flag and then completes, or
     * errors with the result code. Subscription runs on the io scheduler.
     */
    public Observable<Pair<String, Boolean>> queryTargetServiceEx(int groupId, int type) {
        return Observable.<Pair<String, Boolean>>create(emitter -> queryTargetServiceEx(groupId, type, result -> {
            if (result.retSuccess()) {
                emitter.onNext(result.getResult());
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, result.getCode());
            }
        })).subscribeOn(Schedulers.io());
    }

    public Observable<String> getCurrentService(int type) {
        int groupId = getServiceRegionId(type);
        return queryTargetService(groupId, type);
    }

    /**
     * This form has no callback; its results arrive through the push listener installed in init.
     */
    private int startQueryTargetService(int groupId, int typeMask) {
        int ret = SDKVariates.getP2PManager().queryServiceAddress(typeMask, groupId);
        LogUtil.i("startQueryTargetService" + " group id: " + groupId + " ,type mask: " + typeMask + " ,ret: " + ret);
        return ret;
    }

    private int startQueryTargetService(int groupId, int typeMask, QvQueryServiceCallback listener) {
        int ret = SDKVariates.getP2PManager().queryServiceAddress(typeMask, groupId, listener);
        LogUtil.i("startQueryTargetService" + " group id: " + groupId + " ,type mask: " + typeMask + " ,ret: " + ret);
        return ret;
    }

    /**
     * Works like queryTargetService, but the Pair's second value tells whether the URL version
     * equals 1, both for cached and for queried results.
     */
    public void queryTargetServiceEx(int groupId, int type, LoadListener<Pair<String, Boolean>> listener) {
        String serverUrl = getServiceUrl(type, groupId);
        int versionPs = getServiceUrlVersion(type, groupId);
        if (!TextUtils.isEmpty(serverUrl)) {
            listener.onResult(new QvResult<>(new Pair<>(serverUrl, versionPs == 1)));
            return;
        }
        int typeMask = DataUtil.setIntState(0, type, true);
        if (!isP2pInitFinish) {
            LogUtil.i("queryTargetService fail p2p not init finish" + "  groupId:" + groupId + "  type:" + type);
            listener.onResult(new QvResult<>(-10050));
            return;
        }
        int ret = startQueryTargetService(groupId, typeMask, infos -> {
            if (infos != null && infos.length >= 1 && infos[0].getType() == type && infos[0].haveAddress()) {
                String url = infos[0].getHttpsAddress();
                int versionPs1 = infos[0].getUrlVersion();
                if (isServiceIpRegion(type)) {
                    SpUtil.getInstance().setServiceUrl(0, type, url, versionPs1);
                } else {
                    SpUtil.getInstance().setServiceUrl(groupId, type, url, versionPs1);
                }
                listener.onResult(new QvResult<>(new Pair<>(url, versionPs1 == 1)));
            } else {
                listener.onResult(new QvResult<>(-10022));
            }
        });
        if (ret <= 0) {
            LogUtil.i("queryTargetService fail:" + ret + "  groupId:" + groupId + "  type:" + type);
            listener.onResult(new QvResult<>(-10050));
        }
    }

    /**
     * Observable form of the callback query. It emits the URL once and completes, or errors with
     * the failure code, and it subscribes on io.
     */
    public Observable<String> queryTargetService(int groupId, int type) {
        return Observable.<String>create(emitter -> queryTargetService(groupId, type, result -> {
            if (result.retSuccess()) {
                emitter.onNext(result.getResult());
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, result.getCode());
            }
        })).subscribeOn(Schedulers.io());
    }

    public int getServiceRegionId(int type) {
        return isServiceIpRegion(type) ? currentIpRegionId : currentConnectRegionId;
    }

    /**
     * When the in-memory region is not positive, the persisted one is used instead. Example: for a
     * connect-region type with currentConnectRegionId 0 and a stored last region of 3, the result
     * is 3; a negative stored value becomes 0.
     */
    public int getServiceRegionIdLastRegion(int type) {
        int groupId;
        boolean isIpRegion = isServiceIpRegion(type);
        groupId = isIpRegion ? currentIpRegionId : currentConnectRegionId;
        if (groupId <= 0) {
            groupId = isIpRegion ? SpUtil.getInstance().getAddressGroupId() : getInstance().getLastRegionId();
            LogUtil.i("reset region:" + groupId
                    + "    ,getServiceRegionIdLastRegion:" + type + " "
                    + currentIpRegionId + " " + currentConnectRegionId + "  " + isIpRegion);
        }
        if (groupId < 0) {
            groupId = 0;
            LogUtil.i("set region " + groupId);
        }
        return groupId;
    }

    /**
     * IP-region types ignore groupId and read the group-0 entry, which matches how query results
     * are cached.
     */
    public String getServiceUrl(int type, int groupId) {
        return isServiceIpRegion(type) ? SpUtil.getInstance().getServiceUrl(0, type)
                : SpUtil.getInstance().getServiceUrl(groupId, type);
    }

    public int getServiceUrlVersion(int type, int groupId) {
        return isServiceIpRegion(type) ? SpUtil.getInstance().getServiceUrlVersion(0, type)
                : SpUtil.getInstance().getServiceUrlVersion(groupId, type);
    }

    /**
     * Outside P2PV2 the mask is always 7, whatever the registered types are.
     */
    public int getTypeMask(boolean serviceIpRegion) {
        if (!SDKConfig.isP2PV2()) {
            return 7;
        }
        return serviceIpRegion ? currentIpTypeMask : currentRegionTypeMask;
    }

    /**
     * Must run before the queries so that the type map, the masks and the push listener exist.
     */
    public void init() {
        // 读取上一次记录的currentIpRegionId，而不是每次启动时都为0
        currentIpRegionId = SpUtil.getInstance().getAddressGroupId();

        // Each type is registered with true and then with false, so both masks carry its bit while
        // the map ends up false. Types 0, 1 and 8 therefore resolve as connect-region types.
        addQueryServiceType(0, true);
        addQueryServiceType(0, false);

        addQueryServiceType(1, true);
        addQueryServiceType(1, false);

        addQueryServiceType(8, true);
        addQueryServiceType(8, false);

        // Handles every address result that P2P pushes, including results of queries started
        // without a callback.
        SDKVariates.getP2PManager().setOnServiceQueryListener(info -> {
            if (info == null) return;
            // A positive pushed IP group is always taken; a zero or negative one is taken only
            // while no positive region is known. It is persisted only when it actually changes.
            if (info.getCurrentIpGroupId() > 0 || currentIpRegionId <= 0) {
                if (currentIpRegionId != info.getCurrentIpGroupId()) {
                    currentIpRegionId = info.getCurrentIpGroupId();
                    SpUtil.getInstance().setAddressGroupId(info.getCurrentIpGroupId());
                }
            }
            // Pushed re-search bounds below 10000 and 5000 ms are ignored, which keeps the
            // defaults as a floor.
            if (info.getReSearchMaxTime() >= 10000L) {
                reSearchMaxTime = info.getReSearchMaxTime();
            }
            if (info.getReSearchMinTime() >= 5000L) {
                reSearchMinTime = info.getReSearchMinTime();
            }
            // Everything below runs on the main thread, so currentConnectRegionId and the listener
            // list are read there.
            RxJavaUtils.RunOnMainThread(() -> {
                LogUtil.i("ADDRESS_CURRENT_IP_GROUP_ID=======> " + info.getCurrentIpGroupId());
                String serviceUrl;
                if (!TextUtils.isEmpty(info.getHttpsAddress())) {
                    serviceUrl = info.getHttpsAddress();
                } else {
                    serviceUrl = "https://" + info.getHttpsUrl() + ":" + info.getHttpsPort() + "/";
                }
                int versionPs = info.getUrlVersion();
                // A type-0 result for the current connect region repoints the down channel even
                // when the URL has not changed.
                if (info.getType() == 0 && info.getGroupId() == currentConnectRegionId) {
                    DownChannelManager.getInstance().changeService(serviceUrl, info.getGroupId(), info.getUrlVersion() == 1);
                }
                String oldUrl;
                int oldVersionPs;
                if (isServiceIpRegion(info.getType())) {
                    oldUrl = SpUtil.getInstance().getServiceUrl(0, info.getType());
                    oldVersionPs = SpUtil.getInstance().getServiceUrlVersion(0, info.getType());
                } else {
                    oldUrl = SpUtil.getInstance().getServiceUrl(info.getGroupId(), info.getType());
                    oldVersionPs = SpUtil.getInstance().getServiceUrlVersion(info.getGroupId(), info.getType());
                }
                // Stores the URL and notifies listeners only when the URL or its version differs,
                // so repeated identical pushes cause no notifications.
                if (!Objects.equals(serviceUrl, oldUrl) || (oldVersionPs != versionPs)) {
                    if (isServiceIpRegion(info.getType())) {
                        SpUtil.getInstance().setServiceUrl(0, info.getType(), serviceUrl, versionPs);
                    } else {
                        SpUtil.getInstance().setServiceUrl(info.getGroupId(), info.getType(), serviceUrl, versionPs);
                    }
                    for (OnServiceInfoChangeListener listener : onServiceInfoChangeListenerList) {
                        listener.onChange(info.getType(), info.getGroupId(), serviceUrl);
                    }
                }
                // The first pushed result chooses the connect region when none has been set yet.
                if (currentConnectRegionId <= 0) {
                    switchToTargetGroup(info.getGroupId());
                }
            });
        });
    }

    /**
     * Types that were never registered default to connect-region resolution.
     */
    public boolean isServiceIpRegion(int type) {
        Boolean is = serviceTypeMap.get(type);
        if (is != null) {
            return is;
        }
        return false;
    }

    public void removeOnServiceInfoChangeListener(OnServiceInfoChangeListener onServiceInfoChangeListener) {
        this.onServiceInfoChangeListenerList.remove(onServiceInfoChangeListener);
    }

    /**
     * Clears the bit in only the mask that the map currently points to; the map entry stays.
     */
    public void removeQueryServiceType(int type) {
        if (isServiceIpRegion(type)) {
            currentIpTypeMask = DataUtil.setIntState(currentIpTypeMask, type, false);
        } else {
            currentRegionTypeMask = DataUtil.setIntState(currentRegionTypeMask, type, false);
        }
    }

    /**
     * Gathers the types first, so requests made while waiting for a connection or during a pending
     * delay are still covered by the next query.
     */
    public void researchCurrentService(int... types) {
        LogUtil.i("researchCurrentService type: " + Arrays.toString(types));
        for (int type : types) {
            reSearchTypeMask = DataUtil.setIntState(reSearchTypeMask, type, true);
            if (!isServiceIpRegion(type)) {
                researchServiceHaveAuthRegion = true;
            }
        }
        if (!SDKVariates.getP2PManager().isConnectUst()) {
            LogUtil.i("wait connect ust...");
            return;
        }
        if (reDisposable != null && !reDisposable.isDisposed()) {
            LogUtil.i("已经在等待重新寻址中");
            return;
        }
        // Becomes true once any re-search has ever been scheduled, because reSearchLastTime is
        // never reset.
        boolean researchIng = reSearchLastTime > 0;
        // Example: the last schedule was 10000 ms ago. A random value of 20000 gives a wait of
        // 20000 ms, while a random value of 5000 gives no wait.
        long randomValue = getRandomValue(0, 30000);
        long waitTime = 0;
        // 距上次寻址过近时才随机等待
        if (System.currentTimeMillis() - reSearchLastTime <= randomValue) {
            waitTime = randomValue;
        }
        // The time is recorded when the query is scheduled, not when it fires.
        reSearchLastTime = System.currentTimeMillis();
        LogUtil.i("reSearch wait time: " + waitTime);
        final boolean isReSearched = researchIng;
        Observable.timer(waitTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        reDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        reDisposable = null;
                        // The choice uses the flag as it stands when the timer fires, so it
                        // includes types added during the wait.
                        int researchRegionId = researchServiceHaveAuthRegion ? currentConnectRegionId : currentIpRegionId;
                        LogUtil.i("authRegion:" + researchServiceHaveAuthRegion
                                + " research region id: " + researchRegionId + " is research:" + isReSearched);
                        // The first re-search ever queries the full mask for the chosen region
                        // kind; later ones query only the gathered types.
                        if (isReSearched) {
                            startQueryTargetService(researchRegionId, reSearchTypeMask);
                        } else {
                            startQueryTargetService(researchRegionId, getTypeMask(!researchServiceHaveAuthRegion));
                        }
                        // Resets the batch after the query starts; types requested later begin a
                        // new batch.
                        reSearchTypeMask = 0;
                        researchServiceHaveAuthRegion = false;
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Clearing the handle lets the next call schedule again after a failure.
                        reDisposable = null;
                        LogUtil.printStackTrace(e);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Putting the region back to 0 makes the next pushed result pick the connect region again.
     */
    public void resetCurrentConnectRegionId(){
        currentConnectRegionId = 0;
    }

    /**
     * Drops the cached URL stored under exactly this key; this class stores IP-region types under
     * group 0.
     */
    public void setCacheFail(int groupId, int type) {
        LogUtil.i("setCacheFail" + ", group id: " + groupId + " ,type: " + type);
        SpUtil.getInstance().clearServiceUrl(groupId, type);
    }

    /**
     * Moves the connect region to the IP region only when the two differ.
     */
    public void switchToCurrent() {
        LogUtil.i("switchToCurrent: " + currentConnectRegionId + " " + currentIpRegionId);
        if (currentConnectRegionId != currentIpRegionId) {
            switchToTargetGroup(currentIpRegionId);
        }
    }

    public void switchToTargetGroup(int targetId) {
        LogUtil.i("switchToTargetGroup: " + targetId, " ,current: " + currentConnectRegionId);
        int targetGroupId = targetId;
        // A target of 0 means follow the IP region. A positive IP region is used; a zero one keeps
        // the current region, so nothing changes. A negative one starts a connect-region query for
        // group 0 and returns.
        if (targetId == 0) {
            LogUtil.i("currentIpRegionId: " + currentIpRegionId);
            targetGroupId = currentIpRegionId;
            if (targetGroupId > 0) {
                LogUtil.i("target group change: " + targetGroupId);
            } else if (targetGroupId == 0) {
                // 如果获取的最后一次地址是0，寻址返回的服务器id也是0，不做处理
                targetGroupId = currentConnectRegionId;
                LogUtil.i("target group change current: " + targetGroupId);
            } else {
                startQueryTargetService(0, getTypeMask(false));
                return;
            }
        }
        if (currentConnectRegionId == targetGroupId) {
            return;
        }
        // Persisted so that getLastRegionId and getServiceRegionIdLastRegion can fall back to it
        // later.
        currentConnectRegionId = targetGroupId;
        SpUtil.getInstance().setLastConnectRegionId(targetGroupId);
        // On a cache miss the down channel is cleared and stopped. The type-0 push for this region
        // later calls changeService through the listener in init.
        String serviceUrl = getServiceUrl(0, currentConnectRegionId);
        boolean needCa = getServiceUrlVersion(0, currentConnectRegionId) == 1;
        if (!TextUtils.isEmpty(serviceUrl)) {
            DownChannelManager.getInstance().changeService(serviceUrl, currentConnectRegionId, needCa);
        } else {
            DownChannelManager.getInstance().clearService();
            DownChannelManager.getInstance().stop();
            /* P2PV2按分区类型掩码查询服务，否则查询账号服务地址 */
            int ret = SDKConfig.isP2PV2() ? startQueryTargetService(targetGroupId, getTypeMask(false))
                    : SDKVariates.getP2PManager().queryAccountServiceAddress(targetGroupId);
            LogUtil.i("query ret: " + ret);
        }
    }

    /**
     * Receives the type, the group and the new URL after the cache has been updated.
     */
    public interface OnServiceInfoChangeListener {
        void onChange(int type, int groupId, String url);
    }

    public int getLastRegionId() {
        return SpUtil.getInstance().getLastConnectRegionId();
    }

    /**
     * Like getCurrentService, but with the persisted-region fallback when no region is known in
     * memory.
     */
    public Observable<String> getCurrentServiceLastRegion(int type) {
        int groupId = getServiceRegionIdLastRegion(type);
        return queryTargetService(groupId, type);
    }

    /**
     * Keyed by the connect region; IP-region types still read their group-0 entry.
     */
    public String getCurrentUrl(int type) {
        return getServiceUrl(type, currentConnectRegionId);
    }

    /**
     * Version 1 is taken to mean the URL needs a CA, the same rule used by the down-channel calls.
     */
    public boolean getCurrentUrlNeedCA(int type) {
        return getServiceUrlVersion(type, currentConnectRegionId) == 1;
    }
}
