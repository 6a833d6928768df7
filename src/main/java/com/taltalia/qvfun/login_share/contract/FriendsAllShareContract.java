/*
 * The presenter fills both lists through getShareFormList and getShareToList, each answered
 * through a LoadListener, and passes the ShareInfo entries to showShareList. Accepting, removing,
 * deleting a device and changing a remark report through SimpleLoadListener callbacks. setMode
 * switches the presenter between manager and plain mode.
 */
package com.taltalia.qvfun.login_share.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.login_share.entity.ShareInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * Groups the view, presenter and model for the share manager's two lists: the devices this
 * account shares with others, and the devices others share with it.
 */
public interface FriendsAllShareContract {
    interface View extends IView {
        /**
         * Takes a boxed Boolean rather than a primitive.
         */
        void showRefresh(Boolean isShow);

        void showRemarkModifySuccess();

        void showShareList(List<ShareInfo> shareList);
    }

    interface Presenter extends IPresenter {
        void acceptShare(ShareInfo shareInfo);

        void getShareList();

        void modifyRemark(User sharedUser, String cusAlias);

        void removeShare(ShareInfo shareInfo);

        void setMode(boolean isManager);
    }

    interface Model extends IModel {
        void getShareFormList(LoadListener<List<ShareInfo>> listener);

        void getShareToList(LoadListener<List<ShareInfo>> listener);

        /**
         * Acts on a Device alone, unlike the other calls here, which take a ShareInfo or User.
         */
        void deleteDevice(Device device, SimpleLoadListener listener);

        void acceptShare(ShareInfo share, SimpleLoadListener listener);

        void removeShare(ShareInfo shareInfo, SimpleLoadListener listener);

        void modifyRemark(User user, String remark, SimpleLoadListener listener);
    }
}
