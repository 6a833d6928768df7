/*
 * Holds general device settings: language, time sync, timezone, date and time formats, summer
 * time, storage behaviour, device id, video standard, hostname and display options. Values are
 * fixed by the single constructor and there are no getters or setters, so only reflection reads
 * them.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceGeneralSettingInfo {

    private String autologout;

    private boolean autosynctime;

    private String dateFormatSupport;

    private String dateFormatVal;

    private String dateSplitSupport;

    private String dateSplitVal;

    private String dateTime;

    private String deviceId;

    private String hostname;

    private boolean hostnameEnabled;

    private String languageSupport;

    private String languageVal;

    private String onStorageFull;

    private String previewstrategy;

    private String smartdisplay;

    private String smarttracking;

    /**
     * This is a boxed Boolean, so it can be null, unlike the primitive autosynctime and
     * hostnameEnabled flags.
     */
    private Boolean startupwizard;

    private QvDeviceSummerTime summerTime;

    /**
     * A primitive int that the constructor stores as given, separate from the boolean
     * hostnameEnabled.
     */
    private int support_hostname;

    private String timeFormatSupport;

    private String timeFormatVal;

    private String timezone;

    private String videoStdSupport;

    private String videoStdVal;

    /**
     * Parameters come in a different order from the field declarations, so callers must follow
     * this order. Most are strings, so neighbouring same-typed ones, such as the Val and Support
     * pairs, can be swapped without a compile error.
     */
    public QvDeviceGeneralSettingInfo(String languageVal, String languageSupport, boolean autosynctime, String timezone, String dateTime, String dateSplitVal, String dateSplitSupport, String dateFormatVal, String dateFormatSupport, String timeFormatVal, String timeFormatSupport, QvDeviceSummerTime summerTime, String onStorageFull, String deviceId, String videoStdVal, String videoStdSupport, String hostname, String autologout, Boolean startupwizard, String smartdisplay, String smarttracking, String previewstrategy, int support_hostname, boolean hostnameEnabled) {
        this.languageVal = languageVal;
        this.languageSupport = languageSupport;
        this.autosynctime = autosynctime;
        this.timezone = timezone;
        this.dateTime = dateTime;
        this.dateSplitVal = dateSplitVal;
        this.dateSplitSupport = dateSplitSupport;
        this.dateFormatVal = dateFormatVal;
        this.dateFormatSupport = dateFormatSupport;
        this.timeFormatVal = timeFormatVal;
        this.timeFormatSupport = timeFormatSupport;
        this.summerTime = summerTime;
        this.onStorageFull = onStorageFull;
        this.deviceId = deviceId;
        this.videoStdVal = videoStdVal;
        this.videoStdSupport = videoStdSupport;
        this.hostname = hostname;
        this.autologout = autologout;
        this.startupwizard = startupwizard;
        this.smartdisplay = smartdisplay;
        this.smarttracking = smarttracking;
        this.previewstrategy = previewstrategy;
        this.support_hostname = support_hostname;
        this.hostnameEnabled = hostnameEnabled;
    }
}
