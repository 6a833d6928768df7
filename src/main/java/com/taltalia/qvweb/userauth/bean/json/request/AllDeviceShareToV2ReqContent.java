package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the devices shared by the user, filtered by share type and device origin.
 */
public class AllDeviceShareToV2ReqContent {
    @SerializedName("page-count")
    public int pageCount;

    @SerializedName("page-index")
    public int pageIndex;

    @SerializedName("filter-share-type")
    public String filterShareType;

    @SerializedName("organization-node-id")
    public int organizationNodeId;

    @SerializedName("filter-dev-from-type")
    public int filterDevFromType;
}
