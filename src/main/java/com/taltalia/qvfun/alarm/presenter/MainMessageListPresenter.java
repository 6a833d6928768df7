/*
 * Drives the alarm message screen: it pages alarm messages from the model into the view, handles
 * save, delete and mark-read actions, builds the list of alarm types offered in the filter, and
 * finds the recording that belongs to a tapped alarm. Shared state ties these together:
 * getMessageList stores the filter and the latest page in mMsgFilter and mMessage, and
 * queryAlarmRecord and the alarm-type methods read them later, so a list must have been requested
 * first. Recording lookup runs through queryAlarmRecord, which picks a channel and time window and
 * then chains queryDeviceRecord and queryCloudRecord as fallbacks for each other, or uses
 * queryDeviceRecordEx for IoT devices. Model calls report back through callback lambdas, most of
 * which return early once the view has detached.
 */
package com.taltalia.qvfun.alarm.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.alarm.contract.MainMessageListContract;
import com.taltalia.qvfun.alarm.model.MainMessageListModel;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainMessageListPresenter extends BasePresenter<MainMessageListContract.Model, MainMessageListContract.View>
        implements MainMessageListContract.Presenter{
    /**
     * Either Edit or Normal; changeMode() flips it and pushes the new value to the view, and any
     * delete that empties the list forces it back to Normal.
     */
    private Mode mMode = Mode.Normal;

    /**
     * Last filter passed to getMessageList; reused when a delete reloads the list and read by the
     * alarm-type methods, which dereference it directly, so getMessageList must have run first.
     */
    private MsgFilter mMsgFilter;
    /**
     * Paging cursor sent with each request: "0" with page 0 means the first page; after each
     * successful load it takes the response's max id while mPage counts up, so two successful
     * loads after a refresh leave mPage at 2.
     */
    private String mMaxId = "0";
    private int mPage = 0;
    /**
     * Both arrays are built once in the constructor. alarmMessages is indexed by TYPE_RING_ALERT
     * through TYPE_UNLOCK_FAIL_ALARM (14 entries, indices 0 to 13); zoneAlarms holds the six
     * entries added together when zone alarms are supported.
     */
    private final AlarmMessage[] alarmMessages,zoneAlarms;
    /**
     * Most recent successful page; queryAlarmRecord resolves list positions against its item list.
     */
    private QvAlarmMsg mMessage;
    private Context mContext;

    private static final int TYPE_RING_ALERT = 0;//振铃提醒
    private static final int TYPE_MOTION_DETECTION = 1;//移动侦测
    private static final int TYPE_CRY_DETECTION = 2;//哭声侦测
    private static final int TYPE_HUMANOID_DETECTION = 3;//人形侦测
    private static final int TYPE_INDOOR_CALL = 4;//室内呼叫
    private static final int TYPE_PIR = 5;//Pir
    private static final int TYPE_LOW_POWER = 6;//低电量报警
    private static final int TYPE_TAMPER_ALARMS = 7;//拆除报警
    private static final int TYPE_DEVICE_RESET_ALARM = 8;//设备重启报警
    private static final int TYPE_SMD_VEHC_ALARM = 9;//车辆报警
    private static final int TYPE_SMD_PEDS_ALARM = 10;//人形报警
    private static final int TYPE_UNLOCK_ALARM = 11;//开锁报警
    private static final int TYPE_F1_ALARM = 12;//F1按钮告警
    private static final int TYPE_UNLOCK_FAIL_ALARM = 13;//开锁失败告警
    /**
     * Index 14 lies past the end of alarmMessages; it is only a flag slot in the isFind array of
     * findSupportAlarmType, whose size is this value plus one.
     */
    private static final int TYPE_ZONE_ALARMS= 14;//防区报警
    @Override
    public void changeMode() {
        // Normal becomes Edit, and any other mode becomes Normal.
        changeMode(mMode == Mode.Normal ? Mode.Edit : Mode.Normal);
    }

    private void changeMode(Mode mode){
        mMode = mode;
        getV().changeMode(mode);
    }

    public MainMessageListPresenter(Context context, MainMessageListModel model, MainMessageListContract.View view) {
        super(model, view);
        mContext = context;
        // Each entry pairs an event code, held as a string that setCurrentMsgType parses for
        // sorting, with its display name.
        AlarmMessage ringAlert = new AlarmMessage(String.valueOf(19),getString(R.string.key_ring_alert));
        AlarmMessage motionDetection = new AlarmMessage(String.valueOf(2),getString(R.string.key_motion_detection));
        AlarmMessage cryDetection = new AlarmMessage(String.valueOf(21),getString(R.string.key_cry_detection));
        AlarmMessage humanoidDetection = new AlarmMessage(String.valueOf(23),getString(R.string.key_humanoid_detection));
        AlarmMessage indoorCall = new AlarmMessage(String.valueOf(38),getString(R.string.key_indoor_call));
        AlarmMessage humanBodyInduction = new AlarmMessage(String.valueOf(6),getString(R.string.key_human_body_induction));
        AlarmMessage lowPower = new AlarmMessage(String.valueOf(48),getString(R.string.key_low_power));
        AlarmMessage tamper = new AlarmMessage(String.valueOf(18),getString(R.string.key_tamper));
        AlarmMessage deviceReset = new AlarmMessage(String.valueOf(53),getString(R.string.key_device_reset));
        AlarmMessage smdVehicle = new AlarmMessage(String.valueOf(52),getString(R.string.key_smd_vehc));
        AlarmMessage smdPeds = new AlarmMessage(String.valueOf(51),getString(R.string.key_smd_peds));
        AlarmMessage unlockAlarm = new AlarmMessage(String.valueOf(63),getString(R.string.key_unlock_alarm));
        AlarmMessage f1Alarm = new AlarmMessage(String.valueOf(62),getString(R.string.key_f1_alarm));
        AlarmMessage unlockFailAlarm = new AlarmMessage(String.valueOf(71),getString(R.string.key_unlock_fail_alarm));

        // 下标与 TYPE_* 常量一一对应
        alarmMessages = new AlarmMessage[]{
                ringAlert,
                motionDetection,
                cryDetection,
                humanoidDetection,
                indoorCall,
                humanBodyInduction,//人体感应
                lowPower,//低电量报警
                tamper,//防拆报警
                deviceReset,//设备重启报警
                smdVehicle,//车辆侦测报警
                smdPeds,//人形侦测报警
                unlockAlarm,//开锁报警
                f1Alarm,//F1报警
                unlockFailAlarm//开锁失败报警
        };
        // Same code and name as humanBodyInduction; addZoneAlarm skips this first entry when the
        // Pir entry is already in the list, so code 6 is not offered twice.
        AlarmMessage human = new AlarmMessage(String.valueOf(6),getString(R.string.key_human_body_induction));
        AlarmMessage doorMag = new AlarmMessage(String.valueOf(16),getString(R.string.key_door_mangentic));
        AlarmMessage gas = new AlarmMessage(String.valueOf(34),getString(R.string.key_gas));
        AlarmMessage smoke = new AlarmMessage(String.valueOf(35),getString(R.string.key_smoke));
        AlarmMessage water = new AlarmMessage(String.valueOf(36),getString(R.string.key_water));
        AlarmMessage custom = new AlarmMessage(String.valueOf(37),getString(R.string.key_custom));
        zoneAlarms= new AlarmMessage[]{
                human,
                doorMag,
                gas,
                smoke,
                water,
                custom};
    }

    /***
     * 查询告警消息列表
     * */
    @Override
    public void getMessageList(boolean isRefresh,MsgFilter msgFilter){
        // Loading is shown before the call and hidden in the callback for every result code, but
        // the callback returns before hiding it if the view has detached.
        getV().showLoading();
        mMsgFilter = msgFilter;
        // A refresh restarts paging; otherwise the stored cursor continues from the last
        // successful page.
        if (isRefresh){
            mMaxId = "0";
            mPage = 0;
        }
        getM().getMessageList(mMaxId,mPage, mMsgFilter, result -> {
            if (!isViewAttached()) return;
            switch (result.getCode()) {
                case 0:
                    mMessage = result.getResult();
                    // Only a success advances the cursor, so a failed load can be retried with the
                    // same max id and page.
                    mMaxId = mMessage.getMaxId();
                    mPage++;
                    //列表为空时显示无消息提示
                    getV().showHint(mMessage.getList().size() <= 0);
                    break;
                // These two codes show the empty hint with no error toast; every other failure
                // also shows a toast.
                case -10014:
                case -10005:
                    getV().showHint(true);
                    break;
                default:
                    getV().showHint(true);
                    getV().showMessage(R.string.key_get_alarm_info);
                    break;
            }
            getV().hideLoading();
            getV().stopRefresh();
            // On failure mMessage is not replaced, so the view gets the last successful page
            // again, or null if none has loaded yet.
            getV().showMessageView(mMessage);
        });
    }

    @Override
    public void saveImage(Bitmap bmp, QvAlarmMsgItem info) {

        // Files are named after the entrance id when the item has one, else after the device id.
        String uid = info.getDevId();
        if (!TextUtils.isEmpty(info.getEntranceId())){
            uid = info.getEntranceId();
        }
        String talk_filename = DeviceHelper.getFileName(System.currentTimeMillis(), null, uid, null, true) + ".jpg";
        LogUtil.i("file name:" + talk_filename);

        getV().showLoading();
        // The save finishes before the call returns, so the loading indicator covers the whole
        // write; the attach check afterwards guards only the view calls.
        boolean isSuccess = ImageUtil.saveBitmap(bmp, SDKVariates.ALBUM_PATH, talk_filename);

        if (isViewAttached()) {
            getV().hideLoading();
                getV().showSaveFileResult(isSuccess);
        }
    }
    @Override
    public void deleteMessages(List<QvAlarmMsgItem> list){
        getV().showLoading();
        // A null or empty remaining list means the last item went: edit mode is left and the list
        // reloads from the first page with the stored filter; otherwise the returned remainder is
        // shown directly.
        getM().deleteMessages(list, result -> {
            if (result.getList() == null || result.getList().size() == 0){
                changeMode(Mode.Normal);
                getMessageList(true, mMsgFilter);
            }else {
                getV().showMessageView(result);
            }
            getV().hideLoading();
        });
    }
    @Override
    public void queryAlarmRecord(int position) {
        // These three guards keep get(position) inside the last loaded page; each one only logs
        // and returns.
        if (position < 0) {
            LogUtil.i("position < 0 filter");
            return;
        }
        if (mMessage.getList() == null) {
            LogUtil.i("queryAlarmRecord return");
            return;
        }
        if (position >= mMessage.getList().size()) {
            LogUtil.i("position >= mMessage.getList().size() filter");
            return;
        }
        QvAlarmMsgItem message =  mMessage.getList().get(position);
        int msg_state = message.getMsgState();
        // read_state doubles as the third QvSearchParam argument below; read_index selects which
        // part of msg_state is tested.
        int read_state = 1;
        int read_index = 1;
        // When getNumValue returns 1 for that index the item counts as read and nothing is sent;
        // otherwise a one-item list goes to readMessage and the view is redrawn from its result.
        // This runs before the event filters, so items whose events open no recording are still
        // marked read.
        if (QvDataUtil.getNumValue(msg_state, read_index) == 1) {
            LogUtil.i("ready to read alarm msg");
        }else {
            List<QvAlarmMsgItem> readList = new ArrayList<>();
            readList.add(message);
            getM().readMessage(readList, result -> getV().showMessageView(result));
        }
        // Looked up by entrance id first, then device id; the result may be null, which the checks
        // below report.
        Device device = DeviceList.getDeviceEntranceFirst(message.getEntranceId(), message.getDevId());
        // These codes match the f1Alarm, unlockAlarm, unlockFailAlarm, tamper and lowPower entries
        // built in the constructor; such alarms open no recording. The event check comes before
        // the device checks, so no missing-device toast appears for them.
        if (message.getEvent() == 62 || // F1
                message.getEvent() == 63 || // 开锁
                message.getEvent() == 71 ||
                message.getEvent() == 18 ||
                message.getEvent() == 48) {
            LogUtil.i("alarm F1, low power or alarm unlock filter");
            LogUtil.i("alarm tamper filter");
            return;
        } else if (device == null) {
            getV().showMessage(mContext.getString(R.string.key_ret_no_device));
            LogUtil.i("device == null");
            return;
        } else if (!device.getDeviceAbility().isSupportPlayback()) {
            LogUtil.i("no ability");
            return;
        } else if (!device.getDevicePermissionInfo().allowPlayback()) {
            LogUtil.i("no permission");
            return;
        } else if (DeviceList.mList == null) {
            LogUtil.i("DeviceList.mList == null");
            return;
        }

        // Resolves the channel number from the device, the message source and its channel; for IoT
        // devices queryDeviceRecordEx raises values below 1 to 1.
        int entranceId = AlarmHelper.getInstance().getChannelNum(device, message.getSource(), message.getChNum());

        // IoT devices search the whole day and match the alarm time locally, and show loading
        // themselves.
        if (device.getDeviceModel() == Device.DEVICE_MODEL_IOT) {
            queryDeviceRecordEx(device, message, entranceId);
            return;
        }

        getV().showLoading();

        // Start and end both begin at the alarm instant. parseTime gives milliseconds, so for VSU
        // devices the window widens by 5000 ms each way: an alarm at 12:00:00 searches 11:59:55 to
        // 12:00:05.
        QvDateTime startTime = new QvDateTime(message.getTime());
        QvDateTime endTime = new QvDateTime(message.getTime());
        if (device.getDeviceModel() == Device.DEVICE_MODEL_VSU) {
            startTime = new QvDateTime(startTime.parseTime() - 5000);
            endTime = new QvDateTime(endTime.parseTime() + 5000);
        }

        // The first argument is 1000 when the device can search while recording and 1 otherwise;
        // read_state (1) is passed third.
        QvSearchParam searchParam = new QvSearchParam(
                device.getDeviceAbility().isSupportRecordMeanwhileSearch() ? 1000 : 1,
                255,
                read_state,
                entranceId,
                startTime,
                endTime
        );

        searchParam.setAlarmInfo(message);

        // Cloud is tried first only when the device supports cloud storage and is offline or has
        // local storage disabled; otherwise the device is tried first. Both start with isTryOther
        // false, so the first source may hand over to the other once.
        if (device.getDeviceAbility().isSupportCloudStorage()) {
            // 如果设备离线，或者本地存储不可用直接去查云录像
            if (!device.isOnline() || !device.isLocalStorageEnable()) {
                queryCloudRecord(device, message, searchParam, entranceId, false);
                return;
            }
        }
        queryDeviceRecord(device, message, searchParam, entranceId, false);
    }

    @Override
    public void deleteMessage(String msgId) {
        getM().deleteMessage(msgId,  result -> {
            if (result.getList() == null || result.getList().size() == 0){
                changeMode(Mode.Normal);
                getMessageList(true, mMsgFilter);
            }else {
                getV().showMessageView(result);
            }
        });
    }
    @Override
    public void deleteAllMessage(MsgFilter msgFilter){
        getV().showLoading();
        getM().deleteAllMessage(msgFilter,  message -> {
            changeMode(Mode.Normal);
            getV().showMessageView(message);
            getV().hideLoading();
        });
    }
    /***
     * 过滤所有设备下列表的时候加载所有类型
     *
     * */
    @Override
    public void getAllDeviceAlarmType(List<AlarmMessage> alarmMessageList, List<Device> deviceList) {
        // The entrance id filter wins over the device cid filter. A match narrows the type list to
        // that one device and returns; if neither filter is set, or no device in deviceList
        // matches, control falls through and the list is built from all devices.
        if (!TextUtils.isEmpty(mMsgFilter.getEntranceId())){
            LogUtil.i("getAlarmType: "+mMsgFilter.getEntranceId());
            for (Device device : deviceList){
                if (mMsgFilter.getEntranceId().equals(device.getEntranceDeviceId())){
                    getAlarmType(alarmMessageList,device);
                    return;
                }
            }
        }else if (!TextUtils.isEmpty(mMsgFilter.getFilterDeviceCid())){
            LogUtil.i("getAlarmType: "+mMsgFilter.getFilterDeviceCid());
            for (Device device : deviceList){
                if (mMsgFilter.getFilterDeviceCid().equals(device.getCid())){
                    getAlarmType(alarmMessageList,device);
                    return;
                }
            }
        }
        // The list is rebuilt in place: cleared, given the all-events entry, filled with the types
        // any device supports, then sorted and the current selection reported.
        alarmMessageList.clear();
        addAllEvent(alarmMessageList);
        findSupportAlarmType(alarmMessageList,deviceList);
        setCurrentMsgType(alarmMessageList);
    }

    /***
     * 过滤单一设备下列表的时候加载所有类型
     *
     * */
    private void getAlarmType(List<AlarmMessage> alarmTypeList, Device device) {
        alarmTypeList.clear();
        addAllEvent(alarmTypeList);
        // Wrapping the device in a singleton list lets it share findSupportAlarmType with the
        // all-devices path.
        findSupportAlarmType(alarmTypeList, Collections.singletonList(device));
        setCurrentMsgType(alarmTypeList);
    }

    /***
     * 添加防区报警类型，已添加 Pir 时跳过同类型的人体感应
     *
     * */
    private void addZoneAlarm(List<AlarmMessage> list,boolean isSupportZone){
        // isSupportZone carries isFind[TYPE_PIR]; when it is true index 0, which repeats the Pir
        // entry's code 6, is skipped, so five entries are added instead of six.
        for (int i = 0 ;i<zoneAlarms.length;i++){
            if (i == 0 && isSupportZone) continue;
            list.add(this.zoneAlarms[i]);
        }
    }

    private void setCurrentMsgType(List<AlarmMessage> list) {
        try {
            // Sorts ascending by numeric event code, so the all-events entry with "-1" comes
            // first. A code that fails to parse throws out of the sort; the exception is logged
            // and the list is still reported, possibly unsorted.
            Collections.sort(list, (o1, o2) -> Integer.parseInt(o1.getAlarmEventType()) - Integer.parseInt(o2.getAlarmEventType()));
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        // Finds the first entry whose AlarmEvent equals the filter's event. isAllEvent ends true
        // only when a match exists, so the view gets false with the match index, or true with -1
        // when nothing matches.
        int index = -1;
        boolean isAllEvent = false;
        for (int i = 0; i < list.size(); i++) {
            if (mMsgFilter.getFilteredEvent().equals(list.get(i).AlarmEvent)) {
                index = i;
                isAllEvent = true;
                break;
            } else {
                isAllEvent = false;
            }
        }
        getV().refreshAlarmType(!isAllEvent, index);
    }

    /***
     * 根据设备能力收集所支持的告警类型
     *
     * */
    private void findSupportAlarmType(List<AlarmMessage> list, List<Device> devs) {
        // One flag per TYPE_* index, 15 in all; slot TYPE_ZONE_ALARMS has no alarmMessages entry.
        int alarmTypeCount = TYPE_ZONE_ALARMS + 1;
        boolean[] isFind = new boolean[alarmTypeCount];
        for (Device device : devs) {
            // VSU devices add no types.
            if (device.getDeviceModel() == Device.DEVICE_MODEL_VSU) {
                continue;
            }
            DeviceAbility ability = device.getDeviceAbility();
            // A type counts as supported if the device's own ability says so or its attachment
            // info reports the given sub-channel ability number; flags set by an earlier device
            // stay set.
            checkAlarmType(isFind,TYPE_RING_ALERT, ability.isSupportCall() || getSubChannelAbilitySupportState(device, 21));
            checkAlarmType(isFind,TYPE_MOTION_DETECTION, ability.isSupportMotion() || getSubChannelAbilitySupportState(device, 8));
            checkAlarmType(isFind,TYPE_CRY_DETECTION, ability.isSupportCryDetection() || getSubChannelAbilitySupportState(device, 30));
            checkAlarmType(isFind,TYPE_HUMANOID_DETECTION,ability.isSupportHumanDetection() || getSubChannelAbilitySupportState(device, 31));
            checkAlarmType(isFind,TYPE_INDOOR_CALL,ability.isSupportIndoorTalk() || getSubChannelAbilitySupportState(device, 46));
            checkAlarmType(isFind,TYPE_PIR,ability.isSupportPir() || getSubChannelAbilitySupportState(device, 65));
            checkAlarmType(isFind,TYPE_LOW_POWER,ability.isSupportBatter() || getSubChannelAbilitySupportState(device, 64));
            checkAlarmType(isFind,TYPE_TAMPER_ALARMS,ability.isSupportTamperAlarm() || getSubChannelAbilitySupportState(device, 48));
            checkAlarmType(isFind,TYPE_DEVICE_RESET_ALARM,ability.isSupportDeviceResetAlarm() || getSubChannelAbilitySupportState(device, 94));
            checkAlarmType(isFind,TYPE_SMD_VEHC_ALARM,ability.isSupportSMDCarAlarm() || getSubChannelAbilitySupportState(device, 96));
            checkAlarmType(isFind,TYPE_SMD_PEDS_ALARM,ability.isSupportSMDHumanoidAlarm() || getSubChannelAbilitySupportState(device, 97));
            checkAlarmType(isFind,TYPE_ZONE_ALARMS,ability.isSupportZoneAlarm() || getSubChannelAbilitySupportState(device, 34));
            checkAlarmType(isFind,TYPE_UNLOCK_ALARM,ability.isSupportUnlockAlarm() || getSubChannelAbilitySupportState(device, 100));
            checkAlarmType(isFind,TYPE_F1_ALARM,ability.isSupportF1Alarm() || getSubChannelAbilitySupportState(device, 101));
            checkAlarmType(isFind,TYPE_UNLOCK_FAIL_ALARM,ability.isSupportUnlockFailAlarm() || getSubChannelAbilitySupportState(device, 135));
            // Stops scanning devices once all 15 flags are set, since later devices could add
            // nothing.
            if (isAllEnable(isFind)) break;
        }
        // Indices 0 to 13 map straight onto alarmMessages; the zone slot is handled separately.
        // Example: a device with motion, Pir and zone support yields code 2, code 6, then through
        // addZoneAlarm codes 16, 34, 35, 36 and 37, with code 6 not repeated.
        for (int i = 0; i < alarmTypeCount-1; i++) {
            if (isFind[i]) list.add(this.alarmMessages[i]);
        }
        if (isFind[TYPE_ZONE_ALARMS]){
            addZoneAlarm(list,isFind[TYPE_PIR]);
        }
    }

    private boolean isAllEnable(boolean[] isFind) {
        for (boolean isFin : isFind) {
            if (!isFin) {
                return false;
            }
        }
        return true;
    }
    /**
     * A device without attachment info supports no sub-channel ability.
     */
    private boolean getSubChannelAbilitySupportState(Device currentDevice,int ability){
        DeviceAttachmentInfo deviceAttachmentInfo = currentDevice.getUseDeviceAttachmentInfo();
        if (deviceAttachmentInfo == null){
            return false;
        }else {
            return deviceAttachmentInfo.getSubChannelSupportStatus(ability);
        }
    }
    /**
     * Only turns a flag on, never off, so each result is an OR over all scanned devices.
     */
    private void checkAlarmType(boolean[] isFind,int alarmType,boolean isDeviceOther) {
        if (!isFind[alarmType]) {
            if (isDeviceOther) {
                isFind[alarmType] = true;
            }
        }
    }
    /**
     * The all-events entry uses type "-1" so the numeric sort keeps it first; it is inserted at
     * index 0 even before sorting.
     */
    private void addAllEvent(List<AlarmMessage> alarmTypeList) {
        AlarmMessage alarmMessage = new AlarmMessage();
        alarmMessage.setAlarmEventName(getString(R.string.key_all_event));
        alarmMessage.setAlarmEventType("-1");
        alarmTypeList.add(0, alarmMessage);
    }

    /***
     * 查询报警云录像
     *
     * */
    private void queryCloudRecord(Device device, QvAlarmMsgItem message, QvSearchParam searchParam, int entranceId, boolean isTryOther) {
        // Success needs both a good return and at least one file. On a first attempt (isTryOther
        // false) any other result hands over to the device search with isTryOther true, which
        // reports the final outcome; on a second attempt the outcome is reported here: a good but
        // empty result gives the empty-video message, anything else an error with the result code.
        getM().queryCloudRecord(device, message, searchParam, result -> {
            if (!isViewAttached()) return;

            if (result.retSuccess() && result.getResult().getFileList().size() > 0) {
                getV().hideLoading();
                getV().showQueryRecordSuccess(message.getDevId(), entranceId, result.getResult());
            } else {
                if (!isTryOther) {
                    queryDeviceRecord(device, message, searchParam, entranceId, true);
                } else {
                    getV().hideLoading();
                    if (result.retSuccess() && result.getResult().getFileList().size() < 1) {
                        getV().showMessage(R.string.key_get_alarm_video_empty);
                    }else {
                        getV().showError(result.getCode(), R.string.key_get_alarm_video_failed);
                    }
                }
            }
        });
    }

    /***
     * 查询通道录像
     *
     * */
    private void queryDeviceRecord(Device device, QvAlarmMsgItem message, QvSearchParam searchParam, int entranceId, boolean isTryOther) {
        // Same success rule as queryCloudRecord. A failed first attempt goes to the cloud only
        // when the device supports cloud storage and the message has a resource URL; without a
        // URL, on a second attempt, or without cloud support, the outcome is reported here with
        // the same empty-versus-error split.
        getM().queryAlarmRecord(device, searchParam, result -> {
            if (!isViewAttached()) return;
            if (result.retSuccess() && result.getResult().getFileList().size() > 0) {
                getV().hideLoading();
                getV().showQueryRecordSuccess(message.getDevId(), entranceId, result.getResult());
            } else {
                if (device.getDeviceAbility().isSupportCloudStorage() && !isTryOther) {
                    if (!TextUtils.isEmpty(message.getResUrl())) {
                        queryCloudRecord(device, message, searchParam, entranceId, true);
                    }else {
                        getV().hideLoading();
                        if (result.retSuccess() && result.getResult().getFileList().size() < 1) {
                            getV().showMessage(R.string.key_get_alarm_video_empty);
                        }else {
                            getV().showError(result.getCode(), R.string.key_get_alarm_video_failed);
                        }
                    }
                } else {
                    getV().hideLoading();
                    if (result.retSuccess() && result.getResult().getFileList().size() < 1) {
                        getV().showMessage(R.string.key_get_alarm_video_empty);
                    }else {
                        getV().showError(result.getCode(), R.string.key_get_alarm_video_failed);
                    }
                }
            }
        });
    }

    /***
     * 按告警当天查询通道录像，并匹配告警时间
     *
     * */
    private void queryDeviceRecordEx(Device device, QvAlarmMsgItem message, int entranceId) {
        // Channel numbers below 1 are raised to 1, so 0 or -1 searches channel 1.
        if (entranceId < 1) {
            entranceId = 1;
            LogUtil.i("reset channel num " + entranceId);
        }

        // A final copy is needed because entranceId may be reassigned above, and the callback
        // lambda can only capture effectively final locals.
        final int curEntranceId = entranceId;

        final String time = message.getTime();

        QvDateTime queryTime = new QvDateTime(time);
        Date now = new Date(queryTime.parseTime());
        // The search spans the whole calendar day that contains the alarm, built from the alarm
        // time in milliseconds.
        String startTime = QvDateUtil.converToXmlStartTime(now);
        String endTime = QvDateUtil.converToXmlEndTime(now);

        // The first argument is 1 whatever the device ability, with 0xFF (255) and read state 1 as
        // in the other search path.
        QvSearchParam searchParam = new QvSearchParam(1, 0xFF, 1, entranceId, new QvDateTime(startTime), new QvDateTime(endTime));
        searchParam.setAlarmInfo(message);

        getV().showLoading();
        getM().getRecordList(device, searchParam, result -> {
            if (!isViewAttached()) return;

            // Loading is hidden before any branch, since every outcome below ends the lookup.
            getV().hideLoading();
            if (result.retSuccess() && result.getResult().getFileList().size() > 0) {
                List<QvMediaFile> fileList = result.getResult().getFileList();
                long startTimestamp = new QvDateTime(time).parseTime();
                boolean isFind = false;

                // A file matches when it starts at or before the alarm instant and ends after it.
                // Example: a file from 10:00:00 to 10:05:00 covers an alarm at 10:03:12 but not
                // one at exactly 10:05:00.
                for (int i=0; i<fileList.size(); i++) {
                    QvMediaFile mediaFile = fileList.get(i);
                    if (mediaFile.getStartTime().parseTime() <= startTimestamp &&
                            mediaFile.getEndTime().parseTime() > startTimestamp) {
                        isFind = true;
                        break;
                    }
                }

                if (isFind) {
                    // Passes the alarm time with the whole day's file list, not just the matching
                    // file.
                    getV().showQueryRecordSuccessEx(message.getDevId(), curEntranceId, result.getResult(), time);
                } else {
                    getV().showMessage(R.string.key_get_alarm_video_empty);
                }
            } else {
                if (result.retSuccess() && result.getResult().getFileList().size() < 1) {
                    getV().showMessage(R.string.key_get_alarm_video_empty);
                } else {
                    getV().showError(result.getCode(), R.string.key_get_alarm_video_failed);
                }
            }
        });
    }
}
