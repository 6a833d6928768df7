/*
 * Tracks whether each IP-added device is reachable by probing it with QvDeviceCtrlCore. The online
 * flag is kept per IP in a static map, and the registered listener is notified when a device's
 * flag changes. The device list is loaded lazily from the global store and kept until
 * resetDeviceList. A refresh probes every device on a background thread, and a guard flag stops a
 * second sweep from starting while one runs.
 */
package com.taltalia.publico;

import android.util.Log;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QvDeviceListOnLineHelper {
    //判断设备是否在线的状态返回
    public interface DeviceOnlineStatusListener {
        void onChange(String ip, boolean status);
    }

    private static volatile QvDeviceListOnLineHelper singleton = null;
    private DeviceOnlineStatusListener listener;
    private List<QvDevice> qvDeviceList;
    /**
     * Set while a refresh sweep is in progress; read and written only inside synchronized (this).
     */
    private boolean isRunGetCode = false;

    private QvDeviceListOnLineHelper() {

    }

    /**
     * 获取IPAdd设备列表
     */
    private List<QvDevice> getQvDeviceList() {
        // Loaded on first use, and again only after resetDeviceList has set the field to null.
        if (qvDeviceList == null) {
            qvDeviceList = QvVariates.getIpAddDeviceList();
        }
        return qvDeviceList;
    }

    /**
     * 获取实例
     */
    public static QvDeviceListOnLineHelper getSingleton() {
        if (singleton == null) {
            synchronized (QvDeviceListOnLineHelper.class) {
                if (singleton == null) {
                    singleton = new QvDeviceListOnLineHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * 判断设备是否在线
     */
    private static final Map<String, Boolean> mDeviceMap = new ConcurrentHashMap<>();

    /**
     * 清空ip的在线状态字典
     */
    public void clearOnListState() {
        mDeviceMap.clear();
    }

    /**
     * 获取设备在线状态字典
     */
    public boolean getQvDeviceListOnLineState(String ip) {
        // An IP that has never been probed counts as offline.
        return Boolean.TRUE.equals(mDeviceMap.get(ip));
    }

    /**
     * 判断这个设备是否在线
     */
    public boolean queryDeviceOnLineState(QvDevice device) {
        QvDeviceCtrlCore qvDeviceCtrlCore = new QvDeviceCtrlCore(device);
        int code = qvDeviceCtrlCore.openDeviceOnLine(qvDeviceCtrlCore.getUrlIpAddQv());
        // Codes -2 and -34 mean offline; any other code counts as online.
        boolean result = code != -2 && code != -34;
        device.isIpAddDeviceOnLineState = result;
        setQvDeviceListOnLineState(device.getIp(), result);
        return result;
    }

    /**
     * 获取设备列表中所有设备的IP在线情况并更新本地字典数据,并回调
     */
    public void refreshOnLineState() {
        //如果上次数据包没有全部完成则退出
        synchronized (this) {
            if (isRunGetCode) {
                return;
            }
            isRunGetCode = true;
        }
        RxJavaUtils.RunOnSubThread(object -> {
            // Clearing the flag here lets the next refreshOnLineState call start a new sweep.
            synchronized (this) {
                isRunGetCode = false;
            }
        }, () -> {
            for (int i = 0; i < getQvDeviceList().size(); i++) {
                QvDevice device = getQvDeviceList().get(i);
                QvDeviceCtrlCore qvDeviceCtrlCore = new QvDeviceCtrlCore(device);
                String URL = qvDeviceCtrlCore.getUrlIpAddQv();
                Log.i("online", "Url===" + URL);
                int code = qvDeviceCtrlCore.openDeviceOnLine(URL);
                Log.i("online", "code===" + code);
                boolean result = code != -2 && code != -34;
                // Compares against the stored flag, which defaults to false; for example, a first
                // probe that finds a device offline fires no callback, while one that finds it
                // online does.
                boolean isLast = result == getQvDeviceListOnLineState(device.getIp());
                setQvDeviceListOnLineState(device.getIp(), result);
                if (!isLast) {
                    if (listener != null)
                        listener.onChange(device.getIp(), result);
                }
            }
        });
    }

    /**
     * 重置设备列表
     */
    public void resetDeviceList() {
        // Nulling the field makes the next getQvDeviceList call reload the list from the global
        // store.
        if (qvDeviceList != null) {
            qvDeviceList.clear();
            qvDeviceList = null;
        }
    }

    public void setQvDeviceListOnLineState(String ip, boolean onlineState) {
        mDeviceMap.put(ip, onlineState);
    }

    public void setOnLineListener(DeviceOnlineStatusListener listener) {
        this.listener = listener;
    }
}
