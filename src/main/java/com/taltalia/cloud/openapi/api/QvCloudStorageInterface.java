/*
 * QvCloudStorageSDK holds an instance from QvCloudStorageApi.getInstance() as this type. Every
 * method answers through a listener, not a return value: LoadListener carries a typed result,
 * SimpleLoadListener an int code where 0 is success.
 */
package com.taltalia.cloud.openapi.api;

import com.taltalia.cloud.storage.QvCFileFilter;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;

import java.util.List;

/**
 * Cloud storage: binding devices to the account's package, their recordings, and buying packages.
 */
public interface QvCloudStorageInterface {
    void getSupportBindDevices(List<String> umids, LoadListener<List<QvCSupportBindDevicesInfo>> listener);

    void bindDevice(String account, List<String> umids, SimpleLoadListener listener);

    /**
     * Unbinding takes one device object, while binding takes a list of umids.
     */
    void unbindDevice(String account, QvDevice device, SimpleLoadListener listener);

    void setDeviceCloudEnable(String account, QvDevice device, boolean isEnable, SimpleLoadListener listener);

    void getDeviceBindStatus(String umid, LoadListener<Boolean> listener);

    /**
     * QvCloudStorageSDK passes resource ids from its files as this second list.
     */
    void getFileRes(QvDevice device, List<String> fileTypes, LoadListener<List<QvCFileInfo>> listener);

    /**
     * date is a yyyy-MM-dd day, as QvCloudStorageSDK.getLineRes formats it.
     */
    void getLineRes(QvDevice device, String date, QvCFileFilter fileFilter, LoadListener<List<QvCLineInfo>> listener);

    void getFileResFromId(QvDevice device, List<String> fileIds, LoadListener<List<QvCFileInfo>> listener);

    void deleteFileRes(List<String> fileIds, SimpleLoadListener listener);

    void getAccountPackageInfo(LoadListener<QvCAccountPackageInfo> listener);

    void getOrderUrl(String distributorId, int sellerId, LoadListener<String> listener);

    /**
     * Same as getOrderUrl plus a language, which is a boxed Integer.
     */
    void getOrderUrlEx(String distributorId, int sellerId, Integer language, LoadListener<String> listener);
}
