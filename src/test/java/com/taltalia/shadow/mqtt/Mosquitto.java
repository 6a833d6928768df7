package com.taltalia.shadow.mqtt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Debian's mosquitto broker on a free port of 127.0.0.1 for the tests that need one (anonymous
 * clients allowed, so any user name and password pass); close() stops it.
 */
public final class Mosquitto implements AutoCloseable {
    private final int port;
    private final File config;
    private final Process process;

    public Mosquitto() throws IOException, InterruptedException {
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        config = File.createTempFile("mosquitto", ".conf");
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        String binary = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(binary, "-c", config.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    close();
                    throw new IOException("mosquitto did not start on port " + port, e);
                }
                Thread.sleep(50);
            }
        }
    }

    public int port() {
        return port;
    }

    /** The broker's address as a Paho client takes it. */
    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /**
     * The Android host binds Paho's MqttService (declared in the manifest) when the client asks
     * for it; Robolectric binds no service by itself, so this hands it the service's binder.
     */
    public static void bindPahoService(Application app) {
        MqttService service = Robolectric.setupService(MqttService.class);
        Intent intent = new Intent(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(intent));
    }

    @Override
    public void close() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        config.delete();
    }
}
