/*
 * Flattens a URL and a list of QR code entries into an Android Parcel and rebuilds them. The outer
 * object writes the URL and then each QrCode. Each QrCode writes its Channel list, times, counts,
 * an optional ShareInfo, its schedule and its status. Each Channel writes its Lock list. Readers
 * must consume fields in exactly the order the writers emit them, because the Parcel carries no
 * field names. QrCode lists use typed lists, ShareInfo uses writeParcelable, and Channel's lock
 * list uses the generic writeList/readList path, which stores a type tag and class name with each
 * element. Boxed Integer and Long fields use writeValue/readValue so null is kept.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the tree. Its fields go out as url then qrCodeList, and both readers take them back
 * in that order.
 */
public class QvDeviceUnlockQrCodeInfo implements Parcelable {
    private String url;
    /**
     * Starts empty, and getQrCodeList returns this same list, so edits through it change this
     * object. A parcel read replaces it with a fresh list, or with null if a null list was
     * written.
     */
    private List<QrCode> qrCodeList = new ArrayList<>();

    public QvDeviceUnlockQrCodeInfo() {

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<QrCode> getQrCodeList() {
        return qrCodeList;
    }

    public void setQrCodeList(List<QrCode> qrCodeList) {
        this.qrCodeList = qrCodeList;
    }

    @Override
    public String toString() {
        return "QvDeviceUnlockQrCodeInfo{" +
                "url='" + url + '\'' +
                ", qrCodeList=" + qrCodeList +
                '}';
    }

    // 二维码实体
    public static class QrCode implements Parcelable {
        /**
         * Named negative codes for times, kept apart from ordinary non-negative counts so callers
         * can compare against them.
         */
        public static final int TIMES_SCHEDULE = -2;
        public static final int TIMES_FOREVER = -1;

        private String qrCodeName;// 二维码 名称(key)
        private List<Channel> channelList = new ArrayList<>(); // 通道列表
        private String startTime;
        private String endTime; // 结束时间
        private int times; // 通行次数
        private String qrCodeInfo; // 二维码 具体信息
        /**
         * May be null. It is written with writeParcelable, which records either a null marker or
         * the class name, so readParcelable can return null or instantiate the right class.
         */
        private ShareInfo shareinfo;
        private Long validTime; // 有效时间
        /**
         * Boxed so an absent value stays null. It is declared here but is the last field on the
         * wire.
         */
        private Integer status;
        /**
         * Has no initializer, so it may be null. A null list survives the parcel round trip as
         * null, because a -1 length is written for it.
         */
        private List<QvDeviceQrCodeUnlockScheduleBean> schedule; // 二维码时间范围

        public QrCode() {
        }

        public String getQrCodeName() {
            return qrCodeName;
        }

        public void setQrCodeName(String qrCodeName) {
            this.qrCodeName = qrCodeName;
        }

        public List<Channel> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<Channel> channelList) {
            this.channelList = channelList;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public Long getValidTime() {
            return validTime;
        }

        public void setValidTime(Long validTime) {
            this.validTime = validTime;
        }

        public String getQrCodeInfo() {
            return qrCodeInfo;
        }

        public void setQrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
        }

        public ShareInfo getShareInfo(){
            return shareinfo;
        }

        public void setShareInfo(ShareInfo shareInfo){
            this.shareinfo = shareInfo;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public List<QvDeviceQrCodeUnlockScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<QvDeviceQrCodeUnlockScheduleBean> schedule) {
            this.schedule = schedule;
        }

        @Override
        public String toString() {
            return "QrCode{" +
                    "qrCodeName='" + qrCodeName + '\'' +
                    ", channelList=" + channelList +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", times=" + times +
                    ", validTime=" + validTime +
                    ", qrCodeInfo='" + qrCodeInfo + '\'' +
                    ", shareinfo='" + shareinfo + '\'' +
                    ", schedule=" + schedule +
                    '}';
        }

        /**
         * The wire order is qrCodeName, channelList, startTime, endTime, times, validTime,
         * qrCodeInfo, shareinfo, schedule, status. Keep it identical in writeToParcel and
         * readFromParcel.
         */
        protected QrCode(Parcel in) {
            qrCodeName = in.readString();
            channelList = in.createTypedArrayList(Channel.CREATOR);
            startTime = in.readString();
            endTime = in.readString();
            times = in.readInt();
            validTime = (Long)in.readValue(Long.class.getClassLoader());
            qrCodeInfo = in.readString();
            // readParcelable reads the class name stored by writeParcelable and resolves it
            // through ShareInfo's class loader. The cast holds for whatever ShareInfo or null the
            // writer stored.
            shareinfo = (ShareInfo) in.readParcelable(ShareInfo.class.getClassLoader());
            schedule = in.createTypedArrayList(QvDeviceQrCodeUnlockScheduleBean.CREATOR);
            // status is read last because writeToParcel writes it after schedule. Moving either
            // side alone would misread both status and schedule.
            status = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<QrCode> CREATOR = new Creator<QrCode>() {
            @Override
            public QrCode createFromParcel(Parcel in) {
                return new QrCode(in);
            }

            @Override
            public QrCode[] newArray(int size) {
                return new QrCode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(qrCodeName);
            dest.writeTypedList(channelList);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(times);
            dest.writeValue(validTime);
            dest.writeString(qrCodeInfo);
            // flags is passed on so the nested ShareInfo is written in the same context as this
            // object.
            dest.writeParcelable(shareinfo,flags);
            dest.writeTypedList(schedule);
            dest.writeValue(status);
        }

        /**
         * Fills an existing QrCode using the same sequence as the Parcel constructor. Both lists
         * and shareinfo are replaced by new objects.
         */
        public void readFromParcel(Parcel source) {
            this.qrCodeName = source.readString();
            this.channelList = source.createTypedArrayList(Channel.CREATOR);
            this.startTime = source.readString();
            this.endTime = source.readString();
            this.times = source.readInt();
            this.validTime = (Long)source.readValue(Long.class.getClassLoader());
            this.qrCodeInfo = source.readString();
            // No cast is needed here because the generic readParcelable infers ShareInfo from the
            // assignment target.
            this.shareinfo = source.readParcelable(ShareInfo.class.getClassLoader());
            this.schedule = source.createTypedArrayList(QvDeviceQrCodeUnlockScheduleBean.CREATOR);
            this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        /**
         * Written and read in the order icontype, iconurl, iconkey, room, floors. It has no
         * readFromParcel, so it is only rebuilt through CREATOR.
         */
        public static class ShareInfo implements Parcelable{
            /**
             * Defaults to 0 when never set. As an int it can never be null, unlike the string
             * fields below.
             */
            private int icontype= 0 ; //设备头像类型
            private String iconurl ; //图片 url
            private String iconkey; //图标 key
            //区别设备信息
            private String room ; //房间编号
            private String floors; //楼层编号

            public ShareInfo (){}

            /**
             * Reads fields in the order writeToParcel writes them. A mismatch would leave room and
             * floors holding each other's values or worse.
             */
            protected ShareInfo(Parcel in) {
                icontype = in.readInt();
                iconurl = in.readString();
                iconkey = in.readString();
                room = in.readString();
                floors = in.readString();
            }

            /**
             * readParcelable finds this creator from the class name written by writeParcelable.
             */
            public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
                @Override
                public ShareInfo createFromParcel(Parcel in) {
                    return new ShareInfo(in);
                }

                @Override
                public ShareInfo[] newArray(int size) {
                    return new ShareInfo[size];
                }
            };

            public String getFloors() {
                return floors;
            }

            public String getIconkey() {
                return iconkey;
            }

            public int getIcontype() {
                return icontype;
            }

            public String getRoom() {
                return room;
            }

            public String getIconurl() {
                return iconurl;
            }

            public void setFloors(String floors) {
                this.floors = floors;
            }

            public void setIconkey(String iconkey) {
                this.iconkey = iconkey;
            }

            public void setIcontype(int icontype) {
                this.icontype = icontype;
            }

            public void setIconurl(String iconurl) {
                this.iconurl = iconurl;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            @Override
            public String toString() {
                return "ShareInfo{" +
                        "icontype=" + icontype + 
                        "iconurl=" + iconurl + 
                        "'iconkey=" + iconkey + 
                        "'room=" + room + 
                        "'floors=" + floors + 
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(icontype);
                dest.writeString(iconurl);
                dest.writeString(iconkey);
                dest.writeString(room);
                dest.writeString(floors);
            }
        }
    }

    // 通道实体
    public static class Channel implements Parcelable {
        private int channelNum;
        private String channelName;
        /**
         * Starts empty. After a parcel read it is also never null, because the Parcel constructor
         * creates a fresh ArrayList before filling it.
         */
        private List<Lock> lockList = new ArrayList<>();

        public Channel() {
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public List<Lock> getLockList() {
            return lockList;
        }

        public void setLockList(List<Lock> lockList) {
            this.lockList = lockList;
        }

        @Override
        public String toString() {
            return "Channel{" +
                    "channelNum=" + channelNum +
                    ", channelName='" + channelName + '\'' +
                    ", lockList=" + lockList +
                    '}';
        }

        /**
         * Unlike this class's other lists, the lock list uses readList. readList reads each
         * element's stored type and class name and needs Lock's class loader to locate
         * Lock.CREATOR.
         */
        protected Channel(Parcel in) {
            channelNum = in.readInt();
            channelName = in.readString();
            // The assignment inside the call creates the target list first, and readList then adds
            // the decoded elements to it.
            in.readList(lockList = new ArrayList<Lock>(), Lock.class.getClassLoader());
        }

        public static final Creator<Channel> CREATOR = new Creator<Channel>() {
            @Override
            public Channel createFromParcel(Parcel in) {
                return new Channel(in);
            }

            @Override
            public Channel[] newArray(int size) {
                return new Channel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(channelNum);
            dest.writeString(channelName);
            // writeList writes each Lock through writeValue, so every element carries a type tag
            // and class name. The matching reader must therefore be readList, not
            // createTypedArrayList.
            dest.writeList(lockList);
        }
    }

    // 锁实体
    public static class Lock implements Parcelable {
        private int lockNum;
        private String lockDescribe;
        private int numbers;

        public Lock() {
        }

        public int getLockNum() {
            return lockNum;
        }

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }

        public String getLockDescribe() {
            return lockDescribe;
        }

        public void setLockDescribe(String lockDescribe) {
            this.lockDescribe = lockDescribe;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        @Override
        public String toString() {
            return "Lock{" +
                    "lockNum=" + lockNum +
                    ", lockDescribe='" + lockDescribe + '\'' +
                    ", numbers=" + numbers +
                    '}';
        }

        /**
         * Reads lockNum, lockDescribe and numbers in the order writeToParcel writes them.
         */
        protected Lock(Parcel in) {
            lockNum = in.readInt();
            lockDescribe = in.readString();
            numbers = in.readInt();
        }

        /**
         * readList uses Lock's class loader to reach this creator when a Channel is unparcelled.
         */
        public static final Creator<Lock> CREATOR = new Creator<Lock>() {
            @Override
            public Lock createFromParcel(Parcel in) {
                return new Lock(in);
            }

            @Override
            public Lock[] newArray(int size) {
                return new Lock[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(lockNum);
            dest.writeString(lockDescribe);
            dest.writeInt(numbers);
        }
    }

    /**
     * Reads url and then the QrCode list in the order writeToParcel writes them. The list is null
     * if a null list was written.
     */
    protected QvDeviceUnlockQrCodeInfo(Parcel in) {
        url = in.readString();
        qrCodeList = in.createTypedArrayList(QrCode.CREATOR);
    }

    public static final Creator<QvDeviceUnlockQrCodeInfo> CREATOR = new Creator<QvDeviceUnlockQrCodeInfo>() {
        @Override
        public QvDeviceUnlockQrCodeInfo createFromParcel(Parcel in) {
            return new QvDeviceUnlockQrCodeInfo(in);
        }

        @Override
        public QvDeviceUnlockQrCodeInfo[] newArray(int size) {
            return new QvDeviceUnlockQrCodeInfo[size];
        }
    };

    /**
     * Returning 0 means the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeTypedList(qrCodeList);
    }

    /**
     * Fills an existing instance using the same sequence as the constructor. qrCodeList is
     * replaced, so a list taken earlier from getQrCodeList is no longer attached to this object.
     */
    public void readFromParcel(Parcel source) {
        this.url = source.readString();
        this.qrCodeList = source.createTypedArrayList(QvDeviceUnlockQrCodeInfo.QrCode.CREATOR);
    }
}
