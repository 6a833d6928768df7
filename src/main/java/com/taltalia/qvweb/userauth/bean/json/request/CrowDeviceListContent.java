/*
 * Mirrors one page of the panel list as Gson reads it, with the same count, next, previous and
 * results keys as the event page, but results holds PanelResult entries.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The panels of the account, one page.
 */
public class CrowDeviceListContent {
    @SerializedName("count")
    private int count;

    @SerializedName("next")
    private String next;

    @SerializedName("previous")
    private String previous;

    /**
     * Null when the key is absent; setResults stores the caller's own list, not a copy, so later
     * changes to that list show here.
     */
    @SerializedName("results")
    private List<PanelResult> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<PanelResult> getResults() {
        return results;
    }

    public void setResults(List<PanelResult> results) {
        this.results = results;
    }
}
