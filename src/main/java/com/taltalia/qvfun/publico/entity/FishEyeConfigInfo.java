/*
 * Persists one channel's fisheye settings as a DBFlow BaseModel row, so the inherited save and
 * load calls move all of its fields together. Each of the three contexts has a player-mode int and
 * a fix-type int. Preview and playback also get typed accessors that convert between the stored
 * int and the enum's ordinal. Local play and every fix type are exposed only as raw ints.
 */
package com.taltalia.qvfun.publico.entity;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The fisheye view of one channel (uid + channelNum), kept in `tb_fish_eye` for preview, playback
 * and local play. A player mode is stored as the index of its EapilSingleFishPlayerType, so the
 * default 0 is SINGLEFISH_BALL_MODE.
 */
public class FishEyeConfigInfo extends BaseModel {
    /**
     * Boxed, so it stays null until assigned or loaded.
     */
    private Long id;
    private String uid;
    private int channelNum;
    private int previewPlayerMode;
    private int previewFixType;
    private int playbackPlayerMode;
    private int playbackFixType;
    private int localPlayPlayerMode;
    private int localPlayFixType;

    /**
     * Indexes values() directly, so previewPlayerMode must lie within 0 to values().length - 1 or
     * this throws ArrayIndexOutOfBoundsException.
     */
    public EapilSingleFishPlayerType getPreviewEapilSingleFishPlayerType() {
        return EapilSingleFishPlayerType.values()[previewPlayerMode];
    }

    /**
     * Saves the ordinal, so stored rows depend on the enum's declaration order; a null type throws
     * NullPointerException.
     */
    public void setPreviewEapilSingleFishPlayerType(EapilSingleFishPlayerType type) {
        previewPlayerMode = type.ordinal();
    }

    public EapilSingleFishPlayerType getplaybackEapilSingleFishPlayerType() {
        return EapilSingleFishPlayerType.values()[playbackPlayerMode];
    }

    public void setplaybackEapilSingleFishPlayerType(EapilSingleFishPlayerType type) {
        playbackPlayerMode = type.ordinal();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getPreviewPlayerMode() {
        return previewPlayerMode;
    }

    /**
     * Accepts any int unchecked; the typed getter is where a bad value fails.
     */
    public void setPreviewPlayerMode(int previewPlayerMode) {
        this.previewPlayerMode = previewPlayerMode;
    }

    public int getPreviewFixType() {
        return previewFixType;
    }

    public void setPreviewFixType(int previewFixType) {
        this.previewFixType = previewFixType;
    }

    public int getPlaybackPlayerMode() {
        return playbackPlayerMode;
    }

    public void setPlaybackPlayerMode(int playbackPlayerMode) {
        this.playbackPlayerMode = playbackPlayerMode;
    }

    public int getPlaybackFixType() {
        return playbackFixType;
    }

    public void setPlaybackFixType(int playbackFixType) {
        this.playbackFixType = playbackFixType;
    }

    public int getLocalPlayPlayerMode() {
        return localPlayPlayerMode;
    }

    public void setLocalPlayPlayerMode(int localPlayPlayerMode) {
        this.localPlayPlayerMode = localPlayPlayerMode;
    }

    public int getLocalPlayFixType() {
        return localPlayFixType;
    }

    public void setLocalPlayFixType(int localPlayFixType) {
        this.localPlayFixType = localPlayFixType;
    }
}
