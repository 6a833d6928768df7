/*
 * Holds one zone id as a string; the empty constructor leaves it null.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class CloseDefenseZoneAlarmTriggeredContent {

    private String zoneId;

    public CloseDefenseZoneAlarmTriggeredContent() {
    }

    public CloseDefenseZoneAlarmTriggeredContent(String zoneId) {
        this.zoneId = zoneId;
    }
}
