/*
 * Sends account, friend, device-sharing and device-binding requests to an authentication server
 * and matches each asynchronous reply to the caller that asked for it. A request first waits for a
 * connection from DownChannelManager. It then goes out through HttpUserAuthManager, or through
 * UserAuthRequestUtils when SDKConfig.AUTH_MANAGER_V2 is off and the method has that branch.
 * Replies arrive as strings on the down channel, and handleDownChannelResponse picks a parser by
 * command name. The parser reads XML or JSON and hands the result to a callback kept in a field
 * for that request kind. Login replies also update the session id, the account id, the stored
 * region group and the current user.
 */
package com.taltalia.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleAuthObserver;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.ShareAccess;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAddAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceDelAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceUpdateAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;
import com.taltalia.qvweb.userauth.bean.json.response.GetDeviceAreaListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.AccountInfoModifyResp;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceModifyNameResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsApplyListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAuthResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsCancelSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDefaultShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeleteResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceAddShareResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetDefaultSharePermissionAndTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsMemoEditResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareGetLinkResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceAcceptInvitationResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.qvweb.userauth.bean.response.UserPswResetResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.simpleframework.xml.core.Persister;

/**
 * Implements both DownChannelManager listener interfaces. This object is passed to checkConnect as
 * the login-state source that isLogin answers, and initParams registers it so that initComplete
 * runs when the channel finishes initializing.
 */
@SuppressWarnings({"UnusedReturnValue", "unused", "Convert2Lambda"})
public class QvUserAuthCore implements DownChannelManager.OnCheckLoginListener, DownChannelManager.onDownChannelInitListener {

    // One Simple XML reader shared by every XML reply. readData wraps it so that a read failure
    // returns null. Most handlers call it directly inside a try block instead and turn any
    // exception into onFail(-1) on their callback.
    private final Persister persister = new Persister();
    // One Gson instance for the JSON replies: subdevice lists and visibility, share-access switch
    // and add-device, share-apply list and the device-area commands.
    private final Gson gson = new Gson();
    // Seconds allowed for each Observable-based request. The timer starts at subscription, so it
    // covers both the connection wait and the reply. timeout() reads this field when a chain is
    // assembled, so setTimeOut affects only Observables built after the change.
    private int timeOut = 30;
    // Seconds allowed for userLogin, from subscription until the login reply. When it expires the
    // caller receives -10015 instead of a server code.
    private int timeOutRead = 15;
    // Each callback field holds the receiver of the one pending request of its kind, and the reply
    // handler reads that field. If a second request of the same kind starts before the first reply
    // arrives, the reply goes to the newer caller and the older caller hears nothing.
    DeviceBindCallBack mDeviceBindCallBack;
    private AccountRegisterCallBack mAccountRegisterCallBack;
    // During userLogin this holds an adapter that feeds the login Observable. authorizeTokenLogin
    // stores the caller's own callback here instead. getLoginResult notifies whatever is stored,
    // for both login and auth-login replies.
    LoginCallBack mLoginCallBack;
    private GetDevListCallBack mGetDevListCallBack;
    private NoLoginShareGetLinkCallBack mNoLoginShareGetLinkCallBack;
    private NoLoginShareCreateCallBack mNoLoginShareCreateCallBack;
    DevUnbindCallBack mDevUnbindCallBack;
    DevBindingStatusCallBack mDevBindingStatusCallBack;
    // Shared by accountRegister, passwordModify, resetUserPwd, resetUserPwdByPhone and both phone
    // auth-code requests. getComResp and getPasswordResetResp deliver to it and do not clear it
    // afterwards. Because the field is shared, only one of these six requests can be waiting for
    // its reply at a time.
    CallBack mCallBack;
    DevDynamicPwdGetCallBack mDevDynamicPwdGetCallBack;
    private ShareAccessCloudIdAddCallBack mShareAccessCloudIdAddCallBack;
    private ShareAccessIpAddCallBack mShareAccessIpAddCallBack;
    private ShareAccessSwitchCallBack mShareAccessSwitchCallBack;
    UserFreeRegisterCallBack mUserFreeRegisterCallBack;
    ResponseCallBack mModifyAccountInfoCallBack;
    ResponseCallBack mFriendsAddCallBack;
    ResponseCallBack mFriendsAuthCallBack;
    GetFriendsCallBack mGetFriendsListCallBack;
    GetFriendsListCallBack mGetNewFriendsListCallBack;
    FriendsSearchCallBack mFriendsSearchCallBack;
    ResponseCallBack mFriendsDeleteCallBack;
    // Set by userReLogin and notified by getLoginResult alongside mLoginCallBack. It is cleared
    // after a successful re-login, after a send failure and after a failed connection wait, but it
    // stays set after a rejected re-login.
    ReLoginCallBack mReLoginCallBack;
    private PasswordModifyCallBack mPasswordModifyCallBack;
    private PasswordModifyCallBack mPasswordResetCallBack;
    private PasswordModifyCallBack mPasswordResetByPhoneCallBack;
    private SetSubDeviceVisibilityCallBack mSetSubDeviceVisibilityCallback;

    ResponseCallBack mDeviceModifyNameResponseCallBack;//修改设备名称
    ResponseCallBack mFriendsAuditShareCallBack;
    ResponseCallBack mFriendsDeleteDeviceCallBack;//删除设备
    ResponseCallBack mFriendsShareTimeCallBack;//修改共享时间
    ResponseCallBack mFriendsDefaultShareTimeCallBack;//修改默认共享时间
    ResponseCallBack mFriendsDefaultSharePermissionCallBack;//修改默认共享权限
    ResponseCallBack mFriendsSharePermissionCallBack;//修改共享权限
    ResponseCallBack mFriendsCancelSharedDevicesCallBack;

    DeviceResponseCallBack mFriendsGetDefaultSharePermissionAndTimeCallBack;
    GetDevListCallBack mFriendsGetSharedDevice;
    ResponseCallBack mFriendsMemoEditCallBack;
    GetFriendsListCallBack mFriendsDeviceSharedCallBack;//好友共享设备列表
    ResponseCallBack mFriendsAddShareCallBack;
    ResponseCallBack mFriendsCancelDeviceShareCallBack;
    ResponseCallBack mDeviceModifyChannelResponseCallBack;//修改通道备注名称
    ResponseCallBack mFriendsAddSharedDevicesCallBack;
    ResponseCallBack mShareDeviceAcceptInvitationCallBack;
    DeviceResponseCallBack mShareDeviceGetInvitationCodeCallBack;
    private UserAuthCallBack mUserAuthCallBack;
    private GetAllDeviceShareToCallBack mGetAllDeviceShareToCallBack;
    private GetAllDeviceShareTov2CallBack mGetAllDeviceShareToV2CallBack;
    private UpdateHsDeviceCallBack mUpdateHsDeviceCallBack;
    private GetSubDeviceListCallBack mGetSubDeviceListCallBack;
    private GetShareApplyListCallBack mGetShareApplyListCallBack;
    private BindHsDeviceCallBack mBindHsDeviceCallBack;
    private ShareAccessSetSwitchCallBack mShareAccessSetSwitchCallBack;
    private NoLoginShareAcceptCallBack mNoLoginShareAcceptCallBack;//无登录用户接受分享
    private NoLoginShareListBack mNoLoginShareListBack;//无登录用户分享组列表
    private NoLoginShareUpdateCallBack mNoLoginShareUpdateCallBack;//无登录用户更新分享组信息
    private NoLoginShareDeleteCallBack mNoLoginShareDeleteCallBack;//无登录用户删除分享组
    private NoLoginShareUnbindBack mNoLoginShareUnbindBack;//无登录用户分享组取消绑定设备
    private DeviceModifyMemoCallBack mDeviceModifyMemoCallBack;
    // A standing listener set by receiveDevDynamicPwd. getDevDynamicPwdResp notifies it for every
    // get-device-token reply but never clears it, unlike the one-shot mDevDynamicPwdGetCallBack.
    private DevDynamicPwdGetCallBack mReceiveDevDynamicPwdGetCallBack;
    private ThirdJoinRegisterCallBack mThirdJoinRegisterCallBack;//第三方加入注册
    private GetDeviceAreaListCallBack mgetDeviceAreaListCallBack;
    private AddDeviceAreaCallBack addDeviceAreaCallBack;
    private DelDeviceAreaCallBack delDeviceAreaCallBack;
    private UpdateDeviceAreaCallBack updateDeviceAreaCallBack;

    // Created on first use by getInstance.
    private static QvUserAuthCore instance;

    // The user of the login in progress. On success getLoginResult copies it into qvUser. On the
    // region-redirect result it is the user that gets sent again.
    private QvUser needLoginUser;  //需要登录的用户
    // Kept by resetUserPwd so that a region redirect in getPasswordResetResp can send the same
    // reset again with the auth type stored on it.
    private QvUser resetUser; //重置
    // The last user that logged in, or the one given to setRetryUser. initComplete re-logs in with
    // it, and cleanQvUser clears it.
    private QvUser qvUser;  //已经登录的用户
    // Set to false when any login or re-login starts, and set to true only in getLoginResult on
    // result 0. DownChannelManager reads it through isLogin.
    public boolean islogined;

    // Observable form of the authenticated connection wait. It passes true and this object to
    // DownChannelManager.checkConnect, and the Observable-based request methods flatMap their
    // request onto its items.
    private Observable<Long> checkAuthConnect() {
        return DownChannelManager.getInstance().checkConnect(true, this);
    }

    // Callback form of the authenticated wait, delivered on the main thread. Success is reported
    // only when the wait completes, and items are ignored. Errors pass the Throwable through, and
    // callers turn its message into an integer code.
    private void checkAuthConnect(final CheckAuthCallBack callBack) {
        checkAuthConnect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("等待认证服务器重连超时（超时时间：10)");
                        callBack.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                        callBack.onSuccess();
                    }
                });
    }

    // The same wait with false as the first argument. It is used by userLogin, userReLogin,
    // authorizeTokenLogin, the registration requests, the password resets, the phone auth-code
    // requests, thirdJoinRegister, and noLoginShareInvitationAccept when type is not 0.
    private Observable<Long> checkConnect() {
        return DownChannelManager.getInstance().checkConnect(false, this);
    }

    // Unlike the authenticated callback form above, success fires on the first item and completion
    // is ignored. Both forms observe on the main thread.
    private void checkConnect(final CheckAuthCallBack callBack) {
        checkConnect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        callBack.onSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("等待认证服务器重连超时（超时时间：10s）");
                        callBack.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Passes null as friendsId to the full overload further down.
    public void FriendsGetDefaultSharePermissionAndTime(final String friendAccountId, final DeviceResponseCallBack callBack) {
        FriendsGetDefaultSharePermissionAndTime(friendAccountId, null, callBack);
    }

    // Passes 0 as friend_id to the full overload.
    public void FriendsAddSharedDevices(String friendAccountId, String devicesId, FriendsAddSharedDevicesReqContent.Devices devices, ResponseCallBack callBack) {
        FriendsAddSharedDevices(friendAccountId, devicesId, devices, 0, callBack);
    }

    // Pattern shared by the callback methods below. The callback is stored first so the reply can
    // find it, then the auth connection is awaited. On any failure the field is cleared before the
    // caller hears the connection's code (-999 when the wait times out) or the manager's code, so
    // a late reply goes nowhere.
    public void FriendsGetSharedDevices(final String account, final String friendAccountId, final GetDevListCallBack callBack) {
        mFriendsGetSharedDevice = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                // With the V2 flag set, the HTTP manager's listener only reports send failures.
                // The device list itself is delivered by getFriendsSharedDevicesResp, which reads
                // mFriendsGetSharedDevice. The same split between the manager and a reply handler
                // holds for every request method in this class.
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsGetSharedDevices(account, friendAccountId, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(final int retCode) {
                            mFriendsGetSharedDevice = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsGetSharedDevicesMsg(account, friendAccountId);
                }
            }

            @Override
            public void onFail(final Throwable e) {
                mFriendsGetSharedDevice = null;
                // The connection error's message is parsed as the integer code handed to the
                // caller.
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Its reply is the friend-apply command. getFriendsAddResp reads it and passes the header
    // result to onResult.
    public void FriendsAdd(String account, String phoneNum, String nick, String msg, final ResponseCallBack callBack) {
        mFriendsAddCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance()
                            .FriendsAdd(account, phoneNum, nick, msg, new HttpUserAuthManager.OnConnectListener() {
                                @Override
                                public void onFail(int retCode) {
                                    mFriendsAddCallBack = null;
                                    callBack.onFail(retCode);
                                }
                            });
                } else {
                    UserAuthRequestUtils.sendFriendsAddMsg(account, phoneNum, nick, msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsAddCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // 更改账号信息 广播接收nick更改
    public void AccountInfoModify(final String nick, final ResponseCallBack callBack) {
        mModifyAccountInfoCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().AccountinfoModify(nick, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int code) {
                            // Unlike most methods here, callBack may be null, so both failure
                            // paths check it. The field is cleared after the caller has been told.
                            // The edit-account-info reply goes to getAccountInfoModifyResp.
                            if (callBack != null) {
                                callBack.onFail(code);
                            }
                            mModifyAccountInfoCallBack = null;
                        }
                    });
                } else {
                    UserAuthRequestUtils.accountInfoModify(nick);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (callBack != null) {
                    callBack.onFail(Integer.parseInt(e.getMessage()));
                }
                mModifyAccountInfoCallBack = null;
            }
        });
    }

    // The friend-audit reply is handled by getFriendsAuthResp.
    public void FriendsAuth(String userName, final int enable, final ResponseCallBack callBack) {
        mFriendsAuthCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance()
                            .FriendsAuth(userName, enable == 0 ? 2 : 1, new HttpUserAuthManager.OnConnectListener() {
                                @Override
                                public void onFail(int retCode) {
                                    mFriendsAuthCallBack = null;
                                    callBack.onFail(retCode);
                                }
                            });
                } else {
                    UserAuthRequestUtils.sendFriendsAuthMsg(userName, enable);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsAuthCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Always goes through the HTTP manager, whatever the V2 flag says. The friend-del reply is
    // handled by getFriendsDelResp.
    public void FriendsDelete(String account, String friendAccountId, final ResponseCallBack callBack) {
        mFriendsDeleteCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDel(account, friendAccountId, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mFriendsDeleteCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsDeleteCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Takes device ids. friendDeleteDevice below takes QvDevice objects instead. Both store into
    // mFriendsDeleteDeviceCallBack, so only one of the two can be pending, and the
    // exit-device-share reply for either goes to getFriendDeleteDeviceResp.
    public void FriendsDeleteDevice(List<String> deviceIdList, final ResponseCallBack callBack) {
        mFriendsDeleteDeviceCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeleteDevice(deviceIdList, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mFriendsDeleteDeviceCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsDeleteDeviceCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Always uses the HTTP manager. Its reply shares the handler and the callback field with
    // FriendsDeleteDevice.
    public void friendDeleteDevice(List<QvDevice> deviceList, final ResponseCallBack callBack) {
        mFriendsDeleteDeviceCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().friendDeleteDevice(deviceList, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mFriendsDeleteDeviceCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsDeleteDeviceCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Passes null as friendsId to the full overload.
    public void FriendsShareTimeModify(String strDeviceId, String strFriendsId, String weekdays, String periods, final String deviceId, final ResponseCallBack callBack) {
        FriendsShareTimeModify(strDeviceId, strFriendsId, weekdays, null, periods, deviceId, callBack);
    }

    // The add-device-share reply is handled by getFriendsAddSharedDevicesResp.
    public void FriendsAddSharedDevices(String accountId, String friendId, FriendsAddSharedDevicesReqContent.Devices devices, int friend_id, final ResponseCallBack callBack) {
        mFriendsAddSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsAddSharedDevices(accountId, friendId, devices, friend_id, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsAddSharedDevicesCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    // The legacy request wraps the single Devices entry in a one-element array
                    // under a Friends element that carries friend_id. accountId and friendId are
                    // sent beside that content.
                    FriendsAddSharedDevicesReqContent addSharedDevicesContent = new FriendsAddSharedDevicesReqContent();
                    FriendsAddSharedDevicesReqContent.Friends friends = new FriendsAddSharedDevicesReqContent.Friends();
                    FriendsAddSharedDevicesReqContent.Devices devicesList[] = new FriendsAddSharedDevicesReqContent.Devices[1];
                    devicesList[0] = devices;
                    friends.setFriendId(friend_id);
                    friends.setDevices(devicesList);
                    addSharedDevicesContent.setFriends(friends);
                    UserAuthRequestUtils.sendFriendsAddShareDevicesMsg(addSharedDevicesContent, accountId, friendId);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsAddSharedDevicesCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // The edit-friend-memo reply is handled by getFriendMemoNameEditResp.
    public void FriendsMemoNameEdit(String userName, String friendName, String friendIdOrMemoName, final ResponseCallBack callBack) {
        mFriendsMemoEditCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsMemoEdit(userName, friendName, friendIdOrMemoName, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsMemoEditCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsMemoNameEditMsg(userName, friendName, friendIdOrMemoName);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsMemoEditCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Passes null as friendsId to the full overload.
    public void FriendsCancelDeviceShare(String accountId, FriendsCancelDeviceShareReqContent.FriendsContent content, final ResponseCallBack callBack) {
        FriendsCancelDeviceShare(accountId, null, content, callBack);
    }

    // The edit-share-time reply is handled by getFriendsShareTimeModifyResp.
    public void FriendsShareTimeModify(String strDeviceId, String strFriendsId, String weekdays, Integer friendsId, String periods, final String deviceId, final ResponseCallBack callBack) {
        mFriendsShareTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    // The argument order differs between the two branches. The V2 call takes
                    // deviceId and friendsId before weekdays and periods. The legacy call takes
                    // weekdays, friendsId, periods and then deviceId.
                    HttpUserAuthManager.getInstance().FriendsShareTimeModify(strDeviceId, strFriendsId, deviceId, friendsId, weekdays, periods, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsShareTimeCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsShareTimeModifyMsg(strDeviceId, strFriendsId, weekdays, friendsId, periods, deviceId);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsShareTimeCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Passes null as channelId to the full overload.
    public void shareDeviceGetInvitationCode(final String deviceUmId, final DeviceResponseCallBack callBack) {
        shareDeviceGetInvitationCode(deviceUmId, null, callBack);
    }

    // Always uses the HTTP manager. getShareDevicesInvitationCodeResp turns the
    // generate-share-invitation reply into a QvDevice carrying the invite code, invite page, owner
    // id and expiry minutes.
    public void shareDeviceGetInvitationCode(final String deviceUmId, final Integer channelId, final DeviceResponseCallBack callBack) {
        mShareDeviceGetInvitationCodeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().shareDeviceGetInvisitationCode(deviceUmId, channelId, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mShareDeviceGetInvitationCodeCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mShareDeviceGetInvitationCodeCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Passes null as channelId to the full overload.
    public void shareDeviceAcceptInvitationCode(final String inviteCode, final String userId, final String deviceUmId, final String password, final ResponseCallBack callBack) {
        shareDeviceAcceptInvitationCode(inviteCode, null, userId, deviceUmId, password, callBack);
    }

    // Always uses the HTTP manager. The accept-share-invitation reply is handled by
    // getShareDevicesAcceptInvitationResp.
    public void shareDeviceAcceptInvitationCode(final String inviteCode, final Integer channelId, final String userId, final String deviceUmId, final String password, final ResponseCallBack callBack) {
        mShareDeviceAcceptInvitationCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().shareDeviceAcceptInvisitationCode(inviteCode, channelId, userId, deviceUmId, password, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mShareDeviceAcceptInvitationCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mShareDeviceAcceptInvitationCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // The cancel-friend-share reply is handled by getFriendCancelDeviceResp.
    public void FriendsCancelDeviceShare(String accountId, Integer friendsId, FriendsCancelDeviceShareReqContent.FriendsContent content, final ResponseCallBack callBack) {
        mFriendsCancelDeviceShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsCancelDeviceShare(accountId, friendsId, content, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsCancelDeviceShareCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsCancelDeviceShare(content, friendsId, accountId);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsCancelDeviceShareCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Uses checkConnection false and no friendsId.
    public void FriendsDeviceAddShare(String strAccount, List<FriendsDeviceAddShareReqContent.Item> sharedDevList, final ResponseCallBack callBack) {
        FriendsDeviceAddShare(strAccount, false, null, sharedDevList, callBack);
    }

    // The add-friend-share reply is handled by getFriendAddShareResp.
    public void FriendsDeviceAddShare(String strAccountId, boolean checkConnection, Integer friendsId, List<FriendsDeviceAddShareReqContent.Item> sharedDevList, final ResponseCallBack callBack) {
        mFriendsAddShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsDeviceAddShare(strAccountId, checkConnection, friendsId, sharedDevList, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsAddShareCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsDeviceAddShare(strAccountId, checkConnection, friendsId, sharedDevList);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsAddShareCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    public void FriendsDefaultShareTimeModify(final String friendAccountId, final String periods, final String weekDay, final ResponseCallBack callBack) {
        FriendsDefaultShareTimeModify(friendAccountId, null, periods, weekDay, callBack);
    }

    // Passes null as friendsId to the full overload.
    public void FriendsDefaultSharePermissionModify(final String friendAccountId, final String powers, final ResponseCallBack callBack) {
        FriendsDefaultSharePermissionModify(friendAccountId, null, powers, callBack);
    }

    // Passes null as friendsId to the full overload.
    public void FriendsDeviceShared(final String strAccount, final GetFriendsListCallBack callBack) {
        FriendsDeviceShared(strAccount, null, callBack);
    }

    public void FriendsDeviceAuditShare(final String strAccount, final String friendId, final int flag, final ResponseCallBack callBack) {
        FriendsDeviceAuditShare(strAccount, null, friendId, flag, callBack);
    }

    // Always uses the HTTP manager. The share-device-audit reply is handled by
    // getFriendAuditShareResp.
    public void FriendsDeviceAuditShare(final String strAccount, final Integer friendsId, final String friendId, final int flag, final ResponseCallBack callBack) {
        mFriendsAuditShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceAuditShare(strAccount, friendsId, friendId, flag, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mFriendsAuditShareCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsAuditShareCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    public void FriendsSharePermissionModify(final String strUserName, final String strFriendUserName, final String password, final String weekDay, final ResponseCallBack callBack) {
        FriendsSharePermissionModify(strUserName, null, strFriendUserName, password, weekDay, callBack);
    }

    // The edit-default-share-time reply is handled by getFriendsDefaultShareTimeModifyResp.
    public void FriendsDefaultShareTimeModify(final String friendAccountId, final Integer friendsId, final String periods, final String weekDay, final ResponseCallBack callBack) {
        mFriendsDefaultShareTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    // The V2 call takes weekDay before periods, and the legacy call takes periods
                    // before weekDay.
                    HttpUserAuthManager.getInstance().FriendsDefaultShareTimeModify(friendAccountId, friendsId, weekDay, periods, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsDefaultShareTimeCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsDefaultShareTimeModifyMsg(friendAccountId, friendsId, periods, weekDay);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsDefaultShareTimeCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // The edit-default-share-power reply is handled by getFriendsDefaultSharePermissionModifyResp.
    public void FriendsDefaultSharePermissionModify(final String friendAccountId, final Integer friendsId, final String powers, final ResponseCallBack callBack) {
        mFriendsDefaultSharePermissionCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsDefaultSharePermissionModify(friendAccountId, friendsId, powers, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsDefaultSharePermissionCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsDefaultSharePermissionModifyMsg(friendAccountId, friendsId, powers);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsDefaultSharePermissionCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // The get-device-share-config reply is handled by getFriendsDefaultSharePermissionAndTimeResp,
    // which fills in defaults for any empty field.
    public void FriendsGetDefaultSharePermissionAndTime(final String friendAccountId, final Integer friendsId, final DeviceResponseCallBack callBack) {
        mFriendsGetDefaultSharePermissionAndTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsGetDefaultSharePermissionAndTime(friendAccountId, friendsId, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsGetDefaultSharePermissionAndTimeMsg(friendAccountId, friendsId);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // This overload takes the New content type and hands it unchanged to either branch. It shares
    // mFriendsCancelSharedDevicesCallBack and the cancel-device-share reply handler with the
    // overload below.
    public void FriendsCancelSharedDevices(final String strFriends, final String strUserName, final FriendsCancelSharedDevicesNewContent.Devices devices, final ResponseCallBack callBack) {
        mFriendsCancelSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(strFriends, strUserName, devices, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsCancelSharedDevicesCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendsCancelSharedDevicesMsg(strFriends, strUserName, devices);
                }

            }

            @Override
            public void onFail(Throwable e) {
                mFriendsCancelSharedDevicesCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // This overload builds the legacy request itself from a single Devices entry.
    public void FriendsCancelSharedDevices(final String accountId, final String friendAccountId, final FriendsCancelSharedDevicesContent.Devices devices, final ResponseCallBack cancelSharedDevicesCallBack) {
        mFriendsCancelSharedDevicesCallBack = cancelSharedDevicesCallBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(accountId, friendAccountId, devices, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsCancelSharedDevicesCallBack = null;
                            cancelSharedDevicesCallBack.onFail(retCode);
                        }
                    });
                    // Ends the V2 case so that the legacy request below is not sent as well.
                    return;
                }
                FriendsCancelSharedDevicesContent cancelSharedDevicesContent = new FriendsCancelSharedDevicesContent();
                FriendsCancelSharedDevicesContent.Friends friends = new FriendsCancelSharedDevicesContent.Friends();
                FriendsCancelSharedDevicesContent.Devices devicesList[] = new FriendsCancelSharedDevicesContent.Devices[1];
                devicesList[0] = devices;
                // On this path friendAccountId must be a decimal integer. It becomes the numeric
                // friendId of the Friends element, and it is also sent as a string beside the
                // content.
                friends.setFriendId(Integer.parseInt(friendAccountId));
                friends.setDevices(devicesList);
                cancelSharedDevicesContent.setFriends(friends);
                UserAuthRequestUtils.sendFriendsCancelSharedDevices(cancelSharedDevicesContent, accountId, friendAccountId);
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsCancelSharedDevicesCallBack = null;
                cancelSharedDevicesCallBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // The get-friends-share-to reply is handled by getFriendsDeviceSharedListResp.
    public void FriendsDeviceShared(final String strAccount, Integer friendsId, final GetFriendsListCallBack callBack) {
        mFriendsDeviceSharedCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance()
                            .FriendsDeviceShared(strAccount, friendsId, new HttpUserAuthManager.OnConnectListener() {
                                @Override
                                public void onFail(int retCode) {
                                    mFriendsDeviceSharedCallBack = null;
                                    callBack.onFail(retCode);
                                }
                            });
                } else {
                    // The legacy message carries only the account, so friendsId affects only the
                    // V2 branch.
                    UserAuthRequestUtils.sendFriendsDeviceShared(strAccount);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsDeviceSharedCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // The edit-share-power reply is handled by getFriendsSharePermissionModifyResp.
    public void FriendsSharePermissionModify(String strUserName, final Integer friendsId, String strFriendUserName, final String password, String weekDay, final ResponseCallBack callBack) {
        mFriendsSharePermissionCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsSharePermissionModify(strUserName, friendsId, strFriendUserName, password, weekDay, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int retCode) {
                            mFriendsSharePermissionCallBack = null;
                            callBack.onFail(retCode);
                        }
                    });
                } else {
                    // The legacy message leaves out strFriendUserName.
                    UserAuthRequestUtils.sendFriendsSharePermissionModifyMsg(strUserName, friendsId, password, weekDay);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsSharePermissionCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Passes null as channelId to the full overload.
    public void deviceModifyName(String umid, String name, final ResponseCallBack callBack) {
        deviceModifyName(umid, name, null, callBack);
    }

    // Always uses the HTTP manager. The edit-device-name reply is handled by
    // getDeviceModifyNameResp.
    public void deviceModifyName(String umid, String name, Integer channelId, final ResponseCallBack callBack) {
        mDeviceModifyNameResponseCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyName(umid, name, channelId, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mDeviceModifyNameResponseCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mDeviceModifyNameResponseCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Always uses the HTTP manager. The edit-channel-name reply is read as a plain common response
    // by getDeviceModifyChannelResp.
    public void deviceModifyChannel(String umid, int channelNo, String channelName, final ResponseCallBack callBack) {
        mDeviceModifyChannelResponseCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyChannel(umid, channelNo, channelName, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int retCode) {
                        mDeviceModifyChannelResponseCallBack = null;
                        callBack.onFail(retCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mDeviceModifyChannelResponseCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // A cold Observable: nothing is sent until subscription. At that point the adapter is stored
    // and the request goes out. getAllDeviceShareToResp parses the get-all-devices-share-to reply
    // and hands it to the adapter. A null reply ends the stream with -1, and a non-zero header
    // result ends it with that code.
    public Observable<Map<String, List<QvUser>>> getAllDeviceShareTo() {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Map<String, List<QvUser>>>) emitter -> {
            mGetAllDeviceShareToCallBack = resp -> {
                if (resp == null) {
                    EmitterUtils.onError(emitter, -1);
                    return;
                }
                if (resp.getHeader().getResult() != 0) {
                    EmitterUtils.onError(emitter, resp.getHeader().getResult());
                    return;
                }

                // The map keeps the reply's device order. For example, device A shared with
                // friends x and y and device B shared with nobody give {A=[x, y], B=[]}. If a
                // device id repeats, it keeps its first position but takes the later friend list.
                Map<String, List<QvUser>> map = new LinkedHashMap<>();
                List<AllDeviceShareToResp.Device> devices = resp.getContent().getDevices();
                for (AllDeviceShareToResp.Device device : devices) {
                    List<QvUser> users = new ArrayList<>(device.getFriends().size());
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
                    map.put(device.getDeviceId(), users);
                }
                emitter.onNext(map);
                emitter.onComplete();
            };
            // After success the adapter stays stored; only doOnError clears it. A later reply then
            // reaches an emitter that has already completed, and RxJava drops it. This holds for
            // every Observable method that follows.
            HttpUserAuthManager.getInstance().getAllDeviceShareTo(error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mGetAllDeviceShareToCallBack = null);
    }

    // Same checks as the version above, but the parsed page is emitted unchanged. It is read by
    // getAllDeviceShareToRespV2.
    public Observable<AllDeviceShareToV2Resp> getAllDeviceShareToV2(int pageNum, int pageSize) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<AllDeviceShareToV2Resp>) emitter -> {
            mGetAllDeviceShareToV2CallBack = resp -> {
                if (resp == null) {
                    EmitterUtils.onError(emitter, -1);
                    return;
                }
                if (resp.getHeader().getResult() != 0) {
                    EmitterUtils.onError(emitter, resp.getHeader().getResult());
                    return;
                }
                emitter.onNext(resp);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().getAllDeviceShareToV2(pageNum, pageSize, errCode ->
                    EmitterUtils.onError(emitter, errCode));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mGetAllDeviceShareToV2CallBack = null);
    }

    // Matched by the quoted JSON name get-share-apply-list. QvDeviceHelper builds the list from
    // the parsed reply, and a null list from the helper ends the stream with -1.
    public Observable<List<GetShareApplyDeviceListResp.Content.DataBean>> getShareApplyList() {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<List<GetShareApplyDeviceListResp.Content.DataBean>>) emitter -> {
            mGetShareApplyListCallBack = resp -> {
                List<GetShareApplyDeviceListResp.Content.DataBean> list = QvDeviceHelper.getInstance().getShareApplyList(resp);
                if (list != null) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, -1);
                }
            };
            HttpUserAuthManager.getInstance().getShareApplyList(error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mGetShareApplyListCallBack = null);
    }

    // Same shape as getShareApplyList. The JSON reply is found by the quoted name get-subdev-list
    // and converted by QvDeviceHelper into attachment info.
    @Deprecated
    public Observable<List<QvDeviceAttachmentInfo>> getSubDeviceList(List<String> areaIdList) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<List<QvDeviceAttachmentInfo>>) emitter -> {
            mGetSubDeviceListCallBack = resp -> {
                List<QvDeviceAttachmentInfo> attachmentInfoList = QvDeviceHelper.getInstance().getAttachmentInfo(resp);
                if (attachmentInfoList != null) {
                    emitter.onNext(attachmentInfoList);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, -1);
                }
            };
            HttpUserAuthManager.getInstance().getSubDeviceList(areaIdList, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mGetSubDeviceListCallBack = null);
    }

    // Emits the reply's header result whatever its value, so a server error also arrives through
    // onNext and the subscriber must check for 0. -1 means the JSON reply could not be read. Only
    // send failures and the timeout reach onError.
    public Observable<Integer> setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mSetSubDeviceVisibilityCallback = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().setSubDeviceVisibility(deviceId, subDeviceList, error -> EmitterUtils.onError(emitter, error));

        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mSetSubDeviceVisibilityCallback = null);
    }

    // Same emit-the-code rule. The device-bind-hs reply is XML and goes through
    // dealWithCommonResp.
    public Observable<Integer> bindHsDevice(QvDevice device) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mBindHsDeviceCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().bindHsDevice(device, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mBindHsDeviceCallBack = null);
    }

    // Same emit-the-code rule, using the device-info-update-hs XML reply.
    public Observable<Integer> updateHsDevice(QvDevice device) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mUpdateHsDeviceCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().updateHsDevice(device, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mUpdateHsDeviceCallBack = null);
    }

    // If getShareAccessSwitch cannot parse the reply, it only logs the error. In that case the
    // subscriber sees the timeout rather than a code.
    public Observable<ShareAccessSwitchContent> getShareAccessSwitchInfo(QvDevice device) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<ShareAccessSwitchContent>) emitter -> {
            mShareAccessSwitchCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().getShareAccessSwitchInfo(device, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mShareAccessSwitchCallBack = null);
    }

    // Emits the header result of the share-access-switch-set JSON reply, or -1 when the reply
    // cannot be read.
    public Observable<Integer> setShareAccessSwitchInfo(String umid, int switchValue) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mShareAccessSetSwitchCallBack = resp -> {
                emitter.onNext(resp);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().setShareAccessSwitchInfo(umid, switchValue, error ->
                    EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mShareAccessSetSwitchCallBack = null);
    }

    // Result 0 emits the parsed content. Any other code ends the stream with that code, including
    // -1 when the reply or its header cannot be read.
    public Observable<ShareAccessIpAddDeviceContent> iPAddShareAccessDevice(String dataEncode, int
            power, String deviceName, String deviceId, String reDeviceId) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<ShareAccessIpAddDeviceContent>) emitter -> {
            mShareAccessIpAddCallBack = (result, resp) -> {
                if (result == 0) {
                    emitter.onNext(resp);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, result);
                }
            };
            HttpUserAuthManager.getInstance().IpAddShareAccessDevice(dataEncode, power, deviceName, deviceId, reDeviceId, errCode ->
                    EmitterUtils.onError(emitter, errCode));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mShareAccessIpAddCallBack = null);
    }

    // A reply without a header throws inside getShareAccessCloudIdAddCallBack and is only logged,
    // so the subscriber then waits for the timeout.
    public Observable<ShareAccessCloudIdAddDeviceContent> cloudIdAddShareAccessDevice(String dataEncode, String deviceName, String deviceId, String reDeviceId) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<ShareAccessCloudIdAddDeviceContent>) emitter -> {
            mShareAccessCloudIdAddCallBack = (result, resp) -> {
                if (result == 0) {
                    emitter.onNext(resp);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, result);
                }
            };
            HttpUserAuthManager.getInstance().cloudIdAddShareAccessDevice(dataEncode, deviceName, deviceId, reDeviceId, errCode -> EmitterUtils.onError(emitter, errCode));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mShareAccessCloudIdAddCallBack = null);
    }

    // Private, so getInstance is the only way to obtain the object.
    private QvUserAuthCore() {
    }

    // Throws IllegalStateException when the V2 flag is set. getDevDynamicPwd and
    // receiveDevDynamicPwd call it, so both work only with the flag off.
    private void checkAuthVersion() {
        if (SDKConfig.AUTH_MANAGER_V2) {
            throw new IllegalStateException("auth manager version v2, this function not available");
        }
    }

    // Lazy creation with a double check under the class lock. Every caller shares the one instance
    // and therefore the same callback fields.
    public static QvUserAuthCore getInstance() {
        if (instance == null) {
            synchronized (QvUserAuthCore.class) {
                if (instance == null) {
                    instance = new QvUserAuthCore();
                }
            }
        }
        return instance;
    }

    // Registers this object as the init listener before init runs, so initComplete is in place for
    // that initialization. Every down-channel message is then routed to handleDownChannelResponse.
    // Cookie clears are only logged.
    public void initParams(Context context) {
        DownChannelManager.getInstance().setDownChannelInitListener(this);
        DownChannelManager.getInstance().init(context, new DownChannelManager.OnDownChannelListener() {
            @Override
            public void onCookieClear() {
                LogUtil.e("onCookieClear");
            }

            @Override
            public void onReceiveMessage(String response) {
                handleDownChannelResponse(response);
            }
        });
    }

    // Runs when DownChannelManager finishes initializing. If a user is known, it re-logs in and
    // keeps retrying every 5 seconds until a login succeeds, a failure returns -999 or 100100003,
    // or qvUser has been cleared.
    @Override
    public void initComplete() {
        if (qvUser == null) {
            LogUtil.e("未有账号, 不重新登录");
            return;
        }
        LogUtil.e("重新登录");

        ReLoginCallBack o = new ReLoginCallBack() {
            // Keeps a reference to this anonymous callback, because inside the retry Observer
            // "this" would mean the Observer. Passing the same callback back to userReLogin keeps
            // the same retry rule for each attempt.
            final ReLoginCallBack callBack = this;

            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                LogUtil.e("重新登录成功");
            }

            @Override
            public void onFail(final int errCode) {
                LogUtil.e("重新登录失败: " + errCode);
                // For example, a failure of -1 schedules another attempt 5 seconds later, while
                // -999 ends the loop after logging.
                if (errCode != -999 && errCode != 100100003) {
                    LogUtil.e("尝试重新登录");
                    // The timer runs on the io scheduler, and the retry is issued on the main
                    // thread.
                    Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull Long aLong) {
                                    // qvUser is read again when the timer fires, so calling
                                    // cleanQvUser during the wait stops the retries.
                                    if (qvUser != null) {
                                        userReLogin(qvUser, callBack);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    LogUtil.e(e.toString());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        };
        userReLogin(qvUser, o);
    }

    // qvDev must be non-null; the legacy request sends only its umid.
    public void unbindDevice(QvDevice qvDev, final DevUnbindCallBack callBack) {
        // The device-unbind reply goes to getUnbindDevResult, which passes the header result to
        // onUnbindDevice even when it is non-zero.
        mDevUnbindCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().unbindDevice(qvDev, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mDevUnbindCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendDevUnbindReqMsg(qvDev.getUmid());
                }
            }

            @Override
            public void onFail(Throwable e) {
                mDevUnbindCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Always uses the HTTP manager. getBindDevResult builds a QvDevBindResp from a device-bind
    // reply with result 0, and sends any other result to onFail.
    public void bindDevice(QvDevice qvDev, final DeviceBindCallBack callBack) {
        mDeviceBindCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().bindDevice(qvDev, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        mDeviceBindCallBack = null;
                        callBack.onFail(errCode);
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                mDeviceBindCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // getDevBindingStatus replies (device-bind-check) go to queryDevBindingResult, which reports
    // the content's status on result 0.
    public void queryDevBindingStatus(QvDevice qvDev, final DevBindingStatusCallBack callBack) {
        mDevBindingStatusCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().queryDevBindingStatus(qvDev, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mDevBindingStatusCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendQueryDevBindingStatus(qvDev.getUmid());
                }
            }

            @Override
            public void onFail(Throwable e) {
                mDevBindingStatusCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Marks the session as logged out, remembers the user for getLoginResult, and switches to the
    // user's stored region group before the connection wait starts. The chain uses the plain wait
    // rather than the authenticated one, and timeOutRead bounds the whole chain.
    public void userLogin(final QvUser user, final LoginCallBack loginCallBack) {
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = user;
        checkLoginAccountInfo(user);

        checkConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<LoginRet>) emitter -> {
            mLoginCallBack = new LoginCallBack() {
                @Override
                public void onSuccess(QvRespHeader header, QvUser quser) {
                    emitter.onNext(new LoginRet(quser, header));
                    emitter.onComplete();
                }

                @Override
                public void onFail(int errno) {
                    // getLoginResult passes any non-zero result other than the region redirect to
                    // onSuccess, with the code in the header. It calls onFail only with -1, for an
                    // unreadable reply.
                    emitter.onError(new Throwable(String.valueOf(errno)));
                }
            };
            // A failure to send ends the Observable, which tells the caller and unhooks the reply adapter.
            HttpUserAuthManager.getInstance().userLogin(user, error -> EmitterUtils.onError(emitter, error));
        }))
                .timeout(timeOutRead, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> mLoginCallBack = null)
                .subscribe(new Observer<LoginRet>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull LoginRet loginRet) {
                        // A rejected login also arrives here, so the caller has to check the
                        // header's result.
                        loginCallBack.onSuccess(loginRet.header, loginRet.user);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        // Cleared again so that a reply arriving after the error finds no
                        // callback.
                        mLoginCallBack = null;
                        int errcode;
                        // A timeout gives -10015. A numeric message gives that number, for example
                        // -1 for an unreadable reply or the manager's code for a send failure. Any
                        // other error gives -1.
                        if (e instanceof TimeoutException) {
                            LogUtil.i("time out");
                            errcode = -10015;
                        } else {
                            try {
                                errcode = Integer.parseInt(e.getMessage());
                            } catch (Exception e2) {
                                LogUtil.e(e2.getMessage());
                                errcode = -1;
                            }
                        }
                        loginCallBack.onFail(errcode);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("login on complete");
                    }
                });
    }

    // Looks up the region group stored for this account by a successful login or free
    // registration, and switches QvLocationManager to it. An account with nothing stored stays on
    // the current group. The current id is read only for the log line.
    public void checkLoginAccountInfo(QvUser user) {
        QvAccountInfo accountInfo = SpUtil.getInstance().getAccountInfo(user.getAccount());
        if (accountInfo != null) {
            int currentRegionId = SpUtil.getInstance().getAddressGroupId();
            int targetRegionId = accountInfo.getGroupId();
            LogUtil.i("now group id = " + currentRegionId + " , account group id = " + targetRegionId);
            QvLocationManager.getInstance().switchToTargetGroup(targetRegionId);
        }
    }

    // Forgets both the pending user and the logged-in user. A later initComplete then skips the
    // re-login, and pending retries stop. islogined is not changed.
    public void cleanQvUser() {
        needLoginUser = null;
        qvUser = null;
    }

    // Stores 0 as the address group id.
    public void clearCache() {
        SpUtil.getInstance().setAddressGroupId(0);
    }

    // connectNewGroup runs before the plain connection wait. The dev-bind-register reply goes to
    // getUserFreeRegister, which also records the new account under the current region id.
    public void userFreeRegister(final QvDevice qvDev, String userPwd, final UserFreeRegisterCallBack callBack) {
        mUserFreeRegisterCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().userFreeRegister(qvDev, userPwd, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mUserFreeRegisterCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendUserFreeRegisterMsg(qvDev, userPwd);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mUserFreeRegisterCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    @SuppressWarnings("NewApi")
    public void getDevDynamicPwd(final QvDevice qvDev, final DevDynamicPwdGetCallBack devDynamicPwdGetCallBack) {
        // The get-device-token reply goes to getDevDynamicPwdResp, which clears this field after
        // delivering. The request is always sent through the HTTP manager, once checkAuthVersion
        // has confirmed that the V2 flag is off.
        mDevDynamicPwdGetCallBack = devDynamicPwdGetCallBack;
        checkAuthVersion();
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {

                HttpUserAuthManager.getInstance().getDevDynamicPwd(
                        qvDev, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                mDevDynamicPwdGetCallBack = null;
                                devDynamicPwdGetCallBack.onFail(errCode);
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                mDevDynamicPwdGetCallBack = null;
                devDynamicPwdGetCallBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Unlike userLogin, the caller's callback itself is stored and no timeout applies. The reply,
    // failures included, is delivered by getLoginResult.
    public void authorizeTokenLogin(final QvUser qvUser, final LoginCallBack loginCallBack) {
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = qvUser;
        mLoginCallBack = loginCallBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                // The legacy branch sends a token auth message. Replies to both the login and
                // auth-login commands reach getLoginResult.
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().authorizeTokenLogin(qvUser, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mLoginCallBack = null;
                            loginCallBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.SendTokenAuth(qvUser);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mLoginCallBack = null;
                loginCallBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Returns null instead of throwing when the XML does not fit cls, and logs the stack trace.
    // Callers turn null into -1 or pass it on to the adapter.
    private <T> T readData(Class<? extends T> cls, String xml) {
        T t;
        try {
            t = persister.read(cls, xml);
        } catch (Exception e) {
            t = null;
            LogUtil.printStackTrace(e);
        }
        return t;
    }

    // The JSON counterpart of readData: any Gson exception is logged and gives null.
    private <T> T readJsonData(Class<? extends T> cls, String json) {
        T t;
        try {
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            t = null;
            LogUtil.printStackTrace(e);
        }
        return t;
    }

    // Both this method and isLogin return islogined. isLogin is the answer given to
    // DownChannelManager.
    public boolean isLoginSuccess() {
        return islogined;
    }

    @Override
    public boolean isLogin() {
        return islogined;
    }

    public QvUser getQvUser() {
        return qvUser;
    }

    // Sets the user that initComplete will re-log in with, without logging in now.
    public void setRetryUser(QvUser qvUser) {
        this.qvUser = qvUser;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * @param keepAliveTime 无用，可传入 0
     */
    public void start(int keepAliveTime) {
        DownChannelManager.getInstance().start();
    }

    public void stop() {
        DownChannelManager.getInstance().stop();
    }

    // Re-logs in without a timeout and without changing needLoginUser, and results come back
    // through mReLoginCallBack in getLoginResult. Before the wait it switches to the user's stored
    // region group, just as userLogin does.
    public void userReLogin(final QvUser user, final ReLoginCallBack loginCallBack) {
        LogUtil.i("login status = " + islogined);
        islogined = false;
        mReLoginCallBack = loginCallBack;
        checkLoginAccountInfo(user);
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    // Login mode 3 with a stored token re-logs in by token instead of account
                    if (SDKConfig.getLoginMode() == SDKConst.MODE_DELI && !TextUtils.isEmpty(user.getToken())) {
                        LogUtil.i("authorize token reLogin");
                        HttpUserAuthManager.getInstance().authorizeTokenLogin(user, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                mReLoginCallBack = null;
                                if (loginCallBack != null) {
                                    loginCallBack.onFail(errCode);
                                }
                            }
                        });
                        return;
                    }
                    LogUtil.i("user account relogin");
                    // Any other V2 re-login sends an account login.
                    HttpUserAuthManager.getInstance().userLogin(user, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mReLoginCallBack = null;
                            if (loginCallBack != null) {
                                loginCallBack.onFail(errCode);
                            }
                        }
                    });
                } else {
                    // The legacy branch sends the login message with true as its second argument.
                    UserAuthRequestUtils.sendUseLoginMsg(user, true);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mReLoginCallBack = null;
                // loginCallBack may be null: the region redirect in getLoginResult passes
                // mReLoginCallBack on as it stands.
                if (loginCallBack != null) {
                    loginCallBack.onFail(Integer.parseInt(e.getMessage()));
                }
            }
        });
    }

    // Routes a reply by substring. XML replies are matched by their whole command element and JSON
    // replies by the quoted command name. The first matching branch wins, so each reply reaches at
    // most one handler. Empty input and unknown commands are dropped.
    private void handleDownChannelResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            LogUtil.i("response is null");
            return;
        }
        // Replies to the login and auth-login commands share getLoginResult.
        if (response.contains("<command>login</command>")) {
            getLoginResult(response);
        } else if (response.contains("<command>auth-login</command>")) {
            getLoginResult(response);
        } else if (response.contains("<command>get-device-list</command>")) {
            getDeviceList(response);
        } else if (response.contains("<command>device-bind</command>")) {
            getBindDevResult(response);
        } else if (response.contains("<command>dev-bind-register</command>")) {
            getUserFreeRegister(response);
        } else if (response.contains("<command>device-bind-check</command>")) {
            queryDevBindingResult(response);
        } else if (response.contains("<command>device-unbind</command>")) {
            getUnbindDevResult(response);
        } else if (response.contains("<command>account-register</command>")) {
            getAccountRegister(response);
        } else if (response.contains("<command>edit-password</command>")) {
            getPasswordModifyResp(response);
        } else if (response.contains("<command>get-device-token</command>")) {
            getDevDynamicPwdResp(response);
        } else if (response.contains("<command>apply-password-reset</command>")) {
            getPasswordResetResp(response);
        } else if (response.contains("<command>send-register-code</command>")) {
            // The register-code and login-code replies share a handler that ends in getComResp.
            // That handler copies the header command, so the shared callback can tell which reply
            // it received.
            getAuthCodeByPhoneResp(response);
        } else if (response.contains("<command>send-login-code</command>")) {
            getAuthCodeByPhoneResp(response);
        } else if (response.contains("<command>reset-password</command>")) {
            getPasswordResetByPhoneResp(response);
        } else if (response.contains("<command>edit-device-name</command>")) {
            getDeviceModifyNameResp(response);
        } else if (response.contains("<command>edit-channel-name</command>")) {
            getDeviceModifyChannelResp(response);
        } else if (response.contains("<command>friend-apply</command>")) {
            getFriendsAddResp(response);
        } else if (response.contains("<command>friend-audit</command>")) {
            getFriendsAuthResp(response);
        } else if (response.contains("<command>friend-del</command>")) {
            getFriendsDelResp(response);
        } else if (response.contains("<command>get-friend-list</command>")) {
            getFriendsListResp(response);
        } else if (response.contains("<command>edit-friend-memo</command>")) {
            getFriendMemoNameEditResp(response);
        } else if (response.contains("<command>friend-search</command>")) {
            getFriendSearchResp(response);
        } else if (response.contains("<command>get-friend-apply-list</command>")) {
            getFriendsApplyListResp(response);
        } else if (response.contains("<command>add-friend-share</command>")) {
            getFriendAddShareResp(response);
        } else if (response.contains("<command>exit-device-share</command>")) {
            getFriendDeleteDeviceResp(response);
        } else if (response.contains("<command>cancel-friend-share</command>")) {
            getFriendCancelDeviceResp(response);
        } else if (response.contains("<command>get-friends-share-to</command>")) {
            getFriendsDeviceSharedListResp(response);
        } else if (response.contains("<command>edit-account-info</command>")) {
            getAccountInfoModifyResp(response);
        } else if (response.contains("<command>edit-share-time</command>")) {
            getFriendsShareTimeModifyResp(response);
        } else if (response.contains("<command>edit-default-share-time</command>")) {
            getFriendsDefaultShareTimeModifyResp(response);
        } else if (response.contains("<command>edit-default-share-power</command>")) {
            getFriendsDefaultSharePermissionModifyResp(response);
        } else if (response.contains("<command>edit-share-power</command>")) {
            getFriendsSharePermissionModifyResp(response);
        } else if (response.contains("<command>get-device-share-config</command>")) {
            getFriendsDefaultSharePermissionAndTimeResp(response);
        } else if (response.contains("<command>get-devices-shared</command>")) {
            getFriendsSharedDevicesResp(response);
        } else if (response.contains("<command>add-device-share</command>")) {
            getFriendsAddShareDevicesResp(response);
        } else if (response.contains("<command>cancel-device-share</command>")) {
            getFriendsCancelShareDevicesResp(response);
        } else if (response.contains("<command>generate-share-invitation</command>")) {//生成分享码
            getShareDevicesInvitationCodeResp(response);
        } else if (response.contains("command>accept-share-invitation</command>")) {//接受分享码
            getShareDevicesAcceptInvitationResp(response);
        } else if (response.contains("<command>generate-nologin-share-invitation</command>")) {//无登陆用户，生成分享码
            getNoLoginShareCreateResp(response);
        } else if (response.contains("<command>accept-nologin-share-invitation</command>")) {//无登陆用户，接受分享码
            getNoLoginShareAcceptResp(response);
        } else if (response.contains("<command>update-share-group-config</command>")) {//无登陆用户，设备更新分享组配置
            // These commands return only a result code. dealWithCommonResp passes on the header
            // result, or -1 when the reply cannot be read.
            dealWithCommonResp(mNoLoginShareUpdateCallBack, response);
        } else if (response.contains("<command>delete-share-group</command>")) {//无登陆用户，删除分享组
            dealWithCommonResp(mNoLoginShareDeleteCallBack, response);
        } else if (response.contains("<command>unbind-share-device</command>")) {//无登陆用户，分享组取消绑定设备
            dealWithCommonResp(mNoLoginShareUnbindBack, response);
        } else if (response.contains("<command>get-share-group-list</command>")) {//无登陆用户，获取分享组列表
            getNoLoginShareListResp(response);
        } else if (response.contains("<command>edit-device-memo</command>")) {//编辑设备备注
            dealWithCommonResp(mDeviceModifyMemoCallBack, response);
        } else if (response.contains("<command>get-share-link</command>")) {//无登陆用户，获取分享链接
            getNoLoginShareGetLinkResp(response);
        } else if (response.contains("<command>join-register</command>")) {
            getThirdJoinRegisterResp(response);
        } else if (response.contains("<command>share-device-audit</command>")) {
            getFriendAuditShareResp(response);
        } else if (response.contains("<command>get-all-devices-share-to</command>")) {//获取所有设备的共享列表
            // This test needs the closing tag right after the name. A -v2 reply does not match it
            // and falls through to the next branch.
            getAllDeviceShareToResp(response);
        } else if (response.contains("<command>get-all-devices-share-to-v2</command>")) {
            getAllDeviceShareToRespV2(response);
        } else if (response.contains("\"get-subdev-list\"")) {
            getSubDeviceListResp(response);
        } else if (response.contains("\"set-subdev-visibility\"")) {
            dealWithCommonJsonResp(mSetSubDeviceVisibilityCallback, response);
        } else if (response.contains("<command>device-bind-hs</command>")) {
            dealWithCommonResp(mBindHsDeviceCallBack, response);
        } else if (response.contains("<command>device-info-update-hs</command>")) {
            dealWithCommonResp(mUpdateHsDeviceCallBack, response);
        } else if (response.contains("\"share-access-switch-get\"")) {
            getShareAccessSwitch(response);
        } else if (response.contains("\"device-add-by-id\"")) {
            getShareAccessCloudIdAddCallBack(response);
        } else if (response.contains("\"device-add-by-url\"")) {
            getShareAccessIpAddCallBack(response);
        } else if (response.contains("\"share-access-switch-set\"")) {
            dealWithCommonJsonResp(mShareAccessSetSwitchCallBack, response);
        } else if (response.contains("\"get-share-apply-list\"")) {
            getShareApplyListResp(response);
        } else if (response.contains("get-device-area-list")) {
            getDeviceAreaList(response);
        } else if (response.contains("add-device-area")) {
            dealWithCommonJsonResp(addDeviceAreaCallBack, response);
        } else if (response.contains("del-device-area")) {
            dealWithCommonJsonResp(delDeviceAreaCallBack, response);
        } else if (response.contains("update-device-area")) {
            dealWithCommonJsonResp(updateDeviceAreaCallBack, response);
        }
    }

    // Passes 0 for both pageNo and pageSize.
    public void getDevList(final GetDevListCallBack callBack) {
        getDevList(0, 0, callBack);
    }

    // Passes 0 as pageSize.
    public void getDevList(int pageNo, final GetDevListCallBack callBack) {
        getDevList(pageNo,0, callBack);
    }

    // Unlike the Observable methods, this one subscribes itself and answers on the main thread
    // through SimpleAuthObserver. The adapter stored in mGetDevListCallBack is fed by
    // getDeviceList. onNext below clears the field before handing over the list, so a repeated
    // reply is not delivered twice.
    public void getDevList(int pageNo, int pageSize, final GetDevListCallBack getDevListCallBack) {
        checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<List<QvDevice>>) emitter -> {
            mGetDevListCallBack = new GetDevListCallBack() {
                @Override
                public void onFail(int errCode) {
                    emitter.onError(new Throwable(String.valueOf(errCode)));
                }

                @Override
                public void onGetDevList(List<QvDevice> devList) {
                    emitter.onNext(devList);
                    emitter.onComplete();
                }
            };
            // doOnError clears the adapter on any failure, whether a send failure, an error code
            // from the reply or the timeOut expiring.
            HttpUserAuthManager.getInstance().getDevList(pageNo, pageSize, error -> EmitterUtils.onError(emitter, error));
        }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> mGetDevListCallBack = null)
                .subscribe(new SimpleAuthObserver<List<QvDevice>>(getDevListCallBack) {
                    @Override
                    public void onNext(@NonNull List<QvDevice> qvDevices) {
                        mGetDevListCallBack = null;
                        getDevListCallBack.onGetDevList(qvDevices);
                    }
                });
    }

    // Matched by the bare name get-device-area-list. When QvDeviceHelper returns null for the
    // parsed reply, the stream ends with -1.
    public Observable<List<GetDeviceAreaListResp.Area>> getDeviceAreaList(List<String> areaIdList) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<List<GetDeviceAreaListResp.Area>>) emitter -> {
            mgetDeviceAreaListCallBack = resp -> {
                List<GetDeviceAreaListResp.Area> areaList = QvDeviceHelper.getInstance().getDeviceAreaListInfo(resp);
                if (areaList != null) {
                    emitter.onNext(areaList);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, -1);
                }
            };
            HttpUserAuthManager.getInstance().getDeviceAreaList(areaIdList, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mgetDeviceAreaListCallBack = null);
    }

    // Emits the header result of the add-device-area JSON reply, or -1 if it cannot be read. A
    // non-zero result still arrives through onNext.
    public Observable<Integer> addDeviceArea(DeviceAddAreaReqContent param) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            addDeviceAreaCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().addDeviceArea(param, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> addDeviceAreaCallBack = null);
    }

    // Same emit-the-code rule, using the del-device-area reply.
    public Observable<Integer> delDeviceArea(DeviceDelAreaReqContent param) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            delDeviceAreaCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().delDeviceArea(param, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> delDeviceAreaCallBack = null);
    }

    // Same emit-the-code rule, using the update-device-area reply.
    public Observable<Integer> updateDeviceArea(DeviceUpdateAreaReqContent param) {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            updateDeviceAreaCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().updateDeviceArea(param, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> updateDeviceAreaCallBack = null);
    }

    // Without a pending callback the reply is ignored. Otherwise the callback receives the header
    // result, or -1 when the XML cannot be read or has no header. The field is left set.
    private void dealWithCommonResp(QvUserAuthCommonInterface qvUserAuthCommonInterface, String response) {
        if (null == qvUserAuthCommonInterface) {
            return;
        }
        UserAuthComResp userAuthComResp = readData(UserAuthComResp.class, response);
        if (userAuthComResp != null && userAuthComResp.getHeader() != null) {
            qvUserAuthCommonInterface.onResult(userAuthComResp.getHeader().getResult());
        } else {
            qvUserAuthCommonInterface.onResult(-1);
        }
    }

    // JSON version, used for the subdevice visibility, share-access switch and area commands.
    private void dealWithCommonJsonResp(QvUserAuthCommonInterface qvUserAuthCommonInterface, String response) {
        // Same null rule and the same -1 rule as the XML version.
        if (null == qvUserAuthCommonInterface) {
            return;
        }
        UserAuthComResp userAuthComResp = readJsonData(UserAuthComResp.class, response);
        if (userAuthComResp != null && userAuthComResp.getHeader() != null) {
            qvUserAuthCommonInterface.onResult(userAuthComResp.getHeader().getResult());
        } else {
            qvUserAuthCommonInterface.onResult(-1);
        }
    }

    // A null parse result is passed on as is, and the adapter in getAllDeviceShareTo turns it into
    // -1.
    private void getAllDeviceShareToResp(String response) {
        if (mGetAllDeviceShareToCallBack == null) {
            return;
        }
        AllDeviceShareToResp allDeviceShareToResp = readData(AllDeviceShareToResp.class, response);
        mGetAllDeviceShareToCallBack.onResult(allDeviceShareToResp);
    }

    // Passes the parsed page, or null, to the V2 adapter, which turns null into -1.
    private void getAllDeviceShareToRespV2(String response) {
        if (mGetAllDeviceShareToV2CallBack == null) {
            return;
        }
        AllDeviceShareToV2Resp allDeviceShareToV2Resp = readData(AllDeviceShareToV2Resp.class, response);
        mGetAllDeviceShareToV2CallBack.onResult(allDeviceShareToV2Resp);
    }

    // Passes the parsed JSON, or null, on. The adapter leaves the check to QvDeviceHelper.
    private void getShareApplyListResp(String response) {
        if (mGetShareApplyListCallBack == null) {
            return;
        }
        GetShareApplyDeviceListResp resp = readJsonData(GetShareApplyDeviceListResp.class, response);
        mGetShareApplyListCallBack.onResult(resp);
    }

    // Passes the parsed JSON, or null, to the subdevice adapter.
    private void getSubDeviceListResp(String response) {
        if (mGetSubDeviceListCallBack == null) {
            return;
        }
        GetSubDeviceListResp resp = readJsonData(GetSubDeviceListResp.class, response);
        mGetSubDeviceListCallBack.onResult(resp);
    }

    // Passes the parsed JSON, or null, to the area-list adapter.
    private void getDeviceAreaList(String response) {
        if (mgetDeviceAreaListCallBack == null) {
            return;
        }
        GetDeviceAreaListResp resp = readJsonData(GetDeviceAreaListResp.class, response);
        mgetDeviceAreaListCallBack.onResult(resp);
    }

    // The null check is inside the try block, so an exception here can only come from the read or
    // the header access. It is reported as onFail(-1), not as a result.
    private void getAccountInfoModifyResp(String response) {
        try {
            if (null == mModifyAccountInfoCallBack) {
                return;
            }
            AccountInfoModifyResp accountInfoModifyResp = persister.read(AccountInfoModifyResp.class, response);
            mModifyAccountInfoCallBack.onResult(accountInfoModifyResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mModifyAccountInfoCallBack.onFail(-1);
        }
    }

    // The code passed is 0 whenever the reply parses, and -1 otherwise. The header result is not
    // checked, so a server error still arrives as 0 together with the parsed reply.
    private void getNoLoginShareGetLinkResp(String response) {
        if (null == mNoLoginShareGetLinkCallBack) {
            return;
        }
        NoLoginShareGetLinkResp linkResp = readData(NoLoginShareGetLinkResp.class, response);
        mNoLoginShareGetLinkCallBack.onResult(linkResp != null ? 0 : -1, linkResp);
    }

    // Same rule: 0 when the share-group list parses, and -1 with a null reply otherwise.
    private void getNoLoginShareListResp(String response) {
        if (null == mNoLoginShareListBack) {
            return;
        }
        NoLoginShareListResp listResp = readData(NoLoginShareListResp.class, response);
        mNoLoginShareListBack.onResult(listResp != null ? 0 : -1, listResp);
    }

    // Same rule for the accept-nologin-share-invitation reply.
    private void getNoLoginShareAcceptResp(String response) {
        if (null == mNoLoginShareAcceptCallBack) {
            return;
        }
        NoLoginShareAcceptResp acceptResp = readData(NoLoginShareAcceptResp.class, response);
        mNoLoginShareAcceptCallBack.onResult(acceptResp != null ? 0 : -1, acceptResp);
    }

    // Same rule for the generate-nologin-share-invitation reply.
    private void getNoLoginShareCreateResp(String response) {
        if (null == mNoLoginShareCreateCallBack) {
            return;
        }
        NoLoginShareCreateResp createResp = readData(NoLoginShareCreateResp.class, response);
        mNoLoginShareCreateCallBack.onResult(createResp != null ? 0 : -1, createResp);
    }

    // Same rule for the join-register reply. thirdJoinRegister treats 0 as success.
    private void getThirdJoinRegisterResp(String response) {
        if (mThirdJoinRegisterCallBack == null) {
            return;
        }
        ThirdJoinRegisterResp registerResp = readData(ThirdJoinRegisterResp.class, response);
        mThirdJoinRegisterCallBack.onResult(registerResp != null ? 0 : -1, registerResp);
    }

    // A Gson error is only logged and no callback runs. Parsed content is passed on without
    // checking its header.
    private void getShareAccessSwitch(String response) {
        if (mShareAccessSwitchCallBack == null) {
            return;
        }
        try {
            ShareAccessSwitchContent content = gson.fromJson(response, ShareAccessSwitchContent.class);
            mShareAccessSwitchCallBack.onResult(content);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    // Passes the header result with the content.
    private void getShareAccessCloudIdAddCallBack(String response) {
        // A missing header throws inside the try block and is only logged, which leaves the caller
        // waiting for its timeout.
        if (mShareAccessCloudIdAddCallBack == null) {
            return;
        }
        try {
            ShareAccessCloudIdAddDeviceContent content = gson.fromJson(response, ShareAccessCloudIdAddDeviceContent.class);
            mShareAccessCloudIdAddCallBack.onResult(content.getHeader().getResult(), content);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    // Passes the header result with the content, or -1 when the reply cannot be read.
    private void getShareAccessIpAddCallBack(String response) {
        if (mShareAccessIpAddCallBack == null) {
            return;
        }
        ShareAccessIpAddDeviceContent content = readJsonData(ShareAccessIpAddDeviceContent.class, response);
        mShareAccessIpAddCallBack.onResult(content != null && content.getHeader() != null ? content.getHeader().getResult() : -1, content);
    }

    // A parsed reply gives onResult with the header result, whether success or failure. A reply
    // that cannot be parsed gives onFail(-1) on the same callback. The same two outcomes hold for
    // each XML handler that follows and reports only a result.
    private void getFriendsShareTimeModifyResp(String response) {
        if (mFriendsShareTimeCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp friendsShareTimeResp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsShareTimeCallBack.onResult(friendsShareTimeResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsShareTimeCallBack.onFail(-1);
        }
    }

    private void getFriendsDefaultShareTimeModifyResp(String response) {
        if (mFriendsDefaultShareTimeCallBack == null) {
            return;
        }
        try {
            FriendsDefaultShareTimeResp defaultShareTimeResp = persister.read(FriendsDefaultShareTimeResp.class, response);
            mFriendsDefaultShareTimeCallBack.onResult(defaultShareTimeResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultShareTimeCallBack.onFail(-1);
        }
    }

    // Reads the reply with FriendsShareTimeResp, because only the header result is used.
    private void getFriendsDefaultSharePermissionModifyResp(String response) {
        if (mFriendsDefaultSharePermissionCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp qvGetFriendsShareTimeResp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsDefaultSharePermissionCallBack.onResult(qvGetFriendsShareTimeResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultSharePermissionCallBack.onFail(-1);
        }
    }

    // Also reads FriendsShareTimeResp, for the edit-share-power reply.
    private void getFriendsSharePermissionModifyResp(String response) {
        if (mFriendsSharePermissionCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp qvGetFriendsShareTimeResp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsSharePermissionCallBack.onResult(qvGetFriendsShareTimeResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSharePermissionCallBack.onFail(-1);
        }
    }

    // On result 0 the content becomes a QvDevice with the device id. Each empty field gets a
    // default: weekdays 0 to 6, periods 00:00:00-23:59:59 and powers 0,1,2,3,4,5. For example, an
    // empty weekdays field with periods 08:00:00-18:00:00 keeps that period and gets all seven
    // days. A non-zero result goes to onFail with that code.
    private void getFriendsDefaultSharePermissionAndTimeResp(String response) {
        if (mFriendsGetDefaultSharePermissionAndTimeCallBack == null) {
            return;
        }
        try {
            FriendsGetDefaultSharePermissionAndTimeResp friendsGetDefaultSharePermissionAndTimeResp = persister.read(FriendsGetDefaultSharePermissionAndTimeResp.class, response);
            int ret = friendsGetDefaultSharePermissionAndTimeResp.getHeader().getResult();
            if (ret == 0) {
                FriendsGetDefaultSharePermissionAndTimeResp.FriendsRespContent content = friendsGetDefaultSharePermissionAndTimeResp.getContent();
                QvDevice qvDevice = new QvDevice();
                qvDevice.setUmid(content.getDeviceId());
                qvDevice.setWeekdays(TextUtils.isEmpty(content.getWeekdays()) ? "0,1,2,3,4,5,6" : content.getWeekdays());
                qvDevice.setPeriods(TextUtils.isEmpty(content.getPeriods()) ? "00:00:00-23:59:59" : content.getPeriods());
                qvDevice.setPowers(TextUtils.isEmpty(content.getPowers()) ? "0,1,2,3,4,5" : content.getPowers());
                mFriendsGetDefaultSharePermissionAndTimeCallBack.onResult(qvDevice);
            } else {
                mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(ret);
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(-1);
        }
    }

    // On result 0 each listed device becomes a QvDevice with its id, name, schedule, powers and
    // cloud type from isHsDevice. A non-zero code goes to onFail, and an unreadable reply or a
    // missing device list gives -1.
    private void getFriendsSharedDevicesResp(String response) {
        if (mFriendsGetSharedDevice == null) {
            return;
        }
        try {
            FriendsGetSharedDevicesResp friendsGetSharedDevicesResp = persister.read(FriendsGetSharedDevicesResp.class, response);
            int code = friendsGetSharedDevicesResp.getHeader().getResult();
            if (code == 0) {
                FriendsGetSharedDevicesResp.Content resp = friendsGetSharedDevicesResp.getContent();
                List<FriendsGetSharedDevicesResp.Item> objList = resp.getDevices().getDeviceList();
                List<QvDevice> qvDeviceList = new ArrayList<>();
                for (FriendsGetSharedDevicesResp.Item aQvDeviceList : objList) {
                    QvDevice qvDev = new QvDevice();
                    qvDev.setUmid(aQvDeviceList.getDeviceId());
                    qvDev.setDevName(aQvDeviceList.getDeviceName());
                    qvDev.setWeekdays(aQvDeviceList.getWeekdays());
                    qvDev.setPeriods(aQvDeviceList.getPeriods());
                    qvDev.setPowers(aQvDeviceList.getPowers());
                    qvDev.setDeviceCloudTypeInfo(aQvDeviceList.getIsHsDevice());
                    qvDeviceList.add(qvDev);
                }
                mFriendsGetSharedDevice.onGetDevList(qvDeviceList);
            } else {
                mFriendsGetSharedDevice.onFail(code);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetSharedDevice.onFail(-1);
        }
    }

    // Passes the header result of the cancel-device-share reply to onResult.
    private void getFriendsCancelShareDevicesResp(String response) {
        if (mFriendsCancelSharedDevicesCallBack == null) {
            return;
        }
        try {
            FriendsCancelSharedDevicesResp friendsCancelSharedDevicesResp = persister.read(FriendsCancelSharedDevicesResp.class, response);
            mFriendsCancelSharedDevicesCallBack.onResult(friendsCancelSharedDevicesResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelSharedDevicesCallBack.onFail(-1);
        }
    }

    // Passes the header result of the accept-share-invitation reply to onResult.
    private void getShareDevicesAcceptInvitationResp(String response) {
        if (mShareDeviceAcceptInvitationCallBack == null) {
            return;
        }
        try {
            ShareDeviceAcceptInvitationResp armyKnifeInvitationResp = persister.read(ShareDeviceAcceptInvitationResp.class, response);
            mShareDeviceAcceptInvitationCallBack.onResult(armyKnifeInvitationResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceAcceptInvitationCallBack.onFail(-1);
        }
    }

    // On result 0 the invite code, invite page, device id, owner account id and expiry minutes are
    // copied into a new QvDevice. A non-zero code goes to onFail.
    private void getShareDevicesInvitationCodeResp(String response) {
        if (mShareDeviceGetInvitationCodeCallBack == null) {
            return;
        }
        try {
            ShareDeviceGetInvitationCodeResp armyKnifeInvitationResp = persister.read(ShareDeviceGetInvitationCodeResp.class, response);
            int code = armyKnifeInvitationResp.getHeader().getResult();
            if (code == 0) {
                ShareDeviceGetInvitationCodeResp.Content content = armyKnifeInvitationResp.getContent();
                QvDevice qvDevice = new QvDevice();
                qvDevice.setInvitePage(content.getInvitePage());
                qvDevice.setUmid(content.getDeviceId());
                qvDevice.setAccountId(content.getOwnerId());
                qvDevice.setInviteCode(content.getInviteCode());
                qvDevice.setExpireMinutes(content.getExpireMinutes());
                mShareDeviceGetInvitationCodeCallBack.onResult(qvDevice);
            } else {
                mShareDeviceGetInvitationCodeCallBack.onFail(code);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceGetInvitationCodeCallBack.onFail(-1);
        }
    }

    // Passes the header result of the add-device-share reply to onResult.
    private void getFriendsAddShareDevicesResp(String response) {
        if (mFriendsAddSharedDevicesCallBack == null) {
            return;
        }
        try {
            FriendsAddSharedDevicesResp addSharedDevicesResp = persister.read(FriendsAddSharedDevicesResp.class, response);
            mFriendsAddSharedDevicesCallBack.onResult(addSharedDevicesResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddSharedDevicesCallBack.onFail(-1);
        }
    }

    // Passes the header result of the add-friend-share reply to onResult.
    private void getFriendAddShareResp(String response) {
        if (mFriendsAddShareCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp addShareResp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsAddShareCallBack.onResult(addShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddShareCallBack.onFail(-1);
        }
    }

    // Builds QvUsers from the get-friends-share-to reply, with id, account, memo name, schedule
    // and powers. shareState is copied only when the reply has one, so otherwise the QvUser keeps
    // its own default. A reply without content or friends throws and gives onFail(-1).
    private void getFriendsDeviceSharedListResp(String response) {
        if (mFriendsDeviceSharedCallBack == null) {
            return;
        }
        try {
            FriendsDeviceSharedListResp friendsDeviceSharedListResp = persister.read(FriendsDeviceSharedListResp.class, response);
            List<FriendsDeviceSharedListResp.Item> objList = new ArrayList<>();
            if (friendsDeviceSharedListResp != null) {
                objList.addAll(friendsDeviceSharedListResp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> QvUsers = new ArrayList<>();
            for (FriendsDeviceSharedListResp.Item mItem : objList) {
                QvUser friendsData = new QvUser();
                friendsData.setId(mItem.getAccountId());
                friendsData.setMemoName(mItem.getMemoName());
                friendsData.setAccount(mItem.getAccount());
                friendsData.setPowers(mItem.getPowers());
                friendsData.setWeekdays(mItem.getWeekdays());
                friendsData.setPeriods(mItem.getPeriods());
                if (mItem.getShareState() != null) {
                    friendsData.setShareState(mItem.getShareState());
                }
                QvUsers.add(friendsData);
            }
            mFriendsDeviceSharedCallBack.onResult(QvUsers);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeviceSharedCallBack.onFail(-1);
        }
    }

    //好友删除设备
    private void getFriendDeleteDeviceResp(String response) {
        // Reads exit-device-share with FriendsDeviceAddShareResp, because only the header result
        // is used.
        if (mFriendsDeleteDeviceCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp addShareResp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsDeleteDeviceCallBack.onResult(addShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteDeviceCallBack.onFail(-1);
        }
    }

    // Also reads FriendsDeviceAddShareResp, for the cancel-friend-share reply.
    private void getFriendCancelDeviceResp(String response) {
        if (mFriendsCancelDeviceShareCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp friendsDeviceAddShareResp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsCancelDeviceShareCallBack.onResult(friendsDeviceAddShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelDeviceShareCallBack.onFail(-1);
        }
    }

    // Reads the share-device-audit reply as a common response and passes on its header result.
    private void getFriendAuditShareResp(String response) {
        if (mFriendsAuditShareCallBack == null) {
            return;
        }
        try {
            UserAuthComResp userAuthComResp = persister.read(UserAuthComResp.class, response);
            mFriendsAuditShareCallBack.onResult(userAuthComResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuditShareCallBack.onFail(-1);
        }
    }

    // Passes the header result of the edit-friend-memo reply to onResult.
    private void getFriendMemoNameEditResp(String response) {
        if (mFriendsMemoEditCallBack == null) {
            return;
        }
        try {
            FriendsMemoEditResp friendsMemoEditResp = persister.read(FriendsMemoEditResp.class, response);
            mFriendsMemoEditCallBack.onResult(friendsMemoEditResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsMemoEditCallBack.onFail(-1);
        }
    }

    // Builds QvUsers for pending friend requests, carrying nick, status, apply message and read
    // flag as well as the ids. The list is delivered without checking the header result.
    private void getFriendsApplyListResp(String response) {
        if (mGetNewFriendsListCallBack == null) {
            return;
        }
        try {
            FriendsApplyListResp friendsApplyListResp = persister.read(FriendsApplyListResp.class, response);
            List<FriendsApplyListResp.Item> objList = new ArrayList<>();
            if (friendsApplyListResp != null) {
                objList.addAll(friendsApplyListResp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> QvUsers = new ArrayList<>();
            for (FriendsApplyListResp.Item mItem : objList) {
                QvUser friendsData = new QvUser();
                friendsData.setId(mItem.getAccountId());
                friendsData.setNick(mItem.getNick());
                friendsData.setMemoName(mItem.getMemoName());
                friendsData.setStatus(mItem.getStatus());
                friendsData.setAccount(mItem.getAccount());
                friendsData.setMsg(mItem.getApplyMessage());
                friendsData.setIsRead(mItem.getIsRead());
                QvUsers.add(friendsData);
            }
            mGetNewFriendsListCallBack.onResult(QvUsers);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetNewFriendsListCallBack.onFail(-1);
        }
    }

    // A reply without content gives onResult(null) before the result is checked. Otherwise a
    // non-zero result goes to onFail, and zero builds the single found user with nick, avatar, id,
    // memo name and status.
    private void getFriendSearchResp(String response) {
        if (mFriendsSearchCallBack == null) {
            return;
        }
        try {
            FriendsSearchResp friendsSearchResp = persister.read(FriendsSearchResp.class, response);
            FriendsSearchResp.Content resp = friendsSearchResp.getContent();
            if (resp == null) {
                mFriendsSearchCallBack.onResult(null);
                return;
            }
            int code = friendsSearchResp.getHeader().getResult();
            if (code != 0) {
                mFriendsSearchCallBack.onFail(code);
                return;
            }

            QvUser friendsData = new QvUser();
            friendsData.setNick(resp.getNick());
            friendsData.setAccount(resp.getAccount());
            friendsData.setAvatar(resp.getAvatar());
            friendsData.setId(resp.getAccountId());
            friendsData.setMemoName(resp.getMemoName());
            friendsData.setStatus(resp.getStatus());
            mFriendsSearchCallBack.onResult(friendsData);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSearchCallBack.onFail(-1);
        }
    }

    // unReadApply stays -1 only if the read returns null. Otherwise it is the friends element's
    // unread count, delivered together with the mapped friend list.
    private void getFriendsListResp(String response) {
        if (mGetFriendsListCallBack == null) {
            return;
        }
        try {
            FriendsListResp friendsListResp = persister.read(FriendsListResp.class, response);
            List<FriendsListResp.Item> objList = new ArrayList<>();
            int unReadApply = -1;
            if (friendsListResp != null) {
                FriendsListResp.Friends friends = friendsListResp.getContent().getFriends();
                unReadApply = friends.getUnreadApply();
                objList.addAll(friends.getFriendsList());
            }
            List<QvUser> QvUsers = new ArrayList<>();
            for (FriendsListResp.Item mItem : objList) {
                QvUser friendsData = new QvUser();
                friendsData.setId(mItem.getAccountId());
                friendsData.setNick(mItem.getNick());
                friendsData.setMemoName(mItem.getMemoName());
                friendsData.setStatus(mItem.getStatus());
                friendsData.setAccount(mItem.getAccount());
                QvUsers.add(friendsData);
            }
            mGetFriendsListCallBack.onResult(QvUsers, unReadApply);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetFriendsListCallBack.onFail(-1);
        }
    }

    // Passes the header result of the friend-audit reply to onResult.
    private void getFriendsAuthResp(String response) {
        if (mFriendsAuthCallBack == null) {
            return;
        }
        try {
            FriendsAuthResp friendsAudit = persister.read(FriendsAuthResp.class, response);
            mFriendsAuthCallBack.onResult(friendsAudit.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuthCallBack.onFail(-1);
        }
    }

    // Passes the header result of the friend-apply reply to onResult.
    private void getFriendsAddResp(String response) {
        if (null == mFriendsAddCallBack) {
            return;
        }
        try {
            FriendsAddResp qvFriendsAddResp = persister.read(FriendsAddResp.class, response);
            mFriendsAddCallBack.onResult(qvFriendsAddResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddCallBack.onFail(-1);
        }
    }

    // Passes the header result of the edit-device-name reply to onResult.
    private void getDeviceModifyNameResp(String response) {
        if (mDeviceModifyNameResponseCallBack == null) {
            return;
        }
        try {
            DeviceModifyNameResp deviceModifyNameResp = persister.read(DeviceModifyNameResp.class, response);
            mDeviceModifyNameResponseCallBack.onResult(deviceModifyNameResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceModifyNameResponseCallBack.onFail(-1);
        }
    }

    // Reads the edit-channel-name reply as a common response.
    private void getDeviceModifyChannelResp(String response) {
        if (mDeviceModifyChannelResponseCallBack == null) {
            return;
        }
        try {
            UserAuthComResp userAuthComResp = persister.read(UserAuthComResp.class, response);
            mDeviceModifyChannelResponseCallBack.onResult(userAuthComResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceModifyChannelResponseCallBack.onFail(-1);
        }
    }

    // Passes the header result of the friend-del reply to onResult.
    private void getFriendsDelResp(String response) {
        if (mFriendsDeleteCallBack == null) {
            return;
        }
        try {
            FriendsDeleteResp friendsDeleteResp = persister.read(FriendsDeleteResp.class, response);
            mFriendsDeleteCallBack.onResult(friendsDeleteResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteCallBack.onFail(-1);
        }
    }

    // This handler and the three that follow all delegate to getComResp, so their replies reach
    // the shared mCallBack.
    private void getPasswordResetByPhoneResp(final String response) {
        getComResp(response);
    }

    private void getAuthCodeByPhoneResp(final String response) {
        getComResp(response);
    }

    private void getAccountRegister(final String response) {
        getComResp(response);
    }

    private void getPasswordModifyResp(final String response) {
        getComResp(response);
    }

    // Handles apply-password-reset replies for resetUserPwd.
    private void getPasswordResetResp(final String response) {

        if (mCallBack == null) {
            return;
        }

        try {
            UserPswResetResp userPswResetResp = persister.read(UserPswResetResp.class, response);
            // Result 100101000 switches the channel to the reply's redirect region and sends the
            // reset again with the saved resetUser and its auth type, keeping mCallBack. The
            // caller hears only the answer to the resent request.
            if (userPswResetResp.getHeader().getResult() == 100101000) {
                restartDownChannel(3, userPswResetResp.getContent().getRedirectRegionId());
                resetUserPwd(resetUser, resetUser.getAuthType(), mCallBack);
            } else {
                // Every other result, 0 included, goes to onSuccess with result, extcode and
                // extmsg copied. Unlike getComResp, the command is not copied.
                QvRespHeader qvRespHeader = new QvRespHeader();
                qvRespHeader.setResult(userPswResetResp.getHeader().getResult());
                qvRespHeader.setExtcode(userPswResetResp.getHeader().getExtcode());
                qvRespHeader.setExtmsg(userPswResetResp.getHeader().getExtmsg());
                mCallBack.onSuccess(qvRespHeader);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    private void getBindDevResult(String response) {
        if (mDeviceBindCallBack == null) {
            LogUtil.e("mDeviceBindCallBack is null");
            return;
        }

        try {
            DevBindResp devBindResp = persister.read(DevBindResp.class, response);
            if (devBindResp.getHeader().getResult() == 0) {
                DevBindResp.Content content = devBindResp.getContent();
                int channelNum = 1; // 赋初始化值为了防止server 值无效
                // A channel count of "8" gives 8. An empty or non-numeric value such as "x" leaves
                // 1, and the parse error is logged.
                if (!TextUtils.isEmpty(content.getChannelNum())) {
                    try {
                        channelNum = Integer.parseInt(content.getChannelNum());
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }

                QvDevBindResp qvDevBindResp = new QvDevBindResp(content.getDynamicPwd(), content.getPwdExpired(),
                        content.getDataEncodeKey(), content.getTransparentBasedata(), content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(), content.getAuthCode(),
                        content.getModel(), content.getType(), channelNum);
                mDeviceBindCallBack.onBindDevice(qvDevBindResp);
            } else {
                // A non-zero result goes to onFail with that code. A read error or a missing
                // content element gives -1.
                mDeviceBindCallBack.onFail(devBindResp.getHeader().getResult());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceBindCallBack.onFail(-1);
        }
    }

    private void queryDevBindingResult(String response) {
        if (mDevBindingStatusCallBack == null) {
            LogUtil.e("mDevBindingStatusCallBack is null");
            return;
        }
        try {
            DevBindingStatusQueryResp devBindingStatusQueryResp = persister.read(DevBindingStatusQueryResp.class, response);
            // A missing header fails the first test and then throws in the else branch, so it ends
            // as onFail(-1).
            if (devBindingStatusQueryResp.getHeader() != null && devBindingStatusQueryResp.getHeader().getResult() == 0) {
                mDevBindingStatusCallBack.onQueryDevBindingStatus(devBindingStatusQueryResp.getContent().getStatus());
            } else {
                mDevBindingStatusCallBack.onFail(devBindingStatusQueryResp.getHeader().getResult());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDevBindingStatusCallBack.onFail(-1);
        }
    }

    private void getUnbindDevResult(String response) {
        if (mDevUnbindCallBack == null) {
            LogUtil.e("mDevUnbindCallBack is null");
            return;
        }
        try {
            // The result is passed to onUnbindDevice whether or not it is 0.
            UserAuthComResp userAuthComResp = persister.read(UserAuthComResp.class, response);
            mDevUnbindCallBack.onUnbindDevice(userAuthComResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDevUnbindCallBack.onFail(-1);
        }
    }

    private void getUserFreeRegister(String response) {
        if (mUserFreeRegisterCallBack == null) {
            LogUtil.e("mUserFreeRegisterCallBack is null");
            return;
        }

        try {
            UserFreeRegisterResp userFreeRegisterResp = persister.read(UserFreeRegisterResp.class, response);
            // The free-register channel count follows the same rule as the bind reply: 1 unless
            // the field parses.
            if (userFreeRegisterResp.getHeader().getResult() == 0) {
                UserFreeRegisterResp.Content content = userFreeRegisterResp.getContent();
                int channelNum = 1; // 赋初始化值为了防止server 值无效
                if (!TextUtils.isEmpty(content.getChannelNum())) {
                    try {
                        channelNum = Integer.parseInt(content.getChannelNum());
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }

                QvUserFreeRegisterResp qvUserFreeRegisterResp = new QvUserFreeRegisterResp(content.getAccount(), content.getDynamicPwd(),
                        content.getPwdExpired(), content.getDataEncodeKey(), content.getTransparentbasedata(),
                        content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(), content.getAuthCode(),
                        content.getModel(), content.getType(), channelNum);
                // Records the new account with the current region id, so checkLoginAccountInfo
                // moves back to this group when the account later logs in.
                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                accountInfo.setAccount(content.getAccount());
                SpUtil.getInstance().setAccountInfo(accountInfo);

                mUserFreeRegisterCallBack.onSuccess(qvUserFreeRegisterResp);
            } else {
                mUserFreeRegisterCallBack.onFail(userFreeRegisterResp.getHeader().getResult());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mUserFreeRegisterCallBack.onFail(-1);
        }
    }

    // Every parsed reply goes to onSuccess with result, ext fields and command copied, so the
    // callback must check the result. An unreadable reply gives onFail(-1). mCallBack is not
    // cleared.
    private void getComResp(final String response) {
        if (mCallBack == null) {
            LogUtil.e("mCallBack is null");
            return;
        }
        try {
            UserAuthComResp userAuthComResp1 = persister.read(UserAuthComResp.class, response);
            QvRespHeader qvRespHeader = new QvRespHeader();
            qvRespHeader.setResult(userAuthComResp1.getHeader().getResult());
            qvRespHeader.setExtcode(userAuthComResp1.getHeader().getExtcode());
            qvRespHeader.setExtmsg(userAuthComResp1.getHeader().getExtmsg());
            qvRespHeader.setCommand(userAuthComResp1.getHeader().getCommand());
            mCallBack.onSuccess(qvRespHeader);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    // Parses the get-device-list reply on the io thread and delivers on the main thread. Delivery
    // goes to whatever mGetDevListCallBack holds at that moment.
    private void getDeviceList(final String response) {
        if (mGetDevListCallBack == null) {
            LogUtil.e("mGetDevListCallBack is null");
            return;
        }

        Observable.create((ObservableOnSubscribe<List<QvDevice>>) e -> {
            DeviceListResp deviceListResp = persister.read(DeviceListResp.class, response);
            if (deviceListResp.getHeader().getResult() != 0) {
                // Result 100100001 triggers reLogin while logged in, and the error is still
                // reported. For example, that reply gives reLogin and then onFail(100100001),
                // while an unreadable reply gives onFail(-1).
                if (deviceListResp.getHeader().getResult() == 100100001) {
                    LogUtil.i("session id not consistency");
                    if (isLogin()) {
                        reLogin();
                    }
                }
                EmitterUtils.onError(e, deviceListResp.getHeader().getResult());
                return;
            }
            // QvDeviceHelper turns the parsed reply into the device list.
            e.onNext(QvDeviceHelper.getInstance().getDeviceList(deviceListResp));
            e.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QvDevice>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<QvDevice> devList) {
                        if (mGetDevListCallBack != null) {
                            mGetDevListCallBack.onGetDevList(devList);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A message that is not numeric, such as a parse exception, leaves code
                        // null, so its stack trace is logged and -1 is reported.
                        Integer code = null;
                        try {
                            code = Integer.parseInt(e.getMessage());
                        } catch (Exception e1) {
                            LogUtil.e(e1.toString());
                        }

                        if (code == null) {
                            LogUtil.printStackTrace(e);
                        }
                        if (mGetDevListCallBack != null) {
                            mGetDevListCallBack.onFail(code == null ? -1 : code);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Handles every get-device-token reply. It builds a QvDevice from the content, works out the
    // cloud type and the password, refreshes any locally known device, and then notifies both
    // dynamic-password listeners.
    private void getDevDynamicPwdResp(String response) {
        LogUtil.d("getDevDynamicPwdResp");
        try {
            DevDynamicPwdResp devDynamicPwdResp = persister.read(DevDynamicPwdResp.class, response);
            QvDevice qvDevice = new QvDevice();
            ShareAccess shareAccess = new ShareAccess();
            // A non-zero result skips all the filling, so the listeners receive an empty QvDevice
            // rather than onFail.
            if (devDynamicPwdResp.getHeader().getResult() == 0) {
                DevDynamicPwdResp.Content content = devDynamicPwdResp.getContent();
                if (content != null) {
                    qvDevice.setUmid(content.getDeviceid());

                    qvDevice.setDataEncodeKey(content.getDataEncodeKey());
                    qvDevice.setPwdExpiredTime(content.getPwdExpired());
                    qvDevice.setTransparentBasedata(content.getTransparentBasedata());
                    qvDevice.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
                    qvDevice.setDefaultOutAuthcode(content.getDefaultOutAuthCode());
                    qvDevice.setPowers(content.getPowers());
                    qvDevice.setWeekdays(content.getWeekdays());
                    qvDevice.setPeriods(content.getPeriods());
                    qvDevice.setAuthCode(content.getAuthCode());
                    if (content.getChannelNum() != null) {
                        qvDevice.setChannelNum(content.getChannelNum());
                    }
                    if (content.getShareAccess() != null) {
                        shareAccess.shareAccessEnable = content.getShareAccess().enable;
                        shareAccess.shareAccessSwitch = content.getShareAccess()._switch;
                        shareAccess.shareAccessAlarm = content.getShareAccess().alarm;
                    }

                    // The locally known device with this id, or null. It drives both the
                    // cloud-type fallback and the change check below.
                    QvDevice localDev = QvVariates.getDirectDevice(content.getDeviceid());
                    boolean needUpdateDB = false;

                    // The cloud type comes from the reply's isHsDevice when present, otherwise 1
                    // for an unknown device, otherwise the local device's type. For example, no
                    // flag and no local device give type 1.
                    if (content.getIsHsDevice() != null) {
                        qvDevice.setDeviceCloudTypeInfo(content.getIsHsDevice());
                    } else if (localDev == null) {
                        qvDevice.setCloudType(1);
                    } else {
                        qvDevice.setCloudType(localDev.getCloudType());
                    }

                    // The dynamic password is used as is for type 1. For type 5 it is decoded by
                    // the IP-add helper, and for any other type by the HS helper.
                    if (qvDevice.getCloudType() == 1) {
                        qvDevice.setPassword(content.getDynamicPwd());
                    } else if (qvDevice.getCloudType() == 5) {
                        QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    } else {
                        QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    }

                    // 从本地设备信息来对比是否需要更新
                    if (localDev != null) {
                        // A missing or changed data encode key or password on the local device
                        // marks it for a stored update. For example, the same key with a new
                        // password sets needUpdateDB.
                        needUpdateDB = localDev.getDataEncodeKey() == null || !localDev.getDataEncodeKey().equals(content.getDataEncodeKey())
                                || localDev.getPassword() == null || !localDev.getPassword().equals(qvDevice.getPassword());
                        // Share access also counts as changed when the reply has it and switch or
                        // enable differ. Support and failure fields are kept from the local copy.
                        // The result gets share access only when the local device has one.
                        if (localDev.getShareAccess() != null) {
                            needUpdateDB = needUpdateDB || (content.getShareAccess() != null && (localDev.getShareAccess().shareAccessSwitch != content.getShareAccess()._switch
                                    || localDev.getShareAccess().shareAccessEnable != content.getShareAccess().enable));
                            shareAccess.support = localDev.getShareAccess().support;
                            shareAccess.failCode = localDev.getShareAccess().failCode;
                            shareAccess.failMsg = localDev.getShareAccess().failMsg;
                            qvDevice.setShareAccess(shareAccess);
                        }
                        // The local device is refreshed from the reply whether or not a stored
                        // update follows.
                        localDev.updateDeviceInfo(content);
                    }
                    // needUpdateDB can be true only when localDev exists, so its umid is available
                    // here.
                    if (needUpdateDB) {
                        QvDeviceHelper.getInstance().updateDeviceInfo(localDev.getUmid());
                    }
                }
            }
            // Both listeners receive the same object. Only the one-shot field is cleared.
            if (mDevDynamicPwdGetCallBack != null) {
                mDevDynamicPwdGetCallBack.onResult(qvDevice);
            }
            if (mReceiveDevDynamicPwdGetCallBack != null) {
                mReceiveDevDynamicPwdGetCallBack.onResult(qvDevice);
            }
            mDevDynamicPwdGetCallBack = null;
        } catch (Exception e) {
            // On an exception neither field is cleared, and each listener that is set gets -1.
            LogUtil.printStackTrace(e);
            if (mDevDynamicPwdGetCallBack != null) {
                mDevDynamicPwdGetCallBack.onFail(-1);
            }
            if (mReceiveDevDynamicPwdGetCallBack != null) {
                mReceiveDevDynamicPwdGetCallBack.onFail(-1);
            }
        }
    }

    // 登录的返回
    private void getLoginResult(String response) {
        // Handles both login and re-login replies. With neither callback set the reply is dropped
        // before parsing, so not even the session id is updated.
        if (mLoginCallBack == null && mReLoginCallBack == null) {
            LogUtil.e("mLoginCallBack is null");
            return;
        }
        try {
            UserLoginResp loginResp = persister.read(UserLoginResp.class, response);
            LogUtil.i(loginResp.toString());
            // The session and account ids are stored globally before the result is checked, so
            // even a rejected login overwrites them when the reply contains them.
            if (loginResp.getHeader().getSession() != null) {
                SDKVariates.SESSION_ID = loginResp.getHeader().getSession().getId();
            }
            if (loginResp.getContent() != null) {
                SDKVariates.ACCOUNT_ID = loginResp.getContent().getAccountId();
            }
            QvRespHeader qvRespHeader = new QvRespHeader();
            int result = loginResp.getHeader().getResult();
            qvRespHeader.setResult(result);
            qvRespHeader.setExtcode(loginResp.getHeader().getExtcode());
            qvRespHeader.setExtmsg(loginResp.getHeader().getExtmsg());

            // 处理一下 user
            if (result == 0) {
                // On success needLoginUser becomes qvUser. If needLoginUser is null, for example
                // after setRetryUser and initComplete with no userLogin, the existing qvUser is
                // updated instead.
                islogined = true;
                if (needLoginUser != null) {
                    qvUser = needLoginUser;
                } else {
                    LogUtil.i("needLoginUser is null");
                }
                qvUser.setId(loginResp.getContent().getAccountId());
                qvUser.setNick(loginResp.getContent().getNick());
                // The token and expiry are replaced only when the reply carries a non-empty token,
                // so an account login keeps any earlier token.
                if (!TextUtils.isEmpty(loginResp.getContent().getToken())) {
                    qvUser.setToken(loginResp.getContent().getToken());
                    qvUser.setExpire(loginResp.getContent().getExpire());
                }
                // Records the region group this account logged in from, which
                // checkLoginAccountInfo switches to on the next login.
                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setAccount(qvUser.getAccount());
                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(accountInfo);
                QvVariates.updateUser(qvUser);

                // Resets the alarm client and starts its login. Failures there are only logged and
                // do not affect the login result.
                QvAlarmCore.isLogoutAlarm = false;
                QvAlarmCore.getInstance().clear();
                QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        LogUtil.i("报警服务器初始化成功 " + integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.i("报警服务器初始化失败: ");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

                // Both callbacks are told when both are set; only the re-login field is cleared here.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess(qvRespHeader, qvUser);
                }
                if (mReLoginCallBack != null) {
                    mReLoginCallBack.onSuccess(qvRespHeader, qvUser);
                    mReLoginCallBack = null;
                }
            } else {
                // The redirect stores the account under the reply's ipRegionId, switches the
                // channel there and sends needLoginUser again through userReLogin. mLoginCallBack
                // stays set, so the resent reply reaches the original caller. A null needLoginUser
                // throws and is caught below as -1.
                if (100101000 == result) {
                    int groupId = loginResp.getContent().getIpRegionId();
                    SpUtil.getInstance().setAccountInfo(new QvAccountInfo(needLoginUser.getAccount(), groupId));
                    restartDownChannel(3, groupId);
                    userReLogin(needLoginUser, mReLoginCallBack);
                } else {
                    // Any other failure reaches a login caller as onSuccess with the code in the
                    // header, and a re-login caller as onFail. For example, result 5 gives
                    // header.result 5 to the first and onFail(5) to the second, together with the
                    // unchanged qvUser.
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onSuccess(qvRespHeader, qvUser);
                    }
                    if (mReLoginCallBack != null) {
                        mReLoginCallBack.onFail(result);
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable reply, or a success without content, gives -1 to both callbacks, and
            // neither field is cleared.
            LogUtil.printStackTrace(e);
            if (mLoginCallBack != null) {
                mLoginCallBack.onFail(-1);
            }
            if (mReLoginCallBack != null) {
                mReLoginCallBack.onFail(-1);
            }
        }
    }

    // Switches to the current group before the plain wait. The legacy message sends account,
    // password and identify code only, without activeType. The account-register reply reaches
    // mCallBack through getComResp.
    public void accountRegister(final QvUser user, int activeType, final CallBack callBack) {
        mCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().accountRegister(user, activeType, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendAccountRegisterMsg(user.getAccount(), user.getPassword(), user.getIdentifyCode());
                }
            }

            @Override
            public void onFail(Throwable e) {
                mCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // Switches QvLocationManager to its current group. accountRegister, userFreeRegister,
    // sendAuthCodeToPhone, thirdJoinRegister and noLoginShareInvitationAccept with a non-zero type
    // call it before waiting for the connection.
    public void connectNewGroup() {
        QvLocationManager.getInstance().switchToCurrent();
    }

    // 修改登录密码
    public void passwordModify(String oldPwd, String newPwd, final CallBack callBack) {
        // Uses the authenticated wait, unlike the other mCallBack requests. The edit-password
        // reply reaches mCallBack through getComResp.
        mCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().passwordModify(oldPwd, newPwd, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendPasswordModifyMsg(oldPwd, newPwd);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetUserPwd(final QvUser user, final String securityType, final CallBack callBack) {
        // user must be non-null: its auth type is overwritten with securityType, and the user is
        // kept in resetUser for the redirect resend in getPasswordResetResp.
        mCallBack = callBack;
        resetUser = user;
        resetUser.setAuthType(securityType);
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().resetUserPwd(user, securityType, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            callBack.onFail(errCode);
                            mCallBack = null;
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendPasswordReset(user, securityType);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    /**
     * 通过手机验证码重置密码
     */
    public void resetUserPwdByPhone(final String phoneNumber, final String authCode, final String password, final CallBack callBack) {
        // The reset-password reply reaches mCallBack through getComResp. No group switch happens
        // first.
        mCallBack = callBack;

        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().resetUserPwdByPhone(phoneNumber, authCode, password, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendPasswordResetByPhoneMsg(phoneNumber, authCode, password);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // NO.1 通过手机获取注册验证码
    public void sendAuthCodeToPhone(final String number, final String phoneRegionId, final CallBack callBack) {
        // Registration codes are requested from the current group, as with registration. The
        // legacy message sends type 0, while the login code below sends 1 and stays on the active
        // group.
        mCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().userAuthByPhone(number, phoneRegionId, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.getAuthCodeByPhoneMsg(number, phoneRegionId, 0);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // NO.2 通过手机获取登录验证码
    public void sendLoginMsgAuthCodeToPhone(final String number, final String phoneRegionId, final CallBack callBack) {
        // The send-login-code reply reaches mCallBack through getComResp, the same path as the
        // register code.
        mCallBack = callBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().sendLoginMsgAuthCodeToPhone(number, phoneRegionId, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.getLoginMsgAuthCodeByPhoneMsg(number, phoneRegionId, 1);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    public void getFriendsList(final GetFriendsCallBack callBack) {
        // The get-friend-list reply goes to getFriendsListResp, which adds the unread request
        // count to the list.
        mGetFriendsListCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().getFriendsList(new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mGetFriendsListCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendGetFriendsListMsg();
                }
            }

            @Override
            public void onFail(Throwable e) {
                mGetFriendsListCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    public void getNewFriendsList(final GetFriendsListCallBack callBack) {
        // The get-friend-apply-list reply goes to getFriendsApplyListResp.
        mGetNewFriendsListCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().getNewFriendsList(new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mGetNewFriendsListCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendGetFriendsApplyListMsg();
                }
            }

            @Override
            public void onFail(Throwable e) {
                mGetNewFriendsListCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // 响应体搜索好友
    public void FriendsSearch(final String account, final FriendsSearchCallBack callBack) {
        // The friend-search reply goes to getFriendSearchResp. It can answer onResult(null) when
        // the reply has no content.
        mFriendsSearchCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                if (SDKConfig.AUTH_MANAGER_V2) {
                    HttpUserAuthManager.getInstance().FriendsSearch(account, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            mFriendsSearchCallBack = null;
                            callBack.onFail(errCode);
                        }
                    });
                } else {
                    UserAuthRequestUtils.sendFriendSearchMsg(account);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mFriendsSearchCallBack = null;
                callBack.onFail(Integer.parseInt(e.getMessage()));
            }
        });
    }

    // connectNewGroup runs as soon as the method is called, not at subscription. The plain wait
    // and the request follow at subscription. The join-register reply counts as success whenever
    // it parses.
    public Observable<ThirdJoinRegisterResp> thirdJoinRegister(String account, String pwd, String secParam) {
        connectNewGroup();
        return checkConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<ThirdJoinRegisterResp>) e -> {
            mThirdJoinRegisterCallBack = (errCode, resp) -> {
                if (errCode == 0) {
                    e.onNext(resp);
                    e.onComplete();
                } else {
                    EmitterUtils.onError(e, errCode);
                }
            };
            HttpUserAuthManager.getInstance().thirdJoinRegister(account, pwd, secParam, errCode -> EmitterUtils.onError(e, errCode));
        })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mThirdJoinRegisterCallBack = null);
    }

    // Passes null as channelId to the full overload.
    public Observable<Integer> deviceModifyMemo(String umid, String nick) {
        return deviceModifyMemo(umid, null, nick);
    }

    // The get-share-link reply is parsed by getNoLoginShareGetLinkResp, and any parsed reply
    // counts as success.
    public Observable<NoLoginShareGetLinkResp> noLoginShareGetLink() {
        return checkAuthConnect().flatMap(aLong -> Observable.create((ObservableOnSubscribe<NoLoginShareGetLinkResp>) emitter -> {
            mNoLoginShareGetLinkCallBack = (errCode, resp) -> {
                if (errCode == 0) {
                    emitter.onNext(resp);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, errCode);
                }
            };
            HttpUserAuthManager.getInstance().noLoginShareGetLink(error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mNoLoginShareGetLinkCallBack = null);
    }

    // Any non-zero type switches to the current group immediately and later uses the plain wait.
    // Type 0 uses the authenticated wait and stays on the active group.
    public Observable<NoLoginShareAcceptResp> noLoginShareInvitationAccept(String phone,
                                                            String shareGroupCode, String inviteCode,
                                                            String inviteAccount, int type, String verifyCode) {
        if (type != 0) {
            connectNewGroup();
        }
        // The single item puts off choosing the wait until subscription, and the flatMap below
        // makes the choice from type.
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            e.onNext(0);
            e.onComplete();
        })
                .flatMap(integer -> type != 0 ? checkConnect() : checkAuthConnect())
                .flatMap(aLong -> Observable.create((ObservableOnSubscribe<NoLoginShareAcceptResp>) emitter -> {
                    // The accept-nologin-share-invitation reply counts as success whenever it
                    // parses.
                    mNoLoginShareAcceptCallBack = (errCode, resp) -> {
                        if (errCode == 0) {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, errCode);
                        }
                    };
                    HttpUserAuthManager.getInstance().noLoginShareInvitationAccept(phone, shareGroupCode, inviteCode,
                            inviteAccount, type, verifyCode, error -> EmitterUtils.onError(emitter, error));
                })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mNoLoginShareAcceptCallBack = null);
    }

    public Observable<NoLoginShareCreateResp> noLoginShareCreate(String shareGroupAlias, String phone,
                                                                 String phoneCountry, String expiredAt) {
        // Any parsed generate-nologin-share-invitation reply is emitted as success.
        return checkAuthConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<NoLoginShareCreateResp>) emitter -> {
            mNoLoginShareCreateCallBack = (errCode, resp) -> {
                if (errCode == 0) {
                    emitter.onNext(resp);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, errCode);
                }
            };
            HttpUserAuthManager.getInstance().noLoginShareInvitationCreate(shareGroupAlias,
                    phone, phoneCountry, expiredAt, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mNoLoginShareCreateCallBack = null);
    }

    /**
     * 无登录用户删除共享组内的某些设备
     */
    public Observable<Integer> noLoginShareUnbind(String deviceId) {
        // Emits the common result of the unbind-share-device reply, including non-zero codes.
        return checkAuthConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mNoLoginShareUnbindBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().noLoginShareUnbind(deviceId, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mNoLoginShareUnbindBack = null);
    }

    public Observable<NoLoginShareListResp> noLoginShareInvitationList(String shareGroupAlias) {
        // Any parsed get-share-group-list reply is emitted as success.
        return checkAuthConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<NoLoginShareListResp>) emitter -> {
            mNoLoginShareListBack = (errCode, resp) -> {
                if (errCode == 0) {
                    emitter.onNext(resp);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, errCode);
                }
            };
            HttpUserAuthManager.getInstance().noLoginShareInvitationList(shareGroupAlias, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mNoLoginShareListBack = null);
    }

    public Observable<Integer> noLoginShareInvitationUpdate(String shareGroupId, String shareGroupAlias,
                                                            String expiredAt) {
        // Emits the common result of update-share-group-config.
        return checkAuthConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mNoLoginShareUpdateCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().noLoginShareInvitationUpdate(shareGroupId, shareGroupAlias,
                    expiredAt, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mNoLoginShareUpdateCallBack = null);
    }

    public Observable<Integer> noLoginShareInvitationDelete(String shareGroupId) {
        // Emits the common result of delete-share-group.
        return checkAuthConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mNoLoginShareDeleteCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().noLoginShareInvitationDelete(shareGroupId, errCode -> EmitterUtils.onError(emitter, errCode));
        })).timeout(timeOut, TimeUnit.SECONDS).doOnError(throwable -> mNoLoginShareDeleteCallBack = null);
    }

    /**
     * 设备备注名编辑
     *
     * @param umid      操作的设备 id
     * @param channelId 操作的通道号
     */
    public Observable<Integer> deviceModifyMemo(String umid, Integer channelId, String nick) {
        // Emits the common result of the edit-device-memo reply, including non-zero codes.
        return checkAuthConnect().flatMap(raw -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mDeviceModifyMemoCallBack = result -> {
                emitter.onNext(result);
                emitter.onComplete();
            };
            HttpUserAuthManager.getInstance().deviceModifyMemo(umid, channelId, nick, error -> EmitterUtils.onError(emitter, error));
        })).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(throwable -> mDeviceModifyMemoCallBack = null);
    }

    // Registers a standing listener for every get-device-token reply, including replies to
    // getDevDynamicPwd. It replaces any earlier listener. With the V2 flag set the check throws
    // first and the old listener stays.
    public void receiveDevDynamicPwd(final DevDynamicPwdGetCallBack callBack) {
        checkAuthVersion();
        mReceiveDevDynamicPwdGetCallBack = callBack;
    }

    // Switches QvLocationManager to groupId. errCode is only logged.
    public void restartDownChannel(int errCode, int groupId) {
        LogUtil.i("restartDownChannel: " + errCode + " " + groupId);
        QvLocationManager.getInstance().switchToTargetGroup(groupId);
    }

    // Used by getDeviceList when the session no longer matches. It reruns the initComplete
    // re-login with its retry rule.
    void reLogin() {
        initComplete();
    }

    // Called with getLoginResult's header and the logged-in user. onFail carries the server
    // result, -1 for an unreadable reply, or a connection or send failure code.
    public interface ReLoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader qvRespHeader, QvUser qvUserInfo);
    }

    // onSuccess receives every parsed login reply except the region redirect, so the header's
    // result must be checked. On a failure the user passed is the unchanged qvUser, which may
    // belong to an earlier login.
    public interface LoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader qvRespHeader, QvUser qvUserInfo);
    }

    public interface AccountRegisterCallBack extends BaseCallBack {
        void onResult(int errCode);
    }

    public interface PasswordModifyCallBack extends BaseCallBack {
        void onResult(int errCode);
    }

    // Receives the content status from a device-bind-check reply with result 0.
    public interface DevBindingStatusCallBack extends BaseCallBack {
        void onQueryDevBindingStatus(int status);
    }

    // Receives the unbind header result, zero or not.
    public interface DevUnbindCallBack extends BaseCallBack {
        void onUnbindDevice(int errCode);
    }

    // Receives the bind data built from a device-bind reply with result 0.
    public interface DeviceBindCallBack extends BaseCallBack {
        void onBindDevice(QvDevBindResp qvDevBindResp);
    }

    // This adapter and the three after it receive the parsed reply, or null when it could not be
    // read.
    interface GetShareApplyListCallBack {
        void onResult(GetShareApplyDeviceListResp resp);
    }

    interface GetSubDeviceListCallBack {
        void onResult(GetSubDeviceListResp resp);
    }

    interface GetAllDeviceShareToCallBack {
        void onResult(AllDeviceShareToResp resp);
    }

    interface GetAllDeviceShareTov2CallBack {
        void onResult(AllDeviceShareToV2Resp resp);
    }

    // onSuccess receives a copy of the reply header for any result. onFail carries -1 for an
    // unreadable reply, or a connection or send failure code.
    public interface CallBack extends BaseCallBack {
        void onSuccess(QvRespHeader qvRespHeader);
    }

    // Receives the free-registration data built from a dev-bind-register reply with result 0.
    public interface UserFreeRegisterCallBack extends BaseCallBack {
        void onSuccess(QvUserFreeRegisterResp resp);
    }

    // onResult may receive an empty QvDevice when the reply's result is non-zero.
    public interface DevDynamicPwdGetCallBack extends BaseCallBack {
        void onResult(QvDevice qvDevice);
    }

    // unReadApply is the server's unread request count, or -1 when the read returned null.
    public interface GetFriendsCallBack extends BaseCallBack {
        void onResult(List<QvUser> friendsDataList, int unReadApply);
    }

    public interface GetFriendsListCallBack extends BaseCallBack {
        void onResult(List<QvUser> friendsDataList);
    }

    // friendData is null when the search reply has no content.
    public interface FriendsSearchCallBack extends BaseCallBack {
        void onResult(QvUser friendData);
    }

    // Receives the mapped device list. getDevList and FriendsGetSharedDevices both use this type.
    public interface GetDevListCallBack extends BaseCallBack {
        void onGetDevList(List<QvDevice> devList);
    }

    // In this adapter and the three that follow, errCode is 0 when the reply parsed and -1
    // otherwise, with the parsed reply or null.
    interface NoLoginShareGetLinkCallBack {
        void onResult(int errCode, NoLoginShareGetLinkResp resp);
    }

    interface ThirdJoinRegisterCallBack {
        void onResult(int errCode, ThirdJoinRegisterResp resp);
    }

    interface NoLoginShareCreateCallBack {
        void onResult(int errCode, NoLoginShareCreateResp resp);
    }

    interface NoLoginShareAcceptCallBack {
        void onResult(int errCode, NoLoginShareAcceptResp resp);
    }

    interface NoLoginShareUnbindBack extends QvUserAuthCommonInterface {
    }

    interface NoLoginShareUpdateCallBack extends QvUserAuthCommonInterface {
    }

    interface NoLoginShareListBack {
        void onResult(int errCode, NoLoginShareListResp noLoginShareListResp);
    }

    interface NoLoginShareDeleteCallBack extends QvUserAuthCommonInterface {
    }

    interface DeviceModifyMemoCallBack extends QvUserAuthCommonInterface {
    }

    public interface UserAuthCallBack extends BaseCallBack {
        void onResult(int errCode);
    }

    // Shared by most friend and device operations. onResult gets the reply's header result. onFail
    // gets -1 for an unreadable reply, or a connection or send failure code.
    public interface ResponseCallBack extends BaseCallBack {
        void onResult(int errCode);
    }

    // Receives a QvDevice filled from share-config or invitation-code replies.
    public interface DeviceResponseCallBack extends BaseCallBack {
        void onResult(QvDevice resultDev);
    }

    public interface OnDataCallBack extends BaseCallBack {
        void onResult(Objects data);
    }

    // The failure path that every public callback type shares. The code comes from the server,
    // from the HTTP manager, or is -1 when a reply could not be read.
    public interface BaseCallBack {
        void onFail(int errCode);
    }

    // Carries the login header and user as one Observable item, from the login adapter to the
    // subscriber in userLogin.
    public static class LoginRet {
        QvUser user;
        QvRespHeader header;

        public LoginRet(QvUser user, QvRespHeader header) {
            this.user = user;
            this.header = header;
        }

        public QvRespHeader getHeader() {
            return header;
        }

        public QvUser getUser() {
            return user;
        }

        public void setHeader(QvRespHeader header) {
            this.header = header;
        }

        public void setUser(QvUser user) {
            this.user = user;
        }
    }

    public interface ServerDataCallBack extends BaseCallBack {
        void onResult(int errCode);
    }

    // The outcome of a connection wait. The message of the Throwable passed to onFail is parsed as
    // an integer code by the callers.
    interface CheckAuthCallBack {
        void onSuccess();

        void onFail(Throwable e);
    }

    // The common adapter for result-only replies. It receives the header result, or -1 when the
    // reply cannot be read.
    interface QvUserAuthCommonInterface {
        void onResult(int errCode);
    }

    interface SetSubDeviceVisibilityCallBack extends QvUserAuthCommonInterface {
    }

    interface BindHsDeviceCallBack extends QvUserAuthCommonInterface {
    }

    interface UpdateHsDeviceCallBack extends QvUserAuthCommonInterface {
    }

    // errCode is the header result, or -1 when the content or its header is missing, in which case
    // acceptResp may be null.
    interface ShareAccessIpAddCallBack {
        void onResult(int errCode, ShareAccessIpAddDeviceContent acceptResp);
    }

    // errCode is the header result of the parsed device-add-by-id reply.
    interface ShareAccessCloudIdAddCallBack {
        void onResult(int errCode, ShareAccessCloudIdAddDeviceContent acceptResp);
    }

    // Receives the parsed share-access-switch-get content without any check of its header.
    interface ShareAccessSwitchCallBack {
        void onResult(ShareAccessSwitchContent contents);
    }

    interface ShareAccessSetSwitchCallBack extends QvUserAuthCommonInterface {
    }

    // Receives the parsed area-list JSON, or null.
    interface GetDeviceAreaListCallBack {
        void onResult(GetDeviceAreaListResp resp);
    }

    interface AddDeviceAreaCallBack extends QvUserAuthCommonInterface {
    }

    interface DelDeviceAreaCallBack extends QvUserAuthCommonInterface {
    }

    interface UpdateDeviceAreaCallBack extends QvUserAuthCommonInterface {
    }
}
