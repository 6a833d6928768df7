/*
 * Holds the app's login-state listeners, broadcasts login and logout results to them, and switches
 * the SDK's login mode. setLoginRet notifies only after a successful result and only when a
 * current user exists, first filling in that user's region and account; setLogoutRet notifies
 * unconditionally. When setAuthMode gets a listener, it answers either when the core's init
 * listener fires (after a short delay) or when a 15-unit timeout passes, whichever comes first.
 * switchAuthModeObservable is the shared handle that keeps those two paths from both answering.
 */
package com.taltalia.openapi;

import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sdk、APP登陆相关状态的监听
 */

public class QvUserHelper {

    /**
     * Plain ArrayList, so adding one listener twice notifies it twice and remove drops one
     * occurrence; listeners must not add or remove themselves inside onLogin or onLogout, since
     * the for-each loops would throw ConcurrentModificationException.
     */
    private final List<QvUserLoginListener> userLoginListenerList;

    /**
     * Timeout handle of the latest setAuthMode call; stopping it at the start of each new call
     * keeps an older timeout from answering for a newer switch.
     */
    private QvObservable switchAuthModeObservable;

    private QvUserHelper() {
        userLoginListenerList = new ArrayList<>(1);
    }
    private static class SingletonHolder {
        private static final QvUserHelper instance = new QvUserHelper();
    }
    public static QvUserHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 添加用于监听App登录 & 退出状态的接口（多个Activity需注意加载和卸载接口的时机）
     *
     * @param listener 监听用于接收app登录/退出的结果回调
     */
    public void addUserLoginInterface(QvUserLoginListener listener) {
        userLoginListenerList.add(listener);
    }

    /**
     * 删除用于监听App登录 & 退出状态的接口（多个Activity需注意加载和卸载接口的时机）
     * @param listener 监听用于接收app登录/退出的结果回调
     */
    public void removeUserLoginInterface(QvUserLoginListener listener) {
        userLoginListenerList.remove(listener);
    }

    /**
     * 设置用户登陆模式
     *
     * @param mode 登录模式
     * @param listener 切换完成回调
     */
    public void setAuthMode(int mode, @Nullable SimpleLoadListener listener) {
        LogUtil.i("setAuthMode: " + mode);
        if(null != switchAuthModeObservable) {
            switchAuthModeObservable.stop();
        }
        // Same mode: nothing is restarted and the listener, if given, receives 0 at once.
        if (SDKConfig.getLoginMode() == mode) {
            if(null != listener){
                listener.onResult(0);
            }
        } else {
            SDKConfig.loginMode = mode;
            // Cookie clearing and the down-channel restart happen only if that channel was already
            // initialised.
            if(DownChannelManager.getInstance().isInit()) {
                CookieHelper.getInstance().clearAlarmCookie();
                DownChannelManager.getInstance().restart();
            }
            SDKVariates.getCompatManager2().noLoginEnable(SDKConfig.isNoLoginMode(), null);
            if(null != listener) {
                // 超时未完成初始化时也回调结果
                QvObservable observable = switchAuthModeObservable = RxJavaUtils.WaitEx(15, () -> {
                    if(null != switchAuthModeObservable && !switchAuthModeObservable.isStop()) {
                        QvCore.getInstance().setInitListener(null);
                        switchAuthModeObservable.stop();
                        LogUtil.e("set auth mode time out");
                        listener.onResult(0);
                    }
                });
                QvCore.getInstance().setInitListener(() -> {
                    // When the timeout has already stopped the observable, this callback returns
                    // early so the listener is not answered twice.
                    if(observable.isStop()) {
                        return;
                    }
                    observable.stop();
                    QvCore.getInstance().setInitListener(null);
                    RxJavaUtils.Wait(300L, () -> listener.onResult(0));
                });
            }
        }
    }

    public void setLoginRet(String user, QvResult<QvUser> result) {
        // Null or failed results are ignored silently, and no listener is told.
        if(null == result || !result.retSuccess()){
            return;
        }
        QvUser qvUser = QvVariates.getUser();
        if(null == qvUser) {
            LogUtil.e("user is null!");
            return;
        }
        qvUser.setIpRegionId(QvLocationManager.getInstance().getCurrentRegionId());
        // user is the login account string, written onto the shared QvUser before listeners
        // receive it.
        qvUser.setAccount(user);
        for (QvUserLoginListener luLi : userLoginListenerList) {
            luLi.onLogin(qvUser);
        }
    }

    public void setLogoutRet() {
        for (QvUserLoginListener luli : userLoginListenerList) {
            luli.onLogout();
        }
    }

    public interface QvUserLoginListener {
        /**
         * 该接口用于app用户登陆
         * @param user 用户相关信息
         */
        void onLogin(QvUser user);

        /*** 该接口用于app用户注销 */
        void onLogout();
    }
}
