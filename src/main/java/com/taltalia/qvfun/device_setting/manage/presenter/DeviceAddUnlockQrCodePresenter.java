/*
 * Drives the screen that creates, edits, renames and deletes unlock QR codes for the current
 * device. The device's attachment info is fetched through the model and turned into channel beans:
 * one bean per enabled channel that has lock 1 or lock 2 enabled, with every lock unselected. The
 * view gets that list as it is (initData), or after marking the locks an existing QR code already
 * covers (setData). createQrCode goes the other way: it keeps only the selected locks and drops
 * channels left with none, then sends the request along with the apartment and house numbers of
 * the device's bound license. Each model callback checks that the view is still attached before it
 * touches the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddUnlockQrCodePresenter extends BaseDevicePresenter<DeviceAddUnlockQrCodeContract.Model, DeviceAddUnlockQrCodeContract.View>
        implements DeviceAddUnlockQrCodeContract.Presenter {

    public DeviceAddUnlockQrCodePresenter(DeviceAddUnlockQrCodeContract.Model m, DeviceAddUnlockQrCodeContract.View v) {
        super(m, v);
    }

    /**
     * Shows loading and then builds the bean list from the model's attachment info. When
     * checkConnectRet returns false, the view shows the result code and listener is never called.
     * The retry callback given to checkConnectRet re-runs this method with the same listener.
     */
    private void getAddUnlockQrCodeChannelBeans(final LoadListener<List<AddUnlockQrCodeChannelBean>> listener) {
        getV().showLoading();
        getM().getAttachmentInfo((result) -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (!checkConnectRet(result.getCode(), (retryCode) -> getAddUnlockQrCodeChannelBeans(listener))) {
                getV().showResult(result.getCode());
                return;
            }
            QvDeviceAttachmentInfo attachmentInfo = result.getResult();
            LogUtil.i("update device channels info: " + attachmentInfo.toString());
            List<AddUnlockQrCodeChannelBean> beans = new ArrayList<>();
            // A null channel list is still reported as a result, with an empty list, so callers
            // always get a list back.
            if (attachmentInfo.getChannelList() == null) {
                LogUtil.i("attachment info is null");
                listener.onResult(new QvResult<>(beans));
                return;
            }
            for (QvDeviceAttachmentInfo.Channel channel : attachmentInfo.getChannelList()) {
                // bean stays null until a lock on this channel turns out to be enabled, so a
                // channel with neither lock 1 nor lock 2 enabled adds nothing. Only lock numbers 1
                // and 2 are ever checked.
                AddUnlockQrCodeChannelBean bean = null;
                if (!channel.isEnable()) continue;

                if (attachmentInfo.isLockEnable(channel.getId(), 1)) {
                    bean = new AddUnlockQrCodeChannelBean();
                    bean.setChannelNum(channel.getId());
                    bean.setChannelName(channel.getName());
                    AddUnlockQrCodeChannelBean.Lock lock1 = new AddUnlockQrCodeChannelBean.Lock();
                    lock1.setLockNum(1);
                    lock1.setLockName(attachmentInfo.getLock(channel.getId(), 1).getName());
                    lock1.setSelected(false);
                    bean.getLockList().add(lock1);
                }
                if (attachmentInfo.isLockEnable(channel.getId(), 2)) {
                    // A new bean is made here only when lock 1 was not enabled. A channel with
                    // both locks therefore gets one bean holding two locks, in the order 1 then 2.
                    // Example: channel 3 with only lock 2 enabled gives one bean whose single lock
                    // is numbered 2.
                    if (bean == null) {
                        bean = new AddUnlockQrCodeChannelBean();
                        bean.setChannelNum(channel.getId());
                        bean.setChannelName(channel.getName());
                    }
                    AddUnlockQrCodeChannelBean.Lock lock2 = new AddUnlockQrCodeChannelBean.Lock();
                    lock2.setLockNum(2);
                    lock2.setLockName(attachmentInfo.getLock(channel.getId(), 2).getName());
                    lock2.setSelected(false);
                    bean.getLockList().add(lock2);
                }
                if (bean != null) beans.add(bean);
            }
            listener.onResult(new QvResult<>(beans));
        });
    }

    @Override
    public void initData() {
        getAddUnlockQrCodeChannelBeans((result) -> {
            // When the list is empty showData is not called, so the view keeps whatever it showed
            // before.
            if (result.getResult().size() > 0) {
                getV().showData(result.getResult());
            }
        });
    }

    @Override
    public void setData(QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        // Rebuilds the list from the device, then copies the QR code's channel names onto the
        // beans and marks its locks selected, using each lock's description as its name. QR code
        // channels that match no bean are ignored. Unlike initData, showData runs even when the
        // list is empty.
        getAddUnlockQrCodeChannelBeans((result) -> {
            List<AddUnlockQrCodeChannelBean> beans = result.getResult();
            for (QvDeviceUnlockQrCodeInfo.Channel qrCodeChannel : qrCode.getChannelList()) {
                for (AddUnlockQrCodeChannelBean bean : beans) {
                    // The inner loop stops at the first bean with the same channel number.
                    if (bean.getChannelNum() == qrCodeChannel.getChannelNum()) {
                        bean.setChannelName(qrCodeChannel.getChannelName());
                        for (QvDeviceUnlockQrCodeInfo.Lock lock : qrCodeChannel.getLockList()) {
                            bean.setLockSelected(lock.getLockNum(), true);
                            bean.setLockName(lock.getLockNum(), lock.getLockDescribe());
                        }
                        break;
                    }
                }
            }
            getV().showData(beans);

        });
    }


    /**
     * Turns the view's beans into a create request and sends it. The view later gets one of three
     * outcomes: success, a creation-error message, or the raw result code.
     */
    @Override
    public void createQrCode(String qrCodeName, int usedNumber, int usedType, String startTime, String endTime, List<AddUnlockQrCodeChannelBean> beans, AddUnlockInfoScheduleBean schedule) {
        getV().showLoading();
        List<QvDeviceCreateUnlockQrCodeInfo.Channel> channels = new ArrayList<>();
        for (AddUnlockQrCodeChannelBean channelBean : beans) {
            List<QvDeviceCreateUnlockQrCodeInfo.Lock> locks = new ArrayList<>();
            for (AddUnlockQrCodeChannelBean.Lock channelBeanLock : channelBean.getLockList()) {
                if (channelBeanLock.isSelected()) {
                    QvDeviceCreateUnlockQrCodeInfo.Lock lock = new QvDeviceCreateUnlockQrCodeInfo.Lock();
                    lock.setLockNum(channelBeanLock.getLockNum());
                    lock.setName(channelBeanLock.getLockName());
                    locks.add(lock);
                }
            }
            // A channel with no selected lock is left out of the request completely.
            if (locks.size() > 0) {
                QvDeviceCreateUnlockQrCodeInfo.Channel channel = new QvDeviceCreateUnlockQrCodeInfo.Channel();
                channel.setChannelNum(channelBean.getChannelNum());
                channel.setChannelName(channelBean.getChannelName());
                channel.setLockList(locks);
                channels.add(channel);
            }
        }
        // When nothing is selected anywhere, no request is sent. The loading indicator shown at
        // the start is hidden again here.
        if (channels.size() <= 0) {
            getV().hideLoading();
            getV().showMessage(R.string.key_select_lock);
            return;
        }
        final QvDeviceCreateUnlockQrCodeInfo unlockQrCodeInfo = new QvDeviceCreateUnlockQrCodeInfo();
        unlockQrCodeInfo.setQrCodeName(qrCodeName);
        unlockQrCodeInfo.setChannelList(channels);
        unlockQrCodeInfo.setTimes(usedType);
        // Schedule days and the end time are set only when usedType is -2, and the schedule is
        // skipped when it is null. For any other usedType, endTime and schedule are ignored. Start
        // time and use count are set in every case.
        if (usedType == -2) {
            if (schedule != null) {
                unlockQrCodeInfo.setSchedule(schedule.getDays());
            }
            unlockQrCodeInfo.setEndTime(endTime);
        }
        unlockQrCodeInfo.setStartTime(startTime);
        unlockQrCodeInfo.setUseNum(usedNumber);

        Device device = getDevice();
        String apartmentNo = null;
        String houseNo = null;
        // apartmentNo and houseNo stay null when the device has no license id, or when DeviceList
        // does not return a license for it.
        String licenseId = device.getLicenseId();
        if (!TextUtils.isEmpty(licenseId)) {
            License bindLicense = DeviceList.getLicense(licenseId);
            if (bindLicense != null) {
                apartmentNo = bindLicense.getApartmentNo();
                houseNo = bindLicense.getHouseNo();
            }
        }


        getM().createQrCode(unlockQrCodeInfo, apartmentNo, houseNo, (result) -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            int code = result.getCode();
            // On code 0, the view gets a QrCode converted from the request, carrying the
            // qrCodeInfo returned by the server, plus the returned url. Code -2 gets a specific
            // creation-error message, and every other code goes to showResult.
            if (code == 0) {
                QvDeviceUnlockQrCodeInfo.QrCode qrCode = unlockQrCodeInfo.toQvDeviceUnlockQrCodeInfoQrCode();
                qrCode.setQrCodeInfo(result.getResult().getQrCodeInfo());
                getV().showCreateSuccess(qrCode, result.getResult().getUrl());
            } else if (code == -2) {
                getV().showMessage(R.string.key_qrcode_create_err);
            } else {
                getV().showResult(code);
            }
        });
    }

    @Override
    public void modifyUnlockQrCodeName(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String name) {
        getV().showLoading();
        String qrCodeInfo = qrCode.getQrCodeInfo();
        QvDeviceModifyUnlockQrCodeName qrCodeName = new QvDeviceModifyUnlockQrCodeName();
        qrCodeName.setQrCodeInfo(qrCodeInfo);
        qrCodeName.setName(name);

        getM().modifyUnlockQrCodeName(qrCodeName, (resultCode) -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (resultCode == 0) {
                qrCode.setQrCodeName(name);
                getV().showModifySuccess();
            } else {
                getV().showResult(resultCode);
            }
        });
    }

    @Override
    public void deleteUnlockQrCode(String qrCodeInfo) {
        getV().showLoading();
        List<String> qrCodeInfoList = new ArrayList<>();
        qrCodeInfoList.add(qrCodeInfo);
        getM().deleteUnlockQrCode(qrCodeInfoList, (resultCode) -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (resultCode == 0) {
                getV().showDeleteSuccess();
            } else {
                getV().showResult(resultCode);
            }
        });
    }
}
