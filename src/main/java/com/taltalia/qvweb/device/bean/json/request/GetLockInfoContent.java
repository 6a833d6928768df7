package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class GetLockInfoContent {

    private List<GetLockInfoContent.LockBean> lock;

    public List<GetLockInfoContent.LockBean> getLock() {
        return lock;
    }

    public void setLock(List<GetLockInfoContent.LockBean> lock) {
        this.lock = lock;
    }

    public static class LockBean {

        private Integer id;

        private String name;

        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public static class Time {
        }

        public static class TimeBean {
        }
    }
}
