package com.taltalia.file.trans.api;

/**
 * Events of one file transfer. Progress is position out of total.
 */
public interface QvFileTransListener {
    void onStart();

    void onProgress(int position, int total);

    void onSuccess();

    void onFail(int error);

    void onStop();

    void onTransBitrate(int speed);
}
