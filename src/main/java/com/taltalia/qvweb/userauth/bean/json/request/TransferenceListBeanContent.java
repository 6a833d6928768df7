package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the transfers sent (mode 0) or received (mode 1).
 */
public class TransferenceListBeanContent {
    @SerializedName("mode")
    public int mode;

    @SerializedName("transfer-index")
    public int transferIndex;

    @SerializedName("reception-index")
    public int receptionIndex;
}
