package com.taltalia.qvweb;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A server on 127.0.0.1 standing for a device or a cloud service: it records each request body
 * and answers with the queued replies, repeating the last one.
 */
public class LocalHttpServer implements AutoCloseable {
    /**
     * Copy-on-write lists because the handler writes from the server's threads while the test
     * reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedQueue<Object[]> replies = new ConcurrentLinkedQueue<>();
    /**
     * Volatile so a reply set by one handler call is seen by the next one.
     */
    private volatile Object[] last = {200, ""};
    private final HttpServer server;

    public LocalHttpServer() throws IOException {
        // Port 0 lets the system pick a free port, read back through port(); backlog 0 leaves the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // An empty queue yields null and keeps the last reply, e.g. after reply(403, "") every
            // request is answered 403.
            Object[] reply = replies.poll();
            if (reply != null) {
                last = reply;
            }
            byte[] body = ((String) last[1]).getBytes(StandardCharsets.UTF_8);
            // HttpServer takes -1 as the length for no response body, which is why an empty body
            // is sent that way.
            exchange.sendResponseHeaders((Integer) last[0], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public LocalHttpServer reply(int status, String body) {
        replies.add(new Object[]{status, body});
        // Returning this lets replies be queued in a chain.
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
