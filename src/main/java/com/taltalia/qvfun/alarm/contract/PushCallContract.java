/*
 * Defines the MVP contract for an incoming alarm call screen. Model wraps player-core work on a
 * PlayerItem: playing, stopping, talk, audio and SIP unlock. Its setDevice registers the core's
 * status, device-info, port-reset and connect-type listeners. Presenter turns accept, refuse,
 * talk, track and unlock actions into this work, and View shows the resulting call states.
 */
package com.taltalia.qvfun.alarm.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

public interface PushCallContract {

    interface Model extends IModel {
        void saveAcceptInfo(AlarmMessageInfo acceptMessage);

        /**
         * Returns an int instead of reporting through a listener; getPlayerStatus reads the status
         * for the same PlayerItem.
         */
        int play(PlayerItem player);

        void stop(PlayerItem player);

        void setDevice(PlayerItem player, QvPlayerCore.PlayStatusListener playStatusListener, QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                       QvPlayerCore.DevicePortResetListener devicePortResetListener, QvPlayerCore.DeviceConnectTypeListener mDeviceConnectTypeListener);

        void setDeviceCallback(PlayerItem player, QvPlayerCore.DeviceCallBackImp callback);

        void voiceSwitch(PlayerItem player, boolean open);

        void release(PlayerItem playerItem);

        void talkStop(PlayerItem player);

        /**
         * Starting talk reports through a SimpleLoadListener, while talkStop takes no callback.
         */
        void talkStart(PlayerItem player, SimpleLoadListener listener);

        /**
         * Sends one unlock digit together with a position; the presenter-side sipUnlock takes only
         * the digit.
         */
        void sipUnlock(PlayerItem playerItem, char c, int position);

        int getPlayerStatus(PlayerItem playerItem);
    }

    interface Presenter extends IPresenter {
        void initPushData(boolean needToNotify);

        boolean getTalkSendState();

        void talkDataSend(boolean isSend);

        void refuse();

        void accept();

        void previewAllSwitch(boolean isPlay);

        void trackSwitch();

        void setDevice(PlayerItem player);

        void stop();

        void sipUnlock(char digit);

        void setTelephoneStatus(boolean telephoneStatus);

        void receiveMessage(AlarmMessageInfo info, boolean needToNotify);
    }

    interface View extends IView {
        void showPreviewInfo(int info);

        void showAuthCodeForceModifyDialog(Device device);

        void showDeviceReceived();

        void showAccept();

        void showTalking(boolean flag);

        void showTracking(boolean flag);

        void showOrHideKeyboard(boolean showKeyboard);

        void showDeviceName();

        void showTalkState();

        void showRefuse();
    }
}
