/*
 * Plain holder pairing a list of QvPTZPresetInfo with a nullable Integer guard position id, with
 * no XML annotations and no work beyond its getters and setters.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.publico.entity.QvPTZPresetInfo;

import java.util.List;

public class GetPTZPresetAllInfo {

    private List<QvPTZPresetInfo> presetList;

    private Integer guardpositionid;

    public Integer getGuardpositionid() {
        return guardpositionid;
    }

    public List<QvPTZPresetInfo> getPresetList() {
        return presetList;
    }

    public void setGuardpositionid(Integer guardpositionid) {
        this.guardpositionid = guardpositionid;
    }

    public void setPresetList(List<QvPTZPresetInfo> presetList) {
        this.presetList = presetList;
    }
}
