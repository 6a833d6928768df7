/*
 * Detects device-share and cloud doorbell invitation codes that arrive through a launch URL or the
 * system clipboard, and starts the matching accept or add flow. It also builds the intents for
 * creating and editing outgoing shares. On Android 11 and later, checkShareInfo(String) caches a
 * launch URL and a later checkShareInfo(Context) consumes it; on older releases the clipboard is
 * read directly. init must run first, or the clipboard readers find no manager and return null.
 * The singleton holds the cached URL and the clipboard manager as state shared between these
 * calls.
 */
package com.taltalia.qvfun.publico.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.CloudDoorbellShareInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;

public class DeviceShareManager {
    /**
     * Set by init from the Application. It stays null until then, and while it is null both
     * clipboard readers return null.
     */
    private ClipboardManager clipboardManager;
    /**
     * Holds a launch URL for one use only. It is stored only when needCheckUrl() is true, and
     * checkShareInfo(Context) resets it to an empty string as soon as it has tried it.
     */
    private String startCacheUrl;
    private DeviceShareManager() {}
    /**
     * On Android 10 and below the URL is ignored, because needCheckUrl() is false, and the field
     * keeps whatever value it had before.
     */
    public void checkShareInfo(String url) {
        LogUtil.i("url: " + url + " ,set: " + needCheckUrl());
        if (needCheckUrl()) {
            startCacheUrl = url;
        }
    }

    /**
     * A device share wins over a cloud doorbell code from the same text, and a cached URL is tried
     * before the clipboard. Example on Android 11: a cached URL that parses as neither type is
     * cleared, then the clipboard is tried as a device share and then as a doorbell code; if there
     * is no cached URL, nothing is read at all. At most one flow is started per call.
     */
    public void checkShareInfo(Context context) {
        DeviceShareInfo shareInfo = null;
        CloudDoorbellShareInfo cloudDoorbellShareInfo = null;

        if (!TextUtils.isEmpty(startCacheUrl)) {
            shareInfo = checkClipboardInfo(startCacheUrl);
            if (shareInfo == null) {
                cloudDoorbellShareInfo = checkClipboardForCloudDoorbellShareInfo(startCacheUrl);
            }
            // Cleared before any result is handled, so a second call does not process the same URL
            // again.
            startCacheUrl = "";
            if (shareInfo == null && cloudDoorbellShareInfo == null) {
                shareInfo = checkShareInfoFromClipboard();
                if (shareInfo == null) {
                    cloudDoorbellShareInfo = checkCloudDoorbellShareInfoFromClipboard();
                }
            }
        } else {
            // Without a cached URL, the clipboard is read only on Android 10 and below.
            if (!needCheckUrl()) {
                shareInfo = checkShareInfoFromClipboard();
                if (shareInfo == null) {
                    cloudDoorbellShareInfo = checkCloudDoorbellShareInfoFromClipboard();
                }
            }
        }
        if (shareInfo != null) {
            startHandleDeviceShare(context, shareInfo);
        } else if (cloudDoorbellShareInfo != null) {
            // Copied into a local because cloudDoorbellShareInfo is reassigned above, and a lambda
            // may only capture effectively final variables.
            var codeInfo = cloudDoorbellShareInfo;
            // Through the cloud doorbell service callback, the code from getC() is passed to the
            // license invitation screen under "intent_license_invitation_code".
            RouterService.INSTANCE.mCloudDoorbell(service -> {
                var intent = new Intent();
                intent.putExtra("intent_license_invitation_code", codeInfo.getC());
                service.startQueryLicenseInvitationActivity(context, intent);
            });
        }
    }

    /**
     * Returns null for empty text, when the user is not logged in, or when DeviceHelper cannot
     * parse the text as a cloud doorbell share. Unlike checkClipboardInfo, it does not filter by
     * owner.
     */
    private CloudDoorbellShareInfo checkClipboardForCloudDoorbellShareInfo(String addInfo) {
        if (TextUtils.isEmpty(addInfo)) {
            return null;
        }
        if (!AppVariates.isLoginSuccess) {
            LogUtil.d("not login");
            return null;
        }
        CloudDoorbellShareInfo cloudDoorbellShareInfo = DeviceHelper.getCloudDoorbellShareInfo(addInfo);
        if (cloudDoorbellShareInfo == null) {
            return null;
        }
        LogUtil.i("find cloud share info: " + addInfo);
        return cloudDoorbellShareInfo;
    }

    /**
     * Parses the text as a device share. It also returns null when the share's owner is the
     * logged-in account, so a user's own share link never opens the accept flow.
     */
    private DeviceShareInfo checkClipboardInfo(String addInfo) {
        if (TextUtils.isEmpty(addInfo)) {
            return null;
        }
        if (!AppVariates.isLoginSuccess) {
            LogUtil.d("not login");
            return null;
        }
        DeviceShareInfo deviceShareInfo = DeviceHelper.getShareInfo(addInfo);
        if (deviceShareInfo == null) {
            return null;
        }
        String accountId = AppInfo.getInstance().getAccountId();
        if (!TextUtils.isEmpty(accountId) && accountId.equals(deviceShareInfo.getOwnerId())) {
            LogUtil.i("filter: " + addInfo);
            return null;
        }
        LogUtil.i("find share info: " + addInfo);
        return deviceShareInfo;
    }

    /**
     * Only the text of the first clip item is examined. When a code is found, the clipboard is
     * overwritten with a single space so the consumed code is gone from it. Text that does not
     * match is left in place.
     */
    private CloudDoorbellShareInfo checkCloudDoorbellShareInfoFromClipboard() {
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {

                // Get the text from primary ClipData.
                CharSequence cs = clipData.getItemAt(0).getText();
                LogUtil.i("share code：" + cs);

                if (cs == null) {
                    LogUtil.i("add text is null");
                    return null;
                }
                CloudDoorbellShareInfo cloudDoorbellShareInfo = checkClipboardForCloudDoorbellShareInfo(String.valueOf(cs));
                if (cloudDoorbellShareInfo != null) {
                    ClipData initialData = ClipData.newPlainText(null, " ");
                    clipboardManager.setPrimaryClip(initialData);
                }
                return cloudDoorbellShareInfo;
            }
        }
        LogUtil.i("clipboard is null");
        return null;
    }

    /**
     * Handles the clipboard the same way as the cloud doorbell reader but parses through
     * checkClipboardInfo, so a share owned by the current account is neither returned nor cleared.
     */
    private DeviceShareInfo checkShareInfoFromClipboard() {
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence cs = clipData.getItemAt(0).getText();
                LogUtil.i("share code：" + cs);
                if (cs == null) {
                    LogUtil.i("add text is null");
                    return null;
                }
                DeviceShareInfo shareInfo = checkClipboardInfo(String.valueOf(cs));
                if (shareInfo != null) {
                    ClipData initialData = ClipData.newPlainText(null, " ");
                    clipboardManager.setPrimaryClip(initialData);
                }
                return shareInfo;
            }
        }
        LogUtil.i("clipboard is null");
        return null;
    }

    public static DeviceShareManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 版本大于Android 10 时使用缓存的启动链接，不读取剪切板
     */
    private boolean needCheckUrl() {
        // True from API 30 (Android 11) upward; Q is API 29.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    /**
     * 处理剪切板的分享信息
     */
    private void startHandleDeviceShare(Context context, DeviceShareInfo deviceShareInfo) {
        // A share without a uid cannot be looked up or added, so it is dropped with only a log
        // line.
        if (TextUtils.isEmpty(deviceShareInfo.getUid())) {
            LogUtil.i("uid is null");
            return;
        }

        // The share's type must equal the current login mode; otherwise the user sees the
        // share-failed toast.
        if (SDKConfig.getLoginMode() != deviceShareInfo.getType()) {
            QvToastUtil.showL(R.string.key_share_device_failed_hint);
            LogUtil.i("login mode different ,current mode:" + SDKConfig.getLoginMode() + "share from mode:" + deviceShareInfo.getType());
            return;
        }

        // If the uid is already in the local database, only the device-exists toast is shown and
        // no flow starts.
        if (AppDatabase.getDevice(deviceShareInfo.getUid()) != null) {
            QvToastUtil.showL(R.string.key_device_exist);
        } else {
            LogUtil.i("find share device");
            dealWithDeviceShareInfo(context, deviceShareInfo);
        }
    }

    /**
     * editMode 0 opens the share configuration screen for a new share, and the result returns to
     * the caller under requestCode. Nothing starts when prepareShare returns null.
     */
    public void addShare(Activity context, int requestCode, User user, Device device) {
        Intent intent = prepareShare(context, user, device, 0);
        if (intent != null) {
            context.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Public entry point, so it repeats the login-mode check for callers that bypass
     * startHandleDeviceShare, and it rejects shares owned by the current account with a separate
     * toast. A share without a share code goes to the device info input screen with add type 0. A
     * share with a code goes to the share accept screen, which receives the whole share object
     * under "device_share_info".
     */
    public void dealWithDeviceShareInfo(Context context, DeviceShareInfo deviceShareInfo) {
        LogUtil.i("dealWithDeviceShareInfo: " + deviceShareInfo.toString());
        if (SDKConfig.getLoginMode() != deviceShareInfo.getType()) {
            QvToastUtil.showL(R.string.key_share_device_failed_hint);
            LogUtil.i("login mode different ,current mode:" + SDKConfig.getLoginMode() + "share from mode:" + deviceShareInfo.getType());
            return;
        }
        String accountId = AppInfo.getInstance().getAccountId();
        if (!TextUtils.isEmpty(accountId) && accountId.equals(deviceShareInfo.getOwnerId())) {
            QvToastUtil.showL(R.string.key_share_device_failed_hint1);
            return;
        }

        if (TextUtils.isEmpty(deviceShareInfo.getShareCode())) {
            RouterService.INSTANCE.mDeviceAdd(service -> {
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", deviceShareInfo.getUid());
                intent.putExtra("intent_device_add_type", 0);
                service.startDeviceInfoInputActivity(context, intent);
            });

        } else {
            RouterService.INSTANCE.mCommonActivity(service -> {
                service.startShareAcceptActivity(context, intent -> {
                    intent.putExtra("device_share_info", deviceShareInfo);
                    return null;
                });
            });
        }
    }

    /**
     * Same as addShare, except that editMode 2 opens the configuration screen to edit an existing
     * share.
     */
    public void editShare(Activity activity, int requestCode, User user, Device device) {
        Intent intent = prepareShare(activity, user, device, 2);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void init(Application application) {
        // A null manager is only logged, so later clipboard checks simply find nothing.
        clipboardManager = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            LogUtil.e("clipboardManager is null!");
        }
    }

    /**
     * Returns null when user or device is null. Otherwise the intent targets the share
     * configuration screen in "whole" share mode, keyed by the device cid with connect mode 0. The
     * user is not put in the intent but stored in the shared AppVariates.cacheUser, replacing any
     * user cached earlier.
     */
    public Intent prepareShare(Activity context, User user, Device device, int editMode) {
        if (user == null || device == null) {
            LogUtil.e("data error, user: " + user + " ,device: " + device);
            return null;
        }
        else {
            Intent intent = RouterService.INSTANCE.mLoginShare().getDeviceShareConfigActivityIntent(context);
            intent.putExtra("editMode", editMode);
            intent.putExtra("shareMode", "whole");
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_device_connect_mode", 0);

            AppVariates.cacheUser = user;
            return intent;
        }
    }


    /**
     * Holder idiom: the JVM creates the instance once, when getInstance() first touches this
     * class.
     */
    private static class SingletonHolder {
        private static final DeviceShareManager instance = new DeviceShareManager();
    }
}
