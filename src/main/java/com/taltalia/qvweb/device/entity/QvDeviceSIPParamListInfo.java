package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QvDeviceSIPParamListInfo {

    private boolean codecall;

    private boolean multiple;

    private List<QvDeviceSIPParamListInfo.Server> serverList;

    public QvDeviceSIPParamListInfo(boolean multiple, boolean codecall, List<QvDeviceSIPParamListInfo.Server> serverList) {
        this.multiple = multiple;
        this.codecall = codecall;
        this.serverList = serverList;
    }

    public static class Server {

        private QvDeviceSIPParamListInfo.Server.Dtmf dtmf;

        private boolean enabled;

        private String id;

        private Boolean master;

        private int mode;

        private QvDeviceSIPParamListInfo.Server.ServerConfig serverConfig;

        private List<QvDeviceSIPParamListInfo.Server.Sip> sipList;

        public Server(String id, boolean enabled, Boolean master, int mode, QvDeviceSIPParamListInfo.Server.ServerConfig serverConfig, List<QvDeviceSIPParamListInfo.Server.Sip> sipList, QvDeviceSIPParamListInfo.Server.Dtmf dtmf) {
            this.id = id;
            this.enabled = enabled;
            this.master = master;
            this.mode = mode;
            this.serverConfig = serverConfig;
            this.sipList = sipList;
            this.dtmf = dtmf;
        }

        public static class Dtmf implements Parcelable {

            private String lock1;

            private String lock2;

            public Dtmf() {
            }

            public Dtmf(String lock1, String lock2) {
                this.lock1 = lock1;
                this.lock2 = lock2;
            }

            public String getLock1() {
                return lock1;
            }

            public String getLock2() {
                return lock2;
            }

            protected Dtmf(Parcel in) {
                lock1 = in.readString();
                lock2 = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(lock1);
                dest.writeString(lock2);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Dtmf> CREATOR = new Creator<Dtmf>() {
                @Override
                public Dtmf createFromParcel(Parcel in) {
                    return new Dtmf(in);
                }

                @Override
                public Dtmf[] newArray(int size) {
                    return new Dtmf[size];
                }
            };
        }

        public static class ServerConfig implements Parcelable {

            private String account;

            private String ip;

            private String password;

            private Integer port;

            private Integer protocol;

            private String remark;

            public ServerConfig() {
            }

            public ServerConfig(String remark, String ip, Integer port, Integer protocol, String account, String password) {
                this.remark = remark;
                this.ip = ip;
                this.port = port;
                this.protocol = protocol;
                this.account = account;
                this.password = password;
            }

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

            protected ServerConfig(Parcel in) {
                account = in.readString();
                ip = in.readString();
                password = in.readString();
                port = (Integer) in.readValue(Integer.class.getClassLoader());
                protocol = (Integer) in.readValue(Integer.class.getClassLoader());
                remark = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(account);
                dest.writeString(ip);
                dest.writeString(password);
                dest.writeValue(port);
                dest.writeValue(protocol);
                dest.writeString(remark);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ServerConfig> CREATOR = new Creator<ServerConfig>() {
                @Override
                public ServerConfig createFromParcel(Parcel in) {
                    return new ServerConfig(in);
                }

                @Override
                public ServerConfig[] newArray(int size) {
                    return new ServerConfig[size];
                }
            };
        }

        public static class Sip implements Parcelable {

            private String account;

            private String ip;

            private String name;

            public Sip() {
            }

            public Sip(String name, String account, String ip) {
                this.name = name;
                this.account = account;
                this.ip = ip;
            }

            public String getAccount() {
                return account;
            }

            public String getIp() {
                return ip;
            }

            public String getName() {
                return name;
            }

            protected Sip(Parcel in) {
                account = in.readString();
                ip = in.readString();
                name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(account);
                dest.writeString(ip);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Sip> CREATOR = new Creator<Sip>() {
                @Override
                public Sip createFromParcel(Parcel in) {
                    return new Sip(in);
                }

                @Override
                public Sip[] newArray(int size) {
                    return new Sip[size];
                }
            };
        }
    }
}
