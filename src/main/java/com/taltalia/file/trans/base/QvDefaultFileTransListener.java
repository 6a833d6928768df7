/*
 * getInstance returns one instance, created eagerly when the class loads, so every caller shares
 * the same object. It has no state, so one transfer can use it while another fires events on it
 * without any locking.
 */
package com.taltalia.file.trans.base;

import com.taltalia.file.trans.api.QvFileTransListener;

/**
 * Listener used while none is set: every event is ignored.
 */
public class QvDefaultFileTransListener implements QvFileTransListener {
    private static final QvDefaultFileTransListener instance = new QvDefaultFileTransListener();

    public static QvDefaultFileTransListener getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int position, int total) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(int error) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTransBitrate(int speed) {
    }
}
