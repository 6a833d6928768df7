/*
 * Part of the cloud stand-in (see CloudServer): everything the cloud remembers, in plain maps and
 * lists, kept in memory for the life of the server. Callers lock the store while they read or
 * change it.
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

final class Store {
    static final class Account {
        String id;
        String account;
        String email;
        String mobile;
        /** The SHA-256 digest the SDK sends in place of the password. */
        String password;
        String nick;
        boolean active;
        /** Token of the last login, for the token login. */
        String token;
        /** The SDK clients (ALARM_CLIENT_ID) this account was last seen on. */
        final Set<String> clients = new LinkedHashSet<>();
        /** The memo names this account gave other accounts, by their account id. */
        final Map<String, String> memos = new HashMap<>();
    }

    /** A device as it announced itself through the device hook. */
    static final class Device {
        String uid;
        String password;
        /** Its factory default password, as it reports it. */
        String defaultPassword;
        String name;
        String model;
        String type;
        int channels = 1;
        String resetCode;
        /** Its abilities as it reports them (base64), handed out as transparent-basedata. */
        String ability;
        /** Its shadow fields, e.g. {"Device_state": {...}}. */
        JsonObject shadow = new JsonObject();
        /** Its sub-devices as it reports them, in get-subdev-list's sub-devlist form. */
        JsonArray subdevs = new JsonArray();
        /** The visibility the owner gave its sub-devices (set-subdev-visibility), by code. */
        final Map<String, Integer> subdevVisible = new HashMap<>();
    }

    static final class Binding {
        String uid;
        String ownerId;
        String name;
        final Map<Integer, String> channelNames = new LinkedHashMap<>();
        String dataEncodeKey;
        /** The share-access switch its owner set, 1 on and 0 off. */
        int shareAccess;
    }

    static final class Share {
        String uid;
        String ownerId;
        String guestId;
        /** 0 waiting for the guest, 1 accepted. */
        int state;
        String powers;
        String weekdays;
        String periods;
        String memo;
        boolean read;
    }

    static final class Invitation {
        String code;
        String uid;
        String ownerId;
        long expiresAt;
    }

    /** Devices an owner hands to another account: 0 waiting, 1 accepted, 2 refused, 3 cancelled. */
    static final class Transfer {
        String code;
        String fromId;
        String targetId;
        List<String> uids;
        int state;
        String time;
    }

    /** A log asked of a client (stub/log-demand) and, once uploaded, its file. */
    static final class LogDemand {
        String id;
        String clientId;
        String fileName;
        byte[] file;
    }

    static final class Alarm {
        long id;
        String alarmId;
        String accountId;
        String uid;
        int channel;
        int event;
        String time;
        int state;
        String info;
        String source;
        String sourceName;
        int msgState;
    }

    /** A recording a device uploaded to cloud storage (start and end in milliseconds). */
    static final class CloudRecord {
        String resId;
        String uid;
        int recordType;
        long start;
        long end;
    }

    /** A cloud storage package an account holds: only a test's hook gives one, nothing is bought here. */
    static final class CloudPackage {
        /** How many devices it takes, and the days left. */
        int devices;
        int overDays;
        /** The devices bound to it, and those of them whose cloud recording is switched off. */
        final Set<String> bound = new LinkedHashSet<>();
        final Set<String> off = new LinkedHashSet<>();
    }

    /** A client of the user-auth up/down channel, known by its cookie. */
    static final class Session {
        String id;
        String accountId;
        String clientId;
        final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();
    }

    static final class PushClient {
        String clientId;
        String accountId;
        String platform;
        String token;
        boolean notify = true;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Verify codes sent, by the mobile number or email address they were sent to. */
    final Map<String, String> codes = new HashMap<>();
    /** Activation codes of accounts registered by email link. */
    final Map<String, String> activations = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Binding> bindings = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    final Map<String, Invitation> invitations = new HashMap<>();
    final List<Transfer> transfers = new ArrayList<>();
    /** The logs asked of clients, by demand id. */
    final Map<String, LogDemand> logDemands = new LinkedHashMap<>();
    final List<Alarm> alarms = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Alarm-server sessions: cookie to account id ("0" without an account). */
    final Map<String, String> alarmSessions = new HashMap<>();
    /** Alarm push switches and masks, by account id + "/" + device id + "/" + sub-device id (or ""). */
    final Map<String, Map<String, String>> alarmSwitches = new HashMap<>();
    /** Alarm push time window and sound, by account id. */
    final Map<String, Map<String, String>> alarmConfigs = new HashMap<>();
    /** The JSON alarm client configuration (v2), by account id. */
    final Map<String, JsonObject> alarmConfigsV2 = new HashMap<>();
    final Map<String, PushClient> pushClients = new LinkedHashMap<>();
    /** Shadow subscriptions: device uid to the account ids that follow it. */
    final Map<String, Set<String>> shadowFollowers = new HashMap<>();
    final List<JsonObject> ustRecords = new ArrayList<>();
    /** The recordings devices keep in cloud storage. */
    final List<CloudRecord> cloudRecords = new ArrayList<>();
    /** Cloud storage packages by account id. */
    final Map<String, CloudPackage> cloudPackages = new HashMap<>();

    /** The newest app version offered by the version check, and how urgent it is. */
    String appVersion;
    int appPriority = 3;
    String appUrl = "";
    String appDescription = "";
    /** Firmware release notes by version, as published: {"version","time","content","upgradeForced"}. */
    final Map<String, JsonObject> firmware = new HashMap<>();
    /** The device catalogue (device_list.json) and its config_version. */
    String catalogue;
    int catalogueVersion;

    private long nextAccountId = 100001;
    private long nextAlarmId = 1;

    String newAccountId() {
        return String.valueOf(nextAccountId++);
    }

    long newAlarmId() {
        return nextAlarmId++;
    }

    /** The account whose name, email address or mobile number is name. */
    Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (name.equalsIgnoreCase(account.account) || name.equalsIgnoreCase(account.email) || name.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    Account accountById(String id) {
        return id == null ? null : accounts.get(id);
    }

    Share findShare(String uid, String guestId) {
        for (Share share : shares) {
            if (share.uid.equals(uid) && share.guestId.equals(guestId)) {
                return share;
            }
        }
        return null;
    }

    /** The owner and the guests who accepted the device. */
    List<String> viewers(String uid) {
        List<String> ids = new ArrayList<>();
        Binding binding = bindings.get(uid);
        if (binding != null) {
            ids.add(binding.ownerId);
        }
        for (Share share : shares) {
            if (share.uid.equals(uid) && share.state == 1) {
                ids.add(share.guestId);
            }
        }
        return ids;
    }

    int unread(String accountId) {
        int count = 0;
        for (Alarm alarm : alarms) {
            if (alarm.accountId.equals(accountId) && alarm.msgState % 10 == 0) {
                count++;
            }
        }
        return count;
    }
}
