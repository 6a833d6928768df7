/*
 * Builds the JSON request objects sent to a device for alarm, city coordinate and floodlight
 * schedule commands. Read commands need only a command name and use the inherited
 * getCommonRequest. Each write command builds a typed request from a header produced by initHeader
 * and a body holding the command string and its content. setLightPlan converts the app's
 * LightPlanInfo days and plans into the device schedule shape, turning numeric time modes into
 * mode strings, the reverse of what DeviceHttpJsonManager does with replies.
 */
package com.taltalia.qvfun.sdk.device.control.json;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceAlarmContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceAlarmRequest;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceCoordinateContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceCoordinateRequest;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceLightPlanContent;
import com.taltalia.qvfun.sdk.device.control.json.request.DeviceLightPlanRequest;
import com.taltalia.qvfun.sdk.entity.LightPlanInfo;
import com.taltalia.qvweb.device.DeviceJsonRequestHelp;
import com.taltalia.qvweb.device.bean.json.request.QvCommonJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;

class DeviceCustomJsonRequestHelp extends DeviceJsonRequestHelp {
    /**
     * Command names go into the request body and pair up as get and set for each feature.
     */
    private static final String COMMAND_GET_ALARM = "get.alarm.status";
    private static final String COMMAND_SET_ALARM = "set.alarm.status";
    private static final String COMMAND_GET_COORDINATE = "get.city.coordinate";
    private static final String COMMAND_SET_COORDINATE = "set.city.coordinate";
    private static final String COMMAND_GET_LIGHT_PLAN = "get.floodlight.schedule";
    private static final String COMMAND_SET_LIGHT_PLAN = "set.floodlight.schedule";

    static QvCommonJsonRequest getAlarm(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_ALARM);
    }

    static QvCommonJsonRequest getCoordinate(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_COORDINATE);
    }

    static QvCommonJsonRequest getLightPlan(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_LIGHT_PLAN);
    }

    static DeviceAlarmRequest setAlarm(QvDevice device, boolean on) {
        QvJsonHeader header = initHeader(device);

        DeviceAlarmRequest deviceAlarmRequest = new DeviceAlarmRequest();
        deviceAlarmRequest.setHeader(header);
        DeviceAlarmRequest.BodyBean body = new DeviceAlarmRequest.BodyBean();
        body.setCommand(COMMAND_SET_ALARM);
        DeviceAlarmContent content = new DeviceAlarmContent();
        // Turning the alarm off sends auto, not off; DeviceHttpJsonManager.getAlarm treats any
        // status other than on as false, so auto reads back as false.
        content.setStatus(on?"on":"auto");
        body.setContent(content);
        deviceAlarmRequest.setBody(body);
        return deviceAlarmRequest;
    }

    static DeviceCoordinateRequest setCoordinate(QvDevice device, double lat, double lng) {
        QvJsonHeader header = initHeader(device);

        DeviceCoordinateRequest deviceCoordinateRequest = new DeviceCoordinateRequest();
        deviceCoordinateRequest.setHeader(header);
        DeviceCoordinateRequest.BodyBean body = new DeviceCoordinateRequest.BodyBean();
        body.setCommand(COMMAND_SET_COORDINATE);
        DeviceCoordinateContent content = new DeviceCoordinateContent();
        // The bean takes latitude first, then longitude.
        content.setCoordinate(new DeviceCoordinateContent.CoordinateBean(lat, lng));
        body.setContent(content);
        deviceCoordinateRequest.setBody(body);
        return deviceCoordinateRequest;
    }

    static DeviceLightPlanRequest setLightPlan(QvDevice device, LightPlanInfo light) {
        QvJsonHeader header = initHeader(device);

        DeviceLightPlanRequest request = new DeviceLightPlanRequest();
        request.setHeader(header);
        DeviceLightPlanRequest.BodyBean body = new DeviceLightPlanRequest.BodyBean();
        body.setCommand(COMMAND_SET_LIGHT_PLAN);
        DeviceLightPlanContent content = new DeviceLightPlanContent();
        DeviceLightPlanContent.Schedule schedule = new DeviceLightPlanContent.Schedule();
        // light, its day list and each day's plan list must be non-null, since they are iterated
        // directly; days and plans keep their input order.
        for (LightPlanInfo.Day day : light.getDayList())
        {
            DeviceLightPlanContent.Schedule.Day newDay = new DeviceLightPlanContent.Schedule.Day();
            newDay.setWeek(day.getWeek());
            for (LightPlanInfo.Plan plan : day.getPlanList())
            {
                DeviceLightPlanContent.Schedule.Day.Plan newPlan = new DeviceLightPlanContent.Schedule.Day.Plan();
                newPlan.setEnable(plan.isEnable());
                newPlan.setNum(plan.getNum());

                DeviceLightPlanContent.Schedule.Day.Plan.Time startTime = new DeviceLightPlanContent.Schedule.Day.Plan.Time();
                DeviceLightPlanContent.Schedule.Day.Plan.Time endTime = new DeviceLightPlanContent.Schedule.Day.Plan.Time();
                // Start and end times go through the same mode conversion in setTimeInfo.
                setTimeInfo(startTime, plan.getStartTime());
                setTimeInfo(endTime, plan.getEndTime());

                newPlan.setStartTime(startTime);
                newPlan.setEndTime(endTime);
                // Appends to the list the Day bean returns from getPlan, so that list must already
                // exist on a new Day.
                newDay.getPlan().add(newPlan);
            }
            schedule.getDay().add(newDay);
        }
        content.setSchedule(schedule);
        body.setContent(content);
        request.setBody(body);
        return request;
    }

    /**
     * Copies shift and time as they are and maps mode 0 to sunrise, 1 to sunset and 2 to time; for
     * any other number, such as the -1 that DeviceHttpJsonManager sets for unknown mode strings,
     * no mode is set on nt at all.
     */
    private static void setTimeInfo(DeviceLightPlanContent.Schedule.Day.Plan.Time nt, LightPlanInfo.Time oldTime)
    {
        nt.setShift(oldTime.getShift());
        nt.setTime(oldTime.getTime());
        switch (oldTime.getMode())
        {
            case 0:
                nt.setMode("sunrise");
                break;
            case 1:
                nt.setMode("sunset");
                break;
            case 2:
                nt.setMode("time");
                break;
        }
    }
}
