/*
 * The presenter reads a stored lock-display check flag and the current User from the model and
 * starts no-login mode through it. The view reacts with login changes, the app policy, an update
 * dialog or the lock-display permission dialog.
 */
package com.taltalia.qvfun.main.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.User;

/**
 * MVP contract of the main tab host.
 */
public interface MainTabContract {
    interface Model extends IModel {
        boolean getLockDisplayPermissionCheckState();

        void setLockDisplayPermissionCheckState(boolean flag);

        User getUser();

        /**
         * The listener receives the result code, 0 on success.
         */
        void noLoginInit(SimpleLoadListener listener);
    }

    interface View extends IView {
        void showLoginStatusChange();

        void showAppPolicy();

        void showVisionUpdateDialog();

        void showLockDisplayPermissionDialog();
    }

    interface Presenter extends IPresenter {
        void checkPermission();

        User getUser();

        void noLoginInit();

        void setLockDisplayPermissionCheckState(boolean flag);
    }
}
