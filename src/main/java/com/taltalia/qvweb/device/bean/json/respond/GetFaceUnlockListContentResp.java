/*
 * Holds the facepics list; with no setter or constructor, only reflection fills it.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetFaceUnlockListContentResp {

    private List<Facepic> facepics;

    public List<Facepic> getFacepics() {
        return facepics;
    }
}
