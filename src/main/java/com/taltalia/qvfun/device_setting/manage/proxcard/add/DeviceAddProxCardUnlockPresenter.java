/*
 * Drives the add-prox-card screen. It first fetches the device's attachment info and builds a
 * channel/lock list from it for display, either clean (initData) or with an existing card's
 * selections applied (setData). On save, it keeps only the selected locks, builds a create request
 * and sends it. Each callback returns early if the view has detached, so nothing touches a gone
 * view.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.add;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddProxCardUnlockPresenter extends BaseDevicePresenter<DeviceAddProxCardUnlockContract.Model, DeviceAddProxCardUnlockContract.View> implements DeviceAddProxCardUnlockContract.Presenter {

    public DeviceAddProxCardUnlockPresenter(DeviceAddProxCardUnlockContract.Model m, DeviceAddProxCardUnlockContract.View v) {
        super(m, v);
    }

    @Override
    public void deleteUnlockQrCode(String deviceName) {
        getV().showLoading();
        // A ret of 0 means success. Any other code is handed to the view's generic result display.
        getM().deleteUnlockInfo(deviceName, ret -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (ret == 0) {
                getV().showDeleteSuccess();
            } else {
                getV().showResult(ret);
            }
        });
    }

    @Override
    public void initData() {
        getAddUnlockQrCodeChannelBeans(list -> {
            // An empty list leaves the view unchanged. It happens when the device reports no
            // channels or no usable locks.
            if (list.getResult().size() > 0) {
                getV().showData(list.getResult());
            }
        });
    }

    @Override
    public void setData(QvDeviceProxCardUnlockInfo.ProxCard card) {
        // Marks an existing card's locks as selected on freshly fetched beans. Channels are
        // matched by number, and channels absent from the fetch are ignored. Lock numbers come as
        // strings and go through Integer.parseInt, so a non-numeric value throws.
        getAddUnlockQrCodeChannelBeans(res -> {
            List<AddUnlockQrCodeChannelBean> list = res.getResult();
            for (QvDeviceProxCardUnlockInfo.Channel channel : card.getChannelList()) {
                for (AddUnlockQrCodeChannelBean bean : list) {
                    if (bean.getChannelNum() == channel.getChannelNum()) {
                        bean.setChannelName(channel.getChannelName());
                        for (QvDeviceProxCardUnlockInfo.Lock lock : channel.getLockList()) {
                            bean.setLockSelected(Integer.parseInt(lock.getLockNum()), true);
                            bean.setLockName(Integer.parseInt(lock.getLockNum()), lock.getLockDescribe());
                        }
                        break;
                    }
                }
            }
            getV().showData(list);
        });
    }

    /**
     * Only lock numbers 1 and 2 are examined on each channel. The listener gets the result only on
     * a passing connection check.
     */
    private void getAddUnlockQrCodeChannelBeans(LoadListener<List<AddUnlockQrCodeChannelBean>> listener) {
        getV().showLoading();
        getM().getAttachmentInfo(result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            // When the check fails, the code is shown and the listener is never called. The retry
            // callback reruns the whole fetch with the same listener.
            if (!checkConnectRet(result.getCode(), retryCode -> getAddUnlockQrCodeChannelBeans(listener))) {
                getV().showResult(result.getCode());
                return;
            }
            QvDeviceAttachmentInfo attachmentInfo = result.getResult();
            LogUtil.i("update device channels info: " + attachmentInfo.toString());
            List<AddUnlockQrCodeChannelBean> list = new ArrayList<>();
            // A null channel list still yields an empty result. setData then shows an empty list,
            // and initData shows nothing.
            if (attachmentInfo.getChannelList() == null) {
                LogUtil.i("attachment info is null");
                listener.onResult(new QvResult<>(list));
                return;
            }
            for (QvDeviceAttachmentInfo.Channel channel : attachmentInfo.getChannelList()) {
                // Disabled channels are skipped entirely.
                if (!channel.isEnable()) continue;
                AddUnlockQrCodeChannelBean channelBean = null;
                if (attachmentInfo.isLockEnable(channel.getId(), 1)) {
                    channelBean = new AddUnlockQrCodeChannelBean();
                    channelBean.setChannelNum(channel.getId());
                    channelBean.setChannelName(channel.getName());
                    AddUnlockQrCodeChannelBean.Lock lock = new AddUnlockQrCodeChannelBean.Lock();
                    lock.setLockNum(1);
                    lock.setLockName(attachmentInfo.getLock(channel.getId(), 1).getName());
                    lock.setSelected(false);
                    channelBean.getLockList().add(lock);
                }
                // The bean is created lazily, so a channel with only lock 2 enabled gets one bean
                // holding lock 2. A channel with neither lock enabled gets no bean.
                if (attachmentInfo.isLockEnable(channel.getId(), 2)) {
                    if (channelBean == null) {
                        channelBean = new AddUnlockQrCodeChannelBean();
                        channelBean.setChannelNum(channel.getId());
                        channelBean.setChannelName(channel.getName());
                    }
                    AddUnlockQrCodeChannelBean.Lock lock = new AddUnlockQrCodeChannelBean.Lock();
                    lock.setLockNum(2);
                    lock.setLockName(attachmentInfo.getLock(channel.getId(), 2).getName());
                    lock.setSelected(false);
                    channelBean.getLockList().add(lock);
                }
                if (channelBean != null) {
                    list.add(channelBean);
                }
            }
            listener.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void createProxCardUnlock(int type, String cardNum, String name, int times, Integer num, String startTime, String endTime, List<AddUnlockQrCodeChannelBean> channelList, AddUnlockInfoScheduleBean scheduleBean) {
        getV().showLoading();
        List<QvDeviceCreateProxCardUnlockInfo.Channel> channelsInfo = new ArrayList<>();
        for (AddUnlockQrCodeChannelBean bean : channelList) {
            List<QvDeviceCreateProxCardUnlockInfo.Lock> lockList = new ArrayList<>();
            for (AddUnlockQrCodeChannelBean.Lock lock : bean.getLockList()) {
                if (lock.isSelected()) {
                    QvDeviceCreateProxCardUnlockInfo.Lock l = new QvDeviceCreateProxCardUnlockInfo.Lock();
                    l.setLockNum(lock.getLockNum());
                    l.setName(lock.getLockName());
                    lockList.add(l);
                }
            }
            if (lockList.size() > 0) {
                QvDeviceCreateProxCardUnlockInfo.Channel channel = new QvDeviceCreateProxCardUnlockInfo.Channel();
                channel.setChannelNum(bean.getChannelNum());
                channel.setChannelName(bean.getChannelName());
                channel.setLockList(lockList);
                channelsInfo.add(channel);
            }
        }
        if (channelsInfo.size() > 0) {
            QvDeviceCreateProxCardUnlockInfo info = new QvDeviceCreateProxCardUnlockInfo();
            info.setName(name);
            info.setChannelList(channelsInfo);
            info.setTimes(num);
            info.setUseNum(times);
            info.setCardNum(cardNum);
            info.setType(type);
            info.setStartTime(startTime);
            info.setEndTime(endTime);
            // The schedule is set only when a schedule bean was given. Otherwise the request
            // carries none.
            if (scheduleBean != null) {
                info.setSchedule(scheduleBean.getDays());
            }
            getM().createProxCardUnlock(info, result -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (result.getCode() == 0) {
                    getV().showCreateSuccess();
                } else if (result.getCode() == -2) {
                    getV().showMessage(R.string.key_qrcode_create_err);
                } else {
                    getV().showResult(result.getCode());
                }
            });
        } else {
            getV().hideLoading();
            getV().showMessage(R.string.key_select_lock);
        }
    }
}
