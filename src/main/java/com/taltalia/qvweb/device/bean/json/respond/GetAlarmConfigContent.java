/*
 * Holds an alarm configuration reply for one alarm type and channel count, with the channel
 * settings nested under config and then channel. Every value is a boxed Integer, a String or a
 * list, so anything unset stays null instead of zero, and callers must check before unboxing.
 * Getters hand back the stored objects and lists themselves, so edits made through them change
 * this object. The schedule list reuses the schedule type nested in GetDevicePIRConfigContent
 * rather than defining its own.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetAlarmConfigContent {

    /**
     * alarmtype and channelnum sit at the top level, outside config, and are null when never set.
     */
    private Integer alarmtype;
    private Integer channelnum;
    /**
     * Channel settings are reached only through config and then channel, so either step may be
     * null when no config was set.
     */
    private ConfigBean config;

    public Integer getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(Integer alarmtype) {
        this.alarmtype = alarmtype;
    }

    public Integer getChannelnum() {
        return channelnum;
    }

    public void setChannelnum(Integer channelnum) {
        this.channelnum = channelnum;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Wraps a single channel object rather than a list, so one instance carries settings for one
     * channel.
     */
    public static class ConfigBean {

        private ChannelBean channel;

        public ChannelBean getChannel() {
            return channel;
        }

        public void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        /**
         * Flat numeric switches for the channel plus nested interval, smart filter, level list,
         * region and schedule parts; each stays null until set.
         */
        public static class ChannelBean {

            /**
             * The enabled-style fields are Integer rather than boolean, so they carry whatever
             * number they are given, and null when absent.
             */
            private Integer alarmlight_enabled;
            private Integer enabled;
            private Integer id;
            private IntervalBean interval;
            /**
             * max_sensitivity and sensitivity are separate fields; setSensitivity stores any value
             * with no check against the maximum.
             */
            private Integer max_sensitivity;
            private Integer move_enabled;
            private Integer only_track;
            private Integer pet_tracking_enabled;
            private Integer record_enabled;
            private Integer record_latch;
            private SmartFilterBean smart_filter;
            private Integer whistle_enabled;
            /**
             * levellist holds id and value pairs and may be null or empty; callers must handle
             * both cases.
             */
            private List<LevellistBean> levellist;
            private RegionBean region;
            /**
             * Uses the schedule entry type from GetDevicePIRConfigContent, so any change to that
             * class changes what this field holds.
             */
            private List<GetDevicePIRConfigContent.ScheduleBean> schedule;
            /**
             * schedule_mode is a free String; no set of allowed values is checked here.
             */
            private String schedule_mode;
            private Integer sensitivity;

            public Integer getAlarmlight_enabled() {
                return alarmlight_enabled;
            }

            public void setAlarmlight_enabled(Integer alarmlight_enabled) {
                this.alarmlight_enabled = alarmlight_enabled;
            }

            public Integer getEnabled() {
                return enabled;
            }

            public void setEnabled(Integer enabled) {
                this.enabled = enabled;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public IntervalBean getInterval() {
                return interval;
            }

            public void setInterval(IntervalBean interval) {
                this.interval = interval;
            }

            public Integer getMax_sensitivity() {
                return max_sensitivity;
            }

            public void setMax_sensitivity(Integer max_sensitivity) {
                this.max_sensitivity = max_sensitivity;
            }

            public Integer getMove_enabled() {
                return move_enabled;
            }

            public void setMove_enabled(Integer move_enabled) {
                this.move_enabled = move_enabled;
            }

            public Integer getOnly_track() {
                return only_track;
            }

            public void setOnly_track(Integer only_track) {
                this.only_track = only_track;
            }

            public Integer getPet_tracking_enabled() {
                return pet_tracking_enabled;
            }

            public void setPet_tracking_enabled(Integer pet_tracking_enabled) {
                this.pet_tracking_enabled = pet_tracking_enabled;
            }

            public Integer getRecord_enabled() {
                return record_enabled;
            }

            public void setRecord_enabled(Integer record_enabled) {
                this.record_enabled = record_enabled;
            }

            public Integer getRecord_latch() {
                return record_latch;
            }

            public void setRecord_latch(Integer record_latch) {
                this.record_latch = record_latch;
            }

            public SmartFilterBean getSmart_filter() {
                return smart_filter;
            }

            public void setSmart_filter(SmartFilterBean smart_filter) {
                this.smart_filter = smart_filter;
            }

            public Integer getWhistle_enabled() {
                return whistle_enabled;
            }

            public List<LevellistBean> getLevellist() {
                return levellist;
            }

            public RegionBean getRegion() {
                return region;
            }

            public List<GetDevicePIRConfigContent.ScheduleBean> getSchedule() {
                return schedule;
            }

            public String getSchedule_mode() {
                return schedule_mode;
            }

            public Integer getSensitivity() {
                return sensitivity;
            }

            public void setWhistle_enabled(Integer whistle_enabled) {
                this.whistle_enabled = whistle_enabled;
            }

            public void setLevellist(List<LevellistBean> levellist) {
                this.levellist = levellist;
            }

            public void setRegion(RegionBean region) {
                this.region = region;
            }

            public void setSchedule(List<GetDevicePIRConfigContent.ScheduleBean> schedule) {
                this.schedule = schedule;
            }

            public void setSchedule_mode(String schedule_mode) {
                this.schedule_mode = schedule_mode;
            }

            public void setSensitivity(Integer sensitivity) {
                this.sensitivity = sensitivity;
            }

            /**
             * A range list and a single value; nothing here checks how many numbers range holds or
             * whether value falls inside it.
             */
            public static class IntervalBean {

                private List<Integer> range;
                private Integer value;

                public List<Integer> getRange() {
                    return range;
                }

                public void setRange(List<Integer> range) {
                    this.range = range;
                }

                public Integer getValue() {
                    return value;
                }

                public void setValue(Integer value) {
                    this.value = value;
                }
            }

            /**
             * Four separate Integer switches, one per kind named by its field; each is null when
             * that kind was never set.
             */
            public static class SmartFilterBean {

                private Integer bike;
                private Integer peds;
                private Integer pet;
                private Integer vehc;

                public Integer getBike() {
                    return bike;
                }

                public void setBike(Integer bike) {
                    this.bike = bike;
                }

                public Integer getPeds() {
                    return peds;
                }

                public void setPeds(Integer peds) {
                    this.peds = peds;
                }

                public Integer getPet() {
                    return pet;
                }

                public void setPet(Integer pet) {
                    this.pet = pet;
                }

                public Integer getVehc() {
                    return vehc;
                }

                public void setVehc(Integer vehc) {
                    this.vehc = vehc;
                }
            }

            /**
             * One id and value pair; the enclosing list is stored as given, so duplicate ids are
             * not detected.
             */
            public static class LevellistBean {

                private Integer id;
                private Integer value;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public Integer getValue() {
                    return value;
                }

                public void setValue(Integer value) {
                    this.value = value;
                }
            }

            /**
             * colnum and rownum are stored independently of datalist; nothing here checks that the
             * list size matches them.
             */
            public static class RegionBean {

                private Integer colnum;
                private Integer rownum;
                private List<DatalistBean> datalist;

                public Integer getColnum() {
                    return colnum;
                }

                public void setColnum(Integer colnum) {
                    this.colnum = colnum;
                }

                public Integer getRownum() {
                    return rownum;
                }

                public void setRownum(Integer rownum) {
                    this.rownum = rownum;
                }

                public List<DatalistBean> getDatalist() {
                    return datalist;
                }

                public void setDatalist(List<DatalistBean> datalist) {
                    this.datalist = datalist;
                }

                /**
                 * Wraps one string as data; the no-argument constructor leaves it null, and the
                 * other sets it directly so a list can be built from plain strings.
                 */
                public static class DatalistBean {

                    private String data;

                    public DatalistBean(){

                    }

                    public DatalistBean(String data){
                        this.data = data;
                    }

                    public String getData() {
                        return data;
                    }

                    public void setData(String data) {
                        this.data = data;
                    }
                }
            }
        }
    }
}
