/*
 * Reads a device reply on storage, where body's content holds an hdd element. The hdd's base
 * carries overall free and total sums plus a list of per-disk data entries. Values are stored as
 * the device sends them, with sizes as Long and the other fields as text. No units are converted
 * and no totals are recomputed. Callers walk getBody, getContent, getHdd and getBase, checking for
 * null at each step.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetDeviceStorageResp {

    @Element(required = false)
    private GetDeviceStorageResp.Body body;

    public GetDeviceStorageResp.Body getBody() {
        return body;
    }

    @Root(name = "base", strict = false)
    public static class Base {

        /**
         * Each dataList element directly under base becomes one Data. When none are present the
         * list is null.
         */
        @ElementList(entry = "dataList", inline = true, required = false)
        private List<GetDeviceStorageResp.Data> dataList;

        /**
         * Long rather than long, so an absent sum is null instead of 0. The sums are not checked
         * against the dataList totals.
         */
        @Element(required = false)
        private Long freeSum;

        @Element(required = false)
        private Long totalSum;

        public List<GetDeviceStorageResp.Data> getDataList() {
            return dataList;
        }

        public Long getFreeSum() {
            return freeSum;
        }

        public Long getTotalSum() {
            return totalSum;
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * Read alongside content; an absent error reads as 0.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            /**
             * Null when the content has no hdd element, in which case no sums or disks can be
             * read.
             */
            @Element(required = false)
            private Hdd hdd;

            public Hdd getHdd() {
                return hdd;
            }

            @Root(name = "hdd", strict = false)
            public static class Hdd {

                @Element(required = false)
                private Base base;

                public Base getBase() {
                    return base;
                }
            }
        }
    }

    @Root(name = "data", strict = false)
    public static class Data {

        @Element(required = false)
        private String attr;

        @Element(required = false)
        private String diskId;

        /**
         * exist, status and attr are text and are kept unchanged.
         */
        @Element(required = false)
        private String exist;

        /**
         * free and total are Long, so a disk entry missing either one yields null rather than 0.
         */
        @Element(required = false)
        private Long free;

        @Element(required = false)
        private String groupId;

        @Element(required = false)
        private String name;

        @Element(required = false)
        private String status;

        @Element(required = false)
        private Long total;

        @Element(required = false)
        private String type;

        public String getAttr() {
            return attr;
        }

        public String getDiskId() {
            return diskId;
        }

        public String getExist() {
            return exist;
        }

        public Long getFree() {
            return free;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public Long getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }
    }
}
