/*
 * Holds one page of alarm items together with the counters and paging values the response carries,
 * all filled through setters.
 */
package com.taltalia.publico.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of alarm records with the counters the alarm server returns. seq is the request
 * sequence of the query that produced it.
 */
public class QvAlarmMsg {
    /**
     * Starts as an empty list, so a fresh page has no items rather than a null list; setList
     * replaces the reference.
     */
    private List<QvAlarmMsgItem> list = new ArrayList<>();
    private String maxId;
    private int unreadCnt;
    /**
     * totalCnt is a String while unreadCnt is an int, so the total must be parsed before any
     * arithmetic.
     */
    private String totalCnt;
    private int unreadmax;
    private String filterevent;
    private int eventMode;
    public int seq;

    public List<QvAlarmMsgItem> getList() {
        return list;
    }

    public void setList(List<QvAlarmMsgItem> list) {
        this.list = list;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {
        this.totalCnt = totalCnt;
    }

    public void setUnreadmax(int unreadmax) {
        this.unreadmax = unreadmax;
    }

    public void setFilterevent(String filterevent) {
        this.filterevent = filterevent;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }
}
