package com.taltalia.qvweb.publico.intercept;

import android.util.Base64;

import com.taltalia.publico.entity.QvDevice;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP authentication for devices that take their credentials in the request header rather than
 * in the CGI body (the body then says security "httpauthen" with empty credentials). One instance
 * is kept per umid; updateDevice refreshes the credentials it sends.
 */
public class DeviceAuthHeaderInterceptor implements Interceptor {
    private volatile String username;
    private volatile String password;

    /**
     * IP-added devices send their stored password, every other device its config password, the
     * same pairing the CGI bodies use.
     */
    public void updateDevice(QvDevice device) {
        username = device.getUsername();
        password = device.isIpAddDevice() ? device.getPassword() : device.getDeviceConfigPassword();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String user = username == null ? "" : username;
        String pwd = password == null ? "" : password;
        String credentials = Base64.encodeToString((user + ":" + pwd).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Request request = chain.request().newBuilder()
                .header("Authorization", "Basic " + credentials)
                .build();
        return chain.proceed(request);
    }
}
