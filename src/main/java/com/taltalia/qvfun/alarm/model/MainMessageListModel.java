/*
 * Backs the alarm message screen by keeping one cached QvAlarmMsg (mQvAlarmMsg). The open SDK's
 * pages are merged into it, server deletes and read-state changes are mirrored in it, and every
 * OnGetMessageListener callback receives it back. getMessageList replaces or extends the cached
 * list and renumbers the date sections. The delete methods remove entries in place, and
 * readMessage updates item states. The recording queries turn one message into a QvSearchMedia
 * from the device or from cloud storage. saveFiles copies local files into the media store on the
 * RxJava I/O scheduler.
 */
package com.taltalia.qvfun.alarm.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.cloud.storage.QvCSHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.alarm.contract.MainMessageListContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvMediaStoreUtil;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainMessageListModel extends BaseModel implements MainMessageListContract.Model {

    /**
     * Created once and never replaced, so every callback hands out this same object and its list
     * is edited in place by the fetch and delete methods.
     */
    private QvAlarmMsg mQvAlarmMsg = new QvAlarmMsg();

    @Override
    public void getMessageList(String startId, final int pageNo, MsgFilter filter, final LoadListener<QvAlarmMsg> listener) {
        // The fetch runs only after the accept-task check; a nonzero code goes to the listener as
        // a result with no data.
        AlarmHelper.getInstance().checkAcceptTask(code -> {
            if (code != 0) {
                listener.onResult(new QvResult<>(code));
                return;
            }
            // Page size is fixed at 15; when an entrance id is present the device id is sent as an
            // empty string.
            QvOpenSDK.getInstance().getAlarmList(startId, pageNo, 15,
                    filter.getEntranceId() == null ? filter.getFilteredDevId() : "",
                    filter.getFilteredUserHouseId(),
                    filter.getEntranceId(),
                    filter.getFilteredEvent(),
                    filter.getFilteredDate(),
                    result -> {
                        if (result.getCode() == 0) {
                            QvAlarmMsg qvAlarmMsg = result.getResult();
                            mQvAlarmMsg.setMaxId(qvAlarmMsg.getMaxId());
                            mQvAlarmMsg.setTotalCnt(qvAlarmMsg.getTotalCnt());
                            mQvAlarmMsg.setUnreadCnt(qvAlarmMsg.getUnreadCnt());
                            // A startId of "0" marks a first page and resets the cache to this
                            // page; any other startId appends, so pages must arrive in order or
                            // items are duplicated.
                            if (startId.equals("0")) {
                                mQvAlarmMsg.getList().clear();
                                mQvAlarmMsg.setList(qvAlarmMsg.getList());
                            } else {
                                mQvAlarmMsg.getList().addAll(qvAlarmMsg.getList());
                            }
                            // Group messages into sections by the date part of their time
                            Map<String, Integer> dateMap = new HashMap<>();
                            // Sections are renumbered over the whole cached list after every page,
                            // starting at 1 in order of first appearance; times on days A, A, B, A
                            // get sections 1, 1, 2, 1.
                            int section = 1;
                            for (QvAlarmMsgItem item : mQvAlarmMsg.getList()) {
                                // The key is the text before the first space; a time with no space
                                // uses the whole string.
                                String key = item.getTime().split(" ")[0];
                                if (!dateMap.containsKey(key)) {
                                    item.setSection(section);
                                    dateMap.put(key, section);
                                    section++;
                                } else {
                                    item.setSection(dateMap.get(key));
                                }
                            }
                            // The listener gets the whole cache, not just the page that was
                            // fetched.
                            listener.onResult(new QvResult<>(mQvAlarmMsg));
                        } else {
                            listener.onResult(result);
                        }
                    });
        });
    }

    @Override
    public void queryAlarmRecord(Device device, QvSearchParam searchParam, final LoadListener<QvSearchMedia> listener) {
        LogUtil.i("getRecordList: " + searchParam.toString());
        // A successful result's file list is edited in place before the listener sees it; failures
        // pass through unchanged.
        QvDeviceSDK.getInstance().getAlarmRecord(device.getCid(), searchParam, result -> {
            if (result.retSuccess()) {
                List<QvMediaFile> mediaFileList = result.getResult().getFileList();
                boolean isHasVideo = false;
                boolean isHasPicture = false;
                for (QvMediaFile mediaFile : mediaFileList) {
                    // Media type 1 counts as video and 2 as picture; any other type sets neither
                    // flag.
                    switch (mediaFile.getMediaType()) {
                        case 1:
                            isHasVideo = true;
                            break;
                        case 2:
                            isHasPicture = true;
                            break;
                    }
                }
                LogUtil.i("alarm file have video: " + isHasVideo + " ,have picture: " + isHasPicture);
                // When both kinds exist, only the videos are kept
                if (isHasPicture && isHasVideo) {
                    LogUtil.i("remove picture");
                    // An explicit iterator is needed because removing inside a for-each loop would
                    // throw ConcurrentModificationException.
                    Iterator<QvMediaFile> iterator = mediaFileList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getMediaType() == 2) {
                            iterator.remove();
                        }
                    }
                }
            }
            listener.onResult(result);
        });
    }

    @Override
    public void queryCloudRecord(Device device, QvAlarmMsgItem alarmMsgItem, QvSearchParam searchParam, final LoadListener<QvSearchMedia> listener) {
        // With no resource url there is nothing to ask cloud storage for, so a success with an
        // empty file list is returned at once rather than an error.
        if (TextUtils.isEmpty(alarmMsgItem.getResUrl())) {
            QvSearchMedia searchMedia = new QvSearchMedia();
            searchMedia.setUid(device.getCid());
            searchMedia.setFileList(Collections.emptyList());
            listener.onResult(new QvResult<>(searchMedia));
            return;
        }
        // The cloud resource id is derived from the message's url and sent as a one-element list
        // under the message's device id, while the returned uid is the device's cid.
        QvCloudStorageSDK.getInstance().getFileResFormId(alarmMsgItem.getDevId()
                , Collections.singletonList(QvCSHelper.getInstance().getCloudResId(alarmMsgItem.getResUrl()))
                , result -> {
                    if (result.retSuccess()) {
                        QvSearchMedia searchMedia = new QvSearchMedia();
                        searchMedia.setUid(device.getCid());
                        searchMedia.setFileList(result.getResult());
                        listener.onResult(new QvResult<>(searchMedia));
                    } else {
                        // On failure only the code is kept; the file list from the SDK is dropped.
                        listener.onResult(new QvResult<>(result.getCode()));
                    }
                });
    }

    @Override
    public void getRecordList(Device device, QvSearchParam searchParam, final LoadListener<QvSearchMedia> listener) {
        LogUtil.i("getRecordList: " + searchParam.toString());
        // Unlike queryAlarmRecord, the SDK result goes straight to the listener with no filtering.
        QvDeviceSDK.getInstance().getRecord(device.getCid(), searchParam, listener);
    }

    @Override
    public void deleteMessage(String id, MainMessageListContract.OnGetMessageListener listener) {
        // Local only, with no server call: the first item with a matching id is removed. If the
        // list is null, the listener is never called.
        List<QvAlarmMsgItem> list = mQvAlarmMsg.getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(id)) {
                    list.remove(i);
                    break;
                }
            }
            listener.onReceive(mQvAlarmMsg);
        }
    }

    @Override
    public void deleteAllMessage(MsgFilter filter, MainMessageListContract.OnGetMessageListener listener) {
        // The filter goes in the request's device, event and day, and its house and entrance go in
        // the request's own filter as getMessageList sends them (the entrance as the channel), so
        // only what the list shows is deleted. No account or message id.
        AlarmListFilter listFilter = new AlarmListFilter();
        listFilter.setUserhouseid(filter.getFilteredUserHouseId());
        if (!TextUtils.isEmpty(filter.getEntranceId())) {
            listFilter.setChno(new AlarmListFilter.Chno(filter.getEntranceId()));
        }
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setDevId(filter.getEntranceId() == null ? filter.getFilteredDevId() : "");
        content.setEvent(filter.getFilteredEvent());
        content.setTime(filter.getFilteredDate());
        content.setFilter(listFilter);
        // Success clears the whole cache because every message matching the filter is gone; on
        // failure the cache is kept, and the listener fires either way so the screen can refresh.
        QvOpenSDK.getInstance().deleteAllAlarmRecord(content, code -> {
                    if (code == 0) {
                        mQvAlarmMsg.getList().clear();
                    } else {
                        LogUtil.i("delete all msg fail");
                    }
                    listener.onReceive(mQvAlarmMsg);
                });
    }

    @Override
    public void deleteMessages(final List<QvAlarmMsgItem> list, MainMessageListContract.OnGetMessageListener listener) {
        final List<QvAlarmMsgItem> subList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Indexes 0 through 150 are copied, so at most 151 items go in one request; with 200
            // selected, 151 are sent and the other 49 stay.
            if (i > 150) {
                break;
            }
            subList.add(list.get(i));
        }
        QvOpenSDK.getInstance().deleteAlarmRecordEx(subList, code -> {
            if (code == 0) {
                // Only items that were actually sent are removed, each by its first matching id,
                // and only after the server reports success.
                List<QvAlarmMsgItem> tempList = mQvAlarmMsg.getList();
                if (tempList != null) {
                    for (int j = 0; j < subList.size(); j++) {
                        String id = subList.get(j).getId();
                        for (int i = 0; i < tempList.size(); i++) {
                            if (tempList.get(i).getId().equals(id)) {
                                tempList.remove(i);
                                break;
                            }
                        }
                    }
                }
            } else {
                LogUtil.i("delete msg fail");
            }
            // Called on success and failure alike, so the caller always gets the current cache.
            listener.onReceive(mQvAlarmMsg);
        });
    }

    @Override
    public void readMessage(List<QvAlarmMsgItem> list, MainMessageListContract.OnGetMessageListener listener) {
        List<AlarmSetRecordStateReqContent.Record> qingRecordList = new ArrayList<>(list.size());
        List<AlarmSetRecordStateReqContent.Record> basicRecordList = new ArrayList<>(list.size());
        for (QvAlarmMsgItem item : list) {
            // Items whose getNumValue(state, 2) is 0 are sent with state 1, all others with state
            // 11, as two separate requests.
            if (QvDataUtil.getNumValue(item.getMsgState(), 2) == 0) {
                qingRecordList.add(new AlarmSetRecordStateReqContent.Record(SDKUtil.checkUidNeedSplit(item.getDevId()), item.getAlarmId(), item.getCloudType()));
            } else {
                basicRecordList.add(new AlarmSetRecordStateReqContent.Record(SDKUtil.checkUidNeedSplit(item.getDevId()), item.getAlarmId(), item.getCloudType()));
            }
        }
        // This first request is sent even when qingRecordList is empty; the second runs only if
        // this one returns 0 and basic records exist.
        QvOpenSDK.getInstance().setAlarmRecordState(1, qingRecordList, code -> {
            if (code == 0) {
                if (basicRecordList.size() <= 0) {
                    for (QvAlarmMsgItem item : list) {
                        // With no basic records, every item's state becomes exactly 1.
                        item.setMsgState(1);
                    }
                    listener.onReceive(mQvAlarmMsg);
                } else {
                    QvOpenSDK.getInstance().setAlarmRecordState(11, basicRecordList, code1 -> {
                        if (code1 == 0) {
                            for (QvAlarmMsgItem item : list) {
                                // setNumValue is applied to every item in the list, including the
                                // first group, and only when both requests succeeded; if the
                                // second fails, no item's state changes.
                                item.setMsgState(QvDataUtil.setNumValue(item.getMsgState(), 1, 1));
                            }
                        }
                        listener.onReceive(mQvAlarmMsg);
                    });
                }
            } else {
                // A failed first request leaves every state as it was and skips the second
                // request.
                listener.onReceive(mQvAlarmMsg);
            }
        });
    }

    @Override
    public Observable<Boolean> saveFiles(List<String> pathList) {
        // Every path is tried even after a failure, and one value is emitted: true only if each
        // save succeeded, and true for an empty list.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            boolean isSuccess = true;
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i));
                if (!QvMediaStoreUtil.SaveFile(QvBaseApp.getInstance(), file)) {
                    isSuccess = false;
                }
            }
            emitter.onNext(isSuccess);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
