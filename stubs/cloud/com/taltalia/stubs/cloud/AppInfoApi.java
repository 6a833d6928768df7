/*
 * Part of the cloud stand-in (see CloudServer): the app-info server (service 3). GET
 * webs/version/app/version_check.jsp answers the XML AppVersionManager reads: the newest app
 * version when it is newer than the asking one (priority 0 otherwise), and the device catalogue's
 * config version with its path, GET webs/config/device_list.json, which DeviceTypeUtil downloads
 * when that version is higher than its own. Version and catalogue are published through the
 * hooks (see CloudServer); until then there is no newer version and no catalogue.
 */
package com.taltalia.stubs.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class AppInfoApi {
    static final String CATALOGUE_PATH = "/webs/config/device_list.json";

    private final CloudServer server;
    private final Store store;

    AppInfoApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/webs/version/app/version_check.jsp")) {
            versionCheck(exchange);
            return;
        }
        String catalogue;
        synchronized (store) {
            catalogue = store.catalogue;
        }
        if (path.equals(CATALOGUE_PATH) && catalogue != null) {
            server.send(exchange, 200, catalogue, "application/json;charset=utf-8");
        } else {
            server.send(exchange, 404, "", null);
        }
    }

    private void versionCheck(HttpExchange exchange) throws IOException {
        Map<String, String> query = CloudServer.query(exchange);
        String asked = query.getOrDefault("version", "");
        Xml.Out content = new Xml.Out();
        synchronized (store) {
            boolean newer = store.appVersion != null && compare(store.appVersion, asked) > 0;
            content.el("priority", newer ? store.appPriority : 0)
                    .el("version", newer ? store.appVersion : asked)
                    .el("url", newer ? store.appUrl : null)
                    .el("description", newer ? store.appDescription : null);
            if (store.catalogue != null) {
                content.el("config", new Xml.Out()
                        .el("version", store.catalogueVersion)
                        .el("url", CATALOGUE_PATH)
                        .el("picture", "/webs/config/picture/"));
            }
        }
        server.log("version check " + asked + " (config " + query.get("config_version") + ")");
        server.send(exchange, 200, "<envelope><header>" + new Xml.Out().el("flag", "tdkcloud").el("result", 0)
                + "</header><content>" + content + "</content></envelope>", "text/xml;charset=utf-8");
    }

    /** Dotted versions compared number by number, e.g. 2.10.0 above 2.9.3. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
