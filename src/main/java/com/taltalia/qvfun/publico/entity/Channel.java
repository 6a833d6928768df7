/*
 * Holds one channel of a Device as a DBFlow model, combining the fields stored by Channel_Table
 * with runtime-only links such as the owning device. Several boolean settings share the single
 * Long switchState. Each setting is read or written at a fixed position through DataUtil, and a
 * null switchState reads every such flag as false. The ability string is parsed lazily into a
 * QvChannelAbility and cached. Equality compares the identifying and displayed fields but not the
 * database id.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

public class Channel extends BaseModel {
    /**
     * Stream mode values; STREAM_MODE_AUTO makes getFinalStream fall back to previewSteam.
     */
    public static final int STREAM_MODE_AUTO = 0;
    public static final int STREAM_MODE_HD = 1;
    public static final int STREAM_MODE_SD = 2;
    public static final int STREAM_MODE_LD = 3;
    /**
     * Positions inside switchState, passed to DataUtil by the private accessors below.
     */
    private static final int DEVICE_SWITCH_STATE_RATIO_SIZE = 0;
    private static final int DEVICE_SWITCH_STATE_PLAY_BACK_RATIO_SIZE = 1;
    private static final int DEVICE_SWITCH_SUPPORT_TALK_INNER = 2;
    private static final int DEVICE_SWITCH_TALK_INNER = 3;
    private static final int DEVICE_SWITCH_CLOSE_TRACK = 4;

    private Long id;

    private Device device;

    private String ability;
    private int channelNum;
    private int channelType;
    private int showChannelNum;
    private String name;
    private String uid;
    private String thumbnail;
    private int streamMode;
    /**
     * Holds -1 until set, so an AUTO stream mode with no preview stream yields -1 from
     * getFinalStream.
     */
    private int previewSteam = -1;
    private int addType = 0;
    private Long switchState;

    private QvChannelAbility channelAbility;

    public Long getSwitchState() {
        return switchState;
    }

    public void setSwitchState(Long switchState) {
        this.switchState = switchState;
    }

    /**
     * A null switchState reads as false at every position.
     */
    private boolean getSwitchState(int pos) {
        if (switchState == null) return false;
        return DataUtil.getLongState(switchState, pos);
    }

    private void setSwitchState(int pos, boolean enable) {
        // A null switchState is first replaced by 0L, so setting one flag leaves all the others
        // reading false.
        if (switchState == null) switchState = 0L;
        switchState = DataUtil.setLongState(switchState, pos, enable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Channel channel = (Channel) o;
        // Not compared: id, device, channelType, showChannelNum, previewSteam and the cached
        // ability object. Every field hashed in hashCode is compared here, so equal channels hash
        // alike.
        return channelNum == channel.channelNum
                && addType == channel.addType
                && streamMode == channel.streamMode
                && Objects.equals(ability, channel.ability)
                && Objects.equals(uid, channel.uid)
                && Objects.equals(thumbnail, channel.thumbnail)
                && Objects.equals(switchState, channel.switchState)
                && Objects.equals(name, channel.name);
    }

    public String getAbility() {
        return ability;
    }

    public int getAddType() {
        return addType;
    }

    public QvChannelAbility getChannelAbility() {
        // Built only when nothing is cached and ability is non-empty. The result is kept and
        // returned by later calls, so null comes back while ability is null or empty and no object
        // was set.
        if (channelAbility == null && !TextUtils.isEmpty(ability))
            channelAbility = new QvChannelAbility(ability);
        return channelAbility;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getChannelType() {
        return channelType;
    }

    public Device getDevice() {
        return device;
    }

    public int getFinalStream() {
        // Example: streamMode 0 with previewSteam 2 gives 2; streamMode 3 gives 3 whatever
        // previewSteam holds.
        return streamMode == STREAM_MODE_AUTO ? previewSteam : streamMode;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPreviewSteam() {
        return previewSteam;
    }

    public int getShowChannelNum() {
        return showChannelNum;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, channelNum, name, addType);
    }

    public boolean isOpenTrack() {
        // The stored flag means closed, so the result is inverted, and a null switchState reports
        // the track as open.
        return !getSwitchState(DEVICE_SWITCH_CLOSE_TRACK);
    }

    public boolean isPlaybackRationSize() {
        return getSwitchState(DEVICE_SWITCH_STATE_PLAY_BACK_RATIO_SIZE);
    }

    public boolean isRationSize() {
        return getSwitchState(DEVICE_SWITCH_STATE_RATIO_SIZE);
    }

    public boolean isSupportTalkInner() {
        return getSwitchState(DEVICE_SWITCH_SUPPORT_TALK_INNER);
    }

    public boolean isTalkInner() {
        return getSwitchState(DEVICE_SWITCH_TALK_INNER);
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setChannelAbility(QvChannelAbility channelAbility) {
        this.channelAbility = channelAbility;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
        // Also resets showChannelNum, so a custom display number must be set after this call.
        showChannelNum = channelNum;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTrack(boolean open) {
        // Stores the inverse of open, matching the inversion in isOpenTrack.
        setSwitchState(DEVICE_SWITCH_CLOSE_TRACK, !open);
    }

    public void setPlaybackRatioSize(boolean playbackRatioSize) {
        setSwitchState(DEVICE_SWITCH_STATE_PLAY_BACK_RATIO_SIZE, playbackRatioSize);
    }

    public void setPreviewSteam(int previewSteam) {
        this.previewSteam = previewSteam;
    }

    public void setRatioSize(boolean ratioSize) {
        setSwitchState(DEVICE_SWITCH_STATE_RATIO_SIZE, ratioSize);
    }

    public void setShowChannelNum(int showChannelNum) {
        this.showChannelNum = showChannelNum;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public void setSupportTalkInner(boolean supportTalkInner) {
        setSwitchState(DEVICE_SWITCH_SUPPORT_TALK_INNER, supportTalkInner);
    }

    public void setTalkInner(boolean talkInner) {
        setSwitchState(DEVICE_SWITCH_TALK_INNER, talkInner);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", channelNum=" + channelNum +
                ", name='" + name + '\'' +
                ", addType=" + addType +
                ", ability=" + ability +
                '}';
    }
}
