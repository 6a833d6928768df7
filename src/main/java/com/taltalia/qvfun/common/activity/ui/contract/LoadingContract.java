package com.taltalia.qvfun.common.activity.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract for the launch screen.
 */
public interface LoadingContract {
    interface Model extends IModel {
        /**
         * Whether the app has already been through the launch screen once.
         */
        boolean isAppIsStarted();

        void setAppIsStarted(boolean isStarted);
    }

    interface View extends IView {
        void showLoadingComplete();
    }

    interface Presenter extends IPresenter {
        void start();

        void onLoginStateChange(boolean isLoginSuccess);
    }
}
