/*
 * Decides which devices may get an early port lookup and keeps a most-recent-first list of up to
 * 16 connected uids, persisted through QvPreConnectSpUtil. init loads the saved list and
 * preConnect checks a shared quota, both as tasks on a thread pool guarded by mLock.
 * saveConnectRecord collects uids for two seconds, then moves them to the front of the list on an
 * IO thread and saves it. clean cancels a pending batch and empties the stored data and both
 * in-memory collections.
 */
package com.taltalia.publico.utils;

import com.taltalia.publico.common.SDKUtil;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.utils.QvPreConnectSpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class QvDevicePreConnectHelper {
    /**
     * Total budget of lookups per session, shared between recorded uids and new ones.
     */
    private static final int MAX_PRE_CONNECT_COUNT = 32;
    private static final int MAX_SAVE_PRE_CONNECT_COUNT = 16;
    private Disposable mDisposable;
    /**
     * A cached pool may run init, preConnect and clean tasks concurrently, so mLock, not
     * submission order, serialises their access to the collections.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Uids queued for the next batch; it is touched from the caller and the main thread without
     * mLock.
     */
    private final List<String> mWaitAddRecord = new ArrayList<>();
    private final List<String> mCurrentRecord = new ArrayList<>(MAX_SAVE_PRE_CONNECT_COUNT);
    /**
     * Uids admitted to a lookup so far, excluding recorded uids that were admitted directly.
     */
    private final Set<String> mPreConnectSet = new HashSet<>();
    private final Object mLock = new Object();

    private QvDevicePreConnectHelper() {

    }

    public static QvDevicePreConnectHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The pending batch is disposed before the queue is cleared, so queued uids are dropped rather
     * than saved; the in-memory sets are emptied later on the pool.
     */
    public void clean() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        QvPreConnectSpUtil.getInstance().clear();
        mWaitAddRecord.clear();
        QvDevicePreConnectHelper helper = this;
        mExecutorService.execute(() -> {
            synchronized (helper.mLock) {
                helper.mPreConnectSet.clear();
                helper.mCurrentRecord.clear();
            }
        });
    }

    public void init() {
        QvDevicePreConnectHelper helper = this;
        mExecutorService.execute(() -> {
            synchronized (helper.mLock) {
                helper.mCurrentRecord.addAll(QvPreConnectSpUtil.getInstance().getData());
                LogUtil.i("read connect record cache: " + helper.mCurrentRecord);
            }
        });
    }

    /**
     * An admitted uid always passes. Once the set exceeds 32 all others are refused. A recorded
     * uid passes without taking a slot, and a new uid is admitted while the set size is below 32
     * minus the record size. Example: with 16 recorded and 15 admitted, 15 < 16 admits one more;
     * the next is refused.
     */
    private boolean canPreConnect(String uid) {
        synchronized (mLock) {
            if (mPreConnectSet.contains(uid)) {
                return true;
            } else {
                if (mPreConnectSet.size() > MAX_PRE_CONNECT_COUNT) {
                    LogUtil.i("The number of pre-connections reaches the upper limit, size: " + mPreConnectSet.size());
                    return false;
                } else if (mCurrentRecord.contains(uid)) {
                    return true;
                } else {
                    if (mPreConnectSet.size() < MAX_PRE_CONNECT_COUNT - mCurrentRecord.size()) {
                        mPreConnectSet.add(uid);
                        return true;
                    }
                    LogUtil.i("Priority 2 pre-connection number reaches the upper limit, size: " + mPreConnectSet.size());
                    return false;
                }
            }
        }
    }

    public void preConnect(String uid) {
        QvDevicePreConnectHelper helper = this;
        mExecutorService.execute(() -> {
            if (helper.canPreConnect(uid)) {
                LogUtil.i("pre connect device: " + uid);
                NetworkPortUtil.getDevicePort(uid, false);
            }
        });
    }

    public void saveConnectRecord(String uid) {
        // The uid is normalised by SDKUtil.checkUidNeedSplit before it is queued, so the list
        // holds that form.
        String realUid = SDKUtil.checkUidNeedSplit(uid);
        mWaitAddRecord.add(realUid);
        // A non-null mDisposable means a batch timer is already running and will pick up this uid.
        if (mDisposable != null) {
            return;
        }
        List<String> list = new ArrayList<>();
        QvDevicePreConnectHelper helper = this;
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(it -> {
                    // Runs on the main thread. It moves the queue into this batch and clears
                    // mDisposable, so the next call starts a new timer.
                    list.addAll(helper.mWaitAddRecord);
                    helper.mWaitAddRecord.clear();
                    helper.mDisposable = null;
                    return it;
                })
                .observeOn(Schedulers.io())
                .subscribe(new QvSimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        LogUtil.i("start record: " + list);
                        synchronized (helper.mLock) {
                            for (String item : list) {
                                int index = mCurrentRecord.indexOf(item);
                                // Each uid is moved to the front. One already first is skipped,
                                // and a new uid drops the last entry when the list is full.
                                // Example: [A,B,C] with C becomes [C,A,B].
                                if (index == 0) {
                                    continue;
                                }
                                if (index < 0) {
                                    if (mCurrentRecord.size() >= MAX_SAVE_PRE_CONNECT_COUNT) {
                                        mCurrentRecord.remove(MAX_SAVE_PRE_CONNECT_COUNT - 1);
                                    }
                                } else {
                                    mCurrentRecord.remove(index);
                                }
                                mCurrentRecord.add(0, item);
                            }
                        }
                        // The whole list is saved after every batch, outside the lock.
                        QvPreConnectSpUtil.getInstance().saveData(mCurrentRecord);
                        LogUtil.i("end record, current list: " + mCurrentRecord);
                    }
                });
    }

    private static class SingletonHolder {
        private static final QvDevicePreConnectHelper instance = new QvDevicePreConnectHelper();
    }
}
