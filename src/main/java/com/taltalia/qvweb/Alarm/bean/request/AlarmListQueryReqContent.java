/*
 * Simple XML bean written as the content element of the alarm list query, selecting one page by
 * index and size.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Content of the alarm list query: one page of records of the account, narrowed by the filter
 * and, when given, by the alarm sources.
 */
@Root(name = "content", strict = false)
public class AlarmListQueryReqContent {
    @Element(name = "accountid", required = false)
    private String accountId;

    /**
     * Primitive, so pageindex and pagesize are always written, as 0 when the no-argument
     * constructor is used and no setter is called.
     */
    @Element(name = "pageindex", required = false)
    private int pageIndex;

    @Element(name = "pagesize", required = false)
    private int pageSize;

    @Element(name = "filter", required = false)
    private AlarmListFilter filter;

    /**
     * Not inline: the entries are wrapped in one sources element, each as a source element; when
     * the list is null the whole block is left out.
     */
    @ElementList(name = "sources", entry = "source", required = false)
    private List<String> sourceList;

    public AlarmListQueryReqContent() {
    }

    /**
     * Leaves sourceList null, so the sources element is only sent after setSourceList.
     */
    public AlarmListQueryReqContent(String accountId, int pageIndex, int pageSize, AlarmListFilter filter) {
        this.accountId = accountId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.filter = filter;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public AlarmListFilter getFilter() {
        return filter;
    }

    public void setFilter(AlarmListFilter filter) {
        this.filter = filter;
    }

    public List<String> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<String> sourceList) {
        this.sourceList = sourceList;
    }
}
