/*
 * Drives the screen that creates a temporary password unlock: it lists the device's enabled
 * channels with their enabled locks, can pre-select locks from an existing entry, deletes an entry
 * by code, and builds the create request. getAddUnlockQrCodeChannelBeans is the shared loader that
 * both initData and setData run before showing anything. createTempPwdUnlock keeps only the
 * selected locks, and only channels holding at least one of them, then sends the request and turns
 * the result code into a message. Each callback returns early once the view has detached and hides
 * the loading indicator before showing any result.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddTempPwdUnlockContract;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddTempPwdUnlockPresenter extends BaseDevicePresenter<DeviceAddTempPwdUnlockContract.Model, DeviceAddTempPwdUnlockContract.View> implements DeviceAddTempPwdUnlockContract.Presenter {

    public DeviceAddTempPwdUnlockPresenter(DeviceAddTempPwdUnlockContract.Model model, DeviceAddTempPwdUnlockContract.View view) {
        super(model, view);
    }

    @Override
    public void initData() {
        // An empty list shows nothing, so the view keeps whatever it had; loading was already
        // hidden by the loader.
        getAddUnlockQrCodeChannelBeans(qvResult -> {
            int size = qvResult.getResult().size();
            if (size > 0) {
                getV().showData(qvResult.getResult());
            }
        });
    }

    /**
     * Shows loading and fetches attachment info. On a bad code it hands checkConnectRet a callback
     * that reruns this loader with the same listener; when that check returns false the code is
     * shown and the listener is never called.
     */
    private void getAddUnlockQrCodeChannelBeans(final LoadListener<List<AddUnlockQrCodeChannelBean>> listener) {
        getV().showLoading();
        getM().getAttachmentInfo(result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (!checkConnectRet(result.getCode(), code -> getAddUnlockQrCodeChannelBeans(listener))) {
                getV().showResult(result.getCode());
                return;
            }
            QvDeviceAttachmentInfo attachmentInfo = result.getResult();
            LogUtil.i("update device channels info: " + attachmentInfo.toString());
            List<AddUnlockQrCodeChannelBean> beanList = new ArrayList<>();
            List<QvDeviceAttachmentInfo.Channel> deviceChannels = attachmentInfo.getChannelList();
            // A missing channel list still calls the listener, with an empty list, so callers
            // always get a result on success.
            if (deviceChannels == null) {
                LogUtil.i("attachment info is null");
                listener.onResult(new QvResult<>(beanList));
                return;
            }
            // Only lock numbers 1 and 2 are checked per channel. The bean is created by whichever
            // enabled lock comes first, so disabled channels and channels with neither lock
            // enabled are left out. For example, an enabled channel 3 with only lock 2 enabled
            // yields a bean holding one Lock numbered 2.
            for (QvDeviceAttachmentInfo.Channel channel : deviceChannels) {
                AddUnlockQrCodeChannelBean bean = null;
                if (channel.isEnable()) {
                    if (attachmentInfo.isLockEnable(channel.getId(), 1)) {
                        bean = new AddUnlockQrCodeChannelBean();
                        bean.setChannelNum(channel.getId());
                        bean.setChannelName(channel.getName());
                        AddUnlockQrCodeChannelBean.Lock lock = new AddUnlockQrCodeChannelBean.Lock();
                        lock.setLockNum(1);
                        String lockName = attachmentInfo.getLock(channel.getId(), 1).getName();
                        lock.setLockName(lockName);
                        // Every lock starts unselected; setData marks the ones an existing entry
                        // already uses.
                        lock.setSelected(false);
                        bean.getLockList().add(lock);
                    }
                    if (attachmentInfo.isLockEnable(channel.getId(),2)) {
                        // Reuses the bean from lock 1 when there is one, so both locks land in the
                        // same channel entry.
                        if (bean == null) {
                            bean = new AddUnlockQrCodeChannelBean();
                            bean.setChannelNum(channel.getId());
                            bean.setChannelName(channel.getName());
                        }
                        AddUnlockQrCodeChannelBean.Lock lock = new AddUnlockQrCodeChannelBean.Lock();
                        lock.setLockNum(2);
                        String lockName = attachmentInfo.getLock(channel.getId(), 2).getName();
                        lock.setLockName(lockName);
                        lock.setSelected(false);
                        bean.getLockList().add(lock);
                    }
                }
                if (bean != null) {
                    beanList.add(bean);
                }
            }
            listener.onResult(new QvResult<>(beanList));
        });
    }

    @Override
    public void deleteUnlockQrCode(String code) {
        getV().showLoading();
        getM().deleteUnlockInfo(code, ret -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // The model reports a plain int here, and 0 means the delete worked.
            if (ret == 0) {
                getV().showDeleteSuccess();
            } else {
                getV().showResult(ret);
            }
        });
    }

    @Override
    public void setData(QvDeviceTempPwdUnlockInfo.Bean tempPwdUnlockInfo) {
        // Merges an existing entry into a freshly loaded list: for each of its channels, the first
        // bean with the same channel number takes its name. Channels in the entry with no matching
        // bean are skipped.
        getAddUnlockQrCodeChannelBeans(result -> {
            List<AddUnlockQrCodeChannelBean> lockChannelBeans = result.getResult();
            List<QvDeviceTempPwdUnlockInfo.Channel> channelList = tempPwdUnlockInfo.getChannelList();
            for (QvDeviceTempPwdUnlockInfo.Channel channel : channelList) {
                for (AddUnlockQrCodeChannelBean channelBean : lockChannelBeans) {
                    if (channel.getChannelNum() == channelBean.getChannelNum()) {
                        channelBean.setChannelName(channel.getChannelName());
                        List<QvDeviceTempPwdUnlockInfo.Lock> lockList = channel.getLockList();
                        // set selected
                        for (QvDeviceTempPwdUnlockInfo.Lock lock : lockList) {
                            // Marks the lock selected and renames it to the entry's description;
                            // lock numbers the bean lacks are ignored by both helpers.
                            channelBean.setLockSelected(lock.getLockNum(), true);
                            channelBean.setLockName(lock.getLockNum(), lock.getLockDescribe());
                        }
                        break;
                    }
                }
            }

            // Shown even when the list is empty, unlike initData.
            getV().showData(lockChannelBeans);
        });
    }

    @Override
    public void createTempPwdUnlock(String lockPwd, String lockName, int useNum, int validNum,
                                    Integer holdOpen, String startTime, String endTime,
                                    List<AddUnlockQrCodeChannelBean> dataList, AddUnlockInfoScheduleBean scheduleInfo) {
        getV().showLoading();
        List<QvDeviceCreateTempPwdUnlockInfo.Channel> channelList = new ArrayList<>();
        QvDeviceCreateTempPwdUnlockInfo.Channel channelInfo;
        QvDeviceCreateTempPwdUnlockInfo.Lock lockInfo;
        List<QvDeviceCreateTempPwdUnlockInfo.Lock> locksAdd;
        // Builds the request channels from the selected locks only. With channel 1 holding a
        // selected lock 1 and channel 2 holding nothing selected, the request carries channel 1
        // alone.
        for (AddUnlockQrCodeChannelBean channelBean : dataList) {
            locksAdd = new ArrayList<>();
            List<AddUnlockQrCodeChannelBean.Lock> channelLocks = channelBean.getLockList();
            for (AddUnlockQrCodeChannelBean.Lock channelLock : channelLocks) {
                if (channelLock.isSelected()) {
                    lockInfo = new QvDeviceCreateTempPwdUnlockInfo.Lock();
                    lockInfo.setLockNum(channelLock.getLockNum());
                    lockInfo.setName(channelLock.getLockName());
                    locksAdd.add(lockInfo);
                }
            }
            if (locksAdd.size() > 0) {
                channelInfo = new QvDeviceCreateTempPwdUnlockInfo.Channel();
                channelInfo.setChannelNum(channelBean.getChannelNum());
                channelInfo.setChannelName(channelBean.getChannelName());
                channelInfo.setLockList(locksAdd);
                channelList.add(channelInfo);
            }
        }
        // With nothing selected, loading is hidden and a prompt is shown without calling the
        // model.
        if (channelList.size() <= 0) {
            getV().hideLoading();
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_select_lock);
            return;
        }
        QvDeviceCreateTempPwdUnlockInfo bean = new QvDeviceCreateTempPwdUnlockInfo();
        bean.setName(lockName);
        bean.setChannelList(channelList);
        //有效次数为 -2 时按有效期限定，需设置计划和结束时间
        bean.setTimes(validNum);
        bean.setHoldOpen(holdOpen);
        // Schedule and end time are sent only when validNum is -2; a null scheduleInfo leaves the
        // schedule unset. Start time, use count and password are set in every case.
        if (validNum == -2) {
            if (scheduleInfo != null) {
                bean.setSchedule(scheduleInfo.getDays());
            }
            bean.setEndTime(endTime);
        }
        bean.setStartTime(startTime);
        bean.setUseNum(useNum);
        bean.setPwd(lockPwd);

        getM().createTempPwdUnlock(bean, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // Result code 0 means created, -2 gets its own message, and any other code goes to the
            // generic showResult.
            if (result.getCode() == 0) {
                getV().showCreateSuccess();
            } else {
                if (result.getCode() == -2) {
                    getV().showMessage(com.taltalia.qvfun.core.R.string.key_qrcode_create_err);
                } else {
                    getV().showResult(result.getCode());
                }
            }
        });
    }
}
