/*
 * Holds the shared settings of a file transfer (target path, run flag, listener and timeout) and
 * passes listener events to RxJavaUtils.RunOnMainThread through callFail, callStart and callStop.
 * The listener field is never null, because both the initializer and the setter fall back to
 * QvDefaultFileTransListener.
 */
package com.taltalia.file.trans.base;

import com.taltalia.file.trans.api.IQvFileTransfer;
import com.taltalia.file.trans.api.QvFileTransListener;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

public abstract class QvBaseTransmission implements IQvFileTransfer {
    protected String filePath;
    protected boolean isStart;
    /**
     * Starts as the default instance so the call* helpers can use the listener without a null
     * check.
     */
    protected QvFileTransListener qvFileTransListener = QvDefaultFileTransListener.getInstance();
    /**
     * QvDeviceFileDownloader.setFail reads this as seconds: it multiplies the value by 1000 and
     * compares it with a millisecond delay, so the default of 30 gives a 30000 ms retry window.
     */
    protected int timeout = 30;

    protected void callFail(int errorCode) {
        RxJavaUtils.RunOnMainThread(() -> {
            qvFileTransListener.onFail(errorCode);
        });
    }

    protected void callStart() {
        RxJavaUtils.RunOnMainThread(() -> {
            qvFileTransListener.onStart();
        });
    }

    protected void callStop() {
        RxJavaUtils.RunOnMainThread(() -> {
            qvFileTransListener.onStop();
        });
    }

    public String getFilePath() {
        return filePath;
    }

    public QvFileTransListener getFileTransListener() {
        return qvFileTransListener;
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void setFileTransListener(QvFileTransListener qvFileTransListener) {
        // Passing null restores the default listener instead of storing null.
        if (qvFileTransListener != null) {
            this.qvFileTransListener = qvFileTransListener;
        } else {
            this.qvFileTransListener = QvDefaultFileTransListener.getInstance();
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
