/*
 * Holds one week day's unlock time sections and can send them through an Android Parcel or copy
 * them deeply. writeToParcel writes the week int and then the TimeBean list through
 * writeTypedList. The Parcel constructor reads them back in that same order with TimeBean.CREATOR,
 * so the two must change together. newInstance builds fresh TimeBean objects from the current
 * fields, and printTimes turns the enabled sections into a short display string.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlock schedule of one week day (0 Monday .. 6 Sunday) with its time sections.
 */
public class QvDeviceQrCodeUnlockScheduleBean implements Parcelable {

    private int week;

    private List<TimeBean> time;

    public QvDeviceQrCodeUnlockScheduleBean() {
    }

    public QvDeviceQrCodeUnlockScheduleBean(int week, List<TimeBean> time) {
        this.week = week;
        this.time = time;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    protected QvDeviceQrCodeUnlockScheduleBean(Parcel in) {
        week = in.readInt();
        // createTypedArrayList gives null where writeTypedList wrote a null list, so a null time
        // list survives a round trip as null.
        time = in.createTypedArrayList(TimeBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(week);
        dest.writeTypedList(time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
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

    /**
     * A copy with its own time list and time sections, so editing it leaves this day unchanged.
     */
    public QvDeviceQrCodeUnlockScheduleBean newInstance() {
        // A null time list yields an empty list in the copy rather than null, so the copy always
        // has a list to edit.
        List<TimeBean> timeCopy = new ArrayList<>();
        if (time != null) {
            for (TimeBean bean : time) {
                // Reads the private fields directly. The start and end String references are
                // shared with the original, and since String cannot change, only the TimeBean
                // objects need to be new.
                timeCopy.add(new TimeBean(bean.section, bean.enabled, bean.start, bean.end));
            }
        }
        return new QvDeviceQrCodeUnlockScheduleBean(week, timeCopy);
    }

    /**
     * The enabled sections of the day as "start-end", separated by ", "; empty when none is enabled.
     */
    public String printTimes() {
        StringBuilder builder = new StringBuilder();
        if (time != null) {
            for (TimeBean bean : time) {
                // Disabled sections are skipped before the separator check, so no stray comma
                // appears. For example, sections 08:00-12:00 on, 12:00-13:00 off and 14:00-18:00
                // on give "08:00-12:00, 14:00-18:00".
                if (!bean.enabled) continue;
                if (builder.length() > 0) builder.append(", ");
                // A null start or end is appended as the text null.
                builder.append(bean.start).append('-').append(bean.end);
            }
        }
        return builder.toString();
    }

    /**
     * One time section (1..6) of the day.
     */
    public static class TimeBean implements Parcelable {

        private int section;

        private boolean enabled;

        private String start;

        private String end;

        public TimeBean() {
        }

        public TimeBean(int section, boolean enabled, String start, String end) {
            this.section = section;
            this.enabled = enabled;
            this.start = start;
            this.end = end;
        }

        /**
         * Reads the section, the flag, start and end in the order writeToParcel writes them.
         */
        protected TimeBean(Parcel in) {
            section = in.readInt();
            // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
            // back as true.
            enabled = in.readByte() != 0;
            start = in.readString();
            end = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(section);
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(start);
            dest.writeString(end);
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

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        /**
         * getEnabled and isEnabled return the same field, so either accessor name gives the same
         * value.
         */
        public boolean getEnabled() {
            return enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
