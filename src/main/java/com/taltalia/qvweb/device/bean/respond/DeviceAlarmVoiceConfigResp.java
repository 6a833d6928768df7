package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceAlarmVoiceConfigResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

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
             * Each entry's tag is <channel> from entry=, not the channelInfo root name; an absent
             * list stays null.
             */
            @ElementList(entry = "channel", inline = true, required = false)
            private List<DeviceAlarmVoiceConfigResp.ChannelInfo> channel;

            public List<DeviceAlarmVoiceConfigResp.ChannelInfo> getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channelInfo", strict = false)
    public static class ChannelInfo {

        @Element(required = false)
        private String id;

        /**
         * The tag is <whistlelist> in lower case, taken from the field name rather than the
         * class's root name.
         */
        @Element(required = false)
        private WhistleListInfo whistlelist;

        public String getId() {
            return id;
        }

        public WhistleListInfo getWhistlelist() {
            return whistlelist;
        }
    }

    @Root(name = "fileInfo", strict = false)
    public static class FileInfo {

        @Element(required = false)
        private String name;

        /**
         * Primitive booleans: an absent readonly or select reads as false, and present text is
         * parsed as a boolean.
         */
        @Element(required = false)
        private boolean readonly;

        @Element(required = false)
        private boolean select;

        @Element(required = false)
        private int size;

        public String getName() {
            return name;
        }

        public boolean isReadonly() {
            return readonly;
        }

        public boolean isSelect() {
            return select;
        }

        public int getSize() {
            return size;
        }
    }

    @Root(name = "whistleListInfo", strict = false)
    public static class WhistleListInfo {

        @Element(required = false)
        private String alarmlink;

        @ElementList(entry = "file", inline = true, required = false)
        private List<DeviceAlarmVoiceConfigResp.FileInfo> file;

        @Element(required = false)
        private int filemax;

        @Element(required = false)
        private int filenum;

        /**
         * The space fields are boxed Long, so an absent tag shows as null and sizes past the int
         * range still fit; filemax, filenum and namemax are int and fall back to 0.
         */
        @Element(required = false)
        private Long freespace;

        @Element(required = false)
        private Long maxspace;

        @Element(required = false)
        private int namemax;

        @Element(required = false)
        private Long uploadmax;

        public String getAlarmlink() {
            return alarmlink;
        }

        public List<DeviceAlarmVoiceConfigResp.FileInfo> getFile() {
            return file;
        }

        public int getFilemax() {
            return filemax;
        }

        public int getFilenum() {
            return filenum;
        }

        public Long getFreespace() {
            return freespace;
        }

        public Long getMaxspace() {
            return maxspace;
        }

        public int getNamemax() {
            return namemax;
        }

        public Long getUploadmax() {
            return uploadmax;
        }
    }
}
