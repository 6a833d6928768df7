/*
 * Loads the signed-in account's device list from the auth server and hands it to every caller
 * waiting for it. Callers share one request: the first listener to arrive starts it, and later
 * ones only join mLoadListenerList until the result comes. Pages are fetched one after another and
 * optionally merged with cloud doorbell devices. The merged list is patched with cached passwords
 * and locally added devices, stored through QvVariates, and then sent to each queued listener and
 * the shadow listener. mObservable marks the current request, so a stopped older request cannot
 * clear listeners that belong to a newer one.
 */
package com.taltalia.publico;

import com.google.gson.Gson;
import com.taltalia.cloud.doorbell.QvCloudDoorbellCompatManager;
import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvApi2;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.ShareAccessDeviceInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.QvAuthXmlParsing;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

public class QvDeviceListHelper {
    /**
     * Number of devices asked for per page; the cloud doorbell query uses the same page size.
     */
    public static int DEVICE_LIST_PAGE_COUNT = 128;
    public static int DEVICE_SHOW_DETAIL_SIZE = 100;
    /**
     * Page index the first request starts from; it is 0 unless assigned elsewhere.
     */
    public static int DEVICE_LIST_PAGE;
    /**
     * Upper bound on how many pages are fetched; for example, starting at page 0 with a value of 3
     * fetches pages 0, 1 and 2 even if the server reports more.
     */
    public static int MAX_QUERY_PAGE = Integer.MAX_VALUE;
    private QvObservable mObservable;
    /**
     * Copy-on-write, so a caller can remove itself through its stop listener while the result loop
     * is iterating without a ConcurrentModificationException.
     */
    private final List<LoadListener<List<QvDevice>>> mLoadListenerList = new CopyOnWriteArrayList<>();

    /**
     * Registers a logout hook so pending listeners are dropped and the running request is stopped
     * when the user logs out.
     */
    private QvDeviceListHelper() {
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {

            }

            @Override
            public void onLogout() {
                mLoadListenerList.clear();
                if (mObservable != null) {
                    mObservable.stop();
                }
            }
        });
    }

    private static class SingletonHolder {
        private static final QvDeviceListHelper instance = new QvDeviceListHelper();
    }

    public static QvDeviceListHelper getInstance() {
        return SingletonHolder.instance;
    }

    public QvObservable getDeviceList(QvAuthManager authManager, LoadListener<List<QvDevice>> listener) {
        // Only a caller that finds no one waiting starts a server request; any others get the same
        // result when it arrives.
        boolean isNeedStart = mLoadListenerList.isEmpty();
        mLoadListenerList.add(listener);
        QvObservable observable = new QvObservable();
        // Stopping the returned observable only unsubscribes this caller; the shared request keeps
        // running for the rest.
        observable.setStopListener(() -> {
            LogUtil.i("cancel");
            mLoadListenerList.remove(listener);
        });
        if (!isNeedStart) return observable;
        // Stops a previous request whose listeners have all left, so its late callback sees isStop
        // and returns without delivering.
        if (mObservable != null) {
            mObservable.stop();
        }
        QvObservable requestObservable = new QvObservable();
        mObservable = requestObservable;
        LogUtil.i("start get device list");
        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        }
        List<QvDevice> deviceList = new ArrayList<>();
        startGetDeviceList(authManager, DEVICE_LIST_PAGE, deviceList, requestObservable, result -> {
            // A stopped request drops its result and discards the waiting listeners only while it
            // is still the current request.
            if (requestObservable.isStop()) {
                if (mObservable == requestObservable) {
                    mLoadListenerList.clear();
                }
                return;
            }
            if (result.retSuccess()) {
                LogUtil.i("service device sum count: " + result.getResult().size());
                // Must run before setDeviceList, because it compares against the previously stored
                // list that setDeviceList replaces.
                dealWithModifyCachePassword(result.getResult());
                // Replaces the result's list with IP-added devices, local devices and server
                // devices, in that order.
                dealWithLocalDevice(result);
                if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                    queryDevicePortNew(result.getResult());
                }
                QvVariates.setDeviceList(result.getResult());
            }
            LogUtil.i("call back size: " + mLoadListenerList.size());
            for (LoadListener<List<QvDevice>> loadListener : mLoadListenerList) {
                loadListener.onResult(result);
            }
            if (shadowListener != null) {
                shadowListener.onResult(result);
            }
            // Emptying the list makes the next getDeviceList call start a fresh request instead of
            // waiting on this finished one.
            mLoadListenerList.clear();
        });
        return observable;
    }

    private List<QvLicenseInfo> qvLicenseInfoList;
    private LoadListener<List<QvDevice>> shadowListener;

    /**
     * Same shared-request flow as getDeviceList, but also fetches cloud doorbell licenses. The
     * wrapping listener pairs each device result with the qvLicenseInfoList field. On failure,
     * that field still holds the licenses from an earlier success, or null if none has succeeded
     * yet.
     */
    public QvObservable getDeviceListWithCloudDoorbell(QvAuthManager authManager, LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        boolean isNeedStart = mLoadListenerList.isEmpty();
        LoadListener<List<QvDevice>> deviceListener = result -> {
            listener.onResult(new QvResult<>(result.getCode(), new Pair<>(result.getResult(), qvLicenseInfoList)));
        };
        mLoadListenerList.add(deviceListener);
        QvObservable observable = new QvObservable();
        observable.setStopListener(() -> {
            LogUtil.i("cancel");
            mLoadListenerList.remove(deviceListener);
        });
        if (!isNeedStart) return observable;
        if (mObservable != null) {
            mObservable.stop();
        }
        QvObservable requestObservable = new QvObservable();
        mObservable = requestObservable;
        LogUtil.i("start get device list");
        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        }
        startGetCompatDeviceList(authManager, DEVICE_LIST_PAGE, requestObservable, result -> {
            if (requestObservable.isStop()) {
                if (mObservable == requestObservable) {
                    mLoadListenerList.clear();
                }
                return;
            }
            // Reduces the device and license pair to a device-only result, so the shared listeners
            // and the post-processing steps keep their plain list type.
            QvResult<List<QvDevice>> qvResult = result.retSuccess() ? new QvResult<>(result.getCode(), result.getResult().getFirst()) : new QvResult<>(result.getCode());
            if (result.retSuccess()) {
                LogUtil.i("service device sum count: " + result.getResult().getFirst().size());
                dealWithModifyCachePassword(qvResult.getResult());
                dealWithLocalDevice(qvResult);
                QvVariates.setDeviceList(qvResult.getResult());
                // Stored before the listeners run, so the wrapping listener built in this method
                // pairs devices with this request's licenses.
                qvLicenseInfoList = result.getResult().getSecond();
            }
            LogUtil.i("call back size: " + mLoadListenerList.size());
            for (LoadListener<List<QvDevice>> loadListener : mLoadListenerList) {
                loadListener.onResult(qvResult);
            }
            if (shadowListener != null) {
                shadowListener.onResult(qvResult);
            }
            mLoadListenerList.clear();
        });
        return observable;
    }

    /**
     * The shadow listener gets every device-list result after the queued listeners. It is never
     * cleared after delivery.
     */
    public void setShadowListener(LoadListener<List<QvDevice>> shadowListener) {
        this.shadowListener = shadowListener;
    }

    private boolean checkDeviceHaveShareAccessId(List<QvDevice> deviceList){
        for (QvDevice device : deviceList) {
            if (device.isShareAccessIdDevice()){
                return true;
            }
        }
        return false;
    }

    /**
     * Removes duplicate shared devices and asks the server for attachment info on the remaining
     * devices. Each match by umid is attached to its device. The listener receives 0 when done or
     * skipped, and otherwise the failure code; with SUPPORT_ALARM_SYSTEM, failures are also
     * reported as 0.
     */
    private void getSubDevice(List<QvDevice> deviceList, Set<String> duplicateDeviceSet, SimpleLoadListener listener) {
        if (SDKVariates.AUTH_VERSION_CODE < 2) {
            listener.onResult(0);
            return;
        }
        List<String> umidList = new ArrayList<>();
        List<Integer> closTypeList = new ArrayList<>();
        Iterator<QvDevice> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            QvDevice item = iterator.next();
            // A shared device whose umid the parser flagged as a duplicate is removed. With
            // ADD_MULTIPLE_ACCOUNT it is kept only if any device in the whole list is a
            // share-access-id device.
            if (item.isShareDevice() && duplicateDeviceSet.contains(item.getUmid())) {
                LogUtil.i("remove duplicate device: " + item.getUmid() + "===" + item.getCloudType());
                if (!SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                    iterator.remove();
                    continue;
                }else {
                    if (!checkDeviceHaveShareAccessId(deviceList)){
                        iterator.remove();
                        continue;
                    }
                }
            }
            // These devices stay in the list but are left out of the attachment query.
            if ((SDKConfig.ADD_MULTIPLE_ACCOUNT && item.getCloudType() == 5) ||
                    (!SDKConfig.ACCEPT_SUB_SHARE && !item.getQvDeviceAbility().isSupportAttachmentInfo()) ||
                    (item.isShareDevice() && item.getShareState() != 1)) {
                continue;
            }
            umidList.add(item.getUmid());
            // A missing cloud type is sent as 0, so closTypeList stays index-aligned with
            // umidList.
            closTypeList.add(item.getDeviceCloudTypeInfo() == null ? 0 : item.getDeviceCloudTypeInfo());
        }
        if (umidList.size() == 0) {
            listener.onResult(0);
            return;
        }
        QvApi2.getInstance().getSubDeviceList(umidList,closTypeList, result -> {
            if (result.retSuccess()) {
                for (QvDevice device : deviceList) {
                    // Only the first attachment entry whose uid equals the device umid is applied.
                    for (QvDeviceAttachmentInfo deviceAttachmentInfo : result.getResult()) {
                        if (device.getUmid().equals(deviceAttachmentInfo.getUid())) {
                            device.setQvDeviceAttachmentInfo(deviceAttachmentInfo);
                            break;
                        }
                    }
                }
                listener.onResult(0);
            } else if (SDKConfig.SUPPORT_ALARM_SYSTEM) {
                listener.onResult(0);
            } else {
                listener.onResult(result.getCode());
            }
        });
    }

    /**
     * Runs the paged server query and the cloud doorbell query in parallel on IO threads, then
     * zips their first emissions into one list. The result is delivered on the main thread, paired
     * with the licenses the doorbell manager collected. If either side fails, it stops the other
     * side and the zip and reports the failure code. Stopping the outer observable stops all
     * three.
     */
    private void startGetCompatDeviceList(QvAuthManager authManager, int pageIndex, QvObservable observable, LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        QvCloudDoorbellCompatManager qvCloudDoorbellCompatManager = SDKVariates.getQvCloudDoorbellCompatManager();
        QvObservable cloudQvObservable = new QvObservable();
        QvObservable deviceQvObservable = new QvObservable();
        QvObservable zipQvObservable = new QvObservable();
        observable.setStopListener(() -> {
            zipQvObservable.stop();
            cloudQvObservable.stop();
            deviceQvObservable.stop();
        });
        // Filled by the doorbell manager during its query and handed out as the second item of the
        // pair.
        List<QvLicenseInfo> qvLicenseInfoList = new ArrayList<>();
        List<String> stateInfoList = new ArrayList<>();
        Observable<List<QvDevice>> cloudObservable = Observable.<List<QvDevice>>create(emitter -> {
            qvCloudDoorbellCompatManager.getCloudDoorbellList(DEVICE_LIST_PAGE_COUNT, pageIndex, qvLicenseInfoList, stateInfoList, cloudQvObservable, new LoadListener<List<QvDevice>>() {
                @Override
                public void onResult(QvResult<List<QvDevice>> result) {
                    if (!result.retSuccess()) {
                        deviceQvObservable.stop();
                        zipQvObservable.stop();
                        listener.onResult(new QvResult<>(result.getCode()));
                        emitter.onComplete();
                        return;
                    }
                    emitter.onNext(result.getResult());
                }
            });
        }).subscribeOn(Schedulers.io());
        Observable.zip(Observable.<List<QvDevice>>create(emitter -> startGetDeviceList(authManager, pageIndex, new ArrayList<>(), deviceQvObservable, result -> {
            if (!result.retSuccess()) {
                cloudQvObservable.stop();
                zipQvObservable.stop();
                listener.onResult(new QvResult<>(result.getCode()));
                emitter.onComplete();
                return;
            }
            emitter.onNext(result.getResult());
        })).subscribeOn(Schedulers.io()),  cloudObservable, (t1, t2) -> {
            // Doorbell devices are appended after the server devices in the server's list.
            t1.addAll(t2);
            return t1;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<QvDevice>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeping the disposable lets zipQvObservable.stop() cancel the zipped
                // subscription.
                zipQvObservable.setDisposable(disposable);
            }

            @Override
            public void onNext(List<QvDevice> list) {
                listener.onResult(new QvResult<>(new Pair<>(list, qvLicenseInfoList)));
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests one page and parses it. With sub-device search on, it recurses to the next page,
     * adding each page to list, until the last page is reached. For example, a pageSum of 3 from
     * page 0 fetches pages 0, 1 and 2, then delivers all three. Without sub-device search, only
     * the first page is delivered.
     */
    private void startGetDeviceList(QvAuthManager authManager, int page, List<QvDevice> list, QvObservable observable, LoadListener<List<QvDevice>> listener) {
        LogUtil.i("startGetDeviceList, count: " + DEVICE_LIST_PAGE_COUNT + " ,page: " + page);
        boolean isDirectShareDevice = SDKConfig.DIRECT_SHARE_DEVICE;
        authManager.sendData(UserAuthRequestHelper.getDevList(isDirectShareDevice ? 1 : 0, SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0, DEVICE_LIST_PAGE_COUNT, page), false, listener, result -> {
            List<QvDevice> deviceList = new ArrayList<>();
            Set<String> duplicateDeviceSet = new HashSet<>();
            // The parser fills deviceList and the duplicate umids and returns the total page
            // count, or a negative error code that is passed straight to the listener.
            int pageSum = QvAuthXmlParsing.getDeviceList(result.getResult(), deviceList, duplicateDeviceSet);
            if (pageSum < 0) {
                listener.onResult(new QvResult<>(pageSum));
                return;
            }
            //查询子设备 判断是否 重复
            if (SDKConfig.SUPPORT_SEARCH_SUB_DEVICE) {
                getSubDevice(deviceList, duplicateDeviceSet, code -> {
                    // After cancellation, no further page is requested and nothing is delivered.
                    if (observable.isStop()) {
                        return;
                    }
                    if (code == 0) {
                        list.addAll(deviceList);
                        if (page < pageSum - 1 && page < MAX_QUERY_PAGE - 1) {
                            startGetDeviceList(authManager, page + 1, list, observable, listener);
                        } else {
                            listener.onResult(new QvResult<>(list));
                        }
                    } else {
                        listener.onResult(new QvResult<>(code));
                    }
                });
            } else {
                list.addAll(deviceList);
                listener.onResult(new QvResult<>(list));
            }
        });
    }

    /**
     * For each stored device with a pending password-change cache, checks the matching device
     * fetched from the server. If the server's password differs, the cached password, key, auth
     * code and expiry overwrite the server values. If it matches, or the cached password is null,
     * the cache is cleared.
     */
    private void dealWithModifyCachePassword(List<QvDevice> deviceList) {
        if (deviceList.isEmpty()) {
            return;
        }
        for (QvDevice qvDevice : QvVariates.getDeviceList()) {
            ModifyDevicePasswordCache cache = qvDevice.getModifyDevicePasswordCache();
            if (cache == null) {
                continue;
            }
            for (QvDevice getDevice : deviceList) {
                if (!qvDevice.getUmid().equals(getDevice.getUmid())) {
                    continue;
                }
                if (cache.getPassword() != null && !cache.getPassword().equals(getDevice.getPassword())) {
                    LogUtil.i("replace modify password cache");
                    getDevice.setPassword(cache.getPassword());
                    getDevice.setDataEncodeKey(cache.getKey());
                    getDevice.setAuthCode(cache.getAuthCode());
                    getDevice.setPwdExpiredTime(cache.getExpired());
                    getDevice.setIsDefaultOutAuthcode(0);
                } else {
                    LogUtil.i("clear modify password cache");
                    qvDevice.setModifyDevicePasswordCache(null);
                }
            }
        }
    }

    /**
     * Builds the final list from IP-added devices, then, in no-login mode, local database devices,
     * then server devices. In no-login mode, local devices turn a -10014 code into success. The
     * result's list is replaced even on failure, so failures still carry the local devices.
     */
    public static void dealWithLocalDevice(QvResult<List<QvDevice>> result) {
        List<QvDevice> ipAddDeviceList = QvOpenSDK.getInstance().getIpAddDeviceList(true);
        // IP-added devices are stored right away; when local devices exist, the grown list is
        // stored again below.
        QvVariates.addDevice(ipAddDeviceList);
        if (SDKConfig.isNoLoginMode()) {
            List<QvDeviceBean> localList = QvDeviceBean_Table.queryList(1, 2, 3);
            if (!localList.isEmpty() && (result.getCode() == -10014 || result.retSuccess())) {
                result.setCode(0);
                for (QvDeviceBean qvDeviceBean : localList) {
                    ipAddDeviceList.add(qvDeviceBean.toQvDevice());
                }
                QvVariates.addDevice(ipAddDeviceList);
            }
        }
        if (result.retSuccess() && result.getResult() != null) {
            ipAddDeviceList.addAll(result.getResult());
        }
        // Every device gets generated attachment info if it lacks one. A device that has
        // attachment info has its channel list cleared.
        if (SDKConfig.SUB_DEVICE_ALL) {
            for (QvDevice device : ipAddDeviceList) {
                if (device.getQvDeviceAttachmentInfo() == null) {
                    device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
                }
                if (device.getQvDeviceAttachmentInfo() != null) {
                    device.setChannelList(null);
                }
            }
        }
        result.setResult(ipAddDeviceList);
        if (result.retSuccess()) {
            QvTaskRevertManager.getInstance().checkTask();
        }
    }

    /**
     * For share-access-IP devices, the domain is used as the IP. Ports and QR code come from the
     * per-umid cache when present; otherwise they are queried and then saved as JSON. The save
     * happens only after a successful port query and once the QR code query returns.
     */
    private void queryDevicePortNew(List<QvDevice> deviceList){
        for (QvDevice qvDevice : deviceList) {
            if (qvDevice.isShareAccessIpDevice()){
                qvDevice.setIp(qvDevice.getDomain());
                ShareAccessDeviceInfo shareAccessDeviceInfo = QvVariates.getShareAccessDeviceInfo(qvDevice.getUmid());
                if (shareAccessDeviceInfo == null){
                    ShareAccessDeviceInfo info = new ShareAccessDeviceInfo();
                    QvDeviceSDK.getInstance().queryDevicePortNew(qvDevice, result -> {
                        if (result.retSuccess()){
                            // A reply such as "80,443" sets the HTTP port to 80 and the HTTPS port
                            // to 443. Non-numeric parts make parseInt throw.
                            String[] portError = result.getResult().split(",");
                            if (portError.length > 1){
                                int httpPort = Integer.parseInt(portError[0]);
                                qvDevice.setHttpPort(httpPort);
                                int httpsPort = Integer.parseInt(portError[1]);
                                qvDevice.setHttpsPort(httpsPort);
                                info.http = httpPort;
                                info.https = httpsPort;
                            }
                            QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcodeNew(qvDevice,result1 -> {
                                qvDevice.setQrcode(result1.getResult());
                                info.qr = result1.getResult();
                                QvVariates.saveShareAccessDeviceInfo(qvDevice.getUmid(),new Gson().toJson(info));
                            });
                        }
                    });
                }else {
                    qvDevice.setHttpPort(shareAccessDeviceInfo.http);
                    qvDevice.setHttpsPort(shareAccessDeviceInfo.https);
                    qvDevice.setQrcode(shareAccessDeviceInfo.qr);
                }
            }
        }
    }
}
