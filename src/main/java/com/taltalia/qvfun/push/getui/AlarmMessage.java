/*
 * Holds the fields of one alarm push as public mutable members, and the class can be serialized.
 */
package com.taltalia.qvfun.push.getui;

import java.io.Serializable;

public class AlarmMessage implements Serializable {
    public static final String MSG_TYPE_ALL = "-1";
    public static final String MSG_TYPE_MOTION_DETECTION = "2"; //移动侦测


    /**
     * Stores the event type; getAlarmEventType and setAlarmEventType read and write this field, so
     * both names refer to the same value.
     */
    public String AlarmEvent;
    public String  alarmEventName ;

    public String AlarmId ;
    public String CameraName ;
    public String DevUmid ;
    public String AlarmTime;
    public int DevChNo ;
    public String NotReadCount;
    public String SensorId ;
    public String SensorName ;
    public int SensorChNo ;
    public AlarmMessageBody aps;

    public AlarmMessage() {
    }

    /**
     * Fills only the event type and name; every other field keeps its default.
     */
    public AlarmMessage(String alarmEventType, String alarmEventName) {
        this.AlarmEvent = alarmEventType;
        this.alarmEventName = alarmEventName;
    }

    public String getAlarmEventName() {
        return alarmEventName;
    }

    public String getAlarmEventType() {
        return AlarmEvent;
    }

    public void setAlarmEventName(String alarmEventName) {
        this.alarmEventName = alarmEventName;
    }

    public void setAlarmEventType(String alarmEventType) {
        this.AlarmEvent = alarmEventType;
    }


}
