/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader): called when a download starts.
 */
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
