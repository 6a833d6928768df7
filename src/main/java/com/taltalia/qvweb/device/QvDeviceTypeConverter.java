/*
 * Converts motion-alarm settings in both directions between the app-side QvAlarmConfig model and
 * the GetAlarmConfigContent bean exchanged with the device. getSetAlarmConfigContent builds the
 * outgoing bean from a model, and handleGetAlarmConfig rebuilds a model from a received bean.
 * Neither keeps any state, so they can be called in any order. Flags travel as integers through
 * helpers inherited from HttpBaseManager, the detection region travels as rows of '0'/'1' strings,
 * weekdays as English day names and schedule modes as fixed strings.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static conversion methods, and extends HttpBaseManager to reach the toCgiIntBoolean,
 * getIntegerValue and getBooleanValue helpers.
 */
public class QvDeviceTypeConverter extends HttpBaseManager {

    /**
     * Builds the nested content, config and channel bean chain first, so every later step writes
     * into channelBean. Optional parts of the model (record, region, schedules, interval, smart
     * filter) are added only when present in the model; otherwise the matching bean fields are
     * never set here. Max sensitivity is read on the way in but not sent.
     */
    public static GetAlarmConfigContent getSetAlarmConfigContent(QvAlarmConfig alarmConfig) {
        GetAlarmConfigContent content = new GetAlarmConfigContent();
        content.setChannelnum(alarmConfig.getChannelNum());
        content.setAlarmtype(alarmConfig.getType());
        GetAlarmConfigContent.ConfigBean configBean = new GetAlarmConfigContent.ConfigBean();
        content.setConfig(configBean);
        GetAlarmConfigContent.ConfigBean.ChannelBean channelBean = new GetAlarmConfigContent.ConfigBean.ChannelBean();
        configBean.setChannel(channelBean);
        channelBean.setId(alarmConfig.getId());
        // Each boolean-like model flag passes through the inherited toCgiIntBoolean helper to get
        // the integer form the channel bean stores, here and for the alarm-output switches below.
        channelBean.setEnabled(toCgiIntBoolean(alarmConfig.getEnable()));
        channelBean.setOnly_track(toCgiIntBoolean(alarmConfig.getOnlyTrack()));
        channelBean.setSensitivity(alarmConfig.getSensitivity());

        channelBean.setWhistle_enabled(toCgiIntBoolean(alarmConfig.getSiren()));
        channelBean.setAlarmlight_enabled(toCgiIntBoolean(alarmConfig.getAlarmLight()));
        channelBean.setMove_enabled(toCgiIntBoolean(alarmConfig.getTrack()));
        channelBean.setPet_tracking_enabled(toCgiIntBoolean(alarmConfig.getPetTrack()));
        // Record enable and latch are sent together, and only when the model has a record; the
        // record's level list is not sent.
        if (alarmConfig.getRecord() != null) {
            channelBean.setRecord_enabled(toCgiIntBoolean(alarmConfig.getRecord().isEnable()));
            channelBean.setRecord_latch(alarmConfig.getRecord().getRecordLatch());
        }

        if (alarmConfig.getRegion() != null) {
            GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean region = new GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean();
            channelBean.setRegion(region);
            region.setRownum(alarmConfig.getRegion().getRowNum());
            region.setColnum(alarmConfig.getRegion().getColNum());

            // Row and column counts are copied from the model, but the data list gets one entry
            // per row actually in the data array. Each row becomes a string with '1' for any
            // positive cell and '0' otherwise, so {0, 2, -1} is sent as "010".
            int[][] rows = alarmConfig.getRegion().getData();
            // The row count is only a capacity hint; the list's size follows the data rows.
            List<GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean.DatalistBean> datalistBeans = new ArrayList<>(region.getRownum());
            region.setDatalist(datalistBeans);
            StringBuilder sb = new StringBuilder();
            for (int[] row : rows) {
                // One builder is reused for every row, so it must be emptied first or earlier rows
                // would run into later strings.
                sb.delete(0, sb.length());
                for (int cell : row) {
                    sb.append(cell > 0 ? '1' : '0');
                }
                datalistBeans.add(new GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean.DatalistBean(sb.toString()));
            }
        }
        // A per-day list takes precedence: when both dayList and scheduleList are set, only
        // dayList is sent.
        if (alarmConfig.getDayList() != null) {
            List<GetDevicePIRConfigContent.ScheduleBean> scheduleBeans = new ArrayList<>();
            for (QvAlarmConfig.Day day : alarmConfig.getDayList()) {
                GetDevicePIRConfigContent.ScheduleBean scheduleBean = new GetDevicePIRConfigContent.ScheduleBean();
                // week index: 0 = monday ... 6 = sunday
                switch (day.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    default:
                        // continue applies to the enclosing day loop, so a day whose index is
                        // outside 0..6 is dropped from the schedule instead of being sent without
                        // a week.
                        continue;
                }
                List<GetDevicePIRConfigContent.ScheduleBean.TimeBean> timeBeans = new ArrayList<>(6);
                // Each slot's own week field holds its slot number, and 1..6 maps to time1..time6.
                // A number outside that range leaves the section unset, but the slot is still
                // added.
                for (QvAlarmConfig.Schedule schedule : day.getScheduleList()) {
                    GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean = new GetDevicePIRConfigContent.ScheduleBean.TimeBean();
                    switch (schedule.getWeek()) {
                        case 1:
                            timeBean.setSection("time1");
                            break;
                        case 2:
                            timeBean.setSection("time2");
                            break;
                        case 3:
                            timeBean.setSection("time3");
                            break;
                        case 4:
                            timeBean.setSection("time4");
                            break;
                        case 5:
                            timeBean.setSection("time5");
                            break;
                        case 6:
                            timeBean.setSection("time6");

                            break;
                    }
                    // The slot flag is written directly as 1 or 0 rather than through
                    // toCgiIntBoolean.
                    timeBean.setEnabled(schedule.isEnable() ? 1 : 0);
                    timeBean.setStart(schedule.getStart());
                    timeBean.setEnd(schedule.getEnd());
                    timeBeans.add(timeBean);
                }
                scheduleBean.setTime(timeBeans);
                scheduleBeans.add(scheduleBean);
            }
            channelBean.setSchedule(scheduleBeans);
        } else if (alarmConfig.getScheduleList() != null) {
            List<GetDevicePIRConfigContent.ScheduleBean> scheduleBeans = new ArrayList<>();
            for (QvAlarmConfig.Schedule schedule : alarmConfig.getScheduleList()) {
                GetDevicePIRConfigContent.ScheduleBean scheduleBean = new GetDevicePIRConfigContent.ScheduleBean();
                switch (schedule.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    default:
                        // As in the per-day path, entries with a week outside 0..6 are skipped.
                        continue;
                }
                List<GetDevicePIRConfigContent.ScheduleBean.TimeBean> timeBeans = new ArrayList<>(1);
                GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean = new GetDevicePIRConfigContent.ScheduleBean.TimeBean();
                timeBean.setEnabled(schedule.isEnable() ? 1 : 0);
                timeBean.setSection("time" + 1);
                timeBean.setStart(schedule.getStart());
                timeBean.setEnd(schedule.getEnd());
                timeBeans.add(timeBean);
                scheduleBean.setTime(timeBeans);
                scheduleBeans.add(scheduleBean);
            }
            channelBean.setSchedule(scheduleBeans);
        }

        // Modes 0..3 map to the device strings; any other number leaves schedule_mode unset.
        switch (alarmConfig.getScheduleMode()) {
            case 0:
                channelBean.setSchedule_mode("all-day");
                break;
            case 1:
                channelBean.setSchedule_mode("daytime");
                break;
            case 2:
                channelBean.setSchedule_mode("night");
                break;
            case 3:
                channelBean.setSchedule_mode("custom");
                break;

        }
        // Only the interval value is sent; the range is filled in from the device on read.
        if (alarmConfig.getInterval() != null) {
            GetAlarmConfigContent.ConfigBean.ChannelBean.IntervalBean intervalBean = new GetAlarmConfigContent.ConfigBean.ChannelBean.IntervalBean();
            intervalBean.setValue(alarmConfig.getInterval().getValue());
            channelBean.setInterval(intervalBean);
        }
        // The four smart-filter categories are copied unchanged, and only when the model carries a
        // filter.
        if (alarmConfig.getSmartFilter() != null) {
            GetAlarmConfigContent.ConfigBean.ChannelBean.SmartFilterBean filterBean = new GetAlarmConfigContent.ConfigBean.ChannelBean.SmartFilterBean();
            filterBean.setPeds(alarmConfig.getSmartFilter().getPeds());
            filterBean.setVehc(alarmConfig.getSmartFilter().getVehc());
            filterBean.setPet(alarmConfig.getSmartFilter().getPet());
            filterBean.setBike(alarmConfig.getSmartFilter().getBike());
            channelBean.setSmart_filter(filterBean);
        }
        return content;
    }

    /**
     * @param content       配置内容
     * @param alarmTypeDefVal 信息不全时，设置默认类型
     * @return 报警配置信息
     */
    public static QvAlarmConfig handleGetAlarmConfig(GetAlarmConfigContent content, int alarmTypeDefVal) {
        // Reverses getSetAlarmConfigContent. channelnum is copied only when present, and the alarm
        // type falls back to alarmTypeDefVal. Everything else is read only when both config and
        // channel exist, so a bean without a channel yields a model holding just those two values.
        QvAlarmConfig config = new QvAlarmConfig();
        if (content.getChannelnum() != null) {
            config.setChannelNum(content.getChannelnum());
        }
        if (content.getAlarmtype() != null) {
            config.setType(content.getAlarmtype());
        } else {
            config.setType(alarmTypeDefVal);
        }
        if (content.getConfig() != null && content.getConfig().getChannel() != null) {
            GetAlarmConfigContent.ConfigBean.ChannelBean channelBean = content.getConfig().getChannel();
            // getIntegerValue and getBooleanValue are the inherited helpers that turn the
            // channel's integer fields into model values; sensitivity and max sensitivity are
            // copied directly.
            config.setId(getIntegerValue(channelBean.getId()));
            config.setOnlyTrack(getBooleanValue(channelBean.getOnly_track()));
            config.setEnable(getBooleanValue(channelBean.getEnabled()));
            config.setSensitivity(channelBean.getSensitivity());
            config.setMaxSensitivity(channelBean.getMax_sensitivity());
            config.setSiren(getBooleanValue(channelBean.getWhistle_enabled()));
            config.setAlarmLight(getBooleanValue(channelBean.getAlarmlight_enabled()));
            config.setTrack(getBooleanValue(channelBean.getMove_enabled()));
            config.setPetTrack(getBooleanValue(channelBean.getPet_tracking_enabled()));
            // A record is built only when record_enabled is present and not negative. It starts
            // with an empty level list that the next block fills.
            if (channelBean.getRecord_enabled() != null && channelBean.getRecord_enabled() >= 0) {
                config.setRecord(new QvAlarmConfig.Record(getBooleanValue(channelBean.getRecord_enabled()), channelBean.getRecord_latch(), new ArrayList<>()));
            }
            // Levels are attached only to a record built just above, and only when record_latch is
            // not negative, so a latch of -1 keeps the level list empty.
            if (channelBean.getLevellist() != null && config.getRecord() != null && channelBean.getRecord_latch() >= 0) {
                for (GetAlarmConfigContent.ConfigBean.ChannelBean.LevellistBean levellistBean : channelBean.getLevellist()) {
                    config.getRecord().getLevelList().add(new QvAlarmConfig.Level(levellistBean.getId(), levellistBean.getValue()));
                }

            }
            if (channelBean.getRegion() != null) {
                List<GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean.DatalistBean> datalist = channelBean.getRegion().getDatalist();
                // grid size is limited to the rows and columns actually present in the data list
                int rownum = Math.max(channelBean.getRegion().getRownum(), 0);
                int colnum = Math.max(channelBean.getRegion().getColnum(), 0);
                rownum = datalist != null ? Math.min(rownum, datalist.size()) : 0;
                // Narrows colnum to the shortest row string, and a null row forces 0 columns. For
                // example, rownum 3 and colnum 4 with rows "1010" and "11" end at rownum 2 and
                // colnum 2, giving {{1,0},{1,1}}.
                for (int i = 0; i < rownum; i++) {
                    String rowData = datalist.get(i).getData();
                    colnum = Math.min(colnum, rowData != null ? rowData.length() : 0);
                }
                int[][] data = new int[rownum][colnum];
                for (int i = 0; i < rownum; i++) {
                    String rowData = datalist.get(i).getData();
                    for (int j = 0; j < colnum; j++) {
                        // Any character other than '0' counts as set, mirroring the outgoing side,
                        // which writes '1' for every positive cell.
                        data[i][j] = rowData.charAt(j) != '0' ? 1 : 0;
                    }
                }
                config.setRegion(new QvAlarmConfig.Region(rownum, colnum, data));
            }
            // The device schedule is stored twice: scheduleList keeps only the first slot of each
            // day, while dayList keeps every slot. A model passed back to getSetAlarmConfigContent
            // therefore sends the full dayList, since that list takes precedence there.
            if (channelBean.getSchedule() != null) {
                List<QvAlarmConfig.Schedule> schedules = new ArrayList<>();
                for (GetDevicePIRConfigContent.ScheduleBean scheduleBean : channelBean.getSchedule()) {
                    // The first slot stands in for the whole day in the flat list; its enabled
                    // flag counts any positive value as on.
                    GetDevicePIRConfigContent.ScheduleBean.TimeBean time = scheduleBean.getTime().get(0);
                    QvAlarmConfig.Schedule schedule = new QvAlarmConfig.Schedule();
                    schedule.setEnable(time.getEnabled() > 0);
                    schedule.setStart(time.getStart());
                    schedule.setEnd(time.getEnd());
                    switch (scheduleBean.getWeek()) {
                        case "monday":
                            schedule.setWeek(0);
                            break;
                        case "thursday":
                            schedule.setWeek(3);
                            break;
                        case "wednesday":
                            schedule.setWeek(2);
                            break;
                        case "tuesday":
                            schedule.setWeek(1);
                            break;
                        case "sunday":
                            schedule.setWeek(6);
                            break;
                        case "saturday":
                            schedule.setWeek(5);
                            break;
                        case "friday":
                            schedule.setWeek(4);
                            break;
                        default:
                            // Unlike the outgoing side, an unknown day name is kept with week -1
                            // rather than dropped.
                            schedule.setWeek(-1);
                            break;
                    }

                    schedules.add(schedule);
                }
                config.setScheduleList(schedules);

                // This second pass rebuilds each day with all of its slots. The day is added to
                // the list before its week and slots are filled, which works because times is the
                // same list object the day already holds.
                List<QvAlarmConfig.Day> days = new ArrayList<>();
                for (GetDevicePIRConfigContent.ScheduleBean scheduleBean : channelBean.getSchedule()) {
                    QvAlarmConfig.Day day = new QvAlarmConfig.Day();
                    List<QvAlarmConfig.Schedule> times = new ArrayList<>();
                    day.setScheduleList(times);
                    days.add(day);
                    switch (scheduleBean.getWeek()) {
                        case "monday":
                            day.setWeek(0);
                            break;
                        case "thursday":
                            day.setWeek(3);
                            break;
                        case "wednesday":
                            day.setWeek(2);
                            break;
                        case "tuesday":
                            day.setWeek(1);
                            break;
                        case "sunday":
                            day.setWeek(6);
                            break;
                        case "saturday":
                            day.setWeek(5);
                            break;
                        case "friday":
                            day.setWeek(4);
                            break;
                        default:
                            day.setWeek(-1);
                            break;
                    }
                    for (GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean : scheduleBean.getTime()) {
                        QvAlarmConfig.Schedule time = new QvAlarmConfig.Schedule();
                        time.setEnable(timeBean.getEnabled() > 0);
                        time.setStart(timeBean.getStart());
                        time.setEnd(timeBean.getEnd());
                        // Slot names time1..time6 go back into the slot's week field as 1..6; an
                        // unknown name leaves that field untouched.
                        switch (timeBean.getSection()) {
                            case "time1":
                                time.setWeek(1);
                                break;
                            case "time2":
                                time.setWeek(2);
                                break;
                            case "time3":
                                time.setWeek(3);
                                break;
                            case "time4":
                                time.setWeek(4);
                                break;
                            case "time5":
                                time.setWeek(5);
                                break;
                            case "time6":
                                time.setWeek(6);
                                break;
                        }
                        times.add(time);
                    }
                }
                config.setDayList(days);
            }
            // The interval range comes only from the device, and a missing value becomes 0.
            GetAlarmConfigContent.ConfigBean.ChannelBean.IntervalBean intervalBean = content.getConfig().getChannel().getInterval();
            if (intervalBean != null) {
                QvAlarmConfig.Interval interval = new QvAlarmConfig.Interval();
                interval.setRange(intervalBean.getRange());
                interval.setValue(intervalBean.getValue() != null ? intervalBean.getValue() : 0);
                config.setInterval(interval);
            }
            GetAlarmConfigContent.ConfigBean.ChannelBean.SmartFilterBean smartFilterBean = content.getConfig().getChannel().getSmart_filter();
            if (smartFilterBean != null) {
                QvAlarmConfig.SmartFilter smartFilter = new QvAlarmConfig.SmartFilter();
                smartFilter.setPeds(smartFilterBean.getPeds());
                smartFilter.setVehc(smartFilterBean.getVehc());
                smartFilter.setPet(smartFilterBean.getPet());
                smartFilter.setBike(smartFilterBean.getBike());
                config.setSmartFilter(smartFilter);
            }
            // A missing mode string is recorded as -1, which getSetAlarmConfigContent turns back
            // into an unset schedule_mode.
            if (content.getConfig().getChannel().getSchedule_mode() != null) {
                // any mode other than all-day, daytime or night is treated as custom
                switch (content.getConfig().getChannel().getSchedule_mode()) {
                    case "all-day":
                        config.setScheduleMode(0);
                        break;
                    case "daytime":
                        config.setScheduleMode(1);
                        break;
                    case "night":
                        config.setScheduleMode(2);
                        break;
                    default:
                        config.setScheduleMode(3);
                        break;

                }
            } else {
                config.setScheduleMode(-1);
            }
        }

        return config;
    }
}
