/*
 * Carries one alarm type's settings. The top-level fields are boxed so each can be null, and
 * nested types hold the record, region, schedule, interval and target-filter settings. Schedules
 * come in two shapes: a flat scheduleList where each entry names its weekday, and a dayList where
 * each Day groups its own section entries. Both fields exist side by side. The object has no
 * checks and no defaults except scheduleMode, so every value, list and array is stored exactly as
 * handed in and returned as the same reference.
 */
package com.taltalia.publico.entity;

import java.util.List;

/**
 * Detail settings of one alarm type on one channel: switches, sensitivity, linkage, record,
 * detection region and schedule. Null fields are left out when the config is sent. scheduleMode is
 * 0 all day, 1 daytime, 2 night, 3 custom, and -1 when unknown.
 */
public class QvAlarmConfig {
    /**
     * channelNum, type and id are boxed like the rest, so a config built by either constructor has
     * them null until they are set.
     */
    private Integer channelNum;
    private Integer type;
    private Integer id;
    /**
     * enable, siren and alarmLight are Boolean rather than boolean, so null means not given and
     * must be checked before unboxing.
     */
    private Boolean enable;
    private Boolean onlyTrack;
    /**
     * No range is applied here: with maxSensitivity 5, a sensitivity of 7 is stored and returned
     * as 7.
     */
    private Integer sensitivity;
    private Integer maxSensitivity;
    private Boolean siren;
    private Boolean alarmLight;
    private Boolean track;
    private Boolean petTrack;
    private Record record;
    private Region region;
    private List<Schedule> scheduleList;
    private List<Day> dayList;
    private Interval interval;
    private SmartFilter smartFilter;
    /**
     * Starts at -1 so that a config never told its mode reads as unknown, not as 0, which means
     * all day.
     */
    private int scheduleMode = -1;

    public QvAlarmConfig() {
    }

    /**
     * Sets only four fields; every other boxed field stays null and scheduleMode stays -1.
     */
    public QvAlarmConfig(Boolean enable, Integer sensitivity, Boolean siren, Boolean alarmLight) {
        this.enable = enable;
        this.sensitivity = sensitivity;
        this.siren = siren;
        this.alarmLight = alarmLight;
    }

    public Integer getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Boolean getOnlyTrack() {
        return onlyTrack;
    }

    public void setOnlyTrack(Boolean onlyTrack) {
        this.onlyTrack = onlyTrack;
    }

    public Integer getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Integer sensitivity) {
        this.sensitivity = sensitivity;
    }

    public Integer getMaxSensitivity() {
        return maxSensitivity;
    }

    public void setMaxSensitivity(Integer maxSensitivity) {
        this.maxSensitivity = maxSensitivity;
    }

    public Boolean getSiren() {
        return siren;
    }

    public void setSiren(Boolean siren) {
        this.siren = siren;
    }

    public Boolean getAlarmLight() {
        return alarmLight;
    }

    public void setAlarmLight(Boolean alarmLight) {
        this.alarmLight = alarmLight;
    }

    public Boolean getTrack() {
        return track;
    }

    public void setTrack(Boolean track) {
        this.track = track;
    }

    public Boolean getPetTrack() {
        return petTrack;
    }

    public void setPetTrack(Boolean petTrack) {
        this.petTrack = petTrack;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<Day> getDayList() {
        return dayList;
    }

    public void setDayList(List<Day> dayList) {
        this.dayList = dayList;
    }

    public Interval getInterval() {
        return interval;
    }

    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    public SmartFilter getSmartFilter() {
        return smartFilter;
    }

    public void setSmartFilter(SmartFilter smartFilter) {
        this.smartFilter = smartFilter;
    }

    public int getScheduleMode() {
        return scheduleMode;
    }

    public void setScheduleMode(int scheduleMode) {
        // Takes any int; a value outside -1..3 is stored without mapping.
        this.scheduleMode = scheduleMode;
    }

    /**
     * Alarm recording: on/off, the latch time and its selectable levels.
     */
    public static class Record {
        private final Boolean enable;
        private final Integer recordLatch;
        private final List<Level> levelList;

        public Record(Boolean enable, Integer recordLatch, List<Level> levelList) {
            this.enable = enable;
            this.recordLatch = recordLatch;
            this.levelList = levelList;
        }

        /**
         * Returns the Boolean itself, which may be null; using it directly in an if or a boolean
         * assignment then throws NullPointerException.
         */
        public Boolean isEnable() {
            return enable;
        }

        public Integer getRecordLatch() {
            return recordLatch;
        }

        /**
         * The list is the same reference passed to the constructor, so changes made to it show
         * through this Record.
         */
        public List<Level> getLevelList() {
            return levelList;
        }
    }

    /**
     * One selectable record latch level.
     */
    public static class Level {
        private final Integer id;
        private final Integer value;

        public Level(Integer id, Integer value) {
            this.id = id;
            this.value = value;
        }

        public Integer getId() {
            return id;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Detection grid: data[row][column] is 1 for a cell that detects, 0 otherwise.
     */
    public static class Region {
        private final int rowNum;
        private final int colNum;
        private final int[][] data;

        /**
         * The three values are stored as given. A grid of 3 rows by 4 columns is Region(3, 4,
         * data) with data.length 3 and each data[r].length 4, so data[2][3] is the last cell of
         * the last row.
         */
        public Region(int rowNum, int colNum, int[][] data) {
            this.rowNum = rowNum;
            this.colNum = colNum;
            this.data = data;
        }

        public int getRowNum() {
            return rowNum;
        }

        public int getColNum() {
            return colNum;
        }

        /**
         * Returns the array itself, not a copy, so writing a cell through it changes this Region.
         */
        public int[][] getData() {
            return data;
        }
    }

    /**
     * One schedule entry. In the flat schedule list week is the weekday (0 Monday .. 6 Sunday);
     * inside a Day it is the time section (1 .. 6).
     */
    public static class Schedule {
        private boolean enable;
        /**
         * The same field means weekday or section depending on where the entry sits, so code
         * reading it must know which list the entry came from.
         */
        private int week;
        private String start;
        private String end;

        /**
         * Leaves enable false, week 0, and start and end null until the setters run.
         */
        public Schedule() {
        }

        public Schedule(boolean enable, int week, String start, String end) {
            this.enable = enable;
            this.week = week;
            this.start = start;
            this.end = end;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }

    /**
     * The time sections of one weekday (0 Monday .. 6 Sunday).
     */
    public static class Day {
        private int week;
        private List<Schedule> scheduleList;

        public Day() {
        }

        /**
         * Leaves scheduleList null, so it must be set before anything iterates it.
         */
        public Day(int week) {
            this.week = week;
        }

        public Day(int week, List<Schedule> scheduleList) {
            this.week = week;
            this.scheduleList = scheduleList;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public List<Schedule> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<Schedule> scheduleList) {
            this.scheduleList = scheduleList;
        }
    }

    /**
     * Minimum time between two alarms, and the values the device offers.
     */
    public static class Interval {
        /**
         * value defaults to 0 and range to null, since no constructor sets them.
         */
        private int value;
        private List<Integer> range;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public List<Integer> getRange() {
            return range;
        }

        public void setRange(List<Integer> range) {
            this.range = range;
        }
    }

    /**
     * Which targets trigger the alarm (1 on, 0 off): people, vehicles, pets, bicycles.
     */
    public static class SmartFilter {
        /**
         * Each filter is a boxed Integer, so null means not given, which is distinct from 0, the
         * value that turns the target off.
         */
        private Integer peds;
        private Integer vehc;
        private Integer pet;
        private Integer bike;

        public Integer getPeds() {
            return peds;
        }

        public void setPeds(Integer peds) {
            this.peds = peds;
        }

        public Integer getVehc() {
            return vehc;
        }

        public void setVehc(Integer vehc) {
            this.vehc = vehc;
        }

        public Integer getPet() {
            return pet;
        }

        public void setPet(Integer pet) {
            this.pet = pet;
        }

        public Integer getBike() {
            return bike;
        }

        public void setBike(Integer bike) {
            this.bike = bike;
        }
    }
}
