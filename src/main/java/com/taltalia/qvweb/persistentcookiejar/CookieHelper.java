/*
 * Gives the SDK two independent in-memory cookie jars behind one lazily built instance, so the
 * user-auth and alarm sessions can be reset apart. A jar stores each cookie from a reply in place
 * of any stored one with the same name, domain and path. On each request it returns the unexpired
 * cookies that match the URL.
 */
package com.taltalia.qvweb.persistentcookiejar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Holds the two cookie jars of the SDK: one for the user-auth server (up and down channel) and one
 * for the alarm server. Clearing a jar ends that server's session.
 */
public class CookieHelper {
    private final MemoryCookieJar authCookieJar = new MemoryCookieJar();
    private final MemoryCookieJar alarmCookieJar = new MemoryCookieJar();

    private CookieHelper() {
    }

    private static class SingletonHolder {
        private static final CookieHelper instance = new CookieHelper();
    }

    public static CookieHelper getInstance() {
        return SingletonHolder.instance;
    }

    public CookieJar getAuthCookieJar() {
        return authCookieJar;
    }

    public CookieJar getAlarmCookieJar() {
        return alarmCookieJar;
    }

    public void clearAuthCookie() {
        authCookieJar.clear();
    }

    public void clearAlarmCookie() {
        alarmCookieJar.clear();
    }

    /**
     * Keeps cookies in memory for the life of the process. Expired cookies are dropped when read.
     */
    private static class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        /**
         * All three jar methods lock the jar itself, so the list is never walked while another
         * thread changes it.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            // A cookie with the same name but another path is kept beside the new one, not
            // replaced.
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                // Stored even when already expired, such as a cookie the server sends to delete
                // one; the next load drops it.
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Only strictly earlier times count as expired: a cookie whose expiresAt equals
                // now is still sent.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            // A new list, empty rather than null when nothing matches.
            return result;
        }

        synchronized void clear() {
            cookies.clear();
        }
    }
}
