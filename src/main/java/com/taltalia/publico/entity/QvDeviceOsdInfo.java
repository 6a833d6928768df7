/*
 * Decodes an on-screen-display layout from a byte block and applies it to a time label and a
 * channel-name label. The constructor takes positions, paddings, text sizes, a colour and a
 * time-format code from the first 12 bytes, and the channel name from byte 24 on; base scales both
 * sizes and paddings. applyTime and applyChannel set size and colour, and through setMargins they
 * post a pass on the parent that turns percentage paddings into pixel margins with matching
 * gravity. The orientation setters rerun that pass. When the static supportFixSize is on, each
 * pass also freezes the label's measured size, and per-label counters drop outdated attempts.
 */
package com.taltalia.publico.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

public class QvDeviceOsdInfo {
    public static final int POSITION_TOP_START = 0;
    public static final int POSITION_TOP_END = 1;
    public static final int POSITION_BOTTOM_END = 2;
    public static final int POSITION_BOTTOM_START = 3;
    public static final int POSITION_TOP_CENTRAL = 4;
    public static final int POSITION_BOTTOM_CENTRAL = 5;
    public static final int COMMON_DEVICE = 0;
    public static final int FISH_EYE_DEVICE = 1;

    /**
     * Null until a block of at least 24 bytes is accepted or setData is called; isExist reports
     * which.
     */
    private byte[] data = null;
    private long time = 0;
    /**
     * Read by getSimpleDateFormat to choose the time zone.
     */
    private boolean isUTC = true;
    /**
     * Multiplier for text sizes and paddings; applyTime and applyChannel compare it with the last
     * value each one used.
     */
    private double base = 1.0;
    /**
     * Last base applied to each label. The -1 start lets the first apply run for any base other
     * than -1.
     */
    private double nowTimeSize = -1;
    private double nowChannelSize = -1;
    private int deviceType = COMMON_DEVICE;
    /**
     * Last orientation seen by each orientation setter; both start as portrait.
     */
    private boolean isPortrait = true;
    private boolean isChannelPortrait = true;

    /**
     * Static, so it turns fixed sizing on or off for every instance at once.
     */
    public static boolean supportFixSize = false;
    /**
     * Generation counters: each margin pass bumps its label's counter, and a pending fixed-size
     * callback holding an older number gives up.
     */
    private long resetTimeIndex;
    private long resetChannelIndex;

    private static final int FORMAT_TIME_YEAR_MONTH_DAY = 0;
    private static final int FORMAT_TIME_MONTH_DAY_YEAR = 1;
    private static final int FORMAT_TIME_DAY_MONTH_YEAR = 2;
    private static final int FORMAT_TIME_YEAR_MONTH_DAY1 = 3;
    private static final int FORMAT_TIME_MONTH_DAY_YEAR1 = 4;
    private static final int FORMAT_TIME_DAY_MONTH_YEAR1 = 5;
    private static final int FORMAT_TIME_YEAR_MONTH_DAY2 = 6;
    private static final int FORMAT_TIME_MONTH_DAY_YEAR2 = 7;
    private static final int FORMAT_TIME_DAY_MONTH_YEAR2 = 8;

    public QvDeviceOsdInfo() {
    }

    public void setBase(double base) {
        this.base = base;
    }

    public QvDeviceOsdInfo(byte[] data) {
        // Shorter input leaves every field at its default and data null. Offsets 12 to 23 are
        // skipped. Bytes are signed, so values above 127 read as negative.
        if (data == null || data.length < 24) {
            return;
        }
        this.data = data;
        this.timePosition = data[0];
        this.channelPosition = data[1];
        this.timePadding1 = data[2];
        this.timePadding2 = data[3];
        this.channelPadding1 = data[4];
        this.channelPadding2 = data[5];
        this.timeSize = data[6];
        this.channelSize = data[7];
        // Offsets 8 to 10 give the three colour components as hex after a '#', the form
        // Color.parseColor reads in applyTime and applyChannel.
        this.color = "#" + DataUtil.bytesToHex(Arrays.copyOfRange(data, 8, 11));
        this.timeFormat = data[11];
        // Decoded with the platform default charset from byte 24 to the end. Exactly 24 bytes
        // yields an empty name, which applyChannel does not put on the label.
        channelName = new String(Arrays.copyOfRange(data, 24, data.length));
        LogUtil.i("channel name: " + channelName);
    }

    private int timePosition;
    private int channelPosition;
    private int timePadding1;// percent of parent height
    private int timePadding2;// percent of parent width
    private int channelPadding1;// percent of parent height
    private int channelPadding2;// percent of parent width
    private int timeSize;
    private int channelSize;
    private String color;
    private int timeFormat;
    private String channelName;

    public String getTimeFormat() {
        // Codes 0-8 choose the field order and the separator (dash, slash or dot). For example,
        // code 4 gives MM/dd/yyyy HH:mm:ss, and any other code falls back to the code 0 pattern.
        switch (timeFormat) {
            case FORMAT_TIME_YEAR_MONTH_DAY:
                return "yyyy-MM-dd HH:mm:ss";
            case FORMAT_TIME_MONTH_DAY_YEAR:
                return "MM-dd-yyyy HH:mm:ss";
            case FORMAT_TIME_DAY_MONTH_YEAR:
                return "dd-MM-yyyy HH:mm:ss";
            case FORMAT_TIME_YEAR_MONTH_DAY1:
                return "yyyy/MM/dd HH:mm:ss";
            case FORMAT_TIME_MONTH_DAY_YEAR1:
                return "MM/dd/yyyy HH:mm:ss";
            case FORMAT_TIME_DAY_MONTH_YEAR1:
                return "dd/MM/yyyy HH:mm:ss";
            case FORMAT_TIME_YEAR_MONTH_DAY2:
                return "yyyy.MM.dd HH:mm:ss";
            case FORMAT_TIME_MONTH_DAY_YEAR2:
                return "MM.dd.yyyy HH:mm:ss";
            case FORMAT_TIME_DAY_MONTH_YEAR2:
                return "dd.MM.yyyy HH:mm:ss";
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    public int getTimePosition() {
        return timePosition;
    }

    public int getChannelPosition() {
        return channelPosition;
    }

    public int getTimePadding1() {
        return timePadding1;
    }

    public int getTimePadding2() {
        return timePadding2;
    }

    public int getChannelPadding1() {
        return channelPadding1;
    }

    public int getChannelPadding2() {
        return channelPadding2;
    }

    public int getTimeSize() {
        return timeSize;
    }

    public int getChannelSize() {
        return channelSize;
    }

    public String getColor() {
        return color;
    }

    public byte[] getData() {
        return data;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getChannelName() {
        return channelName;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        // Builds a new formatter on each call, with Locale.ENGLISH fixing the digits. The zone is
        // forced to UTC only when isUTC is false; otherwise the default zone stays.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getTimeFormat(), Locale.ENGLISH);
        if (!isUTC) {// local time is uniquely used
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return simpleDateFormat;
    }

    public boolean isExist() {
        return data != null;
    }

    private void setMargins(TextView view, boolean channel, int position, double padding1, double padding2) {
        // The view must already sit in a ViewGroup. The work is posted to that parent so its size
        // is read later rather than now, when it may still be zero.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.post(() -> {
            // One percent of the parent's height and width. A 600 px high parent gives high = 6.0,
            // so padding1 5 at base 1 becomes a 30 px margin.
            double high = parent.getHeight() / 100.0;
            double width = parent.getWidth() / 100.0;
            LogUtil.i("high = " + high + " width = " + width);
            FrameLayout.LayoutParams layoutParams;
            // Fixed sizing starts from wrap_content so the label is measured at its natural size;
            // otherwise the current width and height are copied.
            if (supportFixSize) {
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
            } else {
                layoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());
            }
            layoutParams.gravity = getGravity(position);
            // padding1 sets the top or bottom margin, and padding2 the margin on the start or end
            // side. Central positions use padding1 only, and an unknown position leaves all
            // margins at zero.
            switch (position) {
                case POSITION_TOP_START:
                    setMargins(layoutParams, padding1 * high, 0, padding2 * width, 0);
                    break;
                case POSITION_TOP_END:
                    setMargins(layoutParams, padding1 * high, 0, 0, padding2 * width);
                    break;
                case POSITION_BOTTOM_END:
                    setMargins(layoutParams, 0, padding1 * high, 0, width * padding2);
                    break;
                case POSITION_BOTTOM_START:
                    setMargins(layoutParams, 0, padding1 * high, padding2 * width, 0);
                    break;
                case POSITION_TOP_CENTRAL:
                    setMargins(layoutParams, high * padding1, 0, 0, 0);
                    break;
                case POSITION_BOTTOM_CENTRAL:
                    setMargins(layoutParams, 0, padding1 * high, 0, 0);
                    break;
                default:
                    break;
            }
            view.setLayoutParams(layoutParams);
            if (supportFixSize) {
                long index;
                if (channel) {
                    // The incremented counter marks this pass as the newest for its label.
                    index = ++resetChannelIndex;
                } else {
                    index = ++resetTimeIndex;
                }
                setFixedSize(view, channel, index, 10);
            }
        });
    }

    private void setFixedSize(TextView view, boolean channel, long index, int retry) {
        // Checks after 500 ms and stops if a newer pass has superseded it. Once the label has a
        // nonzero size, that size is pinned into its layout params. Otherwise it retries while
        // retry is positive, so the 10 passed in allow 11 attempts, about 5.5 s in all.
        view.postDelayed(() -> {
            long resetIndex;
            if (channel) {
                resetIndex = resetChannelIndex;
            } else {
                resetIndex = resetTimeIndex;
            }
            if (index < resetIndex) {
                LogUtil.i("filter index: current: " + index + " ,resetIndex: " + resetIndex);
                return;
            }
            int width = view.getWidth();
            int height = view.getHeight();
            LogUtil.i("set layout:" + width + " " + height);
            if (width > 0 && height > 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            } else {
                if (retry > 0) {
                    setFixedSize(view, channel, index, retry - 1);
                }
            }
        }, 500);
    }

    private void setMargins(FrameLayout.LayoutParams v, double top, double bottom,
                            double left, double right) {
        LogUtil.i("setMargins: " + top + " " + bottom + " " + left + " " + right);
        // Margins are truncated toward zero. In right-to-left layouts left and right are swapped,
        // so the margin stays on the same edge as the START/END gravity.
        if (RtlUtils.isRTL()) {
            v.setMargins((int) right, (int) top, (int) left, (int) bottom);
        } else {
            v.setMargins((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    private int getGravity(int position) {
        switch (position) {
            case POSITION_TOP_START:
                return Gravity.TOP | Gravity.START;
            // default shares the TOP_END case, so an unknown position is placed top-end even
            // though setMargins gives it no margins.
            default:
            case POSITION_TOP_END:
                return Gravity.TOP | Gravity.END;
            case POSITION_BOTTOM_END:
                return Gravity.BOTTOM | Gravity.END;
            case POSITION_BOTTOM_START:
                return Gravity.BOTTOM | Gravity.START;
            case POSITION_TOP_CENTRAL:
                return Gravity.TOP | Gravity.CENTER;
            case POSITION_BOTTOM_CENTRAL:
                return Gravity.BOTTOM | Gravity.CENTER;
        }
    }

    public void applyChannel(TextView tvChannel) {
        if (tvChannel != null) {
            // Runs only when base differs from the last applied value. A repeat call with the same
            // base changes nothing, even on a different view or after fields change.
            if (nowChannelSize != base) {
                nowChannelSize = base;
                tvChannel.setTextSize((float) (channelSize * base));
                setMargins(tvChannel, true, getChannelPosition(), channelPadding1 * base, channelPadding2 * base);
                try {
                    // A colour that Color.parseColor rejects, including a null one from the
                    // no-argument constructor, is logged, and the view keeps its current colour.
                    tvChannel.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    tvChannel.setText(channelName);
                }
            }
        }
    }

    public void applyTime(TextView tvTime) {
        if (tvTime != null) {
            // Same once-per-base rule as applyChannel; the text itself is not set here, only size,
            // margins and colour.
            if (nowTimeSize != base) {
                nowTimeSize = base;
                tvTime.setTextSize((float) (timeSize * base));
                setMargins(tvTime, false, getTimePosition(), timePadding1 * base, timePadding2 * base);
                try {
                    tvTime.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
    }

    public void setData(byte[] data) {
        // Replaces data only. The parsed fields keep their old values, but equals, hashCode and
        // isExist follow the new array.
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isUTC() {
        return isUTC;
    }

    public void setUTC(boolean UTC) {
        isUTC = UTC;
    }


    @Override
    public String toString() {
        // Omits base, time, isUTC and the device type.
        return "DeviceOsdInfo{" +
                "data=" + Arrays.toString(data) +
                ", channelName='" + channelName + '\'' +
                ", color='" + color + '\'' +
                ", timeFormat=" + timeFormat +
                ", timePosition=" + timePosition +
                ", timeSize=" + timeSize +
                ", timePadding1=" + timePadding1 +
                ", timePadding2=" + timePadding2 +
                ", channelPosition=" + channelPosition +
                ", channelSize=" + channelSize +
                ", channelPadding1=" + channelPadding1 +
                ", channelPadding2=" + channelPadding2 +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match and raw bytes only, so instances with the same block but different
        // base, time or isUTC are equal.
        if (o == null || getClass() != o.getClass()) return false;
        QvDeviceOsdInfo that = (QvDeviceOsdInfo) o;
        return Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    /**
     * Orientation switch
     *
     * @param textView Need to switch orientation view
     */
    public void setTimePortrait(TextView textView, boolean portrait) {
        // Margins are recomputed only when the flag flips and the label is visible, because the
        // parent's new size changes the percentage margins. The flag is stored either way, so a
        // hidden label misses that flip.
        if (isPortrait != portrait) {
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                setMargins(textView, false, getTimePosition(),
                        getTimePadding1() * base, getTimePadding2() * base);
            }
        }
        isPortrait = portrait;
    }

    /**
     * Orientation switch
     *
     * @param textView Need to switch orientation view
     */
    public void setChannelPortrait(TextView textView, boolean portrait) {
        // Mirrors setTimePortrait for the channel label, using the channel paddings and its own
        // flag.
        if (isChannelPortrait != portrait) {
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                setMargins(textView, true, getChannelPosition(),
                        getChannelPadding1() * base, getChannelPadding2() * base);
            }
        }
        isChannelPortrait = portrait;
    }
}
