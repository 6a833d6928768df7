/*
 * Reads and writes smart light controllers for one device and room. setInfo must run first,
 * because every other method reads the stored device and room. Reads turn each returned light into
 * a controller whose enable and online flags come from bits of its state word. Writes rebuild that
 * word from the flags.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.SmartLightManagerContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;

import java.util.ArrayList;
import java.util.List;

public class SmartLightManagerModel extends BaseModel implements SmartLightManagerContract.Model {

    /**
     * Null until setInfo runs; the SDK calls use its cid.
     */
    private Device device;
    /**
     * Room used for the read and for mode changes; setControllerInfo uses the controller's own
     * room number instead.
     */
    private int room;

    @Override
    public void setInfo(Device device, int room) {
        this.device = device;
        this.room = room;
    }

    @Override
    public void getSmartLightInfo(LoadListener<List<SmartController>> listener) {
        QvDeviceSDK.getInstance().getSmartLightInfo(device.getCid(), room, result -> {
            if (result.getCode() != 0){
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            QvDeviceSmartLightInfo qvDeviceSmartLightInfo = result.getResult();
            // The reported light count only sizes the list; the loop follows the light info list
            // itself.
            List<SmartController> smartControllerList = new ArrayList<>(qvDeviceSmartLightInfo.getLightNum());
            List<QvDeviceSmartLightInfo.LightInfo> lightInfoList = qvDeviceSmartLightInfo.getLightInfoList();
            for (QvDeviceSmartLightInfo.LightInfo lightInfo : lightInfoList) {
                SmartController smartController = new SmartController();
                // Room comes from the response, not from the stored field.
                smartController.setRoomNo(qvDeviceSmartLightInfo.getRoom());
                smartController.setName(lightInfo.getName());
                smartController.setNo(lightInfo.getLightNo());
                // bit 0: enabled, bit 1: online
                smartController.setEnable(QvDataUtil.getLongState(lightInfo.getState(), 0));
                // For example, a state of 2 gives a disabled controller that is online.
                smartController.setOnline(QvDataUtil.getLongState(lightInfo.getState(), 1));
                smartControllerList.add(smartController);
            }
            listener.onResult(new QvResult<>(smartControllerList));
        });
    }

    @Override
    public void setControllerInfo(SmartController smartController, boolean enable, String name, SimpleLoadListener listener) {
        // The same bits as read: bit 0 the enable argument, bit 1 online.
        long state = 0;
        // Starting from 0 means any other bits from the read state are not sent back. For example,
        // enable true with an offline controller gives 1.
        state = QvDataUtil.setLongState(state, 0, enable);
        state = QvDataUtil.setLongState(state, 1, smartController.isOnline());

        QvDeviceSDK.getInstance().setSmartLightInfo(device.getCid(), name, smartController.getRoomNo(), smartController.getNo(), state, listener);
    }

    @Override
    public void setControllerMode(int mode, int sceneNo, SimpleLoadListener listener) {
        // Uses the room stored by setInfo, together with the given mode and scene number.
        QvDeviceSDK.getInstance().setSmartLightMode(device.getCid(), mode, room, sceneNo, listener);
    }
}
