/*
 * Declares the account and device side of the SDK. It covers registration, login and logout,
 * password and nickname changes, binding and listing devices, share-access devices and device
 * areas. It also covers LAN discovery, device sharing, guest accounts, two-step verification and
 * third-party token login. Most methods return void and hand their result to a listener argument:
 * a typed LoadListener when a payload comes back, a SimpleLoadListener otherwise. A few return a
 * value directly. getDeviceList, getDeviceListWithCloudDoorbell and the timed LAN search return a
 * QvObservable, getDeviceOnlineStatusDirect returns an int, and isLoginSuccess returns a boolean.
 * The set...Listener methods register QvOpenSDK callback types rather than fetching data.
 */
package com.taltalia.openapi.api;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAddAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceDelAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceUpdateAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.AccountTwoVerifyDataResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetDeviceAreaListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetTwoFactorAuthenticationCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.MultiAccessAccountResp;
import com.taltalia.qvweb.userauth.bean.json.response.OrganizationListResp;
import com.taltalia.qvweb.userauth.bean.json.response.ShareHistoryListResp;
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp;

import java.util.List;
import java.util.Set;

import kotlin.Pair;

/**
 * No member has a default body, so each method added here must be added to every implementing
 * class. Several overloads differ only by one extra trailing parameter, so parameter types must
 * stay distinct when more are added, or calls with null become ambiguous.
 */
public interface QvApiInterface {
    /**
     * 用户注册
     */
    //region 用户注册
    /**
     * 注册账号请求
     */
    void accountRegisterSend(String phoneNum, String verification, SimpleLoadListener listener);

    /**
     * 用户通过短信注册
     */
    void accountRegisterByPhoneNum(String phoneNum, String password, String verification, SimpleLoadListener listener);
    /**
     * Adds a boxed Integer lang before the listener. Because it is an object type, null compiles
     * in that position. The shorter overload remains for callers that pass no language.
     */
    void accountRegisterByPhoneNum(String phoneNum, String password, String verification, Integer lang, SimpleLoadListener listener);

    /**
     * 用户通过邮箱注册
     */
    void accountRegisterByEmail(int registerType, String userName, String emailAddr, String verification, String password, SimpleLoadListener listener);
    /**
     * Email counterpart with the same extra Integer lang. registerType is a primitive int and
     * always carries a value, while lang may be null.
     */
    void accountRegisterByEmail(int registerType, String userName, String emailAddr, String verification, String password, Integer lang, SimpleLoadListener listener);
    //endregion

    /**
     * 用户登录/登出
     */
    //region 用户登录/登出

    /**
     * 用户登录
     */
    void userLogin(String account, String password, int timeout, LoadListener<QvUser> listener);

    /**
     * 用户（带二次验证）登录
     */
    void userMfaLogin(String account, String password, int timeout, int code, LoadListener<QvUser> listener);

    /**
     * 用户退出
     */
    void userLogout(SimpleLoadListener listener);

    /**
     * Its parameter list is the same as userLogout's, yet it is a separate method. The two cannot
     * be overloads of one name, so a caller chooses between them by name only.
     */
    void loginOUt(SimpleLoadListener listener);

    /**
     * 注销用户
     */
    void accountUnregister(String password, SimpleLoadListener listener);
    //endregion

    /**
     * 注销用户
     */
    //region 注销用户
    /**
     * 注销请求
     */
    void accountUnregisterSend(String userName, SimpleLoadListener listener);
    //endregion

    /**
     * 忘记密码
     */
    //region 忘记密码
    /**
     * 发送邮箱重置密码
     */
    void resetPasswordSendByEmail(String emailAddress, SimpleLoadListener listener);

    /**
     * 发送短信验证码重置密码
     */
    void resetPasswordBySendCode(int type, String account, SimpleLoadListener listener);

    /**
     * 验证验证码及更新密码
     */
    void resetPasswordBySendCodeVerify(int type, String account, String verifyCode, String newPassword, SimpleLoadListener listener);

    /**
     * 账号修改密码
     */
    void accountModifyPassword(String currentPassword, String newPassword, SimpleLoadListener listener);
    //endregion

    /**
     * 设置账号信息
     */
    //region 设置账号信息
    /**
     * 账号修改昵称
     */
    void accountModifyNickName(String userNikeName, SimpleLoadListener listener);
    //endregion

    /**
     * 设备管理(增删改设置)
     */
    //region 设备管理(增删改设置)
    /**
     * 通过设备ID和密码绑定设备
     */
    void bindDevice(String userId, String deviceId, String devicePassword, String deviceName, LoadListener<QvDevice> listener);

    /**
     * bindDevice takes separate ID, password and name strings and returns a QvDevice through a
     * typed listener. This method instead takes a whole QvDevice and reports back through a
     * SimpleLoadListener, so the caller gets no device object in return.
     */
    void bindHsDevice(QvDevice device, SimpleLoadListener listener);

    /**
     * Same shape as bindHsDevice: the QvDevice argument is the only input, and completion comes
     * through a SimpleLoadListener.
     */
    void updateHsDevice(QvDevice device, SimpleLoadListener listener);

    /**
     * 通过云账号和密码绑定设备(多设备绑定)
     */
    void linkIpsDevice(LinkDeviceReqContent content, SimpleLoadListener listener);

    /**
     * 获取设备列表
     */
    QvObservable getDeviceList(LoadListener<List<QvDevice>> listener);

    /**
     * The payload is a kotlin.Pair, so Java callers read the device list with getFirst() and the
     * QvLicenseInfo list with getSecond(). Like getDeviceList, it also returns a QvObservable.
     */
    QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener);

    /**
     * 修改设备名称
     */
    void deviceModifyName(String userId, String deviceName, boolean isSub, Integer subId, SimpleLoadListener listener);

    /**
     * 解除设备绑定
     */
    void unbindDevice(QvDevice device, boolean isOwnedDevice, SimpleLoadListener listener);

    /**
     * 带CloudId获取设备动态密码
     */
    void getDeviceDynamicPwd(String userId, SimpleLoadListener listener);

    /**
     * 带CloudID及账号 获取动态密码v2
     */
    void getDeviceDynamicPwd(String userId, int expire, SimpleLoadListener listener);

    /**
     * 获取设备是否绑定
     */
    void getDeviceBindStatus(String userId, int version, LoadListener<QvDeviceBindInfo> listener);

    /**
     * 获取当前登录用户可见设备的上下线状态
     *
     * @param cloudId 设备的cloudId
     * @param listener 获取设备的上下线状态
     */
    void getDeviceOnlineStatus(String cloudId, SimpleLoadListener listener);

    /**
     * 获取当前登录用户可见设备的上下线状态
     *
     * @param cloudId 设备的cloudId
     * @return 设备的上下线状态
     */
    int getDeviceOnlineStatusDirect(String cloudId);

    /**
     * 获取设备是否设置为分享访问
     */
    void getShareAccessSwitchInfo(String deviceId, LoadListener<ShareAccessSwitchContent> listener);

    /**
     * 分享访问上报报警信息
     */
    void setReportAlarmSwitch(String deviceId, int reportAlarmSwitch, SimpleLoadListener listener);

    /**
     * 分享访问IP添加
     */
    void iPAddShareAccessDevice(String deviceId, int port, String ip, String userName, String password, LoadListener<ShareAccessIpAddDeviceContent> listener);

    /**
     * 分享访问IP修改
     */
    void modifyIpAddShareAccessDevice(String userId, String deviceName, int port, String ip, String user, String password, SimpleLoadListener listener);

    /**
     * 删除已经分享访问IP添加的设备
     */
    void deleteIpAddShareAccessDevice(String userId, SimpleLoadListener listener);

    /**
     * 分享访问设备设置状态
     */
    void setShareAccessSwitchInfo(String deviceId, int isShareAccess, SimpleLoadListener listener);

    /**
     * 分享访问Id添加
     */
    void cloudIdAddShareAccessDevice(String shareCloudId, String deviceId, String userName, String deviceName, LoadListener<ShareAccessCloudIdAddDeviceContent> listener);

    /**
     * 分享访问Id修改
     */
    void modifyCloudIdAddShareAccessDevice(String userId, String deviceId, String deviceName, String user, SimpleLoadListener listener);

    /**
     * 删除已经分享访问Id添加的设备
     */
    void deleteCloudIdAddShareAccessDevice(String userId, SimpleLoadListener listener);

    /**
     * Queries areas for several devices at once by cloud ID and yields GetDeviceAreaListResp.Area
     * items. The update, delete and add calls below each take their own request object instead of
     * loose parameters.
     */
    void getDeviceAreaList(List<String> cloudIds, LoadListener<List<GetDeviceAreaListResp.Area>> listener);

    /**
     * The change is described wholly by the DeviceUpdateAreaReqContent object, and completion
     * comes through a SimpleLoadListener with no payload.
     */
    void updateDeviceArea(DeviceUpdateAreaReqContent req, SimpleLoadListener listener);

    /**
     * Deletion is driven by its own DeviceDelAreaReqContent type, separate from the update and add
     * request types.
     */
    void delDeviceArea(DeviceDelAreaReqContent req, SimpleLoadListener listener);

    /**
     * Creation takes a DeviceAddAreaReqContent. Unlike getDeviceAreaList, it returns no Area
     * through its listener.
     */
    void addDeviceArea(DeviceAddAreaReqContent req, SimpleLoadListener listener);
    //endregion

    /**
     * 获取局域网在线设备列表
     */
    //region 获取局域网在线设备列表
    /**
     * 获取局域网在线设备列表
     */
    QvObservable getLanOnlineDeviceInfo(int second, Callback<QvLanSearchInfo> infoCallback);

    /**
     * 获取局域网在线设备列表-新
     */
    void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> listener);

    //获取当前的局域网内设备列表
    void getLanOnlineDevice(LoadListener<List<QvDevice>> listener);

    /**
     * 根据搜索结果更新本地设备信息
     */
    void getItemLanOnlineDeviceInfo(int timeSecond, Set<String> list, LoadListener<List<QvLanSearchInfo>> listener);
    //endregion

    /**
     * 设备分享
     */
    //region 设备分享
    /**
     * 获取发送/接收分享列表
     */
    void getHistoryList(String mobileOrEmail, LoadListener<ShareHistoryListResp> listener);

    /**
     * 删除历史分享记录
     */
    void setDeleteHistoryRecord(List<Integer> idList, String mobileOrEmail, SimpleLoadListener listener);

    /**
     * 查看设备申请列表
     */
    void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener);

    /**
     * 是否接受分享
     */
    void isApplyShare(IsAcceptShareRepContent bean, List<IsAcceptShareRepContent.ItemsBean> items, SimpleLoadListener listener);

    /**
     * 申请分享
     *
     * @param shareUser         分享账号
     * @param cloudId           设备cloud ID
     * @param applyValidityTime 申请分享的过期时间（单位：天，数值0代表申请分享的有效期与设备被分享时的有效期保持一致，
     *                          取值范围在[0,最大有效时间]，最大有效时间由设备决定）
     * @param listener          返回监听
     */
    void sendShareRequest(String shareUser, String cloudId, int applyValidityTime, SimpleLoadListener listener);
    //endregion

    void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener deviceInfoChangeListener);

    /**
     * Takes a QvOpenSDK.OnCloudDoorbellInfoChangeListener, which is a different type from the
     * OnDeviceInfoChangeListener used by setDeviceInfoChangeListener, even though the parameter
     * has the same name.
     */
    void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener deviceInfoChangeListener);
    /**
     * Answers synchronously with a boolean and takes no listener. It is one of the few members
     * here that can be read without waiting for a callback.
     */
    boolean isLoginSuccess();

    /**
     * 多设备分享
     */
    //region 多设备分享
    /**
     * 分享设备
     */
    void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDeviceInfoList, SimpleLoadListener listener);

    /**
     * 取消分享设备列表
     */
    void unbindShareDeviceList(List<QvDevice> shareDeviceInfoList, SimpleLoadListener listener);
    //endregion

    /**
     * 游客账号管理
     */
    //region 游客账号管理
    /**
     * 发送申请游客账号
     */
    void visitorRegisterAccount(String cloudId, LoadListener<ApplyVisitorAccountResp> listener);

    /**
     * 获取重置谷歌MFA验证码
     */
    void getResetGoogleMfaCode(String shareAccount, String cloudId, SimpleLoadListener listener);

    /**
     * 重置谷歌MFA验证码
     */
    void setResetGoogleMfaCode(String shareAccount, String cloudId, LoadListener<GoogleMfaCodeResp> listener);
    //endregion

    //验证账号删除结果接口
    void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener);

    /**
     * sdk新增接口(设置是否启用2步认证)
     */
    void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent req, SimpleLoadListener listener);

    /**
     * sdk新增接口(两步认证密码修改)
     */
    void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent req, LoadListener<GoogleMfaCodeResp> listener);

    /**
     * sdk新增接口(获取两步验证码（登录已鉴权后获取）)
     */
    void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent req, LoadListener<GetTwoFactorAuthenticationCodeResp> listener);

    /**
     * sdk新增接口(查询是谷歌/国内类型账号是否开启短信认证)
     */
    void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener);

    /**
     * sdk新增接口(设置谷歌MFA信息)
     */
    void setGoogleMfaInfo(SetGoogleMfaInfoContent req, SimpleLoadListener listener);

    /**
     * sdk新增接口(谷歌账号关闭2步验证和开启2步验证)
     */
    void googleMfaChangeState(int enable, LoadListener<GoogleMfaChangeStateResp> listener);

    /**
     * 第三方开发者向服务器创建一个独有的token
     */
    //region 生成access_token 更新accessTokn
    void thirdCreateToken(String merchantId, String partnerId, String partnerSecret, LoadListener<String> listener);
    //endregion

    /**
     * 第三方开发者使用授权token登录
     */
    //region 多账号,生成access_token
    void authorizeTokenLogin(String merchantId, String partnerId, LoadListener<QvUser> listener);
    //endregion

    //region 品牌用户

    /**
     * 品牌获取营业点列表
     */
    void getOrganizationList(LoadListener<OrganizationListResp> listener);

    /**
     * 升级游客账号
     */
    void upgradeGuestAccount(UpgradeGuestAccountContent req, LoadListener<String> listener);
    //endregion

    void getSubDeviceList(List<String> cloudIds, LoadListener<List<QvDeviceAttachmentInfo>> listener);

    /**
     * 获取子设备（可指定子设备id）
     */
    void getSubDeviceList(List<String> cloudIds, List<Integer> subIds, LoadListener<List<QvDeviceAttachmentInfo>> listener);

    /**
     * 设置设备通道隐藏/显示
     */
    void setSubDeviceVisibility(String cloudId, List<QvDeviceAttachmentInfo.SubDevice> subList, SimpleLoadListener listener);

    //仅获取局域网内Ips设备的信息
    void getIpsDeviceList(List<String> lanList, LoadListener<List<QvIpsDeviceInfo>> listener);

    //region 获取Multi-Access账号列表
    void getMultiAccessAccountList(int pageNum, int pageSize, LoadListener<MultiAccessAccountResp> listener);

    /**
     * IDs here are a List<Integer>, unlike the string IDs used elsewhere in this interface. A
     * primitive int isAll comes next to the list, and an updateToken string leads the arguments.
     */
    void kickoutMultiAccessAccount(String updateToken, List<Integer> ids, int isAll, SimpleLoadListener listener);
    //endregion
}
