/*
 * Sends device transfer requests as JSON commands to the server through the shared QvAuthManager,
 * using one lazily created instance. Each live call builds its command with
 * UserAuthJsonRequestHelper and hands it, with the caller's listener, to authManager.sendData. The
 * paged list call also passes the reply class and a converter that turns the parsed reply into a
 * QvResult. The audit, cancel and submit calls report only a code.
 */
package com.taltalia.openapi.impl;

import com.taltalia.openapi.api.QvTransferInterface;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvTransferDeviceInfo;
import com.taltalia.publico.entity.QvTransferUserInfo;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

import java.util.List;

/**
 * Device transfer over the auth up channel (JSON commands). The two deprecated list calls are not
 * served by this protocol and answer -10.
 */
public class QvTransferApi implements QvTransferInterface {
    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, so exactly one
     * QvTransferApi is built, lazily and without locking.
     */
    private static class SingletonHolder {
        private static final QvTransferApi instance = new QvTransferApi();
    }

    public static QvTransferApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Taken once at construction; every request in this class goes through this shared manager.
     */
    private final QvAuthManager authManager = QvAuthManager.getInstance();

    private QvTransferApi() {
    }

    @Override
    public void getTransferenceDeviceList(int sendOrRecv, int status, String pageSize, LoadListener<List<QvTransferDeviceInfo>> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void getTransferenceUserList(LoadListener<List<QvTransferUserInfo>> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void getTransferenceList(int sendOrRecv, int pageSize, int pageIndex, LoadListener<TransferenceListBeanResp> listener) {
        // On a reply whose retSuccess is true, the listener gets a result carrying the parsed
        // TransferenceListBeanResp as its value; otherwise it gets a result holding only the
        // reply's code.
        authManager.sendData(UserAuthJsonRequestHelper.getTransferenceList(sendOrRecv, pageSize, pageIndex), TransferenceListBeanResp.class,
                listener, result -> listener.onResult(result.retSuccess() ? new QvResult<>(result.getResult()) : new QvResult<>(result.getCode())));
    }

    @Override
    public void auditTransferenceDevice(String status, String transferenceCode, int id, SimpleLoadListener listener) {
        // Command-only calls use the sendData overload that takes a SimpleLoadListener, so the
        // caller sees just the result code.
        authManager.sendData(UserAuthJsonRequestHelper.auditTransferenceDevice(status, transferenceCode, id), listener);
    }

    @Override
    public void cancelTransferenceDevice(int sendOrCancel, String transferenceCode, SimpleLoadListener listener) {
        authManager.sendData(UserAuthJsonRequestHelper.cancelTransferenceDevice(sendOrCancel, transferenceCode), listener);
    }

    @Override
    public void submitTransferenceDevice(int sendOrRecv, String deviceId, List<String> transferUnion, SimpleLoadListener listener) {
        authManager.sendData(UserAuthJsonRequestHelper.submitTransferenceDevice(sendOrRecv, deviceId, transferUnion), listener);
    }
}
