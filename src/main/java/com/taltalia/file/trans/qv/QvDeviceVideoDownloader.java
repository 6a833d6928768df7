/*
 * Extends the device file downloader so the file list can come from a record search. Without a
 * search param, start behaves like the parent and uses the list from setFile. With one, start
 * looks up the device through QvVariates.getDevice, checks the share permission, and then either
 * uses the list from setFileNew (VDP path) or queries QvDeviceSDK.getRecord. It then names the
 * first file and hands the list to the parent start. Each start call creates a QvObservable token,
 * and stop or a new start marks it stopped, so callbacks that arrive late return without acting.
 */
package com.taltalia.file.trans.qv;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.List;

public class QvDeviceVideoDownloader extends QvDeviceFileDownloader {

    /**
     * List set through setFileNew; it is used only on the VDP path.
     */
    private List<QvMediaFile> downloadListNew;
    /**
     * Save name for the first file; when empty, a name is built from the file's start time.
     */
    private String fileName;
    /**
     * Token for the current asynchronous start; stopping it makes pending getDevice and getRecord
     * callbacks return early.
     */
    private QvObservable qvObservableStart;
    private QvSearchParam searchParam;


    @Override
    public void start() {
        // Cancels the callbacks of an earlier start before beginning a new one.
        if (qvObservableStart != null) {
            qvObservableStart.stop();
        }

        callStart();

        if (searchParam == null) {
            // With no search param there is nothing to look up, so the list from setFile is
            // downloaded directly.
            super.start();
            return;
        }

        qvObservableStart = new QvObservable();
        // A local copy is captured so each callback checks its own token, not one that a later
        // start has stored in the field.
        QvObservable observable = qvObservableStart;
        QvVariates.getDevice(uid, result -> {
            if (observable.isStop()) {
                return;
            }

            if (!result.retSuccess()) {
                // Failures before the parent start runs find isStart false when no run is active,
                // so setFail reports them at once with no retry.
                setFail(result.getCode());
                return;
            }
            QvDevice device = result.getResult();
            // Shared devices need permission "3". When SUB_DEVICE_ALL is on and a sub code is set,
            // the sub device's permission is checked instead of the device's.
            if (device.isShareDevice()) {
                if (SDKConfig.SUB_DEVICE_ALL && !TextUtils.isEmpty(searchParam.getSubCode())) {//sub 起效
                    QvDeviceAttachmentInfo.SubDevice subDevice = device.getSubDevice(searchParam.getSubCode());
                    if (subDevice == null) {
                        // The sub code does not match any sub device of this device.
                        setFail(-10006);
                        return;
                    }
                    if (!subDevice.getQvDevicePermission().getPermission("3")) {
                        setFail(-45);
                        return;
                    }
                } else {
                    if (!device.getQvDevicePermission().getPermission("3")) {
                        setFail(-45);
                        return;
                    }
                }
            }

            // The VDP path needs all three conditions: a VDP device, a list given through
            // setFileNew, and VDP_DOWNLOAD_FILE enabled. Otherwise the records are queried with
            // searchParam.
            if (device.isVdpDevice() && downloadListNew != null && SDKConfig.VDP_DOWNLOAD_FILE) {
                startVdp(observable);
            } else
                start(observable);
        });
    }

    private void start(QvObservable observable) {
        // Fetches the records that match searchParam. An empty result fails with -10033, and an
        // error code is passed through convertCgiError before setFail.
        QvDeviceSDK.getInstance().getRecord(uid, searchParam, result -> {
            if (observable.isStop()) {
                LogUtil.i("stop");
                return;
            }

            if (result.retSuccess()) {
                List<QvMediaFile> downloadList = result.getResult().getFileList();
                if (downloadList.isEmpty()) {
                    setFail(-10033);
                } else {
                    // Only the first file gets a save name; the other files in the list are left
                    // unchanged.
                    QvMediaFile qvMediaFile = downloadList.get(0);
                    if (!TextUtils.isEmpty(fileName)) {
                        qvMediaFile.setSaveFileName(fileName);
                    } else {
                        // Media type 1 gets ".mp4" and any other type ".jpg", after a 17-digit
                        // yyyyMMddHHmmssSSS timestamp taken from the file's start time.
                        boolean video = qvMediaFile.getMediaType() == 1;
                        qvMediaFile.setSaveFileName(QvDateUtil.dateToStr(qvMediaFile.getStartTime().parseTime(), "yyyyMMddHHmmssSSS") + (video ? ".mp4" : ".jpg"));
                    }

                    if (qvMediaFile.getUrl().contains("&ap=1")) {
                        setFile(downloadList);
                        super.start();
                    } else {
                        setFile(downloadList);
                        super.start();
                    }
                }
            } else
                setFail(QvNetDeviceCoreHelper.convertCgiError(result.getCode()));
        });
    }

    /**
     * Uses the preset list without a query when one is given; otherwise it queries the records the
     * same way start(observable) does.
     */
    private void startVdp(QvObservable observable) {
        if (downloadListNew != null) {
            //直接使用
            if (downloadListNew.isEmpty()) {
                setFail(-10033);
            } else {
                QvMediaFile qvMediaFile = downloadListNew.get(0);
                setFileName(qvMediaFile);
                if (qvMediaFile.getUrl().contains("&ap=1")) {
                    setFile(downloadListNew);
                    super.start();
                } else {
                    setFile(downloadListNew);
                    super.start();
                }
            }
            return;
        }

        QvDeviceSDK.getInstance().getRecord(uid, searchParam, result -> {
            if (observable.isStop()) {
                LogUtil.i("stop");
                return;
            }

            if (result.retSuccess()) {
                List<QvMediaFile> downloadList = result.getResult().getFileList();
                if (downloadList.isEmpty()) {
                    setFail(-10033);
                } else {
                    QvMediaFile qvMediaFile = downloadList.get(0);
                    setFileName(qvMediaFile);

                    if (qvMediaFile.getUrl().contains("&ap=1")) {
                        setFile(downloadList);
                        super.start();
                    } else {
                        setFile(downloadList);
                        super.start();
                    }
                }
            } else
                setFail(QvNetDeviceCoreHelper.convertCgiError(result.getCode()));
        });
    }

    /**
     * Applies fileName when it is set; otherwise builds the same timestamp-plus-extension name
     * used in start(observable).
     */
    private void setFileName(QvMediaFile mediaFile) {
        if (!TextUtils.isEmpty(fileName)) {
            mediaFile.setSaveFileName(fileName);
        } else {
            boolean video = mediaFile.getMediaType() == 1;
            mediaFile.setSaveFileName(QvDateUtil.dateToStr(mediaFile.getStartTime().parseTime(), "yyyyMMddHHmmssSSS") + (video ? ".mp4" : ".jpg"));
        }
    }

    public String getFileName() {
        return fileName;
    }

    public QvSearchParam getSearchParam() {
        return searchParam;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileNew(List<QvMediaFile> file) {
        downloadListNew = file;
    }

    public void setSearchParam(QvSearchParam searchParam) {
        this.searchParam = searchParam;
    }

    @Override
    public void stop() {
        // Marks the token stopped so that pending lookups do nothing. super.stop then cancels
        // retry timers, releases the core and clears isStart.
        callStop();

        if (qvObservableStart != null) {
            qvObservableStart.stop();
            qvObservableStart = null;
        }

        super.stop();
    }
}
