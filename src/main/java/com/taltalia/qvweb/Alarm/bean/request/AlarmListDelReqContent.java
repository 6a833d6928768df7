/*
 * Simple XML bean written as the content element of the alarm delete request; every element is
 * optional, so a null field is left out of the XML and the caller picks a delete form by which
 * fields it sets.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Content of the alarm delete: the records named by id, or those of a device channel and event,
 * or those matched by the filter. deltype selects how much is deleted.
 */
@Root(name = "content", strict = false)
public class AlarmListDelReqContent {
    @Element(name = "accountid", required = false)
    private String accountId;

    /**
     * Inline, so each id is written as its own id element directly under content, with no wrapper
     * element.
     */
    @ElementList(entry = "id", inline = true, required = false)
    private List<String> idList;

    @Element(name = "devid", required = false)
    private String devId;

    @Element(name = "event", required = false)
    private String event;

    @Element(name = "time", required = false)
    private String time;

    /**
     * An Integer rather than an int, so the element is dropped when unset instead of sending 0.
     */
    @Element(name = "deltype", required = false)
    private Integer delType;

    /**
     * Nested filter element, reusing the filter type of the list query.
     */
    @Element(name = "filter", required = false)
    private AlarmListFilter filter;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getDelType() {
        return delType;
    }

    public void setDelType(Integer delType) {
        this.delType = delType;
    }

    public AlarmListFilter getFilter() {
        return filter;
    }

    public void setFilter(AlarmListFilter filter) {
        this.filter = filter;
    }
}
