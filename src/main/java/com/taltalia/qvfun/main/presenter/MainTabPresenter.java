/*
 * Drives the main tab screen by passing calls between its model and view. It shows the policy
 * prompt when the user has not accepted it, and runs the no-login initialisation through the
 * model, routing the resulting status to the view. It also decides whether to prompt for the
 * lock-screen display permission, using a stored flag from the model and the MIUI version read
 * from a system property.
 */
package com.taltalia.qvfun.main.presenter;

import com.taltalia.qvfun.main.contract.MainTabContract;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.wuhenzhizao.titlebar.statusbar.OSUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainTabPresenter extends QvBasePresenter<MainTabContract.Model, MainTabContract.View>
        implements MainTabContract.Presenter {

    public MainTabPresenter(MainTabContract.Model m, MainTabContract.View v) {
        super(m, v);
        // The prompt at construction happens only when the auth-mode constant equals 1;
        // noLoginInit repeats the acceptance check regardless of that constant.
        if (AppConfig.APP_AUTH_MODE_AVAILABLE == 1 && !SpUtil.getInstance().isAppAcceptPolicy()) {
            getV().showAppPolicy();
        }
    }

    @Override
    public void checkPermission() {
        boolean isLockDisplayPermssionChecked = getM().getLockDisplayPermissionCheckState();
        LogUtil.i("miui system  DisplayPermission is checked =" + isLockDisplayPermssionChecked);
        if (!isLockDisplayPermssionChecked) {
            // The dialog appears only when the flag is unset, the system is MIUI and the parsed
            // version is at least 9; checkMIUIVersion returns 0 when reading fails, so a failed
            // read means no dialog.
            if (OSUtils.isMiui() && checkMIUIVersion() >= 9) {
                getV().showLockDisplayPermissionDialog();
            }
        }
    }

    @Override
    public User getUser() {
        return getM().getUser();
    }

    @Override
    public void noLoginInit() {
        if (!SpUtil.getInstance().isAppAcceptPolicy()) {
            getV().showAppPolicy();
        } else {
            getV().showLoading();
            getM().noLoginInit(getSimpleLoadListener(status -> {
                // Status 0 is treated as success and refreshes the login state; any other status
                // is passed to the view unchanged.
                if (status == 0) {
                    getV().showLoginStatusChange();
                } else {
                    getV().showResult(status);
                }
            }));
        }
    }

    @Override
    public void setLockDisplayPermissionCheckState(boolean flag) {
        getM().setLockDisplayPermissionCheckState(flag);
    }

    private int checkMIUIVersion() {
        int minSdk = 0;
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime()
                    .exec("getprop " + "ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                    1024);
            String line = bufferedReader.readLine();
            // Drops the first character of the first output line and parses what remains as a
            // decimal integer.
            String miuiStr = line.substring(1);
            LogUtil.i("MIUI=" + line + " MIUINum" + miuiStr);
            minSdk = Integer.valueOf(miuiStr);
            bufferedReader.close();
        } catch (IOException e) {
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        // Stays 0 when the command or the read throws an IOException.
        return minSdk;
    }
}
