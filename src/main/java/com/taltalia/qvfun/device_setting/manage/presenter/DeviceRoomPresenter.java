/*
 * Presenter for a device's room list: it loads rooms through the model, adds and deletes rooms,
 * and renames them. Each request first shows a progress indicator on the view. Each callback
 * returns at once if the view has detached, so a late result changes nothing, and the indicator is
 * not hidden either. A successful load hands the rooms to the view and also stores them on the
 * device as its smart-switch info, which the rename failure path later edits.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceRoomContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;

import java.util.HashMap;
import java.util.Map;

public class DeviceRoomPresenter extends BaseDevicePresenter<DeviceRoomContract.Model, DeviceRoomContract.View>
        implements DeviceRoomContract.Presenter {

    /**
     * These are passed as the first argument of the model's roomSetting to choose an add (true) or
     * a delete (false).
     */
    private static final boolean ADD_ROOM = true;
    private static final boolean DELETE_ROOM = false;

    public DeviceRoomPresenter(DeviceRoomContract.Model m, DeviceRoomContract.View v) {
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
            } else {
                getV().showRooms(result.getResult());
                getDevice().setSmartSwitchInfo(result.getResult());
            }
        });
    }

    @Override
    public void addRoom(String roomName) {
        getV().showLoading();
        // An add sends the name with room number 0. On success the whole list is reloaded rather
        // than patched, so the new room comes from the device's own answer.
        getM().roomSetting(ADD_ROOM, roomName, 0, code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (code != 0) {
                getV().showResult(code);
                return;
            }

            getV().showMessage(R.string.key_add_success);
            getRoomsInfo();
        });
    }

    @Override
    public void deleteRoom(int roomNumber) {
        getV().showLoading();
        // A delete sends an empty name with the room number. On success the view is only told
        // which room went, and nothing is reloaded.
        getM().roomSetting(DELETE_ROOM, "", roomNumber, code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (code != 0) {
                getV().showResult(code);
                return;
            }

            getV().showDeleteSuccess(roomNumber);
        });
    }

    @Override
    public void modifyDeviceRoomName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, HashMap<Integer, String> nameMap) {
        LogUtil.i(qvDeviceModifySmartSwitchName.toString());
        getV().showLoading();
        getM().modifyDeviceRoomName(qvDeviceModifySmartSwitchName, code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (code != 0) {
                // On failure, the name in each nameMap entry is written into the cached room whose
                // number is the key, and the view is then redrawn from that cache.
                for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
                    LogUtil.i("key:" + entry.getKey() + " value:" + entry.getValue());
                    getDevice().getSmartSwitchInfo().getRoom(entry.getKey()).setName(entry.getValue());
                }
                getV().refreshData();
                getV().showResult(code);
            } else {
                getV().showMessage(R.string.key_modify_name_success);
            }
        });
    }
}
