/*
 * Shows and saves a device's video recording program: a type plus a list of per-day time ranges.
 * getVideoProgram displays the cached values, then refreshes them through the model and redraws
 * from the Device. showInfo makes sure the view gets no missing entries by creating defaults where
 * needed. setVideoProgramType sends the chosen type and list, caches the type on success and
 * closes the screen.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVideoProgramContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceVideoProgramPresenter extends BaseDevicePresenter<DeviceVideoProgramContract.Model, DeviceVideoProgramContract.View>
        implements DeviceVideoProgramContract.Presenter {

    public DeviceVideoProgramPresenter(DeviceVideoProgramContract.Model model, DeviceVideoProgramContract.View view) {
        super(model, view);
    }

    @Override
    public void getVideoProgram() {
        // Cached values are drawn before the query and again in its callback, so the screen shows
        // something while loading and then the refreshed data.
        showInfo();
        getV().showLoading();
        getM().getAllInfo(getSimpleLoadListener(result -> {
            showInfo();
            if (result == 0) {
                getV().showQueryRet(true);
            } else {
                getV().showQueryRet(false);
                getV().showResult(result);
            }
        }));
    }

    private void showInfo() {
        Device device = getDevice();
        int type = device.getVideoProgram();
        getV().showVideoType(type);
        List<QvDeviceVideoProgramInfo> list = device.getVideoProgramInfo();
        // With no cached list, seven default entries are built for days 1 to 7, each with type 2
        // and 00:00:00 to 00:00:00. The list is stored on the device, so later calls reuse the
        // same objects.
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
                info.setType(2);
                info.setStartTime("00:00:00");
                info.setEndTime("00:00:00");
                info.setDay(i + 1);
                list.add(info);
            }
            device.setVideoProgramInfo(list);
        } else {
            for (int i = 0; i < list.size(); i++) {
                // A null slot is filled with a default whose day is its index plus one; for
                // example, a null at index 3 becomes day 4.
                if (list.get(i) == null) {
                    QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
                    info.setType(2);
                    info.setStartTime("00:00:00");
                    info.setEndTime("00:00:00");
                    info.setDay(i + 1);
                    list.set(i, info);
                }
            }
        }
        getV().showTimeSelectView(list);
    }

    @Override
    public void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list) {
        Device device = getDevice();
        getV().showLoading();
        getM().setVideoProgramType(type, list, getSimpleLoadListener(ret -> {
            if (ret == 0) {
                // Only the type is cached here. The list passed in is not written back to the
                // device.
                device.setVideoProgram(type);
                getV().showMessage(R.string.key_save_success);
                getV().getActivity().finish();
            } else {
                // The failure text ends with the raw code, for example ":5" when ret is 5.
                getV().showMessage(getV().getActivity().getString(R.string.key_modify_fail) + ":" + ret);
            }
        }));
    }
}
