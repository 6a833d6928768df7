/*
 * Maps a paged list of accounts. content holds account-list entries, each with account, duid and
 * uuid strings, plus the paging numbers count, page-count, page-index and page-size and a total.
 * @SerializedName binds the hyphenated keys.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

public class MultiAccessAccountResp extends UserAuthComResp {
    /**
     * Public and also reachable through the getter and setter, so callers may read or replace it
     * either way.
     */
    public Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class AccountList {
        public String account;
        public String duid;
        public String uuid;
    }

    public static class Content {
        @SerializedName("account-list")
        public List<AccountList> accountList;
        public int count;
        @SerializedName("page-count")
        public int pageCount;
        @SerializedName("page-index")
        public int pageIndex;
        @SerializedName("page-size")
        public int pageSize;
        public int total;
    }
}
