package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceTempPwdContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.GetUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceTempPwdUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.UploadRingtoneListContentResp;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvUploadRingtoneListInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps device JSON commands to typed results. Each public method builds one request, sends it
 * through the base manager and converts the reply content into the SDK entity type.
 */
public class HttpDeviceJsonManager extends HttpBaseManager {
    /**
     * For replies wrapped in QvBaseJsonRespond: onSend issues the request on the given api, and
     * onRespond turns the unwrapped content into the result type.
     */
    private interface SendCallback<T, R>{
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);
        R onRespond(T content);
    }

    /**
     * For replies that arrive unwrapped: onRespond receives the parsed body itself rather than the
     * content of a QvBaseJsonRespond.
     */
    private interface SendCallbackJson<T, R>{
        ObservableSource<T> onSend(DeviceJsonApi api);
        R onRespond(T content);
    }

    /**
     * Reads the temporary unlock passwords. Each password is decrypted with the device umid, and
     * its channels, locks and either its schedule or its valid time are copied across.
     */
    public Observable<QvDeviceTempPwdUnlockInfo> getTempPwdUnlockInfo(final QvDevice device, final Integer channelNunber, final Integer lockNunber){
        return sendData(device, new SendCallback<GetDeviceTempPwdUnlockContentResp, QvDeviceTempPwdUnlockInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceTempPwdUnlockContentResp>> onSend(DeviceJsonApi api) {
                // The request body is left out only when both numbers are null. If just one is
                // null, a body is still sent with that field null.
                return api.getTempPwdUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "get.temp.pwd", channelNunber == null && lockNunber == null ? null : new GetDeviceTempPwdContentReq(channelNunber, lockNunber)));
            }

            @Override
            public QvDeviceTempPwdUnlockInfo onRespond(GetDeviceTempPwdUnlockContentResp content) {
                QvDeviceTempPwdUnlockInfo qvDeviceTempPwdUnlockInfo = new QvDeviceTempPwdUnlockInfo();
                qvDeviceTempPwdUnlockInfo.setMax(content.getMax());
                qvDeviceTempPwdUnlockInfo.setMin(content.getMin());
                // hold_max and hold_min are optional in the reply. When they are absent, the
                // result keeps whatever its own default is.
                if (content.getHold_max() != null){
                    qvDeviceTempPwdUnlockInfo.setHold_max(content.getHold_max());
                }
                if (content.getHold_min() != null){
                    qvDeviceTempPwdUnlockInfo.setHold_min(content.getHold_min());
                }
                List<GetDeviceTempPwdUnlockContentResp.PwdsBean> pwdList = content.getPwds();
                // pwds is iterated without a null check, so a reply without the list throws here.
                // An empty list gives an empty password list.
                for (GetDeviceTempPwdUnlockContentResp.PwdsBean pwdsBean : pwdList){
                    QvDeviceTempPwdUnlockInfo.Bean bean = new QvDeviceTempPwdUnlockInfo.Bean();
                    bean.setName(pwdsBean.getName());
                    // Passwords come back encrypted, and each one is decrypted separately with
                    // this device's key.
                    bean.setPwd(jniAesDecrypt(device,pwdsBean.getPwd()));
                    bean.setPwdId(pwdsBean.getPwdid());
                    bean.setHoldOpen(pwdsBean.getHoldOpen());
                    // Channels are optional per password. Inside a channel, however, locks is
                    // iterated without a check and must be present.
                    if (pwdsBean.getChannels() != null){
                        List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean> channelList = pwdsBean.getChannels();
                        for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean channelsBean : channelList){
                            QvDeviceTempPwdUnlockInfo.Channel channel = new QvDeviceTempPwdUnlockInfo.Channel();
                            channel.setChannelNum(channelsBean.getNumber());
                            channel.setChannelName(channelsBean.getName());
                            List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean.LocksBean> lockList = channelsBean.getLocks();
                            for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean.LocksBean locksBean : lockList){
                                QvDeviceTempPwdUnlockInfo.Lock lock = new QvDeviceTempPwdUnlockInfo.Lock();
                                lock.setLockNum(locksBean.getNumber());
                                lock.setLockDescribe(locksBean.getName());
                                lock.setNumbers(locksBean.getUsenum());
                                channel.getLockList().add(lock);
                            }
                            bean.getChannelList().add(channel);
                        }
                    }

                    // A password carries either a weekly schedule or a validity period. The valid
                    // time is only filled in when there is no schedule.
                    if (pwdsBean.getSchedule() != null){
                        List<QvDeviceQrCodeUnlockScheduleBean> scheduleBeanList = new ArrayList<>();
                        List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean> schedule = pwdsBean.getSchedule();
                        for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean scheduleBean : schedule){
                            QvDeviceQrCodeUnlockScheduleBean qvScheduleBean = new QvDeviceQrCodeUnlockScheduleBean();
                            // weekday index: 0 = monday ... 6 = sunday, -1 = unknown
                            switch (scheduleBean.getWeek()){
                                case "monday":
                                    qvScheduleBean.setWeek(0);
                                    break;
                                case "tuesday":
                                    qvScheduleBean.setWeek(1);
                                    break;
                                case "wednesday":
                                    qvScheduleBean.setWeek(2);
                                    break;
                                case "thursday":
                                    qvScheduleBean.setWeek(3);
                                    break;
                                case "friday":
                                    qvScheduleBean.setWeek(4);
                                    break;
                                case "saturday":
                                    qvScheduleBean.setWeek(5);
                                    break;
                                case "sunday":
                                    qvScheduleBean.setWeek(6);
                                    break;
                                default:
                                    qvScheduleBean.setWeek(-1);
                                    break;
                            }

                            List<QvDeviceQrCodeUnlockScheduleBean.TimeBean> qvTimeList = new ArrayList<>();
                            List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean.TimeBean> timeList =scheduleBean.getTime();
                            for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean.TimeBean timeBean : timeList){
                                QvDeviceQrCodeUnlockScheduleBean.TimeBean qvTimeBean = new QvDeviceQrCodeUnlockScheduleBean.TimeBean();
                                // Any positive value counts as enabled, and zero or a negative
                                // value counts as disabled.
                                qvTimeBean.setEnabled(timeBean.getEnabled() > 0);
                                qvTimeBean.setStart(timeBean.getStart());
                                qvTimeBean.setEnd(timeBean.getEnd());
                                // A section name other than time1 to time6 matches no case and
                                // leaves the section unset. A null name throws, because a switch
                                // on a null String does.
                                switch (timeBean.getSection()){
                                    case "time1":
                                        qvTimeBean.setSection(1);
                                        break;
                                    case "time2":
                                        qvTimeBean.setSection(2);
                                        break;
                                    case "time3":
                                        qvTimeBean.setSection(3);
                                        break;
                                    case "time4":
                                        qvTimeBean.setSection(4);
                                        break;
                                    case "time5":
                                        qvTimeBean.setSection(5);
                                        break;
                                    case "time6":
                                        qvTimeBean.setSection(6);
                                        break;
                                }
                                qvTimeList.add(qvTimeBean);
                            }
                            qvScheduleBean.setTime(qvTimeList);
                            scheduleBeanList.add(qvScheduleBean);
                        }
                        bean.setSchedule(scheduleBeanList);
                    }else {
                        // A remaining period reported by the device is taken as the valid time
                        // unchanged.
                        if (pwdsBean.getRemainperiod() != null){
                            bean.setValidTime(pwdsBean.getRemainperiod());
                        }else{
                            bean.setValidTime((QvDateUtil.getStringToUtcDate(bean.getStartTime()) + bean.getTimes() * 60000L - System.currentTimeMillis()) / 60000L + 1L);
                        }
                    }
                    bean.setStartTime(pwdsBean.getStarttime());
                    bean.setEndTime(pwdsBean.getEndtime());
                    bean.setTimes(pwdsBean.getTimes());
                    qvDeviceTempPwdUnlockInfo.getPwdList().add(bean);
                }
                return qvDeviceTempPwdUnlockInfo;
            }
        });
    }

    /**
     * Third-party push settings need no conversion, so the reply content type is also the result
     * type.
     */
    public Observable<QvAlarmQueryThirdPushInfo> getThirdPushConfigInfo(QvDevice device) {
        return sendData(device, new SendCallback<QvAlarmQueryThirdPushInfo, QvAlarmQueryThirdPushInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<QvAlarmQueryThirdPushInfo>> onSend(DeviceJsonApi api) {
                return api.getThirdAlarmInputInfo(DeviceJsonRequestHelp.getCommonRequest(device,
                        "get.thirdpartypush.info"));
            }

            @Override
            public QvAlarmQueryThirdPushInfo onRespond(QvAlarmQueryThirdPushInfo content) {
                // The content is returned unchanged. Callers get the same object the reply was
                // parsed into.
                return content;
            }
        });
    }

    /**
     * Reads the unlock QR codes with their channels, locks, share info and schedule or valid time.
     * This mirrors the temporary-password mapping.
     */
    public Observable<QvDeviceUnlockQrCodeInfo> getUnlockQrCodeInfo(final QvDevice device, final String apartment, final String house){
        return sendData(device, new SendCallback<GetDeviceUnlockQrCodeInfoContent, QvDeviceUnlockQrCodeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> onSend(DeviceJsonApi api) {
                // A body is sent only when both apartment and house are non-empty. If either is
                // null or empty, the request goes without content.
                return api.getUnlockQrCodeInfo(DeviceJsonRequestHelp.initRequest(device, "get.qrcode.info", (TextUtils.isEmpty(apartment) || TextUtils.isEmpty(house)) ? null : new GetUnlockQrCodeInfoRequest(apartment, house)));
            }

            @Override
            public QvDeviceUnlockQrCodeInfo onRespond(GetDeviceUnlockQrCodeInfoContent content) {
                QvDeviceUnlockQrCodeInfo qvDeviceUnlockQrCodeInfo = new QvDeviceUnlockQrCodeInfo();
                qvDeviceUnlockQrCodeInfo.setUrl(content.getUrl());
                List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean> qrcodesBeanList = content.getQrcodes();
                // qrcodes, channels and locks are all iterated without null checks, so each must
                // be present in the reply. Empty lists are fine.
                for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean qrcodesBean : qrcodesBeanList){
                    QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
                    qrCode.setQrCodeName(qrcodesBean.getName());
                    qrCode.setStatus(qrcodesBean.getStatus());
                    List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean> channelsBeanList = qrcodesBean.getChannels();
                    for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean channelsBean : channelsBeanList){
                        QvDeviceUnlockQrCodeInfo.Channel channel = new QvDeviceUnlockQrCodeInfo.Channel();
                        channel.setChannelNum(channelsBean.getNumber());
                        channel.setChannelName(channelsBean.getName());
                        List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean.LocksBean> locksBeanList = channelsBean.getLocks();
                        for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean.LocksBean locksBean : locksBeanList){
                            QvDeviceUnlockQrCodeInfo.Lock lock = new QvDeviceUnlockQrCodeInfo.Lock();
                            lock.setLockNum(locksBean.getNumber());
                            lock.setLockDescribe(locksBean.getName());
                            lock.setNumbers(locksBean.getUsenum());
                            channel.getLockList().add(lock);
                        }
                        qrCode.getChannelList().add(channel);
                    }

                    if (qrcodesBean.getShareinfo() != null){
                        QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo shareInfo = new QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo();
                        // An icon type of 0 is not copied, so the share info keeps its own
                        // default.
                        if (qrcodesBean.getShareinfo().getIcontype() != 0){
                            shareInfo.setIcontype(qrcodesBean.getShareinfo().getIcontype());
                        }
                        // icon type 1 is a file on the device, type 2 an absolute url
                        if (qrcodesBean.getShareinfo().getIcontype() == 1 &&qrcodesBean.getShareinfo().getIconurl() != null){
                            shareInfo.setIconurl(SDKConfig.CGI_PROTOCOL+"://"+device.getUseIp()+":"+device.getCgiPort() +"/tdkfile/file/"+qrcodesBean.getShareinfo().getIconurl());
                        }else if (qrcodesBean.getShareinfo().getIcontype() == 2 && qrcodesBean.getShareinfo().getIconurl() != null){
                            // Icon types other than 1 or 2, or a null icon url, leave the icon url
                            // unset.
                            shareInfo.setIconurl(qrcodesBean.getShareinfo().getIconurl());
                        }
                        // Key, room and floors are copied only when present, so absent fields keep
                        // the share info's defaults.
                        if (qrcodesBean.getShareinfo().getIconkey() != null){
                            shareInfo.setIconkey(qrcodesBean.getShareinfo().getIconkey());
                        }
                        if (qrcodesBean.getShareinfo().getRoom() != null){
                            shareInfo.setRoom(qrcodesBean.getShareinfo().getRoom());
                        }
                        if (qrcodesBean.getShareinfo().getFloors() != null){
                            shareInfo.setFloors(qrcodesBean.getShareinfo().getFloors());
                        }
                        qrCode.setShareInfo(shareInfo);
                    }
                    // As with passwords, a schedule replaces the valid time. The two are never
                    // both filled from the same QR code.
                    if (qrcodesBean.getSchedule() != null){
                        List<QvDeviceQrCodeUnlockScheduleBean> scheduleBeanList = new ArrayList<>();
                        List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean> schedule = qrcodesBean.getSchedule();
                        for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean scheduleBean : schedule){
                            QvDeviceQrCodeUnlockScheduleBean qvScheduleBean = new QvDeviceQrCodeUnlockScheduleBean();
                            // Weekday index: 0 = monday ... 6 = sunday, -1 = unknown. A null week
                            // throws, because a switch on a null String does.
                            switch (scheduleBean.getWeek()){
                                case "monday":
                                    qvScheduleBean.setWeek(0);
                                    break;
                                case "tuesday":
                                    qvScheduleBean.setWeek(1);
                                    break;
                                case "wednesday":
                                    qvScheduleBean.setWeek(2);
                                    break;
                                case "thursday":
                                    qvScheduleBean.setWeek(3);
                                    break;
                                case "friday":
                                    qvScheduleBean.setWeek(4);
                                    break;
                                case "saturday":
                                    qvScheduleBean.setWeek(5);
                                    break;
                                case "sunday":
                                    qvScheduleBean.setWeek(6);
                                    break;
                                default:
                                    qvScheduleBean.setWeek(-1);
                                    break;
                            }

                            List<QvDeviceQrCodeUnlockScheduleBean.TimeBean> qvTimeList = new ArrayList<>();
                            List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean.TimeBean> timeList =scheduleBean.getTime();
                            for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean.TimeBean timeBean : timeList){
                                QvDeviceQrCodeUnlockScheduleBean.TimeBean qvTimeBean = new QvDeviceQrCodeUnlockScheduleBean.TimeBean();
                                // Any positive value counts as enabled.
                                qvTimeBean.setEnabled(timeBean.getEnabled() > 0);
                                qvTimeBean.setStart(timeBean.getStart());
                                qvTimeBean.setEnd(timeBean.getEnd());
                                // Unmatched section names leave the section unset, as in the
                                // password schedule.
                                switch (timeBean.getSection()){
                                    case "time1":
                                        qvTimeBean.setSection(1);
                                        break;
                                    case "time2":
                                        qvTimeBean.setSection(2);
                                        break;
                                    case "time3":
                                        qvTimeBean.setSection(3);
                                        break;
                                    case "time4":
                                        qvTimeBean.setSection(4);
                                        break;
                                    case "time5":
                                        qvTimeBean.setSection(5);
                                        break;
                                    case "time6":
                                        qvTimeBean.setSection(6);
                                        break;
                                }
                                qvTimeList.add(qvTimeBean);
                            }
                            qvScheduleBean.setTime(qvTimeList);
                            scheduleBeanList.add(qvScheduleBean);
                        }
                        qrCode.setSchedule(scheduleBeanList);
                    }else {
                        // A remaining period from the device is used as the valid time unchanged.
                        if (qrcodesBean.getRemainperiod() != null){
                            qrCode.setValidTime(qrcodesBean.getRemainperiod());
                        }else{
                            qrCode.setValidTime((QvDateUtil.getStringToUtcDate(qrCode.getStartTime()) + qrCode.getTimes() * 60000L - System.currentTimeMillis()) / 60000L + 1L);
                        }
                    }
                    qrCode.setStartTime(qrcodesBean.getStarttime());
                    qrCode.setEndTime(qrcodesBean.getEndtime());
                    qrCode.setTimes(qrcodesBean.getTimes());
                    // The QR code payload is passed through as the device sent it.
                    qrCode.setQrCodeInfo(qrcodesBean.getQrcodeinfo());
                    qvDeviceUnlockQrCodeInfo.getQrCodeList().add(qrCode);
                }
                return qvDeviceUnlockQrCodeInfo;
            }
        });
    }

    /**
     * Reads the uploaded custom ringtones together with the audio format the device expects for
     * them.
     */
    public Observable<QvUploadRingtoneListInfo> getUploadRingtoneList(QvDevice device){
        return sendData(device, new SendCallback<UploadRingtoneListContentResp, QvUploadRingtoneListInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<UploadRingtoneListContentResp>> onSend(DeviceJsonApi api) {
                return api.getUploadRingtoneList(DeviceJsonRequestHelp.getCommonRequest(device,"get.custom.ring"));
            }

            @Override
            public QvUploadRingtoneListInfo onRespond(UploadRingtoneListContentResp content) {
                // info is dereferenced without a check and must be present in the reply. The
                // sample, channel and bit values are copied as sent.
                QvUploadRingtoneListInfo.Info info = new QvUploadRingtoneListInfo.Info(content.getInfo().getSample(),content.getInfo().getChannel(),
                        content.getInfo().getBit());
                QvUploadRingtoneListInfo qvUploadRingtoneListInfo = new QvUploadRingtoneListInfo(new ArrayList<QvUploadRingtoneListInfo.Ring>(),
                        info);
                // rings is optional. When it is missing, the result still has an empty, non-null
                // ring list.
                if (content.getRings() != null){
                    for (UploadRingtoneListContentResp.Ring ring : content.getRings()){
                        QvUploadRingtoneListInfo.Ring qvRing = new QvUploadRingtoneListInfo.Ring(ring.getOrder(),ring.getName(),ring.getRingid(),
                                ring.getFilename());
                        qvUploadRingtoneListInfo.getRings().add(qvRing);
                    }
                }
                return qvUploadRingtoneListInfo;
            }
        });
    }

    /**
     * The channel number is always sent, and the reply is returned in its raw form.
     */
    public Observable<DeviceVideoSurveillanceContent> getVideoSurveillance(final QvDevice device, int channelNo){
        return sendDataJson(device, new SendCallbackJson<DeviceVideoSurveillanceContent,DeviceVideoSurveillanceContent>() {
            @Override
            public ObservableSource<DeviceVideoSurveillanceContent> onSend(DeviceJsonApi api) {
                GetDeviceVideoSurveillanceContent content = new GetDeviceVideoSurveillanceContent();
                content.setChannel(channelNo);
                return api.getVideoSurveillance(DeviceJsonRequestHelp.initRequest(device,"get.videosurveillance",content));
            }

            @Override
            public DeviceVideoSurveillanceContent onRespond(DeviceVideoSurveillanceContent content) {
                return content;
            }
        });
    }

    public Observable<QvDeviceVoiceInfo> getVoiceInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetVoiceInfoContent, QvDeviceVoiceInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVoiceInfoContent>> onSend(DeviceJsonApi api) {
                return api.getVoiceInfo(DeviceJsonRequestHelp.getCommonRequest(device,"get.voice.message"));
            }

            @Override
            public QvDeviceVoiceInfo onRespond(GetVoiceInfoContent content) {
                QvDeviceVoiceInfo qvDeviceVoiceInfo = new QvDeviceVoiceInfo();
                // The file id reaches getIntegerValue without a null check here, just as each file
                // id does below.
                qvDeviceVoiceInfo.setCurrentFileId(getIntegerValue(content.getCurrenrVoiceFileid()));
                if (content.getMode() != null){
                    // Modes map "auto" to 0 and "manul" to 1. The second spelling must match what
                    // the device sends. Any other value leaves the mode unset.
                    switch (content.getMode()){
                        case "auto":
                            qvDeviceVoiceInfo.setMode(0);
                            break;
                        case "manul":
                            qvDeviceVoiceInfo.setMode(1);
                            break;
                    }
                }

                // The file list is only created when the reply has one. Otherwise it stays at
                // QvDeviceVoiceInfo's default, which may differ from an empty list.
                if (content.getFilelist() != null){
                    qvDeviceVoiceInfo.setFileList(new ArrayList<QvDeviceVoiceInfo.File>());
                    for (GetVoiceInfoContent.FilelistBean file : content.getFilelist()){
                        QvDeviceVoiceInfo.File mfile = new QvDeviceVoiceInfo.File();
                        mfile.setId(getIntegerValue(file.getFileid()));
                        mfile.setName(file.getName());
                        qvDeviceVoiceInfo.getFileList().add(mfile);
                    }
                }

                return qvDeviceVoiceInfo;
            }
        });
    }

    public Observable<QvDeviceVolumeInfo> getVolumeInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetVolumeContent, QvDeviceVolumeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVolumeContent>> onSend(DeviceJsonApi api) {
                return api.getVolumeInfo(DeviceJsonRequestHelp.getCommonRequest(device,"get.audio.outvolume"));
            }

            @Override
            public QvDeviceVolumeInfo onRespond(GetVolumeContent content) {
                QvDeviceVolumeInfo qvDeviceVolumeInfo = new QvDeviceVolumeInfo();
                // A missing volume group leaves that group unset. Within a present group, each
                // missing level becomes 0.
                if (content.getTalk() != null){
                    qvDeviceVolumeInfo.setTalk(new QvDeviceVolumeInfo.Info(content.getTalk().getMax_level() == null ? 0 : content.getTalk().getMax_level(),
                            content.getTalk().getMin_level() == null ? 0 : content.getTalk().getMin_level(),
                            content.getTalk().getLevel() == null ? 0 : content.getTalk().getLevel()));
                }

                // Prompt volume follows the same rules: the group is optional and missing levels
                // become 0.
                if (content.getPrompt() != null){
                    qvDeviceVolumeInfo.setPrompt(new QvDeviceVolumeInfo.Info(content.getPrompt().getMax_level() == null ? 0 : content.getPrompt().getMax_level(),
                            content.getPrompt().getMin_level() == null ? 0 : content.getPrompt().getMin_level(),
                            content.getPrompt().getLevel() == null ? 0 : content.getPrompt().getLevel()));
                }
                // Keypad volume follows the same rules: the group is optional and missing levels
                // become 0.
                if (content.getKeypad() != null){
                    qvDeviceVolumeInfo.setKeypad(new QvDeviceVolumeInfo.Info(content.getKeypad().getMax_level() == null ? 0 : content.getKeypad().getMax_level(),
                            content.getKeypad().getMin_level() == null ? 0 : content.getKeypad().getMin_level(),
                            content.getKeypad().getLevel() == null ? 0 : content.getKeypad().getLevel()));
                }
                return qvDeviceVolumeInfo;
            }
        });
    }

    // decrypts data sent by the device, keyed with the device umid
    public String jniAesDecrypt(QvDevice device, String data){
        // The length passed is the byte count in the platform default charset, not the char count.
        // The two differ for non-ASCII data. A null data throws before the native call.
        return QvJniUntil.sslAes256Decrypt(data, data.getBytes().length, device.getUmid(),true);
    }
}
