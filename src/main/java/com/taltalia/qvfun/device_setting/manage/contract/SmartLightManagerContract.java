/*
 * Smart light contract: setInfo binds a device and a controller number, queryState fetches the
 * light list for showControlList, and addController starts pairing with a loading view that ends
 * in success, no light found, or cancel. The model pairs and removes lights through
 * setControllerMode. It builds on the plain MVP interfaces, not the device ones used by the other
 * contracts here.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

public interface SmartLightManagerContract {

    interface Presenter extends IPresenter {
        void setInfo(Device device, int controllerNo);

        void queryState();

        /**
         * controllerList: the lights known now; a light of another number is the new one.
         */
        void addController(List<SmartController> controllerList);

        void addControllerCancel();

        void deleteController(SmartController controller);

        void setControllerInfo(SmartController controller, boolean enable, String name);
    }

    interface View extends IView {
        void showAddLoading(int times);

        void hideAddLoading();

        void showNoFoundDevice();

        void showAddSuccess();

        void showControlList(List<SmartController> list);

        void showControllerDataChange();

        void showRefresh(boolean show);
    }

    interface Model extends IModel {
        void setInfo(Device device, int room);

        void getSmartLightInfo(LoadListener<List<SmartController>> listener);

        /**
         * The enable flag and the name are set together for one controller in a single call.
         */
        void setControllerInfo(SmartController smartController, boolean enable, String name, SimpleLoadListener listener);

        /**
         * mode 1 pairs a new light, 2 removes light sceneNo.
         */
        void setControllerMode(int mode, int sceneNo, SimpleLoadListener listener);
    }
}
