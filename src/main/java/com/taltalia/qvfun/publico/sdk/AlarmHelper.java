/*
 * Queues alarm-acceptance records in the local database and later reports them to the server in
 * one batch, deleting the queued rows only when the server call returns 0. It also turns numeric
 * alarm types, states and source strings into display text for device and event names. It also
 * derives a channel number from a source string or a raw channel index. Callers share one
 * instance, created on the first getInstance call. addAcceptRecord must have saved tasks before
 * checkAcceptTask has anything to send.
 */
package com.taltalia.qvfun.publico.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.entity.AppTask;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;

import java.util.ArrayList;
import java.util.List;

public class AlarmHelper {
	public void checkAcceptTask() {
		// The no-argument form has no caller to report to, so it only logs the result code.
		checkAcceptTask(code -> LogUtil.i("checkAcceptTask ret = " + code));
	}

	private AlarmHelper() {
	}

	public void checkAcceptTask(SimpleLoadListener listener) {
		// Reads tasks of type 0, the type addAcceptRecord writes; with none queued it reports 0 at
		// once and makes no server call.
		List<AppTask> appTasks = AppDatabase.getAppTask(0);
		int size = appTasks.size();
		if (size <= 0) {
			listener.onResult(0);
			return;
		}
		LogUtil.i("App task: " + size);
		// The ids are collected alongside the records, so only the tasks actually sent are
		// deleted; tasks saved after this read stay queued for the next run.
		List<Integer> ids = new ArrayList<>(size);
		List<AlarmSetRecordStateReqContent.Record> records = new ArrayList<>();
		for (AppTask task : appTasks) {
			// The record takes uid, arg4 and arg1, which addAcceptRecord filled with the cid,
			// alarm id and cloud type.
			AlarmSetRecordStateReqContent.Record record = new AlarmSetRecordStateReqContent.Record(task.getUid(), task.getArg4(), task.getArg1());
			records.add(record);
			ids.add(task.getId());
		}
		// On any non-zero ret the rows are kept and sent again on the next call; the listener gets
		// ret in both cases.
		QvOpenSDK.getInstance().setAlarmRecordState(10, records, ret -> {
			if (ret == 0) {
				AppDatabase.deleteAppTask(ids);
			}
			listener.onResult(ret);
		});
	}

	/**
	 * Splits on "-" and parses everything after the first character of the first segment
	 * containing "C" or "U", e.g. "A-C3-U5" gives 3 and "U4" gives 4. It returns -1 for null, for
	 * no matching segment, or for an unparsable rest, e.g. "XC2" leaves "C2" and fails.
	 */
	private int getChannelNameFromSource(String source) {
		if (null == source) {
			return -1;
		}
		String[] sourceStr = source.split("-");
		for (String segment : sourceStr) {
			if (segment.contains("C")) {
				try {
					return Integer.parseInt(segment.substring(1));
				} catch (Exception e) {
					LogUtil.e(e.toString());
					return -1;
				}
			}

			if (segment.contains("U")) {
				try {
					return Integer.parseInt(segment.substring(1));
				} catch (Exception e) {
					LogUtil.e(e.toString());
					return -1;
				}
			}
		}
		return -1;
	}

	private static class SingletonHolder {
		/**
		 * The holder class is initialised only when getInstance first touches it, and JVM class
		 * initialisation creates the instance exactly once.
		 */
		private static final AlarmHelper instance = new AlarmHelper();
	}

	public static AlarmHelper getInstance() {
		return SingletonHolder.instance;
	}

	private String getSourceName(String source) {
		// Maps null or empty to "" so an event name never shows the text "null".
		return TextUtils.isEmpty(source) ? "" : source;
	}

	public void addAcceptRecord(AlarmMessageInfo messageInfo) {
		// A null message is ignored and nothing is saved.
		if (null == messageInfo) {
			return;
		}
		AppTask acceptTask = new AppTask();
		// Type 0 is the type checkAcceptTask reads back, and arg1/arg4 are the fields it sends as
		// cloud type and alarm id.
		acceptTask.setType(0);
		acceptTask.setUid(messageInfo.getCid());
		acceptTask.setChannel(messageInfo.getChannel());
		acceptTask.setArg1(messageInfo.getCloudType());
		acceptTask.setArg4(messageInfo.getAlarmId());
		acceptTask.save();
	}

	/**
	 * Types 38, 39 and 47 keep channelName unchanged, and type 62 appends open text when state is
	 * 1, else close text. Other types append ": source" or, with an empty source, ": channel" when
	 * channel > 0. For example, "Cam" with empty source and channel 2 gives "Cam: 2", while
	 * channel 0 leaves "Cam".
	 */
	public String getAlarmDeviceName(int type, int channel, String channelName, String source, String describe, int state) {
		String deviceName = channelName;
		switch (type) {
			case 38:
			case 39:
			case 47:
				break;
			case 62:
				if (state == 1) {
					deviceName = channelName + QvBaseApp.getInstance().getString(R.string.key_f1_alarm_open);
				} else {
					deviceName = channelName + QvBaseApp.getInstance().getString(R.string.key_f1_alarm_close);
				}
				break;
			default:
				if (!TextUtils.isEmpty(source)) {
					deviceName = channelName + ": " + source;
				} else if (channel > 0) {
					deviceName = channelName + ": " + channel;
				}
				break;
		}
		return deviceName;
	}

	/**
	 * Each alarm type maps to a localized label, and some types add data. Type 10 appends the line
	 * label and alarmConfigState, 47 appends the source, and 48 formats alarmConfigState into its
	 * template. Types 63 and 71 add "-timeInfo" when it is present. Any unlisted type, e.g. 99,
	 * gives the unknown label followed by " 99".
	 */
	public String getAlarmEventName(Context context, int alarmType, int alarmState, String alarmSource, String alarmConfigState, String timeInfo) {
		String eventName;
		switch (alarmType) {
			case 1:
				eventName = context.getString(R.string.key_device_malfunction);
				break;
			case 2:
				eventName = context.getString(R.string.key_motion_detection);
				break;
			case 3:
				eventName = context.getString(R.string.key_video_occlusion);
				break;
			case 4:
				eventName = context.getString(R.string.key_video_loss);
				break;
			case 5:
				eventName = context.getString(R.string.key_probe);
				break;
			case 6:
				eventName = context.getString(R.string.key_human_body_induction);
				break;
			case 7:
				eventName = context.getString(R.string.key_door_bell);
				break;
			case 8:
				eventName = context.getString(R.string.key_disk_error);
				break;
			case 9:
				eventName = context.getString(R.string.key_disk_full);
				break;
			case 10: {
				eventName = context.getString(R.string.key_cross_line_detection) + " " + context.getString(R.string.key_line) + alarmConfigState;
				break;
			}
			case 11:
				eventName = context.getString(R.string.key_regional_invasion);
				break;
			case 12:
				eventName = context.getString(R.string.key_regional_entry);
				break;
			case 13:
				eventName = context.getString(R.string.key_regional_leave);
				break;
			case 14:
				eventName = context.getString(R.string.key_item_left);
				break;
			case 15:
				eventName = context.getString(R.string.key_item_picking);
				break;
			case 16:
				eventName = context.getString(R.string.key_door_mangentic);
				break;
			case 17:
				eventName = context.getString(R.string.key_infrared);
				break;
			case 18:
				eventName = context.getString(R.string.key_tamper);
				break;
			case 19:
				eventName = context.getString(R.string.key_ring_alert);
				break;
			case 20:
				eventName = context.getString(R.string.key_call_answered);
				break;
			case 21:
				eventName = context.getString(R.string.key_cry_detection);
				break;
			case 22:
				eventName = context.getString(R.string.key_mobile_tracking);
				break;
			case 23:
				eventName = context.getString(R.string.key_humanoid_detection);
				break;
			case 24:
				eventName = context.getString(R.string.key_move_quickly);
				break;
			case 25:
				eventName = context.getString(R.string.key_face_detection);
				break;
			case 26:
				eventName = context.getString(R.string.key_excurse_detection);
				break;
			case 27:
				eventName = context.getString(R.string.key_parking_detection);
				break;
			case 28:
				eventName = context.getString(R.string.key_people_gather);
				break;
			case 29:
				eventName = context.getString(R.string.key_virtual_focus_detection);
				break;
			case 30:
				eventName = context.getString(R.string.key_scene_change);
				break;
			case 31:
				eventName = context.getString(R.string.key_audio_input_is_abnormal);
				break;
			case 32:
				eventName = context.getString(R.string.key_sound_intensity_rises);
				break;
			case 33:
				eventName = context.getString(R.string.key_sound_intensity_reduce);
				break;
			case 34:
				eventName = context.getString(R.string.key_gas);
				break;
			case 35:
				eventName = context.getString(R.string.key_smoke);
				break;
			case 36:
				eventName = context.getString(R.string.key_water);
				break;
			case 37:
				eventName = context.getString(R.string.key_custom);
				break;
			case 38:
				// For an indoor call, state 1 selects the hang-up text and any other state the
				// plain call text.
				if (alarmState == 1) {
					eventName = context.getString(R.string.key_indoor_call_hang_up);
				} else {
					eventName = context.getString(R.string.key_indoor_call);
				}
				break;
			case 39:
				eventName = context.getString(R.string.key_indoor_call_answered);
				break;
			case 45:
				eventName = context.getString(R.string.key_manager_call);
				break;
			case 46:
				eventName = context.getString(R.string.key_manager_call_received);
				break;
			case 47:
				eventName = context.getString(R.string.key_alarm_type_ring_from) + " " + getSourceName(alarmSource);
				break;
			case 48:
				eventName = String.format(context.getString(R.string.key_device_batter_value), alarmConfigState);
				break;
			case 63:
				eventName = context.getString(R.string.key_unlock_alarm);
				if (!TextUtils.isEmpty(timeInfo)) eventName += "-" + timeInfo;
				break;
			case 71:
				eventName = context.getString(R.string.key_unlock_fail_alarm);
				if (!TextUtils.isEmpty(timeInfo)) eventName += "-" + timeInfo;
				break;
			case 51:
				eventName = context.getString(R.string.key_smd_peds);
				break;
			case 52:
				eventName = context.getString(R.string.key_smd_vehc);
				break;
			case 53:
				eventName = context.getString(R.string.key_device_reset);
				break;
			case 62:
				eventName = context.getString(R.string.key_f1_alarm);
				break;
			default:
				eventName = context.getString(R.string.key_unknown_alarm) + " " + alarmType;
				break;
		}
		return eventName;
	}

	/**
	 * 记录设备安全警报对应的设备对应通道
	 */
	public int getChannelNum(Device device, String source, int channel) {
		// A non-empty source always wins and is parsed; otherwise a VSU device shifts the raw
		// channel by one (0 becomes 1) and other devices use it as is. Any negative result,
		// including -1 from a failed parse, becomes 1, so non-VSU channel -1 gives 1 while channel
		// 0 stays 0.
		int channelName;
		if (device != null && device.getDeviceModel() == Device.DEVICE_MODEL_VSU) {
			channelName = !TextUtils.isEmpty(source) ? getChannelNameFromSource(source) : (channel + 1);
		} else {
			channelName = !TextUtils.isEmpty(source) ? getChannelNameFromSource(source) : channel;
		}
		if (channelName < 0) {
			channelName = 1;
		}
		LogUtil.i("source: " + source + " ,channel: " + channel + " ,final: " + channelName);
		return channelName;
	}
}
