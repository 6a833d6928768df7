/*
 * Runs sign-up for the account held in AccountInfo: it registers with the entered code, resends
 * codes and logs in with the stored password. setAccountInfo must be called before the other
 * methods, since each of them dereferences accountInfo. The mode field decides whether the email
 * or the phone SDK calls are used.
 */
package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.AccountSignUpVerifyContract;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.publico.sdk.UserHelper;

public class AccountSignUpVerifyModel extends BaseModel implements AccountSignUpVerifyContract.Model {

    private AccountInfo accountInfo;

    @Override
    public void signUp(String authCode, SimpleLoadListener listener) {
        switch (accountInfo.getMode()) {
            case 0:
                // Only email registration passes the nickname; an AccountInfo built with the
                // three-argument constructor leaves it null.
                QvOpenSDK.getInstance().accountRegisterByEmail(accountInfo.getAccount()
                        , accountInfo.getPassword(), authCode, accountInfo.getNickName(), listener);
                break;
            case 1:
                QvOpenSDK.getInstance().accountRegisterByPhoneNum(accountInfo.getAccount()
                        , accountInfo.getPassword(), authCode, listener);
                break;
            default:listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void login(SimpleLoadListener listener) {
        // Logs in with the password chosen at sign-up, carried in the same AccountInfo.
        UserHelper.getInstance().userLogin(accountInfo.getAccount(), accountInfo.getPassword(), listener);
    }

    @Override
    public void sendAuthCode(SimpleLoadListener listener) {
        switch (accountInfo.getMode()) {
            case 0:
                QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(accountInfo.getAccount(), listener);
                break;
            case 1:
                QvOpenSDK.getInstance().accountRegisterSendVerifyCode(accountInfo.getAccount(), listener);
                break;
            // Unknown modes report -10004 to the listener without an SDK call.
            default:listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
