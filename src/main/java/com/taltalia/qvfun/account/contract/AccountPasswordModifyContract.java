/*
 * Declares the three MVP roles of the change-password screen: the presenter takes the three
 * entries, the model gets the old and new password with a listener, and the view is told of
 * success.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the change-password screen.
 */
public interface AccountPasswordModifyContract {
    interface Model extends IModel {
        void passwordModify(String oldPwd, String newPwd, SimpleLoadListener listener);
    }

    interface View extends IView {
        void showModifySuccess();
    }

    interface Presenter extends IPresenter {
        /**
         * confirmPwd stops at the presenter, since Model.passwordModify has no parameter for it.
         */
        void passwordModify(String oldPwd, String newPwd, String confirmPwd);
    }
}
