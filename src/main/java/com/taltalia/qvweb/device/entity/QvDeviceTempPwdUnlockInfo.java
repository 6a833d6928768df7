/*
 * Moves a nested unlock configuration between Android components as a Parcelable tree: the outer
 * object holds two int limits, two nullable hold limits and a list of Bean entries, each Bean
 * holds a list of Channel objects, and each Channel holds a list of Lock objects. At every level,
 * writeToParcel writes the fields, and the Parcel constructor and readFromParcel read them back in
 * exactly the same order, because a Parcel is a flat stream with no field names. Boxed Integer and
 * Long fields go through writeValue/readValue so a null survives the trip. Lists go through
 * writeTypedList and are rebuilt with the element type's CREATOR.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the parcel tree. Its wire order is min, max, hold_min, hold_max, PwdList.
 */
public class QvDeviceTempPwdUnlockInfo implements Parcelable {
    /**
     * Plain int, so it defaults to 0 and can never be null; it is written with writeInt.
     */
    private int min;
    private int max;
    /**
     * Boxed so an absent value stays null. writeValue records the null, which writeInt could not
     * do.
     */
    private Integer hold_min;
    private Integer hold_max;
    /**
     * Starts empty, but setPwdList or a parcel read can replace it, including with null. The
     * getter hands out this same list, so a caller's edits change this object directly.
     */
    private List<Bean> PwdList = new ArrayList<>();

    //锁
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
         * Reads lockNum, lockDescribe and numbers in the order writeToParcel writes them. Swapping
         * two reads would shift every value read after them.
         */
        protected Lock(Parcel in) {
            lockNum = in.readInt();
            lockDescribe = in.readString();
            numbers = in.readInt();
        }

        /**
         * Channel's createTypedArrayList calls use this to rebuild each Lock. Android also
         * requires a Parcelable's creator to be a static field with exactly this name.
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

        /**
         * Returning 0 means the flattened data contains no file descriptors.
         */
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

    //通道
    public static class Channel implements Parcelable {
        private int channelNum;
        private String channelName;
        /**
         * Starts empty, but a parcel read can set it to null. writeTypedList records a null list
         * as a -1 length, and createTypedArrayList returns null for that length.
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
         * The read order must match writeToParcel: channelNum, channelName, then the lock list.
         */
        protected Channel(Parcel in) {
            channelNum = in.readInt();
            channelName = in.readString();
            lockList = in.createTypedArrayList(Lock.CREATOR);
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
            // Writes a length and then each Lock's own fields with no class name. That is why the
            // reader needs Lock.CREATOR explicitly.
            dest.writeTypedList(lockList);
        }

        /**
         * Refills an existing Channel using the same sequence as the Parcel constructor. lockList
         * is replaced by a new list, so a list taken earlier from getLockList no longer reflects
         * this object.
         */
        public void readFromParcel(Parcel source) {
            this.channelNum = source.readInt();
            this.channelName = source.readString();
            this.lockList = source.createTypedArrayList(Lock.CREATOR);
        }
    }

    public static class Bean implements Parcelable {
        /**
         * Named negative codes for times, kept apart from ordinary non-negative counts so callers
         * can compare against them.
         */
        public static final int TIMES_SCHEDULE = -2;
        public static final int TIMES_FOREVER = -1;
        private String name;
        /**
         * Boxed and written with writeValue, so null round-trips unchanged.
         */
        private Integer holdopen;
        private List<Channel> channelList = new ArrayList<>();
        private String startTime;
        private String endTime;
        private int times;
        private Long validTime;
        private String pwd;
        private String pwdId;
        /**
         * Has no initializer, unlike channelList, so it stays null until it is set or read.
         * writeTypedList then writes a -1 length, and reading yields null again.
         */
        private List<QvDeviceQrCodeUnlockScheduleBean> schedule;

        public Bean() {
        }

        public String getPwdId() {
            return pwdId;
        }

        public void setPwdId(String pwdId) {
            this.pwdId = pwdId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getHoldOpen() {
            return holdopen;
        }

        public void setHoldOpen(Integer holdopen) {
            this.holdopen = holdopen;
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

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public List<QvDeviceQrCodeUnlockScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<QvDeviceQrCodeUnlockScheduleBean> schedule) {
            this.schedule = schedule;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "name='" + name + '\'' +
                    ",holdopen=" + holdopen +
                    ", channelList=" + channelList +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", times=" + times +
                    ", validTime=" + validTime +
                    ", pwd='" + pwd + '\'' +
                    ", pwdId='" + pwdId + '\'' +
                    ", schedule=" + schedule +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Read order: name, holdopen, channelList, startTime, endTime, times, validTime, pwd,
         * pwdId, schedule. A field added to this class must go into this constructor,
         * writeToParcel and readFromParcel at the same position.
         */
        protected Bean(Parcel in) {
            name = in.readString();
            // readValue first reads a type tag, so it can return null. The cast holds because
            // writeToParcel only ever passes an Integer or null here.
            holdopen = (Integer) in.readValue(Integer.class.getClassLoader());
            channelList = in.createTypedArrayList(Channel.CREATOR);
            startTime = in.readString();
            endTime = in.readString();
            times = in.readInt();
            validTime =(Long) in.readValue(Long.class.getClassLoader());
            pwd = in.readString();
            pwdId = in.readString();
            // Each schedule element is rebuilt by that class's own CREATOR, so its internal field
            // order is kept by that class, not here.
            schedule = in.createTypedArrayList(QvDeviceQrCodeUnlockScheduleBean.CREATOR);
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                return new Bean(in);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };

        /**
         * If one write were dropped here, the reader would take the next field's bytes as this
         * field's value, and every later read would be shifted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeValue(holdopen);
            dest.writeTypedList(channelList);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(times);
            dest.writeValue(validTime);
            dest.writeString(pwd);
            dest.writeString(pwdId);
            dest.writeTypedList(schedule);
        }

        /**
         * Uses the same sequence as the Parcel constructor but fills this existing instance. Both
         * lists are replaced, not appended to.
         */
        public void readFromParcel(Parcel source) {
            this.name = source.readString();
            this.holdopen = (Integer) source.readValue(Integer.class.getClassLoader());
            this.channelList = source.createTypedArrayList(Channel.CREATOR);
            this.startTime = source.readString();
            this.endTime = source.readString();
            this.times = source.readInt();
            this.validTime = (Long) source.readValue(Long.class.getClassLoader());
            this.pwd = source.readString();
            this.pwdId = source.readString();
            this.schedule = source.createTypedArrayList(QvDeviceQrCodeUnlockScheduleBean.CREATOR);
        }
    }


    public QvDeviceTempPwdUnlockInfo() {

    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public Integer getHold_max() {
        return hold_max;
    }

    public void setHold_max(Integer hold_max) {
        this.hold_max = hold_max;
    }

    public Integer getHold_min() {
        return hold_min;
    }

    public void setHold_min(Integer hold_min) {
        this.hold_min = hold_min;
    }

    public List<Bean> getPwdList() {
        return PwdList;
    }

    /**
     * Stores the given list as is, even null. toString then prints "null", and writeTypedList
     * writes a -1 length.
     */
    public void setPwdList(List<Bean> pwdList) {
        PwdList = pwdList;
    }

    @Override
    public String toString() {
        return "QvDeviceTempPwdUnlockInfo{" +
                "min=" + min +
                ", max=" + max +
                ",hold_max=" + hold_max +
                ",hold_min=" + hold_min +
                ", PwdList=" + PwdList +
                '}';
    }

    /**
     * Reads min, max, hold_min, hold_max, then PwdList, matching writeToParcel. PwdList comes back
     * null if a null list was written.
     */
    protected QvDeviceTempPwdUnlockInfo(Parcel in) {
        min = in.readInt();
        max = in.readInt();
        hold_min = (Integer) in.readValue(Integer.class.getClassLoader());
        hold_max = (Integer) in.readValue(Integer.class.getClassLoader());
        PwdList = in.createTypedArrayList(Bean.CREATOR);
    }

    /**
     * Lets the framework recreate this object from a Parcel. newArray sizes arrays of it for
     * typed-array reads.
     */
    public static final Creator<QvDeviceTempPwdUnlockInfo> CREATOR = new Creator<QvDeviceTempPwdUnlockInfo>() {
        @Override
        public QvDeviceTempPwdUnlockInfo createFromParcel(Parcel in) {
            return new QvDeviceTempPwdUnlockInfo(in);
        }

        @Override
        public QvDeviceTempPwdUnlockInfo[] newArray(int size) {
            return new QvDeviceTempPwdUnlockInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(min);
        dest.writeInt(max);
        // hold_min goes before hold_max here and in both readers, even though toString prints them
        // the other way round.
        dest.writeValue(hold_min);
        dest.writeValue(hold_max);
        // Each Bean writes its own nested channel and lock lists inside this list's data.
        dest.writeTypedList(PwdList);
    }

    /**
     * Refills this instance in place using the same read sequence as the constructor. The nested
     * Beans are built fresh through Bean.CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.min = source.readInt();
        this.max = source.readInt();
        this.hold_min = (Integer) source.readValue(Integer.class.getClassLoader());
        this.hold_max = (Integer) source.readValue(Integer.class.getClassLoader());
        this.PwdList = source.createTypedArrayList(Bean.CREATOR);
    }
}
