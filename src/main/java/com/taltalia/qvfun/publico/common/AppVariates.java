/*
 * Process-wide runtime state kept in static fields: the current user and login flag, cache and
 * thumbnail directories, fragment tags, alarm data and an alarm callback. The auth mode and the
 * push do-not-disturb setting load lazily from SpUtil on first read and are written through to
 * SpUtil on set, so the in-memory copy and the stored copy stay equal.
 */
package com.taltalia.qvfun.publico.common;

import com.taltalia.publico.common.Callback;
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * App运行时全局变量
 */
public class AppVariates {
    public static User user;
    public static boolean isLoginSuccess;

    public static Device lanDevice;

    //设备列表: 缩略图存放目录
    public static String deviceThumbnailDir = null;
    public static String userProfileThumbnailDir = null;

    //其它
    public static List<GridItem> albumFileList = new ArrayList<>();
    public static String deviceConfigUid = null;
    public static String lastGetSiteNoticeTime = null;
    public static String remoteVideoDownloadCachePath;
    public static AlarmConfigInfo alarmConfigInfo;

    public static Callback<AlarmMessageInfo> onReceiveAlarmCallback;

    /**
     * Boxed so that null means "not loaded yet", which stays distinct from 0, the login mode.
     */
    private static Integer authMode;

    public static HashMap<String, QvDeviceVersionReleaseNotesInfo> queryDeviceVersionUidList = new HashMap<>();
    public static List<QvDeviceVSUAlarmProgramInfo> qvDeviceAlarmProgramInfoList;

    public static String faceCachePath;
    public static String recordCachePath;
    public static String channelThumbnailDir;
    public static String presetPath;
    public static String qrCodeCachePath;

    /**
     * Boxed Boolean whose null is a third state, meaning not yet known.
     */
    public static Boolean isIndoorCalling = null;
    public static boolean curIsCalling;
    public static User cacheUser = null;

    /**
     * Null until the first isPushNotDisturb call loads it from storage.
     */
    private static Boolean isPushNotDisturb;

    /**
     * The three tags start at the AppConst placeholder instead of null.
     */
    public static String fragmentTagDeviceList = AppConst.FRAGMENT_TAG_NULL;
    public static String fragmentTagAlarmList = AppConst.FRAGMENT_TAG_NULL;
    public static String fragmentTagMe = AppConst.FRAGMENT_TAG_NULL;

    /**
     * 设置当前用户
     */
    public static void setUser(User user) {
        AppVariates.user = user;
    }

    /**
     * 获取当前用户
     */
    public static User getUser() {
        return user;
    }

    public static boolean isNoLoginMode() {
        // For example, a stored mode of 1 returns true, while 0 or -1 returns false.
        return getAuthMode() == AppConst.APP_AUTH_MODE_NO_LOGIN;
    }

    public static boolean isAllAuthMode() {
        // Checks the configured availability in AppConfig, not the stored mode, so the result does
        // not depend on setAuthMode.
        return AppConfig.APP_AUTH_MODE_AVAILABLE == AppConst.APP_AUTH_MODE_ALL;
    }


    public static int getAuthMode() {
        // Only the first call reads storage; after that the cached value is returned. Writes to
        // storage that bypass setAuthMode are not seen.
        if (authMode == null)
            authMode = SpUtil.getInstance().getAppAuthMode();

        return authMode;
    }

    public static void setAuthMode(int mode) {
        LogUtil.i("setAuthMode: " + mode);
        // The cache is updated before storage, so a later getAuthMode returns the new mode without
        // reading storage again.
        authMode = mode;
        SpUtil.getInstance().setAppAuthMode(mode);
    }

    public static boolean isEnableCloudStorage() {
        // Always mirrors the AppConfig constant; it is never stored in SpUtil.
        return AppConfig.APP_CLOUD_STORAGE_ENABLE;
    }


    public static boolean isPushNotDisturb() {
        // Same lazy load as getAuthMode: storage is read once, then the cached value is used until
        // setIsPushNotDisturb replaces it.
        if (isPushNotDisturb == null) {
            isPushNotDisturb = SpUtil.getInstance().getPushNotDisturbState();
        }
        return isPushNotDisturb;
    }

    public static void setIsPushNotDisturb(boolean isOpen) {
        isPushNotDisturb = isOpen;
        SpUtil.getInstance().setPushNotDisturb(isOpen);
    }

}
