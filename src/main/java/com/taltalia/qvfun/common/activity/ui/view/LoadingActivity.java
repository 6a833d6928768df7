/*
 * Start-up screen that decides, before normal loading, whether a push alarm, an unlock shortcut or
 * a site notice should send the user straight to another page. onPreStart and onNewIntent pass the
 * launch extras to dealWithAlarm. It either finishes at once, posts a deferred jump and sets
 * needWaitPost, or leaves the default flow alone. Without needWaitPost, onStart requests
 * permissions, and start then records the screen size and starts the presenter, which answers
 * through showLoadingComplete. Login-state events from the event bus are forwarded to the same
 * cached presenter.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.qvfun.common.activity.databinding.MaActivityLoadingBinding;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.common.activity.ui.model.LoadingModel;
import com.taltalia.qvfun.common.activity.ui.presenter.LoadingPresenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.core.export.service.AlarmService;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.sdk.SdkManager;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.PushCallNotificationHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LoadingActivity extends BaseActivity<MaActivityLoadingBinding, LoadingContract.Presenter> implements LoadingContract.View {
    private LoadingPresenter loadingPresenter;
    private AlarmMessageInfo alarmMessageInfo = null;
    /**
     * True once a deferred jump has been posted. onStart then skips permissions and presenter
     * start-up.
     */
    private boolean needWaitPost = false;
    /**
     * Set for event 100004 when the message tab can't be opened right away; showLoadingComplete
     * consumes it once.
     */
    private boolean needAlarmMessage = false;
    /**
     * Becomes true only inside the posted alarm jump, so showLoadingComplete finishes instead of
     * also going to main.
     */
    private boolean isStartActivity;

    AlertDialog dialogPermission;

    public LoadingActivity() {
        loadingPresenter = null;
    }

    @Override
    protected MaActivityLoadingBinding getViewBinding() {
        return MaActivityLoadingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean onPreStart() {
        // The presenter is created before any routing. createPresenter caches it, so later calls
        // return the same instance.
        mPresenter = createPresenter();
        // A recovery relaunch skips all alarm, shortcut and notice routing and returns true.
        if (isSpecialReLaunch()) {
            return true;
        } else {
            return dealWithAlarm(getIntent().getParcelableExtra("alarm_message_info"));
        }
    }

    /**
     * 是否为恢复重建的启动
     */
    private boolean isSpecialReLaunch() {
        return getIntent().getBooleanExtra("intent_recovery_activity", false);
    }

    private boolean dealWithAlarm(AlarmMessageInfo alarmMessageInfo) {
        boolean startedActivity = false;
        Intent startIntent = null;
        if (alarmMessageInfo != null) {
            LogUtil.i("start show push");
            // Any pending call notification is cancelled as soon as an alarm arrives, whatever its
            // event.
            PushCallNotificationHelper.INSTANCE.cancelCallNotification(this);
            int alarmEvent = alarmMessageInfo.getAlarmEvent();
            switch (alarmEvent) {
                case 19:
                case 45:
                    startedActivity = true;
                    // A missing lock flag is treated as locked. When locked, the push call page
                    // comes from the alarm service if one is registered. When unlocked, the accept
                    // is recorded and the preview page for the alarm's cloud type opens.
                    boolean mIsInLock = getIntent().getBooleanExtra("intent_in_lock", true);
                    if (!mIsInLock) {
                        AlarmHelper.getInstance().addAcceptRecord(alarmMessageInfo);
                    }
                    AlarmService service = RouterService.INSTANCE.mAlarm();
                    if (mIsInLock) {
                        if (service != null) {
                            startIntent = service.getPushCallActivityIntent(this);
                        }
                    } else {
                        startIntent = PreviewHelper.INSTANCE.getPreviewClassIntent(alarmMessageInfo.getCloudType(), this);
                    }
                    break;
                case 38:
                    // For event 38 with state 1, startedActivity stays false, so no jump is posted
                    // and normal start-up continues.
                    if (alarmMessageInfo.getState() == 1) {
                        break;
                    }
                    startedActivity = true;
                    boolean isInLock = getIntent().getBooleanExtra("intent_in_lock", true);
                    AlarmService service1 = RouterService.INSTANCE.mAlarm();
                    if (service1 != null) {
                        startIntent = service1.getPushCallActivityIntent(this);
                    }
                    // When unlocked and a call page is available, the accept is recorded and the
                    // page is told to auto-accept. If the alarm service is absent, startIntent
                    // stays null and nothing is posted.
                    if (!isInLock && startIntent != null) {
                        AlarmHelper.getInstance().addAcceptRecord(alarmMessageInfo);
                        startIntent.putExtra("auto_accept_indoor_call", true);
                    }
                    break;
                case 100004:
                    // As task root or before SDK init, the message tab waits until loading
                    // completes. Otherwise main opens on the message tab now and this activity
                    // finishes, returning false.
                    if (isTaskRoot() || !SdkManager.getInstance().isInitState()) {
                        needAlarmMessage = true;
                    } else {
                        backToMain(intent -> intent.putExtra("intent_switch_message_fragment", true));
                        finish();
                        return false;
                    }
                    break;
                default:
                    break;
            }
            // 窗口就绪后再打开目标页面
            if (startedActivity && startIntent != null) {
                needWaitPost = true;
                Intent finalStartIntent = startIntent;
                // The jump waits for the decor view's queue to run. It then copies the current
                // intent's background flag and the alarm info into the target intent before
                // finishing.
                getWindow().getDecorView().post(() -> {
                    isStartActivity = true;
                    finalStartIntent.putExtra("intent_in_background", getIntent().getBooleanExtra("intent_in_background", false));
                    finalStartIntent.putExtra("alarm_message_info", alarmMessageInfo);
                    startActivity(finalStartIntent);
                    finish();
                });
            }
        } else {
            // 检查启动数据中是否带有设备分享信息
            DeviceShareManager.getInstance().checkShareInfo(getIntent().getDataString());
            LogUtil.i("isTaskRoot:" + isTaskRoot() + " flag:" + Integer.toHexString(getIntent().getFlags()));
            // With another activity below this one in the task and the SDK ready, the shortcut or
            // notice page opens directly. Then this activity finishes and returns false, even when
            // no page matched.
            if (!isTaskRoot() && SdkManager.getInstance().isInitState()) {
                if (getIntent().getStringExtra("intent_unlock_shortcut_info") != null) {
                    RouterService.INSTANCE.mDeviceSetting(deviceSettingService -> {
                        deviceSettingService.startDeviceUnlockActivity(this, intent -> {
                            intent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                            return null;
                        });
                    });
                } else {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        LogUtil.i("bundle data:" + bundle);
                        String requestType = bundle.getString("RequestType");
                        String clientNoticeId = bundle.getString("clientNoticeId");
                        String siteId = bundle.getString("siteId");

                        LogUtil.i("requestType:" + requestType + " noticeId:" + clientNoticeId + " siteId:" + siteId);
                        // Only request type "11" with both ids non-empty opens the notice detail.
                        // lastGetSiteNoticeTime is cleared first, as on the deferred path below.
                        if ("11".equals(requestType) && !TextUtils.isEmpty(clientNoticeId) && !TextUtils.isEmpty(siteId)) {
                            AppVariates.lastGetSiteNoticeTime = null;
                            RouterService.INSTANCE.mCloudDoorbell(cloudDoorbellService -> {
                                cloudDoorbellService.startSiteNoticeDetailActivity(
                                        this,
                                        it -> {
                                            it.putExtra("intent_site_notice_id", clientNoticeId);
                                            it.putExtra("intent_site_id", siteId);
                                            return null;
                                        }
                                );
                            });
                        }
                    }
                }
                finish();
                return false;
            }
            // As task root, or before SDK init, an unlock shortcut is routed through the main page
            // with the shortcut info, deferred by a post.
            if (getIntent().getStringExtra("intent_unlock_shortcut_info") != null) {
                needWaitPost = true;
                getWindow().getDecorView().post(() -> {
                    RouterService.INSTANCE.mMain(mainService -> {
                        mainService.backMain(this, intent -> {
                            intent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                            return null;
                        });
                    });
                    finish();
                });
                return true;
            }
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                LogUtil.i("bundle data1:" + bundle);
                String requestType = bundle.getString("RequestType");
                String clientNoticeId = bundle.getString("clientNoticeId");
                String siteId = bundle.getString("siteId");

                LogUtil.i("requestType:" + requestType + " noticeId:" + clientNoticeId + " siteId:" + siteId);
                // This is the same notice check as above, but the page opens from a post and
                // needWaitPost keeps onStart from loading.
                if ("11".equals(requestType) && !TextUtils.isEmpty(clientNoticeId) && !TextUtils.isEmpty(siteId)) {
                    needWaitPost = true;
                    AppVariates.lastGetSiteNoticeTime = null;
                    getWindow().getDecorView().post(() -> {
                        RouterService.INSTANCE.mCloudDoorbell(cloudDoorbellService -> {
                            cloudDoorbellService.startSiteNoticeDetailActivity(
                                    LoadingActivity.this,
                                    intent -> {
                                        intent.putExtra("intent_site_notice_id", clientNoticeId);
                                        intent.putExtra("intent_site_id", siteId);
                                        return null;
                                    }
                            );
                        });
                        finish();
                    });
                }
            }
        }
        // Also returned when nothing was scheduled, leaving onStart to run permissions and start.
        return true;
    }

    @Override
    public LoadingContract.Presenter createPresenter() {
        if (loadingPresenter == null) {
            loadingPresenter = new LoadingPresenter(new LoadingModel(), this);
        }
        return loadingPresenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart");
        // A posted jump is pending and will finish this activity, so permissions and loading are
        // skipped.
        if (needWaitPost) {
            return;
        }
        checkPermission();
    }

    final void checkPermission() {
        // Storage permission is required. On refusal, a settings dialog is shown, at most one at a
        // time, and its action calls checkPermission again. Phone-state permission isn't required:
        // every outcome proceeds to start.
        QvPermissionUtils.externalStorage(this, new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                QvPermissionUtils.readPhoneState(LoadingActivity.this, new QvPermissionUtils.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        start();
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        start();
                    }

                    @Override
                    public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                        start();
                    }
                });
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(LoadingActivity.this, () -> {
                        checkPermission();
                    });
                }
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(LoadingActivity.this, () -> {
                        checkPermission();
                    });
                }
            }
        });
    }

    final void start() {
        checkPhoneScreenSize();
        if (getP() != null) {
            getP().start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
        // Clearing the dialog on stop lets the next onStart show a new one if storage permission
        // is still refused.
        if (dialogPermission != null) {
            dialogPermission.dismiss();
            dialogPermission = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideNavigationBar(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("on new intent");
        // The new intent becomes the current one, so alarm handling reads its lock and background
        // flags. It runs alarm handling again and ignores the return value. Paths that finish
        // still do so inside dealWithAlarm.
        setIntent(intent);
        dealWithAlarm(intent.getParcelableExtra("alarm_message_info"));
    }

    /**
     * 检查手机屏幕尺寸
     */
    private void checkPhoneScreenSize() {
        // 记录屏幕尺寸
        binding.llBackground.post(() -> {
            hideNavigationBar(() -> {
                Rect rect = new Rect();
                binding.llBackground.getWindowVisibleDisplayFrame(rect);
                boolean isHorizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                // In landscape, the frame's right edge is taken as height and its bottom as width.
                // For example, right 2400 and bottom 1080 in landscape give high 2400 and width
                // 1080.
                int high = isHorizontal ? rect.right : rect.bottom;
                int width = isHorizontal ? rect.bottom : rect.right;
                LogUtil.i("high = " + high + " width = " + width
                        + " ,is pad:" + QvSystemUtil.isPad(LoadingActivity.this)
                        + " ,is land:" + isHorizontal);

                // Preferences are written only when a value differs from the stored one.
                if (high != SpUtil.getInstance().getAppIsScreenSizeHigh()) {
                    SpUtil.getInstance().setAppIsScreenSizeHigh(high);
                }
                if (width != SpUtil.getInstance().getAppIsScreenSizeWidth()) {
                    SpUtil.getInstance().setAppIsScreenSizeWidth(width);
                }
            });
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        setDarkFont(true);
        return super.getLayoutId();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showLoadingComplete() {
        // The message-tab request from event 100004 takes priority and is cleared once used.
        if (needAlarmMessage) {
            needAlarmMessage = false;
            backToMain(intent -> intent.putExtra("intent_switch_message_fragment", true));
        } else {
            // As task root with no alarm jump started, loading continues to main. Otherwise the
            // activity just finishes.
            if (isTaskRoot() && !isStartActivity) {
                backToMain();
            } else {
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread and passed to the presenter's login-state handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginState messageLoginState) {
        LogUtil.i("onMessageReceive");
        getP().onLoginStateChange(messageLoginState.isLogin());
    }
}
