/*
 * Supports sharing the current device from a search screen. It can look up a user by keyword,
 * share the device with that user, or request an invitation code and pair the SDK result with the
 * device cid. Each SDK result is turned into a QvResult holding either the data or the error code,
 * and the device always comes from getDevice() in the base model.
 */
package com.taltalia.qvfun.login_share.model;

import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.login_share.common.BaseDeviceShareModel;
import com.taltalia.qvfun.login_share.contract.FriendsDeviceShareSearchContract;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.User;

import java.util.Collections;

public class FriendsDeviceShareSearchModel extends BaseDeviceShareModel implements FriendsDeviceShareSearchContract.Model {

    @Override
    public void queryUser(String keyword, final LoadListener<User> listener) {
        QvShareSDK.getInstance().friendsSearch(keyword, result -> {
            if (result.retSuccess()) {
                // The search returns a single result, which is wrapped in a User on success.
                listener.onResult(new QvResult<>(new User(result.getResult())));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    @Override
    public void addShare(User user, SimpleLoadListener listener) {
        QvShareSDK.getInstance().deviceAddShare(getDevice().getCid(), Collections.singletonList(user.toQvUser()), listener);
    }

    @Override
    public void shareMore(LoadListener<DeviceShareInfo> listener) {
        QvShareSDK.getInstance().shareDeviceGetInvitationCode(getDevice().getCid(), result -> {
            if (result.retSuccess()) {
                // getDevice is read again when the callback runs, so the cid paired with the
                // result is the one current at that moment.
                DeviceShareInfo shareInfo = new DeviceShareInfo(getDevice().getCid(), result.getResult());
                listener.onResult(new QvResult<>(shareInfo));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

}
