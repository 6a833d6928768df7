/*
 * Builds the XML request body that sets the full motion detection configuration of one channel
 * from a stored settings object. The constructor reads that object once and assembles the tree
 * bottom-up: region data strings into Datalist, Datalist plus grid size into Region, Region plus
 * the core flags into Motiondetection, and finally the channel number plus Motiondetection into
 * Channel. Optional extras such as the schedules and object-size bounds are copied through setters
 * after construction, and Simple XML leaves out any that are null. Primitive fields are always
 * written, so their defaults reach the device when unset.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 设置通道的移动侦测配置
 * {@link QvAlarmMotionDetectionVInfo}
 */
@Root(name = "content", strict = false)
public class SetAlarmMotionDetectionVContent {

    /**
     * Stays null when the constructor receives null, giving a content element with no children.
     */
    @Element(required = false)
    private Channel channel;

    public SetAlarmMotionDetectionVContent(QvAlarmMotionDetectionVInfo motionDetectionVInfo) {
        if (motionDetectionVInfo == null) {
            return;
        }
        // The list returned by getRegionDataList is stored in Datalist without copying, and each
        // string in it becomes one data element.
        Channel.Motiondetection.Region.Datalist datalist = new Channel.Motiondetection.Region.Datalist(motionDetectionVInfo.getRegionDataList());
        Channel.Motiondetection.Region region = new Channel.Motiondetection.Region(motionDetectionVInfo.getRegionRowNum(), motionDetectionVInfo.getRegionColNum(), datalist);
        // Normalises the pedestrian value: null or -1 both become 0, and any other value passes
        // through. Example: -1 gives 0, 1 gives 1. The Motiondetection constructor takes an int,
        // so checking for null first keeps a null from being unboxed into a NullPointerException.
        int tempPeds = (motionDetectionVInfo.getPedsEnable() == null || motionDetectionVInfo.getPedsEnable() == -1) ? 0 : motionDetectionVInfo.getPedsEnable();
        Channel.Motiondetection motionDetection = new Channel.Motiondetection(motionDetectionVInfo.isEnabled(), motionDetectionVInfo.getSensitivity(), tempPeds, region);
        // These Integer and nested-object values are stored unchanged, null included. A null one
        // makes Simple XML omit the matching element.
        motionDetection.setBycyenable(motionDetectionVInfo.getBycyenable());
        motionDetection.setSupportppexpand(motionDetectionVInfo.getSupportppexpand());
        // Stores the same normalised value the constructor already received, so the field ends up
        // as tempPeds either way.
        motionDetection.setPedsenable(tempPeds);
        motionDetection.setVehcenable(motionDetectionVInfo.getVehcenable());
        motionDetection.setRedblueschedule(motionDetectionVInfo.getRedblueschedule());
        motionDetection.setWhistleschedule(motionDetectionVInfo.getWhistleschedule());
        motionDetection.setObjsens(motionDetectionVInfo.getObjsens());
        motionDetection.setObjvalid(motionDetectionVInfo.getObjvalid());
        motionDetection.setObjmin(motionDetectionVInfo.getObjmin());
        motionDetection.setObjmax(motionDetectionVInfo.getObjmax());

        // The channel id comes from the channel number of the settings object, not from a separate
        // argument.
        channel = new Channel(motionDetectionVInfo.getChannelNo(), motionDetection);
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private int id;

        @Element(required = false)
        private Motiondetection motiondetection;

        public Channel(int id, Motiondetection motiondetection) {
            this.id = id;
            this.motiondetection = motiondetection;
        }

        public Channel() { }

        public int getId() {
            return id;
        }

        public Motiondetection getMotiondetection() {
            return motiondetection;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMotiondetection(Motiondetection motiondetection) {
            this.motiondetection = motiondetection;
        }

        @Root(name = "motiondetection", strict = false)
        public static class Motiondetection {

            /**
             * The enabled, sensitivity and pedsenable fields are primitives and are always
             * serialized. The boxed fields below are written only when non-null.
             */
            @Element(required = false)
            private boolean enabled;

            @Element(required = false)
            private int sensitivity;

            @Element(required = false)
            private int pedsenable;

            @Element(required = false)
            private Integer bycyenable;

            @Element(required = false)
            private Integer supportppexpand;

            @Element(required = false)
            private Integer vehcenable;

            @Element(required = false)
            private Integer redblueschedule;

            @Element(required = false)
            private Integer whistleschedule;

            @Element(name = "objsens", required = false)
            private Integer objsens;

            /**
             * Objvalid, Objmin and Objmax hold their values as strings, which are passed through
             * without parsing or range checks.
             */
            @Element(name = "objvalid", required = false)
            private Objvalid objvalid;

            @Element(name = "objmin", required = false)
            private Objmin objmin;

            @Element(name = "objmax", required = false)
            private Objmax objmax;

            @Element(required = false)
            private Region region;

            /**
             * Takes only the core fields; every boxed field and object bound starts as null until
             * its setter runs.
             */
            public Motiondetection(boolean enabled, int sensitivity, int pedsenable, Region region) {
                this.enabled = enabled;
                this.sensitivity = sensitivity;
                this.pedsenable = pedsenable;
                this.region = region;
            }

            public Motiondetection() { }

            public Integer getBycyenable() {
                return bycyenable;
            }

            public Objmax getObjmax() {
                return objmax;
            }

            public Objmin getObjmin() {
                return objmin;
            }

            public Integer getObjsens() {
                return objsens;
            }

            public Objvalid getObjvalid() {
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

            public void setObjmax(Objmax objmax) {
                this.objmax = objmax;
            }

            public void setObjmin(Objmin objmin) {
                this.objmin = objmin;
            }

            public void setObjsens(Integer objsens) {
                this.objsens = objsens;
            }

            public void setObjvalid(Objvalid objvalid) {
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

            @Root(name = "objvalid", strict = false)
            public static class Objvalid {

                @Element(name = "sup", required = false)
                private String sup;

                @Element(name = "value", required = false)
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
             * The left and right values are written as separate child elements under objmin, and
             * Objmax uses the same layout.
             */
            @Root(name = "objmin", strict = false)
            public static class Objmin {

                @Element(name = "left", required = false)
                private String left;

                @Element(name = "right", required = false)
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

                @Element(name = "left", required = false)
                private String left;

                @Element(name = "right", required = false)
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

            @Root(name = "region", strict = false)
            public static class Region {

                /**
                 * The grid dimensions are written as given, independent of how many data strings
                 * the Datalist holds.
                 */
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

                public Region() { }

                public int getColnum() {
                    return colnum;
                }

                public Datalist getDatalist() {
                    return datalist;
                }

                public int getRownum() {
                    return rownum;
                }

                public void setColnum(int colnum) {
                    this.colnum = colnum;
                }

                public void setDatalist(Datalist datalist) {
                    this.datalist = datalist;
                }

                public void setRownum(int rownum) {
                    this.rownum = rownum;
                }

                @Root(name = "datalist", strict = false)
                public static class Datalist {

                    /**
                     * Inline list: each string becomes its own data element directly inside
                     * datalist, with no extra wrapper. Example: a list of three strings yields
                     * three data elements in list order, and a null list yields an empty datalist
                     * element.
                     */
                    @ElementList(entry = "data", inline = true, required = false)
                    private List<String> data;

                    public Datalist(List<String> data) {
                        this.data = data;
                    }

                    public Datalist() { }

                    public List<String> getData() {
                        return data;
                    }

                    public void setData(List<String> data) {
                        this.data = data;
                    }
                }
            }
        }
    }
}
