/*
 * Gson body of three fields, an int uuid and the memo and remark strings, filled by the
 * three-argument constructor or by the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sets the memo name of a friend, adding the friend when needed.
 */
public class FriendsMemoNameEditAndAddContent {
    /**
     * As a primitive, uuid is written even when never set, as 0, whereas a null memo or remark is
     * left out under Gson's default settings.
     */
    @SerializedName("uuid")
    private int uuid;

    @SerializedName("memo")
    private String memo;

    @SerializedName("remark")
    private String remark;

    public FriendsMemoNameEditAndAddContent() {
    }

    public FriendsMemoNameEditAndAddContent(int uuid, String memo, String remark) {
        this.uuid = uuid;
        this.memo = memo;
        this.remark = remark;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
