package com.taltalia.qvweb.report.bean;

/**
 * A log demand for this client: status 1 asks for a log, and the upload names logDemandId.
 */
public class GetReportStatus {
    private String logDemandId;
    private Integer status;

    public String getLogDemandId() {
        return logDemandId;
    }

    public void setLogDemandId(String logDemandId) {
        this.logDemandId = logDemandId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
