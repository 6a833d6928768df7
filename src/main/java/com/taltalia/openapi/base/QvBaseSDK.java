/*
 * Gates SDK operations behind a login-mode check, an optional logged-in-user check and, for the
 * device variants, a device lookup that runs first. Failures go to the listener as a result code,
 * and success goes only to the callback with the user, plus the device where one was looked up.
 * All overloads end in the generic checkUser or checkUserAndDevice. The SimpleLoadListener forms
 * adapt to those by forwarding just the code, and overloads without needLogin default it to true.
 * The class keeps no state of its own and reads login state from SDKConfig, QvAuthManager or
 * QvUserAuthCore, and SpUtil.
 */
package com.taltalia.openapi.base;

import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.QvUtils;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;

@SuppressWarnings({"unused", "WeakerAccess"})
public class QvBaseSDK {

    // needLogin defaults to true, so with no current user this reports an error code and never
    // reaches callBack.
    protected void checkUser(final SimpleLoadListener listener, final CheckUserCallBack callBack, int... flowTypes) {
        checkUser(listener, callBack, true, flowTypes);
    }

    protected void checkUserAndDevice(String remoteId, final SimpleLoadListener listener, final CheckUserDeviceCallBack callBack, int... types) {
        checkUserAndDevice(remoteId, listener, callBack, true, types);
    }

    protected void checkUser(final SimpleLoadListener listener, final CheckUserCallBack callBack,
                             boolean needLogin, int... flowTypes) {
        // Adapts the simple listener to the generic path: the generic checkUser calls the listener
        // only on failure, so only the failure code is passed on here.
        checkUser(new LoadListener<Object>() {
            @Override
            public void onResult(QvResult<Object> result) {
                listener.onResult(result.getCode());
            }
        }, callBack, needLogin, flowTypes);
    }

    protected void checkUserAndDevice(String remoteId, final SimpleLoadListener listener, final CheckUserDeviceCallBack callBack,
                                      boolean needLogin, int... types) {
        final QvBaseSDK baseSDK = this;
        checkDevice(remoteId, new LoadListener<QvDevice>() {
            @Override
            public void onResult(QvResult<QvDevice> result) {
                // A failed device lookup stops the chain before the user check, so callBack never
                // runs and the listener gets the device lookup's code.
                if (!result.retSuccess()) {
                    listener.onResult(result.getCode());
                    return;
                }

                baseSDK.checkUser(listener, new CheckUserCallBack() {
                    @Override
                    public void onCheck(QvUser user) {
                        // The result captured here is the successful device lookup, so the
                        // callback receives the resolved device together with the checked user.
                        callBack.onCheck(result.getResult(), user);
                    }
                }, needLogin, types);
            }
        });
    }

    protected <T> void checkUser(LoadListener<T> listener, CheckUserCallBack callBack, int... flowTypes) {
        checkUser(listener, callBack, true, flowTypes);
    }

    protected <T> void checkUserAndDevice(String remoteId, LoadListener<T> listener, CheckUserDeviceCallBack callBack, int... flowTypes) {
        checkUserAndDevice(remoteId, listener, callBack, true, flowTypes);
    }

    // With an empty flowTypes any login mode is accepted; otherwise SDKConfig.getLoginMode() must
    // equal one of the listed values. Example: flowTypes {1, 2} with mode 2 passes, and mode 3
    // reports -10013 without looking at the user.
    protected <T> void checkUser(LoadListener<T> listener, CheckUserCallBack callBack, boolean needLogin, int... flowTypes) {
        boolean isAvailableMode = flowTypes.length == 0;
        for (int availableType : flowTypes) {
            if (SDKConfig.getLoginMode() == availableType) {
                isAvailableMode = true;
                break;
            }
        }

        if (!isAvailableMode) {
            listener.onResult(new QvResult<>(-10013));
            return;
        }

        // With needLogin false the user-presence check is skipped, and callBack still runs with
        // whatever QvVariates.getUser() returns.
        if (needLogin) {
            // The flag only chooses which object holds the current user; both branches report the
            // same error codes.
            if (SDKConfig.AUTH_MANAGER_V2) {
                if (QvAuthManager.getInstance().getQvUser() == null) {
                    //无登录模式下，根据是否保存了用户名返回不同的错误码
                    if (SDKConfig.isNoLoginMode()) {
                        // Example: a saved name of "bob" gives -1, while a null or empty saved
                        // name gives -10014, because TextUtils.isEmpty treats both as empty.
                        int errCode;
                        String userName = SpUtil.getInstance().getNoLoginUserName();
                        if (!TextUtils.isEmpty(userName)) {
                            errCode = -1;
                        } else {
                            errCode = -10014;
                        }
                        listener.onResult(new QvResult<T>(errCode));
                    } else {
                        // Outside no-login mode, a missing user always reports -10005.
                        listener.onResult(new QvResult<T>(-10005));
                    }
                    return;
                }
            } else {
                QvUser user = QvUserAuthCore.getInstance().getQvUser();
                if (user == null) {
                    //无登录模式下，根据是否保存了用户名返回不同的错误码
                    if (SDKConfig.isNoLoginMode()) {
                        int errCode;
                        String userName = SpUtil.getInstance().getNoLoginUserName();
                        if (!TextUtils.isEmpty(userName)) {
                            errCode = -1;
                        } else {
                            errCode = -10014;
                        }
                        listener.onResult(new QvResult<T>(errCode));
                    } else {
                        listener.onResult(new QvResult<T>(-10005));
                    }
                    return;
                }
            }

        }

        // Reached only after the mode check passes and, when needLogin is set, a user exists; the
        // user handed over comes from QvVariates, not from the manager checked above.
        callBack.onCheck(QvVariates.getUser());
    }

    protected <T> void checkUserAndDevice(String remoteId, LoadListener<T> listener, CheckUserDeviceCallBack callBack,
                                          boolean needLogin, int... flowTypes) {
        final QvBaseSDK baseSDK = this;
        checkDevice(remoteId, new LoadListener<QvDevice>() {
            @Override
            public void onResult(QvResult<QvDevice> result) {
                if (!result.retSuccess()) {
                    // The device result is typed QvDevice, so only its code is carried into a new
                    // QvResult of the caller's type.
                    listener.onResult(new QvResult<T>(result.getCode()));
                    return;
                }

                baseSDK.checkUser(listener, new CheckUserCallBack() {
                    @Override
                    public void onCheck(QvUser user) {
                        callBack.onCheck(result.getResult(), user);
                    }
                }, needLogin, flowTypes);
            }
        });
    }

    // Protected and non-final, so a subclass can change how the device is resolved for every
    // checkUserAndDevice overload.
    protected void checkDevice(String remoteId, LoadListener<QvDevice> listener) {
        QvVariates.getDevice(remoteId, listener);
    }

    // Pass-through to QvUtils.dealWithCallback, so subclasses deliver results the same way the
    // shared utility does.
    protected <T> void dealWithCallback(LoadListener<T> listener, QvResult<T> result) {
        QvUtils.dealWithCallback(listener, result);
    }

}
