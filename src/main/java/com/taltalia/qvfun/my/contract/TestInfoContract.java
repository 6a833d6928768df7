/*
 * The presenter reads the push mode, token, server id, service info and IoT control protocol into
 * the view, switches server id, server and protocol, and runs a service test. Log sending reaches
 * the view as an Intent through sendLog. The model declares no methods.
 */
package com.taltalia.qvfun.my.contract;

import android.content.Intent;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the test-info (debug) screen.
 */
public interface TestInfoContract {
    interface Model extends IModel {
    }

    interface View extends IView {
        void showPushMode(int pushMode);

        void showToken(String token);

        void showId(String id, boolean enableClick);

        void showServiceInfo(String qvfunService);

        void showServiceTestInfo(String titleStr, boolean isBegin);

        void showIotControlProtocol(int protocol);

        void showLogFileSave(String logPath);

        void sendLog(Intent intent);
    }

    interface Presenter extends IPresenter {
        void queryInfo();

        void switchServerId(String id);

        void switchServer(String server);

        void serviceTest(boolean isTest);

        void setIotControlProtocol(int protocol);

        void sendAudioLog();

        void sendLog();
    }
}
