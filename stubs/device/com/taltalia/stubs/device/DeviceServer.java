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
 *
 * State: what a set command stores is what the matching get returns (set.x / get.x, s.x / g.x,
 * setX / getX; an XML content with <channel><id>n</id></channel> is kept per channel; a JSON
 * content is merged field by field), starting from the device's own: device info, system info,
 * time zone, hardware, locks, volume. Kept as lists: prox cards, temporary passwords, SIP
 * servers (create gives an id, update and delete by id), smart-switch rooms, switches and
 * channels, lights and rooms, voice files. Actions: device.unlock / open.lock (for the lock's
 * time), set.hold.unlock, check/set.unlock.password (the first unlock password is the auth code),
 * modify.dev.outer.auth.code, set.system.factory, device log-in and log-out. A get of something
 * the device has not got, and any other command, is answered with error -6; a wrong unlock
 * password with -3; a header with user adminapp2 must carry the SHA-256 of the auth code, else -7.
 *
 * The cloud stand-in (stubs/cloud) is told through its hooks (POST, JSON): stub/device
 * {"uid","password":auth code,"name","model","channels"} when the device starts or its auth code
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
 *   qv.stub.device.authcode     auth code (default 123456)
 *   qv.stub.device.tls          1: HTTPS with a self-signed certificate, as devices speak (the SDK's
 *                               SDKConfig.CGI_PROTOCOL is https); default 0, plain HTTP
 *   qv.stub.cloud.url           the cloud stand-in (default qv.stub.service.address; unset: none)
 *   qv.stub.mqtt.broker         broker of the state changes, e.g. tcp://127.0.0.1:1883 (unset: none)
 *   qv.stub.mqtt.password       password the device connects with (user: its uid)
 *   qv.stub.device.shadow.topic topic of the state changes, {uid} replaced (default
 *                               tdk/device_api/{uid}/status)
 *
 * In-process: DeviceServer.start(uid, port) (port 0 takes a free one), port(), stop(). The SDK
 * reaches it through the P2P stand-in (-Dqv.stub.p2p.port=<port>), the LAN search
 * (-Dqv.stub.lan.devices=<uid>@127.0.0.1:<port>) or a local-mode device at 127.0.0.1:<port>.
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

    /** List families: create, get, update, delete command; list field; id field. */
    private static final String[][] LISTS = {
            {"set.prox.card", "get.prox.card", null, "delete.prox.card", "cards", "cardid"},
            {"set.temp.pwd", "get.temp.pwd", "update.temp.pwd", "delete.temp.pwd", "pwds", "pwdid"},
            {"set.sip.create", "get.sip.list", "set.sip.modify", "set.sip.delete", "servers", "id"},
    };

    private final String uid;
    private String authCode;
    private String unlockPassword;
    private final String cloud;
    private final String broker;
    private final String topic;
    private final HttpServer http;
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

    private DeviceServer(String uid, int port) throws IOException {
        this.uid = uid;
        authCode = System.getProperty("qv.stub.device.authcode", "123456");
        unlockPassword = authCode;
        String cloudUrl = System.getProperty("qv.stub.cloud.url", System.getProperty("qv.stub.service.address"));
        cloud = cloudUrl == null || cloudUrl.isEmpty() ? null : cloudUrl.endsWith("/") ? cloudUrl : cloudUrl + "/";
        broker = System.getProperty("qv.stub.mqtt.broker", "");
        topic = System.getProperty("qv.stub.device.shadow.topic", "tdk/device_api/{uid}/status").replace("{uid}", uid);
        initialState();
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        if ("1".equals(System.getProperty("qv.stub.device.tls", "0"))) {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
            http = https;
        } else {
            http = HttpServer.create(address, 0);
        }
        http.createContext("/tdkcgi", ex -> handle(ex, () -> cgi(read(ex))));
        http.createContext("/tdkfile/", ex -> handle(ex, () -> file(ex)));
        http.createContext("/stub/alarm", ex -> handle(ex, () -> alarm(read(ex))));
        http.start();
        announce();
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
        return new DeviceServer(uid, port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String uid() {
        return uid;
    }

    public void stop() {
        http.stop(0);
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
        StringBuilder lan = new StringBuilder();
        for (String uid : uids) {
            DeviceServer d = start(uid.trim(), port);
            port = port == 0 ? 0 : port + 1;
            System.out.println("device " + d.uid() + " on 127.0.0.1:" + d.port());
            lan.append(lan.length() == 0 ? "" : ",").append(d.uid()).append("@127.0.0.1:").append(d.port());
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

    private static boolean isGet(String command) {
        return command.startsWith("get") || command.startsWith("g.");
    }

    // ------------------------------------------------------------------ initial state

    private void initialState() {
        xml.put("device.info", parse("<content><info><mac>02:00:00:00:00:01</mac><model>STUB-1</model>"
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
        deviceState.add("lock_state", new JsonArray());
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
                announce();
            }
        } else if (command.equals("set.system.factory")) {
            xml.clear();
            json.clear();
            files.clear();
            initialState();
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
        } else if (command.startsWith("set.smartswitch.")) {
            error = smartSwitch(command, c);
        } else if (command.startsWith("set.light.")) {
            error = light(command, c);
        } else if (command.equals("set.hold.unlock")) {
            error = isPassword(unlockPassword, str(c, "password")) ? 0 : WRONG_PASSWORD;
            if (error == 0) {
                setLock(c.get("channel").getAsInt(), c.get("lock").getAsInt(), c.get("lockstate").getAsInt());
                reply = obj("lockstate", c.get("lockstate").getAsInt());
            }
        } else if (command.equals("set.audio.session") || command.equals("get.audio.session")) {
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.add(session);
            reply = obj("session", session, "fileid", "0");
        } else if (command.startsWith("set.voice.message")) {
            voice(command, c);
        } else if (command.equals("get.voice.message")) {
            reply = json.get("voice.message");
            error = reply.getAsJsonObject().getAsJsonArray("filelist").size() == 0 ? -15 : 0;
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
                int n = nextId++;
                JsonArray channels = new JsonArray();
                channels.add(obj("name", "Switch " + n, "number", 1, "state", 0));
                room.getAsJsonArray("switchs").add(obj("name", "Switch " + n, "number", n, "online", 1,
                        "switchchn", channels, "switchchntotal", 1));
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
                    JsonObject room = find(rooms, "number", r.get("roomnumber").getAsString());
                    JsonObject sw = room == null || str(r, "switchnumber") == null ? null
                            : find(room.getAsJsonArray("switchs"), "number", str(r, "switchnumber"));
                    JsonObject chn = sw == null ? null : find(sw.getAsJsonArray("switchchn"), "number", str(r, "chnnumber"));
                    JsonObject named = chn != null ? chn : sw != null ? sw : room;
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
                    bits |= (long) o.get("state").getAsInt() << (o.get("number").getAsInt() - 1);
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
        post("stub/device", obj("uid", uid, "password", authCode, "name", uid, "model", "STUB-1", "channels", 1));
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
