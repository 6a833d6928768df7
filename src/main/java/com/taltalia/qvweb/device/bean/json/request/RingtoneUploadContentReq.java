/*
 * Carries an uploaded ringtone as a file type, a file name and a base64 content string, passed to
 * the constructor in that order.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class RingtoneUploadContentReq {

    private String base64;

    private String fileName;

    private Integer fileType;

    public RingtoneUploadContentReq() {
    }

    public RingtoneUploadContentReq(Integer fileType, String fileName, String base64) {
        this.fileType = fileType;
        this.fileName = fileName;
        this.base64 = base64;
    }
}
