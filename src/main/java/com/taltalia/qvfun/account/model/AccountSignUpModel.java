/*
 * Requests a sign-up verification code, routing mode 0 to the email-code SDK call and mode 1 to
 * the phone-code call; the mode comes from the sign-up presenter's setMode.
 */
package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.AccountSignUpContract;

public class AccountSignUpModel extends BaseModel implements AccountSignUpContract.Model {

    @Override
    public void sendAuthCode(int mode, String account, SimpleLoadListener listener) {
        switch (mode) {
            case 0:
                QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(account,listener);
                break;
            case 1:
                QvOpenSDK.getInstance().accountRegisterSendVerifyCode(account,listener);
                break;
            // Other modes report -10004 at once without contacting the SDK.
            default:listener.onResult(-10004);
                break;
        }
    }
}
