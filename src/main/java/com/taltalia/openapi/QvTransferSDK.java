/*
 * Exposes device-transfer operations through a lazily created singleton: listing transfer records
 * and transferable users, and submitting, cancelling and auditing a transfer. Every public method
 * hands its arguments unchanged to the QvTransferApi held in qvApi. Each does this inside a lambda
 * given to the inherited checkUser, together with the caller's listener and the same one-element
 * int array. Results therefore reach the caller only through the listener passed along.
 */
package com.taltalia.openapi;

import com.taltalia.openapi.api.QvTransferInterface;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvTransferApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvTransferDeviceInfo;
import com.taltalia.publico.entity.QvTransferUserInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

import java.util.List;

public class QvTransferSDK extends QvBaseSDK {
    /**
     * Set once in the constructor and never reassigned, so every call goes to the same
     * QvTransferApi instance.
     */
    private QvTransferInterface qvApi;

    private QvTransferSDK() {
        qvApi = QvTransferApi.getInstance();
    }
    /**
     * The JVM initialises this holder class only on the first getInstance call and only once, so a
     * single QvTransferSDK is built lazily even if first calls race.
     */
    private static class SingletonHolder {
        private static final QvTransferSDK instance = new QvTransferSDK();
    }
    public static QvTransferSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 【AppSer】用户查询转让设备与我相关的记录
     *
     * @param  sendOrRecv 发送或者接受标识位
     * @param  listener 列表回调
     */
    @Deprecated
    public void getTransferenceDeviceList(int sendOrRecv, int status, String pageSize, LoadListener<List<QvTransferDeviceInfo>> listener) {
        // pageSize travels as a String here, whereas getTransferenceList takes int page size and
        // index and returns one TransferenceListBeanResp instead of a plain list.
        checkUser(listener, qvUser -> qvApi.getTransferenceDeviceList(sendOrRecv, status, pageSize, listener), new int[]{0});
    }

    /**【AppServer】用户获取转让用户列表*/
    @Deprecated
    public void getTransferenceUserList( LoadListener<List<QvTransferUserInfo>> listener) {
        checkUser(listener, qvUser -> qvApi.getTransferenceUserList(listener), new int[]{0});
    }

    /**
     * 【AppServer】用户查询转让设备与我相关的记录
     *
     * @param  sendOrRecv 发送或者接受标识位
     * @param  listener 列表回调
     */
    public void getTransferenceList(int sendOrRecv, int pageSize, int pageIndex, LoadListener<TransferenceListBeanResp> listener) {
        checkUser(listener, qvUser -> qvApi.getTransferenceList(sendOrRecv, pageSize, pageIndex, listener), new int[]{0});
    }

    /**
     * 【AppServer】管理员审核转让设备
     *
     * @param  status 转让状态
     * @param  regionIds 设备UMID
     * @param  id 转让记录ID
     * @param  listener 返回结果回调
     */
    public void auditTransferenceDevice(String status, String regionIds, int id, SimpleLoadListener listener) {
        // status and regionIds are forwarded as strings exactly as given; id selects the transfer
        // record being audited.
        checkUser(listener, qvUser -> qvApi.auditTransferenceDevice(status, regionIds, id, listener), new int[]{0});
    }

    /**
     * 【AppServer】用户取消设备转让
     *
     * @param  listener 返回结果回调
     */
    public void cancelTransferenceDevice(int sendOrCancel, String deviceId, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.cancelTransferenceDevice(sendOrCancel, deviceId, listener), new int[]{0});
    }

    /**
     * 【AppServer】用户转让设备
     *
     * @param  transferUnion 转让用户联合ID
     * @param  listener 返回结果回调
     */
    public void submitTransferenceDevice(int sendOrRecv,String deviceId,List<String> transferUnion, SimpleLoadListener listener) {
        // transferUnion can carry several target user IDs; this method passes the list straight
        // through without checking it for empty or null.
        checkUser(listener, qvUser -> qvApi.submitTransferenceDevice(sendOrRecv, deviceId, transferUnion, listener), new int[]{0});
    }
}
