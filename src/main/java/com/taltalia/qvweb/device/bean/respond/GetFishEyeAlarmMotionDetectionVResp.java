/*
 * Reads an envelope → body → content reply of channel elements. Each channel holds a
 * motiondetection block whose region gives a row count, a column count and a list of data strings.
 * convertToQvAlarmMotionDetectionVInfo flattens the first channel of that tree into a
 * QvAlarmMotionDetectionVInfo. All elements are optional, and the converter returns null when
 * error is non-zero or when any link it checks is missing.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetFishEyeAlarmMotionDetectionVResp {
    /**
     * Optional, so an envelope without a body still parses and leaves this null, and the converter
     * then returns null.
     */
    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * The element name comes from the field name. An absent error leaves 0, which the
         * converter treats as success.
         */
        @Element(required = false)
        private int error;
        @Element(required = false)
        private Content content;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            /**
             * inline = true makes each channel element directly under content an entry, with no
             * wrapping list element. When no channel elements are present, the field stays null.
             */
            @ElementList(inline = true, required = false)
            private List<Channel> channel;

            public List<Channel> getChannel() {
                return channel;
            }

            public void setChannel(List<Channel> channel) {
                this.channel = channel;
            }

            @Root(name = "channel", strict = false)
            public static class Channel {
                @Element(required = false)
                private int id;

                @Element(name = "motiondetection", required = false)
                private Motiondetection motiondetection;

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
                     * Parsed from the element text as a boolean, so only the text true, in any
                     * letter case, gives true, and 1 reads as false. pedsenable, by contrast,
                     * stays an int and is passed on as such.
                     */
                    @Element(required = false)
                    private boolean enabled;
                    @Element(required = false)
                    private int sensitivity;
                    @Element(required = false)
                    private int pedsenable;
                    @Element(required = false)
                    private Region region;

                    public int getPedsenable() {
                        return pedsenable;
                    }

                    public Region getRegion() {
                        return region;
                    }

                    public int getSensitivity() {
                        return sensitivity;
                    }

                    public boolean isEnabled() {
                        return enabled;
                    }

                    public void setEnabled(boolean enabled) {
                        this.enabled = enabled;
                    }

                    public void setPedsenable(int pedsenable) {
                        this.pedsenable = pedsenable;
                    }

                    public void setRegion(Region region) {
                        this.region = region;
                    }

                    public void setSensitivity(int sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    @Root(name = "region", strict = false)
                    public static class Region {
                        /**
                         * rownum and colnum default to 0 when absent. Nothing here checks them
                         * against the number of data strings.
                         */
                        @Element(required = false)
                        private int rownum;
                        @Element(required = false)
                        private int colnum;
                        @Element(required = false)
                        private Datalist datalist;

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
                             * entry = "data" names each repeated child, and inline = true places
                             * those children straight under datalist. Each element's text is kept
                             * as a raw String, in document order.
                             */
                            @ElementList(inline = true, entry = "data", required = false)
                            private List<String> data;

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
    }

    /**
     * Checks the chain from body down to the first channel's motiondetection and returns null if
     * error is non-zero or any checked link is missing. Otherwise it fills in region values,
     * falling back to defaults for any part of the region that is missing.
     */
    public QvAlarmMotionDetectionVInfo convertToQvAlarmMotionDetectionVInfo() {
        // The || chain short-circuits left to right, so each later getter runs only after the
        // earlier links are known to be non-null. Reordering these tests would risk a
        // NullPointerException.
        if (getBody() == null
                || getBody().getError() != 0
                || getBody().getContent() == null
                || getBody().getContent().getChannel() == null
                || getBody().getContent().getChannel().get(0).getMotiondetection() == null) {
            return null;
        }
        // Only the channel at index 0 is read; any further channel entries in the reply are
        // ignored.
        Body.Content.Channel channel = getBody().getContent().getChannel().get(0);
        Body.Content.Channel.Motiondetection motiondetection = channel.getMotiondetection();
        // Defaults used when region is absent are 0 rows, 0 columns and a null list. A region
        // without a datalist keeps its counts, so rownum 18 and colnum 22 with no datalist give
        // (18, 22, null).
        int rowNum = 0;
        int colNum = 0;
        List<String> regionList = null;
        Body.Content.Channel.Motiondetection.Region region = motiondetection.getRegion();
        if (region != null) {
            rowNum = region.getRownum();
            colNum = region.getColnum();
            if (region.getDatalist() != null) {
                regionList = region.getDatalist().getData();
            }
        }
        // Arguments are passed in the order id, enabled, sensitivity, pedsenable, rows, columns,
        // data list. Keep this order in step with the entity constructor's parameters.
        return new QvAlarmMotionDetectionVInfo(channel.getId(), motiondetection.isEnabled(), motiondetection.getSensitivity(),
                motiondetection.getPedsenable(), rowNum, colNum, regionList);
    }
}
