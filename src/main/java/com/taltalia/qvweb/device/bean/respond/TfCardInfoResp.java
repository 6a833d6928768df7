/*
 * Maps an XML reply of the form envelope, body, content, dataList, data onto objects through
 * Simple XML, giving a list of disk entries with free and total sizes plus overall sums. Every
 * class is non-strict, so unknown elements are skipped. Every element is optional, so a missing
 * one leaves null, or 0 for the int fields. Callers reach the entries through getBody, getContent,
 * then getDataList twice, checking each step for null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class TfCardInfoResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * An absent error element leaves 0, which reads the same as an explicit 0 from the device.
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

            @Element(required = false)
            private DataList dataList;

            @Element(required = false)
            private String formatting;

            /**
             * Sums stay as text, exactly as sent; any numeric parsing is left to the caller.
             */
            @Element(required = false)
            private String freeSum;

            @Element(required = false)
            private String totalSum;

            public DataList getDataList() {
                return dataList;
            }

            public String getFormatting() {
                return formatting;
            }

            public String getFreeSum() {
                return freeSum;
            }

            public String getTotalSum() {
                return totalSum;
            }

            @Root(name = "dataList", strict = false)
            public static class DataList {

                /**
                 * Inline with entry data, so the data elements sit directly inside dataList with
                 * no further wrapper element.
                 */
                @ElementList(entry = "data", inline = true, required = false)
                private List<TfCardInfoResp.Data> dataList;

                public List<TfCardInfoResp.Data> getDataList() {
                    return dataList;
                }
            }
        }
    }

    /**
     * Declared at the top level of TfCardInfoResp, not inside DataList, yet reached only through
     * the list held by DataList; diskId reads 0 when absent.
     */
    @Root(name = "data", strict = false)
    public static class Data {

        @Element(required = false)
        private int diskId;

        @Element(required = false)
        private String exist;

        @Element(required = false)
        private String free;

        @Element(required = false)
        private String status;

        @Element(required = false)
        private String total;

        public int getDiskId() {
            return diskId;
        }

        public String getExist() {
            return exist;
        }

        public String getFree() {
            return free;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }
    }
}
