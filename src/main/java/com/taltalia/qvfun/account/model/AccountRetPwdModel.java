/*
 * Sends a password-reset verification code, choosing the SDK call from the mode the presenter
 * derived from the account text.
 */
package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.AccountRetPwdContract;

public class AccountRetPwdModel extends BaseModel implements AccountRetPwdContract.Model {

    @Override
    public void sendAuthCode(int mode, String account, SimpleLoadListener listener) {
        // mode 0: email, mode 1: phone number
        switch (mode) {
            case 0:
                QvOpenSDK.getInstance().resetPasswordSendByEmailVerifyCode(account,listener);
                break;
            case 1:
                QvOpenSDK.getInstance().resetPasswordSendByPhoneNum(account,listener);
                break;
            // Any mode other than 0 or 1 skips the SDK and reports -10004 to the listener at once,
            // on the calling thread.
            default:listener.onResult(-10004);
                break;
        }
    }
}
