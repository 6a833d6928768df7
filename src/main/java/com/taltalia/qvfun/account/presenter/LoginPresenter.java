/*
 * Handles the login screen: it prefills a saved user name and a masked password, logs in with
 * typed or saved credentials, and offers a mode without login.
 */
package com.taltalia.qvfun.account.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.AppInfo;

public class LoginPresenter extends QvBasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void init() {
        String userName = getM().getUserName();
        String pwd = getM().getPwd();
        if (!TextUtils.isEmpty(userName)) {
            getV().showUserName(userName);
        }
        // The mask appears only when both a user name and a password are saved, and the edit
        // watcher is installed only then too.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            getV().showMaskPwd();
            getV().watchPwdEditChanged();
        }
    }

    @Override
    public void requestLogin(String account, String pwd) {
        // masked placeholder means the saved password is used
        if(pwd.equals("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf")){
            // Reads the saved password from AppInfo, not from the model's getPwd used in init.
            pwd = AppInfo.getInstance().getPassword();
        }
        getV().showLoading(true);
        getM().login(account,pwd, getSimpleLoadListener(result -> {
            if (result == 0) {
                getV().showLoginSuc();
            } else {
                getV().showResult(result);
            }
        }));
    }

    @Override
    public void noLogin() {
        getV().showLoading();
        getM().noLoginInit(getSimpleLoadListener(result -> {
            if (result == 0) {
                getV().showLoginSuc();
            } else {
                getV().showResult(result);
            }
        }));
    }
}
