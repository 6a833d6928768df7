/*
 * Shows the user's devices and licenses in a pull-to-refresh RecyclerView and turns taps on them
 * into preview, intercom call, unlock, alarm, light, elevator and settings actions. A presenter
 * built in createPresenter fetches the data and calls back into showMode, showDeviceList,
 * showRefresh and the dialog methods, while user actions go back to it through getP().
 * DeviceAdapter is built on the first list delivery and only notified afterwards; it owns the
 * flattened row list and drives the sticky header that updateSuspensionBar fills. EventBus
 * messages, handled on the main thread, rebind single rows found by device uid, and the isHide
 * flag, kept across recreation, decides whether resuming reloads the list.
 */
package com.taltalia.qvfun.device_list.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.device_list.adapter.DeviceAdapter;
import com.taltalia.qvfun.device_list.contract.MainDeviceListContract;
import com.taltalia.qvfun.device_list.databinding.FragmentDeviceListBinding;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.device_list.presenter.MainDeviceListPresenter;
import com.taltalia.qvfun.device_list.view.view.DeviceFunctionPopupWindow;
import com.taltalia.qvfun.device_list.view.view.LicenseFunctionPopupWindow;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.eventBus.MessageAccountPackageEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoChange;
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoF1Change;
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoLockStateChange;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.MyRecyclerView;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under a router path so it can be created by that path; besides being the MVP view it
 * listens to both function popups and to view clicks.
 */
@SuppressWarnings({"EmptyMethod"})
@Route(path = "/deviceList/MainDeviceListFragment")
public class MainDeviceListFragment extends MainBaseFragment<FragmentDeviceListBinding, MainDeviceListContract.Presenter> implements MainDeviceListContract.View,
        DeviceFunctionPopupWindow.FunctionListener, LicenseFunctionPopupWindow.FunctionListener, View.OnClickListener {

    public static final int INVALID_LOCK_STATE = -1;
    public static final String LOCK_STATE = "lock_state";
    // Payload passed to notifyItemChanged in onF1StateReceive; RecyclerView hands non-null
    // payloads to the adapter's payload bind, so the row can be partly rebound.
    public static final String F1 = "f1";

    // Bundle key written in onSaveInstanceState and read back in initView, so both sides must use
    // this same constant.
    private static final String IS_DEVICE_HIDE_KEY = "is_device_hide_key";

    private SwipeRefreshLayout srlMain;
    private MyRecyclerView rvList;
    private FrameLayout flDevice;
    private LinearLayout llMainTitle; // 上悬停的布局
    private TextView tvDeviceName;
    private ImageView ivSetting;
    private ImageView ivIcon;
    private TextView channelNum;
    private LinearLayout llChannelAll;
    private UserHelper.QvUserLoginListener userLoginInterface;
    private LinearLayout llCloudTimeoutHint;
    private TextView tvCloudTimeoutHint;
    private DeviceAdapter mAdapter;
    // Latest list handed over by the presenter; it is passed to DeviceAdapter only when the
    // adapter is first built.
    private List<Device> deviceList;

    private Button btDeviceAdd;
    private TextView tvLogin;
    private TextView tvNoLogin;
    private FrameLayout flDeviceAdd;
    MyDialog2 myDialog2ShareDevice;//来自其他用户的分享消息，收到消息后在主页面弹出
    MyDialog2 myDialog2CancelShareDevice;//来自其他用户的分享消息，收到消息后在主页面弹出
    // One reused dialog; while it is showing, showNewShareLicenseInfo drops further requests.
    MyDialog2 myDialog2ShareLicense;

    // Restored in initView, updated by onHiddenChanged, saved by onSaveInstanceState and checked
    // in onResume to skip reloading while hidden.
    private boolean isHide = false; // 是否隐藏设备列表

    @Override
    protected FragmentDeviceListBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentDeviceListBinding.inflate(inflater, container, false);
    }

    @Override
    public MainDeviceListContract.Presenter createPresenter() {
        // The model gets the host activity as its context, so the presenter must be created while
        // the fragment is attached.
        return new MainDeviceListPresenter(new MainDeviceListModel(getActivity()), this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initView(Bundle arguments) {
        // titleBar设置
        setTitlebar(getString(R.string.key_devices), false);

        // Caches views in fields for the callbacks below; the first five come from the included
        // title layout, which acts as the sticky header over the list.
        llMainTitle = binding.xvrTitle.getRoot();
        tvDeviceName = binding.xvrTitle.tvDeviceName;
        ivSetting = binding.xvrTitle.ivSetting;
        ivIcon = binding.xvrTitle.ivDeviceType;
        channelNum = binding.xvrTitle.tvChannelNumber;
        llChannelAll = binding.xvrTitle.llChannelAll;
        rvList = binding.rvList;
        srlMain = binding.srlMain;
        flDevice = binding.flDevice;
        btDeviceAdd = binding.btDeviceAdd;
        tvLogin = binding.tvLogin;
        tvNoLogin = binding.tvNoLogin;
        flDeviceAdd = binding.flDeviceAdd;
        llCloudTimeoutHint = binding.llCloudTimeoutHint;
        tvCloudTimeoutHint = binding.tvCloudTimeoutHint;

        // Reads the flag under the same key onSaveInstanceState writes; a null bundle or a missing
        // key leaves isHide false.
        if (arguments != null) {
            isHide = arguments.getBoolean(IS_DEVICE_HIDE_KEY, false);
            LogUtil.i(" recovery device fragment:" + isHide);
        }

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        // The title-bar plus button and the empty-state button both go through addDevice, which
        // requests camera permission before opening the scanner.
        setRightBtn(R.drawable.publico_selector_btn_add, v -> addDevice());

        // The spinner stays visible until the presenter calls showRefresh(false).
        srlMain.setOnRefreshListener(() -> getP().getDeviceList());

        btDeviceAdd.setOnClickListener(v -> addDevice());
        tvLogin.setOnClickListener(v -> RouterCenter.INSTANCE.navigationActivity(mContext, "/account/LoginActivity"));
        tvNoLogin.setOnClickListener(v -> noLoginInit());
        if (binding != null) {
            binding.btIgnoreTimeout.setOnClickListener(v -> getP().ignoreTimeout());
        }

        // Only logout is acted on; the null check returns early when no presenter is available at
        // that moment.
        userLoginInterface = new UserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(User user) {
            }

            @Override
            public void onLogout() {
                LogUtil.i(" on logout");
                if (getP() == null) {
                    LogUtil.i("getP() == null");
                    return;
                }
                getP().setLogout();
            }

        };
        // A new listener is added on each setListener call and removed in onDestroyView, so the
        // two calls must stay paired.
        UserHelper.getInstance().addUserLoginInterface(userLoginInterface);
    }

    @Override
    public void showMode(int mode) {
        // Mode 0 hides the list, the add area and the title-bar button and shows login entries;
        // mode 1 does the reverse; any other mode leaves every view unchanged.
        switch (mode) {
            case 0:
                // Auth mode 0 shows only the login entry, 1 only the no-login entry, and any other
                // value shows both.
                switch (AppConfig.APP_AUTH_MODE_AVAILABLE) {
                    case 0:
                        tvLogin.setVisibility(View.VISIBLE);
                        tvNoLogin.setVisibility(View.GONE);
                        break;

                    case 1:
                        tvLogin.setVisibility(View.GONE);
                        tvNoLogin.setVisibility(View.VISIBLE);
                        break;

                    default:
                        tvLogin.setVisibility(View.VISIBLE);
                        tvNoLogin.setVisibility(View.VISIBLE);
                        break;
                }
                flDevice.setVisibility(View.GONE);
                flDeviceAdd.setVisibility(View.GONE);
                mTitlebar.getRightImageButton().setVisibility(View.GONE);
                break;

            case 1:
                tvLogin.setVisibility(View.GONE);
                tvNoLogin.setVisibility(View.GONE);
                flDevice.setVisibility(View.VISIBLE);
                flDeviceAdd.setVisibility(View.VISIBLE);
                mTitlebar.getRightImageButton().setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void showDeviceList(List<Device> devices) {
        // The reference is stored before the redraw so showDeviceListChange can hand it to a newly
        // built adapter.
        deviceList = devices;
        showDeviceListChange();
    }

    @Override
    public void showDeviceListChange() {

        // The first call builds the layout manager, spacing, adapter, listeners and view pool;
        // later calls only ask the adapter to refresh.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Spacing is chosen per row. Channel rows of a multi-channel device shown vertically
            // get 10dp on both sides; if such a row is at position 0 and is not the device's last
            // channel it also gets a 20dp top gap. Other rows get a 10dp top gap at position 0,
            // and the final row gets a 10dp bottom gap.
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // mAdapter is assigned before the RecyclerView lays out any child, so it is
                    // set whenever this callback runs.
                    List<Object> dataList = mAdapter.getChannelList();
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    // Views being removed or animated out report NO_POSITION and have no entry to
                    // look up.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Object object = dataList.get(adapterPosition);
                    Channel channel = null;
                    Device device = null;
                    // Only Channel entries carry a device; for any other row type device stays
                    // null and the plain spacing branch applies.
                    if (object instanceof Channel) {
                        channel = (Channel) object;
                        device = channel.getDevice();
                    }
                    if (device != null && device.isHaveMultiChannel() && device.isVerticalShowType()) {
                        // The last channel of a vertical device gets side margins only, even at
                        // position 0, because this check runs before the first-row check.
                        if (device.getChannelList().get(device.getChannelList().size() - 1).equals(channel)) {
                            outRect.set(ScreenUtil.dip2px(mContext, 10), 0, ScreenUtil.dip2px(mContext, 10), 0);
                        } else {
                            if (parent.getChildAdapterPosition(view) == 0) {
                                outRect.set(ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 20), ScreenUtil.dip2px(mContext, 10), 0);
                            } else {
                                outRect.set(ScreenUtil.dip2px(mContext, 10), 0, ScreenUtil.dip2px(mContext, 10), 0);
                            }
                        }
                    } else {
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(0, ScreenUtil.dip2px(mContext, 10), 0, 0);
                        } else if (dataList.size() <= 0) {
                            // do noting
                        } else {
                            // Identity comparison, so only the exact final object in the list
                            // receives the bottom gap.
                            if (object == dataList.get(dataList.size() - 1)) {
                                outRect.set(0, 0, 0, ScreenUtil.dip2px(mContext, 10));
                            }
                        }
                    }
                }
            });
            rvList.setLayoutManager(manager);
            mAdapter = new DeviceAdapter(mContext, this, rvList, llMainTitle, deviceList);
            // Preview and call actions run inside checkBindStatus, which receives the action as a
            // callback instead of running it here.
            mAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
                @Override
                public void onCallFunction(View view, Device device) {
                    showDeviceFunctionPopWindow(device, view);
                }

                @Override
                public void onCallInner(Device device) {
                    //呼叫室内机
                    getP().checkBindStatus(device, () -> RouterService.INSTANCE.mAlarm(service -> {
                        Intent intent = new Intent();
                        intent.putExtra("intent_device_uid", device.getCid());
                        service.startPushCallActivity(mContext, intent);
                    }));
                }

                @Override
                public void onPreviewChannel(Channel channel) {
                    getP().checkBindStatus(channel.getDevice(), () -> {
                        Intent intent = new Intent();
                        intent.putExtra("intent_device_uid", channel.getDevice().getCid());
                        intent.putExtra("intent_device_channel_num", channel.getChannelNum());
                        PreviewHelper.INSTANCE.startPreviewClass(channel.getDevice().getCloudType(), intent, mContext);
                    });
                }

                @Override
                public void onPreviewDevice(Device device) {
                    getP().checkBindStatus(device, () -> {
                        // Devices that only support QR-code unlock open device settings instead of
                        // the preview screen.
                        if (device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
                            LogUtil.i("on preview is only support qr code unlock device goto setting activity");
                            startDeviceSettingActivity(device);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("intent_device_uid", device.getCid());
                        PreviewHelper.INSTANCE.startPreviewClass(device.getCloudType(), intent, mContext);
                    });
                }

                @Override
                public void onCallLicenseFunction(View view, License license) {
                    showLicenseFunctionPopWindow(license, view);
                }

                // License-device settings skip checkBindStatus and go straight to the cloud
                // doorbell service with the entrance and license ids.
                @Override
                public void onLicenseDeviceSetting(Device device) {
                    RouterService.INSTANCE.mCloudDoorbell(service -> {
                        Intent intent = new Intent();
                        intent.putExtra("intent_cloud_doorbell_entrance_id", device.getEntranceDeviceId());
                        intent.putExtra("intent_license_id", device.getLicenseId());
                        service.startLicenseDeviceConfigActivity(mContext, intent);
                    });
                }
            });
            mAdapter.setAttachmentClickListener(new DeviceAdapter.AttachmentClickListener() {
                @Override
                public void onAttachmentClick(Device device, SubDevice subDevice, int cmd, int... params) {
                    attachmentClick(device, subDevice, cmd, params);
                }

                @Override
                public boolean onAttachmentLongClick(Device device, SubDevice subDevice, int cmd, int... params) {
                    return attachmentLongClick(device, subDevice, cmd, params);
                }
            });
            // Lets up to 16 recycled views of view type 0 be kept for reuse, so scrolling long
            // lists inflates fewer rows.
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            recycledViewPool.setMaxRecycledViews(0, 16);
            rvList.setRecycledViewPool(recycledViewPool);
            rvList.setAdapter(mAdapter);
        } else {
            mAdapter.myNotifyDataSetChanged();
        }


        //根据数据显示title栏
        srlMain.setVisibility(View.VISIBLE);
        // With no rows the add button replaces the list and the sticky header is hidden; with
        // rows, header visibility is left to the adapter.
        if (mAdapter.getChannelList().isEmpty()) {
            rvList.setVisibility(View.GONE);
            btDeviceAdd.setVisibility(View.VISIBLE);
            llMainTitle.setVisibility(View.GONE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            btDeviceAdd.setVisibility(View.GONE);
        }

    }

    /**
     * 设备及subDevice的命令功能响应
     *
     * @param device 当前设备对象
     * @param cmd    当前响应命令
     * @param params 当前点击对象，区分不同subDevice
     */
    private void attachmentClick(Device device, SubDevice subDevice, int cmd, int... params) {
        // Each cmd value selects one action; cmd values without a case do nothing. Cases 0 and 2
        // read params[0], so callers must pass at least one param for them.
        switch (cmd) {
            case 0:
                // With hold-open support and lock state 1, unlock is sent with holdOpen true and
                // type 0; every other path sends holdOpen false and type -1.
                if (device.getDeviceAbility().isSupportHoldOpenUnlock()) {
                    SubLock subLock = (SubLock) subDevice;
                    if (subLock.getLockState() == 1) {
                        getP().deviceUnlock(device, params[0], subLock, true, 0);
                    } else {
                        getP().deviceUnlock(device, params[0], (SubLock) subDevice, false, -1);
                    }
                } else {
                    getP().deviceUnlock(device, params[0], (SubLock) subDevice, false, -1);
                }
                break;
            case 1:
                getP().callElevator(device, subDevice.getId());
                break;
            case 2:
                // Any exception from the SubAlarm cast or from reading params is only logged, and
                // no dialog appears.
                try {
                    showEnterAlarmPassword(device, (SubAlarm) subDevice, params[0]);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
                break;
            case 3:
                getP().openLight(device, subDevice);
                break;
            case 4:
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                intent.putExtra("intent_device_channel_num", subDevice.getId());
                PreviewHelper.INSTANCE.startPreviewClass(device.getCloudType(), intent, mContext);
                break;
            case 5:
                RouterService.INSTANCE.mDeviceSetting(service -> {
                    Intent roomIntent = new Intent();
                    roomIntent.putExtra("intent_device_uid", device.getCid());
                    service.startDeviceRoomActivity(mContext, roomIntent);
                });
                break;
            case 6:
                // After the setup screens, the case 6 branch hands the F1 toggle to the presenter.
                getP().setF1State(device);
                break;

        }

    }

    // Only cmd 7 is handled and it always consumes the long press; the confirm dialog appears only
    // when the lock state is 0, and confirming sends holdOpen true with type 1.
    private boolean attachmentLongClick(Device device, SubDevice subDevice, int cmd, int... params) {
        switch (cmd) {
            case 7:
                SubLock subLock = (SubLock) subDevice;
                if (subLock.getLockState() == 0) {
                    MyDialog2 myDialog2 = new MyDialog2(mContext);
                    myDialog2.setTitle(R.string.key_warning);
                    myDialog2.setMessage(R.string.key_hold_open_unlock_warning);
                    myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
                        myDialog2.dismiss();
                        getP().deviceUnlock(device, params[0], subLock, true, 1);
                    });
                    myDialog2.setNegativeClickListener(R.string.key_cancel, () -> {
                        myDialog2.dismiss();
                    });
                    myDialog2.show();
                }
                return true;
        }
        return false;

    }

    /**
     * 滑动到指定位置（传入的position位于第一行）
     *
     * @param n 需要移动到的位置
     */
    private void scrollToPosition(int n) {
        // scrollToPosition only brings the item into view; scrollToPositionWithOffset with offset
        // 0 then pins it to the top edge.
        rvList.scrollToPosition(n);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(n, 0);
    }

    @Override
    public void onArrange(Device device) {
        // The previous orientation is kept because the header and scroll handling below only run
        // when switching away from vertical.
        boolean backup = device.isVerticalShowType();

        if (backup) {       // 上一个是纵向的
            device.setVerticalShowType(false);
        } else {
            device.setVerticalShowType(true);
        }

        // The toggled orientation is written through device.update() before the list is redrawn.
        device.update();

        if (backup) {       // 上一个是纵向的，要隐藏header
            llMainTitle.setVisibility(View.GONE);

            // 把当前选中的item清除，且在滑动前清除方便进行定位滑动
            mAdapter.setCurrentDevice(null);
            // 中心化特定的条目
            scrollToPosition(mAdapter.getPosition(device));
        }
        // Runs in both directions so the rows pick up the new orientation.
        mAdapter.myNotifyDataSetChanged();
    }

    @Override
    public void showRefresh(boolean isRefresh) {
        // Also the call that ends a pull-to-refresh started from the swipe listener.
        srlMain.setRefreshing(isRefresh);
    }

    @Override
    public void showEnterUnlockPassword(Device device, int channelNum, SubLock lock, boolean holdOpen, int type) {
        // A fresh dialog per request; the entered password goes to the password overload of
        // deviceUnlock with the same channel, holdOpen and type.
        MyUnlockDialog dialog = new MyUnlockDialog(mContext);
        dialog.setOnUnlockListener(password -> getP().deviceUnlock(device, channelNum, lock, password, holdOpen, type));
        dialog.show();
    }

    @Override
    public void showHoldOpenUnlockState(MessageShadowInfoLockStateChange msg) {
        // Delegates to the EventBus handler, so the same resumed check and row lookup apply.
        onLockStateReceive(msg);
    }

    private void showEnterAlarmPassword(Device device, SubAlarm subAlarm, int chooseType) {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setTitle(R.string.key_enter_password);
        // Input is capped at the shared password maximum length, with the character class passed
        // alongside.
        myDialog2.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
        myDialog2.setEditHintText(R.string.key_password_length_hint);
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog2.dismiss();
            // The entered text is read when confirm is pressed and goes to the presenter with the
            // alarm sub-device and the chosen type.
            getP().setAlarmStatus(device, subAlarm, chooseType, myDialog2.getEditText());
        });
        myDialog2.setShowOrHideEdit(true);
        myDialog2.setNegativeClickListener(R.string.key_cancel, myDialog2::dismiss);
        myDialog2.show();
    }

    @Override
    public void showZoneAlarmSettingChange() {
        showMessage(R.string.key_modify_success);
        // Uses the plain full notifyDataSetChanged rather than myNotifyDataSetChanged.
        mAdapter.notifyDataSetChanged();
    }

    final void startDeviceSettingActivity(Device device) {
        // The device-setting service arrives through a callback, and the config screen is launched
        // from inside it with the device uid.
        RouterService.INSTANCE.mDeviceSetting(service -> {
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            service.startDeviceConfigActivity(mContext, intent);
        });
    }

    @Override
    public void updateUserInfo() {
        getP().updateUserInfo();
        // Skips the list request while a pull-to-refresh is running, so two loads are not in
        // flight at once.
        if (!srlMain.isRefreshing()) {
            getP().getDeviceList();
        }
    }

    @Override
    public void notifyDeviceInfoUpdate(String uid) {
        if (mAdapter != null) {
            // One uid can map to several rows, such as one per channel, and each is rebound; a
            // null adapter is only logged.
            List<Integer> positionList = mAdapter.getDevicePositionByUid(uid);
            if (positionList.isEmpty()) {
                return;
            }
            for (int t : positionList) {
                mAdapter.notifyItemChanged(t);
            }
        } else {
            LogUtil.e("mAdapter is null, uid: " + uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockStateReceive(MessageShadowInfoLockStateChange message) {
        LogUtil.i("on lock state receive" + message.toString());
        // Events arriving while not resumed are dropped; onResume reloads the list through
        // updateUserInfo unless the fragment is hidden.
        if (this.isResumed()) {
            if (mAdapter != null) {
                List<Integer> positionList = mAdapter.getDevicePositionByUid(message.getUid());
                if (positionList.isEmpty()) {
                    return;
                }
                for (int t : positionList) {

                    // The whole message is the payload, so the adapter can update the lock state
                    // without a full rebind.
                    mAdapter.notifyItemChanged(t, message);
                }
            }
        } else {
            LogUtil.i("not resume");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onF1StateReceive(MessageShadowInfoF1Change message) {
        LogUtil.i("on f1 state receive" + message.toString());
        if (this.isResumed()) {
            if (mAdapter != null) {
                List<Integer> positionList = mAdapter.getDevicePositionByUid(message.getUid());
                if (positionList.isEmpty()) {
                    return;
                }
                for (int t : positionList) {
                    mAdapter.notifyItemChanged(t, F1);
                }
            }
        } else {
            LogUtil.i("not resume");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttDeviceShadowMessage(MessageShadowInfoChange message) {
        LogUtil.i("on f1 state receive" + message.toString());
        if (this.isResumed()) {
            // Only subscribe messages redraw the whole list; others are ignored.
            if (message.isSubscribe()) {
                showDeviceListChange();
            }
        } else {
            LogUtil.i("not resume");
        }
    }

    /**
     * 获取设备的电量信息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange msg) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + msg.getUid());
        if (this.isResumed()) {
            // Only the uid is passed on; the presenter looks up the battery data.
            getP().onBatterInfoChange(msg.getUid());
        } else {
            LogUtil.i("not resume");
        }
    }

    /**
     * 账户信息改变
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageAccountPackageEvent msg) {
        LogUtil.i("onMessageReceive messageAccountPackageEvent");
        if (this.isResumed()) {
            // Dropped when not resumed, like the other handlers.
            getP().onAccountInfoChange();
        } else {
            LogUtil.i("not resume");
        }
    }

    @Override
    public boolean useEventBus() {
        // Opts this fragment into the @Subscribe handlers declared here.
        return true;
    }

    private void addDevice() {
        // The scanner opens only after camera permission is granted.
        QvPermissionUtils.launchCamera(mContext, () -> RouterCenter.INSTANCE.navigationActivity(mContext, "/deviceAdd/ScannerActivity"));
    }

    // Fills the sticky header for the given device; the click listeners are replaced on each call
    // so they act on the latest device.
    public void updateSuspensionBar(Device device) {
        llChannelAll.setOnClickListener(v -> mAdapter.previewDevice(device));

        tvDeviceName.setText(device.getDeviceName());
        ivSetting.setOnClickListener(v -> showDeviceFunctionPopWindow(device, v));
        channelNum.setText(String.valueOf(device.getChannelNum()));
        ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment hidden behind another tab does not reload on resume; onHiddenChanged does it
        // once shown.
        if (this.isHide) {
            return;
        }
        updateUserInfo();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 当前界面的显示隐藏用这个函数，不要用onStart

        super.onHiddenChanged(hidden);

        // Kept up to date so onResume and onSaveInstanceState see the current visibility.
        this.isHide = hidden;

        // Reloads only when becoming visible and no refresh is already running.
        if ((!hidden) && !srlMain.isRefreshing()) {
            getP().getDeviceList();
        }
    }

    final void showDeviceFunctionPopWindow(Device device, View view) {
        // A new popup per tap, with this fragment as listener for its setting and share choices.
        DeviceFunctionPopupWindow deviceFunctionPopupWindow = new DeviceFunctionPopupWindow(mContext, device);
        deviceFunctionPopupWindow.setFunctionListener(this);
        deviceFunctionPopupWindow.showPopupWindow(view);
    }

    @Override
    public void showDeviceShareCancel(Device device) {
        LogUtil.i("showDeviceShareCancel");
        String message = getString(R.string.key_share_cancel) + ": " + device.getDeviceName();
        // One dialog is reused; if it is already showing, the new cancel notice is dropped and the
        // old text stays.
        if (myDialog2CancelShareDevice == null) {
            myDialog2CancelShareDevice = new MyDialog2(mContext);
        }

        if (myDialog2CancelShareDevice.isShowing()) {
            return;
        }
        myDialog2CancelShareDevice.setMessage(message);
        myDialog2CancelShareDevice.setPositiveClickListener(R.string.key_confirm, () -> myDialog2CancelShareDevice.dismiss());
        myDialog2CancelShareDevice.show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("onSaveInstanceState:" + this.isHide);
        // Read back by initView through the same key after recreation.
        outState.putBoolean(IS_DEVICE_HIDE_KEY, this.isHide);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setListener so the user helper stops calling into a
        // destroyed view.
        UserHelper.getInstance().removeUserLoginInterface(userLoginInterface);
        LogUtil.i("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent msg) {
        String uid = msg.getUid();
        LogUtil.i("onDeviceChangeMessage: " + msg);

        if (mAdapter != null) {
            // License devices are found by entrance id, others by uid; a negative position means
            // no matching row and nothing is rebound.
            int position = msg.isLicenseDevice() ? mAdapter.getDevicePositionByEntranceId(uid)
                    : mAdapter.getDevicePosition(uid);

            if (position >= 0) {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onSetting(Device device) {
        LogUtil.i("onSetting");
        startDeviceSettingActivity(device);
    }

    @Override
    public void onShare(Device device) {
        LogUtil.i("onShare");
        // mContext is cast to BaseActivity, so the host must be one or the cast throws.
        DeviceHelper.getInstance().shareDevice((BaseActivity) mContext, device.getCid());
    }

    /**
     * 配置license
     *
     * @param license
     */
    @Override
    public void onSetting(License license) {
        // Opens the license configuration screen through the cloud doorbell service with the
        // license id.
        RouterService.INSTANCE.mCloudDoorbell(service -> {
            Intent intent = new Intent();
            intent.putExtra("intent_license_id", license.getId());
            service.startLicenseConfigActivity(mContext, intent);
        });
    }

    /**
     * 分享license
     *
     * @param license
     */
    @Override
    public void onShare(License license) {
        // Same routing as the license setting, but opens the share screen.
        RouterService.INSTANCE.mCloudDoorbell(service -> {
            Intent intent = new Intent();
            intent.putExtra("intent_license_id", license.getId());
            service.startLicenseShareActivity(mContext, intent);
        });
    }

    final void showLicenseFunctionPopWindow(License license, View view) {
        // A new popup per tap, with this fragment as listener for the license setting and share
        // choices.
        LicenseFunctionPopupWindow deviceFunctionPopupWindow = new LicenseFunctionPopupWindow(mContext, license);
        deviceFunctionPopupWindow.setFunctionListener(this);
        deviceFunctionPopupWindow.showPopupWindow(view);
    }

    @Override
    public void showOrHideCSTimeoutHint(boolean isShow, int timeoutCount) {
        if (isShow) {
            llCloudTimeoutHint.setVisibility(View.VISIBLE);
            // The count fills the format placeholder of the cloud storage prompt.
            tvCloudTimeoutHint.setText(String.format(getString(R.string.key_cloudstorage_expired_prompt), timeoutCount));
        } else {
            llCloudTimeoutHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSetLightSuccess(boolean isLightState) {
        // Picks the on or off message from the state the presenter reports.
        showMessage(isLightState ? R.string.key_shortcut_light_on : R.string.key_shortcut_light_off);
    }

    @Override
    public void onClick(View v) {
        // Maps the same view ids that setListener wires with lambdas to the same actions.
        if (v.getId() == R.id.bt_device_add) {
            addDevice();
        } else if (v.getId() == R.id.tv_login) {
            RouterCenter.INSTANCE.navigationActivity(mContext, "/account/LoginActivity");
        } else if (v.getId() == R.id.tv_no_login) {
            noLoginInit();
        } else if (v.getId() == R.id.bt_ignore_timeout) {
            getP().ignoreTimeout();
        }
    }

    @Override
    public void showNewShareInfo(Device device) {

        // The click blocks are rebuilt on every call so the dialog shows this device's memo and
        // name.
        QvTextUtil.ClickBlock memoName = new QvTextUtil.ClickBlock(device.getMemoName(), false, R.color.link, null);
        QvTextUtil.ClickBlock deviceName = new QvTextUtil.ClickBlock(device.getDeviceName(), false, R.color.link, null);

        boolean isCreate = false;
        // The dialog is kept across calls; isCreate records whether this call built it, since only
        // a reused dialog needs updateInfo.
        if (myDialog2ShareDevice == null) {
            myDialog2ShareDevice = new MyDialog2(mContext);
            isCreate = true;
        }
        // A second share request while one is showing is dropped without answering it.
        if (myDialog2ShareDevice.isShowing()) {
            return;
        }
        myDialog2ShareDevice.setMessage(getString(R.string.key_share_request_info));
        myDialog2ShareDevice.setPositiveClickListener(R.string.key_accept, () -> {
            myDialog2ShareDevice.dismiss();
            getP().setShareStatus(device, true);
        });
        myDialog2ShareDevice.setNegativeClickListener(R.string.key_ignore, () -> {
            myDialog2ShareDevice.dismiss();
            getP().setShareStatus(device, false);
        });
        myDialog2ShareDevice.setMessageClickBlock2(memoName, deviceName);
        // Cancelling the dialog, for example with back, is answered as a rejection just like the
        // ignore button.
        myDialog2ShareDevice.setOnCancelListener(dialog -> getP().setShareStatus(device, false));

        if (!isCreate) {
            myDialog2ShareDevice.updateInfo();
        }
        myDialog2ShareDevice.show();
    }

    @Override
    public void showNewShareLicenseInfo(License license) {

        // Null sharer or house name becomes an empty string before building the click blocks.
        QvTextUtil.ClickBlock memoName = new QvTextUtil.ClickBlock(license.getShareFrom() == null ? "" : license.getShareFrom(), false, R.color.link, null);
        QvTextUtil.ClickBlock deviceName = new QvTextUtil.ClickBlock(license.getHouseName() != null ? license.getHouseName() : "", false, R.color.link, null);

        boolean isCreate = false;
        if (myDialog2ShareLicense == null) {
            myDialog2ShareLicense = new MyDialog2(mContext);
            isCreate = true;
        }
        // As with device shares, a request arriving while the dialog is showing is dropped.
        if (myDialog2ShareLicense.isShowing()) {
            return;
        }
        myDialog2ShareLicense.setMessage(getString(R.string.key_share_request_info));
        myDialog2ShareLicense.setPositiveClickListener(R.string.key_accept, () -> {
            myDialog2ShareLicense.dismiss();
            getP().setShareLicenseStatus(license, true);
        });
        myDialog2ShareLicense.setNegativeClickListener(R.string.key_ignore, () -> {
            myDialog2ShareLicense.dismiss();
            getP().setShareLicenseStatus(license, false);
        });

        myDialog2ShareLicense.setMessageClickBlock2(memoName, deviceName);
        // Cancelling is sent to the presenter as a rejection of the license share.
        myDialog2ShareLicense.setOnCancelListener(dialog -> getP().setShareLicenseStatus(license, false));

        if (!isCreate) {
            myDialog2ShareLicense.updateInfo();
        }
        myDialog2ShareLicense.show();
    }

}
