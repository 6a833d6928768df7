/*
 * A do-nothing implementation of IIotControl. Every device operation has an empty body, so it
 * sends no request and never calls its listener. isEnable reports false.
 */
package com.taltalia.iot.control;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import java.util.List;

public class DefaultIotControl implements IIotControl {
    /**
     * A caller waiting on this listener receives no result, because the body returns straight
     * away. The same holds for every operation in this class.
     */
    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> infoList, SimpleLoadListener listener) {

    }

    @Override
    public void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> listener) {

    }

    @Override
    public void deviceHoldOpenUnlock(QvDevice device, int type, int account, String password, String token,
                                     int autoCountClose, LoadListener<Integer> listener) {

    }

    @Override
    public void deviceUnlock(QvDevice device, int ch, int type, String password, String token, SimpleLoadListener listener) {

    }

    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> listener) {

    }

    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState state, SimpleLoadListener listener) {

    }

    @Override
    public void setF1State(QvDevice device, String password, SimpleLoadListener listener) {

    }

    @Override
    public void setFpsEx(QvDevice device, int range, SimpleLoadListener listener) {

    }

    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> listener) {

    }

    @Override
    public boolean isEnable() {
        // Returning false sets this class apart from QvIotControlManager, whose isEnable returns
        // true for the same interface.
        return false;
    }
}
