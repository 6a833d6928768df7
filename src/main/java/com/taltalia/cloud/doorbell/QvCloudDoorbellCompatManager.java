package com.taltalia.cloud.doorbell;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;

import java.util.List;

/**
 * Plug-in for cloud doorbell devices, which a user reaches through a house licence. An app that
 * supports them sets one through QvOpenSDK.setCloudDoorbellCompatManager; SDKVariates has none by
 * default.
 */
public interface QvCloudDoorbellCompatManager {
    /**
     * Loads the doorbell devices of the user's licences, page by page from pageIndex. The licences
     * and their state texts are added to the two lists.
     */
    void getCloudDoorbellList(int pageCount, int pageIndex, List<QvLicenseInfo> licenseInfoList, List<String> stateInfoList,
                              QvObservable observable, LoadListener<List<QvDevice>> listener);

    /**
     * The doorbell device of a licence entrance, with its current credentials.
     */
    void getLicenseDeviceDetail(String licenseId, String entranceDeviceId, LoadListener<QvDevice> listener);

    /**
     * The device powers ("1,2,4..") matching the user's access rights on a doorbell.
     */
    String convertToQvDevicePower(List<String> userAccess);

    /**
     * Number of houses the user holds a licence for.
     */
    int getUserHouseCount();
}
