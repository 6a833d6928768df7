package com.taltalia.compat;

import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.bean.request.AlarmLoginReqContent;

import io.reactivex.Observable;

/**
 * Plug-in for HS cloud devices (cloud type 2): their SDK start, online state, LAN search and
 * alarm server login data. SDKVariates holds the one in use; QvCompatDefaultManager serves apps
 * without HS support.
 */
public interface QvCompatManager {
    /**
     * Whether HS devices are supported.
     */
    boolean isCompat();

    void initSDK();

    /**
     * Looks up the HS server address for a user that has not logged in yet.
     */
    void queryAddress();

    boolean isConnectService();

    void addDeviceStatusQuery(String uid);

    void startDeviceStatusQuery();

    /**
     * 0 online, above 0 online through the server, below 0 offline.
     */
    int getDeviceStatus(String uid);

    void lanSearchDeviceStart();

    void lanSearchDeviceStop();

    QvLanSearchInfo[] lanSearchDeviceGet();

    void lanSearchDeviceClear();

    /**
     * Alarm type of an HS push in the SDK's own numbering.
     */
    int alarmTypeHsToQv(int hsAlarmType);

    /**
     * Client, account and HS data of the alarm server login, together with the API to send it to.
     */
    Observable<ClientInfo> getClientInfo(AlarmApi alarmApi, int pushTokenType, String accountId);

    /**
     * HS alarm server data returned by the alarm server login.
     */
    void setAlarmInfo(String record, String serviceIp, String custom, int type, int servicePort);

    /**
     * What the alarm server login sends. hs is null without HS support.
     */
    class ClientInfo {
        private final AlarmApi alarmApi;
        private final AlarmLoginReqContent.Client client;
        private final AlarmLoginReqContent.Account account;
        private final AlarmLoginReqContent.Hs hs;

        public ClientInfo(AlarmApi alarmApi, AlarmLoginReqContent.Client client, AlarmLoginReqContent.Account account, AlarmLoginReqContent.Hs hs) {
            this.alarmApi = alarmApi;
            this.client = client;
            this.account = account;
            this.hs = hs;
        }

        public AlarmApi getAlarmApi() {
            return alarmApi;
        }

        public AlarmLoginReqContent.Client getClient() {
            return client;
        }

        public AlarmLoginReqContent.Account getAccount() {
            return account;
        }

        public AlarmLoginReqContent.Hs getHs() {
            return hs;
        }
    }
}
