/*
 * Declares the three roles of the screen that adds a prox card unlock entry. The view shows
 * loading, results and the channel/lock list. The presenter turns user choices into requests. The
 * model passes them to the device SDK and hands the results back through listeners.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.add;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.List;

public interface DeviceAddProxCardUnlockContract {
    interface Presenter extends IDevicePresenter {
        void deleteUnlockQrCode(String deviceName);

        void initData();

        void setData(QvDeviceProxCardUnlockInfo.ProxCard card);

        /**
         * num may be null and scheduleBean may be null. A channel in channelList is sent only when
         * at least one of its locks is selected.
         */
        void createProxCardUnlock(int type, String card, String name, int times, Integer num, String startTime, String endTime, List<AddUnlockQrCodeChannelBean> channelList, AddUnlockInfoScheduleBean scheduleBean);
    }

    interface Model extends IDeviceModel {
        void deleteUnlockInfo(String deviceName, SimpleLoadListener listener);

        void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener);

        void createProxCardUnlock(QvDeviceCreateProxCardUnlockInfo info, LoadListener<String> listener);
    }

    interface View extends IDeviceView {
        void showCreateSuccess();

        void showDeleteSuccess();

        /**
         * Each bean is one enabled channel that has lock 1, lock 2 or both enabled, and it holds
         * those locks.
         */
        void showData(List<AddUnlockQrCodeChannelBean> channelList);
    }
}
