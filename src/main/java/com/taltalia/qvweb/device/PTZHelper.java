/*
 * Sends pan-tilt-zoom commands to one device and reports each outcome to a listener on the Android
 * main thread. setDevice must be called first: it stores the listener and builds the DeviceApi
 * that both send paths use. movieOnce runs a move request and then a stop request synchronously on
 * an IO thread, while setPtz issues a single reactive request. Each path clears its own
 * CompositeDisposable before starting, so a new command cancels the previous one of the same kind
 * without touching the other kind.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InterruptedIOException;

public class PTZHelper {

	/**
	 * Used by both send paths and replaced on each setDevice call.
	 */
	private OnPTZRunningListener listener;

	private DeviceApi deviceApi;
	private volatile long time = 0L;
	private volatile boolean isRun = false;
	private volatile boolean isFirstRun = true;
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	private CompositeDisposable compositeOnceDisposable = new CompositeDisposable();

	/**
	 * One shared instance, created lazily and thread-safely by the holder-class idiom when
	 * getInstance is first called.
	 */
	public static PTZHelper getInstance() {
		return SingletonHolder.instance;
	}

	private static class SingletonHolder {
		private static final PTZHelper instance = new PTZHelper();
	}

	private PTZHelper() {
	}

	// sends the move command and then the stop command, one after the other
	public void movieOnce(Envelope move, Envelope stop) {
		// Disposes any earlier move/stop pair still in flight, so only the latest pair runs.
		compositeOnceDisposable.clear();
		Observable.create(emitter -> {
			LogUtil.i("move");
			try {
				// An unsuccessful HTTP status throws, which skips the stop request and reaches
				// onError, reported as code -1.
				if (!deviceApi.setPTZ(move).execute().isSuccessful()) {
					throw new IOException("move request failed");
				}
			} catch (InterruptedIOException e) {
				LogUtil.i("move stop");
				emitter.onComplete();
				return;
			}
			LogUtil.i("move complete");

			LogUtil.i("stop");
			try {
				if (!deviceApi.setPTZ(stop).execute().isSuccessful()) {
					throw new IOException("stop request failed");
				}
			} catch (InterruptedIOException e) {
				LogUtil.i("stop stop");
				emitter.onComplete();
				return;
			}
			LogUtil.i("stop complete");
			// onNext is sent only after both requests succeeded.
			emitter.onNext("ok");
			emitter.onComplete();
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {
						compositeOnceDisposable.add(d);
					}

					@Override
					public void onNext(Object value) {
						listener.onSuccess();
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.i("move once fail" + e.getMessage());
						// Errors whose message contains "connect time out" map to -2; all others,
						// including those with a null message, map to -1.
						if (e.getMessage() != null && e.getMessage().contains("connect time out")) {
							listener.onFail(-2);
							return;
						}
						listener.onFail(-1);
					}

					@Override
					public void onComplete() {

					}
				});
	}

	public void setDevice(QvDevice device, OnPTZRunningListener listener) {
		this.listener = listener;
		// Rebuilt for each device; until this runs, deviceApi is null.
		deviceApi = RetrofitUtil.getDirectDeviceApi(device);
	}

	public void setPtz(Envelope ptzEnvelope) {
		// Cancels the previous setPtz request before sending the next.
		compositeDisposable.clear();
		// Without a device nothing is sent and the listener is not called.
		if (deviceApi == null) return;
		deviceApi.setPTZ2(ptzEnvelope)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ComRes>() {
					@Override
					public void onSubscribe(Disposable d) {
						compositeDisposable.add(d);
					}

					@Override
					public void onNext(ComRes value) {
						LogUtil.i("set success");
						listener.onSuccess();
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.i("set fail " + e.getMessage());
						if (e.getMessage() != null && e.getMessage().contains("connect time out")) {
							listener.onFail(-2);
							return;
						}
						listener.onFail(-1);
					}

					@Override
					public void onComplete() {

					}
				});
	}
}
