/*
 * Get-only pair of Strings, fileid and session, with no setters or other constructors.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetAudioSessionContent {

    private String fileid;

    private String session;

    public String getFileid() {
        return fileid;
    }

    public String getSession() {
        return session;
    }
}
