/*
 * Uploads locally stored usage records after a user logs in. init runs once: it initializes
 * QvOAuthManager and registers a login listener. On each login with a non-null user, getSysConfig
 * prunes records older than thirty days and reads the rest. If any remain, it asks the server
 * configuration whether reporting is enabled, reports the records, and clears the table on
 * success.
 */
package com.taltalia.qvweb.userauth;

import com.taltalia.openapi.QvOpenApiTdkSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean_Table;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class QvAppReportUstRecordManager {
    private static class SingletonHolder {
        private static final QvAppReportUstRecordManager instance = new QvAppReportUstRecordManager();
    }

    /**
     * Set on the first init call and never cleared, so later calls return at once without
     * registering a second listener.
     */
    private boolean isInit = false;

    public static QvAppReportUstRecordManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvAppReportUstRecordManager() {
    }

    private void getSysConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        final List ustRecord = new ArrayList<>();
        // Cutoff thirty days back. 30*24*60*60 is 2,592,000 as an int; multiplying by 1000L gives
        // 2,592,000,000 ms as a long, which is above the int maximum of 2,147,483,647.
        long endTime = currentTimeMillis - 30 * 24 * 60 * 60 * 1000L;
        QvAppReportUstRecordBean_Table.deleteByThirtyDayAgo(endTime);
        List list = QvAppReportUstRecordBean_Table.query();
        if (list.size() > 0) {
            QvOpenApiTdkSDK.INSTANCE.getSysConfig(String.valueOf(SDKVariates.APP_ID), SDKVariates.ALARM_CLIENT_ID, result -> {
                LogUtil.i("getSysConfig" + result.getCode());
                // Reports only when the config call succeeded and ustReportEnable equals 1;
                // otherwise the rows stay for a later login.
                if (result.retSuccess() && result.getResult().getUstReportEnable() == 1) {
                    LogUtil.i("getSysConfig+upgradeForced" + result.getResult().getUstReportEnable());
                    QvOpenApiTdkSDK.INSTANCE.reportUstRecord(list, code -> {
                        LogUtil.e("reportUstRecord,result" + code);
                        // The table is cleared only on code 0.
                        if (code == 0) {
                            QvAppReportUstRecordBean_Table.clearTableData();
                        }
                    });
                }
            });
        }
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        LogUtil.i("user init");
        QvOAuthManager.getInstance().init();
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser qvUser) {
                if (qvUser != null) {
                    //用户登录后获取系统配置
                    getSysConfig();
                }
            }

            @Override
            public void onLogout() {

            }
        });
    }
}
