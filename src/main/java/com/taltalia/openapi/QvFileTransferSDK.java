/*
 * Keeps a single instance through a holder class: the JVM initialises SingletonHolder on the first
 * getInstance call, so the instance is created once without locks. Each createDeviceFileDownloader
 * call returns a new downloader, so downloads share no state through this class.
 */
package com.taltalia.openapi;

import com.taltalia.file.trans.api.IQvDeviceFileDownloader;
import com.taltalia.file.trans.qv.QvDeviceFileDownloader;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

/**
 * Creates file transfers.
 */
public class QvFileTransferSDK {
    private static class SingletonHolder {
        private static final QvFileTransferSDK instance = new QvFileTransferSDK();
    }

    public static QvFileTransferSDK getInstance() {
        return SingletonHolder.instance;
    }

    private QvFileTransferSDK() {
    }

    /**
     * A downloader of the device's files into filePath; it starts when start() is called.
     */
    public IQvDeviceFileDownloader createDeviceFileDownloader(String uid, String filePath, QvMediaFile... files) {
        // Passing no files gives setFile an empty array rather than null.
        QvDeviceFileDownloader downloader = new QvDeviceFileDownloader();
        downloader.setUid(uid);
        downloader.setFilePath(filePath);
        downloader.setFile(files);
        return downloader;
    }
}
