package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.sdk.UserHelper;

/**
 * Logs in with an account and password, or starts without an account; the last login's account
 * and password are kept in AppInfo.
 */
public class LoginModel extends BaseModel implements LoginContract.Model {

    @Override
    public String getUserName() {
        return AppInfo.getInstance().getUsername();
    }

    @Override
    public String getPwd() {
        return AppInfo.getInstance().getPassword();
    }

    @Override
    public void login(String account, String pwd, SimpleLoadListener listener) {
        UserHelper.getInstance().userLogin(account, pwd, listener);
    }

    @Override
    public void noLoginInit(SimpleLoadListener listener) {
        UserHelper.getInstance().noLoginInit(listener);
    }
}
