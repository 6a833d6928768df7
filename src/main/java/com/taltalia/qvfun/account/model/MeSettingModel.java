/*
 * Backs the settings screen: logout and local cleanup go through UserHelper, and nickname changes
 * go through the SDK.
 */
package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.MeSettingContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.UserHelper;

public class MeSettingModel extends BaseModel implements MeSettingContract.Model {

    @Override
    public void logout(SimpleLoadListener listener) {
        UserHelper.getInstance().logout(listener);
    }

    @Override
    public void clearLocalData() {
        UserHelper.getInstance().clearLocalData();
    }

    @Override
    public void modifyNickName(String nickname, SimpleLoadListener listener) {
        // Wraps the listener so the cached user in AppVariates takes the new nickname only on
        // result 0, before the caller hears the result; a failure leaves it unchanged.
        QvOpenSDK.getInstance().accountModifyNickName(nickname,result -> {
            if(result == 0){
                AppVariates.getUser().setNick(nickname);
            }
            listener.onResult(result);
        });
    }
}
