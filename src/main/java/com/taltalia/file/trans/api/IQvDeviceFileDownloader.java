package com.taltalia.file.trans.api;

import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.util.List;

/**
 * Downloads media files of a device, identified by its uid.
 */
public interface IQvDeviceFileDownloader extends IQvFileTransfer {
    void setUid(String uid);

    void setFile(QvMediaFile... files);

    void setFile(List<QvMediaFile> files);
}
