/*
 * Models an XML request body rooted at content for the Simple XML framework. The body holds one
 * channel, which carries an id and an audioformat block. Audioformat groups encode, input, volume
 * and three other range/value volume elements, plus a plain noisereduce string. Every leaf is kept
 * as a String, so no parsing or range checking happens here. All elements are optional and every
 * root is non-strict: on read, absent elements leave fields null and unknown elements are skipped;
 * on write, null fields produce no element. Every class implements Serializable, so a built object
 * graph can also pass through Java serialization.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader ignore elements in incoming XML that have no matching field
 * here, instead of failing on them.
 */
@Root(name = "content", strict = false)
public class SetAudioCodecContent implements Serializable {
    /**
     * Stays null until set, so a content built with the no-arg constructor is written with no
     * channel child.
     */
    @Element(name = "channel", required = false)
    private Channel channel;

    public SetAudioCodecContent(Channel channel) {
        this.channel = channel;
    }

    /**
     * Simple XML needs this constructor to create the object reflectively before it fills the
     * fields on read.
     */
    public SetAudioCodecContent() {
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel implements Serializable{
        /**
         * The field is public but still annotated; Simple reads annotated fields whatever their
         * visibility, so direct access and the getter and setter all touch the same mapped value.
         */
        @Element(name = "audioformat", required = false)
        public Audioformat audioformat;
        @Element(name = "id", required = false)
        private String id;

        /**
         * Sets only the id; audioformat stays null until assigned, so a Channel built this way is
         * written with just an id element.
         */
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
     * AlarmAudioVolume, Maxoutvolume, Newoutvolume and Volume each hold the same range/value pair
     * of strings under different tag names, so each class maps its own element.
     */
    @Root(name = "alarmaudiovolume", strict = false)
    public static class AlarmAudioVolume implements Serializable{
        /**
         * Both strings pass through verbatim; nothing checks that value lies inside range.
         */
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

    @Root(name = "newoutvolume", strict = false)
    public static class Newoutvolume implements Serializable{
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

    @Root(name = "volume", strict = false)
    public static class Volume implements Serializable{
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

    @Root(name = "input", strict = false)
    public static class Input implements Serializable{
        @Element(name = "supported", required = false)
        private String supported;
        @Element(name = "value", required = false)
        private String value;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * currvalue, supported and value are three independent strings; setting one does not update
     * the others.
     */
    @Root(name = "encode", strict = false)
    public static class Encode implements Serializable{
        @Element(name = "currvalue", required = false)
        private String currvalue;
        @Element(name = "supported", required = false)
        private String supported;
        @Element(name = "value", required = false)
        private String value;

        public String getCurrvalue() {
            return currvalue;
        }

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setCurrvalue(String currvalue) {
            this.currvalue = currvalue;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "audioformat", strict = false)
    public static class Audioformat implements Serializable{

        public Audioformat() {
        }

        /**
         * Sets five of the seven fields; alarmaudiovolume and maxoutvolume stay null, so an object
         * from this constructor is written without those two elements unless their setters are
         * called afterwards.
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
        @Element(name = "maxoutvolume", required = false)
        private Maxoutvolume maxoutvolume;
        @Element(name = "encode", required = false)
        private Encode encode;
        @Element(name = "input", required = false)
        private Input input;
        @Element(name = "volume", required = false)
        private Volume volume;
        /**
         * A plain text element rather than a nested object, so it has no range or value children.
         */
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

        public Maxoutvolume getMaxoutvolume() {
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

        public void setMaxoutvolume(Maxoutvolume maxoutvolume) {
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
