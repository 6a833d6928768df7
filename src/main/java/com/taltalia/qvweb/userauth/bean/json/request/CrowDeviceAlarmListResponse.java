/*
 * Holds one page of panel events as Gson reads it from JSON: count, next and previous come
 * straight from the keys of the same name, and results becomes a list of the nested Event type.
 * Each Event is a flat record of an int id and four strings, filled the same way.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a panel's events.
 */
public class CrowDeviceAlarmListResponse {
    /**
     * Stays 0 when the key is missing, since Gson leaves a primitive at its default, so a 0 here
     * cannot tell an empty page from an absent count.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("next")
    private String next;

    @SerializedName("previous")
    private String previous;

    /**
     * Null, not an empty list, when the reply has no results key, so check it before looping.
     */
    @SerializedName("results")
    private List<Event> results;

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

    public List<Event> getResults() {
        return results;
    }

    public void setResults(List<Event> results) {
        this.results = results;
    }

    public static class Event {
        @SerializedName("id")
        private int id;

        /**
         * Kept as the raw string from the reply; no date parsing happens in this class.
         */
        @SerializedName("time")
        private String time;

        @SerializedName("event")
        private String event;

        @SerializedName("zone")
        private String zone;

        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
