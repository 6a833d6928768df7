/*
 * Declares the view, presenter and model sides of the prox-card list screen. The presenter's two
 * requests map onto the model's two calls, and the presenter turns their LoadListener and
 * SimpleLoadListener callbacks into the view's refresh, list, result-code and delete-success
 * callbacks.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.list;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.List;

public interface DeviceProxCardUnlockContract {
    interface View extends IDeviceView {
        void showGetProxCardUnlockListRet(int ret);

        void showProxCardUnlockList(QvDeviceProxCardUnlockInfo info);

        /**
         * Receives the ids that were sent for deletion, so the view can drop those cards locally.
         */
        void showDeleteSuccess(List<String> idList);

        void showRefresh(boolean refresh);
    }

    interface Presenter extends IDevicePresenter {
        void getProxCardUnlockList();

        void deleteUnlockInfo(List<String> cardIdList);
    }

    interface Model extends IDeviceModel {
        void getProxCardUnlockInfo(LoadListener<QvDeviceProxCardUnlockInfo> loadListener);

        void deleteUnlockInfo(List<String> cardIdList, SimpleLoadListener loadListener);
    }
}
