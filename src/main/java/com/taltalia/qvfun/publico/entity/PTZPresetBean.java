/*
 * Holds one preset as four strings (cid, name, preset id and photo path), with a getter and setter
 * for each.
 */
package com.taltalia.qvfun.publico.entity;

public class PTZPresetBean {
    private String presetName;
    private String presetId;
    private String cid;
    private String photoPath;

    /**
     * Takes cid first, before the name and the id; the empty constructor leaves every field null.
     */
    public PTZPresetBean(String cid, String presetName, String presetId, String photoPath){
        this.presetName = presetName;
        this.presetId = presetId;
        this.cid = cid;
        this.photoPath = photoPath;
    }

    public PTZPresetBean(){}

    public String getCid() {
        return cid;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPresetId() {
        return presetId;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPresetId(String presetId) {
        this.presetId = presetId;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }
}
