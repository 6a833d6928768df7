/*
 * Drives the reset-verification screen: it forwards the AccountInfo to the model, submits the code
 * and new password, and after a successful reset logs in with the new password. Presenter and
 * model share one AccountInfo, so setAccountInfo must run before reset or retry. Loading is hidden
 * here only when the reset fails.
 */
package com.taltalia.qvfun.account.presenter;

import com.taltalia.qvfun.account.contract.AccountRetPwdVerifyContract;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.AppInfo;

public class AccountRetPwdVerifyPresenter extends QvBasePresenter<AccountRetPwdVerifyContract.Model, AccountRetPwdVerifyContract.View>
        implements AccountRetPwdVerifyContract.Presenter {

    private AccountInfo accountInfo;

    public AccountRetPwdVerifyPresenter(AccountRetPwdVerifyContract.Model m, AccountRetPwdVerifyContract.View view) {
        super(m, view);
    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        getM().setAccountInfo(accountInfo);
    }

    @Override
    public void reset(String authCode, String newPassword) {
        getV().showLoading();
        getM().reset(authCode, newPassword, result -> {
            // If the view is gone the result is dropped, so a successful reset then neither saves
            // the password nor logs in.
            if (!isViewAttached()) {
                return;
            }
            if(result != 0) {
                getV().hideLoading();
                // verification code errors
                if (result == 100101112
                        || result == 100101116) {
                    getV().showCodeError(R.string.key_ret_auth_verify_code_incorrect);
                } else {
                    getV().showResult(result);
                }
                return;
            }
            // Writes into the shared AccountInfo that the model's login reads, so this must come
            // before getM().login.
            accountInfo.setPassword(newPassword);
            AppInfo.getInstance().updateAppInfo("",accountInfo.getAccount(),newPassword);
            getM().login(getSimpleLoadListener(loginResult -> {
                if(loginResult != 0){
                    getV().showResult(loginResult);
                    // A login failure after a successful reset shows the error and then the
                    // login-failed state, not a reset error.
                    getV().showLoginFail();
                    return;
                }
                getV().showResetSuccess();
            }));
        });
    }

    @Override
    public void retry() {
        getV().showLoading();
        getM().sendAuthCode(getSimpleLoadListener( result -> {
            if(result == 0) {
                getV().showRetrySuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }
}
