/*
 * Part of the cloud stand-in (see CloudServer): the alarm server (service 1), POST UserAlarm with
 * the XML of AlarmRequestHelper or the JSON of AlarmJsonRequestHelper; the command in the header
 * selects the operation. client-login opens a cookie session (max-age 3600); any other command
 * without a live session gets 404, which makes the SDK log in again.
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class AlarmServerApi {
    static final String COOKIE = "TDKALARM";

    private final CloudServer server;
    private final Store store;

    AlarmServerApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    void handle(HttpExchange exchange) throws IOException {
        String body = CloudServer.body(exchange);
        String cookie = CloudServer.cookie(exchange, COOKIE);
        try {
            if (body.trim().startsWith("{")) {
                json(exchange, cookie, JsonParser.parseString(body).getAsJsonObject());
            } else {
                xml(exchange, cookie, Xml.parse(body));
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            server.log("alarm: unreadable request: " + e);
            server.send(exchange, 400, "", null);
        }
    }

    // ------------------------------------------------------------------ XML

    private void xml(HttpExchange exchange, String cookie, Xml request) throws Exception {
        String command = request.text("header/command", "");
        Xml c = request.at("content");
        if (c == null) {
            c = Xml.parse("<content/>");
        }
        int result = 0;
        String content = null;
        synchronized (store) {
            if ("client-login".equals(command)) {
                String accountId = c.text("account/id", "0");
                if (!"0".equals(accountId) && store.accountById(accountId) == null) {
                    result = AuthApi.ERR_NO_ACCOUNT;
                } else {
                    String session = UUID.randomUUID().toString().replace("-", "");
                    store.alarmSessions.put(session, accountId);
                    exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
                    exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
                    pushClient(c.text("client/id"), accountId, c.text("client/tokentype"), c.text("client/token"));
                }
            } else {
                String accountId = cookie == null ? null : store.alarmSessions.get(cookie);
                if (accountId == null) {
                    server.log("alarm " + command + " without a session -> 404");
                    server.send(exchange, 404, "", null);
                    return;
                }
                exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
                if ("client-logout".equals(command)) {
                    store.alarmSessions.remove(cookie);
                } else {
                    Object[] answer = xmlCommand(accountId, command, c);
                    result = (Integer) answer[0];
                    content = (String) answer[1];
                }
            }
        }
        server.log("alarm " + command + " -> " + result);
        Xml.Out header = new Xml.Out()
                .el("flag", "tdkcloud")
                .el("version", request.text("header/version", ""))
                .el("command", command)
                .el("seq", request.integer("header/seq", 0))
                .el("session", request.text("header/session", ""))
                .el("result", result);
        server.send(exchange, 200, "<envelope><header>" + header + "</header>"
                + (content == null ? "" : "<content>" + content + "</content>") + "</envelope>", "text/xml;charset=utf-8");
    }

    private Object[] xmlCommand(String accountId, String command, Xml c) {
        switch (command) {
            case "client-query-record":
                return new Object[]{0, queryRecords(accountId, c)};
            case "client-delete-record": {
                List<String> ids = c.texts(null, "id");
                Predicate<Store.Alarm> match = ids.isEmpty() ? filter(c.at("filter"))
                        .and(same(c.text("devid"), c.text("event"), c.text("time"))) : alarm -> ids.contains(String.valueOf(alarm.id));
                store.alarms.removeIf(alarm -> alarm.accountId.equals(accountId) && match.test(alarm));
                return new Object[]{0, null};
            }
            case "client-set-record-readed": {
                List<String> ids = c.texts(null, "id");
                for (Store.Alarm alarm : store.alarms) {
                    if (alarm.accountId.equals(accountId) && ids.contains(String.valueOf(alarm.id))) {
                        alarm.msgState = alarm.msgState - alarm.msgState % 10 + 1;
                    }
                }
                return new Object[]{0, null};
            }
            case "client-set-record-state": {
                int state = c.integer("state", 1);
                List<Xml> records = c.all("record");
                Predicate<Store.Alarm> match = records.isEmpty() ? filter(c.at("filter")) : alarm -> {
                    for (Xml record : records) {
                        if (alarm.uid.equals(record.text("devid", "")) && alarm.alarmId.equals(record.text("alarmid", ""))) {
                            return true;
                        }
                    }
                    return false;
                };
                for (Store.Alarm alarm : store.alarms) {
                    if (alarm.accountId.equals(accountId) && match.test(alarm)) {
                        alarm.msgState = state;
                    }
                }
                return new Object[]{0, null};
            }
            case "client-query-unread-record":
                return new Object[]{0, unreadByDevice(accountId)};
            case "client-query-config": {
                Map<String, String> config = store.alarmConfigs.getOrDefault(accountId, new HashMap<>());
                return new Object[]{0, new Xml.Out()
                        .el("pushtime", new Xml.Out().el("start", config.getOrDefault("start", "00:00"))
                                .el("end", config.getOrDefault("end", "23:59")))
                        .el("pushresstatus", config.getOrDefault("pushresstatus", "1"))
                        .el("sound", config.get("sound"))
                        .el("eventpushplus", config.get("eventpushplus")).toString()};
            }
            case "client-update-config": {
                Map<String, String> config = store.alarmConfigs.computeIfAbsent(accountId, k -> new HashMap<>());
                for (String key : new String[]{"pushtime/start", "pushtime/end", "pushresstatus", "sound", "eventpushplus"}) {
                    String value = c.text(key);
                    if (value != null) {
                        config.put(key.replace("pushtime/", ""), value);
                    }
                }
                return new Object[]{0, null};
            }
            case "client-update-token":
                pushClient(c.text("client/id"), accountId, c.text("client/tokentype"), c.text("client/token"));
                return new Object[]{0, null};
            case "client-query-dev": {
                Map<String, String> values = store.alarmSwitches.getOrDefault(switchKey(accountId, c, "sid"), new HashMap<>());
                return new Object[]{0, new Xml.Out()
                        .el("ifpush", values.getOrDefault("ifpush", "1"))
                        .el("detail", values.get("detail"))
                        .el("detailplus", values.get("detailplus")).toString()};
            }
            case "client-update-dev": {
                Map<String, String> values = store.alarmSwitches.computeIfAbsent(switchKey(accountId, c, "appalarm"), k -> new HashMap<>());
                values.put("ifpush", c.text("reverse", "1"));
                for (String key : new String[]{"detail", "detailplus"}) {
                    if (c.text(key) != null) {
                        values.put(key, c.text(key));
                    }
                }
                return new Object[]{0, null};
            }
            default:
                return new Object[]{AuthApi.ERR_UNKNOWN_COMMAND, null};
        }
    }

    /**
     * Switches are kept per account, device (accountid on the wire), channel and sub-device. A query
     * names the channel in sid; an update names it in appalarm, its sid being the device's cloud.
     */
    private static String switchKey(String accountId, Xml c, String channel) {
        return accountId + "/" + c.text("accountid", "") + "/" + c.text(channel, "") + "/" + c.text("subdevid", "");
    }

    private void pushClient(String clientId, String accountId, String tokenType, String token) {
        if (clientId == null || clientId.isEmpty()) {
            return;
        }
        Store.PushClient client = store.pushClients.computeIfAbsent(clientId, k -> new Store.PushClient());
        client.clientId = clientId;
        client.accountId = accountId;
        if (token != null && !token.isEmpty()) {
            client.token = token;
            client.platform = tokenType;
        }
        Store.Account account = store.accountById(accountId);
        if (account != null) {
            account.clients.add(clientId);
        }
    }

    /** Newest first; pageindex counts from 0, as the app pages. */
    private String queryRecords(String accountId, Xml c) {
        Predicate<Store.Alarm> match = filter(c.at("filter"));
        List<Store.Alarm> found = new ArrayList<>();
        for (Store.Alarm alarm : store.alarms) {
            if (alarm.accountId.equals(accountId) && match.test(alarm)) {
                found.add(alarm);
            }
        }
        found.sort(Comparator.comparingLong((Store.Alarm alarm) -> alarm.id).reversed());
        int size = Math.max(1, c.integer("pagesize", 15));
        int from = Math.min(found.size(), Math.max(0, c.integer("pageindex", 0)) * size);
        StringBuilder record = new StringBuilder();
        for (Store.Alarm alarm : found.subList(from, Math.min(found.size(), from + size))) {
            record.append("<data>").append(new Xml.Out()
                    .el("id", alarm.id)
                    .el("alarmid", alarm.alarmId)
                    .el("devid", alarm.uid)
                    .el("chno", alarm.channel)
                    .el("chname", name(accountId, alarm.uid))
                    .el("event", alarm.event)
                    .el("time", alarm.time)
                    .el("alarmstate", alarm.state)
                    .el("alarminfo", alarm.info)
                    .el("msgstate", alarm.msgState)
                    .el("msgsavetype", 0)
                    .el("alarmsource", alarm.source)
                    .el("alarmsourcename", alarm.sourceName)
                    .el("recordsubresurl", server.alarmPictureUrl(alarm.alarmId))).append("</data>");
        }
        long maxId = 0;
        long unreadMax = 0;
        for (Store.Alarm alarm : store.alarms) {
            if (alarm.accountId.equals(accountId)) {
                maxId = Math.max(maxId, alarm.id);
                if (alarm.msgState % 10 == 0) {
                    unreadMax = Math.max(unreadMax, alarm.id);
                }
            }
        }
        return "<record>" + record + "</record>" + new Xml.Out()
                .el("eventmode", c.integer("filter/eventmode", 0))
                .el("unreadmax", unreadMax)
                .el("unreadcnt", store.unread(accountId))
                .el("maxid", maxId)
                .el("totoalcnt", found.size());
    }

    private String unreadByDevice(String accountId) {
        Map<String, long[]> byDevice = new LinkedHashMap<>();
        Map<String, String> lastTime = new HashMap<>();
        long maxId = 0;
        for (Store.Alarm alarm : store.alarms) {
            if (!alarm.accountId.equals(accountId)) {
                continue;
            }
            maxId = Math.max(maxId, alarm.id);
            long[] counts = byDevice.computeIfAbsent(alarm.uid, k -> new long[3]);
            counts[2] = Math.max(counts[2], alarm.id);
            lastTime.put(alarm.uid, alarm.time);
            if (alarm.msgState % 10 == 0) {
                counts[0]++;
                counts[1] = Math.max(counts[1], alarm.id);
            }
        }
        StringBuilder record = new StringBuilder();
        byDevice.forEach((uid, counts) -> record.append("<data>").append(new Xml.Out()
                .el("id", counts[2]).el("devid", uid).el("time", lastTime.get(uid))
                .el("unreadcnt", counts[0]).el("unreadmax", counts[1])).append("</data>"));
        return "<record>" + record + "</record>" + new Xml.Out().el("maxid", maxId).el("eventmode", 0);
    }

    private String name(String accountId, String uid) {
        Store.Binding binding = store.bindings.get(uid);
        Store.Share share = store.findShare(uid, accountId);
        if (share != null && share.memo != null && !share.memo.isEmpty()) {
            return share.memo;
        }
        return binding == null ? uid : binding.name;
    }

    /** The query filter: devices, channels, event types, period (peroid on the wire), read state. */
    private static Predicate<Store.Alarm> filter(Xml f) {
        if (f == null) {
            return alarm -> true;
        }
        List<String> devices = nonBlank(f.texts("devid", "id"));
        List<String> channels = nonBlank(f.texts("chno", "no"));
        List<String> events = nonBlank(f.texts("event", "type"));
        String start = f.text("peroid/start", "");
        String end = f.text("peroid/end", "");
        String msgState = f.text("msgstate", "");
        return alarm -> (devices.isEmpty() || devices.contains(alarm.uid))
                && (channels.isEmpty() || channels.contains(String.valueOf(alarm.channel)))
                && (events.isEmpty() || events.contains(String.valueOf(alarm.event)))
                && (start.isEmpty() || alarm.time.compareTo(start) >= 0)
                && (end.isEmpty() || alarm.time.compareTo(end) <= 0)
                && (msgState.isEmpty() || msgState.equals(String.valueOf(alarm.msgState % 10)));
    }

    /** The delete-by-device form: device id (with or without a channel suffix), event, day. */
    private static Predicate<Store.Alarm> same(String devId, String event, String time) {
        return alarm -> (devId == null || devId.isEmpty() || devId.equals(alarm.uid) || devId.startsWith(alarm.uid + "_"))
                && (event == null || event.isEmpty() || event.equals(String.valueOf(alarm.event)))
                && (time == null || time.isEmpty() || alarm.time.startsWith(time));
    }

    private static List<String> nonBlank(List<String> values) {
        values.removeIf(String::isEmpty);
        return values;
    }

    // ------------------------------------------------------------------ JSON

    private void json(HttpExchange exchange, String cookie, JsonObject request) throws IOException {
        JsonObject header = request.has("header") && request.get("header").isJsonObject()
                ? request.getAsJsonObject("header") : new JsonObject();
        String command = CloudServer.str(header, "command");
        int result = 0;
        JsonElement content = null;
        synchronized (store) {
            String accountId = cookie == null ? null : store.alarmSessions.get(cookie);
            if (accountId == null) {
                server.send(exchange, 404, "", null);
                return;
            }
            switch (command) {
                case "client-query-config-v2":
                    content = store.alarmConfigsV2.getOrDefault(accountId, new JsonObject()).deepCopy();
                    break;
                case "client-update-config-v2":
                    if (request.has("content") && request.get("content").isJsonObject()) {
                        JsonObject stored = store.alarmConfigsV2.computeIfAbsent(accountId, k -> new JsonObject());
                        request.getAsJsonObject("content").entrySet().forEach(e -> stored.add(e.getKey(), e.getValue()));
                    }
                    break;
                default:
                    result = AuthApi.ERR_UNKNOWN_COMMAND;
                    break;
            }
        }
        server.log("alarm " + command + " -> " + result);
        JsonObject h = new JsonObject();
        h.addProperty("flag", "tdkcloud");
        h.addProperty("command", command);
        h.addProperty("seq", 0);
        h.addProperty("result", result);
        JsonObject out = new JsonObject();
        out.add("header", h);
        if (content != null) {
            out.add("content", content);
        }
        exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
        server.send(exchange, 200, out.toString(), "application/json;charset=utf-8");
    }
}
