/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader): the settings given to
 * PRDownloader.initialize.
 */
package com.downloader;

import com.downloader.httpclient.HttpClient;

public class PRDownloaderConfig {

    private final HttpClient httpClient;
    private final boolean databaseEnabled;

    private PRDownloaderConfig(Builder builder) {
        this.httpClient = builder.httpClient;
        this.databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /** When true, an unfinished download of the same file goes on from where it stopped. */
    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public static class Builder {
        private HttpClient httpClient;
        private boolean databaseEnabled;

        public Builder setHttpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
