package com.taltalia.compat;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.bean.request.AlarmLoginReqContent;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;

/**
 * The HS plug-in of an app without HS support: no HS device is ever online or found on the LAN,
 * and the alarm login carries no HS block.
 */
public class QvCompatDefaultManager implements QvCompatManager {
    @Override
    public boolean isCompat() {
        return false;
    }

    @Override
    public void initSDK() {
    }

    @Override
    public void queryAddress() {
    }

    @Override
    public boolean isConnectService() {
        return false;
    }

    @Override
    public void addDeviceStatusQuery(String uid) {
    }

    @Override
    public void startDeviceStatusQuery() {
    }

    @Override
    public int getDeviceStatus(String uid) {
        return -1;
    }

    @Override
    public void lanSearchDeviceStart() {
    }

    @Override
    public void lanSearchDeviceStop() {
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        return new QvLanSearchInfo[0];
    }

    @Override
    public void lanSearchDeviceClear() {
    }

    @Override
    public int alarmTypeHsToQv(int hsAlarmType) {
        return hsAlarmType;
    }

    /**
     * The client is this app with its current push token; the account is the user on the current
     * auth server (service 0).
     */
    @Override
    public Observable<ClientInfo> getClientInfo(AlarmApi alarmApi, int pushTokenType, String accountId) {
        return Observable.fromCallable(() -> {
            AlarmLoginReqContent.Client client = new AlarmLoginReqContent.Client(SDKVariates.ALARM_CLIENT_ID, SDKVariates.CID,
                    pushTokenType, SDKVariates.CLIENT_TYPE, SDKVariates.OEM_ID, SDKVariates.APP_ID, SDKVariates.NOTIFY_LANGUAGE);
            AlarmLoginReqContent.Account account = new AlarmLoginReqContent.Account(accountId,
                    QvLocationManager.getInstance().getCurrentUrl(0));
            return new ClientInfo(alarmApi, client, account, null);
        });
    }

    @Override
    public void setAlarmInfo(String record, String serviceIp, String custom, int type, int servicePort) {
    }
}
