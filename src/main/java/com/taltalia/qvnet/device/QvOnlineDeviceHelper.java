/*
 * Keeps a singleton view of device online status, fed from three query channels: the native P2P
 * layer in QvJniApi, the "hs" service behind getCompatManager(), and getCompatManager2(), which
 * tracks its own devices. start() runs a one-second poll that turns LAN search on or off, drains
 * search results into maps keyed by uid and by IP, and ages them out. The same poll works out a
 * status code for each queried IP device, hs uid and P2P uid. It emits only statuses that changed,
 * and listeners get them on the Android main thread. The add/remove methods only edit the shared
 * query lists, the status map and the listener lists that the poll reads on its next tick, so
 * start() must run before any status is produced.
 */
package com.taltalia.qvnet.device;

import com.taltalia.publico.QvDeviceListHelper;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 用于设备在线状态查询、局域网设备基本信息维护
 */
public class QvOnlineDeviceHelper {

    /**
     * Wraps every native LAN search start, stop and get, so a reset from another thread cannot run
     * between the poll's start and its drain.
     */
    private static final Object LOCK_LAN_SEARCH = new Object();//用于同步局域网搜索
    private static final int QUERY_COUNT = 5;
    /**
     * Uids polled through QvJniApi. It is copy-on-write, so the poll thread can iterate it while
     * callers add or remove entries.
     */
    private final List<String> queryList = new CopyOnWriteArrayList<>();
    /**
     * Uids polled through getCompatManager(). Each is registered again with that manager whenever
     * its connection comes back.
     */
    private final List<String> queryHsList = new CopyOnWriteArrayList<>();
    /**
     * This list instance is handed to getCompatManager2(), so that manager reports to the same
     * listeners.
     */
    private final List<DeviceOnlineStatusListener> deviceOnlineStatusListenerList = new CopyOnWriteArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * IP-addressed devices, created lazily. Their status comes only from the IP-keyed LAN map.
     */
    private List<String> queryIpList;
    /**
     * The poll keeps the last seen connection state here, so it can detect the tick on which the
     * connection comes up.
     */
    private boolean isConnectHs = false;//是否已经连接上hs服务器
    private boolean isConnectP2p = false;//是否已经连接上P2P服务器
    /**
     * Each uid or IP gets one status object, which is changed in place. It starts at -1, so a
     * first computed status of -1 is never emitted.
     */
    private final Map<String,QvDeviceOnlineStatus> onlineBeanMap = Collections.synchronizedMap(new HashMap<>());//根据uid存储设备在线状态信息
    private final Map<String, QvLanSearchInfo> localDevicesMap = Collections.synchronizedMap(new HashMap<>());//以UID为key存储局域网设备基本信息
    /**
     * Filled together with localDevicesMap, and trimmed when a uid-keyed entry expires.
     */
    private final Map<String, QvLanSearchInfo> localDevicesMap2 = Collections.synchronizedMap(new HashMap<>());//以IP为key存储局域网设备基本信息
    private int queryCount = 0;//用于统计查询在线状态次数
    /**
     * Set by clearLocalDevice(). Only the poll thread clears the maps and resets this flag.
     */
    private boolean needClearLocalRecord = false;
    /**
     * Countdown of poll ticks during which LAN search stays on. Each tick takes one off while it
     * is above zero.
     */
    private int lanSearchTime = 0;
    /**
     * Uids whose LAN info changed during the current tick. Their status is emitted even if the
     * code stayed the same, and the set is emptied at the end of each tick.
     */
    private final Set<String> needCallbackList = new HashSet<>();
    /**
     * Makes sure the UST connect listener is registered only once, however often start() is
     * called.
     */
    private boolean isSetUstConnectCallback = false;
    /**
     * Keyed by the uid exactly as given. The uid is normalised only when matched against an
     * emitted status.
     */
    private final Map<String, DeviceLanInfoChangeListener> lanPreviewListenerMap = new ConcurrentHashMap<>();

    /**
     * Called on the main thread from the poll's observer, once for each changed status. addQuery
     * and addQueryList also call it with a cached status.
     */
    public interface DeviceOnlineStatusListener {
        void onChange(QvDeviceOnlineStatus deviceOnlineStatus);
    }

    /**
     * Fired after a LAN-online status is emitted for the uid this listener was registered under.
     */
    public interface DeviceLanInfoChangeListener {
        void onChange();
    }

    /**
     * true maps to the hs channel (2). false maps to 1, which lands in the P2P default branch.
     */
    public void addQuery(String uid, boolean isHs) {
        addQuery(uid, isHs ? 2 : 1);
    }

    /**
     * Three ticks: with 3, ticks one to three search and count down to 0, and the fourth tick
     * stops the search.
     */
    public void setLanSearchTime() {
        setLanSearchTime(3);
    }


    /**
     * The holder class is loaded only on the first getInstance(), so the single instance is
     * created lazily and only once by the JVM.
     */
    private final static class SingletonHolder {

        private final static QvOnlineDeviceHelper instance = new QvOnlineDeviceHelper();

    }

    private QvOnlineDeviceHelper() {

    }

    /**
     * @param cloudType 2：hs查询，3：由CompatManager2查询，其他：P2P查询
     */
    public void addQuery(String uid, int cloudType) {
        // Every map and list stores normalised uids, so all lookups and removals normalise first.
        uid = SDKUtil.checkUidNeedSplit(uid);
        switch (cloudType) {
            case 2:
                if (!queryHsList.contains(uid)) {
                    queryHsList.add(uid);
                    // While disconnected, only the list is updated. The poll registers the whole
                    // list on the tick where the connection comes up.
                    if (isConnectHs) {
                        LogUtil.i("add query hs: " + uid);
                        SDKVariates.getCompatManager().addDeviceStatusQuery(uid);
                    }
                    // Called only for a newly added uid, whether the hs service is connected or
                    // not.
                    SDKVariates.getCompatManager().startDeviceStatusQuery();
                }
                break;
            case 3:
                // Devices of type 3 are tracked entirely by getCompatManager2(). Returning here
                // skips both the cached replay and the -1 placeholder, and getOnlineStatus falls
                // back to that manager for them.
                SDKVariates.getCompatManager2().setOnlineListener(deviceOnlineStatusListenerList);
                SDKVariates.getCompatManager2().addDeviceStatusQuery(uid);
                return;
            default:
                if (!queryList.contains(uid)) {
                    queryList.add(uid);
                    if (isConnectP2p) {
                        LogUtil.i("add query: " + uid);
                        QvJniApi.addDevStateQuery(uid);
                    }
                }
                break;
        }
        // A uid that already has a status gets it re-sent to the listeners, so a new subscriber
        // sees the current state without waiting for a change.
        QvDeviceOnlineStatus status = onlineBeanMap.get(uid);
        if (status != null) {
            RxJavaUtils.Wait(0, () -> {
                for (DeviceOnlineStatusListener listener : deviceOnlineStatusListenerList) {
                    listener.onChange(status);
                }
            });
        }
        // The placeholder makes getOnlineStatus non-null and gives the poll a baseline to compare
        // against.
        if(onlineBeanMap.get(uid) == null){
            onlineBeanMap.put(uid,new QvDeviceOnlineStatus(uid, -1));
        }
    }

    public void setLanSearchTime(int time) {
        LogUtil.i("setLanSearchTime: " + time);
        lanSearchTime = time;
    }

    /**
     * Stores each non-null, unfiltered search result under its uid and its IP. Its count is reset
     * to 10 ticks. A uid whose stored info is no longer equal to the new one is flagged in
     * needCallbackList, so the poll re-emits it.
     */
    private void dealWithLocalDevice(QvLanSearchInfo[] lanSearchList) {
        if (lanSearchList != null) {
            for (QvLanSearchInfo lanSearchInfo : lanSearchList) {
                if (lanSearchInfo == null) {
                    LogUtil.i("null");
                    continue;
                }
                if(SDKConfig.DEV_MODE){
                    LogUtil.i("find local device", "uid: " + lanSearchInfo.getUid() + " ,id: " + lanSearchInfo.getOemId() + " ,ct: " + lanSearchInfo.getCloudType() + " ,dc: " + lanSearchInfo.getDirectMode() + " ,ip: " + lanSearchInfo.getIpInfo() + " ,ab: " + lanSearchInfo.getAbility() + " ,tlsP: " + lanSearchInfo.getTlsMediaPort());
                }
                // Devices whose OEM id isQvDeviceHelper filters out are never recorded, so they
                // never show as LAN online.
                if(QvDeviceHelper.getInstance().isFilterDevice(lanSearchInfo.oemId)){
                    continue;
                }
                // The aging pass takes this to 9 in the same tick. A device not seen again is
                // removed on the tenth aging pass, roughly ten seconds while search stays on.
                lanSearchInfo.setCount(10);
                String key = lanSearchInfo.getUid();
                QvLanSearchInfo localDevice = localDevicesMap.get(key);
                if (localDevice != null && !localDevice.equals(lanSearchInfo)) {
                    needCallbackList.add(key);
                }
                localDevicesMap.put(key, lanSearchInfo);
                localDevicesMap2.put(lanSearchInfo.getIpInfo(), lanSearchInfo);
            }
        }
    }

    public static QvOnlineDeviceHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * IP devices share onlineBeanMap with uids, keyed by the IP string, and get the same replay
     * and placeholder as addQuery.
     */
    public void addIpQueryList(List<String> ipList) {
        if (queryIpList == null) {
            queryIpList = new CopyOnWriteArrayList<>();
        }
        for (String ip : ipList) {
            if (!queryIpList.contains(ip)) {
                queryIpList.add(ip);
            }
            QvDeviceOnlineStatus status = onlineBeanMap.get(ip);
            if(status != null){
                RxJavaUtils.Wait(0, () -> {
                    for (DeviceOnlineStatusListener listener: deviceOnlineStatusListenerList){
                        listener.onChange(status);
                    }
                });
            }
            if(onlineBeanMap.get(ip) == null){
                onlineBeanMap.put(ip,new QvDeviceOnlineStatus(ip, -1));
            }
        }
    }

    /**
     * Replaces any listener already stored for the same uid.
     */
    public void addLanPreviewListener(String uid, DeviceLanInfoChangeListener l){
        lanPreviewListenerMap.put(uid, l);
    }

    public void addOnlineListener(DeviceOnlineStatusListener l) {
        deviceOnlineStatusListenerList.add(l);
    }

    /**
     * Batch form of addQuery. It runs on a worker thread and sends the new P2P uids to the native
     * layer in one call instead of one call per uid.
     */
    public void addQueryList(List<QvDevice> list) {
        if(list == null){
            return;
        }
        RxJavaUtils.RunOnSubThread(() -> {
            // These locals shadow the fields. The field is reached as this.queryList, and the
            // locals collect only the uids to send now.
            ArrayList<String> queryList = new ArrayList<>();
            ArrayList<String> hsQueryList = new ArrayList<>();

            for (QvDevice item : list) {
                String uid = SDKUtil.checkUidNeedSplit(item.getUmid());
                switch (item.getCloudType()) {
                    case 2:
                        if (!queryHsList.contains(uid)) {
                            queryHsList.add(uid);
                            if (isConnectHs) {
                                hsQueryList.add(uid);
                            }
                        }
                        break;
                    case 3:
                        SDKVariates.getCompatManager2().setOnlineListener(deviceOnlineStatusListenerList);
                        SDKVariates.getCompatManager2().addDeviceStatusQuery(uid);
                        // continue skips the replay and placeholder below, as the return does in
                        // addQuery.
                        continue;
                    default:
                        if (!this.queryList.contains(uid)) {
                            this.queryList.add(uid);
                            queryList.add(uid);
                        }
                        break;
                }
                QvDeviceOnlineStatus status = onlineBeanMap.get(uid);
                if (status != null) {
                    RxJavaUtils.Wait(0, () -> {
                        for (DeviceOnlineStatusListener l : deviceOnlineStatusListenerList) {
                            l.onChange(status);
                        }
                    });
                }
                if(onlineBeanMap.get(uid) == null){
                    onlineBeanMap.put(uid,new QvDeviceOnlineStatus(uid, -1));
                }
            }
            int size = queryList.size();
            // If P2P is not connected, the uids are already in the field list and the poll
            // registers them on connect.
            if (isConnectP2p && size > 0) {
                QvJniApi.addDevStateQuery(queryList);
            }
            int hsSize = hsQueryList.size();
            if (isConnectHs && hsSize > 0) {
                for (String uid : hsQueryList) {
                    SDKVariates.getCompatManager().addDeviceStatusQuery(uid);
                }
                SDKVariates.getCompatManager().startDeviceStatusQuery();
            }
        });
    }

    /**
     * Drops all uid queries, statuses and LAN records, and clears both native query sets.
     * queryIpList and the listeners are kept.
     */
    public void clearDevStateQuery() {
        queryList.clear();
        queryHsList.clear();
        onlineBeanMap.clear();
        localDevicesMap.clear();
        localDevicesMap2.clear();
        SDKVariates.getCompatManager2().clearDevStateQuery();
        QvJniApi.clearDevStateQuery();
    }

    /**
     * 清除局域网设备信息
     */
    public void clearLocalDevice() {
        // The clear is left to the poll thread at its next tick, so it cannot race with that
        // tick's map updates.
        needClearLocalRecord = true;
    }

    public void clearOnlineListener() {
        deviceOnlineStatusListenerList.clear();
    }

    /**
     * Waits for a pending clear to be done by the poll, polling every 200 ms for at most 20 × 200
     * = 4000 ms. An interrupted sleep ends the wait early, and the current contents are returned.
     */
    public Map<String, QvLanSearchInfo> getLocalDevices() {
        if(needClearLocalRecord){
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    break;
                }
                if(!needClearLocalRecord){
                    break;
                }
            }
        }
        // Copying iterates the synchronised map, and Collections.synchronizedMap requires its lock
        // to be held during iteration.
        synchronized (localDevicesMap) {
            return new HashMap<>(localDevicesMap);
        }
    }

    /**
     * 获取设备在线状态信息
     * @param uid 设备UUID
     * @return 设备在线状态信息,未查询到则返回null
     */
    @Nullable
    public QvDeviceOnlineStatus getOnlineStatus(String uid) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        QvDeviceOnlineStatus status = onlineBeanMap.get(uid);
        if(status != null){
            return status;
        }
        // Uids added as type 3 have no local entry, so their status comes from
        // getCompatManager2().
        return SDKVariates.getCompatManager2().getDeviceStatus(uid);
    }

    public boolean isP2pOnline(String uid) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        QvDeviceOnlineStatus status = getOnlineStatus(uid);
        if(status == null){
            return false;
        }else {
            // The poll gives 3 or 4 only when the native query returned a positive state, with 4
            // also meaning the device is on the LAN.
            return status.getStatus() == 4 || status.getStatus() == 3;
        }
    }

    /**
     * Restarts the search only while the countdown still runs, so a reset cannot switch on a
     * search the poll has already stopped.
     */
    public void lanSearchReset() {
        LogUtil.i("lanSearchReset");
        synchronized (LOCK_LAN_SEARCH) {
            if(lanSearchTime > 0){
                lanSearchStop();
                lanSearchStart();
            }
        }
    }

    /**
     * 启动局域网搜索
     */
    public void lanSearchStart() {
        synchronized (LOCK_LAN_SEARCH) {
            QvJniApi.lanSearchStart();
            SDKVariates.getCompatManager().lanSearchDeviceStart();
        }
    }

    /**
     * 停止局域网搜索
     */
    public void lanSearchStop() {
        synchronized (LOCK_LAN_SEARCH) {
            QvJniApi.lanSearchStop();
            SDKVariates.getCompatManager().lanSearchDeviceStop();
        }
    }

    /**
     * Only the exact uid string used in addLanPreviewListener removes the entry.
     */
    public void removeLanPreviewListener(String uid) {
        lanPreviewListenerMap.remove(uid);
    }

    public void removeOnlineListener(DeviceOnlineStatusListener l) {
        deviceOnlineStatusListenerList.remove(l);
    }

    /**
     * 移除设备在线状态监听
     *
     * @param uid  设备uuid
     * @param type 2：hs查询，3：CompatManager2查询，其他：P2P查询
     */
    public void removeQuery(String uid, int type) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        switch (type) {
            case 2:
                queryHsList.remove(uid);
                break;
            // Type 3 uids are not in any local list, so removal is delegated to the manager that
            // holds them.
            case 3:
                SDKVariates.getCompatManager2().removeDeviceStatusQuery(uid);
                break;
            default:
                queryList.remove(uid);
                break;
        }
    }

    /**
     * Each call subscribes a new one-second interval. stop() disposes whatever has been added to
     * compositeDisposable.
     */
    public void start() {
        LogUtil.i("start");
        if (!isSetUstConnectCallback) {
            isSetUstConnectCallback = true;
            // The callback is kept for the lifetime of the singleton.
            SDKVariates.getP2PManager().setOnUstConnectListener(isConnect -> {
                if (isConnect) {
                    LogUtil.i("ust connected");
                    // Clearing the flag makes the next tick see a fresh connection, so queryList
                    // is registered with the native layer again.
                    isConnectP2p = false;
                } else {
                    LogUtil.i("ust disconnect");
                }
            });
        }
        // The ticks run on a thread of their own: interval's default is the shared computation
        // pool, where an MQTT connect may wait 30 s and hold the online states back that long.
        Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .flatMap(l -> Observable.create((ObservableEmitter<QvDeviceOnlineStatus> emitter) -> {
                    // Counts ticks toward the LAN result clear every third tick.
                    queryCount++;
                    // Read once, so this tick's start/stop, drain and aging all follow the same
                    // decision even if the countdown changes meanwhile.
                    boolean enableLanSearch = lanSearchTime > 0;
                    if(enableLanSearch){
                        lanSearchStart();
                    }else {
                        lanSearchStop();
                    }
                    // Done before the drain, so this tick's results fill the emptied maps.
                    if (needClearLocalRecord) {
                        needClearLocalRecord = false;
                        localDevicesMap.clear();
                        localDevicesMap2.clear();
                        LogUtil.i("clear local cache");
                    }
                    //局域网搜索结果
                    if(enableLanSearch){
                        QvLanSearchInfo[] lanSearchList;
                        // The native side may return results in several batches. Reading repeats
                        // until an empty array comes back, and each read holds the lock.
                        do {
                            synchronized (LOCK_LAN_SEARCH) {
                                lanSearchList = QvJniApi.lanSearchGet();
                            }
                            dealWithLocalDevice(lanSearchList);
                        } while (lanSearchList.length > 0);
                        // Results from the hs service go through the same filtering and uid/IP
                        // storage.
                        QvLanSearchInfo[] lanSearchListCloud = SDKVariates.getCompatManager().lanSearchDeviceGet();
                        if (lanSearchListCloud != null) {
                            dealWithLocalDevice(lanSearchListCloud);
                        }
                    }
                    // Aging runs only while search is on. With search off, the last known LAN
                    // devices stay in the maps.
                    if(enableLanSearch){
                        List<String> deleteList = null;
                        // The loop walks a copy of the uids, taken under the map's lock, and removes
                        // the expired ones after it.
                        List<String> keySet = new ArrayList<>(localDevicesMap.keySet());
                        for (String uid : keySet) {
                            QvLanSearchInfo lanSearchInfo = localDevicesMap.get(uid);
                            if (lanSearchInfo == null) {
                                continue;
                            }
                            // Each entry loses one from the 10 set in dealWithLocalDevice and is
                            // dropped when it reaches 0.
                            lanSearchInfo.setCount(lanSearchInfo.getCount() - 1);
                            if (lanSearchInfo.getCount() <= 0) {
                                if (deleteList == null) {
                                    deleteList = new ArrayList<>();
                                }
                                deleteList.add(uid);
                                if(localDevicesMap2.size() > 0){
                                    localDevicesMap2.remove(lanSearchInfo.getIpInfo());
                                }
                            }
                        }
                        if (deleteList != null) {
                            for (String key : deleteList) {
                                localDevicesMap.remove(key);
                            }
                        }
                    }
                    // Only the rising edge, connected now but not on the last tick, re-registers
                    // the whole P2P list.
                    boolean isConnect = SDKVariates.getP2PManager().isConnectUst();
                    if (isConnect && !isConnectP2p && queryList.size() > 0) {
                        LogUtil.i("add query");
                        QvJniApi.addDevStateQuery(queryList);
                    }
                    isConnectP2p = isConnect;
                    if (queryIpList != null && queryIpList.size() > 0) {
                        for (String ip : queryIpList) {
                            if (onlineBeanMap.get(ip) == null) {
                                onlineBeanMap.put(ip, new QvDeviceOnlineStatus(ip, -1));
                            }
                            QvLanSearchInfo info;
                            // With this option, an IP key such as "X_2" is looked up in the LAN
                            // map under "X", so several entries can share one address.
                            if(SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP){
                                try {
                                    info = localDevicesMap2.get(ip.split("_")[0]);
                                }catch (Exception e){
                                    info = null;
                                    LogUtil.e(e.toString() + " ,ip: " + ip);
                                }
                            }else {
                                info = localDevicesMap2.get(ip);
                            }
                            boolean isIpDeviceLanOnline = info != null;
                            // IP devices have only two codes: 1 when present in the LAN map, -1
                            // otherwise.
                            int ipDeviceStatus = isIpDeviceLanOnline ? 1 : -1;
                            QvDeviceOnlineStatus status = onlineBeanMap.get(ip);
                            // LAN fields are refreshed only together with an emission. With -1
                            // they are reset to empty, 0 or -1.
                            if (status != null && (status.getStatus() != ipDeviceStatus || needCallbackList.contains(ip))) {
                                status.setStatus(ipDeviceStatus);
                                status.setLocalIp(isIpDeviceLanOnline ? info.getIpInfo() : "");
                                status.setLocalPort(isIpDeviceLanOnline ? info.getCgiPort() : 0);
                                status.setAdminPasswordSHA256(isIpDeviceLanOnline ? info.getAdminPasswordSHA256() : -1);
                                status.setDirectMode(isIpDeviceLanOnline ? info.getDirectMode() : -1);
                                status.setType(isIpDeviceLanOnline ? info.getType() : "");
                                status.setTlsMediaPort(isIpDeviceLanOnline ? info.getTlsMediaPort() : -1);
                                emitter.onNext(status);
                            }
                        }
                    }
                    //hs设备在线状态查询
                    if (queryHsList.size() > 0) {
                        boolean isConnectHsServer = SDKVariates.getCompatManager().isConnectService();
                        // On the tick where the hs service becomes reachable, every hs uid is
                        // registered and the query is started again.
                        if (isConnectHsServer && !isConnectHs) {
                            LogUtil.i("add query hs");
                            for (String uid : queryHsList) {
                                SDKVariates.getCompatManager().addDeviceStatusQuery(uid);
                            }
                            SDKVariates.getCompatManager().startDeviceStatusQuery();
                        }
                        isConnectHs = isConnectHsServer;
                        for (String uid : queryHsList) {
                            int status;
                            if(isConnectHs){
                                // Mapping: 0 stays 0, any positive value becomes 3, and a negative
                                // value or no connection becomes -1. Hs statuses never carry LAN
                                // fields.
                                int deviceStatus = SDKVariates.getCompatManager().getDeviceStatus(uid);
                                switch (deviceStatus){
                                    case 0:
                                        status = 0;
                                        break;
                                    default:
                                        status = deviceStatus > 0 ? 3 : -1;
                                        break;
                                }
                            }else {
                                status = -1;
                            }
                            if (onlineBeanMap.get(uid) == null) {
                                onlineBeanMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
                            }
                            QvDeviceOnlineStatus mStatus = onlineBeanMap.get(uid);
                            if (mStatus != null && (mStatus.getStatus() != status || needCallbackList.contains(uid))) {
                                mStatus.setStatus(status);
                                emitter.onNext(mStatus);
                            }
                        }
                    }
                    // P2P status combines the native state with LAN presence. Positive gives 3, or
                    // 4 on the LAN; 0 gives 0, or 2 on the LAN; no connection or a negative value
                    // gives -1, or 1 on the LAN. For example, a device that answers online and is
                    // in the LAN map gets 4.
                    for (String uid : queryList) {
                        // While disconnected, the native layer is not asked, and only LAN presence
                        // decides the status.
                        int devState = isConnectP2p ? QvJniApi.devStateQuery(uid) : -1;
                        // Checked after each native query, so a stop() during a long tick ends the
                        // loop early without emitting any more.
                        if (emitter.isDisposed()) {
                            LogUtil.i("end");
                            return;
                        }
                        QvLanSearchInfo info = localDevicesMap.get(uid);
                        boolean isLanOnline = info != null;
                        int status;
                        if (devState >= 0) {
                            if (devState > 0) {
                                status = isLanOnline ? 4 : 3;
                            }else {
                                status = isLanOnline ? 2 : 0;
                            }
                        }else {
                            status = isLanOnline ? 1 : -1;
                        }
                        if( onlineBeanMap.get(uid) == null){
                            onlineBeanMap.put(uid,new QvDeviceOnlineStatus(uid, -1));
                        }
                        QvDeviceOnlineStatus mStatus = onlineBeanMap.get(uid);
                        if(mStatus != null && (mStatus.getStatus() != status || needCallbackList.contains(uid))){
                            mStatus.setStatus(status);
                            mStatus.setLocalIp(isLanOnline ? info.getIpInfo() : "");
                            mStatus.setLocalPort(isLanOnline ? info.getCgiPort() : 0);
                            mStatus.setAdminPasswordSHA256(isLanOnline ? info.getAdminPasswordSHA256() : -1);
                            mStatus.setDirectMode(isLanOnline ? info.getDirectMode() : -1);
                            mStatus.setType(isLanOnline ? info.getType() : "");
                            mStatus.setTlsMediaPort(isLanOnline ? info.getTlsMediaPort() : -1);
                            emitter.onNext(mStatus);
                        }
                    }
                    // The flags were only for this tick's comparisons. Without clearing, the same
                    // devices would be emitted on every tick.
                    needCallbackList.clear();
                    // Every third tick, both sides clear their accumulated search results.
                    if (queryCount >= 3) {
                        queryCount = 0;
                        QvJniApi.lanSearchClear();
                        SDKVariates.getCompatManager().lanSearchDeviceClear();
                    }
                    // The countdown runs down even while queries keep arriving, so search ends by
                    // itself unless setLanSearchTime or lanSearchReset is called.
                    if (lanSearchTime > 0) {
                        lanSearchTime--;
                    }
                    // Completing lets flatMap drop this tick's inner observable. The interval
                    // keeps the poll going.
                    emitter.onComplete();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .retry(throwable -> {
                    LogUtil.printStackTrace(throwable);
                    LogUtil.i("retry");
                    return true;
                })
                .subscribe(new Observer<QvDeviceOnlineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holding the disposable lets stop() end the poll.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull QvDeviceOnlineStatus deviceOnlineStatusBean) {
                        // Detailed status logging is limited to lists no longer than
                        // DEVICE_SHOW_DETAIL_SIZE.
                        if (queryList.size() <= QvDeviceListHelper.DEVICE_SHOW_DETAIL_SIZE) {
                            deviceOnlineStatusBean.showInfo();
                        }
                        for (DeviceOnlineStatusListener onlineStatusListener : deviceOnlineStatusListenerList) {
                            onlineStatusListener.onChange(deviceOnlineStatusBean);
                        }
                        // LAN preview listeners are told only when the device is on the LAN.
                        if(deviceOnlineStatusBean.isLanOnline()){
                            for (Map.Entry<String, DeviceLanInfoChangeListener> entry : lanPreviewListenerMap.entrySet()) {
                                String uid = entry.getKey();
                                DeviceLanInfoChangeListener changeListener = entry.getValue();
                                // The stored key is normalised here, because emitted statuses
                                // carry normalised uids.
                                if(uid != null && changeListener != null && SDKUtil.checkUidNeedSplit(uid).equals(deviceOnlineStatusBean.getUid())){
                                     changeListener.onChange();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops the native and hs searches and disposes the poll. clear() leaves the composite usable,
     * so start() can subscribe again later.
     */
    public void stop() {
        lanSearchStop();
        compositeDisposable.clear();
    }

}
