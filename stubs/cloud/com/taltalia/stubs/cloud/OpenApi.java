/*
 * Part of the cloud stand-in (see CloudServer): the OAuth token server (service 4, POST
 * oauth/token), the openapi-tdk server (service 8: client info, push tokens, sys config, user
 * logout, UST records, notices, firmware release notes (upgrade/openapi), and the device shadow
 * under /openapi-tdk/device/status) and the
 * push register server (service 9, POST push/register). Tokens are JWTs signed with a key of this
 * server; openapi calls that need an account answer {"code":5} to a token that is not valid,
 * which makes the SDK fetch a new one.
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OpenApi {
    private static final long ACCESS_SECONDS = 2 * 3600;
    private static final long REFRESH_SECONDS = 30 * 24 * 3600;

    private final CloudServer server;
    private final Store store;
    private final byte[] key = new byte[32];

    OpenApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
        new SecureRandom().nextBytes(key);
    }

    // ------------------------------------------------------------------ OAuth

    /** grant_type password (usr, pwd: the password digest) or refresh_token; 403 when refused. */
    void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(CloudServer.body(exchange));
        String accountId;
        String clientId;
        synchronized (store) {
            if ("refresh_token".equals(form.get("grant_type"))) {
                JsonObject claims = verify(form.get("refresh_token"), "refresh");
                Store.Account account = claims == null ? null : store.accountById(CloudServer.str(claims, "sub"));
                accountId = account == null ? null : account.id;
                clientId = claims == null ? null : CloudServer.str(claims, "cid");
            } else {
                Store.Account account = store.findAccount(form.get("usr"));
                boolean ok = account != null && account.active && account.password.equalsIgnoreCase(String.valueOf(form.get("pwd")));
                accountId = ok ? account.id : null;
                clientId = form.get("client_id");
                if (ok && clientId != null && !clientId.isEmpty()) {
                    account.clients.add(clientId);
                }
            }
        }
        if (accountId == null) {
            server.log("oauth token refused");
            server.send(exchange, 403, "{\"error\":\"invalid_grant\"}", "application/json");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", jwt(accountId, clientId, "access", ACCESS_SECONDS));
        reply.addProperty("refresh_token", jwt(accountId, clientId, "refresh", REFRESH_SECONDS));
        server.log("oauth token for account " + accountId);
        server.send(exchange, 200, reply.toString(), "application/json;charset=utf-8");
    }

    private String jwt(String accountId, String clientId, String kind, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", accountId);
        claims.addProperty("cid", clientId);
        claims.addProperty("typ", kind);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + seconds);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String unsigned = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + encoder.encodeToString(sign(unsigned));
    }

    /** The claims of a token of this kind that this server signed and that has not run out. */
    JsonObject verify(String token, String kind) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!java.security.MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!kind.equals(CloudServer.str(claims, "typ")) || claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
                return null;
            }
            return claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    // ------------------------------------------------------------------ openapi-tdk

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/openapi-tdk".length());
        String body = "POST".equals(exchange.getRequestMethod()) ? CloudServer.body(exchange) : "";
        JsonObject claims = verify(exchange.getRequestHeaders().getFirst("token"), "access");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        synchronized (store) {
            Store.Account me = claims == null ? null : store.accountById(CloudServer.str(claims, "sub"));
            String clientId = claims == null ? null : CloudServer.str(claims, "cid");
            JsonElement request = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            switch (path) {
                case "/client/getSysConfig": {
                    JsonObject data = new JsonObject();
                    data.addProperty("ustReportEnable", 0);
                    reply.add("data", data);
                    break;
                }
                case "/client/notice/findClientNoticePage":
                    reply.add("data", new JsonArray());
                    break;
                case "/client/info":
                case "/client/push/token":
                case "/client/v2/push/token":
                    pushRegistration(request.getAsJsonObject(), me);
                    break;
                case "/client-api/ust/reportUstRecord":
                    for (JsonElement record : request.getAsJsonArray()) {
                        store.ustRecords.add(record.getAsJsonObject());
                    }
                    break;
                default:
                    if (me == null) {
                        reply.addProperty("code", 5);
                    } else if (!accountCall(path, request, me, clientId, reply)) {
                        server.send(exchange, 404, "", null);
                        return;
                    }
                    break;
            }
        }
        server.log("openapi " + path + " -> " + reply.get("code"));
        server.send(exchange, 200, reply.toString(), "application/json;charset=utf-8");
    }

    private boolean accountCall(String path, JsonElement request, Store.Account me, String clientId, JsonObject reply) {
        switch (path) {
            case "/client/user/findUserServerInfo":
                reply.add("data", new JsonArray());
                return true;
            case "/client/user/getServerMenuBadge": {
                JsonObject data = new JsonObject();
                data.addProperty("userId", me.id);
                data.addProperty("feedbackBadge", 0);
                reply.add("data", data);
                return true;
            }
            case "/client/user/logout":
                if (clientId != null) {
                    me.clients.remove(clientId);
                    store.pushClients.remove(clientId);
                }
                return true;
            case "/device/status/sub":
                for (JsonElement field : array(request.getAsJsonObject(), "deviceFields")) {
                    String uid = CloudServer.str(field.getAsJsonObject(), "thingId");
                    if (store.viewers(uid).contains(me.id)) {
                        store.shadowFollowers.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(me.id);
                    }
                }
                return true;
            case "/device/status/unsub":
                for (JsonElement field : array(request.getAsJsonObject(), "deviceFields")) {
                    Set<String> followers = store.shadowFollowers.get(CloudServer.str(field.getAsJsonObject(), "thingId"));
                    if (followers != null) {
                        followers.remove(me.id);
                    }
                }
                return true;
            case "/device/status":
                reply.add("data", shadow(request.getAsJsonObject(), me));
                return true;
            case "/upgrade/openapi": {
                JsonObject notes = store.firmware.get(CloudServer.str(request.getAsJsonObject(), "version"));
                if (notes == null) {
                    reply.addProperty("code", 404);
                } else {
                    reply.add("data", notes);
                }
                return true;
            }
            case "/device/status/multi": {
                JsonArray data = new JsonArray();
                for (JsonElement field : request.getAsJsonArray()) {
                    data.add(shadow(field.getAsJsonObject(), me));
                }
                reply.add("data", data);
                return true;
            }
            default:
                return false;
        }
    }

    /** The asked-for fields of a device's shadow (all fields when none are named). */
    private JsonObject shadow(JsonObject field, Store.Account me) {
        String uid = CloudServer.str(field, "thingId");
        JsonObject data = new JsonObject();
        data.addProperty("thingId", uid);
        Store.Device device = store.devices.get(uid);
        if (device != null && store.viewers(uid).contains(me.id)) {
            JsonObject fields = new JsonObject();
            JsonArray names = array(field, "fields");
            for (Map.Entry<String, JsonElement> entry : device.shadow.entrySet()) {
                if (names.size() == 0 || names.contains(new com.google.gson.JsonPrimitive(entry.getKey()))) {
                    fields.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
            data.add("fields", fields);
        }
        return data;
    }

    /** /client/info, /client/push/token (v1) and /client/v2/push/token: the client and its push token. */
    private void pushRegistration(JsonObject request, Store.Account me) {
        String clientId = CloudServer.str(request, "clientId");
        if (clientId.isEmpty()) {
            return;
        }
        Store.PushClient client = store.pushClients.computeIfAbsent(clientId, k -> new Store.PushClient());
        client.clientId = clientId;
        String userId = me != null ? me.id : CloudServer.str(request, "userId");
        if (!userId.isEmpty()) {
            client.accountId = userId;
            Store.Account account = store.accountById(userId);
            if (account != null) {
                account.clients.add(clientId);
            }
        }
        if (request.has("pushPlatform")) {
            client.platform = CloudServer.str(request, "pushPlatform");
        }
        if (request.has("notify")) {
            client.notify = request.get("notify").getAsInt() == 1;
        }
        for (JsonElement token : array(request, "tokens")) {
            client.platform = CloudServer.str(token.getAsJsonObject(), "serverType");
            client.token = CloudServer.str(token.getAsJsonObject(), "token");
        }
        server.log("push client " + clientId + " account " + client.accountId + " token " + client.platform + ":" + client.token);
    }

    /** Service 9: {appid, clientId, userId, serverPlatform, platformToken, tag}. */
    void pushRegister(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(CloudServer.body(exchange)).getAsJsonObject();
        synchronized (store) {
            JsonObject token = new JsonObject();
            token.addProperty("serverType", CloudServer.str(request, "serverPlatform"));
            token.addProperty("token", CloudServer.str(request, "platformToken"));
            JsonArray tokens = new JsonArray();
            tokens.add(token);
            request.add("tokens", tokens);
            pushRegistration(request, null);
        }
        server.send(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}", "application/json;charset=utf-8");
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }
}
