/*
 * Hosts the main screen as three routed tab fragments (device list, messages, me) swapped in one
 * container, with a bottom bar that highlights the selected tab. initView reuses any fragments the
 * FragmentManager restored by tag, and creates the rest through the router. processLogic then
 * shows the first tab and either runs the version and permission checks or sends the user to the
 * login or loading screen. Every tab change goes through switchFragment, which keeps
 * currentFragment and currentFragmentNum in step; that number and a recovery flag are written to
 * the saved state. The privacy policy screen is started for a result, and its result code decides
 * between presenter initialisation and exiting the app.
 */
package com.taltalia.qvfun.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.main.contract.MainTabContract;
import com.taltalia.qvfun.main.contract.MainTabInterface;
import com.taltalia.qvfun.main.databinding.MainActivityMainTabBinding;
import com.taltalia.qvfun.main.model.MainTabModel;
import com.taltalia.qvfun.main.presenter.MainTabPresenter;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.BaseFragment;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainActivity")
public class MainTabActivity extends BaseActivity<MainActivityMainTabBinding, MainTabContract.Presenter> implements MainTabContract.View, MainTabInterface {
    /**
     * Tab fragments come from the router and are typed as MainBaseFragment so setMainTabInterface
     * and updateUserInfo can be called on them; each is created at most once per activity
     * instance.
     */
    private MainBaseFragment deviceFragment;
    private MainBaseFragment messageFragment;
    private MainBaseFragment meFragment;
    /**
     * Fragment currently shown; it is null before the first switch unless initView picked one from
     * a restored currentFragmentNum.
     */
    private BaseFragment currentFragment;
    /**
     * Passed to startActivityForResult in showAppPolicy and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_POLICY = 0;
    /**
     * Tab ids 1 to 3 are also written to the saved state; the default value 0 of
     * currentFragmentNum matches none of them.
     */
    private final static int DEVICE_FRAGMENT = 1;
    private final static int MESSAGE_FRAGMENT = 2;
    private final static int ME_FRAGMENT = 3;
    private static final String SAVE_CURRENT_FRAGMENT = "current_fragment";
    private static final String SAVE_CURRENT_LOGIN_STATUS = "current_login_status";
    //当前显示的Fragment序号
    private int currentFragmentNum;
    /**
     * True only when the activity is rebuilt from a saved Bundle, because onSaveInstanceState
     * always stores true under SAVE_CURRENT_LOGIN_STATUS.
     */
    private boolean isRecovery = false;

    /**
     * Returning true opts the activity into EventBus delivery, which onMessageReceive depends on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * @param msgLoginState 登录
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginState msgLoginState) {
        LogUtil.i("messageLoginState: " + msgLoginState.isLogin());
        // Only successful logins refresh the fragments; a MessageLoginState with isLogin false is
        // only logged.
        if (msgLoginState.isLogin()) {
            showLoginStatusChange();
        }
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // If the back helper does not consume the press, the task is sent to the background
        // instead of the activity finishing, so the main screen and its fragments survive; true
        // reports the press as handled.
        if(!QvHandleBackUtil.handleBackPress(this)){
            moveTaskToBack(false);
        }
        return true;
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same back behaviour on the legacy onBackPressed path.
        if(!QvHandleBackUtil.handleBackPress(this)){
            moveTaskToBack(false);
        }
    }

    @Override
    public MainTabPresenter createPresenter() {
        return new MainTabPresenter(new MainTabModel(), this);
    }

    @Override
    protected MainActivityMainTabBinding getViewBinding() {
        return MainActivityMainTabBinding.inflate(getLayoutInflater());
    }

    /**
     * Opens the system app-details settings page for this package; NEW_TASK starts it in its own
     * task.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    protected boolean useEdgeToEdge() {
        return false;
    }

    /**
     * 用户已经登陆成功
     * 需要处理Fragment切换
     */
    public void loginRequest() {
        switchFragment(deviceFragment, DEVICE_FRAGMENT);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On API 35 and above, the bottom bar is padded by the system bar insets on the left,
        // right and bottom (top stays 0). Returning CONSUMED stops those insets from reaching its
        // children again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.tabMenu, (v, windowInsets) -> {
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        //case: 处于后台被销毁时 getItem可能为空的情况处理
        if (null != savedInstanceState) {
            // After the process is killed, the FragmentManager re-creates fragments that were
            // added, but these fields start null. Looking the fragments up by tag reuses them, so
            // switchFragment shows the existing instance instead of adding a second, overlapping
            // copy.
            if (null == deviceFragment) {
                deviceFragment = (MainBaseFragment) getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList);
            }
            if (null == messageFragment) {
                messageFragment = (MainBaseFragment) getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagAlarmList);
            }
            if (null == meFragment) {
                meFragment = (MainBaseFragment) getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagMe);
            }
            // Restoring the tab number lets the switch below pick currentFragment, so the next
            // switchFragment hides the fragment that is actually visible.
            this.currentFragmentNum = savedInstanceState.getInt(SAVE_CURRENT_FRAGMENT);
            isRecovery = savedInstanceState.getBoolean(SAVE_CURRENT_LOGIN_STATUS, false);
            LogUtil.i("recovery activity:"+isRecovery);
        }
        //判断是否已经实例化 ,防止重叠
        if (null == deviceFragment) {
            deviceFragment = getDeviceFragment();
        }
        if (null == messageFragment) {
            messageFragment = getMessageFragment();
        }
        if (null == meFragment) {
            meFragment = getMeFragment();
        }
        // Every fragment, restored or new, is given this activity as its MainTabInterface, because
        // restored instances lose that reference.
        deviceFragment.setMainTabInterface(this);
        messageFragment.setMainTabInterface(this);
        meFragment.setMainTabInterface(this);
        // 根据当前显示的Fragment序号和储存状态，选择一个Fragment来显示
        switch (currentFragmentNum) {
            case DEVICE_FRAGMENT:
                currentFragment = deviceFragment;
                break;
            case MESSAGE_FRAGMENT:
                currentFragment = messageFragment;
                break;
            case ME_FRAGMENT:
                currentFragment = meFragment;
                break;
        }
    }

    private MainBaseFragment getMessageFragment() {
        return (MainBaseFragment) RouterCenter.INSTANCE.navigationFragment("/alarm/MainMessageListFragment");
    }

    private MainBaseFragment getDeviceFragment() {
        MainBaseFragment fragment = (MainBaseFragment) RouterCenter.INSTANCE.navigationFragment("/deviceList/MainDeviceListFragment");
        // switchFragment adds it under its class name; a restore looks it up by this tag.
        AppVariates.fragmentTagDeviceList = fragment.getClass().getName();
        return fragment;
    }

    private MainBaseFragment getMeFragment() {
        return (MainBaseFragment) RouterCenter.INSTANCE.navigationFragment("/me/MainMeFragment");
    }

    private User getLoginUser() {
        return getP().getUser();
    }

    /**
     * Resets all three buttons to their normal icon and text colour; switchMenu calls this first
     * and then highlights one button.
     */
    private void setDefaultView() {
        Drawable device = getResources().getDrawable(R.drawable.main_btn_device);
        Drawable callLog = getResources().getDrawable(R.drawable.main_btn_calllog);
        Drawable me = getResources().getDrawable(R.drawable.main_btn_me);

        /// 一定要设置以下的bounds，否则显示不出图标
        device.setBounds(0, 0, device.getMinimumWidth(), device.getMinimumHeight());
        callLog.setBounds(0, 0, callLog.getMinimumWidth(), callLog.getMinimumHeight());
        me.setBounds(0, 0, me.getMinimumWidth(), me.getMinimumHeight());

        /// 设置图标
        binding.mainIvDevice.setCompoundDrawables(null, device, null, null); // 第一个参数为四个方向的需要设置的图标，设置位置
        binding.mainIvDevice.setTextColor(this.getResources().getColor(R.color.color_bottom_tab_text_normal));
        binding.mainIvCallLog.setCompoundDrawables(null, callLog, null, null); // 第一个参数为四个方向的需要设置的图标，设置位置
        binding.mainIvCallLog.setTextColor(this.getResources().getColor(R.color.color_bottom_tab_text_normal));
        binding.mainIvMe.setCompoundDrawables(null, me, null, null); // 第一个参数为四个方向的需要设置的图标，设置位置
        binding.mainIvMe.setTextColor(this.getResources().getColor(R.color.color_bottom_tab_text_normal));
    }

    //切换Fragment
    private void switchFragment(BaseFragment targetFragment, int fragmentNum) {
        // The menu and tab number are updated before the early return, so the highlight is
        // refreshed even when the tab is already showing.
        switchMenu(fragmentNum);
        currentFragmentNum = fragmentNum;
        // Tapping the visible tab again (e.g. device tab while the device list shows) returns here
        // without a transaction.
        if (currentFragment == targetFragment && targetFragment.isVisible()) {
            return;
        }
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        //隐藏当前fragment
        if (null != currentFragment) {
            fTransaction.hide(currentFragment);
        }
        // The first switch to a fragment adds it with its class name as tag, which the restore
        // lookups in initView rely on. Later switches only show it; hidden fragments stay added
        // and keep their state.
        if (!targetFragment.isAdded()) {
            fTransaction.add(R.id.main_content, targetFragment, targetFragment.getClass().getName());
        } else {
            fTransaction.show(targetFragment);
        }
        // commit() runs asynchronously, but currentFragment is updated at once so the next switch
        // hides the right fragment. FragmentTransaction.commit throws IllegalStateException if
        // called after the state has been saved.
        fTransaction.commit();
        currentFragment = targetFragment;
    }

    // 切换按钮状态
    // 按钮点击后设置成绿色的字体和图标
    private void switchMenu(int fragment) {
        setDefaultView();
        // An unknown number leaves every button in its normal style.
        switch (fragment) {
            case DEVICE_FRAGMENT:
                Drawable drawableDeviceList = getResources().getDrawable(R.drawable.main_btn_device_select);
                drawableDeviceList.setBounds(0, 0, drawableDeviceList.getMinimumWidth(), drawableDeviceList.getMinimumHeight());
                binding.mainIvDevice.setCompoundDrawables(null, drawableDeviceList, null, null); // 第一个参数为四个方向的需要设置的图标，设置位置
                binding.mainIvDevice.setTextColor(this.getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case MESSAGE_FRAGMENT:
                Drawable drawableAlarmList = getResources().getDrawable(R.drawable.main_btn_calllog_select);
                drawableAlarmList.setBounds(0, 0, drawableAlarmList.getMinimumWidth(), drawableAlarmList.getMinimumHeight());
                binding.mainIvCallLog.setCompoundDrawables(null, drawableAlarmList, null, null); // 第一个参数为四个方向的需要设置的图标，设置位置
                binding.mainIvCallLog.setTextColor(this.getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case ME_FRAGMENT:
                Drawable drawableMe = getResources().getDrawable(R.drawable.main_btn_me_select);
                drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(), drawableMe.getMinimumHeight());
                binding.mainIvMe.setCompoundDrawables(null, drawableMe, null, null); // 第一个参数为四个方向的需要设置的图标，设置位置
                binding.mainIvMe.setTextColor(this.getResources().getColor(R.color.color_bottom_tab_text));
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The login-status flag only refreshes the fragments and works independently of the tab
        // switch below.
        if (intent.getBooleanExtra("intent_login_status_change", false)) {
            showLoginStatusChange();
        }
        // If both extras are set, the message tab wins over intent_login.
        if (intent.getBooleanExtra("intent_switch_message_fragment", false)) {
            switchFragment(messageFragment, MESSAGE_FRAGMENT);
        } else if (intent.getBooleanExtra("intent_login", false)) {
            switchFragment(deviceFragment, DEVICE_FRAGMENT);
        }
    }

    public void goToGooglePlay() {
        // First targets the Play Store app by package; if no activity resolves, it falls back to
        // the store web page with no package set.
        Intent intentTemp = new Intent(Intent.ACTION_VIEW);
        intentTemp.setPackage("com.android.vending");
        intentTemp.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intentTemp.resolveActivity(this.getPackageManager()) == null) {
            // if don't have google play set ,call default there
            intentTemp = new Intent(Intent.ACTION_VIEW);
            intentTemp.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        }
        // to google play or default
        startActivity(intentTemp);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SAVE_CURRENT_LOGIN_STATUS is always true here, so its presence marks any restored
        // instance as a recovery.
        outState.putInt(SAVE_CURRENT_FRAGMENT, currentFragmentNum);
        outState.putBoolean(SAVE_CURRENT_LOGIN_STATUS, true);
    }

    @Override
    public void processLogic() {
        QvWifiUtil.getInstance().init(this);//初始化前先获取手机当前连接的WIFI
        // The launch intent can open the message tab first; otherwise the device list is shown.
        if (getIntent().getBooleanExtra("intent_switch_message_fragment", false)) {
            switchFragment(messageFragment, MESSAGE_FRAGMENT);
        } else {
            switchFragment(deviceFragment, DEVICE_FRAGMENT);
        }

        // The else branch runs only when login mode is on, a stored user exists, login has not yet
        // succeeded and no unlock-shortcut extra is present.
        if (AppVariates.isNoLoginMode() || (null == getLoginUser()) || AppVariates.isLoginSuccess || getIntent().getStringExtra("intent_unlock_shortcut_info") != null) { // no-login mode, no user, already logged in, or unlock shortcut
            AppVersionManager.getInstance().checkNewVersion((versionState, content, downloadUrl, md5) -> {
                AppVersionManager.getInstance().checkShowNewVersionDialog(MainTabActivity.this, versionState, downloadUrl, md5, content);
            });
            getP().checkPermission();
            // The unlock screen opens only on a fresh start, so recreating the activity does not
            // open it again. The callback copies the shortcut extra onto the launch intent.
            if (!isRecovery && getIntent().getStringExtra("intent_unlock_shortcut_info") != null) {
                RouterService.INSTANCE.mDeviceSetting(deviceSettingService -> {
                    deviceSettingService.startDeviceUnlockActivity(MainTabActivity.this, intent -> {
                        intent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                        return null;
                    });
                });
            }
        } else {
            //direct login check where request
            if (isRecovery) {
                RouterService.INSTANCE.mCommonActivity(commonActivityService -> {
                    Intent intent = new Intent();
                    intent.putExtra("intent_recovery_activity", isRecovery);
                    commonActivityService.startLoadingActivity(MainTabActivity.this, intent);
                });
            } else {
                RouterCenter.INSTANCE.navigationActivity(this, "/account/LoginActivity");
            }

        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each bottom button routes through switchFragment with its matching tab id.
        binding.mainIvDevice.setOnClickListener(view -> switchFragment(deviceFragment, DEVICE_FRAGMENT));
        binding.mainIvCallLog.setOnClickListener(view -> switchFragment(messageFragment, MESSAGE_FRAGMENT));
        binding.mainIvMe.setOnClickListener(view -> switchFragment(meFragment, ME_FRAGMENT));
    }

    @Override
    public void showLoginStatusChange() {
        LogUtil.i("updateUserInfo");
        if (null != deviceFragment) {
            deviceFragment.updateUserInfo();
        }
        if (null != messageFragment) {
            messageFragment.updateUserInfo();
        }
        if (null != meFragment) {
            meFragment.updateUserInfo();
        }
    }

    @Override
    public void showAppPolicy() {
        // The outcome is handled in onActivityResult under REQUEST_CODE_POLICY.
        startActivityForResult(PrivacyPolicyActivity.class, REQUEST_CODE_POLICY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (QvSystemUtil.IsAndroidQ()) {
            //processor: android Q之后无法获取到焦点，无法查看最近任务，无法收到广播，hideSoftInputFromWindow会无效的问题
            binding.etTest.setShowSoftInputOnFocus(false);
            binding.etTest.requestFocus();
            //等待焦点抢到，会出现系统键盘，进行隐藏
            binding.etTest.post(() -> {
                // On Android Q and above, share info is checked only after etTest has taken focus,
                // inside the posted runnable; on older versions it is checked directly. The alarm
                // task check runs in both cases.
                DeviceShareManager.getInstance().checkShareInfo(mContext);
                binding.etTest.clearFocus();
                hideSoftInput();
            });
        } else {
            DeviceShareManager.getInstance().checkShareInfo(mContext);
        }
        AlarmHelper.getInstance().checkAcceptTask();
    }

    @Override
    public void setBottomVisible(boolean isVisible) {
        // etTest becomes INVISIBLE rather than VISIBLE so it can still take focus in onResume
        // without being seen; it becomes GONE when the bar is hidden.
        binding.mainIvDevice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.mainIvCallLog.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.mainIvMe.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.etTest.setVisibility(isVisible ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void showVisionUpdateDialog() {
        // The dialog cannot be cancelled by back or outside touch; its only button dismisses it,
        // opens the store and ends the process.
        MyDialog2 myDialog = new MyDialog2(mContext);
        myDialog.setTitle(R.string.key_update_remind_title);
        myDialog.setMessage(R.string.key_update_remind_content);
        myDialog.setPositiveClickListener(R.string.key_confirm, ()->{
            myDialog.dismiss();
            goToGooglePlay();
            System.exit(0);
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult: " + requestCode + " " + resultCode);
        // PrivacyPolicyActivity returns 0 on agree and -1 on disagree. In Android terms 0 is
        // RESULT_CANCELED and -1 is RESULT_OK, so the check here is on the raw values.
        if (requestCode == REQUEST_CODE_POLICY) {
            if (resultCode == 0) {//同意
                getP().noLoginInit();
            } else {//不同意
                // Declining exits the app unless all-auth mode is on.
                if (!AppVariates.isAllAuthMode()) {
                    QvBaseApp.exit();
                }
            }
        }
    }

    @Override
    public void showLockDisplayPermissionDialog() {
        // Confirm opens the app-details settings page; the negative button records the check state
        // as true through the presenter.
        MyDialog2 miuiDialog = new MyDialog2(mContext);
        miuiDialog.setMessage(R.string.key_miui_hint);
        miuiDialog.setPositiveClickListener(R.string.key_confirm, ()->{
            miuiDialog.dismiss();
            getAppDetailSettingIntent(MainTabActivity.this);
        });
        miuiDialog.setNegativeClickListener(R.string.key_set_miui, ()->{
            miuiDialog.dismiss();
            getP().setLockDisplayPermissionCheckState(true);
        });
        miuiDialog.show();
    }

    @Override
    public void noLoginInit() {
        getP().noLoginInit();
    }
}
