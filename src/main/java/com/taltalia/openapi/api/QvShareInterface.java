/*
 * Declares the sharing side of the SDK. It covers friend management, sharing whole devices and
 * sub-devices with chosen accounts, default and per-friend permissions and pause times, invitation
 * codes, and share links that need no login. Every method returns void and reports back through
 * its listener argument. Some methods identify devices by QvDevice objects and others by cloud ID
 * strings. Several friend operations take an updateToken string as their first argument.
 */
package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.request.ShareAreaDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;

import java.util.List;
import java.util.Map;

public interface QvShareInterface {
    /**
     * 获取好友分享的设备列表
     */
    void friendsGetSharedDevices(String updateToken, String friendsAccount, LoadListener<List<QvDevice>> listener);

    //region 好友管理
    /**
     * 获取好友列表
     */
    void getFriendsList(LoadListener<QvFriendsInfo> listener);

    /**
     * 搜索好友
     */
    void friendsSearch(String account, LoadListener<QvUser> listener);

    /**
     * 删除好友
     */
    void friendsDelete(String account, String friendsAccount, SimpleLoadListener listener);

    /**
     * 添加好友
     */
    void friendsAdd(String userId, String friendsAccount, String memoName, String photoUrl, SimpleLoadListener listener);

    /**
     * Has exactly the same parameters as friendsMemoNameEditAndAdd. A caller distinguishes the two
     * only by name.
     */
    void friendsMemoNameEdit(String updateToken, String friendsAccount, String memoName, SimpleLoadListener listener);

    void friendsMemoNameEditAndAdd(String updateToken, String friendsAccount, String memoName, SimpleLoadListener listener);

    /**
     * isAccept is a primitive int, not a boolean.
     */
    void friendsAuth(String updateToken, int isAccept, SimpleLoadListener listener);

    /**
     * Unlike getFriendsList, which yields a single QvFriendsInfo, this yields a plain
     * List<QvUser>.
     */
    void getNewFriendsList(LoadListener<List<QvUser>> listener);
    //endregion

    //region 设备分享
    /**
     * 根据云ID查询设备分享信息
     */
    void getDeviceShared(QvDevice device, LoadListener<List<QvUser>> listener);

    /**
     * 取消分享设备
     */
    void deviceCancelShare(QvDevice device, List<QvUser> friendsList, SimpleLoadListener listener);

    /**
     * 根据分享账号给其添加分享设备
     */
    void deviceAddShare(QvDevice device, List<QvUser> friendsList, SimpleLoadListener listener);

    /**
     * 审核设备分享
     */
    void deviceAuditShare(QvDevice device, String shareAccount, int isApply, SimpleLoadListener listener);

    /**
     * The permission is passed as a String.
     */
    void defaultSharePermissionModify(QvDevice device, String permission, SimpleLoadListener listener);

    /**
     * Both pause bounds are passed as strings.
     */
    void defaultShareTimeModify(QvDevice device, String pauseBegins, String pauseEnds, SimpleLoadListener listener);

    /**
     * Takes QvDevice objects plus a primitive int isExtension.
     */
    void friendsAddSharedDevices(String updateToken, String friendsAccount, List<QvDevice> cloudIdList, int isExtension, SimpleLoadListener listener);

    /**
     * Takes cloud IDs as strings, while friendsCancelSharedDeviceList takes QvDevice objects. Both
     * List parameters erase to the same type, so the two could not be overloads sharing one method
     * name.
     */
    void friendsCancelSharedDevices(String updateToken, String friendsAccount, List<String> cloudIdList, SimpleLoadListener listener);

    void friendsCancelSharedDeviceList(String updateToken, String friendsAccount, List<QvDevice> cloudIdList, SimpleLoadListener listener);

    /**
     * Per-friend version of defaultSharePermissionModify; it also names the friend and leads with
     * an updateToken.
     */
    void friendsSharePermissionModify(String updateToken, String friendsAccount, QvDevice device, String permission, SimpleLoadListener listener);

    void friendsShareTimeModify(String updateToken, String friendsAccount, QvDevice device, String pauseBegins, String pauseEnds, SimpleLoadListener listener);

    //endregion

    //region 子设备分享
    void subDevicesGenerateShareInvite(QvDevice device, List<? extends QvDeviceAttachmentInfo.SubDevice> shareInfoList, LoadListener<QvShareInviteInfo> listener);

    /**
     * Identifies the invite by a shareCode string alone; no QvDevice is passed.
     */
    void subDevicesAcceptShareInvite(String updateToken, String password, String shareCode, String origin, SimpleLoadListener listener);

    void subDevicesAddShare(QvDevice device, QvUser accountBean, List<? extends QvDeviceAttachmentInfo.SubDevice> subAddList, SimpleLoadListener listener);

    //endregion

    //region 第三方分享
    void getDefaultSharePermissionAndTime(QvDevice device, LoadListener<QvDevice> listener);

    /**
     * The map's keys are strings, and each value is the list of users for that key.
     */
    void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> listener);

    /**
     * Narrows the same map query to one device and one account.
     */
    void getAllDeviceShareTo(QvDevice device, QvUser accountBean, LoadListener<Map<String, List<QvUser>>> listener);

    void shareDeviceGetInvitationCode(QvDevice device, LoadListener<QvShareInviteInfo> listener);

    /**
     * Accepts a code obtained from shareDeviceGetInvitationCode, together with account
     * credentials.
     */
    void shareDeviceAcceptInvitationCode(QvDevice device, String account, String password, String invitationCode, SimpleLoadListener listener);

    /**
     * 获取所有我分享的设备列表接口V2
     */
    void getAllDeviceShareToV2(int pageNum, int pageSize, LoadListener<AllDeviceShareToV2Resp> listener);
    //endregion

    //region 免登录分享
    void noLoginShareGetLink(LoadListener<String> listener);

    /**
     * The time window is passed as beginTime and endTime strings.
     */
    void noLoginShareCreateGroup(QvDevice device, String nameCN, String beginTime, String endTime, LoadListener<QvDeviceShareInfo> listener);

    void noLoginShareInvitationList(QvDevice device, LoadListener<List<QvDeviceShareInfo>> listener);

    void noLoginShareInvitationDelete(String invitationCode, SimpleLoadListener listener);

    void noLoginShareInvitationUpdate(String invitationCode, String beginTime, String endTime, SimpleLoadListener listener);

    /**
     * pwReset is a boxed Integer and may be null. On success, the listener receives the shared
     * QvDevice.
     */
    void noLoginShareInvitationAccept(String invitationCode, Integer pwReset, String email, String phone, String password, LoadListener<QvDevice> listener);
    //endregion

    void shareAreaDevices(QvDevice device, QvUser user, List<ShareAreaDevicesReqContent.Area> list, SimpleLoadListener listener);
}
