/*
 * Keeps the app's session state in step with the SDK. Each flow first sets the SDK auth mode (0
 * for account login, 1 for no-login), then calls the SDK, and updates AppVariates, AppInfo and the
 * shared DeviceList.mList only when each checked result is 0. A non-zero code from any stage goes
 * straight to the caller's SimpleLoadListener. A successful logout also notifies every registered
 * QvUserLoginListener through setLogoutRet.
 */
package com.taltalia.qvfun.publico.sdk;

import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.ktx.DeviceShadowHelper;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {
    /**
     * A listener added twice is notified twice. A listener must not add or remove a listener
     * inside onLogout, because the for-each in setLogoutRet would then throw
     * ConcurrentModificationException.
     */
    private final List<QvUserLoginListener> userLoginListenerList = new ArrayList<>(1);
    private UserHelper() {
    }

    /**
     * Clearing first and reloading after deleteCacheData leaves the list holding only what the
     * database returns afterwards, with nothing kept from the previous account.
     */
    public static void deleteOldAccountDeviceInfo() {
        DeviceList.mList.clear();
        AppDatabase.deleteCacheData();
        DeviceList.mList.addAll(AppDatabase.getDeviceAllInfoList());
    }

    public static UserHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void addUserLoginInterface(QvUserLoginListener listener) {
        userLoginListenerList.add(listener);
    }

    public void clearLocalData() {
        AppInfo.getInstance().clearPassword();
        // This runs before the clear below, which would otherwise leave no LAN-added devices to
        // unbind.
        for (Device device : DeviceList.mList) {
            if (device.isLanAddType()) {
                DeviceHelper.getInstance().cancelBindDeviceBackground(device);
            }
        }
        DeviceList.mList.clear();
    }

    /**
     * On success the caller's result comes from the setAuthMode(0) callback, not from loginOut. On
     * failure the caller gets the loginOut code and no local state changes.
     */
    public void logout(final SimpleLoadListener listener) {
        QvOpenSDK.getInstance().loginOut(ret -> {
            if (ret == 0) {
                AppVariates.setUser(null);
                AppVariates.setAuthMode(0);
                QvOpenSDK.getInstance().setAuthMode(0, listener);
                DeviceShadowHelper.INSTANCE.clearAllShadowInfo();
                setLogoutRet();
            } else
                listener.onResult(ret);
        });
    }

    /**
     * A blank user (empty account, auth code and password, type 0) is installed only when both
     * setAuthMode(1) and noLoginInit return 0.
     */
    public void noLoginInit(final SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setAuthMode(1, authModeRet -> {
            if (authModeRet == 0) {
                QvOpenSDK.getInstance().noLoginInit(initRet -> {
                    if (initRet == 0) {
                        AppVariates.isLoginSuccess = true;
                        User user = new User();
                        user.setAccount("");
                        user.setAuthCode("");
                        user.setPassword("");
                        user.setType(0);
                        AppVariates.setUser(user);

                        // This check runs before the local auth mode becomes 1. Unless already in
                        // no-login mode, the list is emptied here and then refilled from the
                        // database by the empty-list check below.
                        if (!AppVariates.isNoLoginMode()) {
                            LogUtil.i("clear login mode device");
                            DeviceList.mList.clear();
                        }
                        AppVariates.setAuthMode(1);

                        QvUser contactUser = QvVariates.getUser();
                        // With no SDK user, the id and AppInfo keep their old values, but success
                        // is still reported.
                        if (contactUser != null) {
                            user.setId(contactUser.getId());
                            // app info
                            AppInfo info = AppInfo.getInstance();
                            info.setAccountId(contactUser.getId());
                            info.setPassword("");
                            info.update();
                        } else {
                            LogUtil.e("no qv user !!");
                        }

                        if (DeviceList.mList.isEmpty()) {
                            DeviceList.mList.addAll(AppDatabase.getDeviceAllInfoList());
                        }

                        listener.onResult(0);
                    } else
                        listener.onResult(initRet);
                });
            } else
                listener.onResult(authModeRet);
        });

    }

    public void removeUserLoginInterface(QvUserLoginListener listener) {
        userLoginListenerList.remove(listener);
    }

    public void setLogoutRet() {
        for (QvUserLoginListener listener : userLoginListenerList) {
            listener.onLogout();
        }
    }

    public void setUserHint(MyCheckEditView editText) {
        editText.setHint(R.string.key_account_hint);
    }

    /**
     * The user is stored before any SDK call and stays stored if login fails. The account must be
     * non-null, because account.equals is called on it after a successful login.
     */
    public void userLogin(String account, String password, final SimpleLoadListener listener) {
        User user = new User();
        user.setAccount(account);
        user.setAuthCode("");
        user.setPassword(password);
        user.setType(0);
        AppVariates.setUser(user);

        QvOpenSDK.getInstance().setAuthMode(0, ret -> {
            if (ret == 0) {
                QvOpenSDK.getInstance().userLogin(account, password, userAuthResult -> {
                    if (userAuthResult.getCode() == 0) {
                        AppVariates.setAuthMode(0);
                        AppVariates.isLoginSuccess = true;

                        String userId = userAuthResult.getResult().getId();
                        String nickName = userAuthResult.getResult().getNick();

                        LogUtil.i("个人信息" + nickName);
                        // An empty id or nick in the result leaves the stored user's field
                        // unchanged.
                        if (!TextUtils.isEmpty(userId)) {
                            AppVariates.getUser().setId(userId);
                        }
                        if (!TextUtils.isEmpty(nickName)) {
                            AppVariates.getUser().setNick(nickName);
                        }

                        // This is read before updateAppInfo runs, so the comparison uses the
                        // username held from before this login. For example, old "a" and new "b"
                        // wipes and reloads device data, while "a" again reloads from the database
                        // only if the list is empty.
                        final String oldAccount = AppInfo.getInstance().getUsername();
                        AppInfo.getInstance().updateAppInfo(userAuthResult.getResult().getId(), account, password);
                        if (!account.equals(oldAccount)) {
                            LogUtil.i("account change, clear device data");
                            deleteOldAccountDeviceInfo();
                        } else {
                            if (DeviceList.mList.isEmpty()) {
                                DeviceList.mList.addAll(AppDatabase.getDeviceAllInfoList());
                            }
                        }

                        // This request is fire-and-forget: its result is only logged, and the
                        // listener gets 0 without waiting for it.
                        if (AppVariates.isEnableCloudStorage()) {
                            CSHelper.INSTANCE.getAccountPackageInfo(result -> LogUtil.i("getAccountPackageInfo onResult: " + result.getCode()));
                        }

                        listener.onResult(0);
                    } else {
                        listener.onResult(userAuthResult.getCode());
                    }
                });
            } else {
                listener.onResult(ret);
            }
        });
    }

    public interface QvUserLoginListener {
        void onLogin(User newUser);

        void onLogout();
    }

    private static class SingletonHolder {
        private static final UserHelper instance = new UserHelper();
    }
}
