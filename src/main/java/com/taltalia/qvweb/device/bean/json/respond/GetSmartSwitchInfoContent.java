/*
 * Holds a three-level tree: rooms, each with switchs, each with switchchn channels, next to an
 * addStatus code. Only reflection sets the fields. Each list getter returns its stored list, which
 * is null where the source lacked it.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetSmartSwitchInfoContent {

    /**
     * An int, so an absent value reads as 0.
     */
    private int addStatus;

    private List<GetSmartSwitchInfoContent.RoomBean> room;

    public int getAddStatus() {
        return addStatus;
    }

    public List<GetSmartSwitchInfoContent.RoomBean> getRoom() {
        return room;
    }

    public static class RoomBean {

        private String name;

        private int number;

        private List<GetSmartSwitchInfoContent.RoomBean.SwitchsBean> switchs;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public List<GetSmartSwitchInfoContent.RoomBean.SwitchsBean> getSwitchs() {
            return switchs;
        }

        public static class SwitchsBean {

            private String name;

            /**
             * Integer, unlike the int number of RoomBean and SwitchchnBean, so an absent value
             * reads as null rather than 0. Compare it with equals, not ==.
             */
            private Integer number;

            private int online;

            private List<GetSmartSwitchInfoContent.RoomBean.SwitchsBean.SwitchchnBean> switchchn;

            /**
             * Read as given; nothing here checks it against the size of the switchchn list.
             */
            private int switchchntotal;

            public String getName() {
                return name;
            }

            public Integer getNumber() {
                return number;
            }

            public int getOnline() {
                return online;
            }

            public List<GetSmartSwitchInfoContent.RoomBean.SwitchsBean.SwitchchnBean> getSwitchchn() {
                return switchchn;
            }

            public int getSwitchchntotal() {
                return switchchntotal;
            }

            public static class SwitchchnBean {

                private String name;

                private int number;

                private int state;

                public String getName() {
                    return name;
                }

                public int getNumber() {
                    return number;
                }

                public int getState() {
                    return state;
                }
            }
        }
    }
}
