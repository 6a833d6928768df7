/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader): the connection a download runs
 * over. The configured client is cloned for each download, so one instance serves one request.
 */
package com.downloader.httpclient;

import com.downloader.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;

public interface HttpClient extends Cloneable {

    HttpClient clone();

    /**
     * Opens the request: GET of {@link DownloadRequest#getUrl()} with its timeouts, and, when
     * {@link DownloadRequest#getDownloadedBytes()} is above 0, a range from that byte on.
     */
    void connect(DownloadRequest request) throws IOException;

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    /** -1 when unknown. */
    long getContentLength();

    String getResponseHeader(String name);

    void close();
}
