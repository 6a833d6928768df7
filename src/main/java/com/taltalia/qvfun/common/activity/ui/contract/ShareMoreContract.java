/*
 * Declares the roles for showing a share link and its QR code. The model adds nothing to IModel,
 * so every call the contract declares sits on the presenter or the view.
 */
package com.taltalia.qvfun.common.activity.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;

/**
 * MVP contract for the share link and QR code screen.
 */
public interface ShareMoreContract {
    interface Model extends IModel {
    }

    interface View extends IView {
        void showQRCode(String url);

        void showTextUrl(String url);

        /**
         * Both hint calls take a needHide flag alongside the date text.
         */
        void showTimeHint(boolean needHide, String dateTime);

        void showTimeoutHint(boolean needHide, String dateTime);
    }

    interface Presenter extends IPresenter {
        void setShareInfo(String cid, String url, DeviceShareInfo shareType);

        void copy(String info);
    }
}
