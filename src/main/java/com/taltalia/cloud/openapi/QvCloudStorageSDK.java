/*
 * Each public call except init goes through QvBaseSDK's checkUser or checkUserAndDevice, and the
 * check's lambda then calls the shared api. Recording queries are turned into QvMediaFile objects.
 * getLineRes builds one per recording carrying its cloud resource id. getFileRes later fills the
 * address into those same objects, matching them by that id. getFileResFormId builds the objects
 * with the address already in place. init's login listener keeps QvCloudStorageManager on the
 * current user.
 */
package com.taltalia.cloud.openapi;

import com.taltalia.cloud.openapi.api.QvCloudStorageInterface;
import com.taltalia.cloud.openapi.impl.QvCloudStorageApi;
import com.taltalia.cloud.storage.QvCFileFilter;
import com.taltalia.cloud.storage.QvCloudStorageManager;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.QvLocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Entry point for cloud storage: a device's cloud recordings as media files, and the account's
 * package. The app calls init() once when it enables cloud storage.
 */
public class QvCloudStorageSDK extends QvBaseSDK {
    /**
     * Taken once when the singleton is built; every call below uses this one api object.
     */
    private final QvCloudStorageInterface api = QvCloudStorageApi.getInstance();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final QvCloudStorageSDK instance = new QvCloudStorageSDK();
    }

    public static QvCloudStorageSDK getInstance() {
        return SingletonHolder.instance;
    }

    private QvCloudStorageSDK() {
    }

    /**
     * Looks up the cloud storage (5) and order page (6) services from now on, and keeps the
     * storage manager's account in step with the logged-in user.
     */
    public void init() {
        QvLocationManager.getInstance().addQueryServiceType(5, true);
        QvLocationManager.getInstance().addQueryServiceType(6, true);
        // The listener is added and never removed. On login the storage manager is given the new
        // user; on logout its state is cleared.
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {
                QvCloudStorageManager.getInstance().setUser(user);
            }

            @Override
            public void onLogout() {
                QvCloudStorageManager.getInstance().clear();
            }
        });
    }

    public void getAccountPackageInfo(LoadListener<QvCAccountPackageInfo> listener) {
        // The checked user is not passed on; only the listener goes to the api.
        checkUser(listener, qvUser -> api.getAccountPackageInfo(listener));
    }

    public void getDeviceBindStatus(String umid, LoadListener<Boolean> listener) {
        checkUser(listener, qvUser -> api.getDeviceBindStatus(umid, listener));
    }

    /**
     * The recordings of the search day, as media files carrying their cloud resource ids.
     */
    public void getLineRes(String umid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // The day comes from the search start time only, in the default time zone and with English
        // digits. A start at 23:30 names that day even if the search ends the next day. A new
        // SimpleDateFormat per call avoids sharing one between threads.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(param.getStartTime().toCalendar().getTime());
        checkUserAndDevice(umid, listener, (device, qvUser) -> api.getLineRes(device, day, new QvCFileFilter(), result -> {
            // A failed result passes only its code on, with no media.
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvMediaFile> files = new ArrayList<>();
            // A successful result with a null list gives an empty file list, not an error.
            if (result.getResult() != null) {
                for (QvCLineInfo info : result.getResult()) {
                    QvMediaFile file = mediaFile(info.getResId(), info.getStartTime(), info.getEndTime());
                    // Each file takes the channel of the search param, not one from the recording.
                    file.setChNo(param.getChNo());
                    file.setRecordType(info.getRecordType());
                    files.add(file);
                }
            }
            // The uid and param are echoed back. QvCloudPlayerCore reads this uid to look up
            // addresses for files with none.
            QvSearchMedia searchMedia = new QvSearchMedia();
            searchMedia.setUid(umid);
            searchMedia.setSearchParam(param);
            searchMedia.setFileList(files);
            listener.onResult(new QvResult<>(searchMedia));
        }));
    }

    /**
     * Fills in the download address and path of the given files.
     */
    public void getFileRes(String umid, List<QvMediaFile> files, SimpleLoadListener listener) {
        // The given files are changed in place, and the listener gets only a code.
        checkUserAndDevice(umid, listener, (device, qvUser) -> api.getFileRes(device, getResIds(files), result -> {
            if (!result.retSuccess()) {
                listener.onResult(result.getCode());
                return;
            }
            if (result.getResult() != null) {
                for (QvCFileInfo info : result.getResult()) {
                    for (QvMediaFile file : files) {
                        // Every result is compared with every file by resource id, so n results
                        // against m files take n×m checks. A file with no match keeps its old
                        // address. All files sharing an id are filled.
                        if (info.getResId() != null && info.getResId().equals(file.getCloudResId())) {
                            file.setUrl(info.getUrl());
                            file.setCloudSubPath(info.getSubPath());
                            file.setFileSize(info.getFileSize());
                        }
                    }
                }
            }
            // 0 is reported even when the list is null or nothing matched.
            listener.onResult(0);
        }));
    }

    /**
     * The recorded files with these resource ids (such as an alarm's clip).
     */
    public void getFileResFormId(String umid, List<String> resIds, LoadListener<List<QvMediaFile>> listener) {
        // Unlike getFileRes, this builds new file objects that already carry address, sub path and
        // size.
        checkUserAndDevice(umid, listener, (device, qvUser) -> api.getFileResFromId(device, resIds, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvMediaFile> files = new ArrayList<>();
            if (result.getResult() != null) {
                for (QvCFileInfo info : result.getResult()) {
                    QvMediaFile file = mediaFile(info.getResId(), info.getStartTime(), info.getEndTime());
                    file.setUrl(info.getUrl());
                    file.setCloudSubPath(info.getSubPath());
                    file.setFileSize(info.getFileSize());
                    files.add(file);
                }
            }
            listener.onResult(new QvResult<>(files));
        }));
    }

    public void deleteFileRes(List<QvMediaFile> files, SimpleLoadListener listener) {
        // Only the resource ids are sent; a file without one adds a null to the list.
        checkUser(listener, qvUser -> api.deleteFileRes(getResIds(files), listener));
    }

    /**
     * A cloud recording as a video file. The cloud sends no file name, so it is named
     * "cloud_<start, yyyy-MM-dd-HH-mm-ss>_<resId>", the form the playback list reads its time from.
     */
    private static QvMediaFile mediaFile(String resId, long start, long end) {
        QvMediaFile file = new QvMediaFile();
        file.setMediaType((short) QvMediaFile.MEDIA_TYPE_MEDIA);
        // start is in epoch milliseconds, formatted in the default time zone. A recording starting
        // at 08:05:09 with resId r1 is named cloud_YYYY-MM-DD-08-05-09_r1.
        file.setFileName("cloud_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH).format(new Date(start)) + "_" + resId);
        file.setCloudResId(resId);
        // The same millisecond values are kept as QvDateTime. QvCloudPlayerCore reads them back
        // with parseTime to find files and time their playback.
        file.setStartTime(new QvDateTime(start));
        file.setEndTime(new QvDateTime(end));
        return file;
    }

    private static List<String> getResIds(List<QvMediaFile> files) {
        List<String> resIds = new ArrayList<>(files.size());
        for (QvMediaFile file : files) {
            resIds.add(file.getCloudResId());
        }
        return resIds;
    }
}
