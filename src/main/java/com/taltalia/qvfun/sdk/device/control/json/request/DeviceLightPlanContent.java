/*
 * Gson-mapped request body for a device light plan: a weekly schedule plus sunrise and sunset
 * strings. The nested static classes mirror the JSON tree content → schedule → day[] → plan[] →
 * start/end time. @SerializedName maps the JSON keys suntime, start and end onto Java names that
 * differ, and every other field uses its own name as its key. Boxed types leave a field null when
 * its key is absent, so readers must check before unboxing.
 */
package com.taltalia.qvfun.sdk.device.control.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceLightPlanContent {

    private Schedule schedule;
    @SerializedName("suntime")
    private SunTime sunTime;

    public Schedule getSchedule() {
        return schedule;
    }

    public SunTime getSunTime() {
        return sunTime;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void setSunTime(SunTime sunTime) {
        this.sunTime = sunTime;
    }

    public static class SunTime {
        private String sunrise;
        private String sunset;

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }
    }

    public static class Schedule {

        /**
         * Starts as an empty list so getDay() can be appended to without a null check; Gson runs
         * this initializer through the implicit no-arg constructor, so a missing day key yields an
         * empty list, while setDay can still replace it with null.
         */
        private List<Day> day = new ArrayList<>();

        public List<Day> getDay() {
            return day;
        }


        public void setDay(List<Day> day) {
            this.day = day;
        }


        public static class Day {
            /**
             * Same empty-list default as day, so a day parsed without a plan key has zero slots
             * rather than null.
             */
            private List<Plan> plan = new ArrayList<>();
            private Integer week;

            public List<Plan> getPlan() {
                return plan;
            }

            public Integer getWeek() {return week;}

            public void setPlan(List<Plan> plan) {
                this.plan = plan;
            }

            public void setWeek(Integer week) {
                this.week = week;
            }

            /**
             * One slot of a day, serialized under the keys enable, num, start and end.
             */
            public static class Plan {


                private Boolean enable;
                @SerializedName("end")
                private Time endTime;
                private Integer num;
                @SerializedName("start")
                private Time startTime;

                public Time getEndTime() {
                    return endTime;
                }

                public Integer getNum() {
                    return num;
                }

                public Time getStartTime() {
                    return startTime;
                }

                /**
                 * Returns the boxed value, so it is null when enable was never set or was absent
                 * from the JSON, and unboxing it directly throws NullPointerException.
                 */
                public Boolean isEnable() {
                    return enable;
                }

                public void setEnable(Boolean enable) {
                    this.enable = enable;
                }

                public void setEndTime(Time endTime) {
                    this.endTime = endTime;
                }

                public void setNum(Integer num) {
                    this.num = num;
                }

                public void setStartTime(Time startTime) {
                    this.startTime = startTime;
                }

                /**
                 * Mode, shift and time are kept as the raw strings and numbers from the JSON, with
                 * no parsing or checking here.
                 */
                public static class Time {
                    private String mode;
                    private Integer shift;
                    private String time;

                    public String getMode() {
                        return mode;
                    }

                    public Integer getShift() {
                        return shift;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setMode(String mode) {
                        this.mode = mode;
                    }

                    public void setShift(Integer shift) {
                        this.shift = shift;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }
                }
            }
        }
    }
}
