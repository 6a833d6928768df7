/*
 * Gson body of a password string, a list of Integer ids under the key list and an int version, set
 * together by the constructor or one by one through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Signs the listed clients out of the account.
 */
public class KickoutMultiAccessAccountContent {
    @SerializedName("password")
    private String password;

    /**
     * An empty list sends an empty array, while null drops the key from the JSON.
     */
    @SerializedName("list")
    private List<Integer> list;

    /**
     * Sent as 0 when not set.
     */
    @SerializedName("version")
    private int version;

    public KickoutMultiAccessAccountContent() {
    }

    public KickoutMultiAccessAccountContent(String password, List<Integer> list, int version) {
        this.password = password;
        this.list = list;
        this.version = version;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
