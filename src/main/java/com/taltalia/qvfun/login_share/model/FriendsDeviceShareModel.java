/*
 * Lists, renames and cancels the friends that one device is shared with. The device comes from
 * getDevice() in the base model and is read each time a method runs. The SDK's user list is
 * converted into app Users, and failures forward only the error code in a QvResult.
 */
package com.taltalia.qvfun.login_share.model;

import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.login_share.common.BaseDeviceShareModel;
import com.taltalia.qvfun.login_share.contract.FriendsDeviceShareContract;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsDeviceShareModel extends BaseDeviceShareModel implements FriendsDeviceShareContract.Model {

    @Override
    public void getShareList(LoadListener<List<User>> listener) {
        // Converts each returned QvUser into a User, keeping the SDK's order, and delivers the
        // list as a success.
        QvShareSDK.getInstance().getDeviceShared(getDevice().getCid(), result -> {
            if (result.retSuccess()) {
                List<QvUser> list = result.getResult();
                List<User> rst = new ArrayList<>(list.size());
                for (QvUser friend : list) {
                    rst.add(new User(friend));
                }
                listener.onResult(new QvResult<>(rst));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    @Override
    public void modifyRemark(User user, String remark, SimpleLoadListener listener) {
        QvShareSDK.getInstance().friendsMemoNameEdit(user.toQvUser(), remark, listener);
    }

    @Override
    public void removeShare(User user, SimpleLoadListener listener) {
        // Cancels this device's share for a single user, wrapped as a one-element list for the
        // SDK.
        QvShareSDK.getInstance().deviceCancelShare(getDevice().getCid(), Collections.singletonList(user.toQvUser()), listener);
    }

}
