/*
 * Defines the three roles for finding a user by account and sharing a device with them. The
 * presenter takes query, add, invite and show-more requests. The model offers queryUser, addShare
 * and shareMore, each reporting through a listener. The view's methods cover a found user, a
 * not-found account, share success, sharing with oneself, a permission state, and invite or
 * share-mode screens built from a DeviceShareInfo.
 */
package com.taltalia.qvfun.login_share.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.login_share.common.IDeviceShareModel;
import com.taltalia.qvfun.login_share.common.IDeviceSharePresenter;
import com.taltalia.qvfun.login_share.common.IDeviceShareView;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.User;

public interface FriendsDeviceShareSearchContract {
    interface View extends IDeviceShareView {
        void showUserFind(User user);

        /**
         * Receives the searched account string rather than a User, since no user object exists in
         * this case.
         */
        void showUserNotFind(String account);

        void showAddShareSuccess();

        void showShareSelf();

        void showManagePermission();

        void showRegisterInvite(DeviceShareInfo info);

        void showShareMode(DeviceShareInfo info);
    }

    interface Presenter extends IDeviceSharePresenter {
        void queryUser(String account);

        void addShare(User user);

        void registerInvite();

        void showMore();
    }

    interface Model extends IDeviceShareModel {
        void queryUser(String account, LoadListener<User> listener);

        void addShare(User user, SimpleLoadListener listener);

        /**
         * Unlike addShare, this carries a DeviceShareInfo result, the type that showRegisterInvite
         * and showShareMode take.
         */
        void shareMore(LoadListener<DeviceShareInfo> listener);
    }

}
