/*
 * One class serves both wire formats: Gson reads the SerializedName annotations for the v2 JSON
 * calls and Simple XML reads the Element annotations for the XML call, so a renamed key must be
 * changed in both annotations.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The alarm switches of devices, sent to query or set them (XML "client-query-dev" and JSON
 * "client-query-dev-v2"/"client-update-dev-v2"), and returned by the v2 query.
 */
@Root(name = "content", strict = false)
public class AlarmQueryDeviceContent {
    /**
     * Inline in XML, so each device is a device element directly under content; in JSON it is a
     * device array.
     */
    @SerializedName("device")
    @ElementList(entry = "device", inline = true, required = false)
    private List<Device> device;

    public AlarmQueryDeviceContent() {
    }

    public AlarmQueryDeviceContent(List<Device> device) {
        this.device = device;
    }

    public List<Device> getDevice() {
        return device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

    @Root(name = "device", strict = false)
    public static class Device {
        @SerializedName("id")
        @Element(name = "id", required = false)
        private String id;

        /**
         * 1 when the device's alarms are pushed; null in a query.
         */
        @SerializedName("ifpush")
        @Element(name = "ifpush", required = false)
        private Integer ifpush;

        /**
         * Boxed like ifpush, so an unset value is left out of the XML and, under Gson's default of
         * skipping nulls, out of the JSON.
         */
        @SerializedName("detail")
        @Element(name = "detail", required = false)
        private Long detail;

        @SerializedName("detailplus")
        @Element(name = "detailplus", required = false)
        private String detailplus;

        public Device() {
        }

        /**
         * Query form: only the id is set, so the switch fields are sent as absent rather than as
         * zero.
         */
        public Device(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getIfpush() {
            return ifpush;
        }

        public void setIfpush(Integer ifpush) {
            this.ifpush = ifpush;
        }

        public Long getDetail() {
            return detail;
        }

        public void setDetail(Long detail) {
            this.detail = detail;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }
    }
}
