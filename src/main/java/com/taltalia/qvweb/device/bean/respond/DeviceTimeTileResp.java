/*
 * Reads the device's reply about title overlay placement for video streams. The path is envelope,
 * body, content, a data list, then any number of data entries, each holding a stream type, a
 * position, title size and video size. Body, Content, DataList and Data are siblings nested
 * directly in the outer class and link only through typed fields. Every element is optional, so
 * callers must null-check each level and the final list.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceTimeTileResp {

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
         * A primitive int, so a missing error element reads as 0.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * This is null when the reply has no such element. In that case the entry list cannot be
         * reached at all, which is different from a present but empty list.
         */
        @Element(required = false)
        private DataList datasList;

        public DataList getDatasList() {
            return datasList;
        }
    }

    @Root(name = "data", strict = false)
    public static class Data {

        /**
         * The numeric fields are primitives, so missing values read as 0 or 0.0 and cannot be told
         * apart from real zeros.
         */
        @Element(required = false)
        private float locationX;

        @Element(required = false)
        private float locationY;

        @Element(required = false)
        private int streamType;

        @Element(required = false)
        private float titleHeight;

        @Element(required = false)
        private int titleWidth;

        @Element(required = false)
        private int videoHeight;

        @Element(required = false)
        private int videoWidth;

        public float getLocationX() {
            return locationX;
        }

        public float getLocationY() {
            return locationY;
        }

        public int getStreamType() {
            return streamType;
        }

        public float getTitleHeight() {
            return titleHeight;
        }

        public int getTitleWidth() {
            return titleWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }
    }

    @Root(name = "dataList", strict = false)
    public static class DataList {

        /**
         * Because the list is inline, repeated datas elements are collected straight from inside
         * this element, with no wrapper element. When none appear the field stays null, not an
         * empty list.
         */
        @ElementList(entry = "datas", inline = true, required = false)
        private List<DeviceTimeTileResp.Data> datas;

        public List<DeviceTimeTileResp.Data> getDatas() {
            return datas;
        }
    }
}
