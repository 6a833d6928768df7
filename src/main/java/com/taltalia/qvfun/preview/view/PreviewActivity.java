/*
 * Runs the live video preview screen as a paged grid of player windows. Each window holds a
 * PlayerItem, tracked by position in playerItemMap and in insertion order in mPlayerlist. User
 * actions go to the PreviewPresenter, which reports back through the PreviewContract.View methods
 * below. The focused item (forcePlayerItem) and its device abilities decide which portrait cards
 * and landscape buttons updateControlView builds. Lifecycle callbacks, window focus and
 * screen-lock checks start and stop playback, damped by several QvClickFilter instances. A 500 ms
 * timer then resumes only the items on the visible page and pauses the rest.
 */
package com.taltalia.qvfun.preview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.PlayAdapter;
import com.taltalia.qvfun.preview.adapter.PreviewDeviceAdapter;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.databinding.PreviewDialogLicensePeriodHintBinding;
import com.taltalia.qvfun.preview.presenter.PreviewPresenter;
import com.taltalia.qvfun.preview.view.viewstub.FishEyeStubController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewChannelController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewDeviceListController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewHPtzController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewHTalkController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewLightController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewMessageController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewPtzController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewSipUnlockController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewTalkController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewUnlockController;
import com.taltalia.qvfun.preview.widget.VideoSelectPopupWindow;
import com.taltalia.qvfun.preview.widget.playwindow.OnPageChangedListener;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.VideoVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DevicePermissionInfo;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.eventBus.MessageCloudDoorbellInfoChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.listener.impl.OrientationEventListenerImpl;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.util.NetUtil;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.view.MyImageCardView;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyHPtzControllerView;
import com.taltalia.qvfun.publico.widget.MyPtzControllerView;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvfun.publico.widget.SipUnlockLayout;
import com.taltalia.qvfun.publico.widget.UnlockLayout;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvTelephoneManager;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewActivity extends TitlebarBaseActivity<ActivityPreviewBinding, PreviewContract.Presenter> implements PreviewContract.View {
    /**
     * Panel identifiers shared by the portrait bottom panel (showFunctionType) and the landscape
     * overlay (showHFunctionType). SHOW_TYPE_NONE means no panel is open. The landscape overlay
     * only knows unlock, PTZ and SIP unlock; talk there uses its own hTalkController toggle.
     */
    private static final int SHOW_TYPE_NONE = 0;
    private static final int SHOW_TYPE_UNLOCK = 1;
    private static final int SHOW_TYPE_TALK = 2;
    private static final int SHOW_TYPE_PTZ = 3;
    private static final int SHOW_TYPE_CHANNEL = 4;
    private static final int SHOW_TYPE_LIGHT = 5;
    private static final int SHOW_TYPE_SOUND_MESSAGE = 6;
    private static final int SHOW_TYPE_SIP_UNLOCK = 7;
    /**
     * Only read in showPreviewState, where a non-null instance has its authentication cancelled;
     * it stays null unless assigned elsewhere, so that call is null-checked.
     */
    QvBiometricUtil biometricUtil;
    /**
     * All player items in the order they were added. The same list object is passed to the
     * presenter and the PlayAdapter, so every add and remove here must stay paired with
     * playerItemMap.
     */
    private final ArrayList<PlayerItem> mPlayerlist = new ArrayList<>();
    /**
     * Window position to item. findNextEmptyWindow scans it upward from 0, and the position also
     * equals the item's tag, which findPlayerItemPosition returns.
     */
    private final Map<Integer, PlayerItem> playerItemMap = new HashMap<>();
    private OrientationEventListenerImpl orientationEventListener;
    /**
     * Read from SpUtil in setWindowsSize. screenHigh drives the portrait grid height through
     * getWindowsHigh and also sets the landscape control bar width.
     */
    private int screenHigh;
    private int screenWidth;
    private PlayAdapter mPlayAdapter;
    private PreviewDeviceAdapter mDeviceAdapter;
    /**
     * The focused window's item, or null when the focused window is empty. Most toolbar actions,
     * such as talk, PTZ, fps, stream and settings, act on it.
     */
    PlayerItem forcePlayerItem;
    /**
     * Time of the last push-to-talk release. The talk touch listener ignores any event within 500
     * ms after it, so a quick re-press cannot restart sending at once.
     */
    private long talkTime = 0;
    /**
     * True while a PTZ move other than stop (command 4) is in progress, so onPause can send the
     * stop command before pausing.
     */
    private boolean isPtzing = false;
    /**
     * Grid index of the focused window, -1 before any focus. setForcePlayerItem compares against
     * it to skip repeated work, and setWindowNumView divides it by windowNum to find the page.
     */
    private int forcePosition = -1;
    /**
     * Copied from the launching intent. The value 1 is local mode (see isLocalMode), which
     * disables grid scrolling, window-count switching and the landscape window button.
     */
    private int deviceConnectMode;
    /**
     * Views currently placed in the portrait card bar; rebuilt in updateControlView and handed to
     * mspControl.
     */
    private List<View> controlList = new ArrayList<>();
    /**
     * Views currently placed in the landscape button bar; rebuilt in updateControlView and handed
     * to mspHControl.
     */
    private List<View> controlHList = new ArrayList<>();
    /**
     * Last MotionEvent action seen by the talk touch listener. A repeated identical action is
     * dropped, and the permission callback reads it to see whether the finger is still down.
     */
    private int lastTalkTouchState = -1;
    /**
     * Set by MySimpleRequestPermission while a permission request is pending. It blocks pause()
     * and talk touches so the prompt does not stop playback or start talking twice.
     */
    private boolean isPermissionChecking = false;
    /**
     * Whether talk uses the inner or the outer option; toggled by the two talk buttons and
     * reported by showTalkInfo.
     */
    private boolean isTalkInner;
    /**
     * Whether the landscape tools overlay is showing. The overlay touch listener flips it, and a 5
     * s timer clears it.
     */
    private boolean isShowTools = false;
    /**
     * Pending 5 s auto-hide of the landscape tools. It is disposed whenever the tools are shown or
     * hidden again, so only the latest timer can fire.
     */
    private Disposable disposableHToolsTimeout;
    /**
     * Click filters with windows in ms. Callers ask filter() before an action and skip the action
     * when it returns true. Calling filter() without checking the result, or calling
     * resetLastClickTime, is how other code opens or clears that window ahead of time.
     */
    private QvClickFilter filterResume = new QvClickFilter(500);
    QvClickFilter filterPause = new QvClickFilter(500);
    private QvClickFilter filterBackPress = new QvClickFilter(800);
    private QvClickFilter filterLock = new QvClickFilter(500);
    /**
     * Used only by onStart and onStop while the screen is locked, so both callbacks share one 800
     * ms window.
     */
    private QvClickFilter filterLock1 = new QvClickFilter(800);
    private QvClickFilter filterHClick = new QvClickFilter(500);
    /**
     * Cleared while the push-to-talk button is held, which makes exitActivity return early until
     * release.
     */
    private boolean exitAble = true;
    /**
     * Built lazily, kept for reuse while it exists, and set to null by clearDialog so the next
     * build captures fresh listeners.
     */
    private MyDialog2 myShowNewDeviceVersionDialog;
    private AlertDialog myShowLicensePeriodHintDialog;
    private VideoSelectPopupWindow videoSelectPopupWindow;
    /**
     * Windows per grid page. Only 1, 4, 9 and 16 are produced. windowNumOld remembers the last
     * count above 1 so a double tap can return to it.
     */
    private int windowNum = 1;
    private int windowNumOld = 1;
    /**
     * Whether the portrait bottom panel should be re-shown when leaving fullscreen;
     * hideFunctionView(true) keeps it and hideFunctionView(false) clears it.
     */
    private boolean isShowFunctionView = false;
    private boolean isShowHFunctionView = false;
    private int showFunctionType = SHOW_TYPE_NONE;
    private int showHFunctionType = SHOW_TYPE_NONE;
    /**
     * Set when the screen is opened for an alarm. The next setDevice consumes it and marks that
     * one item as a call preview that skips the preview permission check.
     */
    private boolean isCallPreview;
    private int talkMode = 0; // 0 按键说/点对点  1 点击说/点对点
    /**
     * Side length in px of the portrait cards, set to 35 dp in initView before initDynamicButton
     * reads it.
     */
    private int bottomCardSize;
    // function button
    MyImageCardView ivPlayBack;
    MyImageCardView ivTalk;
    MyImageCardView ivUnlock;
    MyImageCardView ivPtz;
    MyImageCardView ivChannel;
    MyImageCardView ivLight;
    MyImageCardView ivSoundMessage;
    MyImageCardView ivSipUnlock;
    /**
     * Landscape buttons, created in code and given the same ids that onViewClicked checks, so each
     * landscape button shares a branch with its portrait counterpart.
     */
    ImageView ivHPlay;
    ImageView ivHPlayback;
    ImageView ivHVoice;
    ImageView ivHSnapshot;
    ImageView ivHRecord;
    ImageView ivHWindow;
    ImageView ivHTalk;
    ImageView ivHWindowMode;
    ImageView ivHUnlock;
    ImageView ivHPtz;
    ImageView ivHFps;
    ImageView ivHSteam;
    ImageView ivHPreviewStrategy;
    ImageView ivHSipUnlock;
    /**
     * Holds the pending checkWindowState timer. Clearing it cancels a resume or pause that has not
     * yet run, as stop, onDestroy and the blocking dialogs do.
     */
    private CompositeDisposable disposableWindow = new CompositeDisposable();
    /**
     * Each controller wraps a ViewStub from the binding. The h-prefixed ones belong to the
     * landscape overlay under binding.full.
     */
    private PreviewChannelController channelController;
    private PreviewHTalkController hTalkController;
    private PreviewTalkController talkController;
    private PreviewUnlockController unlockController;
    private PreviewUnlockController hUnlockController;
    private PreviewPtzController ptzController;
    private PreviewHPtzController hPtzController;
    private FishEyeStubController fishEyeController;
    private PreviewDeviceListController deviceListController;
    private PreviewLightController lightController;
    private PreviewMessageController messageController;
    private PreviewSipUnlockController sipUnlockController;
    private PreviewSipUnlockController hSipUnlockController;
    /**
     * Set by showFishEye and cleared by hideFishEye. The fish-eye panel is shown only while this
     * is true and windowNum is 1.
     */
    private boolean needShowFishEye = false;
    /**
     * Set by stop() and cleared by resume(). A checkWindowState timer that fires while it is true
     * does nothing.
     */
    private boolean isAllStop = false;
    /**
     * True when an alarm message arrives with event 19 and state 2, or when the presenter sets it.
     * It cuts both button sets down to playback-free basics plus talk and SIP unlock.
     */
    private boolean isShowKeyboard = false;
    private boolean isHideRecord = false;
    /**
     * Battery-timeout popups per item, created on first use. Entries are removed when their popup
     * is dismissed.
     */
    private Map<PlayerItem, DeviceBatterTimeoutPopupWindow> batterTimeoutPopupWindowMap;
    /**
     * Height of the grid in portrait, set once from getWindowsHigh and reused whenever fullscreen
     * is left.
     */
    private int windowsHigh;
    /**
     * Created at the end of processLogic and started and ended in onStart and onStop. Those calls
     * are null-checked because they can run before it exists.
     */
    private QvTelephoneManager qvTelephoneManager;

    /**
     * value defaults to 0.
     */
    private void callDeviceFunction(int function, int action) {
        callDeviceFunction(function, action, 0);
    }

    /**
     * Full close: also forgets the open panel type. The boolean overload with true hides the panel
     * but keeps the type so it can be restored later.
     */
    private void hideFunctionView() {
        hideFunctionView(false);
    }

    private void hideHFunctionView() {
        hideHFunctionView(false);
    }

    /**
     * Runs on the main thread. Network loss is ignored here; recovery re-previews only when the
     * presenter reports that playback is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange message) {
        LogUtil.i("onMessageReceive network: " + message.isEnable());
        boolean networkEnable = message.isEnable();
        // 网络恢复重新预览
        if (networkEnable && getP().isPlaying()) {
            getP().rePreview();
        }
    }

    @Override
    public void showMessage(int msgId) {
        showSnackBar(msgId);
    }

    @Override
    public void showPreviewInfo(PlayerItem playerItem, int status) {
        showPreviewInfo(playerItem, status, true);
    }

    @Override
    public void showWindowStatus(PlayerItem playerItem, int status) {
        showWindowStatus(playerItem, status, true);
    }

    /**
     * Only the device uid is forwarded; the presenter decides which items and windows are
     * affected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange message) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + message.getUid());
        getP().onBatterInfoChange(message.getUid());
    }

    /**
     * The presenter receives the same final mPlayerlist instance that this class adds to and
     * removes from.
     */
    @Override
    public PreviewPresenter createPresenter() {
        return new PreviewPresenter(this, this, mPlayerlist);
    }

    @Override
    protected ActivityPreviewBinding getViewBinding() {
        return ActivityPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showMessage(String msg) {
        showSnackBar(msg);
    }

    /**
     * With no focused item the call is dropped silently. Otherwise function, action and value go
     * to the presenter unchanged.
     */
    private void callDeviceFunction(int function, int action, int value) {
        if (forcePlayerItem == null)
            return;
        LogUtil.i("type= " + function + " p1= " + action + " p2= " + value);
        getP().callDeviceFunction(forcePlayerItem, function, action, value);
    }

    /**
     * Toggle form: asking for the panel that is already open closes it.
     */
    private void showFunctionView(int type) {
        showFunctionView(type, true);
    }

    /**
     * Re-shows the remembered panel type without the toggle check; used by resumeFunctionView when
     * returning to portrait.
     */
    private void showFunctionView() {
        showFunctionView(showFunctionType, false);
    }

    /**
     * Every panel is hidden and every card highlight cleared, then only the requested panel and
     * its card are turned on. An unknown type or SHOW_TYPE_NONE leaves all panels hidden and
     * clears the flag, yet still makes the empty bottom container visible.
     */
    private void showFunctionView(int type, boolean needCloseOld) {
        LogUtil.i("showFunctionView: " + type);
        // Set before the toggle check. The toggle path goes through hideFunctionView(), which
        // clears it again, so an open-then-close leaves it false.
        isShowFunctionView = true;
        if (needCloseOld && showFunctionType == type) {
            hideFunctionView();
            return;
        }
        showFunctionType = type;
        clearBottomCardState();
        talkController.setVisibility(View.GONE);
        unlockController.setVisibility(View.GONE);
        ptzController.setVisibility(View.GONE);
        channelController.setVisibility(View.GONE);
        lightController.setVisibility(View.GONE);
        messageController.setVisibility(View.GONE);
        sipUnlockController.setVisibility(View.GONE);
        switch (type) {
            case SHOW_TYPE_UNLOCK:
                ivUnlock.setSecondBackgroundMode(true);
                unlockController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_TALK:
                ivTalk.setSecondBackgroundMode(true);
                talkController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_PTZ:
                ivPtz.setSecondBackgroundMode(true);
                ptzController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_CHANNEL:
                ivChannel.setSecondBackgroundMode(true);
                channelController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_LIGHT:
                ivLight.setSecondBackgroundMode(true);
                lightController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_SOUND_MESSAGE:
                ivSoundMessage.setSecondBackgroundMode(true);
                messageController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_SIP_UNLOCK:
                ivSipUnlock.setSecondBackgroundMode(true);
                sipUnlockController.setVisibility(View.VISIBLE);
                break;
            default:
                isShowFunctionView = false;
                break;
        }
        // Shown in every case, including the default branch, so the container is visible whenever
        // this method runs to the end.
        binding.clBottomView.setVisibility(View.VISIBLE);
    }

    private void showHFunctionView() {
        showFunctionView(showHFunctionType);
    }

    /**
     * The landscape overlay is hidden first with true, so only views and icons reset. The new type
     * is then stored and the matching panel shown. Types other than unlock, PTZ and SIP unlock
     * clear the shown flag. The toggle-off behaviour lives in onViewClicked.
     */
    private void showHFunctionView(int type) {
        LogUtil.i("showHFunctionView: " + type);
        hideHFunctionView(true);
        isShowHFunctionView = true;
        showHFunctionType = type;
        switch (type) {
            case SHOW_TYPE_UNLOCK:
                hUnlockController.setVisibility(View.VISIBLE);
                ivHUnlock.setImageResource(R.drawable.btn_h_unlock_pre);
                break;
            case SHOW_TYPE_PTZ:
                hPtzController.setVisibility(View.VISIBLE);
                ivHPtz.setImageResource(R.drawable.preview_btn_ptz_focus);
                break;
            case SHOW_TYPE_SIP_UNLOCK:
                ivHSipUnlock.setImageResource(R.drawable.btn_h_unlock_pre);
                hSipUnlockController.setVisibility(View.VISIBLE);
                break;
            default:
                isShowHFunctionView = false;
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean fullScreen) {
        showOrHideFullScreenView(fullScreen, false);
    }

    /**
     * Switches between landscape fullscreen (true) and the portrait layout. forceSizeChange is
     * passed to the landscape bar so it re-measures even if its items did not change, as onCreate
     * needs once the system bars have gone.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean fullScreen, boolean forceSizeChange) {
        LogUtil.i("showOrHideFullScreenView: " + fullScreen);
        // The device picker is always closed, because showPlayAbleDevice sizes it for the
        // orientation that was current when it opened.
        deviceListController.setVisibility(View.GONE);
        binding.ivFullscreen.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        binding.mspControl.setVisibility(fullScreen ? View.GONE : View.VISIBLE);

        dismissFpsPopWindow();
        if (fullScreen) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
        // VideoVariates.curOrientation is set to 0 in fullscreen and to 1 in portrait for code
        // outside this class.
        if (fullScreen) {
            VideoVariates.curOrientation = 0;
            mTitlebar.setVisibility(View.GONE);
            binding.grid.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // For any panel except PTZ, true is passed so the type and flag survive and
            // resumeFunctionView can reopen the panel in portrait. An open PTZ panel is fully
            // closed instead and will not come back.
            hideFunctionView(showFunctionType != SHOW_TYPE_PTZ);
            binding.full.clHorizontalOperateLayout.setVisibility(View.VISIBLE);
            // In fullscreen the fish-eye controls get a 55 dp bottom margin; in portrait the
            // margin is 0.
            fishEyeController.setMargins(0, 0, 0, ScreenUtils.dp2PxInt(mContext, 55));
        } else {
            mTitlebar.setVisibility(View.VISIBLE);
            VideoVariates.curOrientation = 1;
            resumeFunctionView();
            // Portrait restores the fixed windowsHigh height and pins the grid below the title
            // bar.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowsHigh);
            params.topToBottom = R.id.publico_titlebar;
            binding.grid.setLayoutParams(params);
            binding.full.clHorizontalOperateLayout.setVisibility(View.GONE);
            fishEyeController.setMargins(0, 0, 0, 0);
        }
        // Posted so the new layout params take effect first. Grid width and height are then
        // measured values when the landscape bar, the adapter grid size and the page are
        // recomputed.
        binding.grid.post(() -> {
            // The activity may have been torn down before the post runs, so view access is
            // guarded.
            if (fullScreen && isViewAttached()) {
                binding.full.mspHControl.setCustomWidth(binding.grid.getWidth());
                binding.full.mspHControl.setItems(controlHList, forceSizeChange);
            }
            setWindowNumView(true);
            updateControlView();
            mPlayAdapter.setPortrait(!fullScreen);
        });
        // The portrait card bar is refilled only after it has been laid out visible again.
        if (!fullScreen) {
            binding.mspControl.post(() -> {
                if (isViewAttached()) {
                    binding.mspControl.setItems(controlList, true);
                }
            });
        }
    }

    private void showOrHideHTalking(boolean show) {
        showOrHideHTalking(show, true);
    }

    /**
     * Only user-driven changes (fromClick true) store the state in the controller tag.
     * showOrHideTools passes false when hiding, so the tag still says the talk panel was open, and
     * the panel reappears with the tools.
     */
    private void showOrHideHTalking(boolean show, boolean fromClick) {
        hTalkController.setVisibility(show ? View.VISIBLE : View.GONE);
        ivHTalk.setImageResource(show ? R.drawable.preview_btn_talk_focus : R.drawable.preview_selector_btn_talk);
        if (fromClick) {
            hTalkController.setTag(show);
        }
    }

    private void showOrHideTools(boolean isShow) {
        showOrHideTools(isShow, true);
    }

    /**
     * Any earlier auto-hide timer is disposed first, so each call either restarts the 5 s
     * countdown or, with needDisplayTimeout false, keeps the tools up indefinitely. Talking and
     * holding the PTZ wheel use that case.
     */
    private void showOrHideTools(boolean isShow, boolean needDisplayTimeout) {
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isShow && needDisplayTimeout) {
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Long>() {

                        @Override
                        public void onNext(Long aLong) {
                            // Runs on the main thread. It calls the one-argument form with false,
                            // which starts no new timer.
                            showOrHideTools(false);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // The subscription is kept so that the next show or hide can cancel
                            // this countdown.
                            disposableHToolsTimeout = d;
                        }
                    });
        }

        // The flag is updated even when the view is detached, so a later toggle starts from the
        // intended state.
        isShowTools = isShow;
        if (!isViewAttached()) {
            return;
        }
        binding.full.flHFunction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.full.mspHControl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.full.ivFullBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The full-screen settings button appears only on tablets and only while the tools are
        // shown.
        binding.full.ivFullSetting.setVisibility((isShow && QvSystemUtil.isPad(this)) ? View.VISIBLE : View.GONE);

        if (isShow) {
            // The tag holds the Boolean last stored by a user toggle, starting as false from
            // initView. A talk panel the user had open is re-shown without rewriting that tag.
            boolean talking = (boolean) hTalkController.getTag();
            if (talking) {
                showOrHideHTalking(true, false);
            }
        } else {
            showOrHideHTalking(false, false);
        }

        // Changing tool visibility always dismisses the fps popup, which is anchored to a
        // landscape button.
        dismissFpsPopWindow();
    }

    /**
     * Positions are PlayerItem tags, so this returns the adapter's cell for that window, or null
     * when the cell is not bound yet.
     */
    private PlayerCell getVideoViewHolder(int position) {
        return mPlayAdapter.getPlayerCell(position);
    }

    /**
     * Shows the status overlay for one item's cell. If the cell is not bound yet, one retry is
     * posted 100 ms later with needRetry false. Each item keeps at most one pending retry in
     * playStateAction. A status equal to the last one applied is skipped.
     */
    private void showPreviewInfo(PlayerItem playerItem, int status, boolean needRetry) {
        int playerItemPosition = findPlayerItemPosition(playerItem);
        PlayerCell viewHolder = getVideoViewHolder(playerItemPosition);
        // A newer call cancels the previous pending retry, so a stale status cannot overwrite a
        // fresh one after the delay.
        if (playerItem.playStateAction != null) {
            binding.grid.removeCallbacks(playerItem.playStateAction);
            playerItem.playStateAction = null;
        }
        if (viewHolder == null) {
            if (needRetry && isViewAttached()) {
                LogUtil.i("view holder is null, retry");
                Runnable showPreviewInfoRun = () -> showPreviewInfo(playerItem, status, false);
                playerItem.playStateAction = showPreviewInfoRun;
                binding.grid.postDelayed(showPreviewInfoRun, 100);
            }
            return;
        }
        // lastPlayStatus is written only after a cell was found. A status that had to wait for a
        // retry is therefore not mistaken for a duplicate.
        if (playerItem.lastPlayStatus == status) {
            return;
        }
        playerItem.lastPlayStatus = status;

        // statusText is only a log label here. Codes 104 and the unknown-code fallback later reuse
        // the variable for the displayed string.
        String statusText;

        switch (status) {
            case 0:
                statusText = "init";
                break;
            case 2:
                statusText = "connecting...";
                break;
            case 3:
                statusText = "connect fail";
                break;
            case 4:
                statusText = "playing...";
                break;
            case 5:
                statusText = "stop";
                break;
            case 6:
                statusText = "pause";
                break;
            case 19:
                statusText = "buffer...";
                break;
            case 108:
                statusText = "not in share time";
                break;
            case 113:
                statusText = "interrupt by other device talking";
                break;
            case -42:
                statusText = "not support third steam";
                break;
            case -29:
                statusText = "password error";
                break;
            case -37:
                statusText = "video close";
                break;
            default:
                statusText = String.valueOf(status);
                break;
        }

        LogUtil.i("Tag: " + playerItem.getTag() + " status: " + statusText);

        // Once a cell has been set to -100 (hidden status text), later 2, 19 and 4 updates are
        // ignored, so the text does not come back for connecting, buffering or playing. Any other
        // status still shows.
        if (viewHolder.getShowStatus() == -100 && (status == 2 || status == 19 || status == 4)) {
            return;
        }

        // A new status for the item cancels its battery-timeout countdown popup, if one is open.
        if (batterTimeoutPopupWindowMap != null) {
            DeviceBatterTimeoutPopupWindow deviceBatterTimeoutPopupWindow = batterTimeoutPopupWindowMap.get(playerItem);
            if (deviceBatterTimeoutPopupWindow != null) {
                deviceBatterTimeoutPopupWindow.cancel();
            }
        }

        // The label is made visible up front. The -100 and 4 branches hide it again; every other
        // branch leaves it showing.
        viewHolder.getTvStatus().setVisibility(View.VISIBLE);

        // -101 shows an empty label and records -101 as the cell's show status, which clears the
        // -100 suppression above. -100 records itself and hides the label.
        if (status == -101) {
            viewHolder.getTvStatus().setVisibility(View.VISIBLE);
            viewHolder.getTvStatus().setText("");
            viewHolder.setShowStatus(status);
        } else if (status == -100) {
            viewHolder.getTvStatus().setVisibility(View.GONE);
            viewHolder.getTvStatus().setText("");
            viewHolder.setShowStatus(status);
        } else if (status == -37) {
            viewHolder.getTvStatus().setText(R.string.key_preview_status_camera_close);
        } else if (status == 19) {
            viewHolder.getTvStatus().setText(R.string.key_preview_status_buffer);
        } else if (status == 2) {
            viewHolder.getTvStatus().setText(R.string.key_preview_status_connecting);
        } else if (status == 3) {
            viewHolder.getTvStatus().setText(R.string.key_connect_fail);
        } else if (status == 4) {
            viewHolder.getTvStatus().setVisibility(View.GONE);
        } else {
            // The remaining codes map to fixed strings. 5 and 6 keep the previous text but leave
            // the label visible, and any unlisted code, for example 999, shows the connect-fail
            // string.
            switch (status) {
                case 5:
                case 6:
                    break;
                case 100:
                    viewHolder.getTvStatus().setText(R.string.key_device_interrupt);
                    break;
                case 113:
                    viewHolder.getTvStatus().setText(R.string.key_device_interrupt_by_other);
                    break;
                case 103:
                    viewHolder.getTvStatus().setText(R.string.key_device_busy);
                    break;
                case 104:
                    statusText = getString(R.string.key_preview_timeout);
                    viewHolder.getTvStatus().setText(statusText);
                    break;
                case 111:
                    viewHolder.getTvStatus().setText(R.string.key_low_power);
                    break;
                case 105:
                    viewHolder.getTvStatus().setText(R.string.key_device_feature_not_support);
                    break;
                case 102:
                    viewHolder.getTvStatus().setText(R.string.key_channel_offline);
                    break;
                case 110:
                case 107:
                    viewHolder.getTvStatus().setText(R.string.key_device_busy_hint);
                    break;
                case 106:
                    viewHolder.getTvStatus().setText(R.string.key_ret_auth_unauthorized);
                    break;
                case 101:
                    viewHolder.getTvStatus().setText(R.string.key_device_offline);
                    break;
                case 112:
                    viewHolder.getTvStatus().setText(R.string.key_cloud_doorbell_license_entrance_no_device);
                    break;
                case 108:
                    LogUtil.i("set text view");
                    viewHolder.getTvStatus().setText(R.string.sdk_err_share_no_period);
                    break;
                default:
                    statusText = getString(R.string.key_connect_fail);
                    viewHolder.getTvStatus().setText(statusText);
                    break;
            }
        }
    }

    /**
     * Same retry and dedupe scheme as showPreviewInfo, using windowStateAction and lastPlayState.
     * Here the status toggles the add, play, refresh and loading icons. For the focused item it
     * also switches the toolbar play button through showPreviewState.
     */
    private void showWindowStatus(PlayerItem playerItem, int status, boolean needRetry) {
        int playerItemPosition = findPlayerItemPosition(playerItem);
        PlayerCell viewHolder = getVideoViewHolder(playerItemPosition);
        if (playerItem.windowStateAction != null) {
            binding.grid.removeCallbacks(playerItem.windowStateAction);
            playerItem.windowStateAction = null;
        }
        if (viewHolder == null) {
            if (needRetry && isViewAttached()) {
                LogUtil.i("view holder is null, retry:" + status);
                Runnable showPreviewInfoRun = () -> showWindowStatus(playerItem, status, false);
                playerItem.windowStateAction = showPreviewInfoRun;
                binding.grid.postDelayed(showPreviewInfoRun, 100);
            }
            return;
        }
        // A bound cell with no item is an empty window whose add icon must stay, so the status is
        // not applied.
        if (viewHolder.getPlayerItem() == null) {
            return;
        }
        if (playerItem.lastPlayState == status) {
            return;
        }
        playerItem.lastPlayState = status;
        LogUtil.i("showWindowStatus: " + playerItem.getTag() + " : " + status);
        // A cell already in state 4 ignores 0. lastPlayState has already been set to 0, so
        // repeated 0s are then also dropped by the dedupe check.
        if (viewHolder.getPreviewStatus() == 4 && status == 0) {
            return;
        }
        boolean needShowPreviewState = false;
        if (forcePlayerItem == playerItem) {
            needShowPreviewState = true;
        }
        viewHolder.setPreviewStatus(status);
        // 1 shows refresh and 2 shows play, both with showPreviewState(false). 3 and 4 show the
        // spinner, and 5 and 0 clear every icon, both with showPreviewState(true). Any other value
        // updates previewStatus but leaves the icons as they were.
        switch (status) {
            case 1:
                viewHolder.getIvAdd().setVisibility(View.GONE);
                viewHolder.getIvPlay().setVisibility(View.GONE);
                viewHolder.getIvRefresh().setVisibility(View.VISIBLE);
                viewHolder.getPbLoading().setVisibility(View.GONE);
                if (needShowPreviewState) {
                    showPreviewState(false);
                }
                break;
            case 2:
                viewHolder.getIvAdd().setVisibility(View.GONE);
                viewHolder.getIvPlay().setVisibility(View.VISIBLE);
                viewHolder.getIvRefresh().setVisibility(View.GONE);
                viewHolder.getPbLoading().setVisibility(View.GONE);
                if (needShowPreviewState) {
                    showPreviewState(false);
                }
                break;
            case 3:
            case 4:
                viewHolder.getIvAdd().setVisibility(View.GONE);
                viewHolder.getIvPlay().setVisibility(View.GONE);
                viewHolder.getIvRefresh().setVisibility(View.GONE);
                viewHolder.getPbLoading().setVisibility(View.VISIBLE);
                if (needShowPreviewState) {
                    showPreviewState(true);
                }
                break;
            case 5:
            case 0:
                viewHolder.getIvAdd().setVisibility(View.GONE);
                viewHolder.getIvPlay().setVisibility(View.GONE);
                viewHolder.getIvRefresh().setVisibility(View.GONE);
                viewHolder.getPbLoading().setVisibility(View.GONE);
                if (needShowPreviewState) {
                    showPreviewState(true);
                }
                break;
        }
    }

    private void setDevice(int position, Channel channel) {
        setDevice(position, channel, true);
    }

    /**
     * Builds a new GL surface and PlayerItem for one window. The item is registered in the map and
     * list before the adapter and presenter see it, and preview starts only when isAutoPreview is
     * true. A double tap on the surface toggles between one window and the previous count.
     */
    private void setDevice(int position, Channel channel, boolean isAutoPreview) {
        LogUtil.i("setDevice position = " + position + " uid = "
                + channel.getDevice().getCid() + " channel = " + channel.getChannelNum() + " needPlay = " + isAutoPreview);
        MyGLSurfaceView szView = new MyGLSurfaceView(mContext);
        PlayerItem item = new PlayerItem(position, channel, szView);
        // The alarm flag is consumed by the first item created after it is set, and by no other.
        if (isCallPreview) {
            LogUtil.i(" is call preview");
            isCallPreview = false;
            item.setSkipPreviewPermissionCheck(true);
            item.setCallPreview(true);
        }
        playerItemMap.put(position, item);
        mPlayerlist.add(item);
        // The size-change listener only logs.
        szView.setOnViewSizeChangeListener((screenWidth, windowHigh) -> LogUtil.i("onChange: " + screenWidth + " : " + windowHigh));
        szView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
            @Override
            public void onDoubleTap() {
                LogUtil.i("onDoubleTap");
                windowNumSwitch(true);
            }

            @Override
            public void onDown() {
            }
        });
        // The adapter is created in setListener; if it does not exist yet the item is added only
        // to the map and list.
        if (this.mPlayAdapter != null) {
            mPlayAdapter.onPlayerItemAdd(item);
        }
        setWindowNumView(false);
        getP().setDevice(item);
        if (isAutoPreview) {
            getP().previewSwitch(item, true);
        }
    }

    /**
     * Places one channel of the device in the lowest empty window and focuses it. For example,
     * with windows 0 and 1 occupied it uses 2. A multi-channel device adds the channel whose
     * number matches. If none matches, nothing is added but window 2 is still focused, empty. A
     * single-channel device has its only channel renumbered to channelNum.
     */
    private int setDevice(Device device, int channelNum) {
        int position = findNextEmptyWindow();
        if (device.isHaveMultiChannel()) {
            List<Channel> channelList = device.getChannelList();
            for (Channel channel : channelList) {
                if (channel.getChannelNum() == channelNum) {
                    setDevice(position, channel);
                    break;
                }
            }
        } else {
            Channel channel = device.getOnlyChannel();
            channel.setChannelNum(channelNum);
            setDevice(position, channel);
        }
        setDeviceComplete(position);
        return position;
    }

    /**
     * Both button sets are created in code. Portrait cards go through mspControl. Landscape clicks
     * first restart the tools auto-hide, then reach onViewClicked. The bars show at most 6
     * portrait and 10 landscape buttons, and updateControlView fills them.
     */
    private void initDynamicButton() {
        binding.full.mspHControl.setOnViewClickListener(v -> {
            onHViewClick();
            onViewClicked(v);
        });
        binding.mspControl.setOnViewClickListener(this::onViewClicked);
        ivPlayBack = new MyImageCardView(this);
        ivTalk = new MyImageCardView(this);
        ivUnlock = new MyImageCardView(this);
        ivPtz = new MyImageCardView(this);
        ivChannel = new MyImageCardView(this);
        ivLight = new MyImageCardView(this);
        ivSoundMessage = new MyImageCardView(this);
        ivSipUnlock = new MyImageCardView(this);
        ivHPlay = new ImageView(this);
        ivHPlayback = new ImageView(this);
        ivHVoice = new ImageView(this);
        ivHSnapshot = new ImageView(this);
        ivHRecord = new ImageView(this);
        ivHWindow = new ImageView(this);
        ivHTalk = new ImageView(this);
        ivHWindowMode = new ImageView(this);
        ivHUnlock = new ImageView(this);
        ivHPtz = new ImageView(this);
        ivHFps = new ImageView(this);
        ivHSteam = new ImageView(this);
        ivHPreviewStrategy = new ImageView(this);
        ivHSipUnlock = new ImageView(this);
        initDynamicButton(ivPlayBack, R.drawable.btn_playback_normal, R.drawable.btn_playback_focus, R.id.iv_playback);
        initDynamicButton(ivTalk, R.drawable.btn_talk_normal, R.drawable.btn_talk_focus, R.id.iv_talk);
        initDynamicButton(ivUnlock, R.drawable.btn_unlock_normal, R.drawable.btn_unlock_focus, R.id.iv_unlock);
        initDynamicButton(ivPtz, R.drawable.btn_ptz_normal, R.drawable.btn_ptz_focus, R.id.iv_ptz);
        initDynamicButton(ivChannel, R.drawable.btn_channel_normal, R.drawable.btn_channel_focus, R.id.iv_channel);
        initDynamicButton(ivLight, R.drawable.preview_function_light, R.drawable.preview_function_light_press, R.id.iv_light);
        initDynamicButton(ivSoundMessage, R.drawable.preview_function_message, R.drawable.preview_function_message_press, R.id.iv_sound_message);
        initDynamicButton(ivSipUnlock, R.drawable.btn_unlock_normal, R.drawable.btn_unlock_focus, R.id.iv_sip_unlock);
        initDynamicButton(ivHPlay, R.drawable.preview_selector_btn_play, R.id.iv_h_play);
        initDynamicButton(ivHPlayback, R.drawable.preview_selector_btn_play, R.id.iv_h_playback);
        initDynamicButton(ivHVoice, R.drawable.preview_selector_btn_voice, R.id.iv_h_voice);
        initDynamicButton(ivHSnapshot, R.drawable.preview_selector_btn_snapshot, R.id.iv_h_snapshot);
        initDynamicButton(ivHRecord, R.drawable.preview_selector_btn_record, R.id.iv_h_record);
        initDynamicButton(ivHWindow, R.drawable.preview_selector_btn_1_window, R.id.iv_h_window);
        initDynamicButton(ivHTalk, R.drawable.preview_selector_btn_talk, R.id.iv_h_talk);
        initDynamicButton(ivHWindowMode, R.drawable.selector_window_full, R.id.iv_window_mode);
        initDynamicButton(ivHUnlock, R.drawable.selector_btn_h_unlock, R.id.iv_h_unlock);
        initDynamicButton(ivHPtz, R.drawable.preview_selector_btn_ptz, R.id.iv_h_ptz);
        initDynamicButton(ivHFps, R.drawable.selector_btn_fps_high, R.id.iv_h_fps);
        initDynamicButton(ivHSteam, R.drawable.preview_selector_btn_sd, R.id.iv_h_steam);
        initDynamicButton(ivHPreviewStrategy, R.drawable.preview_selector_btn_preview_strategy_actual, R.id.iv_h_preview_strategy);
        initDynamicButton(ivHSipUnlock, R.drawable.selector_btn_h_unlock, R.id.iv_h_sip_unlock);
        binding.mspControl.setShowNum(6);
        binding.mspControl.setMarginMode(true);
        binding.full.mspHControl.setShowNum(10);
        updateControlView();
    }

    /**
     * An icon of 0 leaves the image unset. Otherwise the image is applied with the selected state
     * on, which picks the selected drawable of the selector resources used here.
     */
    private void initDynamicButton(ImageView view, int icon, int id) {
        if (icon != 0) {
            view.setImageResource(icon);
            view.setSelected(true);
        }
        view.setId(id);
    }

    /**
     * Cards carry a normal and a second icon, switched by setSecondBackgroundMode when their panel
     * opens, and are sized to the square bottomCardSize.
     */
    private void initDynamicButton(MyImageCardView view, int icon, int secondIcon, int id) {
        view.setIcon(icon);
        view.setSecondIcon(secondIcon);
        view.setSize(bottomCardSize, bottomCardSize);
        view.setId(id);
    }

    /**
     * Refreshes stream controls after a window-count change. In single-window mode only the
     * focused item's stream icon is redrawn. With several windows each item whose device supports
     * data-rate changes is passed to the presenter to decide its stream.
     */
    private void checkPreviewStream() {
        updateControlView();
        if (windowNum <= 1) {
            if (forcePlayerItem == null || (forcePlayerItem.getChannel() == null)) {
                return;
            }
            showStreamView(forcePlayerItem.getChannel().getPreviewSteam());
            return;
        }
        for (int i = 0; i < mPlayerlist.size(); i++) {
            PlayerItem item = mPlayerlist.get(i);
            if (item == null) {
                continue;
            }
            // Items in the list are expected to always have a device; there is no null check here.
            Device device = item.getDevice();
            if (device.getDeviceAbility().isSupportDataRate()) {
                getP().checkNeedChangeStream(item);
            }
        }
    }

    /**
     * The visible range is captured now, but acting on it waits 500 ms. Clearing disposableWindow
     * first means rapid page or focus changes only act on the last range. For example, windowNum 4
     * on page 1 resumes tags 4 to 7 and pauses every other item.
     */
    private void checkWindowState() {
        int start = getShowWindowStart();
        int end = getShowWindowEnd();
        LogUtil.i("checkWindowState start = " + start + " end = " + end);
        disposableWindow.clear();
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableWindow.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // stop() sets isAllStop, so a timer that was already scheduled does not
                        // restart playback after the screen stopped.
                        if (isAllStop) {
                            LogUtil.i("is all stop");
                            return;
                        }
                        for (PlayerItem item : mPlayerlist) {
                            if (item.getTag() >= start && item.getTag() <= end) {
                                getP().previewResume(item);
                            } else {
                                getP().previewPause(item);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes the open-panel highlight from all seven portrait cards; showFunctionView then
     * highlights at most one.
     */
    private void clearBottomCardState() {
        ivSipUnlock.setSecondBackgroundMode(false);
        ivUnlock.setSecondBackgroundMode(false);
        ivTalk.setSecondBackgroundMode(false);
        ivPtz.setSecondBackgroundMode(false);
        ivChannel.setSecondBackgroundMode(false);
        ivLight.setSecondBackgroundMode(false);
        ivSoundMessage.setSecondBackgroundMode(false);
    }

    /**
     * Both dialogs are built once and capture the playerItem and release or license data of their
     * first call. Dismissing and nulling them makes the next show rebuild with data from the new
     * intent.
     */
    private void clearDialog() {
        if (myShowLicensePeriodHintDialog != null) {
            myShowLicensePeriodHintDialog.dismiss();
            myShowLicensePeriodHintDialog = null;
        }

        if (myShowNewDeviceVersionDialog != null) {
            myShowNewDeviceVersionDialog.dismiss();
            myShowNewDeviceVersionDialog = null;
        }
    }

    private void dismissFpsPopWindow() {
        if (videoSelectPopupWindow != null && videoSelectPopupWindow.isShowing()) {
            videoSelectPopupWindow.dismiss();
        }

    }

    /**
     * Blocked while push-to-talk is held, since exitAble is false then. As the task root the app
     * returns to its main screen through backToMain; otherwise the activity just finishes.
     */
    private void exitActivity() {
        if (!exitAble) {
            LogUtil.i("filter");
            return;
        }

        if (isTaskRoot()) {
            backToMain();
        } else {
            finish();
        }
    }

    private int findCurrentForcePosition() {
        return findPlayerItemPosition(forcePlayerItem);
    }

    /**
     * Returns the lowest window index with no item. For example, with items at 0 and 2 it returns
     * 1, so holes left by removals are refilled first.
     */
    private int findNextEmptyWindow() {
        int nPos = 0;
        while (playerItemMap.get(nPos) != null) {
            nPos++;
        }
        return nPos;
    }

    private PlayerItem findPlayerItem(int position) {
        LogUtil.i("findPlayerItem: " + position);
        return playerItemMap.get(position);
    }

    /**
     * A null item maps to window 0, so callers passing null act on the first cell.
     */
    private int findPlayerItemPosition(PlayerItem item) {
        if (item != null) {
            return item.getTag();
        }
        return 0;
    }

    /**
     * Returns the settings intent for a cloud doorbell device, or null when the focused device has
     * no license id. The settings handlers try this first and fall back to the normal device
     * settings intent.
     */
    private Intent getCloudDoorbellIntent() {
        if (forcePlayerItem == null || forcePlayerItem.getDevice() == null) {
            return null;
        }
        String date = forcePlayerItem.getDevice().getLicenseId();
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_cloud_doorbell_entrance_id", forcePlayerItem.getDevice().getEntranceDeviceId());
        intent.putExtra("intent_license_id", date);
        return intent;
    }

    /**
     * Last grid index on the current page. With windowNum 4 on page 2 this is 11, and
     * getShowWindowStart gives 8.
     */
    private int getShowWindowEnd() {
        return (binding.grid.currentPage() + 1) * windowNum - 1;
    }

    private int getShowWindowStart() {
        return binding.grid.currentPage() * windowNum;
    }

    /**
     * Carries the focused device uid, channel number and connect mode to the playback, settings
     * and upgrade screens. It returns null when there is no focused device.
     */
    private Intent getStartIntent() {
        Intent intent;
        if (forcePlayerItem == null || (forcePlayerItem.getDevice() == null)) {
            return null;
        }
        intent = new Intent();
        intent.putExtra("intent_device_uid", forcePlayerItem.getDevice().getCid());
        intent.putExtra("intent_device_channel_num", forcePlayerItem.getChannel().getChannelNum());
        intent.putExtra("intent_device_connect_mode", deviceConnectMode);
        return intent;
    }

    /**
     * Portrait grid height: 40% of the screen height minus 50 dp. The multiply comes before the
     * integer divide. For example, screenHigh 2000 with 50 dp at 150 px gives 1850 * 20 / 50 =
     * 740.
     */
    private int getWindowsHigh() {
        return (screenHigh - ScreenUtils.dp2PxInt(this, 50)) * 20 / 50;
    }

    /**
     * On phones in landscape, back only rotates to portrait. In portrait, or on tablets, it leaves
     * the screen.
     */
    private void handleBack() {
        if (orientationEventListener.isPortrait() || QvSystemUtil.isPad(this)) {
            exitActivity();
        } else {
            orientationEventListener.setPortrait(true);
        }
    }

    /**
     * The flag is cleared before showOrHideFishEye so the panel is hidden and grid scrolling
     * re-enabled.
     */
    @Override
    public void hideFishEye() {
        needShowFishEye = false;
        showOrHideFishEye();
    }

    /**
     * With isChangeScreenArg true, the open type and flag are kept for a later restore. In every
     * case the bottom container is hidden, the PTZ controller status reset and card highlights
     * cleared.
     */
    private void hideFunctionView(boolean isChangeScreenArg) {
        if (!isChangeScreenArg) {
            isShowFunctionView = false;
            showFunctionType = SHOW_TYPE_NONE;
        }
        binding.clBottomView.setVisibility(View.GONE);
        ptzController.resetStatus();
        clearBottomCardState();
    }

    /**
     * Same keep-or-forget rule as hideFunctionView for the landscape type. All three landscape
     * panels are hidden and their button icons restored to the unselected drawables.
     */
    private void hideHFunctionView(boolean isChangeScreenArg) {
        if (!isChangeScreenArg) {
            isShowHFunctionView = false;
            showHFunctionType = SHOW_TYPE_NONE;
        }
        hUnlockController.setVisibility(View.GONE);
        hPtzController.setVisibility(View.GONE);
        hSipUnlockController.setVisibility(View.GONE);

        ivHUnlock.setImageResource(R.drawable.selector_btn_h_unlock);
        ivHSipUnlock.setImageResource(R.drawable.selector_btn_h_unlock);
        ivHPtz.setImageResource(R.drawable.preview_selector_btn_ptz);
    }

    /**
     * Any pending showOsdInfo retry for the item is cancelled first, so it cannot re-show the
     * labels after they are hidden here.
     */
    @Override
    public void hideOSD(PlayerItem playerItem) {
        if (playerItem.osdStateAction != null) {
            binding.grid.removeCallbacks(playerItem.osdStateAction);
            playerItem.osdStateAction = null;
        }
        LogUtil.i("hideOSD," + playerItem.getTag());
        int playerItemPosition = findPlayerItemPosition(playerItem);
        PlayerCell viewHolder = getVideoViewHolder(playerItemPosition);
        if (viewHolder != null) {
            if (viewHolder.getTvChannel() != null) {
                viewHolder.getTvChannel().setVisibility(View.GONE);
            }
            if (viewHolder.getTvTime() != null) {
                viewHolder.getTvTime().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The flag change and the button rebuild are posted to the UI queue, so they run on the main
     * thread after pending layout work.
     */
    @Override
    public void hideRecord(boolean hideRecord) {
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                isHideRecord = hideRecord;
                updateControlView();
            }
        });
    }

    /**
     * The system bars reappear only temporarily when the user swipes from an edge.
     */
    private void hideSystemUI() {
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Configure the behavior of the hidden system bars
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );

        // Hide both nav bar and status bar.
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Local mode is deviceConnectMode 1.
     */
    private boolean isLocalMode() {
        return deviceConnectMode == 1;
    }

    private void onHViewClick() {
        showOrHideTools(true);
    }

    /**
     * While the landscape PTZ control is pressed the tools stay up with no timeout; on release the
     * 5 s countdown restarts.
     */
    private void onHViewTouch(boolean isPressed) {
        showOrHideTools(true, !isPressed);
    }

    /**
     * Skipped when the pause filter rejects the call, and while a permission prompt is pending, so
     * the prompt's focus change does not stop playback. Otherwise everything stops through stop().
     */
    private void pause() {
        LogUtil.i("pause");
        if (filterPause.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (isPermissionChecking) {
            return;
        }
        stop();
    }

    /**
     * Detaches one window. The presenter drops the item, the OSD info is cleared, and the map and
     * list entries are removed. If it was the focus, focus becomes null and the toolbar refreshes.
     * The cell is then reset to its empty add state.
     */
    private void removePlayItem(int position) {
        LogUtil.i("removePlayItem position = " + position);
        PlayerItem item = findPlayerItem(position);
        if (item != null) {
            getP().removeDevice(item);
            item.setDeviceOsdInfo(null);
            playerItemMap.remove(position);
            mPlayerlist.remove(item);
            if (item == forcePlayerItem) {
                forcePlayerItem = null;
                updateForceWindowData();
            }
        }
        mPlayAdapter.onPlayerItemDelete(position);
        PlayerCell holder = getVideoViewHolder(position);
        if (holder != null) {
            holder.getPbLoading().setVisibility(View.GONE);
            holder.getIvPlay().setVisibility(View.GONE);
            holder.getIvAdd().setVisibility(View.VISIBLE);
            holder.getIvRefresh().setVisibility(View.GONE);
            holder.getTvStatus().setVisibility(View.GONE);
            if (holder.getTvChannel() != null) {
                holder.getTvChannel().setVisibility(View.GONE);
            }
            if (holder.getTvTime() != null) {
                holder.getTvTime().setVisibility(View.GONE);
            }
        }
    }

    private void removePlayItems() {
        // iterate over a copy, removePlayItem changes the map
        for (Integer position : new ArrayList<>(playerItemMap.keySet())) {
            removePlayItem(position);
        }
    }

    /**
     * With the screen locked no preview starts. The settings button is hidden, and the lock and
     * pause filters are armed so a stop() or pause() inside their windows returns early. Only the
     * orientation listener is turned back on.
     */
    private void resume() {
        LogUtil.i("resume");
        if (QvSystemUtil.IsScreenLock()) {
            setRightBtnVisibility(false);
            filterLock.filter();
            filterPause.filter();
            LogUtil.i("\u9501\u5c4f\u60c5\u51b5\u4e0b\u4e0d\u5141\u8bb8\u81ea\u52a8\u9884\u89c8");
            orientationEventListener.enable();
            return;
        }

        // A second resume within 500 ms is ignored.
        if (filterResume.filter()) {
            LogUtil.i("filter");
            return;
        }
        orientationEventListener.enable();
        // The lock state is checked again after the filter, with the same handling as the first
        // check.
        if (QvSystemUtil.IsScreenLock()) {
            setRightBtnVisibility(false);
            filterLock.filter();
            filterPause.filter();
            LogUtil.i("\u9501\u5c4f\u60c5\u51b5\u4e0b\u4e0d\u5141\u8bb8\u81ea\u52a8\u9884\u89c8");
            return;
        }
        setRightBtnVisibility(true);
        // Cleared before checkWindowState; otherwise the new timer would see the old stop flag and
        // do nothing.
        isAllStop = false;
        getP().previewAllSwitch(true);
        // Resuming all items, then scheduling the window check, leaves only the visible page
        // playing after 500 ms.
        checkWindowState();
    }

    /**
     * Reopens the portrait panel that was open before entering fullscreen, if
     * hideFunctionView(true) preserved it.
     */
    private void resumeFunctionView() {
        if (!isShowFunctionView) {
            return;
        }
        showFunctionView();
    }

    /**
     * setForcePlayerItem returns early when the position is already focused, so the explicit
     * update here still refreshes title, talk mode and panels for an item newly placed in the
     * focused window.
     */
    private void setDeviceComplete(int position) {
        setForcePlayerItem(position);
        updateForceWindowData();
    }

    /**
     * Places channels into consecutive empty windows, but only those that land on the visible page
     * start playing. For example, with an empty grid, page 0 and windowNum 4, six channels fill
     * windows 0 to 5 and only 0 to 3 auto-preview. Focus goes to the first window used.
     */
    private void setDeviceList(List<Channel> channelList) {
        int finalPosition = findNextEmptyWindow();
        int firstPosition = finalPosition;
        int startPosition = getShowWindowStart();
        int endPosition = getShowWindowEnd();
        for (Channel item : channelList) {
            setDevice(finalPosition, item, finalPosition >= startPosition && finalPosition <= endPosition);
            // The next empty window is recomputed after each add, so existing items in between are
            // skipped.
            finalPosition = findNextEmptyWindow();
        }
        setDeviceComplete(firstPosition);
    }

    /**
     * The item is always looked up, even when the position is already focused, so a window that
     * just received a new item gets the new reference. Only the background swap, surface size
     * check, toolbar refresh and visible-page check are skipped for a repeated position.
     */
    private void setForcePlayerItem(int position) {
        LogUtil.i("setForcePlayerItem: " + position);
        forcePlayerItem = findPlayerItem(position);
        if (forcePosition == position) {
            return;
        }
        View lastForceView = binding.grid.getChildAtPos(forcePosition);
        View newForceView = binding.grid.getChildAtPos(position);

        if (lastForceView != null) {
            lastForceView.setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
        }
        if (newForceView != null) {
            newForceView.setBackgroundResource(R.drawable.preview_shape_item_bg);
        }
        forcePosition = position;
        if (mPlayAdapter != null) {
            mPlayAdapter.setFocusPosition(position);
        }
        if (forcePlayerItem != null) {
            View surfaceView = forcePlayerItem.getSurfaceView();
            if (surfaceView != null && surfaceView.getParent() != null) {
                // A surface wider than its parent, for example after zooming in a single window,
                // is reset to its parent's size when it gains focus.
                if (surfaceView.getWidth() > ((ViewGroup) surfaceView.getParent()).getWidth()) {
                    LogUtil.i("reset view size");
                    forcePlayerItem.getSurfaceView().setParentParams();
                }
            }
        }
        // Refreshing the toolbar and re-running the visible-page check follow every focus change.
        updateForceWindowData();
        checkWindowState();
    }

    private void setForcePlayerItemTouchAble(boolean touchAble) {
        if (forcePlayerItem != null && forcePlayerItem.getSurfaceView() != null) {
            forcePlayerItem.getSurfaceView().setTouchAble(touchAble);
        }
    }

    /**
     * In local mode the grid never scrolls, whatever the caller asks for.
     */
    private void setGridScrollable(boolean showButton) {
        binding.grid.setScrollable(showButton && !isLocalMode());
    }

    /**
     * Multi-window mode also shows the window-count button; local mode passes false here.
     */
    private void setMultipleWindow(boolean isMultipleWindow) {
        setGridScrollable(isMultipleWindow);
        binding.ivWindow.setVisibility(isMultipleWindow ? View.VISIBLE : View.GONE);
    }

    /**
     * Command 4 is what the wheel sends on release. The other values come from the directions: 0
     * up, 1 down, 2 left, 3 right. Any non-4 command marks a move in progress so onPause can stop
     * it.
     */
    private void setPtz(int command) {
        LogUtil.i("setPtz: " + command);
        if (command != 4) {
            isPtzing = true;
        } else {
            isPtzing = false;
        }
        getP().ptzControl(forcePlayerItem, command);
    }

    private void setWindowsHigh() {
        windowsHigh = getWindowsHigh();
        LogUtil.i("setWindowsHigh: " + windowsHigh);
    }

    /**
     * Does nothing once the view is detached. The sizes come from preferences rather than being
     * measured here.
     */
    private void setWindowsSize() {
        if (!isViewAttached()) {
            return;
        }

        screenHigh = SpUtil.getInstance().getAppIsScreenSizeHigh();
        screenWidth = SpUtil.getInstance().getAppIsScreenSizeWidth();
        LogUtil.i("screenHigh = " + screenHigh + " screenWidth = " + screenWidth);
    }

    /**
     * The three icons are in the order showFpsState uses for states 0, 1 and 2. The popup opens on
     * the device's current fps and sends the choice to the presenter. It is not focusable, and any
     * earlier popup is dismissed first.
     */
    private void showFpsPopWindow(View v) {
        dismissFpsPopWindow();
        if (forcePlayerItem == null || forcePlayerItem.getDevice() == null) {
            return;
        }
        int fps = forcePlayerItem.getDevice().getFps();
        videoSelectPopupWindow = new VideoSelectPopupWindow(getApplicationContext(), "", new int[]{
                R.drawable.selector_btn_fps_high,
                R.drawable.selector_btn_fps_low,
                R.drawable.selector_btn_fps_picture
        }, fps);
        videoSelectPopupWindow.setCustomViewlistener(selectedFps -> getP().setFps(selectedFps));
        videoSelectPopupWindow.setFocusable(false);
        videoSelectPopupWindow.showViewUp(v);
    }

    /**
     * The pause filter is cleared before showing. A pause that follows is then not dropped because
     * of an earlier filter() call.
     */
    final void showHoldOpenConfirmDialog(MyDialog2.onPositiveClickListener positiveClickListener) {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_warning);
        dialog.setMessage(R.string.key_hold_open_unlock_warning);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            positiveClickListener.onClick();
        });
        dialog.setNegativeClickListener(com.taltalia.qvfun.core.R.string.key_cancel, dialog::dismiss);
        filterPause.resetLastClickTime();
        dialog.show();
    }

    /**
     * The fish-eye panel is only shown in single-window mode. While its buttons are showing, grid
     * paging is disabled and the focused surface takes touches. Hiding it re-enables paging
     * (except in local mode).
     */
    private void showOrHideFishEye() {
        if (needShowFishEye && windowNum == 1) {
            fishEyeController.setVisibility(View.VISIBLE);
            setGridScrollable(!fishEyeController.isShowButton());
            fishEyeController.bringToFront();
            setForcePlayerItemTouchAble(fishEyeController.isShowButton());
        } else {
            fishEyeController.setVisibility(View.GONE);
            setGridScrollable(true);
        }
    }

    private void showSystemUI() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * The selected option shows its normal drawable and the other its press drawable, mirrored on
     * both the portrait and the landscape talk panels.
     */
    private void showTalkInnerStatus() {
        talkController.setIvTalkInnerImageResource(isTalkInner ? R.drawable.preview_talk_inner : R.drawable.preview_talk_inner_press);
        talkController.setIvTalkOuterImageResource(isTalkInner ? R.drawable.preview_talk_outer_press : R.drawable.preview_talk_outer);
        hTalkController.setIvTalkInnerImageResource(isTalkInner ? R.drawable.preview_h_talk_inner : R.drawable.preview_h_talk_inner_press);
        hTalkController.setIvTalkOuterImageResource(isTalkInner ? R.drawable.preview_h_talk_outer_press : R.drawable.preview_h_talk_outer);
    }

    /**
     * Updates both window-count icons. Any count other than 4, 9 or 16 shows the single-window
     * icon.
     */
    private void showWindowNum() {
        switch (windowNum) {
            case 4:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_4_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_4_window);
                break;
            case 9:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_9_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_9_window);
                break;
            case 16:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_16_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_16_window);
                break;
            default:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_1_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_1_window);
                break;
        }
    }

    /**
     * Skipped when the lock filter rejects the call, as resume arms it when the screen is locked.
     * Otherwise orientation tracking stops, the pending window check is cancelled and all previews
     * are switched off.
     */
    private void stop() {
        LogUtil.i("stop");
        if (filterLock.filter()) {
            return;
        }
        orientationEventListener.disable();
        isAllStop = true;
        disposableWindow.clear();
        getP().previewAllSwitch(false);
    }

    /**
     * Rebuilds both toolbars from the focused item. With no focus, portrait hides the
     * device-specific buttons and empties the cards; landscape offers play, voice, snapshot,
     * record and, outside local mode, the window button. With a focus, feature flags come from
     * device ability, permissions and the attachment channel. Open panels whose feature is gone
     * are closed before the lists are rebuilt.
     */
    private void updateControlView() {
        LogUtil.i("updateControlView");
        if (forcePlayerItem == null) {
            if (orientationEventListener.isPortrait()) {
                binding.ivFps.setVisibility(View.GONE);
                binding.ivStream.setVisibility(View.GONE);
                binding.ivSnapshot.setVisibility(View.VISIBLE);
                binding.ivRecord.setVisibility(View.VISIBLE);
                binding.ivPreviewStrategy.setVisibility(View.GONE);
                binding.ivWindowMode.setVisibility(View.GONE);
                binding.ivPlay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.ivWindow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                controlList.clear();
                binding.mspControl.setItems(controlList);
            } else {
                controlHList.clear();
                controlHList.add(ivHPlay);
                controlHList.add(ivHVoice);
                controlHList.add(ivHSnapshot);
                controlHList.add(ivHRecord);
                if (!isLocalMode()) {
                    controlHList.add(ivHWindow);
                }
                binding.full.mspHControl.setItems(controlHList);
            }
            return;
        }
        Device device = forcePlayerItem.getDevice();
        DeviceAbility deviceAbility = device.getDeviceAbility();
        DevicePermissionInfo devicePermissionInfo = device.getDevicePermissionInfo();
        // Attachment info is optional. When it has an entry for the focused channel number, that
        // entry further restricts talk, unlock, channel switching, lights and video buttons.
        DeviceAttachmentInfo deviceSubInfo = forcePlayerItem.getDevice().getUseDeviceAttachmentInfo();
        SubChannel subChannel = null;
        if (deviceSubInfo != null) {
            subChannel = deviceSubInfo.getChannel(forcePlayerItem.getChannel().getChannelNum());
        }
        boolean showTalk;
        boolean showUnlock;
        boolean showChannel;
        boolean showLight;
        boolean showSoundMessage;
        boolean showFps;
        if (subChannel != null) {
            showTalk = deviceAbility.isSupportAudioIn() && subChannel.isTalkEnable();
            showUnlock = deviceAbility.isSupportUnlock() && device.checkPermissionOfAllowUnlock() && subChannel.isHaveEnableLock();
            showChannel = deviceSubInfo.getTotalChannelNum() > 1;
            showLight = subChannel.getSubSmartLightList() != null && subChannel.getSubSmartLightList().size() > 0;
            showFps = subChannel.isVideoEnable();
        } else {
            showTalk = deviceAbility.isSupportAudioIn();
            showUnlock = false;
            showChannel = false;
            showFps = true;
            showLight = false;
        }
        boolean showPtz = deviceAbility.isSupportPtz();
        showSoundMessage = deviceAbility.isSupportSoundMessage();
        boolean needHideFunctionView = false;
        boolean needHideHFunctionView = false;
        // Open panels are checked only for unlock, talk, PTZ, channel and light; sound message and
        // SIP unlock panels stay open regardless.
        switch (showFunctionType) {
            case SHOW_TYPE_UNLOCK:
                if (!showUnlock) {
                    needHideFunctionView = true;
                }
                break;
            case SHOW_TYPE_TALK:
                if (!showTalk) {
                    needHideFunctionView = true;
                }
                break;
            case SHOW_TYPE_PTZ:
                if (!showPtz) {
                    needHideFunctionView = true;
                }
                break;
            case SHOW_TYPE_CHANNEL:
                if (!showChannel) {
                    needHideFunctionView = true;
                }
                break;
            case SHOW_TYPE_LIGHT:
                if (!showLight) {
                    needHideFunctionView = true;
                }
                break;
        }
        if (needHideFunctionView) {
            hideFunctionView();
        }
        switch (showHFunctionType) {
            case SHOW_TYPE_UNLOCK:
                if (!showUnlock) {
                    needHideHFunctionView = true;
                }
                break;
            case SHOW_TYPE_TALK:
                if (!showTalk) {
                    needHideHFunctionView = true;
                }
                break;
            case SHOW_TYPE_PTZ:
                if (!showPtz) {
                    needHideHFunctionView = true;
                }
                break;
            case SHOW_TYPE_CHANNEL:
                if (!showChannel) {
                    needHideHFunctionView = true;
                }
                break;
            case SHOW_TYPE_LIGHT:
                if (!showLight) {
                    needHideHFunctionView = true;
                }
                break;
        }
        if (needHideHFunctionView) {
            hideHFunctionView();
        }
        // A landscape talk panel left open is closed when the focused device cannot talk.
        if (!showTalk && hTalkController.getVisibility() == View.VISIBLE) {
            showOrHideHTalking(false);
        }
        if (orientationEventListener.isPortrait()) {
            // In keyboard mode the fps and stream buttons are not updated. The cards are limited
            // to talk (when supported) and SIP unlock, and SIP unlock is added without any ability
            // check.
            if (isShowKeyboard) {
                binding.ivSnapshot.setVisibility(showFps ? View.VISIBLE : View.GONE);
                binding.ivRecord.setVisibility(!isHideRecord && showFps ? View.VISIBLE : View.GONE);
                binding.ivPreviewStrategy.setVisibility(showFps ? View.VISIBLE : View.GONE);
                binding.ivWindowMode.setVisibility(showFps ? View.VISIBLE : View.GONE);
                // Without video, the play and window buttons pull to the edges (FIT_END,
                // FIT_START), since snapshot, record and the other buttons between them are
                // hidden.
                binding.ivPlay.setScaleType(showFps ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_END);
                binding.ivWindow.setScaleType(showFps ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_START);
                controlList.clear();
                if (showTalk) {
                    controlList.add(ivTalk);
                }
                controlList.add(ivSipUnlock);
            } else {
                binding.ivFps.setVisibility(showFps && deviceAbility.isSupportFpsModify() ? View.VISIBLE : View.GONE);
                // The stream button needs single-window mode, video and data-rate support. With
                // several windows checkPreviewStream picks streams instead.
                binding.ivStream.setVisibility(windowNum <= 1 && showFps && deviceAbility.isSupportDataRate() ? View.VISIBLE : View.GONE);
                binding.ivSnapshot.setVisibility(showFps ? View.VISIBLE : View.GONE);
                binding.ivRecord.setVisibility(!isHideRecord && showFps ? View.VISIBLE : View.GONE);
                binding.ivPreviewStrategy.setVisibility(showFps ? View.VISIBLE : View.GONE);
                binding.ivWindowMode.setVisibility(showFps ? View.VISIBLE : View.GONE);
                binding.ivPlay.setScaleType(showFps ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_END);
                binding.ivWindow.setScaleType(showFps ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_START);
                controlList.clear();
                // Playback needs both the user's playback permission and device support.
                if (devicePermissionInfo.allowPlayback() && deviceAbility.isSupportPlayback()) {
                    controlList.add(ivPlayBack);
                }
                if (showTalk) {
                    controlList.add(ivTalk);
                }
                if (showUnlock) {
                    controlList.add(ivUnlock);
                }
                if (showPtz) {
                    controlList.add(ivPtz);
                }
                if (showChannel) {
                    controlList.add(ivChannel);
                }
                if (showLight) {
                    controlList.add(ivLight);
                }
                if (showSoundMessage) {
                    controlList.add(ivSoundMessage);
                }
            }
            // Posted so the bar applies the new list after pending layout.
            binding.mspControl.post(() -> binding.mspControl.setItems(controlList));
        } else {
            controlHList.clear();
            if (isShowKeyboard) {
                controlHList.add(ivHPlay);
                controlHList.add(ivHVoice);
                if (showFps) {
                    controlHList.add(ivHSnapshot);
                    if (!isHideRecord) {
                        controlHList.add(ivHRecord);
                    }
                }
                if (!isLocalMode()) {
                    controlHList.add(ivHWindow);
                }
                controlHList.add(ivHPreviewStrategy);
                if (showFps) {
                    controlHList.add(ivHWindowMode);
                }
                if (showTalk) {
                    controlHList.add(ivHTalk);
                }
                controlHList.add(ivHSipUnlock);
            } else {
                // In landscape, playback is offered only on tablets.
                if (QvSystemUtil.isPad(this) && devicePermissionInfo.allowPlayback() && deviceAbility.isSupportPlayback()) {
                    controlHList.add(ivHPlayback);
                }
                controlHList.add(ivHPlay);
                controlHList.add(ivHVoice);
                if (showFps) {
                    controlHList.add(ivHSnapshot);
                    if (!isHideRecord) {
                        controlHList.add(ivHRecord);
                    }
                }
                if (!isLocalMode()) {
                    controlHList.add(ivHWindow);
                }
                controlHList.add(ivHPreviewStrategy);
                if (showFps) {
                    controlHList.add(ivHWindowMode);
                }
                // As in portrait, stream choice in landscape is limited to single-window mode.
                if (windowNum <= 1 && showFps && deviceAbility.isSupportDataRate()) {
                    controlHList.add(ivHSteam);
                }
                if (showTalk) {
                    controlHList.add(ivHTalk);
                }
                if (showUnlock) {
                    controlHList.add(ivHUnlock);
                }
                if (showPtz) {
                    controlHList.add(ivHPtz);
                }
                if (showFps && deviceAbility.isSupportFpsModify()) {
                    controlHList.add(ivHFps);
                }
            }
            binding.full.mspHControl.setItems(controlHList);
        }
    }

    /**
     * Pushes the new focus to the presenter and resets the UI around it. The talk mode and hint
     * come from the device, the title names the device or channel, and talk and both panels close.
     * In landscape the tools show with a fresh timeout. An empty window is titled by the window
     * string and forcePosition + 1, for example position 2 gives the number 3.
     */
    private void updateForceWindowData() {
        // Guards calls made while no presenter is available.
        if (getP() == null) {
            LogUtil.e("getP is null");
            return;
        }
        getP().setCurrentFocus(forcePlayerItem);
        if (forcePlayerItem != null && forcePlayerItem.getDevice() != null) {
            talkMode = forcePlayerItem.getDevice().getTalkMode();
            talkController.setTvTalkHintText(talkMode == 0 ? R.string.key_push_to_talk : R.string.key_click_to_talk);
            LogUtil.i("talk mode = " + talkMode);
        }

        if (forcePlayerItem == null) {
            setActivityTitle(getString(R.string.key_window) + " " + (forcePosition + 1));
        } else {
            // Multi-channel devices are titled by channel name, others by device name.
            Device device = forcePlayerItem.getChannel().getDevice();
            setActivityTitle(device.isHaveMultiChannel() ? forcePlayerItem.getChannel().getName() : device.getDeviceName());
        }
        showOrHideHTalking(false);
        ptzController.setPtzMode(true);
        hideFunctionView();
        hideHFunctionView();
        if (!orientationEventListener.isPortrait()) {
            showOrHideTools(true);
        }
    }

    @Override
    public int getWindowNum() {
        return windowNum;
    }

    /**
     * Controllers must exist before initDynamicButton, because it ends in updateControlView, which
     * reads hTalkController and the other panels. The talk tag is set to false first so
     * showOrHideTools can read it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();
        // The listener starts in the orientation the activity was created in, with auto-rotate
        // allowed.
        orientationEventListener = new OrientationEventListenerImpl(this, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        orientationEventListener.setAutoRotateEnable(true);
        bottomCardSize = ScreenUtil.dip2px(35f);

        channelController = new PreviewChannelController(binding.vsChannel);

        talkController = new PreviewTalkController(binding.vsTalk);
        talkController.addClickId(R.id.iv_talk_inner, R.id.iv_talk_outer);
        talkController.setClickListener(this::onViewClicked);

        ptzController = new PreviewPtzController(binding.vsPtz);

        unlockController = new PreviewUnlockController(binding.vsUnlock);

        fishEyeController = new FishEyeStubController(binding.vsFishEye);

        deviceListController = new PreviewDeviceListController(binding.vsDeviceList);

        lightController = new PreviewLightController(binding.vsLight);
        lightController.addClickId(R.id.iv_light_1);
        lightController.setClickListener(this::onViewClicked);

        messageController = new PreviewMessageController(binding.vsSoundMessage);
        messageController.setListener(item -> getP().playSoundMessage(item));

        hPtzController = new PreviewHPtzController(binding.full.vsHPtz);
        hUnlockController = new PreviewUnlockController(binding.full.vsHUnlock);

        hTalkController = new PreviewHTalkController(binding.full.vsHTalk);
        hTalkController.addClickId(R.id.iv_h_talk_inner, R.id.iv_h_talk_outer);
        hTalkController.setClickListener(this::onViewClicked);

        sipUnlockController = new PreviewSipUnlockController(binding.vsSipUnlock);
        hSipUnlockController = new PreviewSipUnlockController(binding.full.vsHSipUnlock);

        hTalkController.setTag(false);
        initDynamicButton();
        // The navigation bar state is recorded in the shared ScreenUtil field and updated on each
        // system UI visibility change.
        if (!ScreenUtil.checkNavigationBarShow(this, getWindow())) {
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }
        View decorView = getWindow().getDecorView();
        // The grid keeps left-to-right layout even in right-to-left locales, so window indices run
        // left to right in every language.
        binding.grid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.i("setOnSystemUiVisibilityChangeListener");
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
        });
        binding.full.ivFullSetting.setVisibility(QvSystemUtil.isPad(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Back presses within 800 ms are swallowed. Back is always reported as handled, so the base
     * class never finishes the activity itself.
     */
    @Override
    protected boolean myOnHandleOnBackPressed() {
        if (filterBackPress.filter()) {
            return true;
        }
        handleBack();
        return true;
    }

    /**
     * Matches items whose license id equals the event's user house id. A plain change refreshes
     * each matching item and toasts. A deletion with an entrance id builds the id as entrance id +
     * "￥" + house id, for example A and H give A￥H, and leaves to the main screen when it equals
     * the item's entrance device id. A deletion without an entrance id stops at the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudDoorbellInfoChange(MessageCloudDoorbellInfoChangeEvent event) {
        LogUtil.i("onCloudDoorbellInfoChange: " + event.toString());
        for (PlayerItem playerItem : mPlayerlist) {
            if (playerItem.getDevice() == null || playerItem.getDevice().getLicenseId() == null) {
                continue;
            }
            if (!playerItem.getDevice().getLicenseId().equals(event.getUserHouseId())) {
                continue;
            }
            if (!event.isEntranceDelete()) {
                getP().updateDeviceInfo(playerItem, false);
                QvToastUtil.showS(R.string.key_device_info_change_hint);
            } else if (!TextUtils.isEmpty(event.getEntranceId())) {
                String deviceId = event.getEntranceId() + "￥" + event.getUserHouseId();
                if (deviceId.equals(playerItem.getDevice().getEntranceDeviceId())) {
                    backToMain();
                    QvToastUtil.showS(R.string.key_device_info_change_hint);
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Rotation can trigger pause or resume calls, so both filters are cleared before the layout is
     * switched to match the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("newConfig:" + newConfig.orientation);
        filterPause.resetLastClickTime();
        filterResume.resetLastClickTime();
        showOrHideFullScreenView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Only a landscape start needs extra work. The title is limited to three fifths of screenWidth
     * and fullscreen is applied. An insets listener then waits for both system bars to be hidden,
     * removes itself and redoes fullscreen with a forced size change, so the landscape bar is
     * measured on the final window size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitlebar.getCenterTextView().setMaxWidth((int) (screenWidth * 3 / 5.0));
            showOrHideFullScreenView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
                if (!insets.isVisible(WindowInsetsCompat.Type.navigationBars()) && !insets.isVisible(WindowInsetsCompat.Type.statusBars())) {
                    LogUtil.i("hide system bar");
                    ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), null);
                    showOrHideFullScreenView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, true);
                } else {
                    LogUtil.i("show system bar");
                }
                return ViewCompat.onApplyWindowInsets(v, insets);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The window-check timer is cancelled before the base teardown so it cannot fire on a
        // destroyed activity.
        disposableWindow.clear();
        super.onDestroy();
        LogUtil.e("PreviewActivity", "onDestroy");
        if (qvTelephoneManager != null)
            qvTelephoneManager.release();
    }

    /**
     * License devices are matched by entrance device id, others by cid. A matching focused item
     * refreshes the toolbar first, then the first matching item is updated through the presenter.
     * Only license devices toast, and only on unbind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent message) {
        LogUtil.i("onDeviceChangeMessage: " + message);
        String uid = message.getUid();
        if (message.isLicenseDevice()) {
            if (forcePlayerItem != null && forcePlayerItem.getDevice() != null && forcePlayerItem.getDevice().getEntranceDeviceId() != null && forcePlayerItem.getDevice().getEntranceDeviceId().equals(uid)) {
                updateForceWindowData();
            }
            for (PlayerItem playerItem : mPlayerlist) {
                if (playerItem.getDevice() == null || playerItem.getDevice().getEntranceDeviceId() == null) {
                    continue;
                }
                if (!playerItem.getDevice().getEntranceDeviceId().equals(uid)) {
                    continue;
                }
                getP().updateDeviceInfo(playerItem, message.isBind());
                if (!message.isBind()) {
                    QvToastUtil.showS(R.string.key_device_info_change_hint);
                }
                break;
            }
        } else {
            if (forcePlayerItem != null && forcePlayerItem.getDevice() != null && forcePlayerItem.getDevice().getCid().equals(uid)) {
                updateForceWindowData();
            }
            for (PlayerItem playerItem : mPlayerlist) {
                if (playerItem.getDevice() == null) {
                    continue;
                }
                if (!playerItem.getDevice().getCid().equals(uid)) {
                    continue;
                }
                getP().updateDeviceInfo(playerItem, message.isBind());
                break;
            }
        }

    }

    /**
     * Hardware back follows the same 800 ms filter and handleBack path as myOnHandleOnBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (filterBackPress.filter()) {
                return true;
            }
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Open dialogs are dropped first. Without an alarm, the grid is rebuilt from the intent
     * extras. With an alarm, an item already showing the alarm device is reused: its channel is
     * remapped, preview restarts and it takes focus. Otherwise a new item is added. Either way the
     * grid drops to one window and jumps to that item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
        clearDialog();
        AlarmMessageInfo messageInfo = intent.getParcelableExtra("alarm_message_info");
        if (messageInfo == null) {
            onNewIntentData(intent);
            return;
        }
        // Keyboard mode is re-evaluated for each alarm, so a later alarm with another event or
        // state turns it off.
        if (messageInfo.getAlarmEvent() == 19 && messageInfo.getState() == 2) {
            isShowKeyboard = true;
        } else {
            isShowKeyboard = false;
        }
        String cid = messageInfo.getCid();
        Device device = DeviceList.getDevice(cid);
        if (device == null) {
            LogUtil.e("device not found: " + cid);
            return;
        }
        // Set before the search. An existing item clears it and is marked by hand instead, so a
        // flag left set only ever reaches the new item created by setDevice below.
        isCallPreview = true;
        // Lets the screen show over the lock screen for the alarm; onStop clears these flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        int position = -1;
        for (PlayerItem playerItem : mPlayerlist) {
            if (playerItem.getDevice().getCid().equals(cid)) {
                position = playerItem.getTag();
                isCallPreview = false;
                playerItem.setSkipPreviewPermissionCheck(true);
                getP().setNeedGetPwd(playerItem);
                playerItem.getChannel().setChannelNum(AlarmHelper.getInstance().getChannelNum(device, messageInfo.getSource(), messageInfo.getChannel()));
                getP().previewSwitch(playerItem, true);
                setForcePlayerItem(playerItem.getTag());
                break;
            }
        }
        if (position < 0) {
            position = setDevice(device, AlarmHelper.getInstance().getChannelNum(device, messageInfo.getSource(), messageInfo.getChannel()));
        }
        // With one window per page, the page index equals the item's position, which
        // restoreCurrentPage then uses.
        windowNum = 1;
        setWindowNumView(true);
        showWindowNum();
        showOrHideFishEye();
        binding.grid.restoreCurrentPage(position);
    }

    /**
     * Removes every current item, then repeats processLogic's device lookup and window layout from
     * the new intent. It does not redo the grid sizing, the alarm handling or the telephone
     * manager.
     */
    public void onNewIntentData(Intent intent) {
        LogUtil.i("onNewIntentData");
        removePlayItems();
        deviceConnectMode = intent.getIntExtra("intent_device_connect_mode", 0);
        int channel = intent.getIntExtra("intent_device_channel_num", 0);
        setMultipleWindow(!isLocalMode());
        Device device = null;
        if (isLocalMode()) {
            device = AppVariates.lanDevice;
        } else {
            String uid = intent.getStringExtra("intent_device_uid");
            if (!TextUtils.isEmpty(uid)) {
                device = DeviceList.getDevice(uid);
            }
        }
        if (device == null) {
            return;
        }
        setTitleName(device.getDeviceName());
        windowNum = 1;
        if (channel == 0) {
            // smallest square layout holding all channels, at most 16 windows
            for (int i = 1; windowNum < 16; i++) {
                // Starting from 1, squares grow until one holds every channel or reaches 16. For
                // example, 5 channels give 1, 4, then 9, and 20 channels stop at 16 through the
                // loop condition; an empty channel list stays at 1.
                windowNum = i * i;
                if (windowNum >= device.getChannelList().size()) {
                    break;
                }
            }
            windowNumOld = windowNum;
            showWindowNum();
            setDeviceList(device.getChannelList());
        } else {
            setDevice(device, channel);
        }
        // The adapter is told the final window count after the items are placed.
        mPlayAdapter.notifyDataChanged(windowNum);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("PreviewActivity", "onPause");
        // The screen-on flags added in onResume are dropped so the device may sleep again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A PTZ move still running is stopped before the activity pauses.
        if (isPtzing) {
            setPtz(4);
        }
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resume();
    }

    /**
     * With the screen locked, a call the shared 800 ms filter rejects skips starting the telephone
     * manager and enabling Bluetooth for this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("PreviewActivity", "onStart");
        if (QvSystemUtil.IsScreenLock() && filterLock1.filter()) {
            LogUtil.e("PreviewActivity", "onStart filter");
            return;
        }
        if (qvTelephoneManager != null)
            qvTelephoneManager.start(this);
        QvOpenSDK.getInstance().setBluetoothEnable(PreviewActivity.class.getSimpleName(), true);
    }

    /**
     * Mirrors onStart's lock filter. Otherwise previews stop, the show-when-locked flags are
     * cleared, telephone monitoring ends and Bluetooth use for this screen is released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("PreviewActivity", "onStop");
        if (QvSystemUtil.IsScreenLock() && filterLock1.filter()) {
            LogUtil.e("PreviewActivity", "onStop filter");
            return;
        }
        stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        if (qvTelephoneManager != null)
            qvTelephoneManager.end(this);
        QvOpenSDK.getInstance().setBluetoothEnable(PreviewActivity.class.getSimpleName(), false);
    }

    /**
     * Single dispatcher for clicks from both orientations. Portrait and landscape ids share
     * branches, and most actions target forcePlayerItem.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_play || id == R.id.iv_h_play) {
            getP().previewSwitch(forcePlayerItem);
        } else if (id == R.id.iv_voice || id == R.id.iv_h_voice) {
            getP().trackSwitch();
        } else if (id == R.id.iv_snapshot || id == R.id.iv_h_snapshot) {
            // Snapshot and record run only after the external storage permission callback.
            QvPermissionUtils.externalStorage(mContext, () -> getP().snapshot());
        } else if (id == R.id.iv_record || id == R.id.iv_h_record) {
            QvPermissionUtils.externalStorage(mContext, () -> getP().recordSwitch());
        } else if (id == R.id.iv_window || id == R.id.iv_h_window) {
            windowNumSwitch(false);
        } else if (id == R.id.iv_fullscreen) {
            // The fullscreen button only asks the orientation listener for landscape; the layout
            // change follows in onConfigurationChanged.
            orientationEventListener.setPortrait(false);
        } else if (id == R.id.iv_full_back) {
            handleBack();
        } else if (id == R.id.iv_full_setting) {
            // Cloud doorbell devices open their license configuration screen; other devices fall
            // back to normal device settings.
            Intent cloudDoorbellIntent = getCloudDoorbellIntent();
            if (cloudDoorbellIntent != null) {
                RouterService.INSTANCE.mCloudDoorbell(service -> {
                    service.startLicenseDeviceConfigActivity(mContext, cloudDoorbellIntent);
                });
                return;
            }
            Intent intent = getStartIntent();
            if (intent != null) {
                RouterService.INSTANCE.mDeviceSetting(service -> {
                    service.startDeviceConfigActivity(mContext, intent);
                });
            }
        } else if (id == R.id.iv_channel) {
            showFunctionView(SHOW_TYPE_CHANNEL);
        } else if (id == R.id.iv_fps) {
            // Both fps buttons do nothing unless the presenter accepts the focused item's preview
            // state. The landscape one also closes the open landscape panel so the popup is not
            // covered.
            if (!getP().checkDevicePreview(forcePlayerItem)) {
                return;
            }
            showFpsPopWindow(binding.ivFps);
        } else if (id == R.id.iv_h_fps) {
            if (!getP().checkDevicePreview(forcePlayerItem)) {
                return;
            }
            hideHFunctionView();
            showFpsPopWindow(ivHFps);
        } else if (id == R.id.iv_unlock) {
            showFunctionView(SHOW_TYPE_UNLOCK);
        } else if (id == R.id.iv_sip_unlock) {
            showFunctionView(SHOW_TYPE_SIP_UNLOCK);
        } else if (id == R.id.iv_ptz) {
            showFunctionView(SHOW_TYPE_PTZ);
        } else if (id == R.id.iv_talk || id == R.id.iv_h_talk) {
            // Talk buttons do not open a panel directly; they ask the presenter for the talk
            // status.
            getP().getTalkStatus();
        } else if (id == R.id.iv_h_unlock) {
            // Landscape panel buttons toggle: same type closes, another type replaces the open
            // one.
            if (showHFunctionType != SHOW_TYPE_UNLOCK) {
                showHFunctionView(SHOW_TYPE_UNLOCK);
            } else {
                hideHFunctionView();
            }
        } else if (id == R.id.iv_h_sip_unlock) {
            if (showHFunctionType != SHOW_TYPE_SIP_UNLOCK) {
                showHFunctionView(SHOW_TYPE_SIP_UNLOCK);
            } else {
                hideHFunctionView();
            }
        } else if (id == R.id.iv_h_ptz) {
            if (showHFunctionType != SHOW_TYPE_PTZ) {
                showHFunctionView(SHOW_TYPE_PTZ);
            } else {
                hideHFunctionView();
            }
        } else if (id == R.id.iv_stream || id == R.id.iv_h_steam) {
            getP().steamSwitch(forcePlayerItem);
        } else if (id == R.id.iv_playback || id == R.id.iv_h_playback) {
            Intent intent = getStartIntent();
            if (intent != null) {
                RouterService.INSTANCE.mPlayback(service -> {
                    service.startPlaybackActivity(mContext, intent);
                });
            }
        } else if (id == R.id.cl_root) {
            deviceListController.setVisibility(View.GONE);
        } else if (id == R.id.iv_preview_strategy || id == R.id.iv_h_preview_strategy) {
            getP().switchPreviewStrategy(forcePlayerItem);
        } else if (id == R.id.iv_window_mode || id == R.id.iv_h_window_mode) {
            // The window mode toggles between 0 and 1; any other value returned by the presenter
            // is left as is.
            int windowMode = getP().getWindowMode();
            if (windowMode == 0) {
                getP().setWindowMode(1);
            } else if (windowMode == 1) {
                getP().setWindowMode(0);
            }
        } else if (id == R.id.iv_talk_inner || id == R.id.iv_h_talk_inner) {
            // Only a real change of option is sent to the presenter and redrawn.
            if (!isTalkInner) {
                isTalkInner = true;
                getP().setTalkInner(isTalkInner);
                showTalkInnerStatus();
            }
        } else if (id == R.id.iv_talk_outer || id == R.id.iv_h_talk_outer) {
            if (isTalkInner) {
                isTalkInner = false;
                getP().setTalkInner(isTalkInner);
                showTalkInnerStatus();
            }
        } else if (id == R.id.iv_light) {
            showFunctionView(SHOW_TYPE_LIGHT);
        } else if (id == R.id.iv_light_1) {
            getP().switchSmartLightStatus(1);
        } else if (id == R.id.iv_sound_message) {
            // A closed sound message panel first fetches the list; showSoundMessageList then opens
            // the panel. An open panel is simply closed.
            if (showFunctionType != SHOW_TYPE_SOUND_MESSAGE) {
                getP().getSoundMessageList();
            } else {
                hideFunctionView();
            }
        }
    }

    // when get focus, start preview; when lose focus, stop preview;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus gain resumes and focus loss pauses, each only when the presenter's playing state
        // differs. resume() and pause() still apply their own filters and lock checks.
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);
        if (getP() != null) {
            if (hasFocus && !getP().isPlaying()) {
                resume();
            }
            if (!hasFocus && getP().isPlaying()) {
                pause();
            }
        }

    }

    /**
     * Sets up the screen from the launching intent. The device comes from the local device in
     * local mode, from the uid otherwise, or from an alarm message when no uid is given. Without a
     * device the screen exits. Otherwise the windows are filled, the grid is sized to windowsHigh
     * below the title bar, and phone call status is wired to the presenter.
     */
    @Override
    public void processLogic() {
        super.processLogic();
        deviceConnectMode = getIntent().getIntExtra("intent_device_connect_mode", 0);
        int channel = getIntent().getIntExtra("intent_device_channel_num", 0);

        // Sizes must be read before the height is computed, since getWindowsHigh uses screenHigh.
        setWindowsSize();
        setWindowsHigh();

        setMultipleWindow(!isLocalMode());

        Device device = null;
        if (isLocalMode()) {
            device = AppVariates.lanDevice;
        } else {
            String uid = getIntent().getStringExtra("intent_device_uid");
            if (!TextUtils.isEmpty(uid)) {
                device = DeviceList.getDevice(uid);
            } else {
                // The alarm path lets the screen appear over the lock screen before the device is
                // even found.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                AlarmMessageInfo messageInfo = getIntent().getParcelableExtra("alarm_message_info");
                if (messageInfo != null) {
                    device = DeviceList.getDevice(messageInfo.getCid());
                    isCallPreview = true;
                    // Only single-channel devices are remapped here. A multi-channel device uses
                    // the channel number from the intent, and 0 fills every channel.
                    if (device != null && !device.isHaveMultiChannel()) {
                        device.getOnlyChannel().setChannelNum(AlarmHelper.getInstance().getChannelNum(device, messageInfo.getSource(), messageInfo.getChannel()));
                    }
                    if (messageInfo.getAlarmEvent() == 19 && messageInfo.getState() == 2) {
                        isShowKeyboard = true;
                    } else {
                        isShowKeyboard = false;
                    }
                }
            }
        }
        if (device == null) {
            exitActivity();
            return;
        }
        // The landscape bar uses the stored screen height as its width.
        binding.full.mspHControl.setCustomWidth(screenHigh);
        setTitlebar(device.getDeviceName(), R.drawable.publico_selector_btn_white, v -> exitActivity());

        if (channel == 0) {
            // smallest square layout holding all channels, at most 16 windows
            for (int i = 1; windowNum < 16; i++) {
                windowNum = i * i;
                if (windowNum >= device.getChannelList().size()) {
                    break;
                }
            }
            windowNumOld = windowNum;
            showWindowNum();
            setDeviceList(device.getChannelList());
        } else {
            setDevice(device, channel);
        }


        // The portrait grid size and window count are given to the adapter before the grid is laid
        // out and refreshed on the next frame.
        mPlayAdapter.setGridParams(windowsHigh, screenWidth);
        mPlayAdapter.notifyDataChanged(windowNum);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowsHigh);
        params.topToBottom = R.id.publico_titlebar;
        binding.grid.setLayoutParams(params);
        binding.grid.post(() -> binding.grid.notifyDataSetChanged());

        qvTelephoneManager = new QvTelephoneManager();
        qvTelephoneManager.setCallBack(status -> {
            getP().setTelephoneStatus(status);
        });
    }

    @Override
    public void refreshLockState(int unLockNum, Device device) {
        hUnlockController.setLockNum(unLockNum, device);
        unlockController.setLockNum(unLockNum, device);
    }

    @Override
    public void setActivityTitle(String title) {
        setTitlebar(title);
    }

    /**
     * Wires every listener and creates the PlayAdapter, which setDevice and setWindowNumView rely
     * on afterwards.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        // Same settings routing as the full-screen settings button: cloud doorbell configuration
        // first, then device settings.
        setRightBtn(R.drawable.preview_selector_btn_setting, view -> {
            Intent cloudDoorbellIntent = getCloudDoorbellIntent();
            if (cloudDoorbellIntent != null) {
                RouterService.INSTANCE.mCloudDoorbell(service -> {
                    service.startLicenseDeviceConfigActivity(mContext, cloudDoorbellIntent);
                });
                return;
            }
            Intent intent = getStartIntent();
            if (intent != null) {
                RouterService.INSTANCE.mDeviceSetting(service -> {
                    service.startDeviceConfigActivity(mContext, intent);
                });
            }
        });
        binding.ivPlay.setOnClickListener(this::onViewClicked);
        binding.ivVoice.setOnClickListener(this::onViewClicked);
        binding.ivSnapshot.setOnClickListener(this::onViewClicked);
        binding.ivRecord.setOnClickListener(this::onViewClicked);
        binding.ivWindow.setOnClickListener(this::onViewClicked);
        binding.ivFullscreen.setOnClickListener(this::onViewClicked);
        binding.full.ivFullBack.setOnClickListener(this::onViewClicked);
        binding.clRoot.setOnClickListener(this::onViewClicked);
        binding.ivStream.setOnClickListener(this::onViewClicked);
        binding.ivFps.setOnClickListener(this::onViewClicked);
        binding.ivPreviewStrategy.setOnClickListener(this::onViewClicked);
        binding.ivWindowMode.setOnClickListener(this::onViewClicked);
        binding.full.ivFullSetting.setOnClickListener(this::onViewClicked);

        // The page index passed in defines the range. Focus stays if it lies inside that range,
        // otherwise it moves to the page's first window. For example, with windowNum 4 and index
        // 1, focus 2 moves to 4, while focus 6 stays.
        binding.grid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int oldPageIndex) {
                int startPosition = windowNum * oldPageIndex;
                int endPosition = (oldPageIndex + 1) * windowNum - 1;
                LogUtil.i("onPageChanged: " + oldPageIndex + " start = " + startPosition + " end = " + endPosition);
                setForcePlayerItem(forcePosition >= startPosition && forcePosition <= endPosition ? forcePosition : oldPageIndex * windowNum);
            }

            @Override
            public void onPageChangedBefore(int oldPageIndex) {
                LogUtil.i("onPageChangedBefore: " + oldPageIndex);
            }
        });

        // Push-to-talk handler shared by both talk panels. Events within 500 ms after a release
        // and repeats of the last action are swallowed. In tap mode (talkMode 1) each release
        // flips sending based on the presenter's current send state. Otherwise down starts sending
        // and up or cancel stops it. Every event is consumed.
        View.OnTouchListener onTouchListener = (v, event) -> {
            if (System.currentTimeMillis() - talkTime < 500) {
                return true;
            }
            int nState = event.getAction();
            if (nState == lastTalkTouchState) {
                return true;
            }
            lastTalkTouchState = nState;
            LogUtil.i("talk OnTouchListener: " + nState);
            boolean isRecordNeedStart = false;
            if (talkMode == 1) {
                if (!(nState == MotionEvent.ACTION_UP || nState == MotionEvent.ACTION_CANCEL)) {
                    return true;
                }
                // If the presenter reports it is already sending, this release stops talking;
                // otherwise it starts.
                isRecordNeedStart = !getP().getTalkSendState();
            } else {
                switch (nState) {
                    // While held, orientation changes are filtered and leaving the screen is
                    // blocked.
                    case MotionEvent.ACTION_DOWN:
                        isRecordNeedStart = true;
                        orientationEventListener.setFilter(true);
                        exitAble = false;
                        break;
                    // CANCEL sets no start and falls through into the UP steps, so both restore
                    // orientation, allow exit and stamp talkTime.
                    case MotionEvent.ACTION_CANCEL:
                        isRecordNeedStart = false;
                    case MotionEvent.ACTION_UP:
                        orientationEventListener.setFilter(false);
                        exitAble = true;
                        talkTime = System.currentTimeMillis();
                        break;
                    default:
                        return true;
                }
            }
            if (isPermissionChecking) {
                return true;
            }
            // Starting needs the audio permission. In push mode sending begins only if the finger
            // is still down when the permission callback runs. A release during the prompt
            // therefore does not leave the microphone on.
            if (isRecordNeedStart) {
                QvPermissionUtils.recordAudio(mContext, () -> {
                    if (talkMode != 1) {
                        if (lastTalkTouchState == MotionEvent.ACTION_DOWN) {
                            getP().talkDataSend(true);
                        }
                        return;
                    }
                    getP().talkDataSend(true);
                });
            } else {
                getP().talkDataSend(false);
            }
            return true;
        };
        talkController.setTalkingListener(onTouchListener);
        hTalkController.setOnTouchListener(onTouchListener);
        // Each touch-down on the landscape overlay toggles the tools, at most once per 500 ms.
        // Returning false lets the overlay and its children keep handling the event.
        binding.full.clHorizontalOperateLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!filterHClick.filter()) {
                    showOrHideTools(!isShowTools);
                }
            }
            return false;
        });
        // In local mode unlock goes through the password check screen for the chosen lock id.
        // Otherwise the default UnlockClickListener handling runs.
        UnlockClickListener onUnlockItemClickListener = new UnlockClickListener(this) {
            @Override
            public void onUnlockClick(String userPwd, SubLock subLock, boolean onlyCard, boolean holdSwitchState) {
                if (isLocalMode()) {
                    RouterService.INSTANCE.mCheckPassword(service -> service.checkUnLockPassword(PreviewActivity.this, subLock.getId()));
                    return;
                }
                super.onUnlockClick(userPwd, subLock, onlyCard, holdSwitchState);
            }
        };
        unlockController.setUnlockItemClickListener(onUnlockItemClickListener);
        hUnlockController.setUnlockItemClickListener(onUnlockItemClickListener);
        // Any interaction with the landscape unlock and SIP unlock panels restarts the tools
        // auto-hide.
        hUnlockController.setClickListener(v -> onHViewClick());
        hUnlockController.addClickId(R.id.ul_unlock);
        UnlockLayout.OnViewClickListener onViewClickListener = v -> onHViewClick();
        hUnlockController.setOnViewClickListener(onViewClickListener);
        SipUnlockLayout.OnItemClickListener onItemClickListener = item -> getP().sipUnlock(item);
        SipUnlockLayout.OnViewClickListener onViewClickListener2 = v -> onHViewClick();
        sipUnlockController.setUnlockItemClickListener(onItemClickListener);
        hSipUnlockController.setUnlockItemClickListener(onItemClickListener);
        hSipUnlockController.setClickListener(v -> onHViewClick());
        hSipUnlockController.addClickId(R.id.sip_unlock);
        hSipUnlockController.setOnViewClickListener(onViewClickListener2);
        // One wheel listener for both PTZ controls: up 0, down 1, left 2, right 3, release 4.
        CircleWheelView.CircleClickListener circleClickListener = new CircleWheelView.CircleClickListener() {
            @Override
            public void onActionUp() {
                setPtz(4);
            }

            @Override
            public void onDownClick() {
                setPtz(1);
            }

            @Override
            public void onLeftClick() {
                setPtz(2);
            }

            @Override
            public void onRightClick() {
                setPtz(3);
            }

            @Override
            public void onUpClick() {
                setPtz(0);
            }
        };
        hPtzController.setCircleClickListener(circleClickListener);
        hPtzController.setOnItemClickListener(new MyHPtzControllerView.OnItemClickListener() {
            @Override
            public void onCallFunction(int function, int action, int value) {
                callDeviceFunction(function, action, value);
            }

            @Override
            public void onViewClick() {
                onHViewClick();
            }

            @Override
            public void onViewTouch(boolean isPressed) {
                onHViewTouch(isPressed);
            }
        });
        ptzController.setCircleClickListener(circleClickListener);
        ptzController.setPtzOnItemClickListener(new MyPtzControllerView.OnItemClickListener() {
            @Override
            public void onCallFunction(int function, int action, int value) {
                callDeviceFunction(function, action, value);
            }

            @Override
            public void onModeChange(boolean isPtzMode) {
                LogUtil.i("onModeChange is ptz mode: " + isPtzMode);
                // Leaving PTZ mode switches to presets, so the preset list for the focused item is
                // requested.
                if (!isPtzMode) {
                    getP().getPresetList(forcePlayerItem);
                }
            }

            @Override
            public File onPresentAddRequired() {
                return getP().getPresetPhoto(forcePlayerItem);
            }

            @Override
            public void onPresentDelete(List<PTZPresetBean> list) {
                getP().deletePreset(forcePlayerItem, list);
            }

            @Override
            public void onPresetAdd(PTZPresetBean presetBean) {
                // The keyboard is closed before the preset is sent.
                hideSoftInput();
                getP().addPreset(forcePlayerItem, presetBean);
            }

            @Override
            public void onPresetSelect(PTZPresetBean presetBean) {
                getP().setPreset(forcePlayerItem, presetBean);
            }

            @Override
            public void onShowDialog() {
                // The pause filter is armed, as in showBatterTimeout, so a pause() arriving while
                // the preset dialog opens is filtered.
                filterPause.filter();
            }

            @Override
            public void onThumbnailUpdate(PTZPresetBean presetBean) {
                getP().updatePresetThumbnail(forcePlayerItem, presetBean);
            }
        });
        fishEyeController.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyeFixTypeChange(int fixType) {
                if (forcePlayerItem != null) {
                    getP().setFishEyeFixType(forcePlayerItem, fixType);
                }
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {
                if (forcePlayerItem != null) {
                    getP().setFishEyesPlayerType(forcePlayerItem, type);
                }
            }

            // While fish-eye details show, grid paging is disabled and the focused surface takes
            // touches.
            @Override
            public void onShowOrHideDetail(boolean isShow) {
                setGridScrollable(!isShow);
                setForcePlayerItemTouchAble(isShow);

            }
        });
        // Created with the current windowNum and the same shared item list.
        mPlayAdapter = new PlayAdapter(this, windowNum, mPlayerlist);
        binding.grid.setAdapter(mPlayAdapter);
        mPlayAdapter.setOnItemClickListener(new PlayAdapter.AdapterItemClickListener() {
            @Override
            public void onAdd(int position) {
                getP().getPlayAbleList(position);
            }

            // A double tap on an empty or filled cell toggles between one window and the
            // remembered count.
            @Override
            public void onDoubleTap(int position) {
                windowNumSwitch(true);
            }

            @Override
            public void onFocusedPositionChanged(int oldPosition, int position) {
                setForcePlayerItem(position);
            }

            // Play and refresh both restart preview of the item at that position.
            @Override
            public void onPlay(int position) {
                getP().previewSwitch(findPlayerItem(position), true);
            }

            @Override
            public void onRefresh(int position) {
                getP().previewSwitch(findPlayerItem(position), true);
            }

            // Same steps as removePlayItem for the tapped window.
            @Override
            public void onRemove(int position) {
                LogUtil.i("position = " + position);
                PlayerItem item = findPlayerItem(position);
                if (item != null) {
                    getP().removeDevice(item);
                    item.setDeviceOsdInfo(null);
                    playerItemMap.remove(position);
                    mPlayerlist.remove(item);
                    if (item == forcePlayerItem) {
                        forcePlayerItem = null;
                        updateForceWindowData();
                    }
                }
                mPlayAdapter.onPlayerItemDelete(position);
                PlayerCell holder = getVideoViewHolder(position);
                if (holder != null) {
                    holder.getPbLoading().setVisibility(View.GONE);
                    holder.getIvPlay().setVisibility(View.GONE);
                    holder.getIvAdd().setVisibility(View.VISIBLE);
                    holder.getIvRefresh().setVisibility(View.GONE);
                    holder.getTvStatus().setVisibility(View.GONE);
                    if (holder.getTvChannel() != null) {
                        holder.getTvChannel().setVisibility(View.GONE);
                    }
                    if (holder.getTvTime() != null) {
                        holder.getTvTime().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTouch(int position) {
                // Touching the grid closes the device picker.
                deviceListController.setVisibility(View.GONE);
            }
        });
        // Channel choices from the channel panel go straight to the presenter.
        channelController.setChannelCustomViewListener(channel -> getP().channelSwitch(channel));
    }

    /**
     * Re-applies grid size and window count from the grid's measured size. Optionally it jumps to
     * the page holding the focus: a focus past the adapter's last count goes to page 0, otherwise
     * page = forcePosition / windowNum, for example 6 / 4 = 1, and -1 / 4 = 0 by integer division.
     * Zoom and touch are enabled only in single-window mode.
     */
    public void setWindowNumView(boolean isAgainSetCurrentPage) {
        mPlayAdapter.setGridParams(binding.grid.getHeight(), binding.grid.getWidth());
        mPlayAdapter.notifyDataChanged(windowNum);
        binding.grid.notifyDataSetChanged();
        if (isAgainSetCurrentPage) {
            if (forcePosition >= mPlayAdapter.getLastCount()) {
                binding.grid.restoreCurrentPage(0);
            } else {
                int page = forcePosition / windowNum;
                binding.grid.restoreCurrentPage(page);
                // Only the in-range branch re-runs the visible-page check; the page-0 fallback
                // does not.
                checkWindowState();
            }
        }
        for (int i = 0; i < mPlayerlist.size(); i++) {
            PlayerItem item = mPlayerlist.get(i);
            if (item != null) {
                MyGLSurfaceView surfaceView = item.getSurfaceView();
                if (windowNum == 1) {
                    surfaceView.setZoomEnabled(true);
                    surfaceView.setTouchAble(true);
                } else {
                    surfaceView.setZoomEnabled(false);
                    surfaceView.setTouchAble(false);
                }
            }
        }
        // With fish-eye active, the focused surface's touch follows the fish-eye buttons instead
        // of the single-window rule above.
        if (needShowFishEye) {
            setForcePlayerItemTouchAble(fishEyeController.isShowButton());
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside. Confirm opens the verification-code
     * screen with modify type 3 for this device; cancel leaves the screen. Any dismissal arms the
     * resume filter. The pending window check is dropped and orientation tracking is stopped while
     * it is up.
     */
    @Override
    public void showAuthCodeForceModifyDialog(Device device) {
        LogUtil.e("showAuthCodeForceModifyDialog");
        MyDialog2 dialog = new MyDialog2(PreviewActivity.this);
        dialog.setMessage(getString(R.string.K2697_default_password_warning));
        dialog.setPositiveClickListener(this.getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_modify_type", 3);
            intent.putExtra("intent_device_connect_mode", deviceConnectMode);
            intent.putExtra("intent_from_preview", true);
            RouterService.INSTANCE.mDeviceSetting(service -> {
                service.startDeviceVerificationCodeModifyActivity(mContext, intent);
            });
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialog1 -> exitActivity());
        dialog.setOnDismissListener(dialog12 -> filterResume.filter());
        disposableWindow.clear();
        dialog.show();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * The battery icon is looked up from the cell on first use, brought to the front and cached on
     * the cell.
     */
    @Override
    public void showBatterInfo(PlayerItem playerItem, boolean isBatterLow) {
        LogUtil.i("showBatterInfo: " + playerItem.getTag() + " , is show: " + isBatterLow);
        int position = findPlayerItemPosition(playerItem);
        PlayerCell holder = getVideoViewHolder(position);
        if (holder == null) {
            return;
        }
        if (holder.getIvBatter() == null) {
            holder.setIvBatter(holder.getFlBackground().findViewById(R.id.iv_batter));
            holder.getIvBatter().bringToFront();
        }
        holder.getIvBatter().setVisibility(isBatterLow ? View.VISIBLE : View.GONE);
    }

    /**
     * One popup per item, stored so a new status or showBatterTimeoutCancel can cancel it. It
     * removes itself from the map on dismiss, and the pause filter is armed before it appears over
     * the grid.
     */
    @Override
    public void showBatterTimeout(PlayerItem playerItem) {
        DeviceBatterTimeoutPopupWindow popupWindow = new DeviceBatterTimeoutPopupWindow(mContext);
        popupWindow.setFunctionListener(new DeviceBatterTimeoutPopupWindow.FunctionListener() {
            @Override
            public void onContinue() {
                getP().batterContinue(playerItem);
            }

            @Override
            public void onDismiss(DeviceBatterTimeoutPopupWindow popupWindow) {
                if (batterTimeoutPopupWindowMap != null) {
                    batterTimeoutPopupWindowMap.remove(playerItem);
                }
            }

            @Override
            public void onTimeout() {
                getP().batterTimeout(playerItem);
            }
        });
        if (batterTimeoutPopupWindowMap == null) {
            batterTimeoutPopupWindowMap = new HashMap<>();
        }
        batterTimeoutPopupWindowMap.put(playerItem, popupWindow);
        filterPause.filter();
        popupWindow.start(binding.grid);
    }

    @Override
    public void showBatterTimeoutCancel() {
        if (batterTimeoutPopupWindowMap != null) {
            for (PlayerItem item : batterTimeoutPopupWindowMap.keySet()) {
                DeviceBatterTimeoutPopupWindow deviceBatterTimeoutPopupWindow = batterTimeoutPopupWindowMap.get(item);
                if (deviceBatterTimeoutPopupWindow != null) {
                    deviceBatterTimeoutPopupWindow.cancel();
                }
            }
        }
    }

    /**
     * The quick-unlock flag is stored on the landscape unlock button's tag. The channel panel is
     * refreshed, and the toolbar rebuilt, since unlock and channel availability may have changed.
     */
    @Override
    public void showChannelState(int unLockNum, Device device) {
        hUnlockController.setHDirectUnlockMode(device.isQuickUnlock());
        hUnlockController.setLockNum(unLockNum, device);
        unlockController.setLockNum(unLockNum, device);
        ivHUnlock.setTag(device.isQuickUnlock());
        channelController.setCllChannelInfo(device);
        channelController.cllUpdate();
        updateControlView();
    }

    @Override
    public void showConnectType(int connectType) {
        String msg = "Connect type: " + connectType;
        binding.tvConnectType.setVisibility(View.VISIBLE);
        binding.tvConnectType.setText(msg);
    }

    @Override
    public void showControlLightSuccess(boolean isOpen) {
        int msgId;
        if (isOpen) {
            msgId = R.string.key_shortcut_light_on;
        } else {
            msgId = R.string.key_shortcut_light_off;
        }
        showSnackBar(msgId);
    }

    /**
     * State 1 shows a loading indicator and any other state hides it. 2 to 5 each show a message;
     * other states show none.
     */
    @Override
    public void showDirectUnlockState(int state, boolean isHoldOpenUnlock) {
        if (state == 1) {
            showLoading();
        } else {
            hideLoading();
        }
        switch (state) {
            case 2:
                showSnackBar(R.string.key_unlock_success);
                break;
            case 3:
                showSnackBar(R.string.key_unlock_fail);
                break;
            case 4:
                showSnackBar(R.string.key_unlock_timeout);
                break;
            case 5:
                showSnackBar(R.string.key_device_busy_hint);
                break;
        }
    }

    @Override
    public void showEnterPassword(int unlockNum, boolean isHoldOpenUnlock, int holdOpenState) {
        MyUnlockDialog dialog = new MyUnlockDialog(mContext);
        dialog.setOnUnlockListener(password -> getP().checkUnlockPassword(password, unlockNum, isHoldOpenUnlock, holdOpenState));
        // The pause filter is cleared before the password dialog opens.
        filterPause.resetLastClickTime();
        dialog.show();
    }

    /**
     * The flag is set before showOrHideFishEye so the panel appears, but only in single-window
     * mode.
     */
    @Override
    public void showFishEye(EapilSingleFishPlayerType type, int status) {
        needShowFishEye = true;
        fishEyeController.setStatus(type, status);
        showOrHideFishEye();
    }

    /**
     * States 0, 1 and 2 match the popup's high, low and picture icons; other values leave the
     * icons unchanged.
     */
    @Override
    public void showFpsState(int state) {
        switch (state) {
            case 0:
                binding.ivFps.setImageResource(R.drawable.selector_btn_fps_high);
                ivHFps.setImageResource(R.drawable.selector_btn_fps_high);
                break;
            case 1:
                binding.ivFps.setImageResource(R.drawable.selector_btn_fps_low);
                ivHFps.setImageResource(R.drawable.selector_btn_fps_low);
                break;
            case 2:
                binding.ivFps.setImageResource(R.drawable.selector_btn_fps_picture);
                ivHFps.setImageResource(R.drawable.selector_btn_fps_picture);
                break;
        }
    }

    @Override
    protected void showFullScreenLoading() {
        filterPause.resetLastClickTime();
        super.showFullScreenLoading();
    }

    /**
     * Built once with the playerItem and license of the first call; later calls only re-show it.
     * Confirm stores the do-not-remind choice if checked, and always marks the item so its license
     * check is skipped afterwards. The dialog can only be closed through confirm. In landscape its
     * width is set to screenWidth.
     */
    @Override
    public void showLicensePeriodHintDialog(PlayerItem playerItem, License license) {
        LogUtil.e("showNewDeviceVersion");
        if (playerItem.getDevice() == null) {
            return;
        }
        if (myShowLicensePeriodHintDialog == null) {
            PreviewDialogLicensePeriodHintBinding dialogBinding = PreviewDialogLicensePeriodHintBinding.inflate(getLayoutInflater());
            ScrollView root = dialogBinding.getRoot();
            myShowLicensePeriodHintDialog = new AlertDialog.Builder(this)
                    .setView(root).create();
            dialogBinding.keyConfirm.setOnClickListener(view -> {
                if (dialogBinding.cbRemind.isChecked()) {
                    license.setNotShowLicensePeriodHint(true);
                    AppDatabase.licenseSave(license);
                }
                playerItem.isFilterLicenseExpiredCheck = true;
                myShowLicensePeriodHintDialog.dismiss();
            });
            dialogBinding.message.setText(String.format(getString(R.string.key_cloud_doorbell_license_expired_hint), license.getLicenseRemainDays()));
            myShowLicensePeriodHintDialog.setCanceledOnTouchOutside(false);
            myShowLicensePeriodHintDialog.setCancelable(false);
        }
        if (myShowLicensePeriodHintDialog.isShowing()) {
            LogUtil.i("showNewDeviceVersion is showing");
            return;
        }
        filterPause.resetLastClickTime();
        myShowLicensePeriodHintDialog.show();
        Window window = myShowLicensePeriodHintDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = orientationEventListener.isPortrait() ? ViewGroup.LayoutParams.MATCH_PARENT : screenWidth;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * In landscape the full-screen loading view is used.
     */
    @Override
    public void showLoading() {
        filterPause.resetLastClickTime();
        if (!orientationEventListener.isPortrait()) {
            showFullScreenLoading();
        } else {
            super.showLoading();
        }
    }

    @Override
    public void showNetworkTip() {
        LogUtil.i("NetUtil.getNetworkType(this):" + QvNetUtil.getNetworkType(this));
        NetUtil.isShowMobileNetworkTip(mContext);
    }

    /**
     * Built once with the release notes and item of the first call. Cancel on a forced upgrade
     * leaves the screen; otherwise it only marks the item so the version check is skipped. Confirm
     * opens the upgrade screen. An empty content shows the generic too-low text. The pending
     * window check is dropped while it is showing.
     */
    @Override
    public void showNewDeviceVersion(PlayerItem playerItem, QvDeviceVersionReleaseNotesInfo releaseNotesInfo) {
        LogUtil.e("showNewDeviceVersion");
        if (releaseNotesInfo == null) {
            return;
        }
        if (myShowNewDeviceVersionDialog == null) {
            myShowNewDeviceVersionDialog = new MyDialog2(this);
            myShowNewDeviceVersionDialog.setNegativeClickListener(R.string.key_cancel, () -> {
                myShowNewDeviceVersionDialog.dismiss();
                if (releaseNotesInfo.getUpgradeForced() == 1) {
                    filterResume.filter();
                    exitActivity();
                } else {
                    playerItem.isFilterDeviceVersionCheck = true;
                }
            });
            myShowNewDeviceVersionDialog.setPositiveClickListener(R.string.key_confirm, () -> {
                filterResume.filter();
                myShowNewDeviceVersionDialog.dismiss();
                Intent intent = getStartIntent();
                if (intent != null) {
                    RouterService.INSTANCE.mDeviceSetting(service -> {
                        service.startDeviceUpgradeActivity(mContext, intent);
                    });
                }
            });
            myShowNewDeviceVersionDialog.setTitle(R.string.key_new_device_version_title);
            myShowNewDeviceVersionDialog.setMessage(TextUtils.isEmpty(releaseNotesInfo.getContent()) ? getString(R.string.K2704_device_version_too_low) : releaseNotesInfo.getContent());
            myShowNewDeviceVersionDialog.setCanceledOnTouchOutside(false);
            myShowNewDeviceVersionDialog.setCancelable(false);
        }
        if (myShowNewDeviceVersionDialog.isShowing()) {
            LogUtil.i("showNewDeviceVersion is showing");
            return;
        }
        disposableWindow.clear();
        myShowNewDeviceVersionDialog.show();
    }

    /**
     * Only stores the flag; updateControlView applies it the next time it runs.
     */
    @Override
    public void showOrHideKeyboard(boolean isShowKeyboard) {
        this.isShowKeyboard = isShowKeyboard;
    }

    @Override
    public void showOrHidePreset(boolean isShowPreset) {
        ptzController.setPresetIsShow(isShowPreset);
    }

    /**
     * Opens or closes both the landscape talk overlay and the portrait talk panel together.
     * showFunctionView(SHOW_TYPE_TALK) toggles, so it closes an already open talk panel.
     */
    @Override
    public void showOrHideTalkFunction(boolean isShow) {
        showOrHideHTalking(isShow);
        if (isShow) {
            showFunctionView(SHOW_TYPE_TALK);
        } else {
            hideFunctionView();
        }
    }

    /**
     * Hiding closes both panels; either way the toolbar is rebuilt to add or drop unlock.
     */
    @Override
    public void showOrHideUnlock(boolean isShow) {
        if (!isShow) {
            hideFunctionView();
            hideHFunctionView();
        }
        updateControlView();
    }

    @Override
    public void showOrHideVsuFunction(boolean isShow) {
        ptzController.setShowVsuFunction(isShow);
        hPtzController.setShowVsuFunction(isShow);
    }

    /**
     * Applies OSD channel and time labels to an item's cell. Any earlier retry is cancelled.
     * Unlike the status methods, retries have no limit: each one re-posts after 100 ms while the
     * view is attached and no cell exists. Identical OSD info is skipped after the channel label
     * is re-initialised.
     */
    @Override
    public void showOsdInfo(PlayerItem playerItem, QvDeviceOsdInfo osdInfo) {
        if (playerItem.osdStateAction != null) {
            binding.grid.removeCallbacks(playerItem.osdStateAction);
            playerItem.osdStateAction = null;
        }
        LogUtil.i("showOsdInfo," + playerItem.getTag() + " QvDeviceOsdInfo:" + osdInfo.toString());
        int playerItemPosition = findPlayerItemPosition(playerItem);
        PlayerCell viewHolder = getVideoViewHolder(playerItemPosition);
        if (viewHolder == null) {
            if (isViewAttached()) {
                LogUtil.i("view holder is null, QvDeviceOsdInfo:" + osdInfo);
                Runnable showOsdRun = () -> showOsdInfo(playerItem, osdInfo);
                playerItem.osdStateAction = showOsdRun;
                binding.grid.postDelayed(showOsdRun, 100);
            }
            return;
        }
        // The OSD labels are looked up from the cell's background on first use and cached.
        if (viewHolder.getTvTime() == null) {
            viewHolder.setTvTime(viewHolder.getFlBackground().findViewById(R.id.tv_time));
        }
        if (viewHolder.getTvChannel() == null) {
            viewHolder.setTvChannel(viewHolder.getFlBackground().findViewById(R.id.tv_channel));
        }

        viewHolder.getTvChannel().init();

        if (viewHolder.getDeviceOsdInfo() != null && viewHolder.getDeviceOsdInfo().equals(osdInfo)) {
            LogUtil.i("equal");
            return;
        }
        LogUtil.i("osd info: " + osdInfo.toString());
        viewHolder.setDeviceOsdInfo(osdInfo);
        // The format comes from the device, and the formatter uses UTC so the millis passed to
        // showOsdTime are printed without a local zone shift.
        viewHolder.setSimpleDateFormat(new SimpleDateFormat(osdInfo.getTimeFormat(), Locale.ENGLISH));
        viewHolder.getSimpleDateFormat().setTimeZone(TimeZone.getTimeZone("UTC"));
        // The scale base is the inverse of the grid row count; a row count of 2 gives 0.5.
        osdInfo.setBase(1.0 / (mPlayAdapter.getRowCount()));
        osdInfo.applyChannel(viewHolder.getTvChannel());
        osdInfo.applyTime(viewHolder.getTvTime());
        viewHolder.getTvChannel().bringToFront();
        viewHolder.getTvTime().bringToFront();
        // A time received before the OSD info was stored on the cell, so it is shown right away.
        if (viewHolder.getDate() != null) {
            viewHolder.getTvTime().init();
            viewHolder.getTvTime().setText(viewHolder.getSimpleDateFormat().format(viewHolder.getDate()));
        }
    }

    /**
     * Before OSD info exists the time is only stored on the cell for showOsdInfo. After that, each
     * call updates and reprints the time label.
     */
    @Override
    public void showOsdTime(PlayerItem playerItem, long currentTimeMillis) {
        int playerItemPosition = findPlayerItemPosition(playerItem);
        PlayerCell viewHolder = getVideoViewHolder(playerItemPosition);
        if (viewHolder != null) {
            if (viewHolder.getDeviceOsdInfo() == null) {
                if (viewHolder.getDate() == null) {
                    viewHolder.setDate(new Date());
                }
                viewHolder.getDate().setTime(currentTimeMillis);
            } else if (viewHolder.getDeviceOsdInfo() != null && viewHolder.getTvTime() != null) {
                if (viewHolder.getDate() == null) {
                    viewHolder.setDate(new Date());
                }
                viewHolder.getTvTime().init();
                viewHolder.getDate().setTime(currentTimeMillis);
                viewHolder.getTvTime().setText(viewHolder.getSimpleDateFormat().format(viewHolder.getDate()));
            }
        }
    }

    @Override
    public void showPTZControlLoading(boolean isShow) {
        ptzController.setLoading(isShow);
    }

    /**
     * Opens a picker for filling window position. An empty list does nothing. The adapter is
     * created once and later only reloaded. The click listeners are replaced each time so they
     * capture the current position. Portrait shows a 240 dp strip at the bottom, landscape a 300
     * dp column at the end.
     */
    @Override
    public void showPlayAbleDevice(List<Channel> playAbleDeviceList, final int position) {
        LogUtil.i("showPlayAbleDevice: " + playAbleDeviceList.size());
        if (playAbleDeviceList.size() <= 0) {
            return;
        }
        if (mDeviceAdapter == null) {
            mDeviceAdapter = new PreviewDeviceAdapter(this, playAbleDeviceList);
            deviceListController.setAdapter(mDeviceAdapter);
        } else {
            mDeviceAdapter.setData(playAbleDeviceList);
        }

        deviceListController.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // A single-channel device group adds its only channel at once and consumes the click.
            // Multi-channel groups return false so the list can expand them.
            if (mDeviceAdapter.getDeviceList().get(groupPosition) instanceof Device) {
                Channel channel = ((Device) mDeviceAdapter.getDeviceList().get(groupPosition)).getChannelList().get(0);
                if (!channel.getDevice().isHaveMultiChannel()) {
                    deviceListController.setVisibility(View.GONE);
                    setDevice(position, channel);
                    setDeviceComplete(position);
                    return true;
                }
            }
            return false;
        });

        deviceListController.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Channel channel;
            // Group entries are either a Device or a pair of a Device and its channel list; the
            // child index picks the channel from whichever form it is.
            if (mDeviceAdapter.getDeviceList().get(groupPosition) instanceof Device) {
                channel = ((Device) mDeviceAdapter.getDeviceList().get(groupPosition)).getChannelList().get(childPosition);
            } else {
                channel = ((Pair<Device, List<Channel>>) mDeviceAdapter.getDeviceList().get(groupPosition)).getSecond().get(childPosition);
            }
            deviceListController.setVisibility(View.GONE);
            setDevice(position, channel);
            setDeviceComplete(position);
            LogUtil.i("Children" + childPosition);
            return false;
        });
        ConstraintLayout.LayoutParams layoutParams;
        if (orientationEventListener.isPortrait()) {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 240f));
            layoutParams.bottomToBottom = R.id.cl_root;
        } else {
            layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dip2px(mContext, 300f), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.endToEnd = R.id.cl_root;
        }
        deviceListController.setLayoutParams(layoutParams);
        deviceListController.setVisibility(View.VISIBLE);
        deviceListController.bringToFront();
    }

    @Override
    public void showPresetDataChange() {
        ptzController.dataChange();
    }

    /**
     * Preset results for an item that lost focus meanwhile are ignored.
     */
    @Override
    public void showPresetDelete(PlayerItem playerItem, List<PTZPresetBean> presetList) {
        if (playerItem != forcePlayerItem) {
            return;
        }
        ptzController.setPresetDeleteBeanList(presetList);
    }

    @Override
    public void showPresetList(PlayerItem playerItem, List<PTZPresetBean> presetList) {
        if (playerItem != forcePlayerItem) {
            return;
        }
        ptzController.setPresetBeanList(presetList);
    }

    @Override
    public void showPreviewSpeed(PlayerItem playerItem, int bitrate) {

    }

    /**
     * false sets the play drawable, cancels any biometric prompt and closes an open sound message
     * panel; true sets the stop drawable.
     */
    @Override
    public void showPreviewState(boolean isPause) {
        binding.ivPlay.setImageResource(isPause ? R.drawable.preview_selector_btn_stop : R.drawable.preview_selector_btn_play);
        ivHPlay.setImageResource(isPause ? R.drawable.preview_selector_btn_stop : R.drawable.preview_selector_btn_play);
        if (!isPause) {
            if (biometricUtil != null) {
                biometricUtil.cancelAuthentication();
            }

            if (showFunctionType == SHOW_TYPE_SOUND_MESSAGE) {
                hideFunctionView();
            }
        }
    }

    @Override
    public void showPreviewStrategy(int previewStrategy) {
        int previewStrategyDrawable;
        if (previewStrategy == 0) {
            previewStrategyDrawable = R.drawable.preview_selector_btn_preview_strategy_actual;
        } else {
            previewStrategyDrawable = R.drawable.preview_selector_btn_preview_strategy_fluent;
        }
        binding.ivPreviewStrategy.setImageResource(previewStrategyDrawable);
        ivHPreviewStrategy.setImageResource(previewStrategyDrawable);
    }

    /**
     * The toolbar record icons change only for the focused item. A null item stops there. The
     * cell's chronometer restarts only when its record view goes from invisible to visible, so
     * repeated true reports keep counting.
     */
    @Override
    public void showRecordState(PlayerItem playerItem, boolean isRecord) {
        if (playerItem == forcePlayerItem) {
            binding.ivRecord.setImageResource(isRecord ? R.drawable.preview_btn_record_focus : R.drawable.preview_selector_btn_record);
            ivHRecord.setImageResource(isRecord ? R.drawable.preview_btn_record_focus : R.drawable.preview_selector_btn_record);
        }
        if (playerItem == null) {
            return;
        }
        int playerItemPosition = findPlayerItemPosition(playerItem);
        PlayerCell viewHolder = getVideoViewHolder(playerItemPosition);
        if (viewHolder != null) {
            View llRecord = viewHolder.getLlRecord();
            Chronometer chRecord = viewHolder.getChRecord();
            if (isRecord) {
                if (llRecord.getVisibility() == View.INVISIBLE) {
                    chRecord.setBase(SystemClock.elapsedRealtime());
                    chRecord.start();
                }
            } else {
                chRecord.stop();
            }
            llRecord.setVisibility(isRecord ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showRecordView(String result) {
        showSnackBar(result);
    }

    /**
     * Resets play, voice, record and fish-eye state for an empty focus, then rebuilds the
     * toolbars.
     */
    @Override
    public void showSelectNoDevice() {
        showPreviewState(false);
        showTrackState(false);
        showRecordState(null, false);
        showVersionState(false);
        hideFishEye();
        updateControlView();
    }

    @Override
    public void showSnapShotView() {
        showSnackBar(R.string.key_picture_save_hint);
    }

    /**
     * The list is set before the panel opens so the panel shows current data.
     */
    @Override
    public void showSoundMessageList(List<QvDeviceVoiceInfo.File> fileList) {
        messageController.setData(fileList);
        showFunctionView(SHOW_TYPE_SOUND_MESSAGE);
    }

    @Override
    public void showSoundMessagePlaySuccess() {
        showSnackBar(R.string.key_ret_success);
    }

    /**
     * Stream 1, 2 and 3 pick the hd, sd and ld icons; other values leave them unchanged.
     */
    @Override
    public void showStreamView(int stream) {
        switch (stream) {
            case 1:
                binding.ivStream.setImageResource(R.drawable.preview_selector_btn_hd);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_hd);
                break;
            case 2:
                binding.ivStream.setImageResource(R.drawable.preview_selector_btn_sd);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_sd);
                break;
            case 3:
                binding.ivStream.setImageResource(R.drawable.preview_selector_btn_ld);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_ld);
                break;
        }
    }

    /**
     * In landscape the tools stay up with no timeout while talking and resume the 5 s timeout
     * afterwards. Push mode updates the talk icons here, while tap mode does so in showTalkState.
     */
    @Override
    public void showTalkButtonState(boolean isTalking) {
        if (!orientationEventListener.isPortrait()) {
            showOrHideTools(true, !isTalking);
        }
        if (talkMode != 1) {
            talkController.setTvTalkHintVisibility(isTalking ? View.INVISIBLE : View.VISIBLE);
            talkController.setIvTalkingImageResource(isTalking ? R.drawable.preview_talk_focus : R.drawable.preview_talk_normal);
            hTalkController.setIvTalkingImageResource(isTalking ? R.drawable.btn_push_to_talk_big_pre : R.drawable.btn_push_to_talk_big);
        }
    }

    /**
     * Shows or hides the inner and outer options on both talk panels. Hiding also resets the
     * option to outer. Portrait toggles the talk panel; landscape toggles the overlay against its
     * stored tag, treating a missing tag as closed.
     */
    @Override
    public void showTalkInfo(boolean isShow, boolean isTalkInner) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        talkController.setIvTalkInnerVisibility(visibility);
        talkController.setIvTalkOuterVisibility(visibility);
        hTalkController.setIvTalkInnerVisibility(visibility);
        hTalkController.setIvTalkOuterVisibility(visibility);
        if (isShow) {
            this.isTalkInner = isTalkInner;
            showTalkInnerStatus();
        } else {
            this.isTalkInner = false;
        }
        if (orientationEventListener.isPortrait()) {
            showFunctionView(SHOW_TYPE_TALK);
        } else {
            boolean talking = hTalkController.getTag() != null && (boolean) hTalkController.getTag();
            showOrHideHTalking(!talking);
        }
    }

    @Override
    public void showTalkState(boolean isTalking) {
        if (talkMode == 1) {
            talkController.setIvTalkingImageResource(isTalking ? R.drawable.preview_talk_focus : R.drawable.preview_talk_normal);
            talkController.setTvTalkHintVisibility(isTalking ? View.INVISIBLE : View.VISIBLE);
            hTalkController.setIvTalkingImageResource(isTalking ? R.drawable.btn_push_to_talk_big_pre : R.drawable.btn_push_to_talk_big);
        }
        binding.llTalkTime.setVisibility(isTalking ? View.VISIBLE : View.GONE);
        // The talk timer base is reset on every call, so each start counts from zero.
        binding.chTalk.setBase(SystemClock.elapsedRealtime());
        if (isTalking) {
            binding.chTalk.start();
            binding.llTalkTime.bringToFront();
        } else {
            binding.chTalk.stop();
        }
    }

    @Override
    public void showTrackState(boolean isOpen) {
        binding.ivVoice.setImageResource(isOpen ? R.drawable.preview_selector_btn_voice : R.drawable.preview_selector_btn_mute);
        ivHVoice.setImageResource(isOpen ? R.drawable.preview_selector_btn_voice : R.drawable.preview_selector_btn_mute);
    }

    @Override
    public void showUnlockState(int unlockStatus, boolean isHoldOpenUnlock) {
        unlockController.setUnlockState(unlockStatus);
        hUnlockController.setUnlockState(unlockStatus);
    }

    @Override
    public void showVersionState(boolean newVersion) {
    }

    @Override
    public void showWindowMode(int windowMode) {
        switch (windowMode) {
            case 1:
                binding.ivWindowMode.setImageResource(R.drawable.selector_window_ratio);
                ivHWindowMode.setImageResource(R.drawable.selector_window_ratio);
                break;
            default:
                binding.ivWindowMode.setImageResource(R.drawable.selector_window_full);
                ivHWindowMode.setImageResource(R.drawable.selector_window_full);
                break;
        }
    }

    @Override
    public void toMainActivity() {
        backToMain();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    /**
     * Runs on the next frame and never in local mode. A double tap toggles between 1 and
     * windowNumOld; the button cycles 1, 4, 9, 16 and back to 1. windowNumOld keeps the last count
     * above 1. For example, 4 double-tapped becomes 1 and a second double tap returns to 4.
     */
    public void windowNumSwitch(boolean isDoubleTap) {
        if (!isViewAttached() || isLocalMode()) {
            return;
        }
        binding.grid.post(() -> {
            if (isDoubleTap) {
                if (windowNum == 1) {
                    windowNum = windowNumOld;
                } else {
                    windowNum = 1;
                }
            } else {
                switch (windowNum) {
                    case 1:
                        windowNum = 4;
                        break;
                    case 4:
                        windowNum = 9;
                        break;
                    case 9:
                        windowNum = 16;
                        break;
                    default:
                        windowNum = 1;
                        break;
                }
            }
            windowNumOld = windowNum == 1 ? windowNumOld : windowNum;
            // Streams are checked before the grid is rebuilt for the new count, then icons and
            // fish-eye visibility follow.
            checkPreviewStream();
            setWindowNumView(true);
            showWindowNum();
            showOrHideFishEye();
        });
    }

    /**
     * Marks a permission request as pending from construction until any result arrives, which
     * pauses the pause() and talk handlers meanwhile. The success path only clears the flag and
     * does not call the superclass handler.
     */
    class MySimpleRequestPermission extends QvPermissionUtils.SimpleRequestPermission {

        MySimpleRequestPermission(Context context) {
            super(context);
            isPermissionChecking = true;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            super.onRequestPermissionFailure(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            super.onRequestPermissionFailureWithNeverAskAgain(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionSuccess() {
            isPermissionChecking = false;
        }
    }
}
