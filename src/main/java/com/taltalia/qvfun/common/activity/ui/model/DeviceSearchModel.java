/*
 * Does the network work behind the device search screen. searchLanDevices asks the SDK for devices
 * online on the local network, wraps each result as a Device inside a DeviceLanSearchInfo, marks
 * entries whose uid is already in DeviceList.mList as added, and passes the filtered list to the
 * listener. When no configuration is known for a device type, one is built from the category and
 * Wi-Fi fields of the scan result. getDeviceInfo registers a found device with the SDK by its IP,
 * loads its full info, treats the IP as its cid, and reports the SDK result code.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceSearchModel extends BaseModel implements DeviceSearchContract.Model {

    @Override
    public void getDeviceInfo(DeviceLanSearchInfo info, SimpleLoadListener listener) {
        Device device = info.getDevice();
        QvOpenSDK qvOpenSDK = QvOpenSDK.getInstance();
        // Registers the device under its IP, given as both of the first two arguments, with its
        // TLS port and auth code before the info request, which addresses the device by that IP.
        qvOpenSDK.setLocalDevice(device.getIp(), device.getIp(), info.getTlsPort(), device.getAuthCode());
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getIp(), result -> {
            if (result.getCode() == 0) {
                device.setTransparentBasedata(result.getResult().getDevAbility());
                // From here the IP is the device's cid, so the status, model update and attachment
                // request all key on the IP.
                device.setCid(device.getIp());
                device.setStatus(new QvDeviceOnlineStatus(device.getCid(), 1));
                DeviceList.updateDeviceModel(device, false);
                device.getDeviceAbility().showInfo();
                // With attachment support the listener is called only after the attachment request
                // returns, whether it succeeded or not; the code passed is still that of the info
                // request, so an attachment failure still reports 0.
                if(device.getDeviceAbility().isSupportAttachmentInfo()){
                    QvDeviceSDK.getInstance().getAttachmentInfo(device.getCid(), attachmentInfo -> {
                        if(attachmentInfo.retSuccess()){
                            device.setDeviceAttachmentInfo(new DeviceAttachmentInfo(attachmentInfo.getResult()));
                        }
                        listener.onResult(result.getCode());
                    });
                }else{
                    listener.onResult(result.getCode());
                }
            }else{
                // A failed info request reports its nonzero code and leaves the device fields
                // unchanged.
                listener.onResult(result.getCode());
            }
        });
    }

    @Override
    public void searchLanDevices(int type, DeviceSearchContract.OnDeviceSearchListener listener) {
        QvOpenSDK.getInstance().getLanOnlineDeviceInfo(result -> {
            List<DeviceLanSearchInfo> data = new ArrayList<>();
            List<QvLanSearchInfo> list = result.getResult();
            // Cids of devices already held in DeviceList.mList, collected once per scan so each
            // result is checked by a set lookup.
            Set<String> cloudUidSet = new HashSet<>();
            for (Device device : DeviceList.mList) {
                cloudUidSet.add(device.getCid());
            }
            for (int i = 0; i < list.size(); i++) {
                QvLanSearchInfo searchInfo = list.get(i);
                DeviceLanSearchInfo info = new DeviceLanSearchInfo();
                Device device = new Device();
                // The uid serves both as cid and as LAN mode id, and the IP serves both as name
                // and address.
                device.setCid(searchInfo.getUid());
                device.setDeviceName(searchInfo.getIpInfo());
                device.setIp(searchInfo.getIpInfo());
                device.setLanModeId(searchInfo.getUid());
                device.setType(searchInfo.getType());
                device.setCloudType(searchInfo.getCloudType());
                DeviceConfigInfo deviceConfigInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(searchInfo.getType());
                // A config is built from the scan only when none is known for the type and the
                // device reports a nonzero category; otherwise an unknown type keeps a null config
                // and model and category stay unset.
                if (deviceConfigInfo == null && searchInfo.getCategory() != 0) {
                    LogUtil.i("create config info from lan result");
                    try {
                        deviceConfigInfo = new DeviceConfigInfo();
                        // Maps scan category to model and category; for example category 4 gives
                        // model 3 with category 6, and any unlisted value such as 1 or 7 gives
                        // model 2 with category 0.
                        switch (searchInfo.getCategory()) {
                            case 2:
                                deviceConfigInfo.setModel(1);
                                deviceConfigInfo.setCategory(2);
                                break;
                            case 3:
                                deviceConfigInfo.setModel(1);
                                deviceConfigInfo.setCategory(13);
                                break;
                            case 4:
                                deviceConfigInfo.setModel(3);
                                deviceConfigInfo.setCategory(6);
                                break;
                            case 5:
                                deviceConfigInfo.setModel(3);
                                deviceConfigInfo.setCategory(5);
                                break;
                            case 6:
                                deviceConfigInfo.setModel(1);
                                deviceConfigInfo.setCategory(12);
                                break;
                            default:
                                deviceConfigInfo.setModel(2);
                                deviceConfigInfo.setCategory(0);
                                break;
                        }
                        deviceConfigInfo.setType(searchInfo.getType());
                        deviceConfigInfo.setAlias(searchInfo.getType());
                        // A Wi-Fi config flag of 1 sets default 20, and the per-method support
                        // flags are then not set here.
                        if (searchInfo.getWifiConfig() == 1) {
                            deviceConfigInfo.setConfigDefault(20);
                        } else {
                            // Scan values 1 and 2 trade places (1 becomes 2, 2 becomes 1), 3 and 4
                            // stay as they are, and anything else becomes 0.
                            switch (searchInfo.getWifiConfigDefault()) {
                                case 1:
                                    deviceConfigInfo.setConfigDefault(2);
                                    break;
                                case 2:
                                    deviceConfigInfo.setConfigDefault(1);
                                    break;
                                case 3:
                                    deviceConfigInfo.setConfigDefault(3);
                                    break;
                                case 4:
                                    deviceConfigInfo.setConfigDefault(4);
                                    break;
                                default:
                                    deviceConfigInfo.setConfigDefault(0);
                                    break;
                            }
                            // Each support flag is read from wifiConfigSupport by
                            // QvDataUtil.getIntState at the index given as the second argument,
                            // with the same 1/2 swap as above: slot 2 takes index 1 and slot 1
                            // takes index 2.
                            deviceConfigInfo.setSupport(2, QvDataUtil.getIntState(searchInfo.getWifiConfigSupport(), 1));
                            deviceConfigInfo.setSupport(1, QvDataUtil.getIntState(searchInfo.getWifiConfigSupport(), 2));
                            deviceConfigInfo.setSupport(3, QvDataUtil.getIntState(searchInfo.getWifiConfigSupport(), 3));
                            deviceConfigInfo.setSupport(4, QvDataUtil.getIntState(searchInfo.getWifiConfigSupport(), 4));
                        }
                    } catch (Exception e) {
                        // Any exception while building drops the partial config, so the device is
                        // handled like one with no config.
                        LogUtil.printStackTrace(e);
                        deviceConfigInfo = null;
                    }

                }
                if (deviceConfigInfo != null) {
                    device.setDeviceModel(deviceConfigInfo.getModel());
                    device.setDeviceCategory(deviceConfigInfo.getCategory());
                }

                LogUtil.i("find device: " + searchInfo.getUid() + " , " + searchInfo.getType() + " , " +
                        searchInfo.getOemId() + " , "+searchInfo.getDirectMode() + " , "
                        + searchInfo.getCategory() + " , tlsPort:"+ searchInfo.tlsMediaPort + " , "
                        + (deviceConfigInfo == null ? "null" : deviceConfigInfo.toString()));

                info.setDevice(device);
                info.setDeviceConfigInfo(deviceConfigInfo);
                // Added means the uid matched a cid in DeviceList.mList when this scan result
                // arrived.
                info.setAdded(cloudUidSet.contains(searchInfo.getUid()));
                info.setTlsPort(searchInfo.tlsMediaPort);

                // Type 1 keeps only results with direct mode 1; any other type keeps every result.
                if (type == 1) {
                    if (searchInfo.getDirectMode() == 1) {
                        data.add(info);
                    }
                } else {
                    data.add(info);
                }
            }
            // Called once per scan, with an empty list when no result passed the filter.
            listener.onSearchResult(data);
        });
    }

}
