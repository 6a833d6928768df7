package com.taltalia.qvweb.device;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.GetPrivatePasswordContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetRFIDListContentReq;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceProxCardUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceRFIDListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceSIPParamListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifPwdContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetPrivatePasswordContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetResetCodeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo;
import com.taltalia.qvweb.device.entity.QvPrivatePasswordInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.List;

public class HttpDeviceJsonManager extends HttpBaseManager{

	/**
	 * This splits each JSON call into building the request against the API and mapping the reply
	 * content into the public entity type handed back to callers.
	 */
	private interface SendCallback<T, R>{
		ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);
		R onRespond(T content);
	}
	
	public Observable<String> getOnvifPwd(QvDevice device){
		return sendData(device, new SendCallback<GetOnvifPwdContentResp, String>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetOnvifPwdContentResp>> onSend(DeviceJsonApi api) {
				return api.getOnvifPwd(DeviceJsonRequestHelp.getCommonRequest(device, "get.onvif.pwd"));
			}

			@Override
			public String onRespond(GetOnvifPwdContentResp content) {
				return content.getPwd();
			}
		});
	}

	public Observable<QvDevicePIRConfigInfo> getPIRConfig(QvDevice device){
		return sendData(device, new SendCallback<GetDevicePIRConfigContent, QvDevicePIRConfigInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDevicePIRConfigContent>> onSend(DeviceJsonApi api) {
				return api.getPIRConfig(DeviceJsonRequestHelp.getPIRConfig(device));
			}

			@Override
			public QvDevicePIRConfigInfo onRespond(GetDevicePIRConfigContent content) {
				// Enabled and link-record count as true only when exactly 1, while a schedule
				// entry counts as enabled for any value above 0.
				QvDevicePIRConfigInfo pirConfigInfo = new QvDevicePIRConfigInfo(content.getEnabled() == 1, content.getSensitivity(), content.getLinkRecord() == 1);
				// The schedule list is only set when the device sends one, so it keeps the
				// entity's default otherwise.
				if (content.getSchedule() != null) {
					List<QvDevicePIRConfigInfo.Schedule> scheduleList = new ArrayList<>();
					for (GetDevicePIRConfigContent.ScheduleBean schedule: content.getSchedule()) {
						// Only the first time entry of each day is read; an empty time list makes
						// get(0) throw, and any later entries are dropped.
						GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean = schedule.getTime().get(0);
						QvDevicePIRConfigInfo.Schedule s = new QvDevicePIRConfigInfo.Schedule();
						s.setEnable(timeBean.getEnabled() > 0);
						s.setStart(timeBean.getStart());
						s.setEnd(timeBean.getEnd());
						// Day names map to 0 for monday through 6 for sunday; any other string,
						// including a different case, becomes -1. A null week makes the switch
						// throw.
						switch (schedule.getWeek()){
							case "monday":
								s.setWeek(0);
								break;
							case "tuesday":
								s.setWeek(1);
								break;
							case "wednesday":
								s.setWeek(2);
								break;
							case "thursday":
								s.setWeek(3);
								break;
							case "friday":
								s.setWeek(4);
								break;
							case "saturday":
								s.setWeek(5);
								break;
							case "sunday":
								s.setWeek(6);
								break;
							default:
								s.setWeek(-1);
								break;
						}
						scheduleList.add(s);
					}
					pirConfigInfo.setScheduleList(scheduleList);
				}
				return pirConfigInfo;
			}
		});
	}

	public Observable<QvPrivatePasswordInfo> getPrivatePassword(QvDevice device,String apartment,String num){
		return sendData(device, new SendCallback<GetPrivatePasswordContentResp, QvPrivatePasswordInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetPrivatePasswordContentResp>> onSend(DeviceJsonApi api) {
				// Apartment and number travel as the content of a get.private.pwd request. The
				// reply's pwd, min and max are passed through unchanged.
				return api.getPrivatePassword(DeviceJsonRequestHelp.initRequest(device,"get.private.pwd",new GetPrivatePasswordContentReq(apartment,num)));
			}

			@Override
			public QvPrivatePasswordInfo onRespond(GetPrivatePasswordContentResp content) {
				return new QvPrivatePasswordInfo(content.getPwd(),content.getMin(),content.getMax());
			}
		});
	}

	public Observable<QvDeviceProxCardUnlockInfo> getProxCardUnlockInfo(QvDevice device){
		return sendData(device, new SendCallback<GetDeviceProxCardUnlockContentResp, QvDeviceProxCardUnlockInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceProxCardUnlockContentResp>> onSend(DeviceJsonApi api) {
				return api.getProxCardUnlockInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.prox.card"));
			}

			@Override
			public QvDeviceProxCardUnlockInfo onRespond(GetDeviceProxCardUnlockContentResp content) {
				QvDeviceProxCardUnlockInfo proxCardUnlockInfo = new QvDeviceProxCardUnlockInfo();
				proxCardUnlockInfo.setMax(content.getMax());
				proxCardUnlockInfo.setMin(content.getMin());
				// The card list is iterated without a null check, so the response must carry it.
				// Channels and schedule may be absent, but each channel's lock list and each
				// schedule's time list must be present.
				for(GetDeviceProxCardUnlockContentResp.CardBean cardBean : content.getCards()){
					QvDeviceProxCardUnlockInfo.ProxCard proxCard = new QvDeviceProxCardUnlockInfo.ProxCard();
					proxCard.setName(cardBean.getName());
					// The card number is run through jniAesDecrypt with this device before it is
					// stored, and card id is copied as received.
					proxCard.setCardNum(jniAesDecrypt(device,cardBean.getCardnum()));
					proxCard.setCardId(cardBean.getCardid());
					if (cardBean.getChannels() != null) {
						for (GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean channelsBean : cardBean.getChannels()) {
							QvDeviceProxCardUnlockInfo.Channel channel = new QvDeviceProxCardUnlockInfo.Channel();
							channel.setChannelNum(channelsBean.getNumber());
							channel.setChannelName(channelsBean.getName());
							for (GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean.LocksBean locksBean : channelsBean.getLocks()) {
								QvDeviceProxCardUnlockInfo.Lock lock = new QvDeviceProxCardUnlockInfo.Lock();
								lock.setLockNum(locksBean.getNumber());
								lock.setLockDescribe(locksBean.getName());
								lock.setNumbers(locksBean.getUsenum());
								channel.getLockList().add(lock);
							}
							proxCard.getChannelList().add(channel);
						}
					}
					if (cardBean.getSchedule() != null) {
						List<QvDeviceQrCodeUnlockScheduleBean> scheduleBeanList = new ArrayList<>();
						for (GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean scheduleBean : cardBean.getSchedule()) {
							QvDeviceQrCodeUnlockScheduleBean schedule = new QvDeviceQrCodeUnlockScheduleBean();
							// Uses the same day mapping as the PIR schedule: monday is 0, sunday
							// is 6, anything else is -1.
							switch (scheduleBean.getWeek()) {
								case "monday":
									schedule.setWeek(0);
									break;
								case "tuesday":
									schedule.setWeek(1);
									break;
								case "wednesday":
									schedule.setWeek(2);
									break;
								case "thursday":
									schedule.setWeek(3);
									break;
								case "friday":
									schedule.setWeek(4);
									break;
								case "saturday":
									schedule.setWeek(5);
									break;
								case "sunday":
									schedule.setWeek(6);
									break;
								default:
									schedule.setWeek(-1);
									break;
							}

							List<QvDeviceQrCodeUnlockScheduleBean.TimeBean> timeList = new ArrayList<>();
							for (GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean.TimeBean timeBean : scheduleBean.getTime()) {
								QvDeviceQrCodeUnlockScheduleBean.TimeBean timeBean1 = new QvDeviceQrCodeUnlockScheduleBean.TimeBean();
								timeBean1.setEnabled(timeBean.getEnabled() > 0);
								timeBean1.setStart(timeBean.getStart());
								timeBean1.setEnd(timeBean.getEnd());
								// Sections time1 to time6 map to 1 to 6. Any other value leaves
								// the section at the entity's default, because there is no default
								// branch.
								switch (timeBean.getSection()) {
									case "time1":
										timeBean1.setSection(1);
										break;
									case "time2":
										timeBean1.setSection(2);
										break;
									case "time3":
										timeBean1.setSection(3);
										break;
									case "time4":
										timeBean1.setSection(4);
										break;
									case "time5":
										timeBean1.setSection(5);
										break;
									case "time6":
										timeBean1.setSection(6);
										break;
								}
								timeList.add(timeBean1);
							}
							schedule.setTime(timeList);
							scheduleBeanList.add(schedule);
						}
						proxCard.setSchedule(scheduleBeanList);
					}
					proxCard.setValidTime(cardBean.getRemainperiod());
					proxCard.setStartTime(cardBean.getStarttime());
					proxCard.setEndTime(cardBean.getEndtime());
					proxCard.setTimes(cardBean.getTimes());
					proxCard.setType(cardBean.getType());
					proxCardUnlockInfo.getCardList().add(proxCard);
				}
				return proxCardUnlockInfo;
			}
		});
	}

	public Observable<QvDeviceRFIDListInfo> getRFIDList(QvDevice device, Integer channel){
		return sendData(device, new SendCallback<GetDeviceRFIDListContentResp, QvDeviceRFIDListInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceRFIDListContentResp>> onSend(DeviceJsonApi api) {
				// A null channel sends the request with no content object rather than a channel of
				// null.
				return api.getRFIDList(DeviceJsonRequestHelp.initRequest(device, "get.rfid.info", channel == null? null : new GetRFIDListContentReq(channel)));
			}

			@Override
			public QvDeviceRFIDListInfo onRespond(GetDeviceRFIDListContentResp content) {
				QvDeviceRFIDListInfo rfidListInfo = new QvDeviceRFIDListInfo();
				if (content.getInfoList() != null){
					for (GetDeviceRFIDListContentResp.Info info : content.getInfoList()){
						QvDeviceRFIDListInfo.Info info1 = new QvDeviceRFIDListInfo.Info();
						info1.setNumber(info.getNumber());
						info1.setRemain(info.getRemain());
						info1.setMax(info.getMax());
						rfidListInfo.getInfoList().add(info1);
					}
				}
				if (content.getCards() != null){
					for (GetDeviceRFIDListContentResp.RFID rfid : content.getCards()){
						QvDeviceRFIDListInfo.RFID rfid1 = new QvDeviceRFIDListInfo.RFID();
						rfid1.setName(rfid.getName());
						rfid1.setStartTime(rfid.getStartTime());
						rfid1.setEndTime(rfid.getEndTime());
						rfid1.setCardid(rfid.getCardid());
						// A fresh channel list is set before filling it. A card without a channel
						// list makes the loop throw, while a missing info or card list is skipped.
						rfid1.setChannels(new ArrayList<>());
						for (GetDeviceRFIDListContentResp.RFID.Channels channels : rfid.getChannels()){
							QvDeviceRFIDListInfo.RFID.Channels channels1 = new QvDeviceRFIDListInfo.RFID.Channels();
							channels1.setChannelNumber(channels.getChannelNumber());
							channels1.setName(channels.getName());
							rfid1.getChannels().add(channels1);
						}
						rfidListInfo.getCards().add(rfid1);
					}
				}
				return rfidListInfo;
			}
		});
	}

	public Observable<String> getRecordFileUrl(QvDevice device, QvMediaFile qvMediaFile){
		return getAudioSession(device)
				.map(audioSession -> SDKConfig.CGI_PROTOCOL + "://" + device.getUseIp() + ":" + device.getCgiPort() + "/tdkfile/video/" + audioSession + "/" +
							CgiUtils.toCgiOccurType(qvMediaFile.getRecordType()) + "/" + qvMediaFile.getFileName());
	}

	public Observable<QvResetInfo> getResetCode(QvDevice device){
		return sendData(device, new SendCallback<GetResetCodeContent, QvResetInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetResetCodeContent>> onSend(DeviceJsonApi api) {
				return api.getResetCode(DeviceJsonRequestHelp.getCommonRequest(device, "get.reset.code"));
			}

			@Override
			public QvResetInfo onRespond(GetResetCodeContent content) {
				return new QvResetInfo(content.getCode());
			}
		});
	}

	public Observable<String> getRingtoneFileUrl(QvDevice device, String name){
		// No device request is made. The URL is built when this is called, and name is appended
		// without encoding.
		return Observable.just(SDKConfig.CGI_PROTOCOL + "://" + device.getUseIp() + ":" + device.getCgiPort() + "/tdkfile/file/" + name);
	}

	public Observable<QvDeviceSIPParamListInfo> getSIPParamList(QvDevice device){
		return sendData(device, new SendCallback<GetDeviceSIPParamListContentResp, QvDeviceSIPParamListInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceSIPParamListContentResp>> onSend(DeviceJsonApi api) {
				return api.getDeviceSIPParamList(DeviceJsonRequestHelp.getCommonRequest(device, "get.sip.list"));
			}

			@Override
			public QvDeviceSIPParamListInfo onRespond(GetDeviceSIPParamListContentResp respond) {
				List<QvDeviceSIPParamListInfo.Server> serverList = new ArrayList<>();
				// Servers, each server config and each sip list are read without null checks. Only
				// dtmf and master may be missing.
				for (GetDeviceSIPParamListContentResp.Server server : respond.getServers()){
					String remark = server.getServerConfig().getRemark();
					String ip = server.getServerConfig().getIp();
					Integer port = server.getServerConfig().getPort();
					Integer protocol = server.getServerConfig().getProtocol();
					String account = server.getServerConfig().getAccount();
					String password = server.getServerConfig().getPassword();
					QvDeviceSIPParamListInfo.Server.ServerConfig serverConfig = new QvDeviceSIPParamListInfo.Server.ServerConfig(remark, ip, port, protocol, account, password);
					List<QvDeviceSIPParamListInfo.Server.Sip> sipList = new ArrayList<>();
					for (GetDeviceSIPParamListContentResp.Server.Sip sip : server.getSips()){
						String name = sip.getName();
						String account1 = sip.getAccount();
						String ip1 = sip.getIp();
						sipList.add(new QvDeviceSIPParamListInfo.Server.Sip(name, account1, ip1));
					}
					// dtmf stays null when the device sends no DTMF block.
					QvDeviceSIPParamListInfo.Server.Dtmf dtmf = null;
					if (server.getDtmf() != null){
						String lock1 = server.getDtmf().getLock1();
						String lock2 = server.getDtmf().getLock2();
						dtmf = new QvDeviceSIPParamListInfo.Server.Dtmf(lock1, lock2);
					}
					String id = server.getId();
					// Enable, multiple and codecall count as true only when the device reports
					// exactly 1.
					boolean enabled = server.getEnable() == 1;
					// master stays null when the device does not report it
					Boolean master = null;
					if (server.getMaster() != null){
						master = server.getMaster() == 1;
					}
					int mode = server.getMode();
					serverList.add(new QvDeviceSIPParamListInfo.Server(id, enabled, master, mode, serverConfig, sipList, dtmf));
				}
				boolean multiple = respond.getMultiple() == 1;
				boolean codecall = respond.getCodecall() == 1;
				return new QvDeviceSIPParamListInfo(multiple, codecall, serverList);
			}
		});
	}

	public Observable<List<QvSmartLightInfo>> getSmartLightInfo(QvDevice device){
		return sendData(device, new SendCallback<GetSmartLightInfoContent, List<QvSmartLightInfo>>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetSmartLightInfoContent>> onSend(DeviceJsonApi api) {
				return api.getSmartLightInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.floodlight.switch"));
			}

			@Override
			public List<QvSmartLightInfo> onRespond(GetSmartLightInfoContent content) {
				// Mapping is left to the inherited dealWithGetSmartLightInfo, so this call only
				// picks the get.floodlight.switch command.
				return dealWithGetSmartLightInfo(content);
			}
		});
	}

}
