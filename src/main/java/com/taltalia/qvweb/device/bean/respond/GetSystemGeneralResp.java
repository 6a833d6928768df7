/*
 * Maps the XML envelope a device returns for its general system settings into a
 * QvDeviceGeneralSettingInfo. Simple XML fills the nested Body, Content, System and General
 * classes. Only the body and its error code are required; each root is non-strict, so unknown
 * elements are skipped. convertToQvDeviceGeneralSettingInfo walks body, content, system and
 * general in that order and copies the daylight-saving block into a QvDeviceSummerTime. It
 * replaces each absent optional string or value/supported pair with empty strings and builds the
 * result, or returns null when the error code is nonzero.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict root, so elements in the response that have no matching field are ignored rather than
 * failing deserialization, and the device can send settings this class does not model.
 */
@Root(name = "envelope", strict = false)
public class GetSystemGeneralResp {

    /**
     * Required by default, so a response without a body element fails to deserialize instead of
     * leaving this null; convertToQvDeviceGeneralSettingInfo relies on that when it calls
     * getBody() unguarded.
     */
    @Element
    private Body body;

    /**
     * Builds the settings object from the parsed tree, or returns null when the device reported an
     * error. With error 0 it expects content, system and general to be present. Within general it
     * expects dstset with its type, start and end, because each of these is dereferenced without a
     * null check. The remaining optional fields fall back to empty strings, false, 0 or null as
     * handled below.
     */
    public QvDeviceGeneralSettingInfo convertToQvDeviceGeneralSettingInfo() {
        // Any nonzero error code, positive or negative, yields null, so callers must check for it
        // before using the result. The error check comes first because content is optional and may
        // be absent from the body.
        if (getBody().getError() != 0) {
            return null;
        }
        // The General node holds every value read below; it is fetched once so the getter chain is
        // not repeated.
        Body.Content.System.General general = getBody().getContent().getSystem().getGeneral();
        // Daylight-saving block; its start and end day fields are routed either to the date slots
        // or to the day slots of QvDeviceSummerTime, depending on the type value.
        Body.Content.System.General.Dstset summer = general.getDstset();

        String startDate;
        String endDate;
        String startDay;
        String endDay;

        // The constant-first equals keeps a null type value from throwing and sends it to the else
        // branch. For type "date" with start day "15" and end day "3", startDate becomes "15" and
        // endDate "3", and both day slots are set to "0".
        if ("date".equals(summer.getType().getValue())) {
            startDate = summer.getStart().getDay();
            endDate = summer.getEnd().getDay();
            startDay = "0";
            endDay = "0";
        } else {
            startDay = summer.getStart().getDay();
            endDay = summer.getEnd().getDay();
            startDate = "0";
            endDate = "0";
        }

        // Argument order matters: the start fields go in as year, month, date, hour, minute, week
        // and day, followed by the same seven for the end. Year, month, hour, minute and week are
        // copied as received and may be null when absent from the XML.
        QvDeviceSummerTime summerTime = new QvDeviceSummerTime(summer.isEnabled(),
                summer.getType().getValue(), summer.getType().getSupported(),
                summer.getStart().getYear(), summer.getStart().getMonth(), startDate, summer.getStart().getHour(),
                summer.getStart().getMinute(), summer.getStart().getWeek(), startDay,
                summer.getEnd().getYear(), summer.getEnd().getMonth(), endDate, summer.getEnd().getHour(),
                summer.getEnd().getMinute(), summer.getEnd().getWeek(), endDay);

        String languageVal;
        String languageSupport;
        // Each value/supported pair is taken as a unit: if the element is missing, both strings
        // become empty, but if it exists with one child missing, that child stays null.
        if (general.getLanguage() != null) {
            languageVal = general.getLanguage().getValue();
            languageSupport = general.getLanguage().getSupported();
        } else {
            languageVal = "";
            languageSupport = "";
        }

        // Optional plain strings are normalised to an empty string when absent, so the settings
        // object receives no null for timezone or for the similar single-string fields below.
        String timezone = general.getTimezone() == null ? "" : general.getTimezone();

        String dateTime = general.getDatetime() == null ? "" : general.getDatetime();

        String dateSplitVal;
        String dateSplitSupport;
        if (general.getDatesplit() != null) {
            dateSplitVal = general.getDatesplit().getValue();
            dateSplitSupport = general.getDatesplit().getSupported();
        } else {
            dateSplitVal = "";
            dateSplitSupport = "";
        }

        String dateFormatVal;
        String dateFormatSupport;
        if (general.getDateformat() != null) {
            dateFormatVal = general.getDateformat().getValue();
            dateFormatSupport = general.getDateformat().getSupported();
        } else {
            dateFormatVal = "";
            dateFormatSupport = "";
        }

        String timeFormatVal;
        String timeFormatSupport;
        if (general.getTimeformat() != null) {
            timeFormatVal = general.getTimeformat().getValue();
            timeFormatSupport = general.getTimeformat().getSupported();
        } else {
            timeFormatVal = "";
            timeFormatSupport = "";
        }

        String onStorageFull = general.getOnstoragefull() == null ? "" : general.getOnstoragefull();

        String deviceId = general.getDeviceid() == null ? "" : general.getDeviceid();

        String videoStdVal;
        String videoStdSupport;
        // Same pair handling as language: an absent videostandard element gives two empty strings.
        if (general.getVideostandard() != null) {
            videoStdVal = general.getVideostandard().getValue();
            videoStdSupport = general.getVideostandard().getSupported();
        } else {
            videoStdVal = "";
            videoStdSupport = "";
        }

        String hostname = general.getHostname() == null ? "" : general.getHostname();

        String autologout = general.getAutologout() == null ? "" : general.getAutologout();

        String smartdisplay = general.getSmartdisplay() == null ? "" : general.getSmartdisplay();

        String smarttracking = general.getSmarttracking() == null ? "" : general.getSmarttracking();

        String previewstrategy = general.getPreviewstrategy() == null ? "" : general.getPreviewstrategy();

        // Both hostname values start at 0, so an omitted ability element ends as support value 0
        // and a false enabled flag.
        int hostnameEnabled = 0;
        int support_hostname = 0;
        Body.Content.System.General.Ability ability = general.getAbility();
        if (ability != null) {
            // The raw support value is passed through unchanged, so values other than 0 and 1 are
            // kept here.
            support_hostname = general.getAbility().getSupport_hostname();
            // Only an exact 1 turns the flag on. A support_hostname of 1 gives true, while 0 or 2
            // give false, even though 2 is still forwarded as the support value.
            hostnameEnabled = general.getAbility().getSupport_hostname() == 1 ? 1 : 0;
        }

        // autosynctime is a primitive and reads false when its element is missing, while
        // getStartupwizard() is a Boolean and is passed on as null in that case. hostnameEnabled
        // is converted to a boolean at this call.
        return new QvDeviceGeneralSettingInfo(languageVal, languageSupport,
                general.isAutosynctime(), timezone, dateTime,
                dateSplitVal, dateSplitSupport, dateFormatVal, dateFormatSupport,
                timeFormatVal, timeFormatSupport, summerTime,
                onStorageFull, deviceId, videoStdVal, videoStdSupport,
                hostname, autologout, general.getStartupwizard(),
                smartdisplay, smarttracking, previewstrategy, support_hostname, hostnameEnabled != 0);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The body element must contain error, while content is optional so an error response can omit
     * it.
     */
    @Root(name = "body", strict = false)
    public static class Body {
        @Element(required = false)
        private Content content;

        /**
         * Primitive int on a required element, so a body without error fails deserialization. Zero
         * is the only value convertToQvDeviceGeneralSettingInfo treats as success.
         */
        @Element
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        /**
         * Wrapper holding only the system node; other children of content are ignored by the
         * non-strict root.
         */
        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            private System system;

            public System getSystem() {
                return system;
            }

            public void setSystem(System system) {
                this.system = system;
            }

            /**
             * Wrapper holding only the general node.
             */
            @Root(name = "system", strict = false)
            public static class System {
                @Element(required = false)
                private General general;

                public General getGeneral() {
                    return general;
                }

                public void setGeneral(General general) {
                    this.general = general;
                }

                /**
                 * Flat set of general settings in which every field is optional: object fields
                 * stay null, and primitive fields keep false or 0, when their element is absent.
                 */
                @Root(name = "general", strict = false)
                public static class General {

                    @Element(required = false)
                    private Language language;

                    /**
                     * Primitive, so it cannot distinguish an absent element from an explicit
                     * false.
                     */
                    @Element(required = false)
                    private boolean autosynctime;

                    @Element(required = false)
                    private String timezone;

                    @Element(required = false)
                    private String datetime;

                    @Element(required = false)
                    private Datesplit datesplit;

                    @Element(required = false)
                    private Dateformat dateformat;

                    @Element(required = false)
                    private Timeformat timeformat;

                    @Element(required = false)
                    private String onstoragefull;

                    @Element(required = false)
                    private Dstset dstset;

                    @Element(required = false)
                    private String smarttracking;

                    @Element(required = false)
                    private Videostandard videostandard;

                    @Element(required = false)
                    private String hostname;

                    @Element(required = false)
                    private String autologout;

                    @Element(required = false)
                    private String deviceid;

                    @Element(required = false)
                    private Ability ability;

                    @Element(required = false)
                    private String smartdisplay;

                    /**
                     * Boxed Boolean, unlike autosynctime, so an absent element remains null and is
                     * forwarded as null.
                     */
                    @Element(required = false)
                    private Boolean startupwizard;

                    @Element(required = false)
                    private String previewstrategy;

                    public Ability getAbility() {
                        return ability;
                    }

                    public String getAutologout() {
                        return autologout;
                    }

                    public Dateformat getDateformat() {
                        return dateformat;
                    }

                    public Datesplit getDatesplit() {
                        return datesplit;
                    }

                    public String getDatetime() {
                        return datetime;
                    }

                    public String getDeviceid() {
                        return deviceid;
                    }

                    public Dstset getDstset() {
                        return dstset;
                    }

                    public String getHostname() {
                        return hostname;
                    }

                    public Language getLanguage() {
                        return language;
                    }

                    public String getOnstoragefull() {
                        return onstoragefull;
                    }

                    public String getPreviewstrategy() {
                        return previewstrategy;
                    }

                    public String getSmartdisplay() {
                        return smartdisplay;
                    }

                    public String getSmarttracking() {
                        return smarttracking;
                    }

                    /**
                     * Returns null when the element was absent, so callers must not unbox it
                     * directly.
                     */
                    public Boolean getStartupwizard() {
                        return startupwizard;
                    }

                    public Timeformat getTimeformat() {
                        return timeformat;
                    }

                    public String getTimezone() {
                        return timezone;
                    }

                    public Videostandard getVideostandard() {
                        return videostandard;
                    }

                    public boolean isAutosynctime() {
                        return autosynctime;
                    }

                    public void setAbility(Ability ability) {
                        this.ability = ability;
                    }

                    public void setAutologout(String autologout) {
                        this.autologout = autologout;
                    }

                    public void setAutosynctime(boolean autosynctime) {
                        this.autosynctime = autosynctime;
                    }

                    public void setDateformat(Dateformat dateformat) {
                        this.dateformat = dateformat;
                    }

                    public void setDatesplit(Datesplit datesplit) {
                        this.datesplit = datesplit;
                    }

                    public void setDatetime(String datetime) {
                        this.datetime = datetime;
                    }

                    public void setDeviceid(String deviceid) {
                        this.deviceid = deviceid;
                    }

                    public void setDstset(Dstset dstset) {
                        this.dstset = dstset;
                    }

                    public void setHostname(String hostname) {
                        this.hostname = hostname;
                    }

                    public void setLanguage(Language language) {
                        this.language = language;
                    }

                    public void setOnstoragefull(String onstoragefull) {
                        this.onstoragefull = onstoragefull;
                    }

                    public void setPreviewstrategy(String previewstrategy) {
                        this.previewstrategy = previewstrategy;
                    }

                    public void setSmartdisplay(String smartdisplay) {
                        this.smartdisplay = smartdisplay;
                    }

                    public void setSmarttracking(String smarttracking) {
                        this.smarttracking = smarttracking;
                    }

                    public void setStartupwizard(Boolean startupwizard) {
                        this.startupwizard = startupwizard;
                    }

                    public void setTimeformat(Timeformat timeformat) {
                        this.timeformat = timeformat;
                    }

                    public void setTimezone(String timezone) {
                        this.timezone = timezone;
                    }

                    public void setVideostandard(Videostandard videostandard) {
                        this.videostandard = videostandard;
                    }

                    /**
                     * Value/supported pair; the same two-string shape is repeated by Datesplit,
                     * Dateformat, Timeformat, Videostandard and Dstset.Type, each bound to its own
                     * element name.
                     */
                    @Root(name = "language", strict = false)
                    public static class Language {

                        @Element(required = false)
                        private String value;

                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Root(name = "datesplit", strict = false)
                    public static class Datesplit {
                        @Element(required = false)
                        private String value;

                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Root(name = "dateformat", strict = false)
                    public static class Dateformat {
                        @Element(required = false)
                        private String value;

                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Root(name = "timeformat", strict = false)
                    public static class Timeformat {
                        @Element(required = false)
                        private String value;

                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    /**
                     * Daylight-saving settings made of an enabled flag, a type pair and separate
                     * start and end points; enabled is primitive and reads false when absent.
                     */
                    @Root(name = "dstset", strict = false)
                    public static class Dstset {

                        @Element(required = false)
                        private boolean enabled;
                        @Element(required = false)
                        private Start start;
                        @Element(required = false)
                        private Type type;
                        @Element(required = false)
                        private End end;

                        public End getEnd() {
                            return end;
                        }

                        public Start getStart() {
                            return start;
                        }

                        public Type getType() {
                            return type;
                        }

                        public boolean isEnabled() {
                            return enabled;
                        }

                        public void setEnabled(boolean enabled) {
                            this.enabled = enabled;
                        }

                        public void setEnd(End end) {
                            this.end = end;
                        }

                        public void setStart(Start start) {
                            this.start = start;
                        }

                        public void setType(Type type) {
                            this.type = type;
                        }

                        /**
                         * The value string selects how the Start and End day fields are used
                         * during conversion; only the exact value "date" selects the date slots.
                         */
                        @Root(name = "type", strict = false)
                        public static class Type {

                            @Element(required = false)
                            private String value;

                            @Element(required = false)
                            private String supported;

                            public String getSupported() {
                                return supported;
                            }

                            public String getValue() {
                                return value;
                            }

                            public void setSupported(String supported) {
                                this.supported = supported;
                            }

                            public void setValue(String value) {
                                this.value = value;
                            }
                        }

                        /**
                         * One boundary of the daylight-saving period, with every component kept as
                         * text exactly as the device sent it.
                         */
                        @Root(name = "start", strict = false)
                        public static class Start {

                            @Element(required = false)
                            private String year;
                            @Element(required = false)
                            private String month;
                            @Element(required = false)
                            private String week;
                            /**
                             * Holds either the date or the day value, depending on Dstset.Type,
                             * and is copied into exactly one of the two slots during conversion.
                             */
                            @Element(required = false)
                            private String day;
                            @Element(required = false)
                            private String hour;
                            @Element(required = false)
                            private String minute;

                            public String getDay() {
                                return day;
                            }

                            public String getHour() {
                                return hour;
                            }

                            public String getMinute() {
                                return minute;
                            }

                            public String getMonth() {
                                return month;
                            }

                            public String getWeek() {
                                return week;
                            }

                            public String getYear() {
                                return year;
                            }

                            public void setDay(String day) {
                                this.day = day;
                            }

                            public void setHour(String hour) {
                                this.hour = hour;
                            }

                            public void setMinute(String minute) {
                                this.minute = minute;
                            }

                            public void setMonth(String month) {
                                this.month = month;
                            }

                            public void setWeek(String week) {
                                this.week = week;
                            }

                            public void setYear(String year) {
                                this.year = year;
                            }
                        }

                        /**
                         * Mirror of Start for the end boundary; the same date/day routing applies
                         * to its day field.
                         */
                        @Root(name = "end", strict = false)
                        public static class End {

                            @Element(required = false)
                            private String year;
                            @Element(required = false)
                            private String month;
                            @Element(required = false)
                            private String week;
                            @Element(required = false)
                            private String day;
                            @Element(required = false)
                            private String hour;
                            @Element(required = false)
                            private String minute;

                            public String getDay() {
                                return day;
                            }

                            public String getHour() {
                                return hour;
                            }

                            public String getMinute() {
                                return minute;
                            }

                            public String getMonth() {
                                return month;
                            }

                            public String getWeek() {
                                return week;
                            }

                            public String getYear() {
                                return year;
                            }

                            public void setDay(String day) {
                                this.day = day;
                            }

                            public void setHour(String hour) {
                                this.hour = hour;
                            }

                            public void setMinute(String minute) {
                                this.minute = minute;
                            }

                            public void setMonth(String month) {
                                this.month = month;
                            }

                            public void setWeek(String week) {
                                this.week = week;
                            }

                            public void setYear(String year) {
                                this.year = year;
                            }
                        }
                    }

                    @Root(name = "videostandard", strict = false)
                    public static class Videostandard {
                        @Element(required = false)
                        private String value;

                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    /**
                     * Capability flags; only support_hostname is mapped, and other children of
                     * ability are ignored.
                     */
                    @Root(name = "ability", strict = false)
                    public static class Ability {
                        /**
                         * Primitive int, so a missing element reads as 0; during conversion only
                         * the value 1 enables the hostname flag.
                         */
                        @Element(required = false)
                        private int support_hostname;

                        public int getSupport_hostname() {
                            return support_hostname;
                        }

                        public void setSupport_hostname(int support_hostname) {
                            this.support_hostname = support_hostname;
                        }
                    }
                }
            }
        }
    }
}
