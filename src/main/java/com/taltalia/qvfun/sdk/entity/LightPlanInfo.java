/*
 * In-memory model of a light plan: a list of days, each tagged with a week value and holding
 * numbered plans whose start and end are Time objects, plus sunrise and sunset strings. Lookups by
 * week or plan number are linear scans returning the first match or null. newInstance on each
 * level calls the next level down (LightPlanInfo → Day → Plan → Time), so the result is a deep
 * copy whose lists and Time objects can be edited without touching the source, while the immutable
 * strings are shared. Time converts between the stored HH:mm:ss form and the HH:mm form through
 * getShowTime and setShowTime.
 */
package com.taltalia.qvfun.sdk.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LightPlanInfo {

    /**
     * Values for Time.mode; UNKNOWN is -1 so it cannot collide with the three real modes.
     */
    public static final int MODE_TIME_SUNRISE = 0;
    public static final int MODE_TIME_SUNSET = 1;
    public static final int MODE_TIME_FIX = 2;
    public static final int MODE_TIME_UNKNOWN = -1;

    /**
     * Values for Day.week, from Sunday as 0 up to Saturday as 6.
     */
    public static final int DAY_SUN = 0;
    public static final int DAY_MON = 1;
    public static final int DAY_TUE = 2;
    public static final int DAY_WED = 3;
    public static final int DAY_THU = 4;
    public static final int DAY_FRI = 5;
    public static final int DAY_SAT = 6;

    public static final String DEFAULT_TIME = "00:00:00";

    private List<Day> dayList;
    private String sunRise;
    private String sunSet;

    public List<Day> getDayList() {
        return dayList;
    }

    public String getSunRise() {
        return sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    /**
     * Requires dayList to be set; returns the first Day whose primitive week equals the argument,
     * e.g. getTargetDay(DAY_MON) finds the Day with week 1, or null when none matches.
     */
    public Day getTargetDay(int week) {
        for (Day day : dayList) {
            if (day.getWeek() == week) {
                return day;
            }
        }
        return null;
    }

    public LightPlanInfo newInstance() {
        LightPlanInfo info = new LightPlanInfo();
        // dayList must be non-null; the new list is presized to hold one copy per day.
        List<Day> list = new ArrayList<>(dayList.size());
        for (Day day : dayList) {
            list.add(day.newInstance());
        }
        info.setDayList(list);
        info.setSunRise(sunRise);
        info.setSunSet(sunSet);
        return info;
    }

    public void setDayList(List<Day> dayList) {
        this.dayList = dayList;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public static class Day {

        private List<Plan> planList;

        private int week;

        public List<Plan> getPlanList() {
            return planList;
        }

        /**
         * Same scan as getTargetDay, over planList by num; duplicate numbers resolve to the
         * earliest entry.
         */
        public Plan getTargetPlan(int num) {
            for (Plan plan : planList) {
                if (plan.getNum() == num) {
                    return plan;
                }
            }
            return null;
        }

        public int getWeek() {
            return week;
        }

        public Day newInstance() {
            Day day = new Day();
            day.setWeek(week);
            List<Plan> list = new ArrayList<>(planList.size());
            for (Plan plan : planList) {
                list.add(plan.newInstance());
            }
            day.setPlanList(list);
            return day;
        }

        public void setPlanList(List<Plan> planList) {
            this.planList = planList;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }

    public static class Plan {
        private boolean enable;

        private Time endTime;

        private int num;

        private Time startTime;

        public Time getEndTime() {
            return endTime;
        }

        public int getNum() {
            return num;
        }

        public Time getStartTime() {
            return startTime;
        }

        public boolean isEnable() {
            return enable;
        }

        /**
         * startTime and endTime must both be non-null, since each is copied through its own
         * newInstance.
         */
        public Plan newInstance() {
            Plan plan = new Plan();
            plan.setNum(num);
            plan.setEnable(enable);
            plan.setStartTime(startTime.newInstance());
            plan.setEndTime(endTime.newInstance());
            return plan;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setEndTime(Time endTime) {
            this.endTime = endTime;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setStartTime(Time startTime) {
            this.startTime = startTime;
        }

    }

    public static class Time {
        private int mode;

        private int shift;

        private String time;

        /**
         * Resets to fixed-mode midnight: the same string as DEFAULT_TIME, zero shift and
         * MODE_TIME_FIX.
         */
        public void clear() {
            setTime("00:00:00");
            setShift(0);
            setMode(MODE_TIME_FIX);
        }

        public int getMode() {
            return mode;
        }

        public int getShift() {
            return shift;
        }

        /**
         * Drops the seconds from the stored value, e.g. "07:30:00" becomes "07:30"; null or empty
         * gives "00:00", and a stored value shorter than five characters makes substring throw
         * StringIndexOutOfBoundsException.
         */
        public String getShowTime() {
            if (TextUtils.isEmpty(time)) {
                return "00:00";
            } else {
                return time.substring(0, 5);
            }
        }

        public String getTime() {
            return time;
        }

        public Time newInstance() {
            Time time = new Time();
            time.setMode(mode);
            time.setTime(this.time);
            time.setShift(shift);
            return time;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setShift(int shift) {
            this.shift = shift;
        }

        /**
         * Inverse of getShowTime: "07:30" is stored as "07:30:00", except "23:59", which becomes
         * "23:59:59"; mTime must be non-null because equals is called on it.
         */
        public void setShowTime(String mTime) {
            if (mTime.equals("23:59")) {
                time =  "23:59:59";
            } else {
                time = mTime + ":00";
            }
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
