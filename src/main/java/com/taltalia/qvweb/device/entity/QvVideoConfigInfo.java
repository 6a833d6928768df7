/*
 * Models the video encoding settings of a device as a tree: a list of Channel entries, each with
 * main, sub, third and alarm Stream slots. Each Stream holds an audio flag, an h264plus flag, a
 * grey flag and a VideoFormat. VideoFormat gathers the leaf settings, most of which pair a current
 * value with a supported string or a range, all kept as text. The leaves are fixed once built,
 * while Channel, Stream and the two late VideoFormat parts, onvifSupport and supbc, are filled by
 * setters, so a tree is built bottom-up and then attached. No class here has a getter.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvVideoConfigInfo {

    /**
     * Stays null until setChannel is called, and the list is stored as passed.
     */
    private List<QvVideoConfigInfo.Channel> channel;

    public void setChannel(List<QvVideoConfigInfo.Channel> channel) {
        this.channel = channel;
    }

    public static class AudioFormat {

        private boolean enabled;

        public AudioFormat(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Bitrate has the same shape as BitrateControl, Compression, EncodingComplexity, Quality and
     * Resolution: each constructor takes value and then supported, although the fields are
     * declared the other way round.
     */
    public static class Bitrate {

        private String supported;

        private String value;

        public Bitrate(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    public static class BitrateControl {

        private String supported;

        private String value;

        public BitrateControl(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    /**
     * Holds per-resolution bounds as Data entries and is reached from VideoFormat through
     * SefdefBitrate.
     */
    public static class BitrateMode {

        private List<QvVideoConfigInfo.Data> data;

        public BitrateMode(List<QvVideoConfigInfo.Data> data) {
            this.data = data;
        }
    }

    /**
     * Any of the four streams stays null if its setter is not called.
     */
    public static class Channel {

        private QvVideoConfigInfo.Stream alarmstream;

        private String id;

        private QvVideoConfigInfo.Stream mainstream;

        private QvVideoConfigInfo.Stream substream;

        private QvVideoConfigInfo.Stream thirdstream;

        public void setAlarmstream(QvVideoConfigInfo.Stream alarmstream) {
            this.alarmstream = alarmstream;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainstream(QvVideoConfigInfo.Stream mainstream) {
            this.mainstream = mainstream;
        }

        public void setSubstream(QvVideoConfigInfo.Stream substream) {
            this.substream = substream;
        }

        public void setThirdstream(QvVideoConfigInfo.Stream thirdstream) {
            this.thirdstream = thirdstream;
        }
    }

    public static class Compression {

        private String supported;

        private String value;

        public Compression(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    /**
     * Gives min and max bounds for one resolutionid; the strings are not parsed, and nothing
     * checks that min is below max.
     */
    public static class Data {

        private String max;

        private String min;

        private String resolutionid;

        public Data(String resolutionid, String min, String max) {
            this.resolutionid = resolutionid;
            this.min = min;
            this.max = max;
        }
    }

    public static class EncodingComplexity {

        private String supported;

        private String value;

        public EncodingComplexity(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    /**
     * Keeps a value, a range and a max, all as text, and nothing checks that the value fits the
     * range or stays under max.
     */
    public static class Fps {

        private String max;

        private String range;

        private String value;

        public Fps(String value, String range, String max) {
            this.value = value;
            this.range = range;
            this.max = max;
        }
    }

    /**
     * Has a value and a range, but no max or supported part.
     */
    public static class Gop {

        private String range;

        private String value;

        public Gop(String value, String range) {
            this.value = value;
            this.range = range;
        }
    }

    public static class H264plus {

        private boolean enabled;

        public H264plus(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Not passed to the VideoFormat constructor; it is attached later with setOnvifSupport and
     * carries a bitrate range and the supported resolutions.
     */
    public static class OnvifSupport {

        private String bitrateRange;

        private QvVideoConfigInfo.ResoSupport resoSupport;

        public OnvifSupport(String bitrateRange, QvVideoConfigInfo.ResoSupport resoSupport) {
            this.bitrateRange = bitrateRange;
            this.resoSupport = resoSupport;
        }
    }

    public static class Quality {

        private String supported;

        private String value;

        public Quality(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    /**
     * Carries the same three strings as Data, id then min then max, but it is a separate type used
     * only through ResoSupport, so neither can stand in for the other.
     */
    public static class Reso {

        private String id;

        private String max;

        private String min;

        public Reso(String id, String min, String max) {
            this.id = id;
            this.min = min;
            this.max = max;
        }
    }

    public static class ResoSupport {

        private List<QvVideoConfigInfo.Reso> reso;

        public ResoSupport(List<QvVideoConfigInfo.Reso> reso) {
            this.reso = reso;
        }
    }

    public static class Resolution {

        private String supported;

        private String value;

        public Resolution(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    /**
     * Only wraps a BitrateMode, which adds one level between VideoFormat and the Data bounds.
     */
    public static class SefdefBitrate {

        private QvVideoConfigInfo.BitrateMode bitrateMode;

        public SefdefBitrate(QvVideoConfigInfo.BitrateMode bitrateMode) {
            this.bitrateMode = bitrateMode;
        }
    }

    /**
     * greyenabled is a string here, while VideoFormat keeps its own greyenabled as a boolean. The
     * two are set separately and never kept in step.
     */
    public static class Stream {

        private QvVideoConfigInfo.AudioFormat audioformat;

        private String greyenabled;

        private QvVideoConfigInfo.H264plus h264plus;

        private QvVideoConfigInfo.VideoFormat videoformat;

        public void setAudioformat(QvVideoConfigInfo.AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        public void setGreyenabled(String greyenabled) {
            this.greyenabled = greyenabled;
        }

        public void setH264plus(QvVideoConfigInfo.H264plus h264plus) {
            this.h264plus = h264plus;
        }

        public void setVideoformat(QvVideoConfigInfo.VideoFormat videoformat) {
            this.videoformat = videoformat;
        }
    }

    /**
     * Wraps one string and, like onvifSupport, is attached to VideoFormat by a setter rather than
     * by the constructor.
     */
    public static class Supbc {

        private String value;

        public Supbc(String value) {
            this.value = value;
        }
    }

    public static class VideoFormat {

        private QvVideoConfigInfo.Bitrate bitrate;

        private QvVideoConfigInfo.BitrateControl bitrateControl;

        private QvVideoConfigInfo.Compression compression;

        private boolean enabled;

        private QvVideoConfigInfo.EncodingComplexity encodingComplexity;

        private QvVideoConfigInfo.Fps fps;

        private QvVideoConfigInfo.Gop gop;

        private boolean greyenabled;

        private QvVideoConfigInfo.OnvifSupport onvifSupport;

        private QvVideoConfigInfo.Quality quality;

        private QvVideoConfigInfo.Resolution resolution;

        private QvVideoConfigInfo.SefdefBitrate sefdefBitrate;

        private QvVideoConfigInfo.Supbc supbc;

        /**
         * Takes eleven arguments in a fixed order, and enabled and greyenabled are both boolean,
         * so swapping them still compiles. onvifSupport and supbc stay null until their setters
         * run.
         */
        public VideoFormat(boolean enabled, QvVideoConfigInfo.Compression compression, QvVideoConfigInfo.EncodingComplexity encodingComplexity, QvVideoConfigInfo.Resolution resolution, QvVideoConfigInfo.Fps fps, QvVideoConfigInfo.BitrateControl bitrateControl, QvVideoConfigInfo.Quality quality, QvVideoConfigInfo.Bitrate bitrate, QvVideoConfigInfo.SefdefBitrate sefdefBitrate, QvVideoConfigInfo.Gop gop, boolean greyenabled) {
            this.enabled = enabled;
            this.compression = compression;
            this.encodingComplexity = encodingComplexity;
            this.resolution = resolution;
            this.fps = fps;
            this.bitrateControl = bitrateControl;
            this.quality = quality;
            this.bitrate = bitrate;
            this.sefdefBitrate = sefdefBitrate;
            this.gop = gop;
            this.greyenabled = greyenabled;
        }

        public void setOnvifSupport(QvVideoConfigInfo.OnvifSupport onvifSupport) {
            this.onvifSupport = onvifSupport;
        }

        public void setSupbc(QvVideoConfigInfo.Supbc supbc) {
            this.supbc = supbc;
        }
    }
}
