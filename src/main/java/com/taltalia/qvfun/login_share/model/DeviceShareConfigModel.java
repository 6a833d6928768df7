/*
 * Carries out the share-configuration operations for a device by delegating to the QvShareSDK
 * singleton. Before each call it converts the app's User and SubDevice entities into their SDK
 * forms, and every result goes back through a SimpleLoadListener. modifyDeviceShare chains two SDK
 * calls: it changes channel permissions first and changes the valid time only if that first call
 * returns 0. The class also reads and writes the default share configuration stored through
 * SpUtil.
 */
package com.taltalia.qvfun.login_share.model;

import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.login_share.contract.DeviceShareConfigContract;
import com.taltalia.qvfun.login_share.entity.ShareConfigParam;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceShareConfigModel extends BaseDeviceModel implements DeviceShareConfigContract.Model {

    @Override
    public void addShare(String sn, User user, final SimpleLoadListener listener) {
        // The SDK takes a list of users, so the single user is wrapped in a one-element list.
        QvShareSDK.getInstance().deviceAddShare(sn, Collections.singletonList(user.toQvUser()), listener);
    }

    @Override
    public void setSubDevicesShare(String sn, User user, List<? extends SubDevice> list, final SimpleLoadListener listener) {
        // Converts each sub-device into its SDK form, keeping the order. An empty input list sends
        // an empty list to the SDK.
        List qvSubDevices = new ArrayList<>(list.size());
        for (SubDevice subDevice : list) {
            qvSubDevices.add(subDevice.toQvSubDevice());
        }
        QvShareSDK.getInstance().subDevicesAddShare(sn, user.toQvUser(), qvSubDevices, listener);
    }

    @Override
    public void modifyDeviceShare(User user, Device device, final SimpleLoadListener listener) {
        //修改通道权限
        QvShareSDK.getInstance().friendsSharePermissionModify(user.toQvUser(), device.getCid(), user.getPowers(), code -> {
            // A nonzero permission result is reported and the time change is skipped. On success
            // the listener is handed on to the time call, so the caller gets exactly one result
            // either way.
            if (code != 0) {
                listener.onResult(code);
            } else {
                //修改有效时间
                QvShareSDK.getInstance().friendsShareTimeModify(user.toQvUser(), device.getCid(),
                        user.getWeekdays(), user.getPeriods(), listener);
            }
        });
    }

    @Override
    public void modifyRemark(User user, String remark, final SimpleLoadListener listener) {
        QvShareSDK.getInstance().friendsMemoNameEdit(user.toQvUser(), remark, listener);
    }

    @Override
    public void removeDeviceShare(User user, String cid, final SimpleLoadListener listener) {
        // Cancels the share of the one channel cid for this user.
        QvShareSDK.getInstance().friendsCancelSharedDevices(user.toQvUser(),Collections.singletonList(cid),listener);
    }

    @Override
    public ShareConfigParam getLocalDefaultShareConfigParam() {
        // Builds the parameter in the order permission, periods, weekdays from the three stored
        // defaults.
        return new ShareConfigParam(SpUtil.getInstance().getDeviceDefaultSharePermission(),
                SpUtil.getInstance().getDeviceDefaultSharePeriods(),
                SpUtil.getInstance().getDeviceDefaultShareWeekdays());
    }

    @Override
    public void setLocalDefaultShareConfigParam(ShareConfigParam param) {
        // A null parameter leaves all three stored defaults unchanged.
        if (param == null) {
            return;
        }
        SpUtil spUtil = SpUtil.getInstance();
        spUtil.setDeviceDefaultSharePermission(param.getPowers());
        spUtil.setDeviceDefaultSharePeriods(param.getPeriods());
        spUtil.setDeviceDefaultShareWeekdays(param.getWeekdays());
    }
}
