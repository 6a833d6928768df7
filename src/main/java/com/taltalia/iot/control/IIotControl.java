/*
 * Describes device operations that deliver their outcome through a listener instead of a return
 * value. Setters report only a result code through SimpleLoadListener. Getters report a typed
 * value through LoadListener.
 */
package com.taltalia.iot.control;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import java.util.List;

public interface IIotControl {
    /**
     * In QvIotControlManager the list is turned into the body of the "set.floodlight.switch"
     * command.
     */
    void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> infoList, SimpleLoadListener listener);
    void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> listener);
    /**
     * The Integer delivered to the listener is the lock state from the device's reply in
     * QvIotControlManager. The password is encoded there before it is sent.
     */
    void deviceHoldOpenUnlock(QvDevice device, int type, int account, String password, String token,
                              int autoCountClose, LoadListener<Integer> listener);
    void deviceUnlock(QvDevice device, int ch, int type, String password, String token, SimpleLoadListener listener);
    void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> listener);
    void setBabysitterState(QvDevice device, QvBabysitterState state, SimpleLoadListener listener);
    void setF1State(QvDevice device, String password, SimpleLoadListener listener);
    void setFpsEx(QvDevice device, int range, SimpleLoadListener listener);
    void getFpsEx(QvDevice device, LoadListener<Integer> listener);
    /**
     * Shown implementations return false for DefaultIotControl and true for QvIotControlManager.
     */
    boolean isEnable();
}
