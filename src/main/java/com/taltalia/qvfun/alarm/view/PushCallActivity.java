/*
 * Runs an incoming or outgoing intercom call, handing every user action to the presenter, which
 * answers through the View methods. initView reads the push or the device uid and sets up the
 * telephone-status watcher. processLogic then picks the push path or the outgoing path, or else
 * closes. startInnerCall builds the single player that the presenter connects on. AppVariates
 * flags are set or cleared here and reset in onDestroy, and telephone status flows from
 * QvTelephoneManager, running between onStart and onStop, into the presenter.
 */
package com.taltalia.qvfun.alarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.alarm.databinding.ActivityPushCallBinding;
import com.taltalia.qvfun.alarm.model.PushCallModel;
import com.taltalia.qvfun.alarm.presenter.PushCallPresenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTelephoneManager;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * The incoming call screen. A call push (alarm_message_info) rings until it is accepted, refused,
 * hung up elsewhere or times out: a door call (events 19, 45) is accepted into the live view of
 * the caller, an indoor-unit call (event 38) is talked here. Without a push, the screen calls the
 * indoor unit named by intent_device_uid and talks once the unit answers.
 */
public class PushCallActivity extends BaseActivity<ActivityPushCallBinding, PushCallContract.Presenter> implements PushCallContract.View {

    /**
     * The push that opened the screen; null means an outgoing call, and that null check picks the
     * branch in processLogic, showAccept and onDestroy.
     */
    private AlarmMessageInfo alarmMessageInfo;
    /**
     * Null when DeviceList knows no device with the uid.
     */
    private Device device;
    /**
     * Set once in startInnerCall; being non-null stops a second player from being built.
     */
    private PlayerItem playerItem;
    private QvTelephoneManager qvTelephoneManager;

    @Override
    protected ActivityPushCallBinding getViewBinding() {
        return ActivityPushCallBinding.inflate(getLayoutInflater());
    }

    @Override
    public PushCallContract.Presenter createPresenter() {
        return new PushCallPresenter(new PushCallModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A call is shown over the lock screen and keeps the screen on while it lasts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        alarmMessageInfo = getIntent().getParcelableExtra("alarm_message_info");
        // A push carries the device as its cid; an outgoing call has only the intent_device_uid
        // extra.
        String uid = alarmMessageInfo != null ? alarmMessageInfo.getCid() : getIntent().getStringExtra("intent_device_uid");
        device = DeviceList.getDevice(uid);
        // An outgoing indoor call keeps the indoor unit's own call pushes away (PushHelper).
        if (alarmMessageInfo == null) {
            // onDestroy sets this back to null, not false, and only in this same outgoing case.
            AppVariates.isIndoorCalling = true;
        }
        // The unlock keypad and the talk bar stay hidden until the presenter calls
        // showOrHideKeyboard or showTalkState.
        binding.sipUnlock.setVisibility(View.GONE);
        binding.llTalk.setVisibility(View.GONE);

        qvTelephoneManager = new QvTelephoneManager();
        // Each phone-state change is passed on to the presenter as it is.
        qvTelephoneManager.setCallBack(status -> getP().setTelephoneStatus(status));
    }

    @Override
    public void setListener() {
        binding.ivAccept.setOnClickListener(v -> getP().accept());
        binding.ivRefuse.setOnClickListener(v -> getP().refuse());
        // Sends the opposite of the current send state, so each tap flips talking on or off.
        binding.ivTalk.setOnClickListener(v -> getP().talkDataSend(!getP().getTalkSendState()));
        binding.ivTrack.setOnClickListener(v -> getP().trackSwitch());
        binding.sipUnlock.setItemClickListener(c -> getP().sipUnlock(c));
    }

    @Override
    public void processLogic() {
        if (alarmMessageInfo != null) {
            // The hang-up callback is registered for a push; both kinds arm the 30 s time-out.
            getP().initPushData(false);
            // The auto_accept_indoor_call extra defaults to false when the intent lacks it.
            getP().receiveMessage(alarmMessageInfo, getIntent().getBooleanExtra("auto_accept_indoor_call", false));
        } else if (device != null) {
            // The outgoing path has nothing to accept, so the accept controls are hidden and the
            // connection starts at once.
            getP().initPushData(true);
            showDeviceName();
            binding.ivAccept.setVisibility(View.GONE);
            binding.vAcceptBefore.setVisibility(View.GONE);
            binding.vAcceptAfter.setVisibility(View.GONE);
            startInnerCall();
        } else {
            // With neither a push nor a known device there is no call to show, so the screen
            // closes.
            LogUtil.e("push call without a message or a known device");
            finish();
        }
    }

    /**
     * Connects to the device over its inner (intercom) channel; the presenter rings or talks once
     * the connection is up.
     */
    private void startInnerCall() {
        // Without a device there is nothing to connect to, and an existing playerItem means the
        // call is already up.
        if (device == null || playerItem != null) {
            return;
        }
        MyGLSurfaceView surfaceView = new MyGLSurfaceView(this);
        // The player needs a surface; a 1x1 view at index 0 gives it one without taking space in
        // the layout.
        binding.getRoot().addView(surfaceView, 0, new LinearLayout.LayoutParams(1, 1));
        // Uses the device's first channel; get(0) throws if the channel list is empty.
        playerItem = new PlayerItem(0, device.getChannelList().get(0), surfaceView);
        getP().setDevice(playerItem);
    }

    @Override
    public void showAccept() {
        // A door call goes on in the live view of the caller, as LoadingActivity opens it.
        if (alarmMessageInfo != null && alarmMessageInfo.getAlarmEvent() != 38) {
            // When no preview screen is found for the cloud type, the intent is null and the
            // screen still closes without opening anything.
            Intent intent = PreviewHelper.INSTANCE.getPreviewClassIntent(alarmMessageInfo.getCloudType(), this);
            if (intent != null) {
                intent.putExtra("intent_in_background", getIntent().getBooleanExtra("intent_in_background", false));
                intent.putExtra("alarm_message_info", alarmMessageInfo);
                startActivity(intent);
            }
            finish();
            return;
        }
        // For an indoor-unit call the accept controls go away, the status reads connecting, and
        // the inner call starts here.
        binding.ivAccept.setVisibility(View.GONE);
        binding.vAcceptBefore.setVisibility(View.GONE);
        binding.vAcceptAfter.setVisibility(View.GONE);
        binding.tvStatus.setText(R.string.key_call_connecting);
        startInnerCall();
    }

    @Override
    public void showRefuse() {
        finish();
    }

    @Override
    public void showDeviceReceived() {
        showMessage(R.string.key_call_received_other);
    }

    @Override
    public void showDeviceName() {
        binding.tvDeviceName.setText(device != null ? device.getDeviceName()
                : alarmMessageInfo != null ? alarmMessageInfo.getCameraName() : "");
    }

    @Override
    public void showPreviewInfo(int info) {
        // Maps the presenter's info code to a status text. For example, 3 or -29 show the
        // connect-failure text and 106 the no-permission text. Any code not listed returns early
        // and leaves the current status unchanged.
        int text;
        switch (info) {
            case -101:
            case 2:
            case 19:
                text = R.string.key_call_connecting;
                break;
            case 3:
            case -29:
                text = R.string.key_call_connect_fail;
                break;
            case 101:
                text = R.string.key_call_device_offline;
                break;
            case 106:
                text = R.string.key_call_no_permission;
                break;
            case 5:
            case 100:
            case 103:
            case 104:
                text = R.string.key_call_ended;
                break;
            default:
                return;
        }
        binding.tvStatus.setText(text);
    }

    @Override
    public void showTalkState() {
        binding.llTalk.setVisibility(View.VISIBLE);
        binding.tvStatus.setText(R.string.key_call_talking);
    }

    @Override
    public void showTalking(boolean flag) {
        binding.ivTalk.setSelected(flag);
    }

    @Override
    public void showTracking(boolean flag) {
        binding.ivTrack.setSelected(flag);
    }

    @Override
    public void showOrHideKeyboard(boolean showKeyboard) {
        binding.sipUnlock.setVisibility(showKeyboard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAuthCodeForceModifyDialog(Device device) {
        // Confirming opens the device's verification-code change screen with intent_modify_type 3
        // and then refuses the call; cancelling refuses it as well.
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.K2697_default_password_warning));
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_modify_type", 3);
            RouterService.INSTANCE.mDeviceSetting(service -> service.startDeviceVerificationCodeModifyActivity(mContext, intent));
            getP().refuse();
        });
        // Only the buttons or a cancel close the dialog, so every way out ends the call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialog1 -> getP().refuse());
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Phone-state watching runs only while the screen is started and ends in onStop.
        qvTelephoneManager.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        qvTelephoneManager.end(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the call and turns every preview off before the base class is destroyed; skipped
        // when getP() returns null.
        if (getP() != null) {
            getP().stop();
            getP().previewAllSwitch(false);
        }
        // The check covers the case where initView never created the manager.
        if (qvTelephoneManager != null) {
            qvTelephoneManager.release();
        }
        // Cleared on every exit, whatever path the call took.
        AppVariates.curIsCalling = false;
        if (alarmMessageInfo == null) {
            // Only the outgoing path set this flag, so a push screen leaves it as other code left
            // it.
            AppVariates.isIndoorCalling = null;
        }
        super.onDestroy();
    }
}
