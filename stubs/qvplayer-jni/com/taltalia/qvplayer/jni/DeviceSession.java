/*
 * Stand-in for the device session of the native player library (not available here): the
 * connection that a live view opens to the device, which carries its stream and the player's
 * device orders (QvPlayerCore.transparent/transparentEx, the PTZ of ptzControl). There is no
 * stream here: the session carries the orders only, as JSON to the device stand-in's /session
 * (stubs/device), and hands the orders that the device sends back to QvPlayerCore.onDeviceCallBack,
 * from a thread of its own as the library does.
 *
 * The native stand-in (stubs/native) opens it when a live view starts (GLFrameRenderer.playVideoEx,
 * QvPlayRender.startPlayVideo) with the view's quii://user:password@address:port/mode=real&idc=
 * <channel>... address (&tls=1: the device speaks HTTPS, with a certificate of its own); a session
 * that the device refuses or cannot be reached carries nothing. QvJniFunc.stopPlay ends it.
 */
package com.taltalia.qvplayer.jni;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.core.QvPlayerCore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public final class DeviceSession {
    private static final Pattern URL_FORM = Pattern.compile("quii://([^:@]*)(?::([^@]*))?@([^:/]+):(\\d+)/(.*)");
    private static final Map<Long, DeviceSession> SESSIONS = new ConcurrentHashMap<>();

    private final String endpoint;
    private final QvPlayerCore core;
    /** One thread per session, so orders reach the device, and answers the core, in order. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "device-session");
        t.setDaemon(true);
        return t;
    });
    private volatile String id;

    private DeviceSession(String endpoint, QvPlayerCore core) {
        this.endpoint = endpoint;
        this.core = core;
    }

    /** Called by the native stand-in when a live view starts. */
    public static void open(long handle, String url, QvPlayerCore core) {
        Matcher m = url == null ? null : URL_FORM.matcher(url);
        if (m == null || !m.matches() || core == null) {
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("op", "open");
        request.addProperty("user", m.group(1));
        request.addProperty("password", m.group(2) == null ? "" : m.group(2));
        int channel = 0;
        for (String param : m.group(5).split("&")) {
            if (param.startsWith("idc=")) {
                channel = Integer.parseInt(param.substring(4));
            }
        }
        request.addProperty("channel", channel);
        boolean tls = ("&" + m.group(5) + "&").contains("&tls=1&");
        DeviceSession session = new DeviceSession((tls ? "https://" : "http://") + m.group(3) + ":" + m.group(4) + "/session", core);
        DeviceSession old = SESSIONS.put(handle, session);
        if (old != null) {
            old.end();
        }
        session.worker.execute(() -> {
            JsonObject answer = session.post(request);
            if (answer != null && answer.get("code").getAsInt() == 0) {
                session.id = answer.get("session").getAsString();
                session.deliver(answer);
            }
        });
    }

    /** Ends the session of a player handle, if it has one. */
    static void close(long handle) {
        DeviceSession session = SESSIONS.remove(handle);
        if (session != null) {
            session.end();
        }
    }

    /**
     * Sends a device order of a player handle; false when the handle has no session (the order
     * goes nowhere). The device's answers come back through onDeviceCallBack.
     */
    static boolean order(long handle, int cmd, byte[] data) {
        DeviceSession session = SESSIONS.get(handle);
        if (session == null) {
            return false;
        }
        JsonObject request = new JsonObject();
        request.addProperty("op", "order");
        request.addProperty("cmd", cmd);
        request.addProperty("data", Base64.encodeToString(data == null ? new byte[0] : data, Base64.NO_WRAP));
        session.send(request);
        return true;
    }

    /** A PTZ command of a player handle: cmd as QvPlayerCore numbers them, on 0 for the stop. */
    static boolean ptz(long handle, int cmd, byte[] data, int on) {
        DeviceSession session = SESSIONS.get(handle);
        if (session == null) {
            return false;
        }
        JsonObject request = new JsonObject();
        request.addProperty("op", "ptz");
        request.addProperty("cmd", cmd);
        request.addProperty("value", data == null || data.length == 0 ? 0 : data[0]);
        request.addProperty("on", on);
        session.send(request);
        return true;
    }

    private void send(JsonObject request) {
        worker.execute(() -> {
            if (id == null) {
                return;
            }
            request.addProperty("session", id);
            deliver(post(request));
        });
    }

    private void end() {
        worker.execute(() -> {
            if (id != null) {
                JsonObject request = new JsonObject();
                request.addProperty("op", "close");
                request.addProperty("session", id);
                post(request);
                id = null;
            }
        });
        worker.shutdown();
    }

    /** Hands the orders of a device's answer to the core, as the library's callback does. */
    private void deliver(JsonObject answer) {
        if (answer == null || !answer.has("orders")) {
            return;
        }
        for (JsonElement e : answer.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            core.onDeviceCallBack(order.get("cmd").getAsInt(), Base64.decode(order.get("data").getAsString(), Base64.NO_WRAP));
        }
    }

    /** The device's JSON answer, or null when it cannot be reached. */
    private JsonObject post(JsonObject request) {
        try {
            String text = post(endpoint, "application/json", request.toString());
            return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Posts the body to the device's CGI: its answer, or null when it cannot be reached. */
    static String post(String endpoint, String contentType, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(endpoint).openConnection();
            if (c instanceof HttpsURLConnection) {
                FileDownloadSession.trustDevice((HttpsURLConnection) c);
            }
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                return null;
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
