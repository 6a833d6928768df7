/*
 * Drives the steps of adding a device: binding it through the server with retries, binding it on
 * the LAN, and polling its reachability every two seconds on an IO thread. The server path first
 * learns whether weak binding is supported, then fetches a reset code if needed, then binds. Each
 * failed step waits and repeats until the shared QvObservable reports stop.
 * queryDeviceOnlineStatus rewrites isAlwaysOnline and onlineStatus from its polling thread, so
 * isAlwaysOnline() can change while polling runs.
 */
package com.taltalia.qvfun.publico.sdk;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddHelper {

	/**
	 * Emitted on each poll that sees a LAN-reachable state; 100 keeps it apart from ADD_ONLINE (0)
	 * on the same stream.
	 */
	public static final int STATUS_LAN_ONLINE = 100;
	/**
	 * Set at the start of queryDeviceOnlineStatus: true unless the config default is 1 or 4. It is
	 * cleared once a poll reports state 0 or 2.
	 */
	private boolean isAlwaysOnline;
	/**
	 * The last polled state, reset to -1 before polling starts.
	 */
	private int onlineStatus;

	private DeviceAddHelper() {

	}

	private static class SingletonHolder {
		private static final DeviceAddHelper instance = new DeviceAddHelper();
	}

	public static DeviceAddHelper getInstance() {
		return DeviceAddHelper.SingletonHolder.instance;
	}

	public static final int ADD_ONLINE = 0;
	public static final int ADD_LAN = 1;

	public static final int WEAK_BIND_UNKNOWN = 0;
	public static final int WEAK_BIND_SUPPORT = 1;
	public static final int WEAK_BIND_NOT_SUPPORT = 2;

	/**
	 * 设备已被绑定
	 */
	public static final int STATE_DEVICE_HAS_BEEN_BOUND = 200;

	/**
	 * 设备可绑定
	 */
	public static final int STATE_DEVICE_CAN_BIND = 201;
	
	/**
	 * Stop is checked before the call and again in the callback, so a stopped add never retries or
	 * reports. A non-zero code waits (Wait with 5) and retries, so the listener only ever receives
	 * 0.
	 */
	private void bindDevice(DeviceAddInfo addInfo, QvObservable observable, SimpleLoadListener listener) {
		LogUtil.i("bindDevice");
		if (observable.isStop()) {
			return;
		}

		// Sets the LAN search time to 0 before binding.
		QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
		DeviceHelper.getInstance().bindDevice(addInfo, 0, result -> {
			if (observable.isStop()) {
				return;
			}
			if (result.getCode() != 0) {
				QvRxJavaUtils.Wait(5, () -> bindDevice(addInfo, observable, listener));
				return;
			}
			DeviceHelper.getInstance().initTimeSync(addInfo.getUid());
			listener.onResult(result.getCode());
		});
	}

	public void bindDeviceWithLan(DeviceAddInfo addInfo) {
		DeviceHelper.getInstance().bindDeviceOnLan(addInfo);
		DeviceHelper.getInstance().initTimeSync(addInfo.getUid());
	}

	/**
	 * LT devices bind at once; for others, a null weak-bind flag means support is still unknown
	 * and must be fetched first. A device that supports weak binding also needs a reset code,
	 * either the one already set or one fetched from its auth code. Every failed fetch waits (Wait
	 * with 3) and re-enters this method.
	 */
	public void bindDeviceWithP2P(DeviceAddInfo addInfo, QvObservable observable, SimpleLoadListener listener) {
		LogUtil.i("bindDeviceWithP2P: " + addInfo.toString());
		if (observable.isStop()) {
			return;
		}

		// 绑定动作
		if (addInfo.isLtDevice()) {
			bindDevice(addInfo, observable, listener);
		} else {
			if (null == addInfo.getSupportWeakBind()) {
				QvOpenSDK.getInstance().getDeviceBindStatusEx(addInfo.getUid(), false, result -> {
					if (result.retSuccess()) {
						addInfo.setSupportWeakBind(result.getResult().getSupportWeakBind());
					}
					// Re-entering with the flag now set lands in the else branch below instead of
					// querying again.
					if (addInfo.getSupportWeakBind() != null && result.retSuccess()) {
						//拿到S并且成功获取到设备状态
						bindDeviceWithP2P(addInfo, observable, listener);
					} else {
						RxJavaUtils.Wait(3, () -> bindDeviceWithP2P(addInfo, observable, listener));
					}
				});
			} else { //WEAK_BIND_SUPPORT=支持 WEAK_BIND_NOT_SUPPORT=不支持
				if (addInfo.isSupportWeakBind()) {// 支持
					if (!TextUtils.isEmpty(addInfo.getResetCode())) {
						bindDevice(addInfo, observable, listener);
					} else {
						QvDeviceSDK.getInstance().getResetInfo(addInfo.getUid(), addInfo.getAuthCode(), result -> {
							if (result.retSuccess()) {
								addInfo.setResetCode(result.getResult().getCode());
								bindDevice(addInfo, observable, listener);
							} else {
								RxJavaUtils.Wait(3, () -> bindDeviceWithP2P(addInfo, observable, listener));
							}
						});
					}
				} else {
					bindDevice(addInfo, observable, listener);
				}
			}
		}
	}

	/**
	 * Registers the device query and, for Qv devices, restarts LAN search. It then emits the local
	 * IP on every two-second poll that sees state 1, 2 or 4. The stream never completes by itself:
	 * it ends when disposed, or when the sleep throws, which exits without signalling.
	 */
	public Observable<String> queryDeviceLanIp(DeviceAddInfo addInfo) {
		if (addInfo.isQvDevice()) {
			QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
			QvJniApi.lanSearchClear();
			QvOnlineDeviceHelper.getInstance().clearLocalDevice();
		}
		DeviceHelper.getInstance().addQuery(addInfo);
		return Observable.<String>create(emitter -> {
			while (true) {
				if (emitter.isDisposed()) {
					break;
				}
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					break;
				}

				QvDeviceOnlineStatus status = DeviceHelper.getInstance().getDirectDeviceStatus(addInfo.getUid(), addInfo.getCloudType());
				int state = status.getStatus();
				LogUtil.i("state = " + state);

				if (!emitter.isDisposed()) {
					if (state == 2
							|| state == 1
							|| state == 4
					) {
						emitter.onNext(status.getLocalIp());
					}
				}
			}
		}).subscribeOn(Schedulers.io());
	}

	/**
	 * Only state 0 causes output: it emits 1 and completes, and only while the emitter is not
	 * disposed.
	 */
	private static void emitOnlineWhenReady(ObservableEmitter<Integer> emitter, int state) {
		if (!emitter.isDisposed()) {
			if (state == 0) {
				emitter.onNext(1);
				emitter.onComplete();
			}
		}
	}

	/**
	 * Each poll emits STATUS_LAN_ONLINE for states 1, 2 or 4. Once checkP2POnline(state) holds and
	 * the device is not treated as always online, it emits ADD_ONLINE and completes. In RxJava's
	 * create emitter, onComplete disposes it, so the next iteration's check ends the loop.
	 */
	public Observable<Integer> queryDeviceOnlineStatus(DeviceAddInfo deviceAddInfo) {
		isAlwaysOnline = deviceAddInfo.getDeviceConfigInfo().getConfigDefault() != 1
				&& deviceAddInfo.getDeviceConfigInfo().getConfigDefault() != 4;
		onlineStatus = -1;
		if (deviceAddInfo.isQvDevice()) {
			QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
			QvJniApi.lanSearchClear();
			QvOnlineDeviceHelper.getInstance().clearLocalDevice();
		}
		DeviceHelper.getInstance().addQuery(deviceAddInfo);
		return Observable.<Integer>create(emitter -> {
			while (true) {
				if (emitter.isDisposed()) {
					break;
				}
				try {
					//noinspection BusyWait
					Thread.sleep(2000);
				} catch (Exception e) {
					break;
				}
				QvDeviceOnlineStatus status = DeviceHelper.getInstance().getDirectDeviceStatus(deviceAddInfo.getUid(), deviceAddInfo.getCloudType());
				int state = status.getStatus();
				LogUtil.i("state = " + state);
				onlineStatus = state;
				// Clearing the flag here lets the online check below pass in the same iteration.
				// For example, config default 0 starts the flag true, and a poll of state 2 sets
				// it false, so ADD_ONLINE follows if checkP2POnline(2) holds.
				if (state == 0
						|| state == 2
				) {
					isAlwaysOnline = false;
				}
				if (!emitter.isDisposed()) {
					if (state == 2
							|| state == 1
							|| state == 4
					) {
						emitter.onNext(STATUS_LAN_ONLINE);
					}
				}
				if (DeviceHelper.getInstance().checkP2POnline(state) && !isAlwaysOnline) {
					if (!emitter.isDisposed()) {
						emitter.onNext(ADD_ONLINE);
						emitter.onComplete();
					}
				}
			}
		}).subscribeOn(Schedulers.io());
	}

	public boolean isAlwaysOnline() {
		return isAlwaysOnline;
	}
}
