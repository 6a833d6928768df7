/*
 * Manages smart-light controllers for the view: listing them, adding new ones by polling,
 * deleting, and changing a controller's name and enabled flag. Adding calls setControllerMode(1,
 * 0) and then polls the controller list. A poll succeeds as soon as the list holds a controller
 * number not present before, and polling gives up after a fixed number of tries. queryDeviceCount
 * is the shared count of remaining polls, and addControllerCancel sets it to zero. Every list
 * query goes through the private queryState, which drops results once the view is detached, so its
 * callbacks can use getV() directly.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.SmartLightManagerContract;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;

import java.util.HashSet;
import java.util.List;

public class SmartLightManagerPresenter extends QvBasePresenter<SmartLightManagerContract.Model, SmartLightManagerContract.View>
        implements SmartLightManagerContract.Presenter {

    /**
     * Polls still allowed in the current add attempt. addController sets it to 9, each poll lowers
     * it by one, and cancelling sets it to 0.
     */
    private int queryDeviceCount = 0;

    public SmartLightManagerPresenter(SmartLightManagerContract.Model model, SmartLightManagerContract.View view) {
        super(model, view);
    }

    @Override
    public void queryState() {
        getV().showRefresh(true);
        queryState(smartControllerQvResult -> {
            getV().showRefresh(false);
            if (smartControllerQvResult.getCode() == 0) {
                getV().showControlList(smartControllerQvResult.getResult());
            } else {
                getV().showResult(smartControllerQvResult.getCode());
            }
        });
    }

    private void queryState(LoadListener<List<SmartController>> loadListener) {
        getM().getSmartLightInfo(smartControllerQvResult -> {
            // This single attach check protects every queryState callback in the class.
            if (!isViewAttached()) {
                return;
            }
            loadListener.onResult(smartControllerQvResult);
        });
    }

    @Override
    public void addController(List<SmartController> controllerList) {
        getV().showLoading();
        getM().setControllerMode(1, 0, getSimpleLoadListener(result -> {
            if (result != 0) {
                getV().showResult(result);
                return;
            }
            // With 9, the polls leave 8, 7, ... 0. The ninth poll that finds nothing new reaches
            // the else branch and reports no device found.
            queryDeviceCount = 9;
            getV().showAddLoading(queryDeviceCount);
            // Numbers of the controllers known before pairing; a later list is compared against
            // this set.
            HashSet<Integer> oldSet = new HashSet<>();
            for (SmartController controller : controllerList) {
                oldSet.add(controller.getNo());
            }
            queryDeviceAdd(oldSet);
        }));
    }

    @Override
    public void addControllerCancel() {
        queryDeviceCount = 0;
    }

    private void queryDeviceAdd(HashSet<Integer> oldSet) {
        LogUtil.i("queryDeviceAdd count = " + queryDeviceCount);
        getV().showAddLoading(queryDeviceCount);
        // Each poll waits 3 (as passed to QvRxJavaUtils.Wait) before running. A cancel made during
        // the wait is seen here, since the counter is then 0 and the not-found path runs.
        QvRxJavaUtils.Wait(3, () -> {
            if (!isViewAttached()) {
                return;
            }
            if (queryDeviceCount <= 0) {
                getV().hideAddLoading();
                getV().showNoFoundDevice();
                return;
            }
            queryDeviceCount--;
            LogUtil.i("queryDeviceAdd start count = " + queryDeviceCount);
            queryState(smartControllerQvResult -> {
                if (smartControllerQvResult.getCode() != 0) {
                    getV().hideAddLoading();
                    getV().showResult(smartControllerQvResult.getCode());
                    return;
                }
                for (SmartController controller : smartControllerQvResult.getResult()) {
                    // The first number missing from oldSet counts as success, and the whole fresh
                    // list is shown.
                    if (!oldSet.contains(controller.getNo())) {
                        getV().hideAddLoading();
                        getV().showControlList(smartControllerQvResult.getResult());
                        getV().showAddSuccess();
                        return;
                    }
                }
                // Recursion schedules the next delayed poll and keeps the same oldSet.
                if (queryDeviceCount > 0) {
                    queryDeviceAdd(oldSet);
                } else {
                    getV().hideAddLoading();
                    getV().showNoFoundDevice();
                }
            });
        });
    }

    @Override
    public void deleteController(SmartController controller) {
        getV().showLoading();
        // This uses a plain callback with its own attach check instead of getSimpleLoadListener,
        // so loading is hidden explicitly on every path.
        getM().setControllerMode(2, controller.getNo(), result -> {
            if (!isViewAttached()) {
                return;
            }
            if (result != 0) {
                getV().showResult(result);
                getV().hideLoading();
                return;
            }
            queryState(smartControllerQvResult -> {
                getV().hideLoading();
                // showResult is called with the code even when it is 0, and the list is then
                // redrawn.
                getV().showResult(smartControllerQvResult.getCode());
                if (smartControllerQvResult.getCode() == 0) {
                    getV().showControlList(smartControllerQvResult.getResult());
                }
            });
        });
    }

    @Override
    public void setControllerInfo(SmartController controller, boolean enable, String name) {
        getV().showLoading();
        getM().setControllerInfo(controller, enable, name, getSimpleLoadListener(result -> {
            if (result == 0) {
                // The local controller object is changed only after the model reports 0, so a
                // failed change leaves the shown values as they were.
                controller.setEnable(enable);
                controller.setName(name);
                getV().showControllerDataChange();
            } else {
                getV().showResult(result);
            }
        }));
    }

    @Override
    public void setInfo(Device device, int controllerNo) {
        getM().setInfo(device, controllerNo);
    }
}
