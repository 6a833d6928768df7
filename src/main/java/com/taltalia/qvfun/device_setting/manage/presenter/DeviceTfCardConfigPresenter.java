/*
 * Formats the device's storage card, then rebuilds the card status string stored on the device,
 * which queryState splits to choose between a usage view and an error view. After a successful
 * format, the model is asked for the card state. The first card entry becomes either a
 * "usedGB/totalGB" string or a message string, and that string is written to the device before
 * queryState reads it back. Failure codes from the format call are mapped to specific messages.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DeviceTfCardConfigPresenter extends BaseDevicePresenter<DeviceTfCardConfigContract.Model, DeviceTfCardConfigContract.View> implements DeviceTfCardConfigContract.Presenter {

    public DeviceTfCardConfigPresenter(DeviceTfCardConfigContract.Model model, DeviceTfCardConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void setTfCardFormat() {
        // The device is captured before the asynchronous calls, so the nested callbacks write the
        // new state to that same object.
        Device device = getDevice();
        getV().showLoading();
        getM().setTfCardFormat(new QvProgressCallBack() {

            @Override
            public void onSuccess() {
                getM().getSdCardState(info -> {
                    if (!isViewAttached()) return;
                    String sdState;
                    // A null or empty card list, or a first entry that is not present, yields the
                    // no-card message; only the first entry is ever examined.
                    if (info.getTfCardInfoList() == null || info.getTfCardInfoList().size() == 0) {
                        LogUtil.i("no storage");
                        sdState = QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
                    } else {
                        QvDeviceAllInfo.Info tfInfo = info.getTfCardInfoList().get(0);
                        if (!tfInfo.isExist()) {
                            sdState = QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
                        } else {
                            // Status 1 and any status other than 4 produce message strings with no
                            // slash, so queryState shows them as errors; only status 4 computes
                            // usage and records the card id.
                            if (tfInfo.getStatus() == 1) {
                                sdState = QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_not_format);
                            } else if (tfInfo.getStatus() != 4) {
                                sdState = QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_card_error);
                            } else {
                                device.setTfCardId(tfInfo.getId());
                                DecimalFormat df = new DecimalFormat("#.##");
                                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                                // The separator is forced to a dot so the number text does not
                                // change with the default locale.
                                dfs.setDecimalSeparator('.');
                                df.setDecimalFormatSymbols(dfs);
                                // Example: total 30000 and free 10000 give 29.296875 and 19.53125,
                                // formatted with at most two decimals as "19.53GB/29.3GB".
                                double total = tfInfo.getTotal() / 1024.0;
                                double used = (tfInfo.getTotal() - tfInfo.getFree()) / 1024.0;
                                sdState = df.format(used) + "GB/" + df.format(total) + "GB";
                            }
                        }
                    }
                    device.setSdCardState(sdState);
                    getV().hideLoading();
                    getV().showMessage(R.string.key_device_manager_format_sd_card_success);
                    // queryState reads the string just stored on the device, so setSdCardState
                    // must run before it.
                    queryState();
                });
            }

            @Override
            public void onFail(int errorCode) {
                LogUtil.i("onFail: " + errorCode);
                if (!isViewAttached()) return;
                getV().hideLoading();
                // These two codes get their own messages; every other code falls back to the
                // generic format-failure text.
                if (errorCode == -10017) {
                    getV().showTfFormatError();
                } else if (errorCode == -10042) {
                    getV().showMessage(getString(R.string.key_format_sd_card_failed_using));
                } else {
                    getV().showMessage(getString(R.string.key_device_manager_format_sd_card_fail));
                }
            }

            @Override
            public void onProgress(int progress) {
                LogUtil.i("onProgress: " + progress);
            }
        });
    }

    @Override
    public void queryState() {
        String sdState = getDevice().getSdCardState();
        String[] state = sdState.split("/");
        if (state.length == 2) {
            getV().showTfNormalState(state[0], state[1]);
        } else {
            // With no slash, state[0] is the whole string, so a message such as the no-card text
            // is shown as it is.
            getV().showTfErrorState(state[0]);
        }
    }

}
