/*
 * Reads an XML envelope down to a list of per-resolution maximum frame rates: body, content,
 * channel, expFpslist, then repeated dataInfoList entries, each holding maxFps and resolutionId
 * text. The error code is a boxed Integer here, so an absent element reads as null rather than 0.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetVideoConfigFpsRangeResp {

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
         * Integer rather than int, so callers must null-check before unboxing.
         */
        @Element(required = false)
        private Integer error;

        public Content getContent() {
            return content;
        }

        public Integer getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            /**
             * Matched by field name to a single <channel> element, not to the channelInfo root
             * name.
             */
            @Element(required = false)
            private ChannelInfo channel;

            public ChannelInfo getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channelInfo", strict = false)
    public static class ChannelInfo {

        @Element(required = false)
        private ExpFpslistInfo expFpslist;

        public ExpFpslistInfo getExpFpslist() {
            return expFpslist;
        }
    }

    /**
     * Both values stay strings, so comparing frame rates needs parsing by the caller.
     */
    @Root(name = "dataInfo", strict = false)
    public static class DataInfo {

        @Element(required = false)
        private String maxFps;

        @Element(required = false)
        private String resolutionId;

        public String getMaxFps() {
            return maxFps;
        }

        public String getResolutionId() {
            return resolutionId;
        }
    }

    @Root(name = "expFpslistInfo", strict = false)
    public static class ExpFpslistInfo {

        /**
         * Inline list: each <dataInfoList> element directly under expFpslist becomes one DataInfo;
         * with none present the list stays null, not empty.
         */
        @ElementList(entry = "dataInfoList", inline = true, required = false)
        private List<DataInfo> dataInfoList;

        public List<DataInfo> getDataInfoList() {
            return dataInfoList;
        }
    }
}
