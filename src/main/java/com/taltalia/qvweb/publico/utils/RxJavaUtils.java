/*
 * Small RxJava helpers that run work on the io scheduler, or wait, and then deliver a callback on
 * the Android main thread. The Wait overloads differ by unit: an int argument means seconds and
 * goes through WaitEx, while a long means milliseconds and goes through WaitEx2. For example,
 * Wait(5, cb) waits five seconds, but Wait(5L, cb) waits five milliseconds. WaitEx and WaitEx2
 * return a QvObservable that holds the timer's Disposable and is checked with isStop before the
 * callback fires.
 */
package com.taltalia.qvweb.publico.utils;

import android.annotation.SuppressLint;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxJavaUtils {
	public static void RunOnSubThread(RunCallback runCallback) {
		RunOnSubThread(null,runCallback);
	}

	public static void Wait(int delaySeconds, WaitCallBack back) {
		WaitEx(delaySeconds, back);
	}

	public interface RunCallback {
		public abstract void onRun();
	}

	public interface WaitCallBack {
		public abstract void onWait();
	}

	/**
	 * onRun runs on an io thread. The listener, if given, then gets 0 on the main thread. If onRun
	 * throws, Observable.create turns the exception into onError, so the listener gets -1 instead.
	 */
	public static void RunOnSubThread(final SimpleLoadListener listener, final RunCallback runCallback) {
		Observable.create((ObservableEmitter<Integer> emitter) -> {
			runCallback.onRun();
			emitter.onNext(0);
			emitter.onComplete();
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Integer>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {

					}

					@Override
					public void onNext(@NonNull Integer integer) {
						if (null != listener) {
							listener.onResult(0);
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						LogUtil.printStackTrace(e);
						if (null != listener) {
							listener.onResult(-1);
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	public static void Wait(long delayMillis, WaitCallBack back) {
		WaitEx2(delayMillis, back);
	}

	public static void RunOnMainThread(WaitCallBack back) {
		// The literal 0 is an int, so this resolves to Wait(int), and WaitEx takes its no-delay
		// branch, posting the callback straight to the main thread.
		Wait(0, back);
	}

	public static void Wait2(long delayMillis, WaitCallBack back) {
		WaitEx2(delayMillis, back);
	}

	@SuppressLint("CheckResult")
	public static QvObservable WaitEx(int delaySeconds, final WaitCallBack callBack) {
		QvObservable observable = new QvObservable();
		// On this path no Disposable is stored in the returned QvObservable and isStop is not
		// checked, so the callback always runs.
		if (delaySeconds <= 0) {
			Observable.just(0)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new QvSimpleObserver<Integer>() {
						@Override
						public void onNext(@NonNull Integer integer) {
							callBack.onWait();
						}
					});
		} else {
			Observable.timer(delaySeconds, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Long>() {
						@Override
						public void onSubscribe(@NonNull Disposable d) {
							// Storing the Disposable here lets the caller cancel the timer through
							// the returned QvObservable before it fires.
							observable.setDisposable(d);
						}

						@Override
						public void onNext(@NonNull Long aLong) {
							// The timer emits a single 0L. This check skips the callback when the
							// wait was marked stopped after emission but before delivery on the
							// main thread.
							if (!observable.isStop()) {
								callBack.onWait();
							}
						}

						@Override
						public void onError(@NonNull Throwable e) {
							LogUtil.e("onError " + e.getMessage());
						}

						@Override
						public void onComplete() {
						}
					});
		}
		return observable;
	}

	public static QvObservable WaitEx2(long delayMillis, final WaitCallBack callBack) {
		QvObservable observable = new QvObservable();
		// A delay of zero or less still goes through timer, so the callback is delivered
		// asynchronously on the main thread rather than inline.
		Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {
						observable.setDisposable(d);
					}

					@Override
					public void onNext(@NonNull Long aLong) {
						if (!observable.isStop()) {
							callBack.onWait();
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						LogUtil.e("onError " + e.getMessage());
					}

					@Override
					public void onComplete() {
					}
				});
		return observable;
	}
}
