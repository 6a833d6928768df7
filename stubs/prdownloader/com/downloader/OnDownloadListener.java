/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
 * Written from the app's calls: the end of one download.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
