/*
 * Presenter for the smart switches in rooms: it loads room data into the device's cached
 * smart-switch info, adds and deletes switches, and renames them. Each callback first returns if
 * the view has detached. An add chains two requests, so one loading indicator covers both.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;

import java.util.HashMap;
import java.util.Map;

public class DeviceSmartSwitchPresenter extends BaseDevicePresenter<DeviceSmartSwitchContract.Model, DeviceSmartSwitchContract.View>
        implements DeviceSmartSwitchContract.Presenter {

    public DeviceSmartSwitchPresenter(DeviceSmartSwitchContract.Model m, DeviceSmartSwitchContract.View v) {
        super(m, v);
    }

    @Override
    public void getRoomsInfo() {
        getV().showRefresh(true);
        getM().getRoomsInfo(result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().showRefresh(false);
            if (result.getCode() != 0) {
                getV().showResult(result.getCode());
                return;
            }

            // A failed load returns early and leaves the device's cached info as it was.
            getDevice().setSmartSwitchInfo(result.getResult());
            getV().refreshData();
        });
    }

    @Override
    public void addSmartSwitch(int roomNumber) {
        getV().showLoading();
        // The loading indicator stays up across the add and the reload that follows it. It is
        // hidden when the add fails or when the reload answers. showQuery runs only after the
        // fresh room data, which should include the added switch, is stored on the device.
        getM().addSmartSwitch(roomNumber, code -> {
            if (!isViewAttached()) return;

            if (code != 0) {
                getV().hideLoading();
                getV().showResult(code);
                return;
            }
            getM().getRoomsInfo(result -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (result.getCode() != 0) {
                    getV().showResult(result.getCode());
                    return;
                }
                getDevice().setSmartSwitchInfo(result.getResult());
                getV().showQuery();
            });
        });
    }

    @Override
    public void deleteSmartSwitch(int roomNumber, int switchNumber) {
        getV().showLoading();
        getM().deleteSmartSwitch(roomNumber, switchNumber, code -> {
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (code != 0) {
                getV().showResult(code);
                return;
            }
            // A successful delete only reports the switch number to the view; the cached info is
            // not changed here.
            getV().showDeleteSuccess(switchNumber);
        });
    }

    @Override
    public void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, HashMap<Integer, String> nameMap) {
        LogUtil.i(qvDeviceModifySmartSwitchName.toString());
        getV().showLoading();
        getM().modifyDeviceSmartSwitchName(qvDeviceModifySmartSwitchName, code -> {
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (code != 0) {
                // On failure the room comes from the first rename entry, so the rename list must
                // be non-empty. Each nameMap key is a switch number in that room, and its cached
                // name is set to the mapped value before the view is notified.
                int roomNumber = qvDeviceModifySmartSwitchName.getRenameList().get(0).getRoomNumber();
                for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
                    LogUtil.i("key:" + entry.getKey() + " value:" + entry.getValue());
                    getDevice().getSmartSwitchInfo().getSwitch(roomNumber, entry.getKey()).setName(entry.getValue());
                }
                getV().notifyDataSetChange();
                getV().showResult(code);
            } else {
                getV().showMessage(R.string.key_modify_name_success);
            }

        });
    }
}
