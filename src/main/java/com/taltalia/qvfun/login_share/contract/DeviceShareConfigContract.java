/*
 * The presenter receives the shared user and a ShareConfigParam through setInfo and turns the
 * screen's actions (add, modify, set alias, remove) into model requests. Each request answers
 * through a SimpleLoadListener, and the view is then told through the matching show method. The
 * model also reads and writes a locally kept default ShareConfigParam.
 */
package com.taltalia.qvfun.login_share.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.login_share.entity.ShareConfigParam;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;

import java.util.List;

/**
 * Groups the view, presenter and model for the permissions and times of one share.
 */
public interface DeviceShareConfigContract {
    interface View extends IDeviceView {
        void showAddShareSuccess();

        void showCancelShareSuccess();

        void showModifyAliasSuccess();

        void showModifyShareSuccess();

        /**
         * Takes one flag, so a single call both shows and hides the unlock permission.
         */
        void showOrHideUnlockPermission(boolean isShow);

        void showSetLocalDefaultShareConfigParamCompleteView();

        void showShareInfo(User sharedUser, ShareConfigParam param);

        void showShareUserInfo(User sharedUser);
    }

    interface Presenter extends IDevicePresenter {
        /**
         * The presenter methods name no device, while the model methods take it explicitly as sn,
         * cid or a Device.
         */
        void addShare(User user);

        /**
         * Returns the check's result directly instead of reporting it to the view.
         */
        boolean checkShareConfigParamValid(ShareConfigParam configParam);

        ShareConfigParam getLocalDefaultShareConfigParam();

        User getSharedUser();

        void modifyDeviceShare(User user);

        void removeDeviceShare();

        void setAlias(String cusAlias);

        void setInfo(User sharedUser, ShareConfigParam shareConfigParam);

        void setLocalDefaultShareConfigParam(ShareConfigParam configParam);
    }

    interface Model extends IDeviceModel {
        void addShare(String sn, User user, SimpleLoadListener listener);

        /**
         * Shares the device's sub-devices in the list with the same user.
         */
        void setSubDevicesShare(String sn, User user, List<? extends SubDevice> list, SimpleLoadListener listener);

        void modifyDeviceShare(User user, Device device, SimpleLoadListener listener);

        void modifyRemark(User user, String remark, SimpleLoadListener listener);

        /**
         * Removal names the device by cid, whereas addShare names it by sn.
         */
        void removeDeviceShare(User user, String cid, SimpleLoadListener listener);

        ShareConfigParam getLocalDefaultShareConfigParam();

        /**
         * Only stores the value, with no listener, unlike the request methods above.
         */
        void setLocalDefaultShareConfigParam(ShareConfigParam param);
    }
}
