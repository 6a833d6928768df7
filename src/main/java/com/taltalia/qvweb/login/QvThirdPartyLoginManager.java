/*
 * Offers third-party login as a singleton over two asynchronous callbacks: one builds a login page
 * address from the current service address, the other turns the account lookup response into a
 * QvUser. Both report through LoadListener with a QvResult that carries either a value or a code.
 * getLoginUrl waits on the location manager's service lookup, and getAccount on an HTTP GET.
 */
package com.taltalia.qvweb.login;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.login.bean.GetAccountResp;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.OkHttpRequestUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

public class QvThirdPartyLoginManager implements IQvThirdPartyLogin {

    public static IQvThirdPartyLogin getInstance() {
        return SingletonHolder.instance;
    }

    private QvThirdPartyLoginManager() {

    }

    private static class SingletonHolder {
        private static final QvThirdPartyLoginManager instance = new QvThirdPartyLoginManager();
    }

    @Override
    public QvObservable getLoginUrl(String path, LoadListener<String> loadListener) {
        QvObservable observable = new QvObservable();
        QvLocationManager.getInstance().getCurrentService(10, result -> {
            // A stopped observable means the caller no longer wants the answer, so the listener is
            // not called at all.
            if (observable.isStop()) {
                return;
            }
            // A failed lookup is passed on unchanged, keeping its original code.
            if (!result.retSuccess()) {
                loadListener.onResult(result);
                return;
            }
            // Example: a service address "S" and path "/p" give
            // "S/p?oem=<OEM_ID>&client_id=<ALARM_CLIENT_ID>&rgn=<region>".
            String url = result.getResult() + path + "?oem=" + SDKVariates.OEM_ID + "&client_id=" + SDKVariates.ALARM_CLIENT_ID + "&rgn=" + QvLocationManager.getInstance().getCurrentIpRegionId();
            loadListener.onResult(new QvResult<>(url));
        });
        return observable;
    }

    @Override
    public QvObservable getAccount(String url, LoadListener<QvUser> loadListener) {
        return OkHttpRequestUtil.get(url, null, null, GetAccountResp.class, result -> {
            if (!result.retSuccess()) {
                // A transport failure keeps only its code, since the response body is not usable.
                loadListener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            int serverResult = result.getResult().getResult();
            // The server signals success with 0 in the body's result field; any other value is
            // sent to the listener as the result code.
            if (serverResult != 0) {
                loadListener.onResult(new QvResult<>(serverResult));
                return;
            }
            QvUser user = new QvUser();
            user.setAccount(result.getResult().getAccount());
            user.setPwd(result.getResult().getPassword());
            loadListener.onResult(new QvResult<>(user));
        });
    }

}
