/*
 * Stand-in for a device (camera, doorbell, lock), which can't be had here: one small HTTP server
 * on 127.0.0.1 per device uid, answering the device's CGI as the SDK sends it (HttpDeviceManager /
 * DeviceRequestHelp, HttpDeviceJsonManager / DeviceJsonRequestHelp, DeviceFileTransApi). There is
 * no video or audio: the player stand-in reports no picture.
 *
 *   POST /tdkcgi           XML envelope (<envelope><header/><body><command/><content/></body>) or
 *                          JSON ({header, body:{command, content}}), told apart by the first byte
 *   POST /tdkfile/audio    multipart: the session of set.audio.session and a voice file
 *   POST /tdkfile/facepic, /tdkfile/ringtone   multipart: the JSON param and the file
 *   GET  /tdkfile/audio/<session>/<fileid>, /tdkfile/file/<name>   the files sent
 *   POST /stub/alarm       raises an alarm, JSON {"channel":0,"event":1,"info","source",
 *                          "sourceName"}, all optional, answered with the cloud's status
 *   POST /session          a live view's session, as the player stand-in opens it for a stream
 *                          (no video): {"op":"open","user","password","channel"} answers
 *                          {"code","session","orders"}, {"op":"order","session","cmd","data"} a
 *                          device order of the player (QvPlayerCore's transparent commands,
 *                          data in base64) and {"op":"ptz","session","cmd","value","on"} a PTZ
 *                          command answer {"code","orders"}, the orders the device sends back
 *                          ({"cmd","data"}); {"op":"close","session"}. On open the device sends
 *                          its sub-device list (order 18: its channels, with the locks and
 *                          lights of channel 1) and the state of its locks (28). Orders: 2/3 get
 *                          or set the frame rate (answered with 2), 4 unlock and 27 hold open
 *                          (the unlock password; answered with 4 and 27), 9 show another
 *                          channel (answered with 9), 25 a key of the SIP keypad, 0 and the PTZ
 *                          commands move the camera of the session's channel a step (up, down,
 *                          left, right and the diagonals; zoom, focus and iris) or keep, reach or
 *                          delete a preset by number.
 *   GET  /tdkfile/video/<session>/<occurtype>/<filename>, /tdkfile/record/<filename>
 *                          a recording's file (a byte range is answered with 206): the first
 *                          for the app's HTTP download, the second for the player library's
 *                          file download (stubs/qvplayer-jni)
 *   POST /stub/record      adds a recording, JSON {"channel":1,"type":"video"|"picture",
 *                          "occur":"timing"|"manual"|"event","start","end"} (times
 *                          "yyyy-MM-dd HH:mm:ss"), or removes one, {"remove":<filename>}
 *   POST /stub/busy        {"downloads":n}: the next n file downloads are answered 503
 *   POST /stub/wifi        {"ssid","password"}: the device got its router's details another way
 *                          than its CGI (sound wave, Bluetooth) and joins it
 *   POST /stub/qrcode      the text the device's camera read from a Wi-Fi code, {"s": ssid,
 *                          "p": password, "u": the last 4 characters of the uid}: a code for this
 *                          device makes it join the router, any other is answered 400
 *   POST /stub/upgrade     firmware: {"version"} a newer one is out, {"state"} the upgrade state
 *                          the device reports (1 still checking), {"fail":true} the next upgrade
 *                          breaks off half way. set.upgrade runs it (get.upgrade.process: its
 *                          progress by time, qv.stub.device.upgrade.ms, default 3000; at 100 the
 *                          device runs the new version); get.upgrade.status and get.all tell the
 *                          state (get.all also the device info, network and Wi-Fi); get.wifi.list
 *                          gives the networks around and the one joined
 *
 * State: what a set command stores is what the matching get returns (set.x / get.x, s.x / g.x,
 * setX / getX; an XML content with <channel><id>n</id></channel> is kept per channel; a JSON
 * content is merged field by field), starting from the device's own: device info, system info,
 * time zone, hardware, locks, volume, siren status, floodlight schedule (get.city.coordinate adds
 * the day's sunrise and sunset at the coordinate set, in the device's time zone), the alarm
 * settings of motion (2, with a 4 x 4 region) and human (23) detection, kept per alarm type
 * (get/set.alarm.detailInfo; the device's ranges stay), the third-party push
 * (thirdpartypush.info) and the record program (set.video.program, whose times must be HH:mm:ss,
 * else -1; all day at first). Kept as lists:
 * prox cards, temporary passwords, SIP servers (create gives an id, update and delete by id),
 * unlock QR codes (set.qrcode.create gives the code's text; renamed and deleted by it), the
 * auto-unlock timetable of each lock (get/set.auto.unlock),
 * smart-switch rooms, switches and
 * channels (set.smartswitch.switchadd pairs a switch that joins a second later; channels numbered
 * from 0; renames by renameopt 1 room, 2 switch, 3 channel), lights and rooms, voice files, the
 * smart lights of get.smart.light by room (set.smart.light, set.smart.light.mode pairs or removes
 * one), SIP servers switched on and made master (set.sip.use, set.sip.usemaster), the call time
 * of each call type (set.call.time), the open confirmation (tip.sound), the DTMF codes and the SD
 * card (set.tf.card.format formats it for a second; get.all tells it with the picture switch,
 * flip, infrared mode and LED, set.led.state); set.network to DHCP takes the router's lease
 * (192.168.1.20); set.system.reboot is logged; get.attachment gives the door channel (1) with its locks. Actions: device.unlock / open.lock (for the lock's
 * time), set.hold.unlock, check/set.unlock.password (the first unlock password is the auth code),
 * modify.dev.outer.auth.code (the old auth code, else -24; answered with the new device password
 * tdc, its key and expiry synctime, which get.secret also gives), set.system.factory, device log-in and log-out, set.channel.device (a
 * monitor adds the camera at a LAN address as a named channel; logged). set.wifi (the app
 * in AP mode: the router's name and password in Base64) makes the device join the router: it gets
 * a new reset code (answered, told to the cloud as stub/device "resetCode", and given by
 * get.reset.code) and comes online, its uid added to the P2P stand-in's qv.stub.p2p.online. A get of something
 * the device has not got, and any other command, is answered with error -6; a wrong unlock
 * password with -3; a header with user adminapp2 must carry the SHA-256 of the auth code, else -7.
 *
 * Sub-devices (qv.stub.device.subdevs) are told to the cloud with the device (stub/device
 * "subdevs", as get-subdev-list lists them): its locks, its lights, an alarm zone (set.alarm.mode
 * takes the unlock password and keeps the zone's mode), an elevator (set.elevator.summonl) and the
 * F1 switch (set.f.1 with the unlock password: f1_state 2 in the shadow for 5 s, then 1).
 *
 * Recordings (the SD card): at its start the device holds, on channel 1, three videos of today
 * (00:10-00:15 event, 01:00-01:05 timing, 02:30-02:32 manual), two pictures of today (00:10:00
 * and 01:00:00, event) and a video of yesterday (10:00-10:05 timing), in the JVM's time zone; a
 * picture's file is a JPEG, a video's an MP4 header and empty media data. get.record.session
 * takes the search (media type 1 video / 2 picture / else both, record type 0xff or one occur
 * type, the channel from 0, the start and end time) and get.record.message gives its recordings
 * ten a page, with the pages still to come; get.record.alarm gives the recordings of a channel
 * (from 1) that overlap the alarm's time span at once. The recordings survive a factory reset.
 *
 * The cloud stand-in (stubs/cloud) is told through its hooks (POST, JSON): stub/device
 * {"uid","password":auth code,"defaultPassword":the factory one,"name","model","channels"} when the device starts or its auth code
 * changes; stub/alarm {"uid","channel","event","state":1,"time","info","source","sourceName"} when
 * an alarm is raised (a cloud that answers 404 is told of the device first). The cloud pushes the
 * alarm to the accounts over MQTT.
 *
 * MQTT: each change of a lock or smart switch is published (QoS 1) to the device's topic on the
 * broker, which the cloud stand-in follows and relays to the accounts, in the form that
 * com/taltalia/shadow parses: {"method":"device_status_update","payload":"{\"thingId\":
 * uid,\"filed\":{\"device_state\":\"{lock_state:[{channel,lock,state}],switch_state:{channel,
 * state}}\"}}"}. The SDK subscribes to tdk/client_api/users/get/<account id>/<client id>/#,
 * tdk/client_api/sys/get/<client id>/# and tdk/client_api/notice/get/<client id>/#.
 *
 * Settings (system properties, read when a server starts):
 *   qv.stub.device.uid          uids that main starts, comma-separated (default door-1)
 *   qv.stub.device.port         port of the first one, the next ones follow (default 0: free ports)
 *   qv.stub.device.lan          LAN address of the first one, e.g. 127.0.0.2, the next ones follow
 *                               (127.0.0.3, ...): each also answers there on 443, a real device's CGI
 *                               port in its LAN, as the LAN search reports it (needs root; default:
 *                               no LAN side)
 *   qv.stub.device.authcode     auth code (default 123456)
 *   qv.stub.device.tls          1: HTTPS with a self-signed certificate, as devices speak (the SDK's
 *                               SDKConfig.CGI_PROTOCOL is https); default 0, plain HTTP
 *   qv.stub.cloud.url           the cloud stand-in (default qv.stub.service.address; unset: none)
 *   qv.stub.mqtt.broker         broker of the state changes, e.g. tcp://127.0.0.1:1883 (unset: none)
 *   qv.stub.mqtt.password       password the device connects with (user: its uid)
 *   qv.stub.device.shadow.topic topic of the state changes, {uid} replaced (default
 *                               tdk/device_api/{uid}/status)
 *   qv.stub.device.abilities    the ability bits the device reports to the cloud (its
 *                               transparent-basedata), comma-separated, e.g. 9,10,83 for picture,
 *                               record and record download (default: none)
 *   qv.stub.device.status       the status flags of get.all that the device offers, comma-separated,
 *                               e.g. lockstatus for the lock release time (default: none)
 *   qv.stub.device.model        the device's model name, told to the cloud, in its device info and
 *                               (stubs/qvplayer-jni) the LAN search (default STUB-1)
 *   qv.stub.device.channels     the device's camera channels, told to the cloud and in its sub-device
 *                               list (default 1)
 *   qv.stub.device.subdevs      the sub-devices the device has, comma-separated, of lock, light,
 *                               alarm, elevator, f1, switch (the smart-switch gateway) (default:
 *                               none)
 *   qv.stub.device.routers      the routers in the device's reach, comma-separated SSIDs (read when
 *                               it is given one; default: any): another one is kept but not joined
 *
 * In-process: DeviceServer.start(uid, port) (port 0 takes a free one), start(uid, port, lan address),
 * port(), stop(). The SDK reaches it through the P2P stand-in (-Dqv.stub.p2p.port=<port>), the LAN
 * search (-Dqv.stub.lan.devices=<uid>@<lan address>:443, or @127.0.0.1:<port>) or a local-mode
 * device at either.
 */
package com.taltalia.stubs.device;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class DeviceServer {
    static final int UNKNOWN = -6;
    static final int REFUSED = -7;
    static final int WRONG_PASSWORD = -3;
    /** The CGI port a device answers on in its LAN. */
    public static final int LAN_PORT = 443;
    /** The network the router's DHCP gives the device. */
    private static final String DHCP_LEASE = "<content><network><idhcp>true</idhcp><address>192.168.1.20</address>"
            + "<gateway>192.168.1.1</gateway><submask>255.255.255.0</submask><dns>192.168.1.1</dns></network></content>";

    /** List families: create, get, update, delete command; list field; id field. */
    private static final String[][] LISTS = {
            {"set.prox.card", "get.prox.card", null, "delete.prox.card", "cards", "cardid"},
            {"set.temp.pwd", "get.temp.pwd", "update.temp.pwd", "delete.temp.pwd", "pwds", "pwdid"},
            {"set.sip.create", "get.sip.list", "set.sip.modify", "set.sip.delete", "servers", "id"},
    };

    private final String uid;
    private String authCode;
    /** The auth code it came with from the factory. */
    private final String defaultAuthCode;
    private String resetCode = newResetCode();
    private String unlockPassword;
    private final String cloud;
    private final String broker;
    private final String topic;
    private final HttpServer http;
    /** Its LAN side, on an address of its own at the CGI port of a real device; null: none. */
    private final HttpServer lan;
    private final Gson gson = new Gson();
    /** XML settings by command without its verb (+ "#" + channel id). */
    private final Map<String, Element> xml = new HashMap<>();
    /** JSON settings and lists by command without its verb. */
    private final Map<String, JsonElement> json = new HashMap<>();
    /** Files sent to the device: "audio/<fileid>" and "file/<name>". */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> sessions = new ArrayList<>();
    /** The shadow's Device_state. */
    private final JsonObject deviceState = new JsonObject();
    private int nextId = 1;
    private MqttClient mqtt;
    /** The recordings on the SD card. */
    private final List<Recording> recordings = new ArrayList<>();
    /** Record searches by session id: the recordings found and how many were given out. */
    private final Map<String, List<Recording>> recordSessions = new HashMap<>();
    private final Map<String, Integer> recordCursors = new HashMap<>();
    private int busyDownloads;
    /** Live views by session id: the channel each shows. */
    private final Map<String, Integer> liveSessions = new HashMap<>();
    /** Where the camera of each channel looks, in steps: pan, tilt, zoom, focus, iris. */
    private final Map<Integer, int[]> ptzPosition = new HashMap<>();
    /** PTZ presets by id, in the order kept: the name as sent (base64), the channel and position. */
    private final Map<String, Object[]> presets = new java.util.LinkedHashMap<>();
    private int fps;
    /** Per channel/lock: the latest momentary unlock, and whether the lock is held open since. */
    private final Map<String, Integer> unlocks = new HashMap<>();
    private final java.util.Set<String> heldOpen = new java.util.HashSet<>();
    /** What the device did, in order (log()). */
    private final List<String> log = new ArrayList<>();
    /**
     * Firmware: the newer version the device knows of, its upgrade state as it reports it (0 on the
     * latest, 1 checking, 4 a new version is out; 2 while upgrading) and when the running upgrade
     * started (0: none); upgradeFails makes the next upgrade break off half way.
     */
    private String latestVersion = "";
    private int upgradeState;
    private long upgradeStart;
    private boolean upgradeFails;

    private DeviceServer(String uid, int port, String lanAddress) throws IOException {
        this.uid = uid;
        authCode = System.getProperty("qv.stub.device.authcode", "123456");
        defaultAuthCode = authCode;
        unlockPassword = authCode;
        String cloudUrl = System.getProperty("qv.stub.cloud.url", System.getProperty("qv.stub.service.address"));
        cloud = cloudUrl == null || cloudUrl.isEmpty() ? null : cloudUrl.endsWith("/") ? cloudUrl : cloudUrl + "/";
        broker = System.getProperty("qv.stub.mqtt.broker", "");
        topic = System.getProperty("qv.stub.device.shadow.topic", "tdk/device_api/{uid}/status").replace("{uid}", uid);
        initialState();
        seedRecordings();
        SSLContext tls = "1".equals(System.getProperty("qv.stub.device.tls", "0")) ? selfSigned() : null;
        http = listen(new InetSocketAddress("127.0.0.1", port), tls);
        lan = lanAddress == null || lanAddress.isEmpty() ? null : listen(new InetSocketAddress(lanAddress, LAN_PORT), tls);
        announce();
    }

    /** A listener with the device's handlers, HTTPS when tls is given. */
    private HttpServer listen(InetSocketAddress address, SSLContext tls) throws IOException {
        HttpServer server;
        if (tls != null) {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/tdkcgi", ex -> handle(ex, () -> cgi(read(ex))));
        server.createContext("/tdkfile/", ex -> handle(ex, () -> file(ex)));
        server.createContext("/stub/alarm", ex -> handle(ex, () -> alarm(read(ex))));
        server.createContext("/stub/record", ex -> handle(ex, () -> record(read(ex))));
        server.createContext("/stub/busy", ex -> handle(ex, () -> busy(read(ex))));
        server.createContext("/session", ex -> handle(ex, () -> session(read(ex))));
        server.createContext("/stub/wifi", ex -> handle(ex, () -> wifi(read(ex))));
        server.createContext("/stub/qrcode", ex -> handle(ex, () -> qrCode(read(ex))));
        server.createContext("/stub/upgrade", ex -> handle(ex, () -> upgrade(read(ex))));
        server.start();
        return server;
    }

    /** A self-signed certificate, as devices have, made with the JDK's keytool. */
    private static SSLContext selfSigned() throws IOException {
        File store = File.createTempFile("device", ".p12");
        store.delete();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "device", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "device", "-keypass", "device")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "device".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "device".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            store.delete();
        }
    }

    /** Starts the device on 127.0.0.1; port 0 takes a free port. */
    public static DeviceServer start(String uid, int port) throws IOException {
        return new DeviceServer(uid, port, null);
    }

    /** The same, with its LAN side at lan:443 (a loopback address of its own, e.g. 127.0.0.2). */
    public static DeviceServer start(String uid, int port, String lan) throws IOException {
        return new DeviceServer(uid, port, lan);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String uid() {
        return uid;
    }

    synchronized String authCode() {
        return authCode;
    }

    /** What the device did so far (unlocks, PTZ moves and presets, channels, keys, lights). */
    public List<String> log() {
        synchronized (this) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
        if (lan != null) {
            lan.stop(0);
        }
        synchronized (this) {
            try {
                if (mqtt != null) {
                    mqtt.disconnect();
                    mqtt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String[] uids = System.getProperty("qv.stub.device.uid", "door-1").split(",");
        int port = Integer.parseInt(System.getProperty("qv.stub.device.port", "0"));
        String address = System.getProperty("qv.stub.device.lan", "");
        StringBuilder lan = new StringBuilder();
        for (String uid : uids) {
            DeviceServer d = start(uid.trim(), port, address);
            port = port == 0 ? 0 : port + 1;
            System.out.println("device " + d.uid() + " on 127.0.0.1:" + d.port() + (address.isEmpty() ? "" : ", LAN " + address + ":" + LAN_PORT));
            lan.append(lan.length() == 0 ? "" : ",").append(d.uid()).append("@")
                    .append(address.isEmpty() ? "127.0.0.1:" + d.port() : address + ":" + LAN_PORT);
            // the next device at the next address
            int dot = address.lastIndexOf('.');
            address = address.isEmpty() ? "" : address.substring(0, dot + 1) + (Integer.parseInt(address.substring(dot + 1)) + 1);
        }
        System.out.println("-Dqv.stub.lan.devices=" + lan + " (P2P: -Dqv.stub.p2p.port=<port of one device>)");
    }

    // ------------------------------------------------------------------ HTTP

    private interface Reply {
        Object[] get() throws Exception;
    }

    private void handle(HttpExchange ex, Reply reply) throws IOException {
        Object[] r;
        try {
            synchronized (this) {
                r = reply.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Object[]{500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)};
        }
        byte[] body = (byte[]) r[2];
        ex.getResponseHeaders().set("Content-Type", (String) r[1]);
        ex.sendResponseHeaders((Integer) r[0], body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static Object[] ok(String type, String body) {
        return new Object[]{200, type, body.getBytes(StandardCharsets.UTF_8)};
    }

    private Object[] cgi(byte[] raw) throws Exception {
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (body.startsWith("<")) {
            return ok("application/xml; charset=UTF-8", xmlCommand(body));
        }
        return ok("application/json; charset=UTF-8", gson.toJson(jsonCommand(JsonParser.parseString(body).getAsJsonObject())));
    }

    /** The header's password, where it names the app's fixed user, must be the auth code's. */
    private boolean allowed(String user, String password) {
        return !"adminapp2".equals(user) || encoded(authCode).equalsIgnoreCase(password);
    }

    /** A password given as it is or encoded as the SDK encodes device passwords. */
    private static boolean isPassword(String expected, String given) {
        return given != null && (given.equals(expected) || given.equalsIgnoreCase(encoded(expected)));
    }

    /** SHA-256 in hex; a text of 64 characters or more is taken as encoded already. */
    private static String encoded(String s) {
        return s.length() >= 64 ? s : sha256(s);
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of a setting: the command without its verb. */
    private static String key(String command) {
        for (String verb : new String[]{"get.", "set.", "g.", "s."}) {
            if (command.startsWith(verb)) {
                return command.substring(verb.length());
            }
        }
        if ((command.startsWith("get") || command.startsWith("set")) && command.length() > 3) {
            return command.substring(3);
        }
        return null;
    }

    /** The device password (tdc: the auth code, as the cloud hands it out), its data key and the password's expiry. */
    private Element secret() {
        return parse("<content><tdc>" + escape(authCode) + "</tdc><key>" + sha256(uid + ":" + authCode).substring(0, 32)
                + "</key><synctime>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()
                + 365L * 24 * 3600 * 1000)) + "</synctime></content>");
    }

    private static boolean isGet(String command) {
        return command.startsWith("get") || command.startsWith("g.");
    }

    // ------------------------------------------------------------------ initial state

    private void initialState() {
        xml.put("device.info", parse("<content><info><mac>02:00:00:00:00:01</mac><model>" + System.getProperty("qv.stub.device.model", "STUB-1") + "</model>"
                + "<releaseDate>2024-01-01</releaseDate><version>V1.0.0</version></info></content>"));
        xml.put("system", parse("<content><system><info><channelnum>1</channelnum></info></system></content>"));
        xml.put("time.zone", parse("<content><tz>UTC</tz><dst>0</dst></content>"));
        json.put("HWInfo", JsonParser.parseString("{\"batQuantity\":\"100\",\"chargeSource\":0,\"chargeStatus\":0,\"voltameterTemp\":25}"));
        json.put("audio.outvolume", JsonParser.parseString("{\"talk\":{\"max_level\":10,\"min_level\":0,\"level\":5},"
                + "\"prompt\":{\"max_level\":10,\"min_level\":0,\"level\":5},\"keypad\":{\"max_level\":10,\"min_level\":0,\"level\":5}}"));
        json.put("lock.status", JsonParser.parseString("{\"lock\":[{\"id\":1,\"name\":\"Lock 1\",\"time\":{\"max\":60,\"min\":1,\"value\":5}}]}"));
        json.put("prox.card", JsonParser.parseString("{\"max\":100,\"min\":0,\"cards\":[]}"));
        json.put("temp.pwd", JsonParser.parseString("{\"max\":100,\"min\":0,\"hold_max\":60,\"hold_min\":0,\"pwds\":[]}"));
        json.put("sip.list", JsonParser.parseString("{\"codecall\":0,\"multiple\":1,\"servers\":[]}"));
        json.put("smartswitch.info", JsonParser.parseString("{\"addStatus\":0,\"room\":[]}"));
        json.put("light.info", JsonParser.parseString("{\"room\":[{\"name\":\"Room 1\",\"number\":\"1\",\"lights\":["
                + "{\"brightness\":\"100\",\"name\":\"Light 1\",\"number\":\"1\",\"status\":\"off\"},"
                + "{\"brightness\":\"100\",\"name\":\"Light 2\",\"number\":\"2\",\"status\":\"off\"}]}]}"));
        json.put("voice.message", JsonParser.parseString("{\"currenrVoiceFileid\":0,\"mode\":\"auto\",\"filelist\":[]}"));
        // open confirmation (1 tone, 2 voice, 3 gate open), the DTMF codes of the two locks, the
        // call time of each call type (seconds), a 32 GB SD card (sizes in MB) and the smart lights
        // (get.smart.light): one light in each room the app asks for
        json.put("tip.sound", JsonParser.parseString("{\"state\":1,\"support\":[1,2,3]}"));
        json.put("dtmf.info", JsonParser.parseString("{\"lock1\":\"11#\",\"lock2\":\"22#\"}"));
        json.put("call.time", JsonParser.parseString("{\"call\":[{\"channel\":0,\"name\":\"Indoor call\",\"time\":"
                + "{\"max_level\":180,\"min_level\":30,\"level\":60,\"step\":30}},{\"channel\":1,\"name\":\"App call\",\"time\":"
                + "{\"max_level\":180,\"min_level\":30,\"level\":90,\"step\":30}}]}"));
        xml.put("tf.card", parse("<content><formatting>false</formatting><dataList><dataList><diskId>1</diskId><exist>true</exist>"
                + "<status>normal</status><total>30000</total><free>20000</free></dataList></dataList><totalSum>30000</totalSum>"
                + "<freeSum>20000</freeSum></content>"));
        json.put("smart.light", new JsonObject());
        // siren off ("auto"), a floodlight schedule of seven empty days, no coordinate yet
        json.put("alarm.status", obj("status", "auto"));
        JsonArray days = new JsonArray();
        for (int week = 0; week < 7; week++) {
            days.add(obj("week", week, "plan", new JsonArray()));
        }
        json.put("floodlight.schedule", obj("schedule", obj("day", days)));
        json.put("city.coordinate", new JsonObject());
        deviceState.add("lock_state", new JsonArray());
        json.put("alarm.mode", obj("mode", 0));
        alarmDetail(2, true);
        alarmDetail(23, false);
        json.put("thirdpartypush.info", thirdPush());
        xml.put("video.program", parse("<content><channel><recordconfig><recordcontrol>manual</recordcontrol></recordconfig></channel></content>"));
        xml.put("network", parse(DHCP_LEASE));
        xml.put("wifi.list", parse("<content><wifiList><id>1</id><ssid>Home-2G</ssid><rssi>-48</rssi><encrypt>0</encrypt></wifiList>"
                + "<wifiList><id>2</id><ssid>Guest</ssid><rssi>-70</rssi><encrypt>1</encrypt></wifiList></content>"));
        if (hasSub("f1")) {
            deviceState.addProperty("f1_state", 1);
        }
    }

    // ------------------------------------------------------------------ XML CGI

    private String xmlCommand(String body) {
        Element root = parse(body);
        Element header = child(root, "header");
        Element b = child(root, "body");
        String command = text(child(b, "command"));
        Element content = child(b, "content");
        int error;
        Element reply = null;
        if (header != null && !allowed(text(child(header, "username")), text(child(header, "password")))) {
            error = REFUSED;
        } else if (command.equals("device.unlock") || command.equals("open.lock")) {
            error = isPassword(unlockPassword, text(child(content, "password"))) ? 0 : WRONG_PASSWORD;
            if (error == 0) {
                // a momentary unlock: the lock (of no channel) closes again after its time
                int lock = text(child(content, "type")).isEmpty() ? 1 : Integer.parseInt(text(child(content, "type")));
                String time = text(child(content, "time"));
                log.add("unlock lock " + lock);
                setLock(-1, lock, 1);
                new java.util.Timer(true).schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        synchronized (DeviceServer.this) {
                            setLock(-1, lock, 0);
                        }
                    }
                }, 1000L * Math.max(1, time.isEmpty() ? 5 : Integer.parseInt(time)));
            }
        } else if (command.equals("set.f.1") && hasSub("f1")) {
            error = isPassword(unlockPassword, text(child(content, "state"))) ? 0 : WRONG_PASSWORD;
            if (error == 0) {
                log.add("f1 on");
                setF1(2);
                new java.util.Timer(true).schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        synchronized (DeviceServer.this) {
                            setF1(1);
                        }
                    }
                }, 5000L);
            }
        } else if (command.equals("login.device") || command.equals("logout.device")) {
            error = 0;
        } else if (command.equals("check.unlock.password")) {
            error = isPassword(unlockPassword, text(child(content, "password"))) ? 0 : WRONG_PASSWORD;
        } else if (command.equals("set.unlock.password")) {
            error = isPassword(unlockPassword, text(child(content, "oldpassword"))) ? 0 : WRONG_PASSWORD;
            if (error == 0) {
                unlockPassword = text(child(content, "newpassword"));
            }
        } else if (command.equals("modify.dev.outer.auth.code")) {
            String old = first(content, "oldauthcode", "oldpassword");
            String now = first(content, "passwordnew", "newpassword", "password");
            error = isPassword(authCode, old) && !now.isEmpty() ? 0 : -24;
            if (error == 0) {
                authCode = now;
                log.add("auth code changed");
                announce();
                reply = secret();
            }
        } else if (command.equals("get.secret")) {
            // asked by a player that reaches the device in its LAN, without the cloud
            reply = secret();
            error = 0;
        } else if (command.equals("set.wifi")) {
            java.util.Base64.Decoder base64 = java.util.Base64.getMimeDecoder();
            joinWifi(new String(base64.decode(text(child(content, "wifissid"))), StandardCharsets.UTF_8),
                    new String(base64.decode(text(child(content, "wifipassword"))), StandardCharsets.UTF_8));
            reply = parse("<content><resetCode><code>" + resetCode + "</code></resetCode></content>");
            error = 0;
        } else if (command.equals("set.system.factory")) {
            xml.clear();
            json.clear();
            files.clear();
            initialState();
            error = 0;
        } else if (command.equals("get.record.session")) {
            reply = recordSession(content);
            error = 0;
        } else if (command.equals("get.record.message")) {
            reply = recordMessage(content);
            error = reply == null ? -15 : 0;
        } else if (command.equals("get.record.alarm")) {
            reply = recordPage(findRecordings(content, false), 0, Integer.MAX_VALUE);
            error = 0;
        } else if (command.equals("get.ptz.preset")) {
            StringBuilder list = new StringBuilder("<content><presetlist>");
            presets.forEach((id, p) -> list.append("<preset><presetid>").append(id).append("</presetid><presetname>")
                    .append(escape((String) p[0])).append("</presetname></preset>"));
            reply = parse(list.append("</presetlist></content>").toString());
            error = 0;
        } else if (command.equals("set.ptz.preset")) {
            String id = addPreset(text(child(content, "position")), currentChannel());
            error = id == null ? -1 : 0;
            reply = id == null ? null : parse("<content><presetId>" + id + "</presetId></content>");
        } else if (command.equals("set.ptz.preset.position")) {
            error = gotoPreset(text(child(child(b, "ptz"), "presetId"))) ? 0 : UNKNOWN;
        } else if (command.equals("delete.ptz.preset")) {
            org.w3c.dom.NodeList ids = content == null ? null : content.getElementsByTagName("pointName");
            for (int k = 0; ids != null && k < ids.getLength(); k++) {
                deletePreset(ids.item(k).getTextContent().trim());
            }
            error = 0;
        } else if (command.equals("get.all")) {
            reply = all();
            error = 0;
        } else if (command.equals("get.attachment")) {
            reply = attachment();
            error = 0;
        } else if (command.equals("get.upgrade.status")) {
            reply = parse("<content><state>" + upgradeState() + "</state><version>" + escape(latestVersion)
                    + "</version><time></time></content>");
            error = 0;
        } else if (command.equals("set.upgrade")) {
            error = upgradeState() == 4 ? 0 : -1;
            if (error == 0) {
                log.add("upgrade to " + latestVersion);
                upgradeStart = System.currentTimeMillis();
            }
        } else if (command.equals("get.upgrade.process")) {
            int process = upgradeProcess();
            error = process < 0 ? -1 : 0;
            reply = process < 0 ? null : parse("<content><process>" + process + "</process></content>");
        } else if (command.equals("get.wifi.list")) {
            reply = wifiList();
            error = 0;
        } else if (command.equals("get.smart.light")) {
            reply = smartLights(Integer.parseInt(text(child(child(content, "channel"), "id"))));
            error = 0;
        } else if (command.equals("set.smart.light") || command.equals("set.smart.light.mode")) {
            error = smartLight(command, content);
        } else if (command.equals("set.tf.card.format")) {
            // answered with the card as the command found it (not formatting yet)
            Element before = tfCard();
            error = formatCard();
            reply = error == 0 ? before : null;
        } else if (command.equals("get.tf.card")) {
            reply = tfCard();
            error = 0;
        } else if (command.equals("set.video.program") && !clockTimes(content)) {
            error = -1;
        } else if (command.equals("set.network") && text(child(child(content, "network"), "idhcp")).equals("true")) {
            // on DHCP the device takes the address its router leases it
            xml.put("network", parse(DHCP_LEASE));
            error = 0;
        } else if (command.equals("set.system.reboot")) {
            log.add("reboot");
            error = 0;
        } else if (key(command) == null) {
            error = UNKNOWN;
        } else if (isGet(command)) {
            reply = xml.get(xmlKey(command, content));
            error = reply == null ? UNKNOWN : 0;
            if (reply != null && command.equals("get.time.zone")) {
                reply = timeZone(reply);
            }
        } else {
            String k = xmlKey(command, content);
            xml.put(k, merge(xml.get(k), content == null ? parse("<content/>") : content));
            error = 0;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope><body><error>")
                .append(error).append("</error>");
        if (reply != null) {
            write(sb, reply);
        }
        return sb.append("</body></envelope>").toString();
    }

    private static String xmlKey(String command, Element content) {
        Element channel = child(content, "channel");
        String id = text(child(channel, "id"));
        return key(command) + (id.isEmpty() ? "" : "#" + id);
    }

    /** The time zone is set as tz and dst and read as time/datetime and time/timeZone. */
    private static Element timeZone(Element stored) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return parse("<content><time><datetime>" + now + "</datetime><timeZone>" + escape(text(child(stored, "tz")))
                + "</timeZone></time></content>");
    }

    /** Children of the new content replace the stored children of the same names. */
    private static Element merge(Element stored, Element content) {
        if (stored == null) {
            return (Element) parse("<content/>").getOwnerDocument().importNode(content, true);
        }
        for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element old;
                while ((old = child(stored, n.getNodeName())) != null) {
                    stored.removeChild(old);
                }
            }
        }
        for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                stored.appendChild(stored.getOwnerDocument().importNode(n, true));
            }
        }
        return stored;
    }

    static Element parse(String xmlText) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xmlText)));
            return doc.getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Element child(Element e, String name) {
        if (e == null) {
            return null;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    private static String first(Element content, String... names) {
        for (String name : names) {
            if (child(content, name) != null) {
                return text(child(content, name));
            }
        }
        return "";
    }

    private static void write(StringBuilder sb, Element e) {
        sb.append('<').append(e.getNodeName()).append('>');
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                write(sb, (Element) n);
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(escape(n.getNodeValue()));
            }
        }
        sb.append("</").append(e.getNodeName()).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ JSON CGI

    private JsonObject jsonCommand(JsonObject request) {
        JsonObject header = request.has("header") && request.get("header").isJsonObject() ? request.getAsJsonObject("header") : new JsonObject();
        JsonObject b = request.getAsJsonObject("body");
        String command = b.get("command").getAsString();
        JsonElement content = b.has("content") ? b.get("content") : JsonNull.INSTANCE;
        JsonObject c = content.isJsonObject() ? content.getAsJsonObject() : new JsonObject();
        int error = 0;
        JsonElement reply = null;
        String[] list = listOf(command);
        if (!allowed(str(header, "username"), str(header, "password"))) {
            error = REFUSED;
        } else if (command.equals("g.account.login") || command.equals("g.account.logout")) {
            error = 0;
        } else if (list != null) {
            reply = listCommand(list, command, c);
        } else if (command.equals("get.auto.unlock") || command.equals("set.auto.unlock")) {
            reply = autoUnlock(command, c);
            error = reply == null ? UNKNOWN : 0;
        } else if (command.contains(".qrcode.")) {
            reply = qrCodes(command, c);
            error = reply == null ? UNKNOWN : 0;
        } else if (command.startsWith("set.smartswitch.")) {
            error = smartSwitch(command, c);
        } else if (command.startsWith("set.light.")) {
            error = light(command, c);
        } else if (command.equals("set.floodlight.switch") && c.has("light")) {
            error = floodlight(c);
        } else if (command.equals("set.alarm.mode") && hasSub("alarm")) {
            error = isPassword(unlockPassword, str(c, "password")) ? 0 : WRONG_PASSWORD;
            if (error == 0) {
                log.add("alarm mode " + c.get("mode").getAsInt());
                json.put("alarm.mode", obj("mode", c.get("mode").getAsInt()));
                announce();
            }
        } else if (command.equals("set.elevator.summonl") && hasSub("elevator")) {
            log.add("elevator called: " + c.get("number").getAsInt());
        } else if (command.equals("set.hold.unlock")) {
            error = isPassword(unlockPassword, str(c, "password")) ? 0 : WRONG_PASSWORD;
            if (error == 0) {
                log.add("hold open lock " + c.get("lock").getAsInt() + " channel " + c.get("channel").getAsInt() + ": state " + c.get("lockstate").getAsInt());
                setLock(c.get("channel").getAsInt(), c.get("lock").getAsInt(), c.get("lockstate").getAsInt());
                reply = obj("lockstate", c.get("lockstate").getAsInt());
            }
        } else if (command.equals("get.reset.code")) {
            reply = obj("code", resetCode);
        } else if (command.equals("set.audio.session") || command.equals("get.audio.session")) {
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.add(session);
            reply = obj("session", session, "fileid", "0");
        } else if (command.equals("set.sip.use") || command.equals("set.sip.usemaster")) {
            error = sipUse(command, c);
        } else if (command.equals("set.call.time")) {
            JsonObject call = find(json.get("call.time").getAsJsonObject().getAsJsonArray("call"), "channel", str(c, "on"));
            error = call == null ? UNKNOWN : 0;
            if (call != null) {
                call.getAsJsonObject("time").add("level", c.getAsJsonObject("time").get("time"));
            }
        } else if (command.startsWith("set.voice.message")) {
            voice(command, c);
        } else if (command.equals("get.voice.message")) {
            reply = json.get("voice.message");
            error = reply.getAsJsonObject().getAsJsonArray("filelist").size() == 0 ? -15 : 0;
        } else if (command.equals("get.city.coordinate") && json.get("city.coordinate").getAsJsonObject().has("coordinate")) {
            reply = json.get("city.coordinate").deepCopy();
            JsonObject at = reply.getAsJsonObject().getAsJsonObject("coordinate");
            reply.getAsJsonObject().add("suntime", sunTimes(at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble()));
        } else if (command.endsWith(".alarm.detailInfo")) {
            String type = c.has("alarmType") ? c.get("alarmType").getAsString() : str(c, "alarmtype");
            JsonElement stored = json.get("alarm.detailInfo#" + type);
            if (stored == null) {
                error = UNKNOWN;
            } else if (isGet(command)) {
                reply = stored;
            } else if (c.has("config")) {
                merge(stored.getAsJsonObject().getAsJsonObject("config").get("channel"), c.getAsJsonObject("config").get("channel"));
                log.add("alarm " + type + " settings");
            }
        } else if (command.equals("set.channel.device")) {
            // a monitor takes the camera at that LAN address as a channel of that name
            log.add("camera " + str(c, "channelNumber") + " added as " + str(c, "name"));
        } else if (key(command) == null) {
            error = UNKNOWN;
        } else if (isGet(command)) {
            reply = json.get(key(command));
            error = reply == null ? UNKNOWN : 0;
        } else {
            json.put(key(command), merge(json.get(key(command)), content));
        }
        JsonObject body = obj("error", error);
        if (error == 0 && reply != null) {
            body.add("content", reply.deepCopy());
        }
        // Some replies are read as {body:{error, content}}, the no-body ones as {error}.
        return obj("error", error, "body", body);
    }

    /** Fields of the new content replace the stored ones, objects field by field. */
    private static JsonElement merge(JsonElement stored, JsonElement content) {
        if (content.isJsonNull() && stored != null) {
            return stored;
        }
        if (stored == null || !stored.isJsonObject() || !content.isJsonObject()) {
            return content.deepCopy();
        }
        content.getAsJsonObject().entrySet().forEach(e -> stored.getAsJsonObject().add(e.getKey(), merge(stored.getAsJsonObject().get(e.getKey()), e.getValue())));
        return stored;
    }

    /** A JSON object of name, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String[] listOf(String command) {
        for (String[] l : LISTS) {
            for (int i = 0; i < 4; i++) {
                if (command.equals(l[i])) {
                    return l;
                }
            }
        }
        return null;
    }

    /** A list family: create gives an id, get lists, update merges by id, delete removes by id. */
    private JsonElement listCommand(String[] spec, String command, JsonObject content) {
        JsonArray items = json.get(key(spec[1])).getAsJsonObject().getAsJsonArray(spec[4]);
        String idField = spec[5];
        if (command.equals(spec[1])) {
            return json.get(key(spec[1]));
        }
        if (command.equals(spec[0])) {
            JsonObject item = content.deepCopy();
            String id = String.valueOf(nextId++);
            item.addProperty(idField, id);
            if (item.has("numbers") && item.has("channels")) {
                // each lock reports the uses it has left: all of them, as nothing is unlocked by it yet
                item.getAsJsonArray("channels").forEach(ch -> ch.getAsJsonObject().getAsJsonArray("locks")
                        .forEach(lock -> lock.getAsJsonObject().add("usenum", item.get("numbers"))));
            }
            if (item.has("server")) {
                item.add("serverConfig", item.remove("server"));
                item.addProperty("enable", 1);
            }
            items.add(item);
            return obj(idField, id);
        }
        List<String> ids = new ArrayList<>();
        List<JsonObject> updates = new ArrayList<>();
        if (content.has("ids")) {
            content.getAsJsonArray("ids").forEach(e -> ids.add(e.getAsString()));
        } else if (content.has(idField)) {
            updates.add(content);
        } else if (content.has(spec[4])) {
            for (JsonElement e : content.getAsJsonArray(spec[4])) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("info")) {
                    ids.add(o.get("info").getAsString());
                } else {
                    updates.add(o);
                }
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject item = items.get(i).getAsJsonObject();
            String id = item.get(idField).getAsString();
            if (command.equals(spec[3]) && ids.contains(id)) {
                items.remove(i);
            }
            for (JsonObject u : updates) {
                if (id.equals(str(u, idField))) {
                    u.entrySet().forEach(e -> item.add(e.getKey().equals("server") ? "serverConfig" : e.getKey(), e.getValue().deepCopy()));
                }
            }
        }
        return null;
    }

    /** Rooms, switches and their channels, kept as get.smartswitch.info reads them. */
    private int smartSwitch(String command, JsonObject c) {
        JsonArray rooms = json.get("smartswitch.info").getAsJsonObject().getAsJsonArray("room");
        switch (command) {
            case "set.smartswitch.roommode":
                if (c.get("mode").getAsInt() == 1) {
                    int number = c.has("number") && c.get("number").getAsInt() > 0 ? c.get("number").getAsInt() : nextId++;
                    rooms.add(obj("name", str(c, "roomname"), "number", number, "switchs", new JsonArray()));
                } else {
                    JsonObject room = find(rooms, "number", c.get("number").getAsString());
                    if (room == null) {
                        return UNKNOWN;
                    }
                    rooms.remove(room);
                }
                return 0;
            case "set.smartswitch.switchadd": {
                JsonObject room = find(rooms, "number", c.get("roomnumber").getAsString());
                if (room == null) {
                    return UNKNOWN;
                }
                // pairing: the new switch (one channel, numbered from 0) joins the room a second later
                int n = nextId++;
                JsonArray channels = new JsonArray();
                channels.add(obj("name", "Switch " + n, "number", 0, "state", 0));
                new java.util.Timer(true).schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        synchronized (DeviceServer.this) {
                            room.getAsJsonArray("switchs").add(obj("name", "Switch " + n, "number", n, "online", 1,
                                    "switchchn", channels, "switchchntotal", 1));
                        }
                    }
                }, 1000L);
                return 0;
            }
            case "set.smartswitch.switchdel": {
                JsonObject room = find(rooms, "number", c.get("roomnumber").getAsString());
                JsonObject sw = room == null ? null : find(room.getAsJsonArray("switchs"), "number", c.get("number").getAsString());
                if (sw == null) {
                    return UNKNOWN;
                }
                room.getAsJsonArray("switchs").remove(sw);
                return 0;
            }
            case "set.smartswitch.rename":
                for (JsonElement e : c.getAsJsonArray("rename")) {
                    JsonObject r = e.getAsJsonObject();
                    // renameopt: 1 the room, 2 the switch, 3 a channel of it (without: the deepest one named)
                    int kind = r.has("renameopt") ? r.get("renameopt").getAsInt() : 3;
                    JsonObject room = find(rooms, "number", r.get("roomnumber").getAsString());
                    JsonObject sw = room == null || str(r, "switchnumber") == null || kind == 1 ? null
                            : find(room.getAsJsonArray("switchs"), "number", str(r, "switchnumber"));
                    JsonObject chn = sw == null || kind == 2 ? null : find(sw.getAsJsonArray("switchchn"), "number", str(r, "chnnumber"));
                    JsonObject named = kind == 3 && r.has("renameopt") ? chn : kind == 2 ? sw : chn != null ? chn : sw != null ? sw : room;
                    if (named == null) {
                        return UNKNOWN;
                    }
                    named.addProperty("name", str(r, "name"));
                }
                return 0;
            case "set.smartswitch.switch": {
                JsonObject room = find(rooms, "number", c.get("roomnumber").getAsString());
                JsonObject sw = room == null ? null : find(room.getAsJsonArray("switchs"), "number", c.get("switchnumber").getAsString());
                JsonObject chn = sw == null ? null : find(sw.getAsJsonArray("switchchn"), "number", c.get("number").getAsString());
                if (chn == null) {
                    return UNKNOWN;
                }
                chn.addProperty("state", c.get("switchX").getAsInt());
                long bits = 0;
                for (JsonElement e : sw.getAsJsonArray("switchchn")) {
                    JsonObject o = e.getAsJsonObject();
                    bits |= (long) o.get("state").getAsInt() << o.get("number").getAsInt();
                }
                deviceState.add("switch_state", obj("channel", sw.get("number").getAsInt(), "state", bits));
                publishState();
                return 0;
            }
            default:
                return UNKNOWN;
        }
    }

    /** Lights of get.light.info: the mode sets them all, names are set by number. */
    private int light(String command, JsonObject c) {
        JsonArray rooms = json.get("light.info").getAsJsonObject().getAsJsonArray("room");
        switch (command) {
            case "set.light.mode": {
                int mode = c.get("mode").getAsInt();
                String status = mode == 0 ? "on" : mode == 2 ? "auto" : "off";
                rooms.forEach(r -> r.getAsJsonObject().getAsJsonArray("lights").forEach(l -> l.getAsJsonObject().addProperty("status", status)));
                return 0;
            }
            case "set.light.name":
                for (JsonElement e : c.getAsJsonArray("lights")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject room = find(rooms, "number", str(r, "roomnumber"));
                    JsonObject l = room == null ? null : find(room.getAsJsonArray("lights"), "number", str(r, "number"));
                    if (l == null) {
                        return UNKNOWN;
                    }
                    l.addProperty("name", str(r, "newname"));
                }
                return 0;
            case "set.light.roomname":
                for (JsonElement e : c.getAsJsonArray("rooms")) {
                    JsonObject room = find(rooms, "number", str(e.getAsJsonObject(), "number"));
                    if (room == null) {
                        return UNKNOWN;
                    }
                    room.addProperty("name", str(e.getAsJsonObject(), "newname"));
                }
                return 0;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Today's sunrise and sunset at a coordinate in the device's time zone, HH:mm:ss (the sunrise
     * equation; empty in a polar day or night).
     */
    private JsonObject sunTimes(double latitude, double longitude) {
        double n = Math.floor(System.currentTimeMillis() / 86400000.0 + 2440587.5 - 2451545.0) - longitude / 360;
        double m = Math.toRadians((357.5291 + 0.98560028 * n) % 360);
        double c = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double lambda = Math.toRadians((Math.toDegrees(m) + c + 180 + 102.9372) % 360);
        double transit = 2451545.0 + n + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * lambda);
        double declination = Math.asin(Math.sin(lambda) * Math.sin(Math.toRadians(23.4397)));
        double phi = Math.toRadians(latitude);
        double cosHour = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(declination)) / (Math.cos(phi) * Math.cos(declination));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Element tz = xml.get("time.zone");
        format.setTimeZone(java.util.TimeZone.getTimeZone(tz == null ? "UTC" : text(child(tz, "tz"))));
        if (Math.abs(cosHour) > 1) {
            return obj("sunrise", "", "sunset", "");
        }
        double hour = Math.toDegrees(Math.acos(cosHour)) / 360;
        return obj("sunrise", format.format(new Date(Math.round((transit - hour - 2440587.5) * 86400000))),
                "sunset", format.format(new Date(Math.round((transit + hour - 2440587.5) * 86400000))));
    }

    /**
     * The auto-unlock timetable of each lock of the door channel (1): seven days, mode 1 (closed)
     * and no times at first. set.auto.unlock replaces the days of its lock and of those in apply.
     */
    private JsonObject autoUnlock(String command, JsonObject c) {
        JsonObject info = json.computeIfAbsent("auto.unlock", k -> {
            JsonArray locks = new JsonArray();
            for (JsonElement e : json.get("lock.status").getAsJsonObject().getAsJsonArray("lock")) {
                JsonArray days = new JsonArray();
                for (String week : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
                    days.add(obj("week", week, "mode", 1, "time", new JsonArray()));
                }
                locks.add(obj("number", e.getAsJsonObject().get("id").getAsInt(), "schedule", days));
            }
            JsonArray channels = new JsonArray();
            channels.add(obj("number", 1, "locks", locks));
            return obj("channels", channels);
        }).getAsJsonObject();
        if (command.startsWith("get")) {
            return info;
        }
        List<JsonObject> targets = new ArrayList<>();
        targets.add(c);
        if (c.has("apply")) {
            c.getAsJsonArray("apply").forEach(a -> targets.add(a.getAsJsonObject()));
        }
        for (JsonObject t : targets) {
            JsonObject channel = find(info.getAsJsonArray("channels"), "number", str(t, "channel"));
            JsonObject lock = channel == null ? null : find(channel.getAsJsonArray("locks"), "number", str(t, "lock"));
            if (lock == null) {
                return null;
            }
            lock.add("schedule", c.getAsJsonArray("schedule").deepCopy());
            log.add("auto unlock of lock " + str(t, "lock") + " channel " + str(t, "channel"));
        }
        return new JsonObject();
    }

    /**
     * Unlock QR codes: set.qrcode.create keeps one (its text, newqrcode, is made here; no lock used
     * yet), get.qrcode.info lists them, set.qrcode.name renames one by its text, get.qrcode.delete
     * removes those named.
     */
    private JsonObject qrCodes(String command, JsonObject c) {
        JsonObject info = json.computeIfAbsent("qrcode.info", k -> obj("qrcodes", new JsonArray())).getAsJsonObject();
        JsonArray codes = info.getAsJsonArray("qrcodes");
        if (command.equals("set.qrcode.create")) {
            JsonObject code = c.deepCopy();
            String text = uid + "-qr-" + nextId++;
            code.remove("apartment");
            code.remove("house");
            code.addProperty("qrcodeinfo", text);
            code.addProperty("status", 1);
            for (JsonElement ch : code.has("channels") ? code.getAsJsonArray("channels") : new JsonArray()) {
                ch.getAsJsonObject().getAsJsonArray("locks").forEach(l -> l.getAsJsonObject().addProperty("usenum", 0));
            }
            codes.add(code);
            log.add("qr code " + text + " created: " + str(c, "name"));
            return obj("newqrcode", text);
        } else if (command.equals("set.qrcode.name")) {
            JsonObject code = find(codes, "qrcodeinfo", str(c, "qrcode"));
            if (code != null) {
                code.addProperty("name", str(c, "name"));
            }
            return code == null ? null : new JsonObject();
        } else if (command.equals("get.qrcode.delete")) {
            for (JsonElement e : c.has("qrcodes") ? c.getAsJsonArray("qrcodes") : new JsonArray()) {
                JsonObject code = find(codes, "qrcodeinfo", str(e.getAsJsonObject(), "newqrcode"));
                if (code != null) {
                    codes.remove(code);
                    log.add("qr code " + str(code, "qrcodeinfo") + " deleted");
                }
            }
            return new JsonObject();
        }
        return command.equals("get.qrcode.info") ? info : null;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Voice messages: mode and ring, renames and deletes of the files sent to /tdkfile/audio. */
    private void voice(String command, JsonObject c) {
        JsonObject v = json.get("voice.message").getAsJsonObject();
        JsonArray list = v.getAsJsonArray("filelist");
        if (command.equals("set.voice.message")) {
            if (c.has("mode")) {
                v.add("mode", c.get("mode"));
            }
            if (c.has("voice")) {
                v.add("currenrVoiceFileid", c.getAsJsonObject("voice").get("ring"));
            }
            return;
        }
        for (JsonElement e : c.getAsJsonArray("filelist")) {
            JsonObject file = find(list, "fileid", e.getAsJsonObject().get("id").getAsString());
            if (file == null) {
                continue;
            }
            if (command.equals("set.voice.message.name")) {
                file.add("name", e.getAsJsonObject().get("name"));
            } else if (command.equals("set.voice.message.clear")) {
                list.remove(file);
                files.remove("audio/" + file.get("fileid").getAsString());
            }
        }
    }

    // ------------------------------------------------------------------ files

    private Object[] file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/tdkfile/".length());
        if ("GET".equals(ex.getRequestMethod())) {
            String[] p = path.split("/");
            byte[] data = null;
            if (p[0].equals("audio") && p.length == 3 && sessions.contains(p[1])) {
                data = files.get("audio/" + p[2]);
            } else if (p[0].equals("file") && p.length == 2) {
                data = files.get(path);
            } else if (p[0].equals("video") && p.length == 4 && sessions.contains(p[1]) || p[0].equals("record") && p.length == 2) {
                return recordFile(ex, p[p.length - 1]);
            }
            return data == null ? new Object[]{404, "text/plain", new byte[0]} : new Object[]{200, "application/octet-stream", data};
        }
        Map<String, String[]> names = new HashMap<>();
        Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), read(ex), names);
        JsonObject r = new JsonObject();
        int error = 0;
        if (path.equals("audio")) {
            byte[] session = parts.remove("session");
            if (session == null || !sessions.contains(new String(session, StandardCharsets.UTF_8)) || parts.isEmpty()) {
                error = -2;
            } else {
                String part = parts.keySet().iterator().next();
                int id = nextId++;
                files.put("audio/" + id, parts.get(part));
                String name = names.get(part)[1] != null ? names.get(part)[1] : part;
                json.get("voice.message").getAsJsonObject().getAsJsonArray("filelist").add(obj("fileid", id, "name", name));
            }
        } else if (path.equals("facepic") || path.equals("ringtone")) {
            parts.remove("param");
            if (parts.isEmpty()) {
                error = -2;
            } else {
                String part = parts.keySet().iterator().next();
                String name = names.get(part)[1] != null ? names.get(part)[1] : part;
                String picid = path.equals("facepic") ? String.valueOf(nextId++) : name;
                files.put("file/" + picid, parts.get(part));
                r.add("body", obj("error", 0, "content", obj("picid", picid)));
            }
        } else {
            error = UNKNOWN;
        }
        r.addProperty("error", error);
        if (!r.has("body")) {
            r.add("body", obj("error", error));
        }
        return ok("application/json; charset=UTF-8", gson.toJson(r));
    }

    /** The parts of a multipart/form-data body by field name; names gets {name, filename}. */
    private static Map<String, byte[]> multipart(String type, byte[] body, Map<String, String[]> names) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String data = part.substring(end + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                names.put(name, new String[]{name, attribute(headers, "filename")});
            }
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    // ------------------------------------------------------------------ recordings

    /** One recording on the SD card. */
    private static final class Recording {
        int channel;
        boolean video;
        String occur;
        long start;
        long end;
        String fileName;
        byte[] data;
    }

    private static final SimpleDateFormat RECORD_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat FILE_TIME = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private void seedRecordings() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        long minute = 60_000L;
        addRecording(1, true, "event", today + 10 * minute, today + 15 * minute);
        addRecording(1, true, "timing", today + 60 * minute, today + 65 * minute);
        addRecording(1, true, "manual", today + 150 * minute, today + 152 * minute);
        addRecording(1, false, "event", today + 10 * minute, today + 10 * minute);
        addRecording(1, false, "event", today + 60 * minute, today + 60 * minute);
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        addRecording(1, true, "timing", day.getTimeInMillis() + 600 * minute, day.getTimeInMillis() + 605 * minute);
    }

    private Recording addRecording(int channel, boolean video, String occur, long start, long end) {
        Recording r = new Recording();
        r.channel = channel;
        r.video = video;
        r.occur = occur;
        r.start = start;
        r.end = end;
        synchronized (FILE_TIME) {
            r.fileName = String.format("CH%02d_%s_%s_%s%d", channel, FILE_TIME.format(new Date(start)), occur, video ? "V" : "P", nextId++);
        }
        r.data = video ? mp4((int) ((end - start) / 1000)) : jpeg(r.fileName);
        recordings.add(r);
        recordings.sort((a, b) -> Long.compare(a.start, b.start));
        return r;
    }

    /** An MP4 header (ftyp) and a media data box of a few bytes per second. */
    private static byte[] mp4(int seconds) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        int size = 8 + Math.max(1, seconds) * 64;
        out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'}, 0, 8);
        out.write(new byte[size - 8], 0, size - 8);
        return out.toByteArray();
    }

    /** A small JPEG picture, coloured from its name. */
    private static byte[] jpeg(String name) {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(name.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 64, 48);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A time of the search content, as QvDateTime's fields or as "yyyy-MM-dd HH:mm:ss". */
    private static long searchTime(Element time, long otherwise) {
        if (time == null) {
            return otherwise;
        }
        if (child(time, "year") == null) {
            try {
                synchronized (RECORD_TIME) {
                    return RECORD_TIME.parse(text(time)).getTime();
                }
            } catch (Exception e) {
                return otherwise;
            }
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(text(child(time, "year"))), Integer.parseInt(text(child(time, "month"))) - 1,
                Integer.parseInt(text(child(time, "day"))), Integer.parseInt(text(child(time, "hour"))),
                Integer.parseInt(text(child(time, "minute"))), Integer.parseInt(text(child(time, "second"))));
        return c.getTimeInMillis();
    }

    /**
     * The recordings a search names, oldest first: its channel (from 0 in a record session, from 1
     * in an alarm search), media type, record type and time span (overlapping it).
     */
    private List<Recording> findRecordings(Element content, boolean channelFromZero) {
        String ch = text(child(content, "chNo"));
        int channel = ch.isEmpty() ? 1 : Integer.parseInt(ch) + (channelFromZero ? 1 : 0);
        String media = text(child(content, "mediaType"));
        String occur = text(child(content, "recordType"));
        long from = searchTime(child(content, "startTime"), Long.MIN_VALUE);
        long to = searchTime(child(content, "endTime"), Long.MAX_VALUE);
        List<Recording> found = new ArrayList<>();
        for (Recording r : recordings) {
            if (r.channel != channel || r.start > to || r.end < from) {
                continue;
            }
            if (media.equals("1") && !r.video || media.equals("2") && r.video) {
                continue;
            }
            if (!occur.isEmpty() && !occur.equals("255") && !occur.equals(String.valueOf(occurCode(r.occur)))) {
                continue;
            }
            found.add(r);
        }
        return found;
    }

    private static int occurCode(String occur) {
        return occur.equals("timing") ? 0 : occur.equals("manual") ? 1 : occur.equals("event") ? 2 : 255;
    }

    private Element recordSession(Element content) {
        String id = UUID.randomUUID().toString().replace("-", "");
        recordSessions.put(id, findRecordings(content, true));
        recordCursors.put(id, 0);
        return parse("<content><record><id>" + id + "</id></record></content>");
    }

    /** The next ten recordings of a session; null for an unknown session. */
    private Element recordMessage(Element content) {
        String id = text(child(child(content, "record"), "id"));
        List<Recording> found = recordSessions.get(id);
        if (found == null) {
            return null;
        }
        int from = recordCursors.get(id);
        int to = Math.min(found.size(), from + 10);
        recordCursors.put(id, to);
        if (to >= found.size()) {
            recordSessions.remove(id);
            recordCursors.remove(id);
        }
        return recordPage(found, from, to);
    }

    /** Recordings from..to of the list, with the count of pages still to come. */
    private static Element recordPage(List<Recording> found, int from, int to) {
        to = Math.min(to, found.size());
        StringBuilder sb = new StringBuilder("<content><page>").append((found.size() - to + 9) / 10).append("</page>");
        for (int i = from; i < to; i++) {
            Recording r = found.get(i);
            synchronized (RECORD_TIME) {
                sb.append("<data><channel>").append(r.channel).append("</channel><filesize>").append((r.data.length + 1023) / 1024)
                        .append("</filesize><ids>1</ids><idx>").append(i).append("</idx><filetype>").append(r.video ? "video" : "picture")
                        .append("</filetype><occurtype>").append(r.occur).append("</occurtype><starttime>")
                        .append(RECORD_TIME.format(new Date(r.start))).append("</starttime><endtime>")
                        .append(RECORD_TIME.format(new Date(r.end))).append("</endtime><filename>").append(r.fileName)
                        .append("</filename></data>");
            }
        }
        return parse(sb.append("</content>").toString());
    }

    /** A recording's file, or the rest of it from a "Range: bytes=n-" on (206). */
    private Object[] recordFile(HttpExchange ex, String fileName) {
        if (busyDownloads > 0) {
            busyDownloads--;
            return new Object[]{503, "text/plain", new byte[0]};
        }
        for (Recording r : recordings) {
            if (r.fileName.equals(fileName)) {
                String range = ex.getRequestHeaders().getFirst("Range");
                int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
                if (from > 0 && from < r.data.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (r.data.length - 1) + "/" + r.data.length);
                    return new Object[]{206, r.video ? "video/mp4" : "image/jpeg", java.util.Arrays.copyOfRange(r.data, from, r.data.length)};
                }
                return new Object[]{200, r.video ? "video/mp4" : "image/jpeg", r.data};
            }
        }
        return new Object[]{404, "text/plain", new byte[0]};
    }

    private Object[] record(byte[] raw) throws Exception {
        JsonObject in = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (in.has("remove")) {
            boolean removed = recordings.removeIf(r -> r.fileName.equals(in.get("remove").getAsString()));
            return new Object[]{removed ? 200 : 404, "text/plain", new byte[0]};
        }
        long start;
        long end;
        synchronized (RECORD_TIME) {
            start = RECORD_TIME.parse(in.get("start").getAsString()).getTime();
            end = in.has("end") ? RECORD_TIME.parse(in.get("end").getAsString()).getTime() : start;
        }
        Recording r = addRecording(in.has("channel") ? in.get("channel").getAsInt() : 1,
                !in.has("type") || in.get("type").getAsString().equals("video"),
                in.has("occur") ? in.get("occur").getAsString() : "event", start, end);
        return ok("application/json; charset=UTF-8", gson.toJson(obj("filename", r.fileName)));
    }

    /**
     * POST /stub/upgrade: {"version"} a newer firmware is out (state 4), {"state"} the upgrade state
     * the device reports (1: still checking), {"fail":true} the next upgrade breaks off half way.
     */
    private Object[] upgrade(byte[] raw) {
        JsonObject in = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (in.has("version")) {
            latestVersion = in.get("version").getAsString();
            upgradeState = 4;
        }
        if (in.has("state")) {
            upgradeState = in.get("state").getAsInt();
        }
        if (in.has("fail")) {
            upgradeFails = in.get("fail").getAsBoolean();
        }
        return ok("application/json; charset=UTF-8", "{\"code\":0}");
    }

    private int upgradeState() {
        return upgradeStart != 0 ? 2 : upgradeState;
    }

    /**
     * The progress of the running upgrade, by the time it has run (qv.stub.device.upgrade.ms in
     * all, default 3000): at 100 the device runs the new version. A broken-off upgrade answers -1
     * and leaves the new version to be had; with no upgrade running, a device on the latest
     * version answers 100.
     */
    private int upgradeProcess() {
        if (upgradeStart == 0) {
            return upgradeState == 0 ? 100 : -1;
        }
        long total = Long.getLong("qv.stub.device.upgrade.ms", 3000L);
        int process = (int) Math.min(100, (System.currentTimeMillis() - upgradeStart) * 100 / Math.max(1, total));
        if (upgradeFails && process >= 50) {
            log.add("upgrade failed");
            upgradeFails = false;
            upgradeStart = 0;
            return -1;
        }
        if (process == 100) {
            log.add("upgraded to " + latestVersion);
            child(child(xml.get("device.info"), "info"), "version").setTextContent(latestVersion);
            upgradeStart = 0;
            upgradeState = 0;
        }
        return process;
    }

    /** The network the device has joined (set.wifi, POST /stub/wifi), "" when none. */
    private String currentSsid() {
        JsonElement wifi = json.get("wifi");
        String ssid = wifi == null ? null : str(wifi.getAsJsonObject(), "ssid");
        return ssid == null ? "" : ssid;
    }

    /** set.sip.use / set.sip.usemaster: a server (code: its id) on or off, or made the master. */
    private int sipUse(String command, JsonObject c) {
        JsonObject list = json.get("sip.list").getAsJsonObject();
        JsonObject server = find(list.getAsJsonArray("servers"), "id", str(c, "code"));
        if (server == null) {
            return UNKNOWN;
        }
        boolean master = command.equals("set.sip.usemaster");
        int on = c.get(master ? "master" : "enable").getAsInt();
        // one server at a time where the device takes no more (multiple 0); one master always
        if (on == 1 && (master || list.get("multiple").getAsInt() == 0)) {
            list.getAsJsonArray("servers").forEach(e -> e.getAsJsonObject().addProperty(master ? "master" : "enable", 0));
        }
        server.addProperty(master ? "master" : "enable", on);
        return 0;
    }

    /** get.smart.light: the lights of a room (the channel id), each with state bits 0 on, 1 online. */
    private Element smartLights(int room) {
        JsonArray lights = roomLights(room);
        StringBuilder sb = new StringBuilder("<content><room>").append(room).append("</room><lightNum>").append(lights.size()).append("</lightNum>");
        for (JsonElement e : lights) {
            JsonObject l = e.getAsJsonObject();
            sb.append("<list><name>").append(escape(str(l, "name"))).append("</name><num>").append(l.get("num").getAsInt())
                    .append("</num><state>").append(l.get("state").getAsLong()).append("</state></list>");
        }
        return parse(sb.append("</content>").toString());
    }

    private JsonArray roomLights(int room) {
        JsonObject rooms = json.get("smart.light").getAsJsonObject();
        if (!rooms.has(String.valueOf(room))) {
            JsonArray lights = new JsonArray();
            lights.add(obj("num", 1, "name", "Light 1", "state", 2));
            rooms.add(String.valueOf(room), lights);
        }
        return rooms.getAsJsonArray(String.valueOf(room));
    }

    /**
     * set.smart.light: a light's name (status) and on bit (effectdelaylight), by room (brightness)
     * and number (deleylighttype); the online bit stays the device's. set.smart.light.mode:
     * triggertype 1 pairs a new light into the room (brightness), there a second later; 2 removes
     * light delaylighttype.
     */
    private int smartLight(String command, Element content) {
        JsonArray lights = roomLights(Integer.parseInt(text(child(content, "brightness"))));
        if (command.equals("set.smart.light")) {
            JsonObject light = find(lights, "num", text(child(content, "deleylighttype")));
            if (light == null) {
                return UNKNOWN;
            }
            light.addProperty("name", text(child(content, "status")));
            long on = Long.parseLong(text(child(content, "effectdelaylight"))) & 1;
            light.addProperty("state", (light.get("state").getAsLong() & ~1L) | on);
            log.add("smart light " + light.get("num").getAsInt() + (on == 1 ? " on" : " off"));
            return 0;
        }
        int mode = Integer.parseInt(text(child(content, "triggertype")));
        if (mode == 1) {
            int num = 1;
            for (JsonElement e : lights) {
                num = Math.max(num, e.getAsJsonObject().get("num").getAsInt() + 1);
            }
            int next = num;
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    synchronized (DeviceServer.this) {
                        lights.add(obj("num", next, "name", "Light " + next, "state", 2));
                    }
                }
            }, 1000L);
            return 0;
        }
        JsonObject light = mode == 2 ? find(lights, "num", text(child(content, "delaylighttype"))) : null;
        if (light == null) {
            return UNKNOWN;
        }
        lights.remove(light);
        return 0;
    }

    /** The SD card as get.tf.card tells it: its disks are "data" entries (get.all's are "dataList"). */
    private Element tfCard() {
        Element card = (Element) xml.get("tf.card").cloneNode(true);
        Element disks = child(card, "dataList");
        for (Node n = disks.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                n = card.getOwnerDocument().renameNode(n, null, "data");
            }
        }
        return card;
    }

    /** set.tf.card.format: the card formats for a second (get.tf.card says so), then is empty. */
    private int formatCard() {
        Element card = xml.get("tf.card");
        Element disk = child(child(card, "dataList"), "dataList");
        if (!text(child(disk, "exist")).equals("true")) {
            return UNKNOWN;
        }
        child(card, "formatting").setTextContent("true");
        log.add("format sd card");
        new java.util.Timer(true).schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceServer.this) {
                    child(card, "formatting").setTextContent("false");
                    child(disk, "status").setTextContent("normal");
                    child(disk, "free").setTextContent(text(child(disk, "total")));
                    child(card, "freeSum").setTextContent(text(child(card, "totalSum")));
                }
            }
        }, 1000L);
        return 0;
    }

    /** get.all: the device's info, firmware state, network and Wi-Fi in one answer. */
    /** get.attachment: the door channel (1) and its locks, as lock.status holds them. */
    private Element attachment() {
        StringBuilder sb = new StringBuilder("<content><channelInfo><totalNum>1</totalNum><camNum>1</camNum><channelList>"
                + "<type>cam</type><num>1</num><name>CAM 1</name><enable>1</enable><talkEnable>1</talkEnable>");
        for (JsonElement e : json.get("lock.status").getAsJsonObject().getAsJsonArray("lock")) {
            sb.append("<lockList><num>").append(e.getAsJsonObject().get("id").getAsInt()).append("</num><name>")
                    .append(escape(str(e.getAsJsonObject(), "name"))).append("</name><enable>1</enable></lockList>");
        }
        return parse(sb.append("</channelList></channelInfo></content>").toString());
    }

    private Element all() {
        StringBuilder sb = new StringBuilder("<content>");
        write(sb, child(xml.get("device.info"), "info"));
        sb.append("<upgradeStatus>").append(upgradeState()).append("</upgradeStatus><latestVersion>")
                .append(escape(latestVersion)).append("</latestVersion>");
        Element network = child(xml.get("network"), "network");
        sb.append("<netWork><dhcp>").append(escape(text(child(network, "idhcp")))).append("</dhcp><address>")
                .append(escape(text(child(network, "address")))).append("</address><gateWay>")
                .append(escape(text(child(network, "gateway")))).append("</gateWay><subMask>")
                .append(escape(text(child(network, "submask")))).append("</subMask></netWork>");
        if (!currentSsid().isEmpty()) {
            sb.append("<wifiInfo><mode>wifi</mode><ssid>").append(escape(currentSsid())).append("</ssid><rssi>-50</rssi></wifiInfo>");
        }
        // the picture (set.video.switch, set.screen.flip), the infrared light (setIRMode) and the
        // SD card (get.tf.card, set.tf.card.format)
        Element video = xml.get("video.switch");
        sb.append("<vionoff><value>").append(video == null || !text(child(video, "onoff")).equals("0") ? "video_on" : "video_off")
                .append("</value></vionoff>");
        Element led = xml.get("led.state");
        sb.append("<ledstatus><value>").append(led == null || !text(child(led, "state")).equals("0") ? "led_on" : "led_off")
                .append("</value></ledstatus>");
        Element flip = xml.get("screen.flip");
        sb.append("<mirror><value>").append(flip != null && text(child(flip, "state")).equals("1") ? "up_down" : "close")
                .append("</value></mirror>");
        JsonElement ir = json.get("IRMode");
        String irMode = ir == null || str(ir.getAsJsonObject(), "mode") == null ? "auto" : str(ir.getAsJsonObject(), "mode");
        sb.append("<infraredLight><mode>").append(escape(irMode)).append("</mode></infraredLight>");
        Element card = xml.get("tf.card");
        // the status flags a device always sends (what else it offers: those of qv.stub.device.status)
        sb.append("<status><tfCard>true</tfCard><volume>true</volume>");
        List<String> offered = java.util.Arrays.asList(System.getProperty("qv.stub.device.status", "").split(","));
        for (String flag : new String[]{"timedAndAlarmRecording", "humandete", "detetionInfo", "calling", "lockstatus", "smdPeds", "smdVehc",
                "babySitter", "enhancePtzRange", "summertimeconfig", "iotcalling", "privacymode", "nightvision", "hdr", "needAesPwd", "pettracking"}) {
            sb.append('<').append(flag).append('>').append(offered.contains(flag)).append("</").append(flag).append('>');
        }
        sb.append("</status><tfCard>");
        for (Node n = card.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                write(sb, (Element) n);
            }
        }
        sb.append("</tfCard>");
        // the record program of channel 1 (set.video.program)
        sb.append("<channel><id>1</id>");
        Element record = child(child(xml.get("video.program"), "channel"), "recordconfig");
        if (record != null) {
            write(sb, record);
        }
        sb.append("</channel>");
        return parse(sb.append("</content>").toString());
    }

    /** get.wifi.list: the networks around, and the one the device is on. */
    private Element wifiList() {
        StringBuilder sb = new StringBuilder("<content>");
        boolean listed = false;
        for (Node n = xml.get("wifi.list").getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                write(sb, (Element) n);
                listed |= currentSsid().equals(text(child((Element) n, "ssid")));
            }
        }
        if (!currentSsid().isEmpty() && !listed) {
            sb.append("<wifiList><id>0</id><ssid>").append(escape(currentSsid())).append("</ssid><rssi>-50</rssi><encrypt>0</encrypt></wifiList>");
        }
        return parse(sb.append("</content>").toString());
    }

    private Object[] busy(byte[] raw) {
        JsonObject in = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        busyDownloads = in.get("downloads").getAsInt();
        return ok("application/json; charset=UTF-8", "{\"code\":0}");
    }

    /**
     * The ability bits of qv.stub.device.abilities as the SDK decodes them (QvDeviceAbility):
     * base64 of a command byte, a length byte and 21 bytes of bits, bit i in byte i / 8 at i % 8.
     */
    private static String ability() {
        String bits = System.getProperty("qv.stub.device.abilities", "").trim();
        if (bits.isEmpty()) {
            return null;
        }
        byte[] data = new byte[23];
        data[1] = 21;
        for (String bit : bits.split(",")) {
            int i = Integer.parseInt(bit.trim());
            data[2 + i / 8] |= (byte) (1 << (i % 8));
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    // ------------------------------------------------------------------ live view session

    private Object[] session(byte[] raw) {
        JsonObject in = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        String op = str(in, "op");
        String id = str(in, "session");
        JsonArray orders = new JsonArray();
        JsonObject answer = obj("code", 0);
        if ("open".equals(op)) {
            if (!isPassword(authCode, str(in, "password"))) {
                log.add("session refused: wrong password");
                return ok("application/json; charset=UTF-8", gson.toJson(obj("code", WRONG_PASSWORD)));
            }
            id = UUID.randomUUID().toString().replace("-", "");
            int channel = in.get("channel").getAsInt();
            liveSessions.put(id, channel);
            log.add("session open channel " + channel);
            answer.addProperty("session", id);
            byte[] list = gson.toJson(sessionSubdevs()).getBytes(StandardCharsets.UTF_8);
            byte[] data = new byte[list.length + 2];
            data[1] = 1;
            System.arraycopy(list, 0, data, 2, list.length);
            orders.add(order(18, data));
            if (hasSub("lock")) {
                byte[] locks = gson.toJson(deviceState.getAsJsonArray("lock_state")).getBytes(StandardCharsets.UTF_8);
                byte[] state = new byte[locks.length + 1];
                state[0] = 1;
                System.arraycopy(locks, 0, state, 1, locks.length);
                orders.add(order(28, state));
            }
        } else if (id == null || !liveSessions.containsKey(id)) {
            answer.addProperty("code", UNKNOWN);
        } else if ("close".equals(op)) {
            liveSessions.remove(id);
            log.add("session closed");
        } else if ("ptz".equals(op)) {
            ptz(liveSessions.get(id), in.get("cmd").getAsInt(), in.get("value").getAsInt());
        } else if ("order".equals(op)) {
            deviceOrder(id, in.get("cmd").getAsInt(), java.util.Base64.getDecoder().decode(str(in, "data")), orders);
        }
        answer.add("orders", orders);
        return ok("application/json; charset=UTF-8", gson.toJson(answer));
    }

    private static JsonObject order(int cmd, byte[] data) {
        return obj("cmd", cmd, "data", java.util.Base64.getEncoder().encodeToString(data));
    }

    /** A device order of a live view, and the orders that answer it. */
    private void deviceOrder(String session, int cmd, byte[] data, JsonArray answers) {
        int channel = liveSessions.get(session);
        switch (cmd) {
            case 0:
                ptz(channel, data.length > 0 ? data[0] : 4, 0);
                break;
            case 2:
                answers.add(order(2, new byte[]{0, (byte) fps}));
                break;
            case 3:
                fps = data[0];
                log.add("fps " + fps);
                answers.add(order(2, new byte[]{0, (byte) fps}));
                break;
            case 4: {
                // lock, 0, channel, 1, 12 bytes, then the password
                boolean right = isPassword(unlockPassword, new String(data, 16, data.length - 16, StandardCharsets.UTF_8));
                log.add("unlock lock " + data[0] + " channel " + data[2] + ": " + (right ? "ok" : "wrong password"));
                if (right) {
                    unlockFor(data[2], data[0]);
                }
                answers.add(order(4, right ? new byte[]{0, 0} : new byte[]{1, 1}));
                break;
            }
            case 27: {
                // lock, 0, channel, 1, the state asked for, 12 bytes, then the password
                boolean right = isPassword(unlockPassword, new String(data, 17, data.length - 17, StandardCharsets.UTF_8));
                log.add("hold open lock " + data[0] + " channel " + data[2] + ": " + (right ? "state " + data[4] : "wrong password"));
                if (right) {
                    setLock(data[2], data[0], data[4]);
                    if (data[4] == 1) {
                        heldOpen.add(data[2] + "/" + data[0]);
                    } else {
                        heldOpen.remove(data[2] + "/" + data[0]);
                    }
                }
                answers.add(order(27, right ? new byte[]{0, 0, data[4]} : new byte[]{1, 1, 0}));
                break;
            }
            case 9: {
                // the channel asked for and whether talk goes on
                int asked = data[0];
                boolean exists = asked >= 1 && asked <= channels();
                if (exists) {
                    liveSessions.put(session, asked);
                    log.add("channel " + asked + " shown");
                }
                answers.add(order(9, new byte[]{(byte) (exists ? 0 : 1), 0, (byte) asked, data.length > 1 ? data[1] : 0}));
                break;
            }
            case 25:
                log.add("keypad channel " + data[0] + " key " + (char) data[1]);
                break;
            default:
                break;
        }
    }

    /** A momentary unlock: the lock opens and closes again after its time, unless held open since. */
    private void unlockFor(int channel, int lock) {
        String key = channel + "/" + lock;
        int unlock = unlocks.merge(key, 1, Integer::sum);
        setLock(channel, lock, 1);
        int seconds = 5;
        for (JsonElement e : json.get("lock.status").getAsJsonObject().getAsJsonArray("lock")) {
            if (e.getAsJsonObject().get("id").getAsInt() == lock) {
                seconds = e.getAsJsonObject().getAsJsonObject("time").get("value").getAsInt();
            }
        }
        new java.util.Timer(true).schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceServer.this) {
                    if (unlocks.get(key) == unlock && !heldOpen.contains(key)) {
                        setLock(channel, lock, 0);
                        log.add("lock " + lock + " channel " + channel + " closed");
                    }
                }
            }
        }, 1000L * Math.max(1, seconds));
    }

    private static int channels() {
        return Integer.parseInt(System.getProperty("qv.stub.device.channels", "1").trim());
    }

    /** The channel of the newest live view, 1 without one. */
    private int currentChannel() {
        int channel = 1;
        for (int c : liveSessions.values()) {
            channel = c;
        }
        return channel;
    }

    private int[] position(int channel) {
        return ptzPosition.computeIfAbsent(channel, c -> new int[5]);
    }

    private static final String[] PTZ_NAMES = {"up", "down", "left", "right", "stop", "left up", "left down",
            "right up", "right down", "preset set", "preset delete", "preset go", "zoom in", "zoom out",
            "focus near", "focus far", "iris open", "iris close"};
    /** Pan, tilt and lens steps of the PTZ commands 0..17 (9..11 are the presets). */
    private static final int[][] PTZ_STEPS = {{0, 1}, {0, -1}, {-1, 0}, {1, 0}, {0, 0}, {-1, 1}, {-1, -1}, {1, 1},
            {1, -1}, {}, {}, {}, {0, 0, 1}, {0, 0, -1}, {0, 0, 0, -1}, {0, 0, 0, 1}, {0, 0, 0, 0, 1}, {0, 0, 0, 0, -1}};

    private void ptz(int channel, int cmd, int value) {
        if (cmd < 0 || cmd >= PTZ_NAMES.length) {
            return;
        }
        if (cmd == 9) {
            presets.put(String.valueOf(value), new Object[]{"", channel, position(channel).clone()});
            log.add("preset " + value + " kept at " + where(channel));
            return;
        }
        if (cmd == 10) {
            deletePreset(String.valueOf(value));
            return;
        }
        if (cmd == 11) {
            gotoPreset(String.valueOf(value));
            return;
        }
        int[] at = position(channel);
        for (int k = 0; k < PTZ_STEPS[cmd].length; k++) {
            at[k] += PTZ_STEPS[cmd][k];
        }
        log.add("ptz " + PTZ_NAMES[cmd] + " channel " + channel + ": " + where(channel));
    }

    private String where(int channel) {
        int[] at = position(channel);
        return "pan " + at[0] + " tilt " + at[1] + " zoom " + at[2] + " focus " + at[3] + " iris " + at[4];
    }

    /** Keeps where the channel's camera looks under a new id; null when 32 presets are kept. */
    private String addPreset(String name, int channel) {
        if (presets.size() >= 32) {
            return null;
        }
        String id = String.valueOf(nextId++);
        presets.put(id, new Object[]{name, channel, position(channel).clone()});
        log.add("preset " + id + " added at " + where(channel));
        return id;
    }

    private boolean gotoPreset(String id) {
        Object[] preset = presets.get(id);
        if (preset == null) {
            return false;
        }
        int channel = (Integer) preset[1];
        ptzPosition.put(channel, ((int[]) preset[2]).clone());
        log.add("preset " + id + " reached: " + where(channel));
        return true;
    }

    private void deletePreset(String id) {
        if (presets.remove(id) != null) {
            log.add("preset " + id + " deleted");
        }
    }

    /** Turns lights on or off by their code (light-<number>). */
    private int floodlight(JsonObject c) {
        JsonArray rooms = json.get("light.info").getAsJsonObject().getAsJsonArray("room");
        for (JsonElement e : c.getAsJsonArray("light")) {
            String code = str(e.getAsJsonObject(), "code");
            JsonObject light = null;
            for (JsonElement room : rooms) {
                for (JsonElement l : room.getAsJsonObject().getAsJsonArray("lights")) {
                    if (("light-" + str(l.getAsJsonObject(), "number")).equals(code)) {
                        light = l.getAsJsonObject();
                    }
                }
            }
            if (light == null) {
                return UNKNOWN;
            }
            light.addProperty("status", str(e.getAsJsonObject(), "lightStatus"));
            log.add("light " + code + " " + str(e.getAsJsonObject(), "lightStatus"));
        }
        return 0;
    }

    /**
     * The device's own sub-device list, as it sends it to a live view: its camera channels (the
     * first one with the locks and lights as children) and the sub-devices of subdevs().
     */
    private JsonObject sessionSubdevs() {
        JsonArray list = new JsonArray();
        JsonArray subs = subdevs();
        for (int channel = 1; channel <= channels(); channel++) {
            JsonArray children = new JsonArray();
            if (channel == 1) {
                for (JsonElement e : subs) {
                    String type = str(e.getAsJsonObject(), "type");
                    if ("lock".equals(type) || "light".equals(type)) {
                        children.add(obj("code", str(e.getAsJsonObject(), "code"), "visible", 1));
                    }
                }
            }
            list.add(obj("type", "chn", "sub-type", "cam", "code", "chn-" + channel, "id", channel,
                    "name", "Camera " + channel, "visible", 1, "enable", 1, "talkenable", 1, "monenable", 1, "children", children));
        }
        list.addAll(subs);
        JsonArray catalogs = new JsonArray();
        catalogs.add(obj("type", "cam", "total", channels()));
        JsonObject chns = obj("total", channels(), "ability", obj("switchdirectly", 1), "catalogs", catalogs);
        return obj("duid", uid, "profile", obj("chns", chns), "sub-devlist", list);
    }

    // ------------------------------------------------------------------ shadow and alarm

    private void setLock(int channel, int lock, int state) {
        JsonArray locks = deviceState.getAsJsonArray("lock_state");
        for (int i = locks.size() - 1; i >= 0; i--) {
            JsonObject o = locks.get(i).getAsJsonObject();
            if (o.get("channel").getAsInt() == channel && o.get("lock").getAsInt() == lock) {
                locks.remove(i);
            }
        }
        locks.add(obj("channel", channel, "lock", lock, "state", state));
        publishState();
    }

    /** Publishes the whole Device_state in the form of the shadow's device_status_update. */
    private void publishState() {
        JsonObject payload = obj("thingId", uid, "filed", obj("device_state", gson.toJson(deviceState)));
        JsonObject message = obj("method", "device_status_update", "payload", gson.toJson(payload));
        if (broker.isEmpty()) {
            return;
        }
        try {
            if (mqtt == null || !mqtt.isConnected()) {
                mqtt = new MqttClient(broker, "D_" + uid, new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setUserName(uid);
                options.setPassword(System.getProperty("qv.stub.mqtt.password", "").toCharArray());
                options.setConnectionTimeout(5);
                mqtt.connect(options);
            }
            mqtt.publish(topic, gson.toJson(message).getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (Exception e) {
            System.err.println("device " + uid + ": state not published: " + e);
        }
    }

    private Object[] alarm(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject alarm = obj("uid", uid, "channel", in.has("channel") ? in.get("channel").getAsInt() : 0,
                "event", in.has("event") ? in.get("event").getAsInt() : 1, "state", 1,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String name : new String[]{"info", "source", "sourceName"}) {
            alarm.addProperty(name, in.has(name) ? in.get(name).getAsString() : "");
        }
        int status = toCloud("stub/alarm", alarm);
        return new Object[]{status > 0 ? status : 503, "text/plain", new byte[0]};
    }

    /** Tells the cloud stand-in that this device is online, with its auth code as password. */
    private void announce() {
        post("stub/device", obj("uid", uid, "password", authCode, "defaultPassword", defaultAuthCode, "name", uid, "model", System.getProperty("qv.stub.device.model", "STUB-1"), "channels", channels(),
                "ability", ability(), "subdevs", subdevs(), "resetCode", resetCode));
    }

    private static String newResetCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /** Joins the router: a new reset code, told to the cloud, and online over P2P. */
    synchronized void joinWifi(String ssid, String password) {
        json.put("wifi", obj("ssid", ssid, "password", password));
        boolean reached = java.util.Arrays.asList(System.getProperty("qv.stub.device.routers", ssid).split(",")).contains(ssid);
        log.add("wifi " + ssid + (reached ? " joined" : " out of reach"));
        if (!reached) {
            return;
        }
        resetCode = newResetCode();
        announce();
        String online = System.getProperty("qv.stub.p2p.online", "").trim();
        if (!online.equals("*") && !java.util.Arrays.asList(online.replace(" ", "").split(",")).contains(uid)) {
            System.setProperty("qv.stub.p2p.online", online.isEmpty() ? uid : online + "," + uid);
        }
    }

    private Object[] wifi(byte[] raw) {
        JsonObject in = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        joinWifi(str(in, "ssid"), str(in, "password"));
        return ok("application/json; charset=UTF-8", "{\"code\":0}");
    }

    private Object[] qrCode(byte[] raw) {
        JsonObject in = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!uid.endsWith(str(in, "u")) || str(in, "u").isEmpty()) {
            return new Object[]{400, "text/plain", new byte[0]};
        }
        joinWifi(str(in, "s"), str(in, "p"));
        return ok("application/json; charset=UTF-8", "{\"code\":0}");
    }

    // ------------------------------------------------------------------ alarm settings, push, record program

    private static final String[] WEEK = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    /**
     * The settings of an alarm type as get.alarm.detailInfo gives them: on, sensitivity 3 of 5,
     * recording 10 s after an alarm (of 10, 20, 30 s), watched all day every day (section 1 of 6),
     * an alarm at most every 30 s, no filter; with a region, a 4 x 4 grid all watched.
     */
    private void alarmDetail(int type, boolean region) {
        JsonArray days = new JsonArray();
        for (String week : WEEK) {
            JsonArray times = new JsonArray();
            for (int s = 1; s <= 6; s++) {
                times.add(obj("section", "time" + s, "enabled", s == 1 ? 1 : 0, "start", "00:00:00", "end", s == 1 ? "23:59:59" : "00:00:00"));
            }
            days.add(obj("week", week, "time", times));
        }
        JsonArray levels = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            levels.add(obj("id", i, "value", i * 10));
        }
        JsonArray range = new JsonArray();
        for (int r : new int[]{10, 30, 60, 120}) {
            range.add(r);
        }
        JsonObject channel = obj("id", 1, "enabled", 1, "sensitivity", 3, "max_sensitivity", 5, "whistle_enabled", 0,
                "alarmlight_enabled", 0, "move_enabled", 0, "record_enabled", 1, "record_latch", 1, "levellist", levels,
                "schedule", days, "schedule_mode", "all-day", "interval", obj("value", 30, "range", range),
                "smart_filter", obj("peds", 0, "vehc", 0));
        if (region) {
            JsonArray rows = new JsonArray();
            for (int r = 0; r < 4; r++) {
                rows.add(obj("data", "1111"));
            }
            channel.add("region", obj("rownum", 4, "colnum", 4, "datalist", rows));
        }
        json.put("alarm.detailInfo#" + type, obj("alarmtype", type, "channelnum", 1, "config", obj("channel", channel)));
    }

    /**
     * Third-party push: off, no account yet, motion (2) of the types 2, 23 and 19 pushed, no
     * picture, armed all day every day (period 1 of 4), from Sunday.
     */
    private JsonObject thirdPush() {
        JsonArray schedule = new JsonArray();
        for (String week : new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"}) {
            JsonArray times = new JsonArray();
            for (int s = 0; s < 4; s++) {
                times.add(obj("enabled", s == 0 ? 1 : 0, "start", "00:00:00", "end", s == 0 ? "23:59:59" : "00:00:00"));
            }
            schedule.add(obj("week", week, "time", times));
        }
        JsonArray support = new JsonArray();
        for (int t : new int[]{2, 23, 19}) {
            support.add(t);
        }
        JsonArray events = new JsonArray();
        events.add(2);
        return obj("account", "", "pushenable", 0, "supporteventtype", support, "eventtype", events, "uploadtype", 1,
                "pushdevicename", uid, "schedule", schedule);
    }

    /** Whether every start and end time of the content is a time of day, HH:mm:ss. */
    private static boolean clockTimes(Element content) {
        for (String tag : new String[]{"start", "end"}) {
            org.w3c.dom.NodeList times = content == null ? null : content.getElementsByTagName(tag);
            for (int k = 0; times != null && k < times.getLength(); k++) {
                if (!times.item(k).getTextContent().trim().matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean hasSub(String kind) {
        return java.util.Arrays.asList(System.getProperty("qv.stub.device.subdevs", "").split(",")).contains(kind);
    }

    /** The sub-devices of qv.stub.device.subdevs, in get-subdev-list's form, from the device's state. */
    private JsonArray subdevs() {
        JsonArray list = new JsonArray();
        if (hasSub("lock")) {
            for (JsonElement e : json.get("lock.status").getAsJsonObject().getAsJsonArray("lock")) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                list.add(obj("type", "lock", "code", "lock-" + id, "id", id, "name", str(e.getAsJsonObject(), "name"), "visible", 1));
            }
        }
        if (hasSub("light")) {
            for (JsonElement room : json.get("light.info").getAsJsonObject().getAsJsonArray("room")) {
                for (JsonElement e : room.getAsJsonObject().getAsJsonArray("lights")) {
                    int id = Integer.parseInt(str(e.getAsJsonObject(), "number"));
                    list.add(obj("type", "light", "sub-type", "toplight", "code", "light-" + id, "id", id,
                            "name", str(e.getAsJsonObject(), "name"), "visible", 1));
                }
            }
        }
        if (hasSub("alarm")) {
            list.add(obj("type", "alarm", "code", "zone-1", "id", 1, "name", "Zone 1", "visible", 1,
                    "mode", json.get("alarm.mode").getAsJsonObject().get("mode").getAsInt(), "arming-type", 3, "area-num", 1));
        }
        if (hasSub("elevator")) {
            list.add(obj("type", "elevator", "code", "elevator-1", "id", 1, "name", "Elevator", "visible", 1));
        }
        if (hasSub("f1")) {
            list.add(obj("type", "switchpanel", "sub-type", "F1", "code", "f1", "id", 1, "name", "F1", "visible", 1));
        }
        if (hasSub("switch")) {
            // the smart-switch gateway (its rooms and switches: get.smartswitch.info)
            list.add(obj("type", "switchpanel", "sub-type", "smartswitch", "code", "smartswitch", "id", 1, "name", "Smart switch", "visible", 1));
        }
        return list;
    }

    private void setF1(int state) {
        deviceState.addProperty("f1_state", state);
        publishState();
    }

    /** A hook of the cloud; a cloud that does not know the device yet is told of it first. */
    private int toCloud(String path, JsonObject body) {
        int status = post(path, body);
        if (status == 404) {
            announce();
            status = post(path, body);
        }
        return status;
    }

    /** POSTs JSON to the cloud stand-in; -1 when there is none or it does not answer. */
    private int post(String path, JsonObject body) {
        if (cloud == null) {
            return -1;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(cloud + path).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            c.disconnect();
            return status;
        } catch (IOException e) {
            System.err.println("device " + uid + ": cloud " + cloud + path + " not reached: " + e);
            return -1;
        }
    }
}
