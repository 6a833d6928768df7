/*
 * Presenter for the channels of one smart switch: it loads room data, deletes a switch, renames
 * channels and turns a channel on or off. A status flag starts as querying. It becomes query-end
 * on the first room-load callback that finds the view attached, whether that load succeeded or
 * failed. Until then each editing call is refused with a querying message. Channel state and names
 * live in the device's cached smart-switch info, which a load replaces and the failure and success
 * paths patch.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchChannelContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceSmartSwitchChannelPresenter extends BaseDevicePresenter<DeviceSmartSwitchChannelContract.Model, DeviceSmartSwitchChannelContract.View>
        implements DeviceSmartSwitchChannelContract.Presenter {

    private static final int STATUS_QUERYING = 0;
    private static final int STATUS_QUERY_END = 1;

    /**
     * This is never set back to querying, so once one load has finished, later reloads do not
     * block edits.
     */
    private int status = STATUS_QUERYING;

    public DeviceSmartSwitchChannelPresenter(DeviceSmartSwitchChannelContract.Model m, DeviceSmartSwitchChannelContract.View v) {
        super(m, v);
    }

    /**
     * Returns true, after telling the view, while the first load is still pending; callers then
     * return at once.
     */
    private boolean checkStatusFail(){
        if (status == STATUS_QUERYING) {
            getV().showQuerying();
            return true;
        }
        return false;
    }

    @Override
    public void getRoomsInfo() {
        getV().showRefresh(true);
        getM().getRoomsInfo(result -> {
            if (!isViewAttached()) {
                return;
            }
            // This is set before the result code is checked, so a failed load also unblocks
            // editing.
            status = STATUS_QUERY_END;
            getV().showRefresh(false);
            if (result.getCode() != 0) {
                getV().showResult(result.getCode());
            } else {
                getDevice().setSmartSwitchInfo(result.getResult());
                getV().refreshData();
            }
        });
    }

    @Override
    public void deleteSmartSwitch(int roomNumber, int switchNumber) {
        if (checkStatusFail()) {
            return;
        }
        getV().showLoading();
        getM().deleteSmartSwitch(roomNumber, switchNumber, code -> {
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (code != 0) {
                getV().showResult(code);
                return;
            }
            getV().showDeleteSuccess(switchNumber);
        });
    }

    @Override
    public void modifySwitchChannelName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, HashMap<Integer, String> nameMap) {
        if (checkStatusFail()) {
            return;
        }
        LogUtil.i(qvDeviceModifySmartSwitchName.toString());
        getV().showLoading();
        getM().modifySwitchChannelName(qvDeviceModifySmartSwitchName, code -> {
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (code != 0) {
                // On failure the switch is looked up from the first rename entry only, so the
                // rename list must be non-empty. Every nameMap key is then matched against that
                // one switch's channels.
                QvDeviceSmartSwitchInfo.Switch mSwitch = getDevice().getSmartSwitchInfo().getSwitch(
                        qvDeviceModifySmartSwitchName.getRenameList().get(0).getRoomNumber(),
                        qvDeviceModifySmartSwitchName.getRenameList().get(0).getSwitchNumber()
                );
                for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
                    LogUtil.i("key:" + entry.getKey() + " value:" + entry.getValue());
                    List<QvDeviceSmartSwitchInfo.SwitchChannel> switchChannelList = mSwitch.getSwitchChannelList();
                    for (QvDeviceSmartSwitchInfo.SwitchChannel switchChannel : switchChannelList) {
                        // Each nameMap key is a channel number. Only the first channel with that
                        // number gets the name, and keys with no matching channel are skipped.
                        if (switchChannel.getNumber() == entry.getKey()) {
                            switchChannel.setName(entry.getValue());
                            break;
                        }
                    }
                }

                getV().setRefreshNameState();
                getV().showResult(code);
            } else {
                getV().showMessage(R.string.key_modify_name_success);
            }

        });
    }

    /**
     * 设置通道开关状态
     */
    @Override
    public void setSwitchChannelState(int roomNumber, int switchNumber, QvDeviceSmartSwitchInfo.SwitchChannel switchChannel) {
        // A null channel returns before the status check, so no querying message is shown for it.
        if (switchChannel == null) {
            return;
        }

        if (checkStatusFail()) {
            return;
        }
        getV().showLoading();

        QvDeviceSmartSwitchControl qvDeviceSmartSwitchControl = new QvDeviceSmartSwitchControl();
        qvDeviceSmartSwitchControl.setRoomNumber(roomNumber);
        qvDeviceSmartSwitchControl.setSwitchNumber(switchNumber);
        qvDeviceSmartSwitchControl.setSwitchChannelNumber(switchChannel.getNumber());
        // The request asks for the opposite of the cached state. The cached state is flipped only
        // after the device returns code 0, so a failure leaves it as it was.
        qvDeviceSmartSwitchControl.setOpen(!switchChannel.isState());
        getM().setSwitchChannelState(qvDeviceSmartSwitchControl, code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (code != 0) {
                getV().showResult(code);
                return;
            }

            switchChannel.setState(!switchChannel.isState());
            getV().showOperateSuccess();
        });
    }
}
