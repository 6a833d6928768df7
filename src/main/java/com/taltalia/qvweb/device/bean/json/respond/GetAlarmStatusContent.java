/*
 * Two String values, nC and nO; the getters getNC and getNO capitalize both letters.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetAlarmStatusContent {

    private String nC;

    private String nO;

    public String getNC() {
        return nC;
    }

    public String getNO() {
        return nO;
    }
}
