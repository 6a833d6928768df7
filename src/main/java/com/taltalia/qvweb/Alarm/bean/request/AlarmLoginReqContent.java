/*
 * Builds an XML content element from four optional child blocks, client, account, hs and lt. Each
 * block is a static nested class whose annotated fields become child elements, and lt holds an fcm
 * block in turn. Callers fill the blocks through constructors or setters and pass the object to a
 * Simple XML serializer. On write, Simple XML rejects a null in any element not marked
 * required=false, so once a block is present, the required strings in Client, Account, Lt and Fcm
 * must be set. Absent blocks and optional nulls are left out.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import com.taltalia.publico.utils.QvTimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmLoginReqContent {

    @Element(name = "client", required = false)
    private Client client;

    @Element(name = "account", required = false)
    private Account account;

    @Element(name = "hs", required = false)
    private Hs hs;

    @Element(name = "lt", required = false)
    private Lt lt;

    public AlarmLoginReqContent() {
    }

    /**
     * Any block may be null and is then left out, since all four are optional at this level.
     */
    public AlarmLoginReqContent(Client client, Account account, Hs hs, Lt lt) {
        this.client = client;
        this.account = account;
        this.hs = hs;
        this.lt = lt;
    }

    public Account getAccount() {
        return account;
    }

    public Client getClient() {
        return client;
    }

    public Hs getHs() {
        return hs;
    }

    public Lt getLt() {
        return lt;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setHs(Hs hs) {
        this.hs = hs;
    }

    public void setLt(Lt lt) {
        this.lt = lt;
    }

    /**
     * Static nested classes with no-argument constructors, so Simple XML can create them when
     * reading.
     */
    @Root(name = "client", strict = false)
    public static class Client {
        /**
         * Elements without required=false must have a value when written: id, tokentype, type,
         * oemid, appid and notifylang. The int ones always have one, because primitives default to
         * 0, but a null id, oemid or notifylang makes the write fail.
         */
        @Element(name = "id")
        private String id;

        @Element(name = "token", required = false)
        private String token;

        @Element(name = "tokentype")
        private int tokenType;

        @Element(name = "type")
        private int type;

        @Element(name = "oemid")
        private String oemid;

        @Element(name = "appid")
        private int appid;

        @Element(name = "notifylang")
        private String notifylang;

        /**
         * Optional: it is null after the no-argument constructor and then left out, while the long
         * constructor always fills it.
         */
        @Element(name = "timezone", required = false)
        private String timezone;

        @Element(name = "deviceaddbyid", required = false)
        private Integer deviceaddbyid;

        @Element(name = "fcmProjectId", required = false)
        private String fcmProjectId;

        public Client() {
        }

        /**
         * Sets its seven arguments and derives timezone; deviceaddbyid and fcmProjectId stay null
         * and are left out unless they are set later.
         */
        public Client(String id, String token, int tokenType, int type, String oemid, int appid, String notifylang) {
            this.id = id;
            this.token = token;
            this.tokenType = tokenType;
            this.type = type;
            this.oemid = oemid;
            this.appid = appid;
            this.notifylang = notifylang;
            // Replaces every lowercase gmt in the value from QvTimeZone with GMT,
            // case-sensitively; for example, gmt+08:00 becomes GMT+08:00, and a value without gmt
            // passes through unchanged.
            this.timezone = QvTimeZone.getCurrentTimeZone().replace("gmt", "GMT");
        }

        public int getAppid() {
            return appid;
        }

        public Integer getDeviceaddbyid() {
            return deviceaddbyid;
        }

        public String getFcmProjectId() {
            return fcmProjectId;
        }

        public String getId() {
            return id;
        }

        public String getNotifylang() {
            return notifylang;
        }

        public String getOemid() {
            return oemid;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getToken() {
            return token;
        }

        public int getTokenType() {
            return tokenType;
        }

        public int getType() {
            return type;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setDeviceaddbyid(Integer deviceaddbyid) {
            this.deviceaddbyid = deviceaddbyid;
        }

        public void setFcmProjectId(String fcmProjectId) {
            this.fcmProjectId = fcmProjectId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotifylang(String notifylang) {
            this.notifylang = notifylang;
        }

        public void setOemid(String oemid) {
            this.oemid = oemid;
        }

        /**
         * Stores the string as given; the GMT replacement happens only in the long constructor.
         */
        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenType(int tokenType) {
            this.tokenType = tokenType;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    @Root(name = "account", strict = false)
    public static class Account {
        /**
         * Both id and authserver are required, so an account block with either one left null fails
         * to serialize.
         */
        @Element(name = "id")
        private String id;

        @Element(name = "authserver")
        private String authserver;

        public Account() {
        }

        public Account(String id, String authserver) {
            this.id = id;
            this.authserver = authserver;
        }

        public String getAuthserver() {
            return authserver;
        }

        public String getId() {
            return id;
        }

        public void setAuthserver(String authserver) {
            this.authserver = authserver;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    @Root(name = "hs", strict = false)
    public static class Hs {
        @Element(name = "serverip", required = false)
        private String serviceIp;

        /**
         * Primitive, so required=false never leaves it out: an unset port is written as 0, and
         * lang and type behave the same way.
         */
        @Element(name = "serverport", required = false)
        private int servicePort;

        @Element(required = false)
        private String id;

        @Element(required = false)
        private int lang;

        @Element(required = false)
        private int type;

        @Element(required = false)
        private String custom;

        @Element(required = false)
        private String platform;

        public Hs() {
        }

        /**
         * The parameter order differs from the field order: serviceIp and servicePort come last.
         */
        public Hs(String id, int lang, int type, String custom, String platform, String serviceIp, int servicePort) {
            this.id = id;
            this.lang = lang;
            this.type = type;
            this.custom = custom;
            this.platform = platform;
            this.serviceIp = serviceIp;
            this.servicePort = servicePort;
        }

        public String getCustom() {
            return custom;
        }

        public String getId() {
            return id;
        }

        public int getLang() {
            return lang;
        }

        public String getPlatform() {
            return platform;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public int getServicePort() {
            return servicePort;
        }

        public int getType() {
            return type;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLang(int lang) {
            this.lang = lang;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setServiceIp(String serviceIp) {
            this.serviceIp = serviceIp;
        }

        public void setServicePort(int servicePort) {
            this.servicePort = servicePort;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    @Root(name = "lt", strict = false)
    public static class Lt {
        /**
         * All three Lt elements are required, so an lt block that is present needs companyId,
         * cloudSecurity and an Fcm object all set.
         */
        @Element(name = "company_id")
        private String companyId;

        /**
         * An Integer that is still required, so a null here makes the write fail instead of
         * dropping the element.
         */
        @Element(name = "cloud_security")
        private Integer cloudSecurity;

        @Element(name = "fcm")
        private Fcm fcm;

        public Lt() {
        }

        public Lt(String companyId, Integer cloudSecurity, Fcm fcm) {
            this.companyId = companyId;
            this.cloudSecurity = cloudSecurity;
            this.fcm = fcm;
        }

        public Integer getCloudSecurity() {
            return cloudSecurity;
        }

        public String getCompanyId() {
            return companyId;
        }

        public Fcm getFcm() {
            return fcm;
        }

        public void setCloudSecurity(Integer cloudSecurity) {
            this.cloudSecurity = cloudSecurity;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setFcm(Fcm fcm) {
            this.fcm = fcm;
        }
    }

    /**
     * Every Fcm element is required, so all five strings must be non-null whenever an fcm block is
     * written; the element name comes from the field annotation in Lt.
     */
    @Root(name = "fcm", strict = false)
    public static class Fcm {
        @Element(name = "log_sys_id")
        private String logSysId;

        @Element(name = "phone_imei")
        private String phoneImei;

        @Element(name = "account")
        private String account;

        @Element(name = "key")
        private String key;

        @Element(name = "token")
        private String token;

        public Fcm() {
        }

        /**
         * The arguments are five strings in the order logSysId, phoneImei, account, key, token, so
         * swapped arguments still compile.
         */
        public Fcm(String logSysId, String phoneImei, String account, String key, String token) {
            this.logSysId = logSysId;
            this.phoneImei = phoneImei;
            this.account = account;
            this.key = key;
            this.token = token;
        }

        public String getAccount() {
            return account;
        }

        public String getKey() {
            return key;
        }

        public String getLogSysId() {
            return logSysId;
        }

        public String getPhoneImei() {
            return phoneImei;
        }

        public String getToken() {
            return token;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLogSysId(String logSysId) {
            this.logSysId = logSysId;
        }

        public void setPhoneImei(String phoneImei) {
            this.phoneImei = phoneImei;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
    
}
