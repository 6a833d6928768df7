/*
 * Decodes a device's channel description from raw bytes, or from Base64 text, and answers
 * per-channel enable, talk, lock and capability queries. init reads bytes 1 to 3 as the total,
 * camera and CCTV counts, and leaves byte 0 unread. From offset 4 it walks a channel-enable
 * bitmap, one lock byte per channel, a talk bitmap and four capability bytes, and fills each
 * section only when enough bytes remain. The queries treat a missing section as enabled.
 * toQvDeviceAttachmentInfo turns the counts and flags into a channel and lock list. The Parcelable
 * members carry the parsed state and uid between Android components.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QvDeviceChannelsInfo implements Parcelable {
    /**
     * Kept only when init accepts the input, which needs 4 or more bytes; equals and hashCode
     * compare this array alone.
     */
    private byte[] data;
    /**
     * When the input is missing or shorter than 4 bytes, these defaults stand: one camera channel
     * and no CCTV. init reads the counts as signed bytes, so a stored value above 127 becomes
     * negative.
     */
    private int sumNum = 1;
    private int cameraNum = 1;
    private int cctvNum = 0;
    /**
     * Keyed by 1-based channel number. A null map means the section was absent, and every query on
     * it answers true.
     */
    private Map<Integer, Boolean> channelsState = null;
    private Map<Integer, Byte> channelsLockState = null;
    private Map<Integer, Boolean> channelsTalkState = null;
    /**
     * Four capability bytes; null when the buffer ends before them.
     */
    private byte[] ability = null;
    private String uid;

    /**
     * A null or empty string skips decoding and leaves the defaults and the null maps.
     */
    public QvDeviceChannelsInfo(String base64) {
        this(!TextUtils.isEmpty(base64) ? Base64.decode(base64) : null);
    }

    public QvDeviceChannelsInfo(byte[] data) {
        init(data);
    }

    public boolean isChannelEnable(int channel) {
        // A channel missing from the map counts as enabled, and so does a missing map.
        return channelsState == null || channelsState.get(channel) == null || channelsState.get(channel);
    }

    public boolean isLockEnable(int channel, int lockNumber) {
        if (channelsLockState == null || channelsLockState.get(channel) == null) {
            return true;
        }
        // lockNumber is 1-based and indexes the flag array that DataUtil.getBooleanArray returns
        // for the channel's lock byte, so lock 1 reads element 0. A number outside that array
        // throws.
        byte[] b = DataUtil.getBooleanArray(channelsLockState.get(channel));
        return b[lockNumber - 1] == 1;
    }

    public boolean isTalkEnable(int channel) {
        return channelsTalkState == null || channelsTalkState.get(channel) == null || channelsTalkState.get(channel);
    }

    public boolean isSupportDirectSwitchChannel() {
        if (ability == null) return false;
        // Only the first flag of the first capability byte is consulted.
        byte[] array = DataUtil.getBooleanArray(ability[0]);
        return array[0] == 1;
    }

    /**
     * The status order from low to high
     */
    private void init(byte[] data) {
        // Returns before data is stored, so getData stays null and the field defaults stand.
        if (data == null || data.length < 4) {
            return;
        }
        this.data = data;
        // Read cursor; it moves past each section only when that section was parsed.
        int index = 4;
        sumNum = data[1];
        cameraNum = data[2];
        cctvNum = data[3];
        //【Channel status】(1 Byte represent 8 channels [low->high], 1~8 channels, for example, there are 15 channels, the next 2 bytes)
        int channelsStateLength = (sumNum + 7) / 8;
        if (data.length >= channelsStateLength + index) {
            channelsState = new HashMap<>(sumNum);
            for (int i = 0; i < channelsStateLength; i++) {
                byte b = data[index + i];
                byte[] booleanArray = DataUtil.getBooleanArray(b);
                for (int j = 0; j < booleanArray.length; j++) {
                    // Flags 0-3 map to channels i*4+1 onward, and flags 4-7 restart just after
                    // cameraNum. With cameraNum 4 and one byte, flags 0-3 give channels 1-4 and
                    // flags 4-7 give channels 5-8. A later flag with the same key replaces an
                    // earlier one.
                    if (j < 4) {
                        channelsState.put(i * 4 + 1 + j, booleanArray[j] == 1);
                    } else {
                        channelsState.put(i * 4 + cameraNum + 1 + j - 4, booleanArray[j] == 1);
                    }
                }
            }
            index += channelsStateLength;
        }

        // Lock status (1 byte per channel)
        if (data.length >= index + sumNum) {
            // Reached only if all sumNum lock bytes fit. The raw byte for each 1-based channel is
            // kept, and isLockEnable splits it into flags.
            channelsLockState = new HashMap<>(sumNum);
            for (int i = 0; i < sumNum; i++) {
                channelsLockState.put(i + 1, data[index + i]);
            }
            index += sumNum;
        }
        //【Audio status】(1 Byte stands for 8 channels [low->high], always read according to sumNum)
        int channelsTalkStateLength = (sumNum + 7) / 8;
        // Uses the same byte count and flag-to-channel mapping as the channel-enable bitmap.
        if (data.length >= index + channelsTalkStateLength) {
            channelsTalkState = new HashMap<>();
            for (int i = 0; i < channelsTalkStateLength; i++) {
                byte b = data[index + i];
                byte[] booleanArray = DataUtil.getBooleanArray(b);
                for (int j = 0; j < booleanArray.length; j++) {
                    if (j < 4) {
                        channelsTalkState.put(i * 4 + 1 + j, booleanArray[j] == 1);
                    } else {
                        channelsTalkState.put(i * 4 + cameraNum + 1 + j - 4, booleanArray[j] == 1);
                    }
                }
            }
            index += channelsTalkStateLength;
        }

        //[4byte system capability flag]
        if (data.length >= index + 4) {
            // Needs all four bytes; a shorter tail leaves ability null, so
            // isSupportDirectSwitchChannel answers false.
            ability = Arrays.copyOfRange(data, index, index + 4);
        }
    }

    /**
     * Builds channels 1..sumNum with enable and talk flags taken from the maps. The first
     * cameraNum channels are named CAM n with subType 0, and the rest CCTV n with subType 1. For
     * example, sumNum 3 and cameraNum 2 give CAM 1, CAM 2, CCTV 1.
     */
    public QvDeviceAttachmentInfo toQvDeviceAttachmentInfo() {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(false);
        info.setSwitchDirect(isSupportDirectSwitchChannel());
        info.setUid(uid);
        // Both counters end one past the number of names handed out. With sumNum 3 and cameraNum 2
        // the profile receives 3 and 2, and both stay 1 when sumNum is not positive.
        int camStartNumber = 1;
        int cctvStartNumber = 1;
        if (sumNum > 0) {
            List<QvDeviceAttachmentInfo.Channel> channelList = new ArrayList<>();
            // Runs across all channels, so every lock code in the result differs.
            int lockStartNumber = 1;
            for (int i = 0, isCam; i < sumNum; i++) {
                isCam = i < cameraNum ? 1 : 0;
                QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                String code = "ch" + (i + 1);
                channel.setId(i + 1);
                channel.setCode(code);
                channel.setEnable(isChannelEnable(i + 1));
                channel.setTalkEnable(isTalkEnable(i + 1));
                channel.setVideo(true);
                if (isCam != 0) {
                    channel.setName("CAM " + camStartNumber++);
                    channel.setSubType(0);
                } else {
                    channel.setName("CCTV " + cctvStartNumber++);
                    channel.setSubType(1);
                }
                List<QvDeviceAttachmentInfo.Lock> listLock = new ArrayList<>();
                int subStartNumber = 1;
                // Reads the channel's lock byte directly from data at 4 + bitmap length + i. That
                // is the offset init uses when the channel bitmap was present. Each set flag j
                // adds lock id j+1.
                if (data != null && data.length > i + 4 + (sumNum + 7) / 8) {//Prevent abnormality without lock data
                    int lockCount = (i + 4 + (sumNum + 7) / 8);
                    byte b = data[lockCount];
                    byte[] booleanArray = DataUtil.getBooleanArray(b);
                    for (int j = 0; j < 8; j++) {
                        if (booleanArray[j] == (byte) 1) {
                            // Example: flags 0 and 2 set on channel 1 give lock ids 1 and 3, named
                            // Lock1 and Lock2 with codes lock1 and lock2. If channel 2 then has
                            // flag 0, its lock is id 1, named Lock1, with code lock3.
                            listLock.add(getLock(j + 1, lockStartNumber++, code, subStartNumber++));
                        }
                    }
                } else {
                    // Default 2 locks
                    for (int j = 1; j < 3; j++) {
                        // With no lock byte, each channel gets locks 1 and 2, still numbered by
                        // the shared and per-channel counters.
                        listLock.add(getLock(j, lockStartNumber++, code, subStartNumber++));
                    }
                }
                channel.setLockList(listLock);
                channelList.add(channel);
            }
            info.setChannelList(channelList);
        }
        info.setProfile(new QvDeviceAttachmentInfo.Profile(
                sumNum, camStartNumber, cctvStartNumber, 0, 0, 0));
        info.sortList();
        return info;
    }

    /**
     * The second argument becomes the code suffix and the fourth the name suffix. Callers pass the
     * device-wide counter second and the per-channel counter fourth.
     */
    private QvDeviceAttachmentInfo.Lock getLock(int id, int subStartState, String code, int lockStartState) {
        QvDeviceAttachmentInfo.Lock lock = new QvDeviceAttachmentInfo.Lock();
        lock.setId(id);
        lock.setName("Lock" + lockStartState);
        lock.setCode("lock" + subStartState);
        lock.setParentCode(code);
        lock.setEnable(true);
        return lock;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // Leaves out ability and uid.
        return "DeviceChannelsInfo{" +
                "data=" + Arrays.toString(data) +
                ", sumNum=" + sumNum +
                ", cameraNum=" + cameraNum +
                ", cctvNum=" + cctvNum +
                ", channelsState=" + channelsState +
                ", channelsLockState=" + channelsLockState +
                ", channelsTalkState=" + channelsTalkState +
                '}';
    }

    public int getCctvNum() {
        return cctvNum;
    }

    public void setCctvNum(int cctvNum) {
        this.cctvNum = cctvNum;
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares raw bytes only, matching hashCode. uid, and counts changed through setters, do
        // not affect equality.
        if (!(obj instanceof QvDeviceChannelsInfo)) {
            return false;
        }
        QvDeviceChannelsInfo other = (QvDeviceChannelsInfo) obj;
        return Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: data, three counts,
     * three size-prefixed maps, ability, then uid.
     */
    protected QvDeviceChannelsInfo(Parcel in) {
        // Null maps were written with size 0, so they come back as empty maps. Lookups on an empty
        // map still answer true, the same as on null.
        data = in.createByteArray();
        sumNum = in.readInt();
        cameraNum = in.readInt();
        cctvNum = in.readInt();
        int size1 = in.readInt();
        channelsState = new HashMap<>(size1);
        for (int i = 0; i < size1; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Boolean value = (Boolean) in.readValue(Boolean.class.getClassLoader());
            channelsState.put(key, value);
        }
        int size2 = in.readInt();
        channelsLockState = new HashMap<>(size2);
        for (int i = 0; i < size2; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Byte value = (Byte) in.readValue(Byte.class.getClassLoader());
            channelsLockState.put(key, value);
        }
        int size3 = in.readInt();
        channelsTalkState = new HashMap<>(size3);
        for (int i = 0; i < size3; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Boolean value = (Boolean) in.readValue(Boolean.class.getClassLoader());
            channelsTalkState.put(key, value);
        }
        // Android writes a null array as a length marker that createByteArray turns back into
        // null, so a missing ability survives the round trip.
        ability = in.createByteArray();
        uid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
        dest.writeInt(sumNum);
        dest.writeInt(cameraNum);
        dest.writeInt(cctvNum);
        // Each map is written as a count followed by key/value pairs through writeValue, in the
        // order the Parcel constructor reads them back.
        dest.writeInt(channelsState == null ? 0 : channelsState.size());
        if (channelsState != null) for (Map.Entry<Integer, Boolean> entry : channelsState.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeInt(channelsLockState == null ? 0 : channelsLockState.size());
        if (channelsLockState != null) for (Map.Entry<Integer, Byte> entry : channelsLockState.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeInt(channelsTalkState == null ? 0 : channelsTalkState.size());
        if (channelsTalkState != null) for (Map.Entry<Integer, Boolean> entry : channelsTalkState.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeByteArray(ability);
        dest.writeString(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor.
     */
    public static final Creator<QvDeviceChannelsInfo> CREATOR = new Creator<QvDeviceChannelsInfo>() {
        @Override
        public QvDeviceChannelsInfo createFromParcel(Parcel in) {
            return new QvDeviceChannelsInfo(in);
        }

        @Override
        public QvDeviceChannelsInfo[] newArray(int size) {
            return new QvDeviceChannelsInfo[size];
        }
    };
}
