package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QvDeviceQrCodeUnlockScheduleBean implements Parcelable {

    private List<TimeBean> time;

    private int week;

    public QvDeviceQrCodeUnlockScheduleBean() {
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    protected QvDeviceQrCodeUnlockScheduleBean(Parcel in) {
        time = in.createTypedArrayList(TimeBean.CREATOR);
        week = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(time);
        dest.writeInt(week);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QvDeviceQrCodeUnlockScheduleBean> CREATOR = new Creator<QvDeviceQrCodeUnlockScheduleBean>() {
        @Override
        public QvDeviceQrCodeUnlockScheduleBean createFromParcel(Parcel in) {
            return new QvDeviceQrCodeUnlockScheduleBean(in);
        }

        @Override
        public QvDeviceQrCodeUnlockScheduleBean[] newArray(int size) {
            return new QvDeviceQrCodeUnlockScheduleBean[size];
        }
    };

    public static class TimeBean implements Parcelable {

        private boolean enabled;

        private String end;

        private int section;

        private String start;

        public TimeBean() {
        }

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        protected TimeBean(Parcel in) {
            enabled = in.readByte() != 0;
            end = in.readString();
            section = in.readInt();
            start = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(end);
            dest.writeInt(section);
            dest.writeString(start);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
            @Override
            public TimeBean createFromParcel(Parcel in) {
                return new TimeBean(in);
            }

            @Override
            public TimeBean[] newArray(int size) {
                return new TimeBean[size];
            }
        };
    }
}
