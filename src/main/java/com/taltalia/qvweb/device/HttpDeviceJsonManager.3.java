package com.taltalia.qvweb.device;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.GetCreateFingerPrintResultContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetCreateRFIDResultContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceAutoUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceCallTimeContentReq;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceChannelStateContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetCreateFingerPrintResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetCreateRFIDResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDTMFInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceAutoUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceCallTimeInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartSwitchInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkSipInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvGetDTMFInfoContentInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

/**
 * Wraps the device JSON commands. Each public method pairs a command string with a callback that
 * builds the request and maps the parsed reply onto an app-side type.
 */
public class HttpDeviceJsonManager extends HttpBaseManager{
	/**
	 * For replies that arrive inside QvBaseJsonRespond. onSend returns the wrapped reply, but
	 * onRespond takes the inner content type T, not the wrapper.
	 */
	private interface SendCallback<T, R> {
		ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);
		R onRespond(T t);
	}

	/**
	 * For replies whose shape differs per command. onRespond gets the whole parsed reply and picks
	 * the field itself, for example content, network or getBody().getContent().
	 */
	private interface SendCallbackJson<T, R> {
		ObservableSource<T> onSend(DeviceJsonApi api);
		R onRespond(T t);
	}

	public Observable<DeviceBroadCastPriorityContent> getBroadCastPriority(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceBroadCastPriorityContentResp, DeviceBroadCastPriorityContent>() {
			@Override
			public ObservableSource<DeviceBroadCastPriorityContentResp> onSend(DeviceJsonApi api) {
				return api.getBroadCastPriority(DeviceJsonRequestHelp.getCommonRequest(device, "get.broadcast.priority"));
			}

			@Override
			public DeviceBroadCastPriorityContent onRespond(DeviceBroadCastPriorityContentResp data) {
				return data.content;
			}
		});
	}

	/**
	 * The whole reply is handed back unchanged; no field is extracted.
	 */
	public Observable<DeviceChannelStateContentResp> getChannelState(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceChannelStateContentResp, DeviceChannelStateContentResp>() {
			@Override
			public ObservableSource<DeviceChannelStateContentResp> onSend(DeviceJsonApi api) {
				// "get.truen.channel" is sent as written.
				return api.getChannelState(DeviceJsonRequestHelp.getCommonRequest(device, "get.truen.channel"));
			}

			@Override
			public DeviceChannelStateContentResp onRespond(DeviceChannelStateContentResp data) {
				return data;
			}
		});
	}

	/**
	 * Blocking form of the fingerprint-creation query; execute() runs on the calling thread. It
	 * returns -1 when no direct API is available or the body is empty. A non-2xx reply also has a
	 * null body in Retrofit, so it too returns -1. A non-zero device error is passed through as
	 * the result code. On success the code is 0 and the value is the status. Transport failures
	 * surface as IOException.
	 */
	public QvResult<Integer> getCreateFingerPrintResult(QvDevice device, String fpid) throws IOException {
		DeviceJsonApi api = RetrofitUtil.getDirectDeviceJsonApi(device);
		if (api == null) {
			return new QvResult<>(-1);
		}
		Response<QvBaseJsonRespond<GetCreateFingerPrintResultContentResp>> response = api.getCreateFingerPrintResult(
				DeviceJsonRequestHelp.initRequest(device, "get.fp.create", new GetCreateFingerPrintResultContentReq(fpid))
		).execute();
		QvBaseJsonRespond<GetCreateFingerPrintResultContentResp> body = response.body();
		if (body == null || body.getBody() == null) {
			return new QvResult<>(-1);
		}
		if (body.getBody().getError() != 0) {
			return new QvResult<>(body.getBody().getError());
		}
		return new QvResult<>(0, body.getBody().getContent().getStatus());
	}

	/**
	 * Observable form of the same "get.fp.create" query. It yields only the status.
	 */
	public Observable<Integer> getCreateFingerPrintResult1(QvDevice device, String fpid) {
		return this.sendData(device, new SendCallback<GetCreateFingerPrintResultContentResp, Integer>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetCreateFingerPrintResultContentResp>> onSend(DeviceJsonApi api) {
				return api.getCreateFingerPrintResult1(DeviceJsonRequestHelp.initRequest(device, "get.fp.create", new GetCreateFingerPrintResultContentReq(fpid)));
			}

			@Override
			public Integer onRespond(GetCreateFingerPrintResultContentResp data) {
				return data.getStatus();
			}
		});
	}

	/**
	 * Blocking form of the RFID-creation query, with the same result codes as the fingerprint
	 * version: -1 for no API or an empty body, the device error when non-zero, else 0 plus the
	 * status.
	 */
	public QvResult<Integer> getCreateRFIDResult(QvDevice device, String cardID) throws IOException {
		DeviceJsonApi api = RetrofitUtil.getDirectDeviceJsonApi(device);
		if (api == null) {
			return new QvResult<>(-1);
		}
		Response<QvBaseJsonRespond<GetCreateRFIDResultContentResp>> response = api.getCreateRFIDResult(
				DeviceJsonRequestHelp.initRequest(device, "get.rfid.create", new GetCreateRFIDResultContentReq(cardID))
		).execute();
		QvBaseJsonRespond<GetCreateRFIDResultContentResp> body = response.body();
		if (body == null || body.getBody() == null) {
			return new QvResult<>(-1);
		}
		if (body.getBody().getError() != 0) {
			return new QvResult<>(body.getBody().getError());
		}
		return new QvResult<>(0, body.getBody().getContent().getStatus());
	}

	/**
	 * Observable form of "get.rfid.create". It yields only the status.
	 */
	public Observable<Integer> getCreateRFIDResult1(QvDevice device, String cardID) {
		return this.sendData(device, new SendCallback<GetCreateRFIDResultContentResp, Integer>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetCreateRFIDResultContentResp>> onSend(DeviceJsonApi api) {
				return api.getCreateRFIDResult1(DeviceJsonRequestHelp.initRequest(device, "get.rfid.create", new GetCreateRFIDResultContentReq(cardID)));
			}

			@Override
			public Integer onRespond(GetCreateRFIDResultContentResp data) {
				return data.getStatus();
			}
		});
	}

	public Observable<QvGetDTMFInfoContentInfo> getDTMFInfo(QvDevice device) {
		return this.sendData(device, new SendCallback<GetDTMFInfoContentResp, QvGetDTMFInfoContentInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDTMFInfoContentResp>> onSend(DeviceJsonApi api) {
				return api.getDTMFInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.dtmf.info"));
			}

			@Override
			public QvGetDTMFInfoContentInfo onRespond(GetDTMFInfoContentResp data) {
				return new QvGetDTMFInfoContentInfo(data.getLock1(), data.getLock2());
			}
		});
	}

	/**
	 * Rebuilds the reply as channels, then locks, then weekly schedules, then time sections. Input
	 * order is kept at every level.
	 */
	public Observable<QvDeviceAutoUnlockInfo> getDeviceAutoUnlockInfo(QvDevice device, Integer number, Integer lockNumber) {
		return this.sendData(device, new SendCallback<GetDeviceAutoUnlockContentResp, QvDeviceAutoUnlockInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceAutoUnlockContentResp>> onSend(DeviceJsonApi api) {
				return api.getDeviceAutoUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "get.auto.unlock", new GetDeviceAutoUnlockContentReq(number, lockNumber)));
			}

			@Override
			public QvDeviceAutoUnlockInfo onRespond(GetDeviceAutoUnlockContentResp data) {
				QvDeviceAutoUnlockInfo info = new QvDeviceAutoUnlockInfo();
				for (GetDeviceAutoUnlockContentResp.Channels channel : data.getChannels()){
					QvDeviceAutoUnlockInfo.Channels channels = new QvDeviceAutoUnlockInfo.Channels();
					channels.setNumber(channel.getNumber());
					for (GetDeviceAutoUnlockContentResp.Channels.Locks lock : channel.getLocks()) {
						QvDeviceAutoUnlockInfo.Channels.Locks locks = new QvDeviceAutoUnlockInfo.Channels.Locks();
						locks.setNumber(lock.getNumber());
						for (GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean schedule : lock.getSchedule()){
							QvDeviceAutoUnlockScheduleBean scheduleBean = new QvDeviceAutoUnlockScheduleBean();
							// Week days map to 0 (Monday) .. 6 (Sunday), unknown values to -1
							switch (schedule.getWeek()) {
								case "monday":
									scheduleBean.setWeek(0);
									break;
								case "tuesday":
									scheduleBean.setWeek(1);
									break;
								case "wednesday":
									scheduleBean.setWeek(2);
									break;
								case "thursday":
									scheduleBean.setWeek(3);
									break;
								case "friday":
									scheduleBean.setWeek(4);
									break;
								case "saturday":
									scheduleBean.setWeek(5);
									break;
								case "sunday":
									scheduleBean.setWeek(6);
									break;
								default:
									scheduleBean.setWeek(-1);
									break;
							}
							scheduleBean.setMode(schedule.getMode());
							// A new list for each schedule, so time sections never leak between
							// days.
							List<QvDeviceAutoUnlockScheduleBean.TimeBean> timeBeans = new ArrayList<>();
							for (GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean.TimeBean time : schedule.getTime()){
								QvDeviceAutoUnlockScheduleBean.TimeBean timeBean = new QvDeviceAutoUnlockScheduleBean.TimeBean();
								// Only positive values count as enabled; 0 and negatives give
								// false.
								timeBean.setEnabled(time.getEnabled() > 0);
								timeBean.setStart(time.getStart());
								timeBean.setEnd(time.getEnd());
								// Labels "time1".."time6" become 1..6. Any other label matches no
								// case, so setSection is not called and the bean keeps its own
								// default.
								switch (time.getSection()) {
									case "time1":
										timeBean.setSection(1);
										break;
									case "time2":
										timeBean.setSection(2);
										break;
									case "time3":
										timeBean.setSection(3);
										break;
									case "time4":
										timeBean.setSection(4);
										break;
									case "time5":
										timeBean.setSection(5);
										break;
									case "time6":
										timeBean.setSection(6);
										break;
								}
								timeBeans.add(timeBean);
							}
							scheduleBean.setTime(timeBeans);
							locks.getSchedule().add(scheduleBean);
						}
						channels.getLocks().add(locks);
					}
					info.getChannels().add(channels);
				}
				return info;
			}
		});
	}

	public Observable<QvDeviceCallTimeInfo> getDeviceCallTimeInfo(QvDevice device, Integer number) {
		return this.sendData(device, new SendCallback<GetDeviceCallTimeInfoContentResp, QvDeviceCallTimeInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceCallTimeInfoContentResp>> onSend(DeviceJsonApi api) {
				return api.getDeviceCallTimeInfo(DeviceJsonRequestHelp.initRequest(device, "get.call.time", new GetDeviceCallTimeContentReq(number)));
			}

			@Override
			public QvDeviceCallTimeInfo onRespond(GetDeviceCallTimeInfoContentResp data) {
				QvDeviceCallTimeInfo info = new QvDeviceCallTimeInfo();
				// Each call entry is copied with its time levels. The Time constructor takes max,
				// min, current level and step in that order, so swapping getters here would
				// scramble the range silently.
				for (GetDeviceCallTimeInfoContentResp.Call call : data.getCall()){
					QvDeviceCallTimeInfo.Call calls = new QvDeviceCallTimeInfo.Call(
							call.getChannel(),
							call.getName(),
							new QvDeviceCallTimeInfo.Call.Time(
									call.getTime().getMax_level(),
									call.getTime().getMin_level(),
									call.getTime().getLevel(),
									call.getTime().getStep()
							)
					);
					info.getCall().add(calls);
				}
				return info;
			}
		});
	}

	/**
	 * The request comes from a dedicated helper rather than a common command string.
	 */
	public Observable<QvDeviceLightInfo> getDeviceLightInfo(QvDevice device) {
		return this.sendData(device, new SendCallback<GetDeviceLightInfoContent, QvDeviceLightInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceLightInfoContent>> onSend(DeviceJsonApi api) {
				return api.getDeviceLightInfo(DeviceJsonRequestHelp.getDeviceLightInfo(device));
			}

			@Override
			public QvDeviceLightInfo onRespond(GetDeviceLightInfoContent data) {
				QvDeviceLightInfo info = new QvDeviceLightInfo();
				for (GetDeviceLightInfoContent.RoomBean room : data.getRoom()) {
					QvDeviceLightInfo.Room room1 = new QvDeviceLightInfo.Room();
					room1.setNumber(room.getNumber());
					room1.setName(room.getName());
					for (GetDeviceLightInfoContent.RoomBean.LightsBean light : room.getLights()) {
						QvDeviceLightInfo.Light light1 = new QvDeviceLightInfo.Light();
						light1.setNumber(light.getNumber());
						light1.setName(light.getName());
						light1.setStatus(light.getStatus());
						light1.setBrightness(light.getBrightness());
						room1.getLightList().add(light1);
					}
					info.getRoomList().add(room1);
				}
				return info;
			}
		});
	}

	/**
	 * The command string is sent verbatim. "g.network.sip" uses a shorter prefix than the "get."
	 * commands, and both must match what the device expects.
	 */
	public Observable<DeviceNetworkSipInfoResp.Network> getDeviceNetWorkSipInfo(QvDevice device){
		return this.sendDataJson(device, new SendCallbackJson<DeviceNetworkSipInfoResp, DeviceNetworkSipInfoResp.Network>() {
			@Override
			public ObservableSource<DeviceNetworkSipInfoResp> onSend(DeviceJsonApi api) {
				return api.getDeviceNetworkSipInfo(DeviceJsonRequestHelp.getCommonRequest(device, "g.network.sip"));
			}

			@Override
			public DeviceNetworkSipInfoResp.Network onRespond(DeviceNetworkSipInfoResp data) {
				return data.network;
			}
		});
	}

	public Observable<DeviceNetworkDot1xContent> getDeviceNetworkDot1xInfo(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceNetworkDot1xContentResp, DeviceNetworkDot1xContent>() {
			@Override
			public ObservableSource<DeviceNetworkDot1xContentResp> onSend(DeviceJsonApi api) {
				return api.getDeviceNetworkDot1xInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.network.dot1x"));
			}

			@Override
			public DeviceNetworkDot1xContent onRespond(DeviceNetworkDot1xContentResp data) {
				return data.content;
			}
		});
	}

	public Observable<DeviceNetworkMqttInfoResp.Network> getDeviceNetworkMqttInfo(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceNetworkMqttInfoResp, DeviceNetworkMqttInfoResp.Network>() {
			@Override
			public ObservableSource<DeviceNetworkMqttInfoResp> onSend(DeviceJsonApi api) {
				return api.getDeviceNetworkMqttInfo(DeviceJsonRequestHelp.getCommonRequest(device, "g.network.mqtt"));
			}

			@Override
			public DeviceNetworkMqttInfoResp.Network onRespond(DeviceNetworkMqttInfoResp data) {
				return data.network;
			}
		});
	}

	public Observable<DeviceNightVisionContent> getDeviceNightVision(QvDevice device) {
		// Typed through the JSON path even though the reply is wrapped, so onRespond unwraps
		// getBody().getContent() itself.
		return this.sendDataJson(device, new SendCallbackJson<QvBaseJsonRespond<DeviceNightVisionContent>, DeviceNightVisionContent>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<DeviceNightVisionContent>> onSend(DeviceJsonApi api) {
				return api.getDeviceNightVision(DeviceJsonRequestHelp.getCommonRequest(device, "get.nightvision.config"));
			}

			@Override
			public DeviceNightVisionContent onRespond(QvBaseJsonRespond<DeviceNightVisionContent> data) {
				return data.getBody().getContent();
			}
		});
	}

	public Observable<DevicePrivacyModeContent> getDevicePrivacyMode(QvDevice device) {
		// Same manual unwrapping as night vision, for the privacy mode reply.
		return this.sendDataJson(device, new SendCallbackJson<QvBaseJsonRespond<DevicePrivacyModeContent>, DevicePrivacyModeContent>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<DevicePrivacyModeContent>> onSend(DeviceJsonApi api) {
				return api.getDevicePrivacyMode(DeviceJsonRequestHelp.getCommonRequest(device, "get.device.privacymode"));
			}

			@Override
			public DevicePrivacyModeContent onRespond(QvBaseJsonRespond<DevicePrivacyModeContent> data) {
				return data.getBody().getContent();
			}
		});
	}

	public Observable<QvDeviceSmartSwitchInfo> getDeviceSmartSwitchInfo(QvDevice device) {
		// Like the light query, the request comes from a dedicated helper.
		return this.sendData(device, new SendCallback<GetSmartSwitchInfoContent, QvDeviceSmartSwitchInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetSmartSwitchInfoContent>> onSend(DeviceJsonApi api) {
				return api.getDeviceSmartSwitchInfo(DeviceJsonRequestHelp.getDeviceSmartSwitchInfo(device));
			}

			@Override
			public QvDeviceSmartSwitchInfo onRespond(GetSmartSwitchInfoContent data) {
				QvDeviceSmartSwitchInfo info = new QvDeviceSmartSwitchInfo();
				// addStatus is copied before the rooms, as a top-level field of the result.
				info.setAddStatus(data.getAddStatus());
				for (GetSmartSwitchInfoContent.RoomBean room : data.getRoom()) {
					QvDeviceSmartSwitchInfo.Room room1 = new QvDeviceSmartSwitchInfo.Room();
					room1.setNumber(room.getNumber());
					room1.setName(room.getName());
					for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean aSwitch : room.getSwitchs()) {
						QvDeviceSmartSwitchInfo.Switch switch1 = new QvDeviceSmartSwitchInfo.Switch();
						switch1.setNumber(aSwitch.getNumber());
						switch1.setName(aSwitch.getName());
						// Any non-zero value counts as online. This differs from the auto-unlock
						// enabled flag, which needs a positive value. For example, -1 here gives
						// online true, while -1 there gives enabled false.
						switch1.setOnline(aSwitch.getOnline() != 0);
						// The channel total is copied as the device reports it. It is not derived
						// from the number of entries in getSwitchchn(), so the two can differ.
						switch1.setSwitchChannelTotal(aSwitch.getSwitchchntotal());
						for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean.SwitchchnBean switchchnBean : aSwitch.getSwitchchn()) {
							QvDeviceSmartSwitchInfo.SwitchChannel switchChannel = new QvDeviceSmartSwitchInfo.SwitchChannel();
							switchChannel.setName(switchchnBean.getName());
							switchChannel.setNumber(switchchnBean.getNumber());
							// Any non-zero state counts as switched on.
							switchChannel.setState(switchchnBean.getState() != 0);
							switch1.getSwitchChannelList().add(switchChannel);
						}
						room1.getSwitchList().add(switch1);
					}
					info.getRoomList().add(room1);
				}
				return info;
			}
		});
	}
}
