/*
 * Polls the device after a smart-switch add starts, waiting for a switch to appear in the chosen
 * room that was not there before. queryAddState records that room's existing switch numbers and
 * sets a budget of 120 in queryTime; querySwitchAdd starts a one-second countdown shown to the
 * view and, after three seconds, begins querying. querying fetches room info again and again until
 * the device reports add status 2, a new switch number appears, or queryTime drops below zero.
 * queryTime is shared: only the countdown decrements it, so the ticker alone decides when polling
 * gives up.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddSmartSwitchQueryContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceAddSmartSwitchQueryPresenter extends BaseDevicePresenter<DeviceAddSmartSwitchQueryContract.Model, DeviceAddSmartSwitchQueryContract.View> implements DeviceAddSmartSwitchQueryContract.Presenter {

    private CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();
    /**
     * Seconds left in the search; a negative value means time is up for both the ticker and the
     * poller.
     */
    private int queryTime;

    public DeviceAddSmartSwitchQueryPresenter(DeviceAddSmartSwitchQueryContract.Model model, DeviceAddSmartSwitchQueryContract.View v) {
        super(model, v);
    }

    private void querySwitchAdd(final HashSet<Integer> branchNumberSet, final int roomNum) {
        // The first value is shown at once and then decremented, so with 120 the view sees 120,
        // then 119 on the first tick, down to 0; the tick after that finds -1 and stops.
        getV().showAddLoading(queryTime);
        queryTime--;
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Long>(compositeDisposableQueryState) {
                    @Override
                    public void onNext(Long value) {
                        super.onNext(value);
                        LogUtil.i("time: " + queryTime);
                        // A detached view or a spent budget clears the shared composite; otherwise
                        // the remaining count is refreshed.
                        if (!isViewAttached() || queryTime < 0) {
                            compositeDisposableQueryState.clear();
                        } else {
                            getV().showAddLoading(queryTime);
                        }
                        queryTime--;
                    }
                });
        // The first query waits three seconds, giving the device time to start the add before room
        // info is read.
        QvRxJavaUtils.Wait(3, () -> {
            if (!isViewAttached()) {
                return;
            }
            querying(branchNumberSet, roomNum);
        });
    }

    private void querying(final HashSet<Integer> branchNumberSet, final int roomNumber) {
        // Checked on every entry, including the retries, so polling ends once the countdown has
        // passed zero.
        if (queryTime < 0) {
            getV().showNoFoundSwitch();
            return;
        }
        getM().getRoomsInfo((result) -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getV().hideLoading();
                    if (result.getCode() != 0) {
                        getV().showResult(result.getCode());
                        // A failed fetch shows the error code and queries again at once with no
                        // pause; only the queryTime check at the top ends this loop.
                        querying(branchNumberSet, roomNumber);
                        return;
                    }
                    QvDeviceSmartSwitchInfo info = result.getResult();
                    // addStatus is a boxed Integer, so the null check guards the unboxing
                    // comparison.
                    if (info.getAddStatus() != null && info.getAddStatus() == 2) {
                        //到达最后一步状态，设备认为已经添加成功
                        compositeDisposableQueryState.clear();
                        getV().showDeviceAdded();
                        return;
                    }
                    List<QvDeviceSmartSwitchInfo.Room> rooms = result.getResult().getRoomList();
                    // Only the room with the requested number is examined; the break after it
                    // skips the remaining rooms.
                    for (QvDeviceSmartSwitchInfo.Room room : rooms) {
                        if (room.getNumber() != roomNumber) {
                            continue;
                        }
                        List<QvDeviceSmartSwitchInfo.Switch> addSwitches = room.getSwitchList();
                        for (QvDeviceSmartSwitchInfo.Switch addSwitch : addSwitches) {
                            // Switch numbers present at the start are skipped; the first number
                            // not in that snapshot counts as the new switch. For example, starting
                            // with {1, 2} and now seeing 1, 2, 3 reports 3.
                            if (branchNumberSet.contains(addSwitch.getNumber())) {
                                continue;
                            }
                            // The countdown is stopped and the latest info is stored on the device
                            // before the view is told which switch was found.
                            compositeDisposableQueryState.clear();
                            getDevice().setSmartSwitchInfo(result.getResult());
                            getV().showFoundSwitch(addSwitch.getNumber());
                            return;
                        }
                        break;
                    }
                    // No new switch yet: poll again after one second while time remains, otherwise
                    // report that none was found.
                    if (queryTime >= 0) {
                        QvRxJavaUtils.Wait(1, () -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            querying(branchNumberSet, roomNumber);
                        });
                    } else {
                        getV().showNoFoundSwitch();
                    }
                }
        );
    }

    @Override
    public void queryAddState(QvDeviceSmartSwitchInfo.Room room) {
        // Resets the budget for each new search, so a later call starts the 120-second window
        // over.
        queryTime = 120;
        // Snapshot of the switch numbers already in the room, used to tell a newly added switch
        // apart from existing ones.
        HashSet<Integer> branchSet = new HashSet<>();
        List<QvDeviceSmartSwitchInfo.Switch> switches = room.getSwitchList();
        for (QvDeviceSmartSwitchInfo.Switch aSwitch : switches) {
            branchSet.add(aSwitch.getNumber());
        }

        querySwitchAdd(branchSet, room.getNumber());
    }
}
