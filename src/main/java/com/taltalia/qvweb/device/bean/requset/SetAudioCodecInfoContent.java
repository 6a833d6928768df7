/*
 * Mirrors the content/channel/audioformat XML layout of SetAudioCodecContent for Simple XML
 * mapping, but with slimmer leaf classes that carry only a value string; Encode carries currvalue
 * instead. Audioformat is again the hub: Channel points to it, and it points to the leaf classes,
 * a noisereduce string and, for maxoutvolume, the range/value class from SetAudioCodecContent
 * rather than the one declared here. All elements are optional and all roots non-strict. Extra
 * device fields such as range or supported are therefore dropped on read, and null fields are left
 * out on write.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetAudioCodecInfoContent {
    @Element(name = "channel", required = false)
    private Channel channel;

    public SetAudioCodecInfoContent(Channel channel) {
        this.channel = channel;
    }

    public SetAudioCodecInfoContent() {
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "audioformat", required = false)
        public Audioformat audioformat;
        @Element(name = "id", required = false)
        private String id;

        public Channel(String id) {
            this.id = id;
        }

        public Channel() {
        }

        public Audioformat getAudioformat() {
            return audioformat;
        }

        public String getId() {
            return id;
        }

        public void setAudioformat(Audioformat audioformat) {
            this.audioformat = audioformat;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds only value; because of strict = false, a range element in incoming XML is skipped
     * rather than rejected.
     */
    @Root(name = "alarmaudiovolume", strict = false)
    public static class AlarmAudioVolume {
        @Element(name = "value", required = false)
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "newoutvolume", strict = false)
    public static class Newoutvolume {
        @Element(name = "value", required = false)
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "volume", strict = false)
    public static class Volume {
        @Element(name = "value", required = false)
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "input", strict = false)
    public static class Input {
        @Element(name = "value", required = false)
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Maps the currvalue element even though its accessors are named getValue and setValue.
     * Calling setValue therefore changes the currvalue tag, and a value element in incoming XML is
     * ignored.
     */
    @Root(name = "encode", strict = false)
    public static class Encode {
        @Element(name = "currvalue", required = false)
        private String currvalue;

        public String getValue() {
            return currvalue;
        }

        public void setValue(String currvalue) {
            this.currvalue = currvalue;
        }
    }

    /**
     * Keeps range and value like its counterpart in SetAudioCodecContent. Audioformat below is
     * typed with that counterpart, so edits to this class do not change the maxoutvolume element
     * it reads or writes.
     */
    @Root(name = "maxoutvolume", strict = false)
    public static class Maxoutvolume implements Serializable{
        @Element(name = "range", required = false)
        private String range;
        @Element(name = "value", required = false)
        private String value;

        public String getRange() {
            return range;
        }

        public String getValue() {
            return value;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "audioformat", strict = false)
    public static class Audioformat {

        public Audioformat() {
        }

        /**
         * Leaves alarmaudiovolume and maxoutvolume null, so those two elements are omitted on
         * write unless they are set afterwards.
         */
        public Audioformat(Encode encode, Input input, Volume volume, String noisereduce, Newoutvolume newoutvolume) {
            this.encode = encode;
            this.input = input;
            this.volume = volume;
            this.noisereduce = noisereduce;
            this.newoutvolume = newoutvolume;
        }

        @Element(name = "alarmaudiovolume", required = false)
        private AlarmAudioVolume alarmaudiovolume;
        /**
         * Typed as SetAudioCodecContent.Maxoutvolume, so this element follows that class's range
         * and value fields, and an instance taken from the other content model can be assigned
         * here directly.
         */
        @Element(name = "maxoutvolume", required = false)
        private SetAudioCodecContent.Maxoutvolume maxoutvolume;
        @Element(name = "encode", required = false)
        private Encode encode;
        @Element(name = "input", required = false)
        private Input input;
        @Element(name = "volume", required = false)
        private Volume volume;
        @Element(name = "noisereduce", required = false)
        private String noisereduce;
        @Element(name = "newoutvolume", required = false)
        private Newoutvolume newoutvolume;

        public AlarmAudioVolume getAlarmaudiovolume() {
            return alarmaudiovolume;
        }

        public Encode getEncode() {
            return encode;
        }

        public Input getInput() {
            return input;
        }

        public SetAudioCodecContent.Maxoutvolume getMaxoutvolume() {
            return maxoutvolume;
        }

        public Newoutvolume getNewoutvolume() {
            return newoutvolume;
        }

        public String getNoisereduce() {
            return noisereduce;
        }

        public Volume getVolume() {
            return volume;
        }

        public void setAlarmaudiovolume(AlarmAudioVolume alarmaudiovolume) {
            this.alarmaudiovolume = alarmaudiovolume;
        }

        public void setEncode(Encode encode) {
            this.encode = encode;
        }

        public void setInput(Input input) {
            this.input = input;
        }

        public void setMaxoutvolume(SetAudioCodecContent.Maxoutvolume maxoutvolume) {
            this.maxoutvolume = maxoutvolume;
        }

        public void setNewoutvolume(Newoutvolume newoutvolume) {
            this.newoutvolume = newoutvolume;
        }

        public void setNoisereduce(String noisereduce) {
            this.noisereduce = noisereduce;
        }

        public void setVolume(Volume volume) {
            this.volume = volume;
        }
    }
}
