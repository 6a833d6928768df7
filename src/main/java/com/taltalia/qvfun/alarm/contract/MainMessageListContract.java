/*
 * Defines the MVP contract for the alarm message list. Presenter methods take user actions such as
 * paging, deleting, looking up a record or saving an image. Model methods do the same work with
 * explicit data and report back through LoadListener, OnGetMessageListener or an Observable. View
 * methods receive the outcomes. MsgFilter carries the active filter into both list loading and
 * delete-all.
 */
package com.taltalia.qvfun.alarm.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import io.reactivex.Observable;

import java.util.List;

public interface MainMessageListContract {

    interface View extends IView {
        void startPlayBackActivity(Intent intent);

        void showQueryRecordSuccess(String deviceId,int channelIndex, QvSearchMedia record);

        /**
         * Same callback as showQueryRecordSuccess, with the alarm time passed alongside the search
         * result.
         */
        void showQueryRecordSuccessEx(String deviceId,int channelIndex, QvSearchMedia record,String alarmTime);

        void stopRefresh();

        void showMessageView(QvAlarmMsg msg);

        void refreshAlarmType(boolean isChecked,int pos);

        void changeMode(Mode mode);

        void showHint(boolean show);

        void showSaveFileResult(boolean success);
    }

    interface Model extends IModel {
        /**
         * Pages by startId and pageNo under msgFilter, and results arrive asynchronously through
         * listener rather than as a return value.
         */
        void getMessageList(String startId, int pageNo, MsgFilter msgFilter, LoadListener<QvAlarmMsg> listener);

        void deleteMessage(String msgId, OnGetMessageListener listener);

        void readMessage(List<QvAlarmMsgItem> checkedMsgList, OnGetMessageListener listener);

        void deleteMessages(List<QvAlarmMsgItem> checkedMsgList, OnGetMessageListener listener);

        /**
         * Deletes by filter rather than by message ids, so the MsgFilter passed in sets the scope
         * of the deletion.
         */
        void deleteAllMessage(MsgFilter filter, OnGetMessageListener listener);

        void queryAlarmRecord(Device device,QvSearchParam param, LoadListener<QvSearchMedia> listener);

        void getRecordList(Device device,QvSearchParam param, LoadListener<QvSearchMedia> listener);

        void queryCloudRecord(Device device, QvAlarmMsgItem data, QvSearchParam param, LoadListener<QvSearchMedia> listener);

        /**
         * Unlike the other model calls, this returns an Observable emitting a Boolean instead of
         * taking a listener.
         */
        Observable<Boolean> saveFiles(List<String> paths);

    }

    interface Presenter extends IPresenter {

        void getMessageList(boolean needShowLoading, MsgFilter msgFilter);

        void deleteMessage(final String msgId);

        void deleteMessages(List<QvAlarmMsgItem> checkedMsgList);

        void deleteAllMessage(MsgFilter filter);

        /**
         * Takes only a list position, so the item is resolved from state the presenter holds.
         */
        void queryAlarmRecord(int position);

        void saveImage(Bitmap bitmap, QvAlarmMsgItem data);

        void getAllDeviceAlarmType(List<AlarmMessage> alarmMessageList, List<Device> allDeviceList);

        void changeMode();
    }

   /**
    * Shared callback for read, delete, delete-many and delete-all, each of which hands back a
    * QvAlarmMsg.
    */
   interface OnGetMessageListener {
        void onReceive(QvAlarmMsg msg);
    }

    interface OnGetRecordListener {
        void onReceive(QvSearchMedia searchMedia);
    }
}
