/*
 * Stand-in for the CGI session of the native library (QvJniFunc.deviceCgiCtrlCreat, not available
 * here): QvDeviceCgiCtrlCore opens it with the device's CGI address,
 * http(s)://user:password@address:port/tdkcgi (an '@' of the password doubled), and its control
 * commands go as the device's XML CGI (<envelope><header/><body><command/><content/></body>) to
 * that address, answered with the device's <error> code: set.system.reboot (deviceCGICtrlReboot)
 * and set.led.state with <state>1|0</state> (deviceCGICtrlSetLEDState). A device that cannot be
 * reached answers -1.
 */
package com.taltalia.qvplayer.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CgiSession {
    private static final Pattern URL_FORM = Pattern.compile("(https?)://([^:@]*):(.*)@([^@:/]+):(\\d+)(/.*)");
    private static final Pattern ERROR = Pattern.compile("<error>\\s*(-?\\d+)\\s*</error>");
    private static final Map<Long, CgiSession> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(0x5000);

    private final String endpoint;
    private final String user;
    private final String password;

    private CgiSession(String endpoint, String user, String password) {
        this.endpoint = endpoint;
        this.user = user;
        this.password = password;
    }

    /** A handle for the address, 0 when it is no CGI address. */
    static long open(String url) {
        Matcher m = url == null ? null : URL_FORM.matcher(url);
        if (m == null || !m.matches()) {
            return 0;
        }
        long handle = NEXT.incrementAndGet();
        SESSIONS.put(handle, new CgiSession(m.group(1) + "://" + m.group(4) + ":" + m.group(5) + m.group(6),
                m.group(2), m.group(3).replace("@@", "@")));
        return handle;
    }

    static void close(long handle) {
        SESSIONS.remove(handle);
    }

    /** Sends the command to the device: its error code, -1 when it cannot be reached. */
    static int send(long handle, String command, String content) {
        CgiSession session = SESSIONS.get(handle);
        return session == null ? -1 : session.post(command, content);
    }

    private int post(String command, String content) {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope><header><username>" + escape(user)
                + "</username><password>" + escape(password) + "</password></header><body><command>" + command
                + "</command><content>" + content + "</content></body></envelope>";
        String reply = DeviceSession.post(endpoint, "application/xml", body);
        Matcher error = ERROR.matcher(reply == null ? "" : reply);
        return error.find() ? Integer.parseInt(error.group(1)) : -1;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
