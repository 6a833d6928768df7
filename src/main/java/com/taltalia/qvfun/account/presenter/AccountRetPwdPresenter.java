/*
 * Starts a password reset from a single account field and, once the code is sent, hands the view
 * an AccountInfo for the verification step.
 */
package com.taltalia.qvfun.account.presenter;

import com.taltalia.qvfun.account.contract.AccountRetPwdContract;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.publico.base.QvBasePresenter;

public class AccountRetPwdPresenter extends QvBasePresenter<AccountRetPwdContract.Model,AccountRetPwdContract.View> implements AccountRetPwdContract.Presenter {
    public AccountRetPwdPresenter(AccountRetPwdContract.Model m, AccountRetPwdContract.View view) {
        super(m, view);
    }

    @Override
    public void sendAuthCode(String account) {
        getV().showLoading();
        // 0: email, 1: phone number
        final int mode = (account.contains("@") ? 0 : 1);
        getM().sendAuthCode(mode,account, getSimpleLoadListener( result -> {
            if (result != 0) {
                getV().showResult(result);
                return;
            }
            // The password stays empty; the verify step fills it in before logging in.
            AccountInfo accountInfo = new AccountInfo(account,"",mode);
            getV().showSendSuccess(accountInfo);
        }));
    }
}
