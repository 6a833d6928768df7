/*
 * Gson body of two ints: createTimes is written under the hyphenated key create-times and version
 * under version. Both go out as 0 unless the constructor or the setters set them.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Lists the clients signed in to the account.
 */
public class GetMultiAccessAccountContent {
    /**
     * The annotation is what makes the hyphenated key match, because the Java field name alone
     * would be written as createTimes.
     */
    @SerializedName("create-times")
    private int createTimes;

    @SerializedName("version")
    private int version;

    public GetMultiAccessAccountContent() {
    }

    public GetMultiAccessAccountContent(int createTimes, int version) {
        this.createTimes = createTimes;
        this.version = version;
    }

    public int getCreateTimes() {
        return createTimes;
    }

    public void setCreateTimes(int createTimes) {
        this.createTimes = createTimes;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
