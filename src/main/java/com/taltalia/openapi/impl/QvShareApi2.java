/*
 * Runs the friend, device-share, invitation and no-login share operations by building a request
 * body with UserAuthRequestHelper or UserAuthJsonRequestHelper and handing it to the shared
 * QvAuthManager. Calls that need only a result code pass their SimpleLoadListener straight
 * through. Calls that return data use the generic send, which turns failed or empty replies into
 * an error code and otherwise runs a per-method lambda. That lambda copies the reply content into
 * SDK entities and reports them as a QvResult. The only instance state is the authManager
 * reference, while the current account id is read from QvVariates on each call that needs it.
 * Sharing several devices with one friend is chained, so each request starts from the callback of
 * the previous one.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvShareInterface;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.ShareAreaDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsApplyListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetDefaultSharePermissionAndTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareGetLinkResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live QvShareInterface (auth protocol V2): friends, device shares, invitations and no-login
 * shares, sent through QvAuthManager. A reply's header result is the code reported.
 */
public class QvShareApi2 implements QvShareInterface {

    /**
     * Holder-class singleton: the JVM builds the instance when getInstance first touches
     * SingletonHolder, which gives lazy, thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static final QvShareApi2 instance = new QvShareApi2();
    }

    public static QvShareApi2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Fetched once, when the singleton is built; every request in this class goes through this one
     * manager.
     */
    private final QvAuthManager authManager = QvAuthManager.getInstance();

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private QvShareApi2() {
    }

    /**
     * Pass-through for requests whose reply matters only as a result code; the listener gets
     * whatever code sendData reports, unchanged.
     */
    private void send(QvRequestBody body, SimpleLoadListener listener) {
        authManager.sendData(body, listener);
    }

    /**
     * A successful reply parsed as clazz goes to onReply; failures, and replies that cannot be
     * read, go to listener as a code.
     */
    private <T extends UserAuthComResp, V> void send(QvRequestBody body, Class<T> clazz, LoadListener<V> listener, QvApi2.OnReply<T, V> onReply) {
        // A failed reply, or a successful one with no parsed body, never reaches onReply. Its code
        // is reported, and a code of 0 is replaced by -1 so a missing body cannot read as success.
        // For example, code 0 with a null result gives -1, while code 401 gives 401.
        authManager.sendData(body, clazz, listener, result -> {
            if (!result.retSuccess() || result.getResult() == null) {
                listener.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            // Several lambdas follow getContent() chains without null checks. A null anywhere in
            // the chain throws here and is reported as -1 rather than escaping the callback.
            try {
                onReply.onReply(result.getResult());
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                listener.onResult(new QvResult<>(-1));
            }
        });
    }

    /**
     * Returns null when no user is stored. deviceCancelShare and deviceAddShare pass this value as
     * the owner's account id.
     */
    private static String getAccountId() {
        QvUser user = QvVariates.getUser();
        return user != null ? user.getId() : null;
    }

    /**
     * Treats both null and "" as absent. For example, a device whose powers are "" gets
     * QvShareSDK.ALL_POWERS, while "1,2" is kept as is.
     */
    private static String valueOrDefault(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    //region friends
    @Override
    public void getFriendsList(LoadListener<QvFriendsInfo> listener) {
        // Each friend item becomes a QvUser in reply order; the avatar is not copied here, unlike
        // in friendsSearch. The list is wrapped in QvFriendsInfo before it is reported.
        send(UserAuthRequestHelper.getFriendsList(), FriendsListResp.class, listener, reply -> {
            List<QvUser> users = new ArrayList<>();
            for (FriendsListResp.Item item : reply.getContent().getFriends().getFriendsList()) {
                QvUser user = new QvUser();
                user.setId(item.getAccountId());
                user.setNick(item.getNick());
                user.setMemoName(item.getMemoName());
                user.setStatus(item.getStatus());
                user.setAccount(item.getAccount());
                users.add(user);
            }
            QvFriendsInfo info = new QvFriendsInfo();
            info.setUserList(users);
            listener.onResult(new QvResult<>(info));
        });
    }

    /**
     * An account that is not found (a reply without content) gives -10009, account not exist.
     */
    @Override
    public void friendsSearch(String account, LoadListener<QvUser> listener) {
        // Failure has already been filtered by the generic send, so a null content here means the
        // reply succeeded but found nobody.
        send(UserAuthRequestHelper.friendSearch(account), FriendsSearchResp.class, listener, reply -> {
            FriendsSearchResp.Content content = reply.getContent();
            if (content == null) {
                listener.onResult(new QvResult<>(-10009));
                return;
            }
            QvUser user = new QvUser();
            user.setNick(content.getNick());
            user.setAccount(content.getAccount());
            user.setAvatar(content.getAvatar());
            user.setId(content.getAccountId());
            user.setMemoName(content.getMemoName());
            user.setStatus(content.getStatus());
            listener.onResult(new QvResult<>(user));
        });
    }

    @Override
    public void friendsDelete(String friendId, String friendsAccount, SimpleLoadListener listener) {
        // The reply is reported only as its result code.
        send(UserAuthRequestHelper.FriendsDel(friendId, friendsAccount), listener);
    }

    @Override
    public void friendsAdd(String friendId, String friendsAccount, String memoName, String message, SimpleLoadListener listener) {
        // memoName and message are sent with the request; the listener gets only the result code.
        send(UserAuthRequestHelper.FriendsAdd(friendId, friendsAccount, memoName, message), listener);
    }

    @Override
    public void friendsMemoNameEdit(String friendId, String friendsAccount, String memoName, SimpleLoadListener listener) {
        // Changes only the memo name; the result code goes straight to the listener.
        send(UserAuthRequestHelper.friendMemoEdit(friendId, friendsAccount, memoName), listener);
    }

    @Override
    public void friendsMemoNameEditAndAdd(String friendId, String friendsAccount, String memoName, SimpleLoadListener listener) {
        // Uses the JSON helper, which takes memoName before friendsAccount, unlike the other
        // friend calls.
        send(UserAuthJsonRequestHelper.friendsMemoNameEditAndAdd(friendId, memoName, friendsAccount), listener);
    }

    /**
     * isAccept 0 refuses (sent as 2), anything else accepts (sent as 1).
     */
    @Override
    public void friendsAuth(String friendId, int isAccept, SimpleLoadListener listener) {
        send(UserAuthRequestHelper.FriendsAuth(friendId, isAccept == 0 ? 2 : 1), listener);
    }

    @Override
    public void getNewFriendsList(LoadListener<List<QvUser>> listener) {
        // Same mapping as getFriendsList, plus the applicant's message and read flag. The list is
        // reported bare rather than inside QvFriendsInfo.
        send(UserAuthRequestHelper.getNewFriendsList(), FriendsApplyListResp.class, listener, reply -> {
            List<QvUser> users = new ArrayList<>();
            for (FriendsApplyListResp.Item item : reply.getContent().getFriends().getFriendsList()) {
                QvUser user = new QvUser();
                user.setId(item.getAccountId());
                user.setNick(item.getNick());
                user.setMemoName(item.getMemoName());
                user.setStatus(item.getStatus());
                user.setAccount(item.getAccount());
                user.setMsg(item.getApplyMessage());
                user.setIsRead(item.getIsRead());
                users.add(user);
            }
            listener.onResult(new QvResult<>(users));
        });
    }

    @Override
    public void friendsGetSharedDevices(String friendId, String friendsAccount, LoadListener<List<QvDevice>> listener) {
        // Each device keeps its sharing schedule and powers. isHsDevice is stored as the device
        // cloud type info, which the permission and time edits later send back alongside the umid.
        send(UserAuthRequestHelper.FriendsGetSharedDevices(friendId, friendsAccount), FriendsGetSharedDevicesResp.class, listener, reply -> {
            List<QvDevice> devices = new ArrayList<>();
            for (FriendsGetSharedDevicesResp.Item item : reply.getContent().getDevices().getDeviceList()) {
                QvDevice device = new QvDevice();
                device.setUmid(item.getDeviceId());
                device.setDevName(item.getDeviceName());
                device.setWeekdays(item.getWeekdays());
                device.setPeriods(item.getPeriods());
                device.setPowers(item.getPowers());
                device.setDeviceCloudTypeInfo(item.getIsHsDevice());
                devices.add(device);
            }
            listener.onResult(new QvResult<>(devices));
        });
    }

    /**
     * Shares the devices with the friend one request at a time, each with the device's own powers
     * and times (all when it has none); the first failure ends it. isExtension is sent as the
     * share type.
     */
    @Override
    public void friendsAddSharedDevices(String friendId, String friendsAccount, List<QvDevice> devices, int isExtension, SimpleLoadListener listener) {
        // Works on a copy because addSharedDevices removes entries as it goes; the caller's list
        // is left as it was.
        addSharedDevices(friendId, friendsAccount, new ArrayList<>(devices), isExtension, listener);
    }

    /**
     * Recursive chain. An empty list reports 0 without any request, so an empty input succeeds at
     * once. With three devices, if the second request fails with code 7, the listener gets 7 and
     * the third device is never sent.
     */
    private void addSharedDevices(String friendId, String friendsAccount, List<QvDevice> devices, int isExtension, SimpleLoadListener listener) {
        if (devices.isEmpty()) {
            listener.onResult(0);
            return;
        }
        // Taking the head shrinks the working copy, so the same list, now shorter, is handed to
        // the next step.
        QvDevice device = devices.remove(0);
        FriendsAddSharedDevicesReqContent.Devices dev = new FriendsAddSharedDevicesReqContent.Devices();
        dev.setDeviceId(device.getUmid());
        // Missing powers, weekdays or periods fall back to the full defaults, so a device with
        // none set is shared without limits.
        dev.setPowers(valueOrDefault(device.getPowers(), QvShareSDK.ALL_POWERS));
        dev.setWeekdays(valueOrDefault(device.getWeekdays(), QvShareSDK.ALL_DAY));
        dev.setPeriods(valueOrDefault(device.getPeriods(), QvShareSDK.ALL_TIME));
        // The next device is sent only from this callback, so requests never overlap and the
        // friend's shares follow list order.
        send(UserAuthRequestHelper.FriendsAddSharedDevices(friendId, friendsAccount, dev, isExtension), code -> {
            if (code != 0) {
                listener.onResult(code);
                return;
            }
            // Only a 0 code continues the chain; the listener is told once, either at the first
            // failure or after the last success.
            addSharedDevices(friendId, friendsAccount, devices, isExtension, listener);
        });
    }

    @Override
    public void friendsCancelSharedDevices(String friendId, String friendsAccount, List<String> cloudIdList, SimpleLoadListener listener) {
        // All ids go in one request, unlike friendsAddSharedDevices, which sends one request per
        // device.
        FriendsCancelSharedDevicesNewContent.Devices devices = new FriendsCancelSharedDevicesNewContent.Devices();
        devices.setDeviceIdList(cloudIdList);
        send(UserAuthRequestHelper.FriendsCancelSharedDevices(friendId, friendsAccount, devices), listener);
    }

    @Override
    public void friendsCancelSharedDeviceList(String friendId, String friendsAccount, List<QvDevice> deviceList, SimpleLoadListener listener) {
        // Collects the umids in list order and cancels them together through
        // friendsCancelSharedDevices.
        List<String> cloudIdList = new ArrayList<>(deviceList.size());
        for (QvDevice device : deviceList) {
            cloudIdList.add(device.getUmid());
        }
        friendsCancelSharedDevices(friendId, friendsAccount, cloudIdList, listener);
    }

    /**
     * permission is the comma-separated list of powers, such as "1,2,4".
     */
    @Override
    public void friendsSharePermissionModify(String friendId, String friendsAccount, QvDevice device, String permission, SimpleLoadListener listener) {
        // The device's cloud type info is sent along with its umid so the server can tell which
        // device record is meant.
        send(UserAuthRequestHelper.FriendsSharePermissionModify(friendId, device.getDeviceCloudTypeInfo(), friendsAccount, device.getUmid(), permission), listener);
    }

    /**
     * The pause runs from pauseBegins to pauseEnds, sent as "begin-end".
     */
    @Override
    public void friendsShareTimeModify(String friendId, String friendsAccount, QvDevice device, String pauseBegins, String pauseEnds, SimpleLoadListener listener) {
        // pauseBegins and pauseEnds are passed to the helper unchanged.
        send(UserAuthRequestHelper.FriendsShareTimeModify(friendId, friendsAccount, device.getUmid(), device.getDeviceCloudTypeInfo(),
                pauseBegins, pauseEnds), listener);
    }
    //endregion

    //region device shares
    @Override
    public void getDeviceShared(QvDevice device, LoadListener<List<QvUser>> listener) {
        // Lists the friends this device is shared with, each with the powers and schedule of that
        // share.
        send(UserAuthRequestHelper.friendDeviceShared(device.getUmid(), device.getDeviceCloudTypeInfo()), FriendsDeviceSharedListResp.class,
                listener, reply -> {
                    List<QvUser> users = new ArrayList<>();
                    for (FriendsDeviceSharedListResp.Item item : reply.getContent().getFriends().getFriendsList()) {
                        QvUser user = new QvUser();
                        user.setId(item.getAccountId());
                        user.setMemoName(item.getMemoName());
                        user.setAccount(item.getAccount());
                        user.setPowers(item.getPowers());
                        user.setWeekdays(item.getWeekdays());
                        user.setPeriods(item.getPeriods());
                        // shareState is copied only when the reply has one, so otherwise the
                        // QvUser keeps its own default.
                        if (item.getShareState() != null) {
                            user.setShareState(item.getShareState());
                        }
                        users.add(user);
                    }
                    listener.onResult(new QvResult<>(users));
                });
    }

    @Override
    public void deviceCancelShare(QvDevice device, List<QvUser> friendsList, SimpleLoadListener listener) {
        // Friends are identified by account id here, while deviceAddShare identifies them by
        // account.
        List<String> accountIds = new ArrayList<>(friendsList.size());
        for (QvUser user : friendsList) {
            accountIds.add(user.getId());
        }
        FriendsCancelDeviceShareReqContent.FriendsContent content = new FriendsCancelDeviceShareReqContent.FriendsContent();
        content.setDeviceId(device.getUmid());
        content.setAccountIdList(accountIds);
        // The owner id comes from the stored user and is null when no user is set.
        send(UserAuthRequestHelper.friendsDeleteDevice(getAccountId(), device.getDeviceCloudTypeInfo(), content), listener);
    }

    /**
     * Each friend gets the powers and times set on the friend (all when none are set).
     */
    @Override
    public void deviceAddShare(QvDevice device, List<QvUser> friendsList, SimpleLoadListener listener) {
        // One item per friend, all with the same device id, sent together in a single request.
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
        // The boolean passed here is always false.
        send(UserAuthRequestHelper.friendDeviceAddShare(getAccountId(), device.getDeviceCloudTypeInfo(), false, items), listener);
    }

    /**
     * isApply is QvShareSDK.SHARE_AUDIT_ACCEPT or SHARE_AUDIT_IGNORE.
     */
    @Override
    public void deviceAuditShare(QvDevice device, String shareAccount, int isApply, SimpleLoadListener listener) {
        // The result code is reported unchanged.
        send(UserAuthRequestHelper.friendDeviceAuditShare(shareAccount, device.getDeviceCloudTypeInfo(), device.getUmid(), isApply), listener);
    }

    @Override
    public void defaultSharePermissionModify(QvDevice device, String permission, SimpleLoadListener listener) {
        // permission is passed through as the caller gave it.
        send(UserAuthRequestHelper.FriendsDefaultSharePermissionModify(device.getUmid(), device.getDeviceCloudTypeInfo(), permission), listener);
    }

    @Override
    public void defaultShareTimeModify(QvDevice device, String pauseBegins, String pauseEnds, SimpleLoadListener listener) {
        // Changes the device's default pause window; the listener gets only the code.
        send(UserAuthRequestHelper.FriendsDefaultShareTimeModify(device.getUmid(), device.getDeviceCloudTypeInfo(), pauseBegins, pauseEnds), listener);
    }

    /**
     * Missing values come back as the full defaults: every power, every day, the whole day.
     */
    @Override
    public void getDefaultSharePermissionAndTime(QvDevice device, LoadListener<QvDevice> listener) {
        // The returned QvDevice is new and carries only the id, schedule and powers; the device
        // passed in is not changed.
        send(UserAuthRequestHelper.FriendsGetDefaultSharePermissionAndTime(device.getUmid(), device.getDeviceCloudTypeInfo()),
                FriendsGetDefaultSharePermissionAndTimeResp.class, listener, reply -> {
                    FriendsGetDefaultSharePermissionAndTimeResp.FriendsRespContent content = reply.getContent();
                    QvDevice qvDevice = new QvDevice();
                    qvDevice.setUmid(content.getDeviceId());
                    qvDevice.setWeekdays(valueOrDefault(content.getWeekdays(), QvShareSDK.ALL_DAY));
                    qvDevice.setPeriods(valueOrDefault(content.getPeriods(), QvShareSDK.ALL_TIME));
                    qvDevice.setPowers(valueOrDefault(content.getPowers(), QvShareSDK.ALL_POWERS));
                    listener.onResult(new QvResult<>(qvDevice));
                });
    }

    /**
     * Maps each device id to the friends it is shared with.
     */
    @Override
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> listener) {
        send(UserAuthRequestHelper.getAllDeviceShareTo(), AllDeviceShareToResp.class, listener, reply -> {
            // LinkedHashMap keeps the devices in reply order. If the reply repeats a device id,
            // the later entry replaces the earlier one.
            Map<String, List<QvUser>> map = new LinkedHashMap<>();
            // A reply with no content or no devices still succeeds, with an empty map.
            if (reply.getContent() != null && reply.getContent().getDevices() != null) {
                for (AllDeviceShareToResp.Device device : reply.getContent().getDevices()) {
                    List<QvUser> users = new ArrayList<>();
                    // A device with no friends maps to an empty list rather than being left out.
                    if (device.getFriends() != null) {
                        for (AllDeviceShareToResp.Friend friend : device.getFriends()) {
                            QvUser user = new QvUser();
                            user.setAccount(friend.getAccount());
                            user.setId(friend.getAccountId());
                            user.setMemoName(friend.getMemoName());
                            user.setPowers(friend.getPowers());
                            user.setWeekdays(friend.getWeekdays());
                            user.setPeriods(friend.getPeriods());
                            user.setShareState(friend.getShareState());
                            users.add(user);
                        }
                    }
                    map.put(device.getDeviceId(), users);
                }
            }
            listener.onResult(new QvResult<>(map));
        });
    }

    /**
     * Only the entry of this device is kept, holding only the given friend when the friend has an
     * id.
     */
    @Override
    public void getAllDeviceShareTo(QvDevice device, QvUser accountBean, LoadListener<Map<String, List<QvUser>>> listener) {
        // Reuses the full fetch and filters the result on the client; failures from it are passed
        // to the listener unchanged.
        getAllDeviceShareTo(result -> {
            if (!result.retSuccess()) {
                listener.onResult(result);
                return;
            }
            Map<String, List<QvUser>> map = new LinkedHashMap<>();
            // For example, with umid "A" and accountBean id "7", only A's entry is read. If A has
            // friends 5 and 7, the result is {A: [7]}.
            List<QvUser> users = result.getResult().get(device.getUmid());
            List<QvUser> selected = new ArrayList<>();
            // A device missing from the full map still gets an entry, with an empty list, and the
            // call succeeds.
            if (users != null) {
                for (QvUser user : users) {
                    // A null accountBean or an empty id keeps every friend of the device.
                    if (accountBean == null || TextUtils.isEmpty(accountBean.getId()) || accountBean.getId().equals(user.getId())) {
                        selected.add(user);
                    }
                }
            }
            map.put(device.getUmid(), selected);
            listener.onResult(new QvResult<>(map));
        });
    }

    @Override
    public void getAllDeviceShareToV2(int pageNum, int pageSize, LoadListener<AllDeviceShareToV2Resp> listener) {
        // The parsed reply is handed on as it is, with no mapping into SDK entities.
        send(UserAuthJsonRequestHelper.getAllDeviceShareToV2(pageNum, pageSize), AllDeviceShareToV2Resp.class, listener,
                reply -> listener.onResult(new QvResult<>(reply)));
    }
    //endregion

    //region invitations
    @Override
    public void shareDeviceGetInvitationCode(QvDevice device, LoadListener<QvShareInviteInfo> listener) {
        // Invitation details are copied into QvShareInviteInfo, and expireMinutes is passed
        // through as the reply gives it.
        send(UserAuthRequestHelper.shareDeviceGetCode(device.getUmid(), device.getDeviceCloudTypeInfo()), ShareDeviceGetInvitationCodeResp.class,
                listener, reply -> {
                    ShareDeviceGetInvitationCodeResp.Content content = reply.getContent();
                    QvShareInviteInfo info = new QvShareInviteInfo();
                    info.setInvitePage(content.getInvitePage());
                    info.setInviteCode(content.getInviteCode());
                    info.setOwnerId(content.getOwnerId());
                    info.setExpireMinutes(content.getExpireMinutes());
                    listener.onResult(new QvResult<>(info));
                });
    }

    /**
     * As the app calls it (ShareAcceptModel), code is the owner's account id, shareRule the
     * invitation code and shareTime where the invitation came from.
     */
    @Override
    public void shareDeviceAcceptInvitationCode(QvDevice device, String code, String shareRule, String shareTime, SimpleLoadListener listener) {
        // This call uses device.getCloudType(), not getDeviceCloudTypeInfo() like the other device
        // calls. The helper takes shareRule first, then cloud type, code, umid and shareTime.
        send(UserAuthRequestHelper.shareDeviceAcceptInvitation(shareRule, device.getCloudType(), code, device.getUmid(), shareTime), listener);
    }

    @Override
    public void subDevicesGenerateShareInvite(QvDevice device, List<? extends QvDeviceAttachmentInfo.SubDevice> shareInfoList, LoadListener<QvShareInviteInfo> listener) {
        // The sub-device list goes into a JSON request; the reply is mapped the same way as
        // shareDeviceGetInvitationCode.
        send(UserAuthJsonRequestHelper.generateSubDevsShareInvite(device, shareInfoList), ShareDeviceGetInvitationCodeResp.class, listener, reply -> {
            ShareDeviceGetInvitationCodeResp.Content content = reply.getContent();
            QvShareInviteInfo info = new QvShareInviteInfo();
            info.setInvitePage(content.getInvitePage());
            info.setInviteCode(content.getInviteCode());
            info.setOwnerId(content.getOwnerId());
            info.setExpireMinutes(content.getExpireMinutes());
            listener.onResult(new QvResult<>(info));
        });
    }

    @Override
    public void subDevicesAcceptShareInvite(String umid, String shareRule, String shareTime, String sharedUser, SimpleLoadListener listener) {
        // The accept is sent by umid alone, with no QvDevice; the listener gets only the code.
        send(UserAuthJsonRequestHelper.acceptSubDevsShareInvite(umid, shareRule, shareTime, sharedUser), listener);
    }

    @Override
    public void subDevicesAddShare(QvDevice device, QvUser accountBean, List<? extends QvDeviceAttachmentInfo.SubDevice> subAddList, SimpleLoadListener listener) {
        // device, accountBean and subAddList are passed to the JSON helper unchanged.
        send(UserAuthJsonRequestHelper.shareSubDevices(device, accountBean, subAddList), listener);
    }

    @Override
    public void shareAreaDevices(QvDevice device, QvUser user, List<ShareAreaDevicesReqContent.Area> list, SimpleLoadListener listener) {
        // The areas are sent in one request for the given user.
        send(UserAuthJsonRequestHelper.shareAreaDevices(device, user, list), listener);
    }
    //endregion

    //region no-login shares
    @Override
    public void noLoginShareGetLink(LoadListener<String> listener) {
        // A successful reply without content reports success with a null link, so the caller must
        // check the value.
        send(UserAuthRequestHelper.noLoginShareGetLink(), NoLoginShareGetLinkResp.class, listener,
                reply -> listener.onResult(new QvResult<>(reply.getContent() != null ? reply.getContent().getLink() : null)));
    }

    /**
     * nameCN is the share comment; beginTime and endTime bound the share.
     */
    @Override
    public void noLoginShareCreateGroup(QvDevice device, String nameCN, String beginTime, String endTime, LoadListener<QvDeviceShareInfo> listener) {
        // The comment on the result is taken from nameCN as given, not from the reply.
        send(UserAuthRequestHelper.noLoginShareInvitationCreate(nameCN, device.getUmid(), beginTime, endTime), NoLoginShareCreateResp.class,
                listener, reply -> {
                    NoLoginShareCreateResp.Content content = reply.getContent();
                    QvDeviceShareInfo info = new QvDeviceShareInfo();
                    info.setToken(content.getConfirmToken());
                    info.setLink(content.getLink());
                    info.setExpire(content.getExpire());
                    info.setComment(nameCN);
                    listener.onResult(new QvResult<>(info));
                });
    }

    @Override
    public void noLoginShareInvitationList(QvDevice device, LoadListener<List<QvDeviceShareInfo>> listener) {
        send(UserAuthRequestHelper.noLoginShareInvitationList(device.getUmid()), NoLoginShareListResp.class, listener, reply -> {
            List<QvDeviceShareInfo> list = new ArrayList<>();
            // Null content or a null group list becomes an empty list, reported as success.
            List<NoLoginShareListResp.Group> groups = reply.getContent() != null ? reply.getContent().getGroups() : null;
            // Each group becomes one QvDeviceShareInfo in reply order; only the fields copied here
            // are set.
            for (NoLoginShareListResp.Group group : groups != null ? groups : Collections.<NoLoginShareListResp.Group>emptyList()) {
                QvDeviceShareInfo info = new QvDeviceShareInfo();
                info.setToken(group.getToken());
                info.setComment(group.getComment());
                info.setPermission(group.getPermission());
                info.setFirstName(group.getFirstName());
                info.setLastName(group.getLastName());
                info.setDeviceName(group.getDeviceName());
                list.add(info);
            }
            listener.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void noLoginShareInvitationDelete(String invitationCode, SimpleLoadListener listener) {
        // invitationCode is passed as it is; the listener gets only the code.
        send(UserAuthRequestHelper.noLoginShareInvitationDelete(invitationCode), listener);
    }

    @Override
    public void noLoginShareInvitationUpdate(String beginTime, String endTime, String permission, SimpleLoadListener listener) {
        // The helper takes permission first, then beginTime and endTime; neither a device nor a
        // token is sent.
        send(UserAuthRequestHelper.noLoginShareInvitationUpdate(permission, beginTime, endTime), listener);
    }

    /**
     * Accepting a no-login share adds the shared device; the device reported carries its id.
     */
    @Override
    public void noLoginShareInvitationAccept(String umid, Integer relation, String shareRule, String shareTime, String sharedUser, LoadListener<QvDevice> listener) {
        // Calls the sendData overload that takes an extra boolean, here false, and does its own
        // checks instead of using the generic send. A null relation is sent as 0, and the last
        // helper argument is always null.
        authManager.sendData(UserAuthRequestHelper.noLoginShareInvitationAccept(umid, shareRule, shareTime, sharedUser,
                relation != null ? relation : 0, null), false, NoLoginShareAcceptResp.class, listener, result -> {
            // Unlike the generic send, a reply without content also counts as failure here, with
            // code 0 replaced by -1.
            if (!result.retSuccess() || result.getResult() == null || result.getResult().getContent() == null) {
                listener.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            QvDevice device = new QvDevice();
            device.setUmid(result.getResult().getContent().getDeviceId());
            listener.onResult(new QvResult<>(device));
        });
    }
    //endregion
}
