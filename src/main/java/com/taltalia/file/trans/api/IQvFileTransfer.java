package com.taltalia.file.trans.api;

/**
 * A file transfer that can be started, paused, resumed and stopped; its events go to the
 * listener.
 */
public interface IQvFileTransfer {
    void start();

    void stop();

    void pause();

    void resume();

    void setFilePath(String filePath);

    void setFileTransListener(QvFileTransListener listener);
}
