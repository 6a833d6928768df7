/*
 * Wraps one Alarm and turns its flags into a list of QvAlarmEvent values. Alarm receives input and
 * output counts through its constructor, while each detection flag starts false and is switched on
 * only through its setter. parseToQvAlarmEventList reads those flags and the input count, so the
 * setters must run before the list is built for the result to reflect them.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvnet.device.entity.QvAlarmEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Device ability as read from the system ability CGI. Only the alarm part is kept.
 */
public class QvDeviceAbilityInfo {

    /**
     * May be null; the event list is then empty.
     */
    private Alarm alarm;

    public QvDeviceAbilityInfo(Alarm alarm) {
        this.alarm = alarm;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    /**
     * One enabled event per supported alarm type, in the order of the QvAlarmEvent type codes. An
     * ability without alarm data gives an empty list.
     */
    public List<QvAlarmEvent> parseToQvAlarmEventList() {
        // A new list on each call, so a caller may change it without affecting this object or a
        // later call.
        List<QvAlarmEvent> list = new ArrayList<>();
        if (alarm == null) {
            return list;
        }
        // Checks run independently, and their order fixes the list order. Example: motion
        // detection and video lost set, alarmIn 2, gives three events: motion detection, video
        // lost, alarm input.
        if (alarm.isMotionDetection()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_MOTION_DETECTION, true));
        if (alarm.isVideoLost()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_VIDEO_LOST, true));
        if (alarm.isVideoShelter()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_VIDEO_SHELTER, true));
        if (alarm.isLineCrossing()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_LINE_CROSSING, true));
        if (alarm.isAreaIntrusion()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_AREA_INTRUSION, true));
        if (alarm.isRegionEntrance()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_REGION_ENTRANCE, true));
        if (alarm.isRegionExiting()) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_REGION_EXITING, true));
        // Depends on the input count, not a flag: 0 or less adds nothing, and any count of 1 or
        // more adds exactly one event. The output count never adds an event.
        if (alarm.getAlarmIn() > 0) list.add(new QvAlarmEvent(QvAlarmEvent.TYPE_ALARM_INPUT, true));
        return list;
    }

    /**
     * Counts come from the constructor and detection flags from setters, so a fresh Alarm(2, 1)
     * reports only alarm input.
     */
    public static class Alarm {

        /** Number of alarm inputs. */
        private int alarmIn;

        /** Number of alarm outputs. */
        private int alarmOut;

        /**
         * Detection flags default to false; only their setters turn them on.
         */
        private boolean motionDetection;

        private boolean videoLost;

        private boolean videoShelter;

        private boolean lineCrossing;

        private boolean areaIntrusion;

        private boolean regionEntrance;

        private boolean regionExiting;

        /**
         * Sets only the two counts; all detection flags stay false.
         */
        public Alarm(int alarmIn, int alarmOut) {
            this.alarmIn = alarmIn;
            this.alarmOut = alarmOut;
        }

        public int getAlarmIn() {
            return alarmIn;
        }

        public int getAlarmOut() {
            return alarmOut;
        }

        public boolean isMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(boolean motionDetection) {
            this.motionDetection = motionDetection;
        }

        public boolean isVideoLost() {
            return videoLost;
        }

        public void setVideoLost(boolean videoLost) {
            this.videoLost = videoLost;
        }

        public boolean isVideoShelter() {
            return videoShelter;
        }

        public void setVideoShelter(boolean videoShelter) {
            this.videoShelter = videoShelter;
        }

        public boolean isLineCrossing() {
            return lineCrossing;
        }

        public void setLineCrossing(boolean lineCrossing) {
            this.lineCrossing = lineCrossing;
        }

        public boolean isAreaIntrusion() {
            return areaIntrusion;
        }

        public void setAreaIntrusion(boolean areaIntrusion) {
            this.areaIntrusion = areaIntrusion;
        }

        public boolean isRegionEntrance() {
            return regionEntrance;
        }

        public void setRegionEntrance(boolean regionEntrance) {
            this.regionEntrance = regionEntrance;
        }

        public boolean isRegionExiting() {
            return regionExiting;
        }

        public void setRegionExiting(boolean regionExiting) {
            this.regionExiting = regionExiting;
        }
    }
}
