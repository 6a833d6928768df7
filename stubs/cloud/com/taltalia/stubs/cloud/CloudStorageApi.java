/*
 * Part of the cloud stand-in (see CloudServer): the cloud storage service (service 5). It keeps
 * the recordings that devices upload (hook stub/cloud-record) and the accounts' packages, and
 * answers, with the OAuth access token in the "token" header ({"code":5} to a token that is not
 * valid), for the devices that the token's account owns or was shared:
 *   GET  cloudstorage/api/res/line?dayTime=yyyy-MM-dd&devCloudId=  the device's recordings of that day
 *   GET  cloudstorage/api/res/file?userResIds=a, b&devCloudId=      their files: address, thumbnail
 *   GET  cloudstorage/api/res/fileById?resIds=a, b&devCloudId=      the same, for these resource ids
 *   POST cloudstorage/api/res/delete {"userResIds"}                 removes those of the owner's devices
 *                                                                   (310101014: none of them kept)
 * and for the account's package (SDK codes: 310101009 device not in the package, 310101010 no
 * package, 310101011 / 310101008 device already in this / another package, 310101012 a device
 * the account does not own, 310101005 more devices than the package takes):
 *   GET  cloudstorage/api/account/package              useStatus 1, overDays and its devices
 *                                                       (userPkgDevs); useStatus 0 without one
 *   GET  cloudstorage/api/device/package?devCloudId=   0 if the device is in the package, else 310101009
 *   POST cloudstorage/api/device/supportBind {"devCloudIds"}  cloudStorage 1 where the device's
 *                                                       abilities name cloud storage (bit 49 or 50)
 *   POST cloudstorage/api/device/bind {"userId","devCloudIds"}  puts owned devices in the package
 *   POST cloudstorage/api/device/unbind {"devCloudId","userId"}  takes one out
 *   POST cloudstorage/api/device/enable {"devCloudId","enable","userId"}  its cloud recording on (1)
 *                                                       or off (0): a device switched off uploads nothing
 * Packages are bought, and billing is not rebuilt: an account holds none until a test's own call
 * gives it one (hook stub/cloud-package).
 * A recording's file is served at cloud-record/<resId>.mp4; it holds no frames (an empty body),
 * and its thumbnail at cloud-record/<resId>.jpg is a plain picture, one solid grey JPEG of 160 x 90.
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

final class CloudStorageApi {
    private static final int DEV_NOT_FOUND = 310101009;

    private final CloudServer server;
    private final Store store;
    private final OpenApi open;

    CloudStorageApi(CloudServer server, OpenApi open) {
        this.server = server;
        this.store = server.store;
        this.open = open;
    }

    /** stub/cloud-record; false for a device the cloud does not know or whose cloud recording is off. */
    boolean upload(JsonObject request) {
        String uid = CloudServer.str(request, "uid");
        Store.CloudRecord record = new Store.CloudRecord();
        synchronized (store) {
            if (!store.devices.containsKey(uid) && !store.bindings.containsKey(uid)
                    || store.cloudPackages.values().stream().anyMatch(held -> held.off.contains(uid))) {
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

    /** stub/cloud-package {"account","devices","overDays"}; false for an account the cloud does not know. */
    boolean givePackage(JsonObject request) {
        synchronized (store) {
            Store.Account account = store.findAccount(CloudServer.str(request, "account"));
            if (account == null) {
                return false;
            }
            Store.CloudPackage held = store.cloudPackages.computeIfAbsent(account.id, k -> new Store.CloudPackage());
            held.devices = request.has("devices") ? request.get("devices").getAsInt() : 1;
            held.overDays = request.has("overDays") ? request.get("overDays").getAsInt() : 30;
        }
        server.log("cloud package for " + CloudServer.str(request, "account"));
        return true;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/cloudstorage/api".length());
        // a guest's share/res/* calls: the same recordings, which the owner and the guests who accepted the device see
        path = path.startsWith("/share/res/") ? path.substring("/share".length()) : path;
        java.util.Map<String, String> query = CloudServer.query(exchange);
        String text = CloudServer.body(exchange);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject claims = open.verify(exchange.getRequestHeaders().getFirst("token"), "access");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        synchronized (store) {
            String me = claims == null ? null : CloudServer.str(claims, "sub");
            Store.CloudPackage held = me == null ? null : store.cloudPackages.get(me);
            if (me == null) {
                reply.addProperty("code", 5);
            } else if (path.equals("/res/line") || path.equals("/res/file") || path.equals("/res/fileById")) {
                String uid = query.get("devCloudId");
                String idList = path.equals("/res/line") ? null : query.getOrDefault(path.equals("/res/file") ? "userResIds" : "resIds", "");
                List<String> ids = idList == null ? null : Arrays.asList(idList.split(",\\s*"));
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
            } else if (path.equals("/res/delete")) {
                List<String> ids = strings(body, "userResIds");
                boolean removed = store.cloudRecords.removeIf(record -> ids.contains(record.resId)
                        && store.bindings.containsKey(record.uid) && store.bindings.get(record.uid).ownerId.equals(me));
                reply.addProperty("code", removed ? 0 : 310101014);
            } else if (path.equals("/account/package")) {
                JsonObject data = new JsonObject();
                JsonArray devices = new JsonArray();
                for (String uid : held == null ? new ArrayList<String>() : held.bound) {
                    JsonObject device = new JsonObject();
                    device.addProperty("devCloudId", uid);
                    devices.add(device);
                }
                data.add("userPkgDevs", devices);
                data.addProperty("useStatus", held == null ? 0 : 1);
                data.addProperty("overDays", held == null ? 0 : held.overDays);
                reply.add("data", data);
            } else if (path.equals("/device/package")) {
                reply.addProperty("code", held != null && held.bound.contains(query.get("devCloudId")) ? 0 : DEV_NOT_FOUND);
            } else if (path.equals("/device/supportBind")) {
                JsonArray data = new JsonArray();
                for (String uid : strings(body, "devCloudIds")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("devId", uid);
                    item.addProperty("cloudStorage", cloudStorage(store.devices.get(uid)) ? 1 : 0);
                    data.add(item);
                }
                reply.add("data", data);
            } else if (path.equals("/device/bind")) {
                reply.addProperty("code", bind(me, held, strings(body, "devCloudIds")));
            } else if (path.equals("/device/unbind") || path.equals("/device/enable")) {
                String uid = CloudServer.str(body, "devCloudId");
                if (held == null || !held.bound.contains(uid)) {
                    reply.addProperty("code", DEV_NOT_FOUND);
                } else if (path.equals("/device/unbind")) {
                    held.bound.remove(uid);
                    held.off.remove(uid);
                } else if (body.get("enable").getAsInt() == 1) {
                    held.off.remove(uid);
                } else {
                    held.off.add(uid);
                }
            } else {
                server.send(exchange, 404, "", null);
                return;
            }
        }
        server.log("cloud storage " + path + " -> " + reply.get("code"));
        server.send(exchange, 200, reply.toString(), "application/json;charset=utf-8");
    }

    /** A recording's file (no frames) and its thumbnail (a plain grey picture) while it is kept. */
    void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/cloud-record/".length());
        boolean kept;
        synchronized (store) {
            kept = store.cloudRecords.stream().anyMatch(record -> name.equals(record.resId + ".mp4") || name.equals(record.resId + ".jpg"));
        }
        server.log("cloud record file " + name + " -> " + (kept ? 200 : 404));
        if (kept && name.endsWith(".jpg")) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", picture);
            server.sendPicture(exchange, picture.toByteArray());
            return;
        }
        server.send(exchange, kept ? 200 : 404, "", kept ? "video/mp4" : null);
    }

    /** Puts the account's own devices in its package, all or none. */
    private int bind(String me, Store.CloudPackage held, List<String> uids) {
        if (held == null) {
            return 310101010;
        }
        for (String uid : uids) {
            Store.Binding binding = store.bindings.get(uid);
            if (binding == null || !binding.ownerId.equals(me)) {
                return 310101012;
            }
            for (Store.CloudPackage other : store.cloudPackages.values()) {
                if (other.bound.contains(uid)) {
                    return other == held ? 310101011 : 310101008;
                }
            }
        }
        if (held.bound.size() + uids.size() > held.devices) {
            return 310101005;
        }
        held.bound.addAll(uids);
        return 0;
    }

    /** Whether the abilities a device reports (base64: command, length, bits) name cloud storage: bit 49 or 50. */
    private static boolean cloudStorage(Store.Device device) {
        byte[] bits = device == null || device.ability == null ? new byte[0] : Base64.getDecoder().decode(device.ability);
        return bits.length > 8 && (bits[8] & 0x06) != 0;
    }

    private static List<String> strings(JsonObject body, String name) {
        List<String> list = new ArrayList<>();
        if (body.has(name)) {
            body.getAsJsonArray(name).forEach(item -> list.add(item.getAsString()));
        }
        return list;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }
}
