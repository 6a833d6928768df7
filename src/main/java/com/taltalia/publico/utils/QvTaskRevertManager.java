package com.taltalia.publico.utils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follow-up work for devices just added or accepted with "auto close push": their alarm push is
 * switched off once they appear in the device list. A task stays until that call succeeds or the
 * device is removed.
 */
public class QvTaskRevertManager {
    /**
     * Cloud type of the device, or -1 when the task was added without one.
     */
    private final Map<String, Integer> tasks = new ConcurrentHashMap<>();
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();

    private static class SingletonHolder {
        private static final QvTaskRevertManager instance = new QvTaskRevertManager();
    }

    public static QvTaskRevertManager getInstance() {
        return SingletonHolder.instance;
    }

    public void addRevertTask(String umid) {
        addRevertTask(umid, -1);
    }

    public void addRevertTask(String umid, int cloudType) {
        if (umid == null) {
            return;
        }
        LogUtil.i("add revert task: " + umid + " ,type: " + cloudType);
        tasks.put(umid, cloudType);
    }

    public void cancel(String umid) {
        if (umid == null) {
            return;
        }
        tasks.remove(umid);
    }

    /**
     * Runs the tasks whose device is now in the device list. Called after each successful list
     * load.
     */
    public void checkTask() {
        for (Map.Entry<String, Integer> entry : tasks.entrySet()) {
            String umid = entry.getKey();
            QvDevice device = QvVariates.getDirectDevice(umid);
            if (device == null || running.containsKey(umid)) {
                continue;
            }
            if (entry.getValue() >= 0 && entry.getValue() != device.getCloudType()) {
                continue;
            }
            running.put(umid, true);
            QvOpenSDK.getInstance().setAlarmStatus(umid, new QvAlarmStatus(0L, device.isShareDevice(), true), code -> {
                running.remove(umid);
                LogUtil.i("revert task " + umid + " ret: " + code);
                if (code == 0) {
                    tasks.remove(umid);
                }
            });
        }
    }
}
