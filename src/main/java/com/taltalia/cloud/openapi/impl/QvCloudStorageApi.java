/*
 * Exposes cloud storage operations as one shared instance that forwards each request to the
 * storage manager singleton and reports results through listener callbacks. Each public method
 * passes the manager's call, built from a device umid, account or file ids, to the inherited
 * doRxJavaFunction together with a wrapped listener. The two getListener overloads do the
 * wrapping. They translate cloud result codes into SDK codes through getCode and, for calls that
 * return data, unwrap the payload from the response envelope. Share devices are routed to separate
 * share queries for file and timeline lookups.
 */
package com.taltalia.cloud.openapi.impl;

import com.taltalia.cloud.openapi.api.QvCloudStorageInterface;
import com.taltalia.cloud.storage.QvCFileFilter;
import com.taltalia.cloud.storage.QvCloudStorageManager;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;

import java.util.List;

public class QvCloudStorageApi extends QvBaseImpl implements QvCloudStorageInterface {

    /**
     * Wraps a code-only listener so the caller receives the translated code rather than the raw
     * one; for example, a raw 3 arrives as -10020.
     */
    private SimpleLoadListener getListener(SimpleLoadListener listener){
        return code -> listener.onResult(getCode(code));
    }

    /**
     * Unwraps a two-level result: the outer result reports whether the call itself succeeded, and
     * the inner QvCComResp carries the server code and data. Only an inner code of 0 delivers
     * data; any other inner or outer code is delivered as a mapped error code.
     */
    private <T> LoadListener<QvCComResp<T>> getListener(LoadListener<T> listener){
        return result -> {
            // When the outer call failed, the inner response is not read, and the error code comes
            // from the outer result instead.
            if(result.retSuccess()){
                if(result.getResult().getCode() == 0){
                    listener.onResult(new QvResult<>(result.getResult().getData()));
                }else{
                    listener.onResult(new QvResult<>(getCode(result.getResult().getCode())));
                }
            }else{
                listener.onResult(new QvResult<>(getCode(result.getCode())));
            }
        };
    }

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private QvCloudStorageApi() {
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first loads this nested
     * class, without explicit locking.
     */
    private static class SingletonHolder {
        private static final QvCloudStorageApi instance = new QvCloudStorageApi();
    }

    public static QvCloudStorageApi getInstance() {
        return QvCloudStorageApi.SingletonHolder.instance;
    }


    // Maps cloud storage result codes to SDK error codes; unknown codes pass through.
    private int getCode(int code) {
        // For example, 5 becomes -10005, while 0 and any code other than -1 and 2 through 6 reach
        // the return below unchanged; -1 is listed but maps to itself.
        switch (code) {
            case -1:
                return -1;
            case 2:
                return -10004;
            case 3:
                return -10020;
            case 4:
                return -10021;
            case 5:
                return -10005;
            case 6:
                return -10022;
        }
        return code;
    }

    @Override
    public void getSupportBindDevices(List<String> umids, LoadListener<List<QvCSupportBindDevicesInfo>> listener) {
        doRxJavaFunction(getListener(listener),
                QvCloudStorageManager.getInstance().getSupportBindDevices(umids));
    }

    @Override
    public void bindDevice(String account, List<String> umids, SimpleLoadListener listener) {
        doRxJavaFunction(getListener(listener),
                QvCloudStorageManager.getInstance().bindDevice(account, umids));
    }

    @Override
    public void unbindDevice(String account, QvDevice device, SimpleLoadListener listener) {
        // device must be non-null, since only its umid is read and sent to the manager.
        doRxJavaFunction(getListener(listener),
                QvCloudStorageManager.getInstance().unbindDevice(account, device.getUmid()));
    }

    @Override
    public void setDeviceCloudEnable(String account, QvDevice device, boolean isEnable, SimpleLoadListener listener) {
        doRxJavaFunction(getListener(listener),
                QvCloudStorageManager.getInstance().setDeviceEnable(account, device.getUmid(), isEnable));
    }

    @Override
    public void getDeviceBindStatus(String umid, LoadListener<Boolean> listener) {
        doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getDeviceBindStatus(umid));
    }

    @Override
    public void getFileRes(QvDevice device, List<String> fileTypes, LoadListener<List<QvCFileInfo>> listener) {
        // Share devices use the share file query and owned devices the normal one; both take the
        // same umid and file types.
        if(device.isShareDevice()){
            doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getShareFileRes(device.getUmid(), fileTypes));
        }else{
            doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getFileRes(device.getUmid(), fileTypes));
        }


    }

    @Override
    public void getLineRes(QvDevice device, String date, QvCFileFilter fileFilter, LoadListener<List<QvCLineInfo>> listener) {
        // Same split as getFileRes, here for timeline entries of one date narrowed by fileFilter.
        if(device.isShareDevice()){
            doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getShareLineRes(device.getUmid(), date, fileFilter));
        }else{
            doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getLineRes(device.getUmid(), date, fileFilter));
        }


    }

    @Override
    public void getFileResFromId(QvDevice device, List<String> fileIds, LoadListener<List<QvCFileInfo>> listener) {
        // Unlike getFileRes and getLineRes, this makes no separate call for share devices.
        doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getFileResFormId(device.getUmid(), fileIds));
    }

    @Override
    public void deleteFileRes(List<String> fileIds, SimpleLoadListener listener) {
        // Deletion needs only file ids and no device, and it reports only a translated code.
        doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().deleteFileRes(fileIds));
    }

    @Override
    public void getAccountPackageInfo(LoadListener<QvCAccountPackageInfo> listener) {
        doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getAccountPackageInfo());
    }

    @Override
    public void getOrderUrl(String distributorId, int sellerId, LoadListener<String> listener) {
        doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getOrderUrl(distributorId, sellerId));
    }

    @Override
    public void getOrderUrlEx(String distributorId, int sellerId, Integer language, LoadListener<String> listener) {
        // Same as getOrderUrl plus a boxed language value, so null can be passed through to the
        // manager.
        doRxJavaFunction(getListener(listener), QvCloudStorageManager.getInstance().getOrderUrlEx(distributorId, sellerId, language));
    }

}
