/*
 * Presenter for the main "me" screen: it shows the account name and device count, a login mode,
 * the mobile network switch and the push switch. The mobile network flag is read and flipped
 * directly in SpUtil. The push switch goes through the model and updates the cached user in
 * AppVariates only after a 0 result code.
 */
package com.taltalia.qvfun.my.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.my.contract.MainMeContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.util.SpUtil;

public class MainMePresenter extends BasePresenter<MainMeContract.Model, MainMeContract.View>
        implements MainMeContract.Presenter {

    public MainMePresenter(MainMeContract.Model model, MainMeContract.View view) {
        super(model, view);
    }

    @Override
    public void queryConfigInfo() {
        getV().showMobileNetworkSwitch(SpUtil.getInstance().getMobileNetworkSwitchState());
    }

    @Override
    public void queryMeInfo(User user) {
        // In no-login mode the name is a fixed string resource and the account is empty; in every
        // branch a null user shows a device count of 0.
        if (AppVariates.isNoLoginMode()) {
            getV().showUsername(getString(R.string.key_no_login), "");
            getV().showDeviceCount(user == null ? 0 : user.getDeviceCount());
        } else {
            if (user != null) {
                getV().showUsername(user.getNick(), user.getAccount());
                getV().showDeviceCount(user.getDeviceCount());
            } else {
                getV().showUsername("", "");
                getV().showDeviceCount(0);
            }
        }
        // Mode values: 0 when not logged in, 1 for a normal login, 2 when logged in under no-login
        // mode.
        if (AppVariates.isLoginSuccess) {
            getV().showMode(AppVariates.isNoLoginMode() ? 2 : 1);
        } else {
            getV().showMode(0);
        }
    }

    @Override
    public void shareManager() {
        getV().showShareManager(AppVariates.isNoLoginMode());
    }

    @Override
    public void switchPushResState() {
        if (AppVariates.isLoginSuccess && AppVariates.getUser() != null) {
            getV().showLoading();
            boolean isOpen = !AppVariates.getUser().isPushResState();
            // The listener may fire after the screen closes, so the view is checked before loading
            // is hidden.
            getM().switchAlarmPushResState(isOpen, code -> {
                if (!this.isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (code == 0) {
                    AppVariates.getUser().setPushResState(isOpen);
                    getV().showPushResState(isOpen);
                } else {
                    getV().showResult(code);
                }
            });
        }
    }

    @Override
    public void setMobileNetworkSwitchState() {
        boolean mobileNetworkSwitchState = !SpUtil.getInstance().getMobileNetworkSwitchState();
        SpUtil.getInstance().setMobileNetworkSwitchState(mobileNetworkSwitchState);
        getV().showMobileNetworkSwitch(mobileNetworkSwitchState);
    }

}
