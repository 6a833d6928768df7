/*
 * Describes one recorded media item, either a video or a picture. It carries the channel, start
 * and end times, stream, record and media types, size, frame rate, cloud identifiers and a
 * playback URL. The getters for the file names, the URL and the times replace null with an empty
 * value and keep it, so callers can chain on the result. getPort and setPort keep the port field
 * and the port embedded in a loopback "mode=file" URL in step. resetConnectInfo rebuilds the URL's
 * user, password, host and port and keeps its trailing path.
 */
package com.taltalia.qvplayer.publico.entity;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.publico.utils.LogUtil;

import java.io.Serializable;

public class QvMediaFile implements Serializable {
    /**
     * isVideo compares mediaType against this value; MEDIA_TYPE_PIC marks a picture.
     */
    public static final int MEDIA_TYPE_MEDIA = 1;
    public static final int MEDIA_TYPE_PIC = 2;
    private int chNo;
    private long fd;
    /**
     * Starts empty rather than null; setUrl can still store null, which getUrl turns back into "".
     */
    private String url = "";
    private String saveFileName;
    private String fileName;
    private String cloudResId;
    private String cloudSubPath;
    private String describe;
    private QvDateTime endTime;
    private short streamType;
    private int recordType;
    private QvDateTime startTime;
    private short mediaType;
    private long fileSize;
    private int port;
    private int videoFrameRate;

    public int getChNo() {
        return chNo;
    }

    public String getCloudResId() {
        return cloudResId;
    }

    public String getCloudSubPath() {
        return cloudSubPath;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * The created QvDateTime is kept, so later calls return the same object and changes made
     * through it persist. All its fields are zero until set.
     */
    public QvDateTime getEndTime() {
        if (endTime == null) {
            endTime = new QvDateTime();
        }
        return endTime;
    }

    public long getFd() {
        return fd;
    }

    public String getFileName() {
        if (fileName == null) {
            fileName = "";
        }
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public short getMediaType() {
        return mediaType;
    }

    /**
     * When the URL contains both the loopback host marker and "/mode=file", the port is read from
     * the text between them and overwrites the field, so the URL wins over an earlier setPort. For
     * example, with "5000" between the marker's colon and "/mode=file", the cut piece split on ":"
     * gives 5000. Non-numeric text there makes parseInt throw out of this getter.
     */
    public int getPort() {
        if (!TextUtils.isEmpty(url) && url.contains("/mode=file")
                && url.contains("@127.0.0.1:")) {
            //quii://:@127.0.0.1:43831/filename=%5BM%5D0%40B%5B0%5D0%40192.168.5.31_01_20210330100012_20210330100027.mp4,mode=file
            String path = url.substring(url.indexOf("@127.0.0.1:"), url.indexOf("/mode=file"));
            port = Integer.parseInt(path.split(":")[1]);
        }
        return port;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getSaveFileName() {
        if (saveFileName == null) {
            saveFileName = "";
        }
        return saveFileName;
    }

    public QvDateTime getStartTime() {
        if (startTime == null) {
            startTime = new QvDateTime();
        }
        return startTime;
    }

    public short getStreamType() {
        return streamType;
    }

    public String getUrl() {
        if (url == null) {
            url = "";
        }
        return url;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    /**
     * Only mediaType 1 counts as video; pictures, an unset value and any other value return false.
     */
    public boolean isVideo() {
        return mediaType == MEDIA_TYPE_MEDIA;
    }

    /**
     * Keeps everything from the last "/" onward, such as the "/filename=...,mode=file" part, and
     * builds the scheme, user, password, host and port in front of it. The ":" before the password
     * is left out when the password is empty.
     */
    public void resetConnectInfo(String userName, String password, String host, int port) {
        // An empty URL is only logged and left unchanged.
        if (TextUtils.isEmpty(url)) {
            LogUtil.i("url is null");
            return;
        }
        try {
            // A URL without "/" makes substring throw; the catch logs it, and the URL stays as it
            // was because it is assigned only after the new text is built.
            String tempUrl = url.substring(url.lastIndexOf("/"));
            //quii://user@192.168.1.4:0080/filename=QviSDKPlayBackShow.vpf,mode=file
            url = "quii://" + userName + (TextUtils.isEmpty(password) ? "" : ":") +
                    QvDeviceCtrlCore.getCorrectPassword(password) + "@" + host + ":" + port + tempUrl;

        } catch (Exception e) {
            LogUtil.e(e.toString() + " url = " + url);
        }
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public void setCloudResId(String cloudResId) {
        this.cloudResId = cloudResId;
    }

    public void setCloudSubPath(String cloudSubPath) {
        this.cloudSubPath = cloudSubPath;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public void setFd(long fd) {
        this.fd = fd;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMediaType(short mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The URL is rewritten only when the port actually changes and the URL has both markers. The
     * whole marker-plus-old-port segment is replaced, so old 5000 and new 6000 turn
     * ":5000/mode=file" into ":6000/mode=file". The field itself is set in every case.
     */
    public void setPort(int port) {
        if (this.port != port && !TextUtils.isEmpty(url) && url.contains("/mode=file")
                && url.contains("@127.0.0.1:")) {
            //quii://:@127.0.0.1:43831/filename=%5BM%5D0%40B%5B0%5D0%40192.168.5.31_01_20210330100012_20210330100027.mp4,mode=file
            String portstr = url.substring(url.indexOf("@127.0.0.1:"), url.indexOf("/mode=file"));
            url = url.replace(portstr, "@127.0.0.1:" + port);
        }
        this.port = port;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public void setStreamType(short streamType) {
        this.streamType = streamType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }
}
