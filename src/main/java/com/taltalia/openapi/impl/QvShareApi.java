/*
 * Implements the device-sharing API by forwarding each call to the QvUserAuthCore singleton and
 * turning its answer into the listener's result. Callback-style core calls are wrapped in small
 * adapters that put either the data or the error code into a QvResult. Stream-style core calls go
 * through the base class's doRxJavaFunction, often after a map step that copies response content
 * into the SDK's own entity types. Adding shared devices to a friend runs as a chain of requests
 * in which each one starts only after the previous one succeeds. The only state read outside the
 * arguments is the current user from QvVariates, which supplies the owner account id for some
 * device-share requests.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvShareInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.request.ShareAreaDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * QvShareInterface on the first auth protocol, through QvUserAuthCore. Calls that protocol does
 * not offer answer -10, as QvApi does.
 */
public class QvShareApi extends QvBaseImpl implements QvShareInterface {

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, only
     * on the first getInstance call, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final QvShareApi instance = new QvShareApi();
    }

    public static QvShareApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that the holder's field is the only instance.
     */
    private QvShareApi() {
    }

    /**
     * Yields null when QvVariates has no user, and callers pass that null straight into the core
     * request without checking it.
     */
    private static String getAccountId() {
        QvUser user = QvVariates.getUser();
        return user != null ? user.getId() : null;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a device whose powers are "" is sent
     * QvShareSDK.ALL_POWERS rather than an empty string.
     */
    private static String valueOrDefault(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * Shared adapter for core calls that return a list of users. Success hands the list to the
     * listener inside a QvResult, and failure hands over only the error code. Both
     * getNewFriendsList and getDeviceShared use it.
     */
    private static QvUserAuthCore.GetFriendsListCallBack usersCallBack(LoadListener<List<QvUser>> listener) {
        return new QvUserAuthCore.GetFriendsListCallBack() {
            @Override
            public void onResult(List<QvUser> friendsDataList) {
                listener.onResult(new QvResult<>(friendsDataList));
            }

            @Override
            public void onFail(int errCode) {
                listener.onResult(new QvResult<>(errCode));
            }
        };
    }

    //region friends
    @Override
    public void friendsGetSharedDevices(String friendId, String friendsAccount, LoadListener<List<QvDevice>> listener) {
        // Same success/failure split as usersCallBack, written inline because the core uses a
        // device-list callback type here.
        QvUserAuthCore.getInstance().FriendsGetSharedDevices(friendId, friendsAccount, new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> devList) {
                listener.onResult(new QvResult<>(devList));
            }

            @Override
            public void onFail(int errCode) {
                listener.onResult(new QvResult<>(errCode));
            }
        });
    }

    @Override
    public void getFriendsList(LoadListener<QvFriendsInfo> listener) {
        QvUserAuthCore.getInstance().getFriendsList(new QvUserAuthCore.GetFriendsCallBack() {
            @Override
            public void onResult(List<QvUser> friendsDataList, int unReadApply) {
                // The unReadApply count from the core is dropped; only the user list reaches
                // QvFriendsInfo.
                QvFriendsInfo info = new QvFriendsInfo();
                info.setUserList(friendsDataList);
                listener.onResult(new QvResult<>(info));
            }

            @Override
            public void onFail(int errCode) {
                listener.onResult(new QvResult<>(errCode));
            }
        });
    }

    @Override
    public void friendsSearch(String account, LoadListener<QvUser> listener) {
        QvUserAuthCore.getInstance().FriendsSearch(account, new QvUserAuthCore.FriendsSearchCallBack() {
            @Override
            public void onResult(QvUser friendData) {
                // Unlike the other success paths, which use the single-argument QvResult
                // constructor, this one passes code 0 explicitly together with the found user.
                listener.onResult(new QvResult<>(0, friendData));
            }

            @Override
            public void onFail(int errCode) {
                listener.onResult(new QvResult<>(errCode));
            }
        });
    }

    @Override
    public void friendsDelete(String friendId, String friendsAccount, SimpleLoadListener listener) {
        // The base class's dealWithCommonResult2 turns the SimpleLoadListener into the callback
        // the core expects. The same pattern appears in the other non-stream calls below that take
        // a SimpleLoadListener.
        QvUserAuthCore.getInstance().FriendsDelete(friendId, friendsAccount, dealWithCommonResult2(listener));
    }

    @Override
    public void friendsAdd(String friendId, String friendsAccount, String memoName, String message, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsAdd(friendId, friendsAccount, memoName, message, dealWithCommonResult2(listener));
    }

    @Override
    public void friendsMemoNameEdit(String friendId, String friendsAccount, String memoName, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsMemoNameEdit(friendId, friendsAccount, memoName, dealWithCommonResult2(listener));
    }

    @Override
    public void friendsMemoNameEditAndAdd(String friendId, String friendsAccount, String memoName, SimpleLoadListener listener) {
        // The answer comes back synchronously, before this method returns, and no request is sent.
        listener.onResult(-10);
    }

    @Override
    public void friendsAuth(String friendId, int isAccept, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsAuth(friendId, isAccept, dealWithCommonResult2(listener));
    }

    @Override
    public void getNewFriendsList(LoadListener<List<QvUser>> listener) {
        QvUserAuthCore.getInstance().getNewFriendsList(usersCallBack(listener));
    }

    /**
     * Shares the devices with the friend one request at a time; the first failure ends it.
     */
    @Override
    public void friendsAddSharedDevices(String friendId, String friendsAccount, List<QvDevice> devices, int isExtension, SimpleLoadListener listener) {
        // The copy matters because the recursion consumes its list with remove(0); without it the
        // caller's own list would be emptied.
        addSharedDevices(friendId, friendsAccount, new ArrayList<>(devices), isExtension, listener);
    }

    private void addSharedDevices(String friendId, String friendsAccount, List<QvDevice> devices, int isExtension, SimpleLoadListener listener) {
        // Base case of the chain: it is reached only when the list starts empty or after every
        // device has succeeded, and it reports 0 exactly once.
        if (devices.isEmpty()) {
            listener.onResult(0);
            return;
        }
        // Each step takes the head of the list. For example, with [A, B, C], A is sent first and,
        // on code 0, the method recurses with [B, C]. If B then fails with code 5, the listener
        // gets 5, C is never sent, and A's share stays in place.
        QvDevice device = devices.remove(0);
        FriendsAddSharedDevicesReqContent.Devices dev = new FriendsAddSharedDevicesReqContent.Devices();
        dev.setDeviceId(device.getUmid());
        // Fields the device leaves null or empty fall back to full powers, every weekday and all
        // periods.
        dev.setPowers(valueOrDefault(device.getPowers(), QvShareSDK.ALL_POWERS));
        dev.setWeekdays(valueOrDefault(device.getWeekdays(), QvShareSDK.ALL_DAY));
        dev.setPeriods(valueOrDefault(device.getPeriods(), QvShareSDK.ALL_TIME));
        // The next request is started only from inside this callback, so the requests never run in
        // parallel and they follow the list order.
        QvUserAuthCore.getInstance().FriendsAddSharedDevices(friendId, friendsAccount, dev, isExtension, dealWithCommonResult2(code -> {
            // A nonzero code ends the chain at once and is reported as it is.
            if (code != 0) {
                listener.onResult(code);
                return;
            }
            addSharedDevices(friendId, friendsAccount, devices, isExtension, listener);
        }));
    }

    @Override
    public void friendsCancelSharedDevices(String friendId, String friendsAccount, List<String> cloudIdList, SimpleLoadListener listener) {
        // Unlike adding, cancelling sends every id in one Devices object as a single request.
        FriendsCancelSharedDevicesNewContent.Devices devices = new FriendsCancelSharedDevicesNewContent.Devices();
        devices.setDeviceIdList(cloudIdList);
        QvUserAuthCore.getInstance().FriendsCancelSharedDevices(friendId, friendsAccount, devices, dealWithCommonResult2(listener));
    }

    @Override
    public void friendsCancelSharedDeviceList(String friendId, String friendsAccount, List<QvDevice> deviceList, SimpleLoadListener listener) {
        // Keeps the order of deviceList and any duplicate umids; an empty list leads to a request
        // with an empty id list.
        List<String> cloudIdList = new ArrayList<>(deviceList.size());
        for (QvDevice device : deviceList) {
            cloudIdList.add(device.getUmid());
        }
        friendsCancelSharedDevices(friendId, friendsAccount, cloudIdList, listener);
    }

    @Override
    public void friendsSharePermissionModify(String friendId, String friendsAccount, QvDevice device, String permission, SimpleLoadListener listener) {
        // The argument order follows the core method's signature: the cloud type info comes
        // between friendId and friendsAccount, not in the order of this method's parameters.
        QvUserAuthCore.getInstance().FriendsSharePermissionModify(friendId, device.getDeviceCloudTypeInfo(), friendsAccount, device.getUmid(),
                permission, dealWithCommonResult2(listener));
    }

    @Override
    public void friendsShareTimeModify(String friendId, String friendsAccount, QvDevice device, String pauseBegins, String pauseEnds, SimpleLoadListener listener) {
        // Again the order follows the core signature, which puts pauseBegins before the cloud type
        // info and pauseEnds after it.
        QvUserAuthCore.getInstance().FriendsShareTimeModify(friendId, friendsAccount, pauseBegins, device.getDeviceCloudTypeInfo(), pauseEnds,
                device.getUmid(), dealWithCommonResult2(listener));
    }
    //endregion

    //region device shares
    @Override
    public void getDeviceShared(QvDevice device, LoadListener<List<QvUser>> listener) {
        QvUserAuthCore.getInstance().FriendsDeviceShared(device.getUmid(), device.getDeviceCloudTypeInfo(), usersCallBack(listener));
    }

    @Override
    public void deviceCancelShare(QvDevice device, List<QvUser> friendsList, SimpleLoadListener listener) {
        // Friends are identified by getId here, while deviceAddShare identifies them by
        // getAccount.
        List<String> accountIds = new ArrayList<>(friendsList.size());
        for (QvUser user : friendsList) {
            accountIds.add(user.getId());
        }
        FriendsCancelDeviceShareReqContent.FriendsContent content = new FriendsCancelDeviceShareReqContent.FriendsContent();
        content.setDeviceId(device.getUmid());
        content.setAccountIdList(accountIds);
        // getAccountId supplies the logged-in user's id as the owner, or null when there is no
        // user.
        QvUserAuthCore.getInstance().FriendsCancelDeviceShare(getAccountId(), device.getDeviceCloudTypeInfo(), content, dealWithCommonResult2(listener));
    }

    @Override
    public void deviceAddShare(QvDevice device, List<QvUser> friendsList, SimpleLoadListener listener) {
        // Builds one item per friend, all carrying the same device umid. Each friend's own powers,
        // weekdays and periods are used, with the same full defaults when empty. An empty friend
        // list produces an empty items list that is still sent.
        List<FriendsDeviceAddShareReqContent.Item> items = new ArrayList<>();
        for (QvUser user : friendsList) {
            FriendsDeviceAddShareReqContent.Item item = new FriendsDeviceAddShareReqContent.Item();
            item.setAccount(user.getAccount());
            item.setDeviceId(device.getUmid());
            item.setPowers(valueOrDefault(user.getPowers(), QvShareSDK.ALL_POWERS));
            item.setWeekdays(valueOrDefault(user.getWeekdays(), QvShareSDK.ALL_DAY));
            item.setPeriods(valueOrDefault(user.getPeriods(), QvShareSDK.ALL_TIME));
            items.add(item);
        }
        QvUserAuthCore.getInstance().FriendsDeviceAddShare(getAccountId(), false, device.getDeviceCloudTypeInfo(), items, dealWithCommonResult2(listener));
    }

    @Override
    public void deviceAuditShare(QvDevice device, String shareAccount, int isApply, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsDeviceAuditShare(shareAccount, device.getDeviceCloudTypeInfo(), device.getUmid(), isApply,
                dealWithCommonResult2(listener));
    }

    @Override
    public void defaultSharePermissionModify(QvDevice device, String permission, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsDefaultSharePermissionModify(device.getUmid(), device.getDeviceCloudTypeInfo(), permission,
                dealWithCommonResult2(listener));
    }

    @Override
    public void defaultShareTimeModify(QvDevice device, String pauseBegins, String pauseEnds, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsDefaultShareTimeModify(device.getUmid(), device.getDeviceCloudTypeInfo(), pauseBegins, pauseEnds,
                dealWithCommonResult2(listener));
    }

    @Override
    public void getDefaultSharePermissionAndTime(QvDevice device, LoadListener<QvDevice> listener) {
        // On success the device object returned by the core is passed through unchanged, not
        // merged into the argument device.
        QvUserAuthCore.getInstance().FriendsGetDefaultSharePermissionAndTime(device.getUmid(), device.getDeviceCloudTypeInfo(),
                new QvUserAuthCore.DeviceResponseCallBack() {
                    @Override
                    public void onResult(QvDevice resultDev) {
                        listener.onResult(new QvResult<>(resultDev));
                    }

                    @Override
                    public void onFail(int errCode) {
                        listener.onResult(new QvResult<>(errCode));
                    }
                });
    }

    @Override
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> listener) {
        // The resulting map is keyed by device umid; the filtering overload below reads it that
        // way.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getAllDeviceShareTo());
    }

    /**
     * Only the entry of this device is kept, holding only the given friend when the friend has an
     * id.
     */
    @Override
    public void getAllDeviceShareTo(QvDevice device, QvUser accountBean, LoadListener<Map<String, List<QvUser>>> listener) {
        // Runs the full unfiltered query and trims its result locally, so the whole account's data
        // is fetched even though only one device is wanted.
        getAllDeviceShareTo(result -> {
            // A failed result is forwarded as it is, with its error code, and no map is built.
            if (!result.retSuccess()) {
                listener.onResult(result);
                return;
            }
            Map<String, List<QvUser>> map = new LinkedHashMap<>();
            // Example: if the server returns {"U1": [a, b]} for device U1 and accountBean's id is
            // "b", the listener gets {"U1": [b]}. With a null accountBean or an empty id it gets
            // {"U1": [a, b]}. If U1 is absent from the map, it gets {"U1": []}.
            List<QvUser> users = result.getResult().get(device.getUmid());
            List<QvUser> selected = new ArrayList<>();
            if (users != null) {
                for (QvUser user : users) {
                    if (accountBean == null || TextUtils.isEmpty(accountBean.getId()) || accountBean.getId().equals(user.getId())) {
                        selected.add(user);
                    }
                }
            }
            // The device's entry is always present, even when no user was selected.
            map.put(device.getUmid(), selected);
            listener.onResult(new QvResult<>(map));
        });
    }

    @Override
    public void getAllDeviceShareToV2(int pageNum, int pageSize, LoadListener<AllDeviceShareToV2Resp> listener) {
        // pageNum and pageSize are passed through without checks, and the listener receives the
        // raw response type with no mapping.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getAllDeviceShareToV2(pageNum, pageSize));
    }
    //endregion

    //region invitations
    @Override
    public void shareDeviceGetInvitationCode(QvDevice device, LoadListener<QvShareInviteInfo> listener) {
        QvUserAuthCore.getInstance().shareDeviceGetInvitationCode(device.getUmid(), device.getDeviceCloudTypeInfo(),
                new QvUserAuthCore.DeviceResponseCallBack() {
                    @Override
                    public void onResult(QvDevice resultDev) {
                        // Copies the invitation fields from the returned device one by one; the
                        // owner id comes from the device's account id.
                        QvShareInviteInfo info = new QvShareInviteInfo();
                        info.setInvitePage(resultDev.getInvitePage());
                        info.setInviteCode(resultDev.getInviteCode());
                        info.setOwnerId(resultDev.getAccountId());
                        info.setExpireMinutes(resultDev.getExpireMinutes());
                        listener.onResult(new QvResult<>(info));
                    }

                    @Override
                    public void onFail(int errCode) {
                        listener.onResult(new QvResult<>(errCode));
                    }
                });
    }

    @Override
    public void shareDeviceAcceptInvitationCode(QvDevice device, String code, String shareRule, String shareTime, SimpleLoadListener listener) {
        // Unlike the other device calls, this one passes getCloudType instead of
        // getDeviceCloudTypeInfo.
        QvUserAuthCore.getInstance().shareDeviceAcceptInvitationCode(code, device.getCloudType(), shareRule, device.getUmid(), shareTime,
                dealWithCommonResult2(listener));
    }

    @Override
    public void subDevicesGenerateShareInvite(QvDevice device, List<? extends QvDeviceAttachmentInfo.SubDevice> shareInfoList, LoadListener<QvShareInviteInfo> listener) {
        // Because this listener takes a QvResult, the -10 is wrapped; the SimpleLoadListener
        // variants below pass the bare int.
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void subDevicesAcceptShareInvite(String umid, String shareRule, String shareTime, String sharedUser, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void subDevicesAddShare(QvDevice device, QvUser accountBean, List<? extends QvDeviceAttachmentInfo.SubDevice> subAddList, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void shareAreaDevices(QvDevice device, QvUser user, List<ShareAreaDevicesReqContent.Area> list, SimpleLoadListener listener) {
        listener.onResult(-10);
    }
    //endregion

    //region no-login shares
    @Override
    public void noLoginShareGetLink(LoadListener<String> listener) {
        // A response without content maps to an empty string rather than an error, so the listener
        // sees success with "".
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareGetLink()
                .map(resp -> resp.getContent() != null ? resp.getContent().getLink() : ""));
    }

    @Override
    public void noLoginShareCreateGroup(QvDevice device, String nameCN, String beginTime, String endTime, LoadListener<QvDeviceShareInfo> listener) {
        // nameCN is sent as the group name and also copied into the comment field. The comment is
        // set even when the response has no content, in which case token, link and expire stay
        // unset.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareCreate(nameCN, device.getUmid(), beginTime, endTime)
                .map(resp -> {
                    QvDeviceShareInfo info = new QvDeviceShareInfo();
                    if (resp.getContent() != null) {
                        info.setToken(resp.getContent().getConfirmToken());
                        info.setLink(resp.getContent().getLink());
                        info.setExpire(resp.getContent().getExpire());
                    }
                    info.setComment(nameCN);
                    return info;
                }));
    }

    @Override
    public void noLoginShareInvitationList(QvDevice device, LoadListener<List<QvDeviceShareInfo>> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareInvitationList(device.getUmid())
                .map(resp -> {
                    List<QvDeviceShareInfo> list = new ArrayList<>();
                    // A null content or null group list gives an empty list on the success path,
                    // not a failure.
                    if (resp.getContent() != null && resp.getContent().getGroups() != null) {
                        for (NoLoginShareListResp.Group group : resp.getContent().getGroups()) {
                            QvDeviceShareInfo info = new QvDeviceShareInfo();
                            info.setToken(group.getToken());
                            info.setComment(group.getComment());
                            info.setPermission(group.getPermission());
                            info.setFirstName(group.getFirstName());
                            info.setLastName(group.getLastName());
                            info.setDeviceName(group.getDeviceName());
                            list.add(info);
                        }
                    }
                    return list;
                }));
    }

    @Override
    public void noLoginShareInvitationDelete(String invitationCode, SimpleLoadListener listener) {
        // No mapping step: the core's stream goes straight to the helper, which settles the
        // SimpleLoadListener.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareInvitationDelete(invitationCode));
    }

    @Override
    public void noLoginShareInvitationUpdate(String beginTime, String endTime, String permission, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareInvitationUpdate(beginTime, endTime, permission));
    }

    @Override
    public void noLoginShareInvitationAccept(String umid, Integer relation, String shareRule, String shareTime, String sharedUser, LoadListener<QvDevice> listener) {
        // A null relation is sent as 0; the final core argument is always null here.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareInvitationAccept(umid, shareRule, shareTime, sharedUser,
                relation != null ? relation : 0, null)
                .map(resp -> {
                    // Only the device id is filled in from the response. With no content, the
                    // listener gets a fresh QvDevice whose fields are all unset.
                    QvDevice device = new QvDevice();
                    if (resp.getContent() != null) {
                        device.setUmid(resp.getContent().getDeviceId());
                    }
                    return device;
                }));
    }
    //endregion
}
