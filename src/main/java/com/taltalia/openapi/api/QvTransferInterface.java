/*
 * Declares the device-transfer operations as callbacks. Every method returns void: the list
 * queries hand their data to a typed LoadListener, while audit, cancel and submit report only an
 * outcome through SimpleLoadListener.
 */
package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvTransferDeviceInfo;
import com.taltalia.publico.entity.QvTransferUserInfo;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

import java.util.List;

/**
 * Device transfer between accounts: submitting, cancelling and auditing transfers, and listing
 * them.
 */
public interface QvTransferInterface {
    /**
     * pageSize is a String here, unlike the int pageSize of getTransferenceList.
     */
    void getTransferenceDeviceList(int sendOrRecv, int status, String pageSize, LoadListener<List<QvTransferDeviceInfo>> listener);

    void getTransferenceUserList(LoadListener<List<QvTransferUserInfo>> listener);

    /**
     * Pages are chosen by pageIndex together with pageSize.
     */
    void getTransferenceList(int sendOrRecv, int pageSize, int pageIndex, LoadListener<TransferenceListBeanResp> listener);

    void auditTransferenceDevice(String status, String transferenceCode, int id, SimpleLoadListener listener);

    void cancelTransferenceDevice(int sendOrCancel, String transferenceCode, SimpleLoadListener listener);

    void submitTransferenceDevice(int sendOrRecv, String deviceId, List<String> transferUnion, SimpleLoadListener listener);
}
