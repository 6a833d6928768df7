package com.taltalia.openapi;

import android.text.TextUtils;

import com.taltalia.openapi.api.QvShareInterface;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvShareApi;
import com.taltalia.openapi.impl.QvShareApi2;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.request.ShareAreaDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享类相关
 */

public class QvShareSDK extends QvBaseSDK{
    /**
     * Comma-separated power indices; directAddSharedDevices writes this onto every device so the
     * share carries all of them.
     */
    public static final String ALL_POWERS = "0,1,2,3,4,5";
    /**
     * One "start-end" range covering the whole day, in the same form used for share periods.
     */
    public static final String ALL_TIME = "00:00:00-23:59:59";
    /**
     * Weekday indices 0 through 6, so no day of the week is excluded.
     */
    public static final String ALL_DAY = "0,1,2,3,4,5,6";
    public static final String INVITE_WAY_QR = "QRCodeInvite";
    public static final String INVITE_WAY_MSG = "MsgInvite";
    public static final int SHARE_AUDIT_ACCEPT = 1;
    public static final int SHARE_AUDIT_IGNORE = 2;

    private QvShareInterface qvApi;
    /**
     * The implementation is chosen once, when the singleton is first created; changing
     * SDKConfig.AUTH_MANAGER_V2 afterwards does not switch it.
     */
    private QvShareSDK() {
        qvApi = SDKConfig.AUTH_MANAGER_V2 ? QvShareApi2.getInstance() : QvShareApi.getInstance();
    }
    /**
     * Holder idiom: the instance is built lazily on the first getInstance call, and the JVM's
     * class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final QvShareSDK instance = new QvShareSDK();
    }
    public static QvShareSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 用户分享给好友设备
     *
     * @param umid 设备umid
     * @param user 被分享的用户列表，此处后台取含有字段：id、account
     * @param listener 分享结果回调
     */
    public void deviceAddShare(String umid, List<QvUser> user, SimpleLoadListener listener) {
        // The device lambda argument, not the raw umid, is what reaches the API, so the share only
        // goes out once checkUserAndDevice has produced a device for that umid.
        checkUserAndDevice(umid, listener, (curDevice, qvUser) -> qvApi.deviceAddShare(curDevice, user, listener), new int[]{0});
    }

    /**
     * 分享设备给指定用户，权限、时间段和星期均设为全部
     *
     * @param unionUser 被分享用户ID
     * @param list 分享设备列表
     * @param listener 分享结果回调
     */
    public void directAddSharedDevices(String unionUser, List<QvDevice> list, SimpleLoadListener listener) {
        // Unlike the friend-sharing overloads, this passes {2} as checkUser's last argument.
        checkUser(listener, user -> {
            // Overwrites powers, periods and weekdays on the caller's own QvDevice objects, so the
            // list keeps these full-access values after the call.
            for(QvDevice device : list) {
                device.setPowers(ALL_POWERS);
                device.setPeriods(ALL_TIME);
                device.setWeekdays(ALL_DAY);
            }
            // The account is sent as an empty string and the type as 1; only the target id
            // identifies the user here.
            qvApi.friendsAddSharedDevices(unionUser, "", list, 1, listener);
        }, new int[]{2});
    }

    /**
     * 用户将设备分享给好友
     *
     * @param user 好友用户信息，此处后台取含有字段：id、account
     * @param list 分享设备列表
     * @param listener 分享结果回调
     */
    public void friendsAddSharedDevices(QvUser user, List<QvDevice> list, SimpleLoadListener listener) {
        // Same as the overload below with type fixed at 0.
        checkUser(listener, qvUser -> qvApi.friendsAddSharedDevices(user.getId(), user.getAccount(), list, 0, listener), new int[]{0});
    }

    /**
     * 用户将设备分享给好友
     *
     * @param user 好友用户信息，此处后台取含有字段：id、account
     * @param list 分享设备列表
     * @param type 分享类型
     * @param listener 分享结果回调
     */
    public void friendsAddSharedDevices(QvUser user, List<QvDevice> list, int type, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsAddSharedDevices(user.getId(), user.getAccount(), list, type, listener), new int[]{0});
    }

    /**
     * 用户添加好友
     *
     * @param user 好友用户信息，此处取字段id、account
     * @param author 请求添加原因
     * @param way 请求添加的方式
     * @param listener listener 添加结果回调
     */
    public void friendsAdd(QvUser user, String author, String way, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsAdd(user.getId(), user.getAccount(), author, way, listener), new int[]{0});
    }

    /**
     * 用户处理好友添加请求
     *
     * @param user 好友用户信息，此处取字段id
     * @param status 处理结果
     * @param listener 处理结果回调
     */
    public void friendsAuth(QvUser user, int status, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsAuth(user.getId(), status, listener), new int[]{0});
    }

    /**
     * 用户将好友移出到删除列表
     *
     * @param user 好友用户信息，此处后台取含有字段：id、account
     * @param listener 删除结果回调
     */
    public void friendsDelete(QvUser user, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsDelete(user.getId(), user.getAccount(), listener), new int[]{0, 2});
    }

    /**
     * 用户获取好友分享过来所有设备信息，此处后台取含有字段：id、account
     *
     * @param user 好友用户信息，此处后台取含有字段：id、account
     * @param listener 获取好友分享过来的设备信息结果回调
     */
    public void friendsGetSharedDevices(QvUser user, LoadListener<List<QvDevice>> listener) {
        checkUser(listener, qvUser -> qvApi.friendsGetSharedDevices(user.getId(), user.getAccount(), listener), new int[]{0, 2});
    }

    /**
     * 用户将指定好友分享过来的设备拒绝掉，但好友不会被删除
     */
    public void friendsCancelSharedDeviceList(QvUser user, List<QvDevice> devices, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsCancelSharedDeviceList(user.getId(), user.getAccount(), devices, listener), new int[]{0, 2});
    }

    /**
     * 用户将指定好友分享过来的设备拒绝掉，但好友不会被删除
     */
    public void friendsCancelSharedDevices(QvUser user, List<String> deviceIdList, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> {
            // In compat mode the ids are resolved to direct devices and sent through the
            // device-list call; otherwise the raw ids are passed on unchanged.
            if(SDKVariates.isCompatDevice()) {
                // 兼容模式下需先将设备ID转换为直连设备
                List<QvDevice> devices = new ArrayList<>(deviceIdList.size());
                for(String umid: deviceIdList) {
                    QvDevice device = QvVariates.getDirectDevice(umid);
                    // All or nothing: one unknown umid reports -10004 and returns before any
                    // request, even if the earlier ids resolved.
                    if(device == null) {
                        LogUtil.i("device not exist: " + umid);
                        listener.onResult(-10004);
                        return;
                    }
                    devices.add(device);
                }
                qvApi.friendsCancelSharedDeviceList(user.getId(), user.getAccount(), devices, listener);
            } else{
                qvApi.friendsCancelSharedDevices(user.getId(), user.getAccount(), deviceIdList, listener);
            }
        }, new int[]{0, 2});
    }

    /**
     * 修改好友备注名
     *
     * @param uniqueUser 好友用户信息
     * @param nickname 好友新的昵称
     * @param listener 设置结果回调
     */
    public void friendsMemoNameEdit(QvUser uniqueUser, String nickname, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsMemoNameEdit(uniqueUser.getId(), uniqueUser.getAccount(), nickname, listener), new int[]{0});
    }

    /**
     * 添加该好友的同时设置其备注名
     *
     * @param uniqueUser 好友用户信息
     * @param nickname 好友新的昵称
     * @param listener 设置结果回调
     */
    public void friendsMemoNameEditAndAdd(QvUser uniqueUser, String nickname, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.friendsMemoNameEditAndAdd(uniqueUser.getId(), uniqueUser.getAccount(), nickname, listener), new int[]{0});
    }

    /**
     * 搜索用户
     *
     * @param keyword 搜索内容
     * @param listener 搜索结果回调
     */
    public void friendsSearch(String keyword, LoadListener<QvUser> listener) {
        checkUser(listener, qvUser -> qvApi.friendsSearch(keyword, listener), new int[]{0});
    }

    /**
     * 用户获取好友列表信息
     *
     * @param listener 获取结果列表回调
     */
    public void getFriendsList(LoadListener<QvFriendsInfo> listener) {
        checkUser(listener, qvUser -> qvApi.getFriendsList(listener), new int[]{0, 2});
    }

    /**
     * 修改指定好友在单个设备上的分享权限
     *
     * @param user 指定好友
     * @param device umid信息
     * @param shareRule 新的分享规则，格式为"1,2,4..."
     * @param listener 规则设置结果回调
     */
    public void friendsSharePermissionModify(QvUser user, String device, String shareRule, SimpleLoadListener listener) {
        // The new rule is a comma-separated list such as "1,2,4" and applies to this one device
        // only.
        checkUserAndDevice(device, listener, (qvDevice, qvUser) -> qvApi.friendsSharePermissionModify(user.getId(), user.getAccount(), qvDevice, shareRule, listener), new int[]{0});
    }

    /**
     * 修改指定好友在单个设备上的分享时间段
     *
     * @param user 指定好友
     * @param device umid信息
     * @param start 开始时间
     * @param end 结束时间
     * @param listener 规则设置结果回调
     */
    public void friendsShareTimeModify(QvUser user, String device, String start, String end, SimpleLoadListener listener) {
        checkUserAndDevice(device, listener, (qvDevice, qvUser) -> qvApi.friendsShareTimeModify(user.getId(), user.getAccount(), qvDevice, start, end, listener), new int[]{0});
    }

    /**
     * 用户可调用此接口，一次性获取分享给好友与非好友的设备列表
     *
     * @param  listener 获取结果回调
     */
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> listener) {
        checkUser(listener, qvUser -> qvApi.getAllDeviceShareTo(listener), new int[]{0});
    }

    /**
     * 用户可调用此接口，一次性获取分享给好友与非好友的设备列表
     *
     * @param  listener 获取结果回调
     */
    public void getAllDeviceShareToV2(int size, int page, LoadListener<AllDeviceShareToV2Resp> listener) {
        // Paged variant: size and page are passed through unchanged.
        checkUser(listener, qvUser -> qvApi.getAllDeviceShareToV2(size, page, listener), new int[]{0});
    }

    /**
     * 获取单个设备已分享的用户列表
     *
     * @param  device 设备umid信息
     * @param  listener 获取结果回调
     */
    public void getDeviceShared(String device, LoadListener<List<QvUser>> listener) {
        checkUserAndDevice(device, listener, (qvDevice, qvUser) -> qvApi.getDeviceShared(qvDevice, listener), new int[]{0, 2});
    }

    /**
     * 用户获取其他用户发来的请求添加用户列表
     *
     * @param listener 获取结果回调
     */
    public void getNewFriendsList(LoadListener<List<QvUser>> listener) {
        checkUser(listener, qvUser -> qvApi.getNewFriendsList(listener), new int[]{0});
    }

    /**
     * 【AppServer】开启访客模式并同步设置设备默认分享及观看时间 接口
     *
     * @param device 设备umid信息
     * @param shareRule_powers 分享权限
     * @param shareTime_start 开始时间
     * @param shareTime_end 结束时间
     * @param listener 获取结果回调
     */
    public void noLoginShareCreateGroup(String device,String shareRule_powers, String shareTime_start, String shareTime_end,LoadListener<QvDeviceShareInfo> listener) {
        checkUserAndDevice(device, listener, (qvDevice, qvUser) -> qvApi.noLoginShareCreateGroup(qvDevice,shareRule_powers,shareTime_start,shareTime_end,listener), new int[]{1});
    }

    /**
     * 获取访客链接
     *
     * @param listener 获取结果回调
     */
    public void noLoginShareGetLink(LoadListener<String> listener) {
        // Uses the checkUser overload with the extra false argument, as
        // noLoginShareInvitationAccept does.
        checkUser(listener, qvUser -> qvApi.noLoginShareGetLink(listener), false, new int[]{1});
    }

    /**
     * 关闭访客模式
     *
     * @param listener 获取结果回调
     */
    public void noLoginShareInvitationDelete(String phone, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.noLoginShareInvitationDelete(phone, listener), new int[]{1});
    }

    /**
     * 获取单个设备的访客分享列表
     *
     * @param  umid 设备umid信息
     * @param  listener 获取结果回调
     */
    public void noLoginShareInvitationList(String umid, LoadListener<List<QvDeviceShareInfo>> listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.noLoginShareInvitationList(qvDevice, listener), new int[]{1});
    }

    /**
     * 更新访客分享
     */
    public void noLoginShareInvitationUpdate(String startTime, String endTime, String shareRules, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.noLoginShareInvitationUpdate(startTime, endTime, shareRules, listener), new int[]{1});
    }

    /**
     * Shares a set of area devices with toUser; devItem is the umid that checkUserAndDevice
     * resolves before the call.
     */
    public void shareAreaDevices(String devItem, QvUser toUser, List<ShareAreaDevicesReqContent.Area> areaDeviceList, SimpleLoadListener listener){
        checkUserAndDevice(devItem, listener, (qvDevice, qvUser) -> qvApi.shareAreaDevices(qvDevice, toUser, areaDeviceList, listener), new int[]{0});
    }

    /**
     * 生成子设备分享邀请
     *
     * @param umid 主设备umid
     * @param subDevices 子设备列表
     * @param listener 结果回调
     */
    public void subDevicesGenerateShareInvite(String umid, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices, LoadListener<QvShareInviteInfo> listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.subDevicesGenerateShareInvite(qvDevice, subDevices, listener), new int[]{0});
    }

    /**
     * 子设备分享-立即给好友
     *
     * @param umid 主设备umid
     * @param toUser 被分享好友
     * @param fromSubDevices 子设备列表
     * @param listener 结果回调
     */
    public void subDevicesAddShare(String umid, QvUser toUser, List<? extends QvDeviceAttachmentInfo.SubDevice> fromSubDevices, SimpleLoadListener listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.subDevicesAddShare(qvDevice, toUser, fromSubDevices, listener), new int[]{0});
    }

    /**
     * 访客获取分享码
     *
     * @param umid 主设备ID
     * @param listener 获取结果回调
     */
    public void shareDeviceGetInvitationCode(String umid, LoadListener<QvShareInviteInfo> listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.shareDeviceGetInvitationCode(qvDevice, listener), new int[]{0, 2});
    }

    /**
     * 访客接受设备分享
     *
     * @param umid 设备ID
     * @param type 设备云类型
     * @param code 分享邀请码
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param listener 接受结果回调
     */
    public void shareDeviceAcceptInvitationCode(String umid, int type, String code, String shareRule, String shareTime, SimpleLoadListener listener) {
        // Defaults isAddObserverTask to false, so no revert task is registered.
        shareDeviceAcceptInvitationCode(umid, type, code, shareRule, shareTime, false, listener);
    }

    /**
     * 访客接受设备分享
     *
     * @param umid 设备ID
     * @param type 设备云类型
     * @param code 分享邀请码
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param isAddObserverTask 成功后是否添加回退任务
     * @param listener 接受结果回调
     */
    public void shareDeviceAcceptInvitationCode(String umid, int type, String code, String shareRule, String shareTime, boolean isAddObserverTask, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> {
            // umid, code and shareRule must be non-empty or the call ends with -10004 and no
            // request; shareTime is not checked.
            if (TextUtils.isEmpty(umid) || TextUtils.isEmpty(code) || TextUtils.isEmpty(shareRule)) {
                // 参数无效
                listener.onResult(-10004);
            }else {
                // A fresh device object carrying only umid and cloud type is sent, not one looked
                // up from the device list.
                QvDevice qvDevice = new QvDevice();
                qvDevice.setUmid(umid);
                qvDevice.setCloudType(type);
                qvApi.shareDeviceAcceptInvitationCode(qvDevice, code, shareRule, shareTime, errorCode -> {
                    // The revert task is added only on success (0) and only when requested; the
                    // listener gets the same error code either way.
                    if(0 == errorCode && isAddObserverTask) {
                        QvTaskRevertManager.getInstance().addRevertTask(umid, type);
                    }
                    listener.onResult(errorCode);
                });
            }
        }, new int[]{0});
    }

    /**
     * 访客接受设备分享
     *
     * @param umid 设备ID
     * @param code 分享邀请码
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param listener 接受结果回调
     */
    public void shareDeviceAcceptInvitationCode(String umid, String code, String shareRule, String shareTime, SimpleLoadListener listener) {
        // Defaults the cloud type to 1.
        shareDeviceAcceptInvitationCode(umid, 1, code, shareRule, shareTime, listener);
    }

    /**
     * 用户可接受设备分享
     *
     * @param umid 设备ID
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param sharedUser 家庭昵称
     * @param listener 接受结果回调
     */
    public void noLoginShareInvitationAccept(String umid, String shareRule, String shareTime, String sharedUser, LoadListener<QvDevice> listener) {
        noLoginShareInvitationAccept(umid, false, shareRule, shareTime, sharedUser, listener);
    }

    /**
     * 用户可接受设备分享
     *
     * @param umid 设备ID
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param sharedUser 家庭昵称
     * @param listener 接受结果回调
     */
    public void noLoginShareInvitationAccept(String umid, boolean relation, String shareRule, String shareTime, String sharedUser, LoadListener<QvDevice> listener) {
        // relation true sends 1 and false sends null rather than 0.
        checkUser(listener, qvUser -> qvApi.noLoginShareInvitationAccept(umid, relation ? 1 : null, shareRule, shareTime, sharedUser, listener), false, new int[]{1});
    }

    /** 接受其他用户的设备分享邀请
     *
     * @param umid 设备ID
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param sharedUser 家庭昵称
     * @param listener 接受结果回调
     */
    public void subDevicesAcceptShareInvite(String umid, String shareRule, String shareTime, String sharedUser, SimpleLoadListener listener) {
        // Defaults isAddObserverTask to false.
        subDevicesAcceptShareInvite(umid, shareRule, shareTime, sharedUser, false, listener);
    }

    /** 接受其他用户的设备分享邀请
     *
     * @param umid 设备ID
     * @param shareRule 分享权限
     * @param shareTime 分享时间
     * @param sharedUser 家庭昵称
     * @param isAddObserverTask 成功后是否添加回退任务
     * @param listener 接受结果回调
     */
    public void subDevicesAcceptShareInvite(String umid, String shareRule, String shareTime, String sharedUser, boolean isAddObserverTask, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> qvApi.subDevicesAcceptShareInvite(umid, shareRule, shareTime, sharedUser,
                errorCode -> {
                    if(isAddObserverTask && 0 == errorCode) {
                        // This revert task is keyed by umid alone, with no cloud type, unlike the
                        // invitation-code and audit paths.
                        QvTaskRevertManager.getInstance().addRevertTask(umid);
                    }
                    listener.onResult(errorCode);
                }), new int[]{0});
    }

    /**
     * 修改设备默认分享权限
     *
     * @param umid 设备ID
     * @param shareRule 权限集合
     * @param listener 修改结果回调
     */
    public void defaultSharePermissionModify(String umid, String shareRule, SimpleLoadListener listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.defaultSharePermissionModify(qvDevice, shareRule, listener), new int[]{0});
    }

    /**
     * 用户默认分享开始/结束时间设置
     *
     * @param umid 设备ID
     * @param shareTime_start 开始时间
     * @param shareTime_end 结束时间
     * @param listener 设置结果回调
     */
    public void defaultShareTimeModify(String umid, String shareTime_start, String shareTime_end, SimpleLoadListener listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.defaultShareTimeModify(qvDevice, shareTime_start, shareTime_end, listener), new int[]{0});
    }

    /**
     * 获取机主默认分享权限及观看时间
     *
     * @param umid 设备ID
     * @param listener 获取结果回调
     */
    public void getDefaultSharePermissionAndTime(String umid, LoadListener<QvDevice> listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.getDefaultSharePermissionAndTime(qvDevice, listener), new int[]{0});
    }

    /**
     * 用户取消设备分享
     *
     * @param umid 设备ID
     * @param users 被取消分享的用户
     * @param listener 设置结果回调
     */
    public void deviceCancelShare(String umid, List<QvUser> users, SimpleLoadListener listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.deviceCancelShare(qvDevice, users, listener), new int[]{0, 2});
    }

    /**
     * 设备分享审核
     * @param umid 设备id
     * @param deviceName 设备名称
     * @param status SHARE_AUDIT_ACCEPT 同意, SHARE_AUDIT_IGNORE 忽略
     * @param listener 审核结果回调
     */
    public void deviceAuditShare(String umid, String deviceName, int status, SimpleLoadListener listener) {
        deviceAuditShare(umid, deviceName, status, false, listener);
    }

    /**
     * 设备分享审核
     * @param umid 设备id
     * @param deviceName 设备名称
     * @param status SHARE_AUDIT_ACCEPT 同意, SHARE_AUDIT_IGNORE 忽略
     * @param isAddObserverTask 同意成功后是否添加回退任务
     * @param listener 审核结果回调
     */
    public void deviceAuditShare(String umid, String deviceName, int status, boolean isAddObserverTask, SimpleLoadListener listener) {
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.deviceAuditShare(qvDevice, deviceName, status, errorCode -> {
            // The revert task is added only when an accept (not an ignore) succeeds and it was
            // requested, using the cloud type of the resolved device.
            if(0 == errorCode && isAddObserverTask && status == SHARE_AUDIT_ACCEPT) {
                QvTaskRevertManager.getInstance().addRevertTask(umid, qvDevice.getCloudType());
            }
            listener.onResult(errorCode);
        }), new int[]{0});
    }

    /**
     * 获取总账号下面所有设备分享情况
     * @param umid 设备ID
     * @param unionUser 被分享人user
     * @param listener 获取结果回调
     */
    public void getAllDeviceShareTo(String umid, String unionUser, LoadListener<Map<String, List<QvUser>>> listener) {
        // Only the id is set on this user; other fields stay at their defaults.
        QvUser user = new QvUser();
        user.setId(unionUser);
        checkUserAndDevice(umid, listener, (qvDevice, qvUser) -> qvApi.getAllDeviceShareTo(qvDevice, user, listener), new int[]{0});
    }
}
