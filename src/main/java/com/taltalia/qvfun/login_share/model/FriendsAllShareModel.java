/*
 * Builds ShareInfo device-and-user pairs for an overview of all shares, and also unbinds devices,
 * cancels shares and edits friend memo names through the SDK. getShareFormList works from the
 * static DeviceList.mList and DeviceList.mWaitAcceptShareList and fills in each device's owner
 * from a single friends-list request. getShareToList turns the SDK's map from device key to users
 * into one pair per known device and user. deleteDevice removes a device from the pending list
 * only when unbinding succeeds.
 */
package com.taltalia.qvfun.login_share.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.login_share.contract.FriendsAllShareContract;
import com.taltalia.qvfun.login_share.entity.ShareInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FriendsAllShareModel extends BaseModel implements FriendsAllShareContract.Model {

    @Override
    public void getShareFormList(final LoadListener<List<ShareInfo>> listener) {
        // Keeps share devices that are not license devices, then appends the pending-acceptance
        // devices after them.
        final List<Device> deviceList = new ArrayList<>();
        for (Device device : DeviceList.mList) {
            if (device.isShareDevice() && !device.isLicenseDevice()) {
                deviceList.add(device);
            }
        }
        deviceList.addAll(DeviceList.mWaitAcceptShareList);
        // With no candidate devices the listener gets an empty success at once, and no friends
        // request is made.
        if (deviceList.size() == 0) {
            listener.onResult(new QvResult<>(Collections.<ShareInfo>emptyList()));
            return;
        }
        // Fetches the friends list once and matches every device against it by account ID.
        QvShareSDK.getInstance().getFriendsList(result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<ShareInfo> sharedList = new ArrayList<>(deviceList.size());
            for (Device device : deviceList) {
                User user = findUser(result.getResult(), device.getAccountId());
                // When the owner is not among the friends, a placeholder user is built from the
                // device's account ID and memo name with an empty account. Each device therefore
                // yields exactly one ShareInfo, in the same order as deviceList.
                if (user == null) {
                    user = new User();
                    user.setId(device.getAccountId());
                    user.setAccount("");
                    user.setMemoName(device.getMemoName());
                }
                ShareInfo share = new ShareInfo(device, user);
                sharedList.add(share);
            }
            listener.onResult(new QvResult<>(sharedList));
        });
    }

    @Override
    public void getShareToList(final LoadListener<List<ShareInfo>> listener) {
        QvShareSDK.getInstance().getAllDeviceShareTo(result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<ShareInfo> list = new ArrayList<>();
            Map<String, List<QvUser>> rst = result.getResult();
            for (String key : rst.keySet()) {
                List<QvUser> userList = rst.get(key);
                // A key mapped to null adds nothing, and the loop moves on to the next key.
                if (userList == null) {
                    continue;
                }
                for (QvUser friend : userList) {
                    // The same lookup is repeated for every user under a key. If the device is
                    // unknown, the break drops all users for that key only: a key with three users
                    // logs once and adds none.
                    Device device = DeviceList.getDevice(key);
                    if (device == null) {
                        LogUtil.e("device is null: " + key);
                        break;
                    }
                    list.add(new ShareInfo(device, new User(friend)));
                }
            }
            listener.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void deleteDevice(final Device device, final SimpleLoadListener listener) {
        DeviceHelper.getInstance().unbindDevice(device, code -> {
            if (code == 0) {
                // Only a successful unbind removes the device from the pending list; removal
                // matches by equals.
                DeviceList.mWaitAcceptShareList.remove(device);
            }
            // error code -10004 is reported to the caller as -10052
            listener.onResult(code == -10004 ? -10052 : code);
        });
    }

    @Override
    public void acceptShare(final ShareInfo share, final SimpleLoadListener listener) {

    }

    @Override
    public void removeShare(ShareInfo shareInfo, SimpleLoadListener listener) {
        // Cancels sharing of this one device's cid with the user in the ShareInfo.
        QvShareSDK.getInstance().friendsCancelSharedDevices(shareInfo.getUser().toQvUser(), Collections.singletonList(shareInfo.getDevice().getCid()),listener);
    }

    @Override
    public void modifyRemark(User user, String remark, SimpleLoadListener listener) {
        QvShareSDK.getInstance().friendsMemoNameEdit(user.toQvUser(), remark, listener);
    }

    /**
     * Returns a new User for the first friend whose ID equals accountId. A null or empty accountId
     * returns null without searching, which leads the caller to build a placeholder.
     */
    private User findUser(QvFriendsInfo friendsInfo, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        List<QvUser> list = friendsInfo.getUserList();
        for (QvUser friend : list) {
            if (accountId.equals(friend.getId())) {
                return new User(friend);
            }
        }
        return null;
    }

}
