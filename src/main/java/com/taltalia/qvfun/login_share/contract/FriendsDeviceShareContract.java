/*
 * Defines the three roles for managing the users a device is shared with. The view shows the list,
 * the refresh state and a successful remark change. The presenter takes list, removal and remark
 * requests. The model performs them and reports each result through a listener.
 */
package com.taltalia.qvfun.login_share.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.login_share.common.IDeviceShareModel;
import com.taltalia.qvfun.login_share.common.IDeviceSharePresenter;
import com.taltalia.qvfun.login_share.common.IDeviceShareView;
import com.taltalia.qvfun.publico.entity.User;

import java.util.List;

public interface FriendsDeviceShareContract {
    interface View extends IDeviceShareView {
        void showShareList(List<User> users);

        void showRemarkModifySuccess();

        void showRefresh(Boolean refresh);
    }

    interface Presenter extends IDeviceSharePresenter {
        void getShareList();
        void removeShare(User user);
        void modifyRemark(User user, String remark);
    }

    interface Model extends IDeviceShareModel {
        /**
         * Delivers the list through the listener instead of returning it, so callers get the
         * result only once the load completes.
         */
        void getShareList(LoadListener<List<User>> listener);
        /**
         * Removal and remark changes report through a SimpleLoadListener, which carries no result
         * value, unlike the list load.
         */
        void removeShare(User user, SimpleLoadListener listener);
        void modifyRemark(User user, String remark, SimpleLoadListener listener);

    }

}
