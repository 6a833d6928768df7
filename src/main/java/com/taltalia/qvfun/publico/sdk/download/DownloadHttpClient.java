/*
 * Adapts OkHttp to PRDownloader: connect builds and runs one blocking GET. The other methods read
 * the Response it stores, so until connect succeeds they give -1, null or an IOException.
 */
package com.taltalia.qvfun.publico.sdk.download;

import com.downloader.httpclient.HttpClient;
import com.downloader.request.DownloadRequest;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * PRDownloader's connection over the SDK's file-transfer OkHttp client (devices and cloud files),
 * with the timeouts of each request and a byte range when an unfinished file is resumed.
 */
public class DownloadHttpClient implements HttpClient {

    private Response response;

    @Override
    public HttpClient clone() {
        // Returns a fresh instance with no response, so clones never share one open body.
        return new DownloadHttpClient();
    }

    @Override
    public void connect(DownloadRequest request) throws IOException {
        // newBuilder keeps the shared client's pool and settings, so only the timeouts change per
        // request.
        OkHttpClient.Builder builder = OkHttpUtil.getFileTransInstance().newBuilder();
        // A timeout of 0 or less keeps the shared client's own value.
        if (request.getConnectTimeout() > 0) {
            builder.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.getReadTimeout() > 0) {
            builder.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
        }
        Request.Builder httpRequest = new Request.Builder().url(request.getUrl()).get();
        // Resumes after the bytes already saved: with 1048576 bytes downloaded the header is
        // Range: bytes=1048576-.
        if (request.getDownloadedBytes() > 0) {
            httpRequest.header("Range", "bytes=" + request.getDownloadedBytes() + "-");
        }
        response = builder.build().newCall(httpRequest.build()).execute();
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null || response.body() == null) {
            throw new IOException("not connected");
        }
        return response.body().byteStream();
    }

    @Override
    public long getContentLength() {
        // OkHttp reports -1 when the length is unknown, the same value as when not connected.
        return response == null || response.body() == null ? -1 : response.body().contentLength();
    }

    @Override
    public String getResponseHeader(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public void close() {
        // Releases the body and its connection; does nothing before connect.
        if (response != null) {
            response.close();
        }
    }
}
