/*
 * Part of the cloud stand-in (see CloudServer): the cloud storage service (service 5). It keeps
 * the recordings that devices upload (hook stub/cloud-record) and answers, with the OAuth access
 * token in the "token" header ({"code":5} to a token that is not valid), for the devices that the
 * token's account owns or was shared:
 *   GET  cloudstorage/api/res/line?dayTime=yyyy-MM-dd&devCloudId=  the device's recordings of that day
 *   GET  cloudstorage/api/res/file?userResIds=a, b&devCloudId=      their files: address, thumbnail
 * A recording's file is served at cloud-record/<resId>.mp4; it holds no frames (an empty body),
 * and no thumbnail is kept (cloud-record/<resId>.jpg answers 404).
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class CloudStorageApi {
    private final CloudServer server;
    private final Store store;
    private final OpenApi open;

    CloudStorageApi(CloudServer server, OpenApi open) {
        this.server = server;
        this.store = server.store;
        this.open = open;
    }

    /** stub/cloud-record; false for a device the cloud does not know. */
    boolean upload(JsonObject request) {
        String uid = CloudServer.str(request, "uid");
        Store.CloudRecord record = new Store.CloudRecord();
        synchronized (store) {
            if (!store.devices.containsKey(uid) && !store.bindings.containsKey(uid)) {
                return false;
            }
            record.resId = UUID.randomUUID().toString().replace("-", "");
            record.uid = uid;
            record.recordType = request.has("recordType") ? request.get("recordType").getAsInt() : 1;
            record.start = request.get("start").getAsLong();
            record.end = record.start + request.get("seconds").getAsLong() * 1000;
            store.cloudRecords.add(record);
        }
        server.log("cloud record " + record.resId + " of " + uid + " from " + CloudServer.time(record.start));
        return true;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/cloudstorage/api".length());
        java.util.Map<String, String> query = CloudServer.query(exchange);
        JsonObject claims = open.verify(exchange.getRequestHeaders().getFirst("token"), "access");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        synchronized (store) {
            String me = claims == null ? null : CloudServer.str(claims, "sub");
            if (me == null) {
                reply.addProperty("code", 5);
            } else if (path.equals("/res/line") || path.equals("/res/file")) {
                String uid = query.get("devCloudId");
                List<String> ids = path.equals("/res/file") ? Arrays.asList(query.getOrDefault("userResIds", "").split(",\\s*")) : null;
                String day = query.get("dayTime");
                JsonArray data = new JsonArray();
                for (Store.CloudRecord record : store.cloudRecords) {
                    if (!record.uid.equals(uid) || !store.viewers(uid).contains(me)
                            || (ids != null ? !ids.contains(record.resId) : !day.equals(day(record.start)))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("resId", record.resId);
                    item.addProperty("startTime", record.start);
                    item.addProperty("endTime", record.end);
                    if (ids == null) {
                        item.addProperty("recordType", record.recordType);
                    } else {
                        item.addProperty("url", server.url() + "/cloud-record/" + record.resId + ".mp4");
                        item.addProperty("subPath", server.url() + "/cloud-record/" + record.resId + ".jpg");
                        item.addProperty("fileSize", 0);
                    }
                    data.add(item);
                }
                reply.add("data", data);
            } else {
                server.send(exchange, 404, "", null);
                return;
            }
        }
        server.log("cloud storage " + path + " -> " + reply.get("code"));
        server.send(exchange, 200, reply.toString(), "application/json;charset=utf-8");
    }

    /** A recording's file (no frames) while it is kept; its thumbnail is not kept. */
    void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/cloud-record/".length());
        boolean kept;
        synchronized (store) {
            kept = name.endsWith(".mp4") && store.cloudRecords.stream().anyMatch(record -> name.equals(record.resId + ".mp4"));
        }
        server.log("cloud record file " + name + " -> " + (kept ? 200 : 404));
        server.send(exchange, kept ? 200 : 404, "", kept ? "video/mp4" : null);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }
}
