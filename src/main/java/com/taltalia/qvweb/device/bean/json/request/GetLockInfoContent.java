/*
 * Describes a list of locks, each with an Integer id, a name and a time setting given as max, min
 * and current value. Every level has both getters and setters, so the same object can be read back
 * after it is filled.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class GetLockInfoContent {

    /**
     * Null until setLock is called; getLock returns the same list reference that was set.
     */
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

        private GetLockInfoContent.LockBean.TimeBean time;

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

        public GetLockInfoContent.LockBean.TimeBean getTime() {
            return time;
        }

        public void setTime(GetLockInfoContent.LockBean.TimeBean time) {
            this.time = time;
        }

        /**
         * The three Double fields are boxed, so each reads back null when never set. No check here
         * ties value to min or max.
         */
        public static class TimeBean {

            private Double max;

            private Double min;

            private Double value;

            public Double getMax() {
                return max;
            }

            public void setMax(Double max) {
                this.max = max;
            }

            public Double getMin() {
                return min;
            }

            public void setMin(Double min) {
                this.min = min;
            }

            public Double getValue() {
                return value;
            }

            public void setValue(Double value) {
                this.value = value;
            }
        }
    }
}
