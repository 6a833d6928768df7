/*
 * Starts sign-up: it sends a verification code for the account in the mode chosen by setMode, and
 * gives the view an AccountInfo with the entered password on success or when the account already
 * exists.
 */
package com.taltalia.qvfun.account.presenter;

import com.taltalia.qvfun.account.contract.AccountSignUpContract;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.publico.base.QvBasePresenter;

public class AccountSignUpPresenter extends QvBasePresenter<AccountSignUpContract.Model, AccountSignUpContract.View>
        implements AccountSignUpContract.Presenter {

    /**
     * Defaults to 0 until setMode is called, and is read when sendAuthCode runs.
     */
    private int mode;

    public AccountSignUpPresenter(AccountSignUpContract.Model model, AccountSignUpContract.View view) {
        super(model, view);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void sendAuthCode(String account, String password) {
        // A bare "+" is rejected before any loading or SDK call, with result 100000002 shown.
        if("+".equals(account)){
            getV().showResult(100000002);
            return;
        }
        getV().showLoading();
        getM().sendAuthCode(mode, account, getSimpleLoadListener(result -> {
            if (result != 0) {
                switch (result) {
                    // account already registered
                    case 100101101:
                    case 100101102:
                        // Both registered-account codes build the same AccountInfo as the success
                        // path, password included.
                        getV().showAccountExist(new AccountInfo(account,password,mode));
                        break;
                    default:
                        getV().showResult(result);
                        break;
                }
                return;
            }
            getV().showSendSuccess(new AccountInfo(account,password,mode));
        }));
    }
}
