/*
 * Groups a channel number, a record control string and a RecordSchedule that keeps a separate list
 * of QvScheduleTimeInfo periods for each of the seven days, Sunday first. All three top-level
 * values arrive through the constructor. Channel number and control also have setters, but the
 * schedule can be replaced only by building a new object. RecordSchedule has getters only, while
 * each period's start, end and type stay editable. The toString methods nest, so printing the
 * outer object prints every day's list.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Record plan of one channel: the record control mode and the periods of each week day.
 */
public class QvDeviceRecordConfigInfo {

    private int channelNo;

    private String recordControl;

    private RecordSchedule recordSchedule;

    public QvDeviceRecordConfigInfo(int channelNo, String recordControl, RecordSchedule recordSchedule) {
        this.channelNo = channelNo;
        this.recordControl = recordControl;
        this.recordSchedule = recordSchedule;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getRecordControl() {
        return recordControl;
    }

    public void setRecordControl(String recordControl) {
        this.recordControl = recordControl;
    }

    public RecordSchedule getRecordSchedule() {
        return recordSchedule;
    }

    @Override
    public String toString() {
        // String concatenation calls recordSchedule.toString, which prints each day list through
        // List.toString and QvScheduleTimeInfo.toString. A null schedule or day list prints as
        // null instead of throwing.
        return "QvDeviceRecordConfigInfo{channelNo=" + channelNo + ", recordControl='" + recordControl + "', recordSchedule=" + recordSchedule + '}';
    }

    public static class RecordSchedule {

        /**
         * Each day list is stored as passed in, so it may be null or empty, and it is the same
         * list object the caller holds.
         */
        private List<QvScheduleTimeInfo> sundayScheduleList;

        private List<QvScheduleTimeInfo> mondayScheduleList;

        private List<QvScheduleTimeInfo> tuesdayScheduleList;

        private List<QvScheduleTimeInfo> wednesdayScheduleList;

        private List<QvScheduleTimeInfo> thursdayScheduleList;

        private List<QvScheduleTimeInfo> fridayScheduleList;

        private List<QvScheduleTimeInfo> saturdayScheduleList;

        /**
         * Parameters run Sunday to Saturday. All seven have the same type, so passing them Monday
         * first would compile and shift every day by one.
         */
        public RecordSchedule(List<QvScheduleTimeInfo> sundayScheduleList, List<QvScheduleTimeInfo> mondayScheduleList,
                              List<QvScheduleTimeInfo> tuesdayScheduleList, List<QvScheduleTimeInfo> wednesdayScheduleList,
                              List<QvScheduleTimeInfo> thursdayScheduleList, List<QvScheduleTimeInfo> fridayScheduleList,
                              List<QvScheduleTimeInfo> saturdayScheduleList) {
            this.sundayScheduleList = sundayScheduleList;
            this.mondayScheduleList = mondayScheduleList;
            this.tuesdayScheduleList = tuesdayScheduleList;
            this.wednesdayScheduleList = wednesdayScheduleList;
            this.thursdayScheduleList = thursdayScheduleList;
            this.fridayScheduleList = fridayScheduleList;
            this.saturdayScheduleList = saturdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getSundayScheduleList() {
            return sundayScheduleList;
        }

        public List<QvScheduleTimeInfo> getMondayScheduleList() {
            return mondayScheduleList;
        }

        public List<QvScheduleTimeInfo> getTuesdayScheduleList() {
            return tuesdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getWednesdayScheduleList() {
            return wednesdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getThursdayScheduleList() {
            return thursdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getFridayScheduleList() {
            return fridayScheduleList;
        }

        public List<QvScheduleTimeInfo> getSaturdayScheduleList() {
            return saturdayScheduleList;
        }

        @Override
        public String toString() {
            return "RecordSchedule{sunday=" + sundayScheduleList + ", monday=" + mondayScheduleList + ", tuesday=" + tuesdayScheduleList
                    + ", wednesday=" + wednesdayScheduleList + ", thursday=" + thursdayScheduleList + ", friday=" + fridayScheduleList
                    + ", saturday=" + saturdayScheduleList + '}';
        }
    }

    /**
     * One period of a day. type lists the record types of the period, comma separated
     * ("standard", "md", "alarm").
     */
    public static class QvScheduleTimeInfo {

        private String start;

        private String end;

        /**
         * type is stored as given; nothing in this class splits the comma-separated names or
         * checks them.
         */
        private String type;

        public QvScheduleTimeInfo(String start, String end, String type) {
            this.start = start;
            this.end = end;
            this.type = type;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // For example, start 00:00, end 23:59 and type standard,md print as {start='00:00',
            // end='23:59', type='standard,md'}.
            return "{start='" + start + "', end='" + end + "', type='" + type + "'}";
        }
    }
}
