/*
 * Part of the cloud stand-in (see CloudServer): the log report server (service 7), in the form of
 * the SDK's QvReportApi ({"code","msg","data"}):
 *   GET  log/demand/status?clientId=   {"logDemandId","status"}: status 1 when a log is asked of
 *                                      that client (hook stub/log-demand), else 0
 *   POST log/demand/upload             multipart: logDemandId and the file; the file is kept with
 *                                      its demand, which is then answered (status 0 again)
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReportApi {
    private final CloudServer server;
    private final Store store;

    ReportApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** stub/log-demand {"clientId"}: a log is asked of that client. */
    void demand(JsonObject request) {
        Store.LogDemand demand = new Store.LogDemand();
        demand.id = UUID.randomUUID().toString().replace("-", "");
        demand.clientId = CloudServer.str(request, "clientId");
        synchronized (store) {
            store.logDemands.put(demand.id, demand);
        }
        server.log("log " + demand.id + " asked of client " + demand.clientId);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "");
        if (path.equals("/log/demand/status")) {
            String clientId = CloudServer.query(exchange).get("clientId");
            JsonObject data = new JsonObject();
            data.addProperty("status", 0);
            synchronized (store) {
                for (Store.LogDemand demand : store.logDemands.values()) {
                    if (demand.file == null && demand.clientId.equals(clientId)) {
                        data.addProperty("logDemandId", demand.id);
                        data.addProperty("status", 1);
                    }
                }
            }
            reply.add("data", data);
        } else if (path.equals("/log/demand/upload") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, byte[]> parts = new HashMap<>();
            String fileName = multipart(exchange, parts);
            String id = parts.containsKey("logDemandId") ? new String(parts.get("logDemandId"), StandardCharsets.UTF_8) : "";
            synchronized (store) {
                Store.LogDemand demand = store.logDemands.get(id);
                if (demand == null || demand.file != null || !parts.containsKey("file")) {
                    reply.addProperty("code", 404);
                } else {
                    demand.fileName = fileName;
                    demand.file = parts.get("file");
                    server.log("log " + id + " uploaded: " + fileName + ", " + demand.file.length + " bytes");
                }
            }
        } else {
            server.send(exchange, 404, "", null);
            return;
        }
        server.send(exchange, 200, reply.toString(), "application/json;charset=utf-8");
    }

    /** The parts of a multipart/form-data body by name; returns the file name of the "file" part. */
    private static String multipart(HttpExchange exchange, Map<String, byte[]> parts) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        String fileName = null;
        for (String part : b < 0 ? new String[0] : body.split(Pattern.quote("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                String data = part.substring(end + 4);
                parts.put(name.group(1), data.substring(0, data.endsWith("\r\n") ? data.length() - 2 : data.length()).getBytes(StandardCharsets.ISO_8859_1));
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
                fileName = name.group(1).equals("file") && file.find() ? file.group(1) : fileName;
            }
        }
        return fileName;
    }
}
