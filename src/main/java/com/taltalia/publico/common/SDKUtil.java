package com.taltalia.publico.common;

import android.text.TextUtils;

/**
 * Uid helpers shared by the SDK.
 */
public class SDKUtil {
    /**
     * Device uids may carry a suffix that is not part of the cloud id: "￥" plus the house id for
     * cloud doorbell devices ("cid￥12"), "_" plus the cloud type for share-access devices of
     * several accounts ("cid_4"), or "_" plus the add time for IP devices added twice
     * ("host_1234"). Returns the part before the first separator, or the uid itself when it has
     * none. Null and empty uids are returned unchanged.
     */
    public static String checkUidNeedSplit(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return uid;
        }
        int index = uid.indexOf(SDKConst.CLOUD_DOORBELL_UID_SPLIT);
        int index2 = uid.indexOf('_');
        if (index < 0 || (index2 >= 0 && index2 < index)) {
            index = index2;
        }
        return index > 0 ? uid.substring(0, index) : uid;
    }
}
