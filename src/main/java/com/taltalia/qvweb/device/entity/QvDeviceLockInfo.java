/*
 * Describes one lock by a numeric id and a name, plus a nested Time holding current, minimum and
 * maximum values as doubles. Every field has a plain getter and setter. The Time object is not
 * created here, so getTime returns null until setTime supplies one.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceLockInfo {

    private Integer id;

    private String name;

    private QvDeviceLockInfo.Time time;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QvDeviceLockInfo.Time getTime() {
        return time;
    }

    public void setTime(QvDeviceLockInfo.Time time) {
        this.time = time;
    }

    public static class Time {

        /**
         * The setters accept any double and do not compare current with min or max, so a current
         * value outside the range is stored as given.
         */
        private double current;

        private double max;

        private double min;

        public double getCurrent() {
            return current;
        }

        public void setCurrent(double current) {
            this.current = current;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }
    }
}
