/*
 * Drives the screen for editing one user's share of the current device. setInfo stores the shared
 * user and fills the view; each other action shows loading, calls the model, then shows a success
 * view on code 0 or passes the code to showResult. The shared state is sharedUser:
 * modifyDeviceShare replaces it on success, removeDeviceShare sends it to the model, and setAlias
 * sends it and updates its memo name, so setInfo has to run before those.
 */
package com.taltalia.qvfun.login_share.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.login_share.contract.DeviceShareConfigContract;
import com.taltalia.qvfun.login_share.entity.ShareConfigParam;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceShareConfigPresenter extends BaseDevicePresenter<DeviceShareConfigContract.Model, DeviceShareConfigContract.View> implements DeviceShareConfigContract.Presenter {

    /**
     * Null until setInfo runs; afterwards it changes only when a modify succeeds.
     */
    private User sharedUser;

    public DeviceShareConfigPresenter(DeviceShareConfigContract.Model model, DeviceShareConfigContract.View v) {
        super(model, v);
    }

    private void appendInfo(StringBuilder sb, String cons, boolean enable) {
        if(!enable) return;
        if (sb.length() == 0) {
            sb.append(cons);
        } else {
            sb.append(",");
            sb.append(cons);
        }
    }

    @Override
    public void addShare(User user) {
        getV().showLoading();
        getM().addShare(getDevice().getCid(), user, getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showAddShareSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public boolean checkShareConfigParamValid(ShareConfigParam configParam) {
        // A null or empty weekdays string shows a hint and fails the check.
        if (TextUtils.isEmpty(configParam.getWeekdays())) {
            getV().showMessage(R.string.key_weekday_input_tip);
            return false;
        }
        if (null != configParam.getPeriods()) {
            // Characters 0 to 4 of each comma-separated period are compared with characters 9 to
            // 13, so "08:30:00-08:30:59" gives "08:30" twice and is rejected, while
            // "00:00:00-23:59:59" gives "00:00" and "23:59" and passes.
            try {
                String []times = configParam.getPeriods().split(",");
                for (String time : times) {
                    if (time.substring(0, 5).equals(time.substring(9, 14))) {
                        getV().showMessage(R.string.key_video_schedule_time_tip);
                        return false;
                    }
                }
            } catch (Exception e) {
                // A segment too short for these substrings throws here; the exception is only
                // logged and the method goes on to return true.
                LogUtil.printStackTrace(e);
            }
        }
        return true;
    }

    @Override
    public ShareConfigParam getLocalDefaultShareConfigParam() {
        return getM().getLocalDefaultShareConfigParam();
    }

    @Override
    public User getSharedUser() {
        return sharedUser;
    }

    @Override
    public void modifyDeviceShare(User user) {
        LogUtil.i("modifyDeviceShare start");
        getV().showLoading();

        // The stored user is swapped for the argument only on code 0, so a failed edit keeps the
        // earlier user.
        getM().modifyDeviceShare(user, getDevice(), getSimpleLoadListener(code -> {
            if (code == 0) {
                sharedUser = user;
                getV().showModifyShareSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void removeDeviceShare() {
        getV().showLoading();
        getM().removeDeviceShare(sharedUser, getDevice().getCid(), getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showCancelShareSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void setAlias(String cusAlias) {
        getV().showLoading();
        // The memo name changes locally only after code 0, and the whole user is redrawn before
        // the success message.
        getM().modifyRemark(sharedUser, cusAlias, getSimpleLoadListener(code -> {
            if (code == 0) {
                sharedUser.setMemoName(cusAlias);
                getV().showShareUserInfo(sharedUser);
                getV().showModifyAliasSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void setInfo(User sharedUser, ShareConfigParam shareConfigParam) {
        this.sharedUser = sharedUser;
        getV().showOrHideUnlockPermission(getDevice().getDeviceAbility().isSupportUnlock());
        getV().showShareInfo(sharedUser, shareConfigParam);
    }

    @Override
    public void setLocalDefaultShareConfigParam(ShareConfigParam configParam) {
        getM().setLocalDefaultShareConfigParam(configParam);
        getV().showSetLocalDefaultShareConfigParamCompleteView();
    }
}
