package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.core.Persister;

/**
 * Reads XML replies of the user-auth server that callers receive as raw text.
 */
public class QvAuthXmlParsing {

    /**
     * The common part (header) of any reply.
     */
    public static UserAuthComResp getCommonResp(String xml) throws Exception {
        return new Persister().read(UserAuthComResp.class, xml, false);
    }

    /**
     * Reads one page of get-device-list into deviceList and returns the number of pages. The ids
     * of the devices that are not shared devices go into ownDeviceIds, so a shared copy of the
     * same device can be dropped later. A reply that cannot be read, or has a result other than
     * 0, returns -1 and adds nothing.
     */
    public static int getDeviceList(String xml, List<QvDevice> deviceList, Set<String> ownDeviceIds) {
        DeviceListResp resp;
        try {
            resp = new Persister().read(DeviceListResp.class, xml, false);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return -1;
        }
        if (resp.getHeader() == null || resp.getHeader().getResult() != 0 || resp.getContent() == null) {
            LogUtil.e("device list error: " + (resp.getHeader() == null ? "no header" : resp.getHeader().getResult()));
            return -1;
        }
        List<DeviceListResp.Device> devices = resp.getContent().getDeviceList();
        if (devices != null) {
            for (DeviceListResp.Device device : devices) {
                QvDevice qvDevice = toQvDevice(device);
                if (!qvDevice.isShareDevice()) {
                    ownDeviceIds.add(qvDevice.getUmid());
                }
                deviceList.add(qvDevice);
            }
        }
        return resp.getContent().getPageSum();
    }

    private static QvDevice toQvDevice(DeviceListResp.Device device) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(device.getId());
        qvDevice.setDevName(device.getName());
        qvDevice.setAuthCode(device.getAuthCode());
        qvDevice.setPwdExpiredTime(device.getPasswordExpired());
        qvDevice.setDataEncodeKey(device.getDataEncodeKey());
        qvDevice.setTransparentBasedata(device.getTransparentBasedata());
        qvDevice.setIsDefaultOutAuthcode(device.getIsDefaultOutAuthcode());
        qvDevice.setDefaultOutAuthcode(device.getDefaultOutAuthCode());
        qvDevice.setFromShare(device.getFromShare());
        qvDevice.setAccountId(device.getAccountId());
        qvDevice.setMemoName(device.getMemoName());
        qvDevice.setPowers(device.getPowers());
        qvDevice.setPeriods(device.getPeriods());
        qvDevice.setWeekdays(device.getWeekdays());
        qvDevice.setIsRead(device.getIsRead());
        qvDevice.setShareNum(device.getShareNum());
        qvDevice.setShareLimits(device.getShareLimits());
        qvDevice.setShareState(device.getShareState() == null ? -1 : device.getShareState());
        qvDevice.setModel(device.getModel());
        qvDevice.setType(device.getType());
        qvDevice.setChannelNum(device.getChannelNum());
        if (device.getAuthChannel() != null) {
            List<QvDevice.Channel> channels = new ArrayList<>(device.getAuthChannel().getCount());
            for (DeviceListResp.Device.Item item : device.getAuthChannel().getItemList()) {
                channels.add(new QvDevice.Channel(item.getChannel(), item.getName()));
            }
            qvDevice.setChannelList(channels);
        }
        // Without the isHsDevice flag the device is cloud type 1, whose dynamic password is the
        // password itself; type 5 carries user, password, domain and port in it, other types user
        // and password.
        if (device.getIsHsDevice() != null) {
            qvDevice.setDeviceCloudTypeInfo(device.getIsHsDevice());
        } else {
            qvDevice.setCloudType(QvDevice.CLOUD_TYPE_QV);
        }
        if (qvDevice.getCloudType() == QvDevice.CLOUD_TYPE_QV) {
            qvDevice.setPassword(device.getDynamicPassword());
        } else if (qvDevice.getCloudType() == QvDevice.CLOUD_TYPE_IP_ADD) {
            QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(qvDevice, device.getDynamicPassword());
        } else {
            QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, device.getDynamicPassword());
        }
        QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
        if (!TextUtils.isEmpty(device.getShareMode())) {
            qvDevice.setShareMode(device.getShareMode());
        }
        return qvDevice;
    }
}
