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

        public getDoubleValue current;

        public getDoubleValue max;

        public getDoubleValue min;

        public void setCurrent(getDoubleValue current) {
            this.current = current;
        }

        public getDoubleValue getCurrent() {
            return current;
        }

        public void setMax(getDoubleValue max) {
            this.max = max;
        }

        public void setMin(getDoubleValue min) {
            this.min = min;
        }
    }
}
