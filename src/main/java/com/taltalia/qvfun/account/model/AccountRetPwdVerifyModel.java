/*
 * Holds the AccountInfo of a password reset in progress and runs its SDK steps: resend the code,
 * reset with the code and new password, then log in. setAccountInfo must run first, because every
 * other method reads accountInfo and throws NullPointerException while it is null. Mode 0 or 1
 * picks the email or phone variant of each call.
 */
package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.AccountRetPwdVerifyContract;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.publico.sdk.UserHelper;

public class AccountRetPwdVerifyModel extends BaseModel implements AccountRetPwdVerifyContract.Model {

    /**
     * Set by the presenter, which keeps the same reference and writes the new password into it
     * before login, so login sees the updated password.
     */
    private AccountInfo accountInfo;

    @Override
    public void reset(String authCode, String newPassword, SimpleLoadListener listener) {
        switch (accountInfo.getMode()) {
            case 0:
                QvOpenSDK.getInstance()
                        .resetPasswordSendByEmailVerify(accountInfo.getAccount(), newPassword, authCode, listener);
                break;
            case 1:
                QvOpenSDK.getInstance()
                        .resetPasswordByPhoneNumVerify(accountInfo.getAccount(), newPassword, authCode, listener);
                break;
            // Unknown modes report -10004 without calling the SDK.
            default:listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void login(SimpleLoadListener listener) {
        UserHelper.getInstance().userLogin(accountInfo.getAccount(), accountInfo.getPassword(), listener);
    }

    @Override
    public void sendAuthCode(SimpleLoadListener listener) {
        switch (accountInfo.getMode()) {
            case 0:
                QvOpenSDK.getInstance().resetPasswordSendByEmailVerifyCode(accountInfo.getAccount(),listener);
                break;
            case 1:
                QvOpenSDK.getInstance().resetPasswordSendByPhoneNum(accountInfo.getAccount(),listener);
                break;
            default:listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
