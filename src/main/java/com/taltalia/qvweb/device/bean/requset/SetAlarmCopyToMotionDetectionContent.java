/*
 * Builds the XML body that copies one motion-detection configuration to several channels. The
 * constructor reads a QvAlarmMotionDetectionVInfo and builds a region from its row count, column
 * count and data strings. It then builds a single Motiondetection from the flags, sensitivity,
 * schedules and object limits, and adds one Channel per id string, each Channel pointing at that
 * same Motiondetection. The channel list is written inline, so each channel element sits directly
 * under content.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetAlarmCopyToMotionDetectionContent {
    /**
     * Inline list with the entry name channel, so there is no wrapper element and each item
     * becomes one channel element. It stays null when the constructor gets a null motionDetection,
     * and a null list is left out of the output.
     */
    @ElementList(required = false, inline = true, entry = "channel")
    private List<Channel> channel;

    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    /**
     * When motionDetection is non-null, channelList must be non-null and each entry must parse as
     * an int, otherwise a NumberFormatException stops construction; a null motionDetection skips
     * all work and ignores channelList. Example: channelList ["1", "4"] yields two channel
     * elements, with id 1 and id 4, carrying identical motiondetection blocks.
     */
    public SetAlarmCopyToMotionDetectionContent(QvAlarmMotionDetectionVInfo motionDetection, List<String> channelList) {
        if (motionDetection != null) {
            // The region's data strings are passed through as given, and each one becomes a data
            // element.
            Channel.Motiondetection.Region.Datalist datalist = new Channel.Motiondetection.Region.Datalist(motionDetection.getRegionDataList());
            Channel.Motiondetection.Region region = new Channel.Motiondetection.Region(motionDetection.getRegionRowNum(), motionDetection.getRegionColNum(), datalist);

            // a missing or -1 value is sent as 0
            int pedsenableValue;
            // Example: a getPedsEnable() value of 2 passes through as 2, while null and -1 both
            // become 0.
            if (motionDetection.getPedsEnable() == null || motionDetection.getPedsEnable() == -1) pedsenableValue = 0;
            else pedsenableValue = motionDetection.getPedsEnable();

            // Enabled, sensitivity, pedsenable and region go through the constructor, and the
            // setters below copy the remaining optional values; any of those that come back null
            // are left out of the XML because the fields are boxed.
            Channel.Motiondetection motiondetectionEntity = new Channel.Motiondetection(motionDetection.isEnabled(), motionDetection.getSensitivity(), pedsenableValue, region);
            motiondetectionEntity.setBycyenable(motionDetection.getBycyenable());
            motiondetectionEntity.setSupportppexpand(motionDetection.getSupportppexpand());
            // Stores the same normalized value the constructor already set, so the field ends as 0
            // for null or -1 either way.
            motiondetectionEntity.setPedsenable(pedsenableValue);
            motiondetectionEntity.setVehcenable(motionDetection.getVehcenable());
            motiondetectionEntity.setRedblueschedule(motionDetection.getRedblueschedule());
            motiondetectionEntity.setWhistleschedule(motionDetection.getWhistleschedule());
            motiondetectionEntity.setObjsens(motionDetection.getObjsens());
            motiondetectionEntity.setObjvalid(motionDetection.getObjvalid());
            motiondetectionEntity.setObjmin(motionDetection.getObjmin());
            motiondetectionEntity.setObjmax(motionDetection.getObjmax());

            // Creates and empties the list before the loop, so it ends with exactly one Channel
            // per channelList entry, in channelList order.
            if (channel == null) {
                channel = new ArrayList<>();
            }
            channel.clear();
            for (int i = 0; i < channelList.size(); i++) {
                String channelId = channelList.get(i);
                // Every Channel shares the one motiondetectionEntity instance, so a later change
                // made through any channel shows up in all of them.
                Channel channelEntity = new Channel(Integer.parseInt(channelId), motiondetectionEntity);
                channel.add(channelEntity);
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * A primitive, so an id of 0 is still written when the no-argument constructor is used and
         * no id is set.
         */
        @Element(required = false)
        private int id;

        @Element(required = false)
        private Motiondetection motiondetection;

        /**
         * Stores the given Motiondetection by reference; the outer constructor passes the same
         * instance for every channel.
         */
        public Channel(int id, Motiondetection motiondetection) {
            this.id = id;
            this.motiondetection = motiondetection;
        }

        /**
         * Lets the XML reader create an instance before it fills the fields.
         */
        public Channel() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Motiondetection getMotiondetection() {
            return motiondetection;
        }

        public void setMotiondetection(Motiondetection motiondetection) {
            this.motiondetection = motiondetection;
        }

        /**
         * One motion-detection block. The primitives enabled, sensitivity and pedsenable are
         * always written, while boxed fields and nested objects are written only when non-null.
         */
        @Root(name = "motiondetection", strict = false)
        public static class Motiondetection {
            @Element(required = false)
            private boolean enabled;

            @Element(required = false)
            private int sensitivity;

            /**
             * The outer constructor normalizes this to 0 when the source gives null or -1.
             */
            @Element(required = false)
            private int pedsenable;

            @Element(required = false)
            private Region region;

            @Element(required = false)
            private Integer bycyenable;

            @Element(required = false)
            private Integer redblueschedule;

            @Element(required = false)
            private Integer whistleschedule;

            @Element(required = false)
            private Integer vehcenable;

            @Element(required = false)
            private Integer supportppexpand;

            @Element(name = "objsens",required = false)
            private Integer objsens;

            /**
             * These three fields use the classes nested in SetAlarmMotionDetectionVContent, so
             * changing this file's Objvalid, Objmin or Objmax has no effect on these elements.
             */
            @Element(name = "objvalid",required = false)
            private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid objvalid;

            @Element(name = "objmin",required = false)
            private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin objmin;

            @Element(name = "objmax",required = false)
            private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax objmax;

            public Motiondetection() {
            }

            /**
             * Takes only the four core values; the optional boxed fields stay null until their
             * setters are called.
             */
            public Motiondetection(boolean enabled, int sensitivity, int pedsenable, Region region) {
                this.enabled = enabled;
                this.sensitivity = sensitivity;
                this.pedsenable = pedsenable;
                this.region = region;
            }

            public Integer getBycyenable() {
                return bycyenable;
            }

            public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax getObjmax() {
                return objmax;
            }

            public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin getObjmin() {
                return objmin;
            }

            public Integer getObjsens() {
                return objsens;
            }

            public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid getObjvalid() {
                return objvalid;
            }

            public int getPedsenable() {
                return pedsenable;
            }

            public Integer getRedblueschedule() {
                return redblueschedule;
            }

            public Region getRegion() {
                return region;
            }

            public int getSensitivity() {
                return sensitivity;
            }

            public Integer getSupportppexpand() {
                return supportppexpand;
            }

            public Integer getVehcenable() {
                return vehcenable;
            }

            public Integer getWhistleschedule() {
                return whistleschedule;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setBycyenable(Integer bycyenable) {
                this.bycyenable = bycyenable;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setObjmax(SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax objmax) {
                this.objmax = objmax;
            }

            public void setObjmin(SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin objmin) {
                this.objmin = objmin;
            }

            public void setObjsens(Integer objsens) {
                this.objsens = objsens;
            }

            public void setObjvalid(SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid objvalid) {
                this.objvalid = objvalid;
            }

            public void setPedsenable(int pedsenable) {
                this.pedsenable = pedsenable;
            }

            public void setRedblueschedule(Integer redblueschedule) {
                this.redblueschedule = redblueschedule;
            }

            public void setRegion(Region region) {
                this.region = region;
            }

            public void setSensitivity(int sensitivity) {
                this.sensitivity = sensitivity;
            }

            public void setSupportppexpand(Integer supportppexpand) {
                this.supportppexpand = supportppexpand;
            }

            public void setVehcenable(Integer vehcenable) {
                this.vehcenable = vehcenable;
            }

            public void setWhistleschedule(Integer whistleschedule) {
                this.whistleschedule = whistleschedule;
            }

            /**
             * Describes a grid of rownum rows by colnum columns, plus the data strings in
             * datalist. Example: a source with 18 rows and 22 columns is written as rownum 18 and
             * colnum 22, with its data list unchanged.
             */
            @Root(name = "region", strict = false)
            public static class Region {
                @Element(required = false)
                private int rownum;

                @Element(required = false)
                private int colnum;

                @Element(required = false)
                private Datalist datalist;

                public Region(int rownum, int colnum, Datalist datalist) {
                    this.rownum = rownum;
                    this.colnum = colnum;
                    this.datalist = datalist;
                }

                public Region() {

                }

                public int getRownum() {
                    return rownum;
                }

                public void setRownum(int rownum) {
                    this.rownum = rownum;
                }

                public int getColnum() {
                    return colnum;
                }

                public void setColnum(int colnum) {
                    this.colnum = colnum;
                }

                public Datalist getDatalist() {
                    return datalist;
                }

                public void setDatalist(Datalist datalist) {
                    this.datalist = datalist;
                }

                @Root(name = "datalist", strict = false)
                public static class Datalist {
                    /**
                     * Inline list with the entry name data, so each string becomes its own data
                     * element directly inside datalist, and a null list writes no data elements.
                     */
                    @ElementList(required = false, inline = true, entry = "data")
                    private List<String> data;

                    /**
                     * Keeps the caller's list reference rather than copying it, so later changes
                     * to that list show up in the output.
                     */
                    public Datalist(List<String> data) {
                        this.data = data;
                    }

                    public Datalist() {
                    }

                    public List<String> getData() {
                        return data;
                    }

                    public void setData(List<String> data) {
                        this.data = data;
                    }
                }
            }

            /**
             * A string pair written as the sup and value child elements of objvalid.
             */
            @Root(name = "objvalid", strict = false)
            public static class Objvalid {
                @Element(name = "sup",required = false)
                private String sup;

                @Element(name = "value",required = false)
                private String value;

                public String getSup() {
                    return sup;
                }

                public String getValue() {
                    return value;
                }

                public void setSup(String sup) {
                    this.sup = sup;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Left and right bounds as strings, written as child elements of objmin; Objmax below
             * has the same shape under objmax.
             */
            @Root(name = "objmin", strict = false)
            public static class Objmin {
                @Element(name = "left",required = false)
                private String left;

                @Element(name = "right",required = false)
                private String right;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public void setLeft(String left) {
                    this.left = left;
                }

                public void setRight(String right) {
                    this.right = right;
                }
            }

            @Root(name = "objmax", strict = false)
            public static class Objmax {
                @Element(name = "left",required = false)
                private String left;

                @Element(name = "right",required = false)
                private String right;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public void setLeft(String left) {
                    this.left = left;
                }

                public void setRight(String right) {
                    this.right = right;
                }
            }
        }
    }
}
