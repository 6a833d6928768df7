/*
 * Declares the interfaces of a device's main settings screen, which shows, renames and deletes a
 * device and shows or hides its sections.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceConfigContract {
    /**
     * Section keys run from 0 to 10 and are given to showOrHideView. Each must stay unique,
     * because a repeated value would toggle two sections together.
     */
    int SHOW_OR_HIDE_NAME = 0;
    int SHOW_OR_HIDE_CONTROL = 1;
    int SHOW_OR_HIDE_SHARE = 2;
    int SHOW_OR_HIDE_PUSH_SETTINGS = 3;
    int SHOW_OR_HIDE_ALARM_SETTINGS = 4;
    int SHOW_OR_HIDE_RECORD = 5;
    int SHOW_OR_HIDE_ADVANCE = 6;
    int SHOW_OR_HIDE_DETAIL = 7;
    int SHOW_OR_HIDE_DELETE = 8;
    int SHOW_OR_HIDE_BATTER = 9;
    int SHOW_OR_HIDE_THIRD_PUSH = 10;

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void deleteDevice();

        void modifyDeviceName(String name);
    }

    interface View extends IDeviceView {
        void showDeleteSuccess();

        void showOrHideView(int type, boolean show);

        void showName(String name);

        /**
         * This is separate from showName, so the name's status can change without changing its
         * text.
         */
        void showNameStatus(boolean status);

        void showBatterInfo(int level, int state);
    }

    interface Model extends IDeviceModel {
        /**
         * Model calls report through SimpleLoadListener. The matching presenter methods return
         * nothing, so their outcomes reach the user only through view calls such as
         * showDeleteSuccess and showName.
         */
        void modifyDeviceName(String name, SimpleLoadListener loadListener);

        void deleteDevice(SimpleLoadListener loadListener);
    }
}
