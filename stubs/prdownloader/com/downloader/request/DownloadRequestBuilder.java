/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader): what PRDownloader.download
 * returns; timeouts in milliseconds.
 */
package com.downloader.request;

public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;
    int readTimeout;
    int connectTimeout;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public DownloadRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
