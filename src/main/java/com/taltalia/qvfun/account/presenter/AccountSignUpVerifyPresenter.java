/*
 * Finishes sign-up: it submits the code through the model, and on success records the account in
 * AppInfo, clears the previous account's device info and logs in with the sign-up password.
 * setAccountInfo must run first, because signUp and the steps after it read the shared
 * AccountInfo. Results are ignored once the view is detached, which also skips the login.
 */
package com.taltalia.qvfun.account.presenter;

import com.taltalia.qvfun.account.contract.AccountSignUpVerifyContract;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.sdk.UserHelper;

public class AccountSignUpVerifyPresenter extends QvBasePresenter<AccountSignUpVerifyContract.Model
        , AccountSignUpVerifyContract.View> implements AccountSignUpVerifyContract.Presenter {

    private AccountInfo accountInfo;

    public AccountSignUpVerifyPresenter(AccountSignUpVerifyContract.Model model, AccountSignUpVerifyContract.View view) {
        super(model, view);
    }

    @Override
    public void signUp(String authCode) {
        getV().showLoading();
        getM().signUp(authCode,result -> {
            if(!isViewAttached()){
                return;
            }
            // Loading is hidden only on failure; on success it stays visible into the login step.
            if(result != 0){
                getV().hideLoading();
                getV().showResult(result);
                return;
            }
            // Unlike the reset flow, this passes an empty password.
            AppInfo.getInstance().updateAppInfo("",accountInfo.getAccount(),"");
            // 清空之前账号的设备信息
            UserHelper.deleteOldAccountDeviceInfo();
            // Uses a plain listener rather than getSimpleLoadListener, so it checks attachment
            // itself again.
            getM().login(loginResult -> {
                if(!isViewAttached()){
                    return;
                }
                if(loginResult != 0){
                    getV().showResult(loginResult);
                    getV().showLoginFail();
                    return;
                }
                getV().showSignUpSuccess();
            });
        });
    }

    @Override
    public void retry() {
        getV().showLoading();
        getM().sendAuthCode(getSimpleLoadListener(result -> {
            if(result == 0) {
                getV().showRetrySuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        getM().setAccountInfo(this.accountInfo);
    }
}
