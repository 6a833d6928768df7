/*
 * Holds int codecall and multiple plus a list of servers. Each server carries enable, mode, an
 * Integer master and an id, a Dtmf pair lock1 and lock2, a ServerConfig with account, ip,
 * password, port, protocol and remark, and a list of Sip entries with account, ip and name.
 * Everything is get-only through nested static classes.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceSIPParamListContentResp {

    private int codecall;

    private int multiple;

    private List<GetDeviceSIPParamListContentResp.Server> servers;

    public int getCodecall() {
        return codecall;
    }

    public int getMultiple() {
        return multiple;
    }

    public List<GetDeviceSIPParamListContentResp.Server> getServers() {
        return servers;
    }

    public static class Server {

        private Dtmf dtmf;

        private int enable;

        private String id;

        /**
         * master is an Integer while enable and mode are ints, so only master can be null, and
         * assigning it to an int without a check throws NullPointerException on null.
         */
        private Integer master;

        private int mode;

        private ServerConfig serverConfig;

        private List<GetDeviceSIPParamListContentResp.Server.Sip> sips;

        public Dtmf getDtmf() {
            return dtmf;
        }

        public int getEnable() {
            return enable;
        }

        public String getId() {
            return id;
        }

        public Integer getMaster() {
            return master;
        }

        public int getMode() {
            return mode;
        }

        public ServerConfig getServerConfig() {
            return serverConfig;
        }

        public List<GetDeviceSIPParamListContentResp.Server.Sip> getSips() {
            return sips;
        }

        /**
         * Same lock1 and lock2 String pair as GetDTMFInfoContentResp, but nested per server, so
         * each server holds its own values.
         */
        public static class Dtmf {

            private String lock1;

            private String lock2;

            public String getLock1() {
                return lock1;
            }

            public String getLock2() {
                return lock2;
            }
        }

        public static class ServerConfig {

            private String account;

            private String ip;

            private String password;

            /**
             * port and protocol are Integers, so they may be null; unboxing them to int without a
             * check throws NullPointerException.
             */
            private Integer port;

            private Integer protocol;

            private String remark;

            public String getAccount() {
                return account;
            }

            public String getIp() {
                return ip;
            }

            public String getPassword() {
                return password;
            }

            public Integer getPort() {
                return port;
            }

            public Integer getProtocol() {
                return protocol;
            }

            public String getRemark() {
                return remark;
            }
        }

        public static class Sip {

            private String account;

            private String ip;

            private String name;

            public String getAccount() {
                return account;
            }

            public String getIp() {
                return ip;
            }

            public String getName() {
                return name;
            }
        }
    }
}
