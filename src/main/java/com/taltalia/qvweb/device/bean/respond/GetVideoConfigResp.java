/*
 * Maps a video configuration reply: body holds an int error and a list of channels, each with id
 * and up to four streams (alarm, main, sub, third). Every stream shares the Stream layout, whose
 * videoformat holds per-setting pairs such as bitrate, fps, gop and resolution, plus ONVIF
 * resolution support and bitrate mode ranges. Almost all leaf values are kept as raw strings, so
 * numeric checks belong to callers. Elements are matched by field name, and with strict false any
 * unknown element is skipped instead of failing the parse.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetVideoConfigResp {

    /**
     * Null when the reply has no <body>; every deeper getter can be null the same way.
     */
    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Adds no members, so an <alarmstream> element fills exactly the Stream fields; the subtype
     * only records which Channel slot it was read into.
     */
    @Root(name = "alarmStream", strict = false)
    public static class AlarmStream extends Stream {
    }

    @Root(name = "audioFormat", strict = false)
    public static class AudioFormat {

        /**
         * Boxed Boolean: null when the element is missing, unlike the primitive flags in
         * VideoFormat that fall back to false.
         */
        @Element(required = false)
        private Boolean enabled;

        public Boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Holds a single Stream and, alone among these types, has a setter, so it can be filled in
     * code as well as from XML.
     */
    @Root(name = "baseConfigRespStream", strict = false)
    public static class BaseConfigRespStream {

        @Element(required = false)
        private GetVideoConfigResp.Stream stream;

        public void setStream(GetVideoConfigResp.Stream stream) {
            this.stream = stream;
        }

        public GetVideoConfigResp.Stream getStream() {
            return stream;
        }
    }

    @Root(name = "bitrateMode", strict = false)
    public static class BitrateMode {

        /**
         * Inline list: each <data> element directly under bitratemode becomes one Data; the list
         * stays null if there are none.
         */
        @ElementList(entry = "data", inline = true, required = false)
        private List<GetVideoConfigResp.Data> data;

        public List<GetVideoConfigResp.Data> getData() {
            return data;
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * Primitive int, so a missing error element cannot be told apart from 0.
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
             * Inline list: every <channel> child of content becomes one Channel in document order;
             * with no channel elements the getter returns null, not an empty list.
             */
            @ElementList(entry = "channel", inline = true, required = false)
            private List<GetVideoConfigResp.Channel> channel;

            public List<GetVideoConfigResp.Channel> getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Matched by the field name alarmstream; the alarmStream root name on the class plays no
         * part in finding this child.
         */
        @Element(required = false)
        private AlarmStream alarmstream;

        @Element(required = false)
        private String id;

        /**
         * The element name is the field name mainstream; the declared subtype decides which class
         * is built, though it parses like any Stream.
         */
        @Element(required = false)
        private MainStream mainstream;

        @Element(required = false)
        private SubStream substream;

        /**
         * Declared as plain Stream, so <thirdstream> is parsed with the shared layout and no
         * marker subtype.
         */
        @Element(required = false)
        private Stream thirdstream;

        public AlarmStream getAlarmstream() {
            return alarmstream;
        }

        public String getId() {
            return id;
        }

        public MainStream getMainstream() {
            return mainstream;
        }

        public SubStream getSubstream() {
            return substream;
        }

        public Stream getThirdstream() {
            return thirdstream;
        }
    }

    /**
     * One entry of a bitrate mode list; min, max and resolutionid stay strings and are not checked
     * against each other.
     */
    @Root(name = "data", strict = false)
    public static class Data {

        @Element(required = false)
        private String max;

        @Element(required = false)
        private String min;

        @Element(required = false)
        private String resolutionid;

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getResolutionid() {
            return resolutionid;
        }
    }

    @Root(name = "h264plus", strict = false)
    public static class H264plus {

        /**
         * Null when absent, so a caller testing this with an unboxing condition would fail on a
         * missing element.
         */
        @Element(required = false)
        private Boolean enabled;

        public Boolean isEnabled() {
            return enabled;
        }
    }

    @Root(name = "mainStream", strict = false)
    public static class MainStream extends Stream {
    }

    /**
     * One resolution entry from ONVIF support; id, max and min are raw text.
     */
    @Root(name = "reso", strict = false)
    public static class Reso {

        @Element(required = false)
        private String id;

        @Element(required = false)
        private String max;

        @Element(required = false)
        private String min;

        public String getId() {
            return id;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }
    }

    @Root(name = "resoSupport", strict = false)
    public static class ResoSupport {

        /**
         * Inline list of <reso> children of resoSupport; null when the device sends none.
         */
        @ElementList(entry = "reso", inline = true, required = false)
        private List<GetVideoConfigResp.Reso> reso;

        public List<GetVideoConfigResp.Reso> getReso() {
            return reso;
        }
    }

    /**
     * Shared layout for every stream slot in Channel; each part is optional and read by its field
     * name.
     */
    @Root(name = "stream", strict = false)
    public static class Stream {

        @Element(required = false)
        private GetVideoConfigResp.AudioFormat audioformat;

        /**
         * Kept as text here, while VideoFormat has its own greyenabled read as a boolean.
         */
        @Element(required = false)
        private String greyenabled;

        @Element(required = false)
        private GetVideoConfigResp.H264plus h264plus;

        @Element(required = false)
        private GetVideoConfigResp.VideoFormat videoformat;

        public GetVideoConfigResp.AudioFormat getAudioformat() {
            return audioformat;
        }

        public String getGreyenabled() {
            return greyenabled;
        }

        public GetVideoConfigResp.H264plus getH264plus() {
            return h264plus;
        }

        public GetVideoConfigResp.VideoFormat getVideoformat() {
            return videoformat;
        }
    }

    @Root(name = "subStream", strict = false)
    public static class SubStream extends Stream {
    }

    /**
     * Per-stream video settings, mostly supported/value pairs; nested types sit inside this class
     * but OnvifSupport and Sefdefbitrate point back to outer types for their lists.
     */
    @Root(name = "videoFormat", strict = false)
    public static class VideoFormat {

        @Element(required = false)
        private Bitrate bitrate;

        @Element(required = false)
        private BitrateControl bitratecontrol;

        @Element(required = false)
        private Compression compression;

        /**
         * Primitive boolean, so an absent <enabled> reads as false.
         */
        @Element(required = false)
        private boolean enabled;

        @Element(required = false)
        private EncodingComplexity encodingcomplexity;

        @Element(required = false)
        private Fps fps;

        @Element(required = false)
        private Gop gop;

        /**
         * Absent element gives false; this is separate from Stream.greyenabled one level up.
         */
        @Element(required = false)
        private boolean greyenabled;

        @Element(required = false)
        private OnvifSupport onvifSupport;

        @Element(required = false)
        private Quality quality;

        @Element(required = false)
        private Resolution resolution;

        @Element(required = false)
        private Sefdefbitrate sefdefbitrate;

        @Element(required = false)
        private Supbc supbc;

        public Bitrate getBitrate() {
            return bitrate;
        }

        public BitrateControl getBitratecontrol() {
            return bitratecontrol;
        }

        public Compression getCompression() {
            return compression;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public EncodingComplexity getEncodingcomplexity() {
            return encodingcomplexity;
        }

        public Fps getFps() {
            return fps;
        }

        public Gop getGop() {
            return gop;
        }

        public boolean isGreyenabled() {
            return greyenabled;
        }

        public OnvifSupport getOnvifSupport() {
            return onvifSupport;
        }

        public Quality getQuality() {
            return quality;
        }

        public Resolution getResolution() {
            return resolution;
        }

        public Sefdefbitrate getSefdefbitrate() {
            return sefdefbitrate;
        }

        public Supbc getSupbc() {
            return supbc;
        }

        /**
         * The same supported/value text pair recurs in BitrateControl, Compression,
         * EncodingComplexity, Quality and Resolution; neither part is parsed.
         */
        @Root(name = "bitrate", strict = false)
        public static class Bitrate {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }

        @Root(name = "bitrateControl", strict = false)
        public static class BitrateControl {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }

        @Root(name = "compression", strict = false)
        public static class Compression {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }

        @Root(name = "encodingComplexity", strict = false)
        public static class EncodingComplexity {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * max, range and value all arrive as text; the format of range is left to the caller.
         */
        @Root(name = "fps", strict = false)
        public static class Fps {

            @Element(required = false)
            private String max;

            @Element(required = false)
            private String range;

            @Element(required = false)
            private String value;

            public String getMax() {
                return max;
            }

            public String getRange() {
                return range;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Holds the gop range and value as text, unchecked against each other.
         */
        @Root(name = "gop", strict = false)
        public static class Gop {

            @Element(required = false)
            private String range;

            @Element(required = false)
            private String value;

            public String getRange() {
                return range;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * bitrateRange stays raw text; resoSupport holds the optional list of Reso entries.
         */
        @Root(name = "onvifSupport", strict = false)
        public static class OnvifSupport {

            @Element(required = false)
            private String bitrateRange;

            @Element(required = false)
            private GetVideoConfigResp.ResoSupport resoSupport;

            public String getBitrateRange() {
                return bitrateRange;
            }

            public GetVideoConfigResp.ResoSupport getResoSupport() {
                return resoSupport;
            }
        }

        @Root(name = "quality", strict = false)
        public static class Quality {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }

        @Root(name = "resolution", strict = false)
        public static class Resolution {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Only wraps one <bitratemode> element, whose data list carries the min/max rows.
         */
        @Root(name = "sefdefbitrate", strict = false)
        public static class Sefdefbitrate {

            @Element(required = false)
            private GetVideoConfigResp.BitrateMode bitratemode;

            public GetVideoConfigResp.BitrateMode getBitratemode() {
                return bitratemode;
            }
        }

        /**
         * A single value string with no supported counterpart.
         */
        @Root(name = "supbc", strict = false)
        public static class Supbc {

            @Element(required = false)
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
