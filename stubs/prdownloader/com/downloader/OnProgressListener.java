/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader): progress of one download.
 */
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
