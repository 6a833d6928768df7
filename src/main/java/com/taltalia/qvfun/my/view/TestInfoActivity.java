/*
 * Debug screen that shows push mode, push token availability, server ID and service address, and
 * keeps a set of switches stored in SpUtil. processLogic asks the presenter to queryInfo, and the
 * presenter fills the rows through the show* callbacks. The service row offers Switch or Test.
 * Test shows the flBackground overlay and starts a presenter test whose lines arrive through
 * showServiceTestInfo. While the overlay is visible, a back press, the close icon or onDestroy
 * stops the test through stopTest. Changing the server or ID is allowed only while the user is not
 * logged in.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.TestInfoContract;
import com.taltalia.qvfun.my.databinding.ActivityTestInfoBinding;
import com.taltalia.qvfun.my.model.TestInfoModel;
import com.taltalia.qvfun.my.presenter.TestInfoPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class TestInfoActivity extends TitlebarBaseActivity<ActivityTestInfoBinding, TestInfoContract.Presenter> implements TestInfoContract.View {
    /**
     * Collects the service test output across showServiceTestInfo calls. It is emptied only when a
     * call has isBegin set.
     */
    private final StringBuilder stringBuilderServiceInfo = new StringBuilder();
    /**
     * The array index is the protocol code: 0 is MQTT and 1 is HTTP. The picker and
     * showIotControlProtocol both rely on this.
     */
    private final String[] iotcontrolProtocolItem = new String[]{"MQTT", "HTTP"};

    @Override
    public TestInfoContract.Presenter createPresenter() {
        return new TestInfoPresenter(new TestInfoModel(), this);
    }

    @Override
    protected ActivityTestInfoBinding getViewBinding() {
        return ActivityTestInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * Returns true only when the user is not logged in. When logged in, it shows a hint and
     * returns false, so the switch dialogs never open.
     */
    private boolean checkLoginState() {
        if (AppVariates.isLoginSuccess) {
            showSnackBar(R.string.key_switch_service_hint);
            return false;
        }

        return true;
    }

    private void showIdSwitch() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle("Switch ID");
        dialog.setEditHintText("ID");
        // The dialog is pre-filled with the stored service ID. The text is trimmed before it is
        // passed to the presenter.
        dialog.setEtMessage(SpUtil.getInstance().getServiceId());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            getP().switchServerId(dialog.getEditText().trim());
        });
        dialog.show();
    }

    private void showPingAddress() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle("ping service");
        dialog.setEditHintText("address");
        dialog.setEtMessage(SpUtil.getInstance().getPingAddress());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            // The ping address is written straight to SpUtil, without going through the presenter.
            SpUtil.getInstance().setPingAddress(dialog.getEditText().trim());
        });
        dialog.show();
    }


    private void showServiceSwitch() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle("Switch service");
        dialog.setEditHintText("address");
        dialog.setEtMessage(SpUtil.getInstance().getAppServiceIp());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            // The trimmed address goes to the presenter, which decides how to apply it.
            getP().switchServer(dialog.getEditText().trim());
        });
        dialog.show();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        // Makes the base class send back presses to myOnHandleOnBackPressed below.
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Returns true when the back press was consumed. With the test overlay open, back only
        // stops the test. Otherwise it returns false, so normal back handling runs.
        if (binding.flBackground.getVisibility() == View.VISIBLE) {
            stopTest();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule on the onBackPressed path: with the overlay visible, back stops the test
        // instead of leaving.
        if (binding.flBackground.getVisibility() == View.VISIBLE) {
            stopTest();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Called on every destroy, even when no test ran, so the presenter always receives
        // serviceTest(false) before teardown.
        stopTest();
        super.onDestroy();
    }

    private void stopTest() {
        // Hides the overlay, then tells the presenter to stop. This can run more than once, for
        // example from the close icon and again from onDestroy.
        binding.flBackground.setVisibility(View.GONE);
        getP().serviceTest(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar("Debug");
        // These rows are hidden, so their listeners set below stay unreachable unless the rows are
        // shown.
        binding.movIotControlProtocol.setVisibility(View.GONE);
        binding.movSendAudioLog.setVisibility(View.GONE);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryInfo();
    }

    @Override
    public void sendLog(Intent intent) {
        startActivity(Intent.createChooser(intent, "Send log"));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.movSendLog.setClickListener(v -> getP().sendLog());
        binding.movSendAudioLog.setClickListener(v -> getP().sendAudioLog());
        binding.movService.setClickListener(v -> {
            String[] items = new String[]{"Switch", "Test"};
            new AlertDialog.Builder(mContext).setItems(items, (dialog, which) -> {
                // Item 0 is Switch and item 1 is Test. Switch opens its dialog only while the user
                // is logged out.
                if (which != 1) {
                    if (checkLoginState()) {
                        showServiceSwitch();
                    }
                } else {
                    // The overlay is shown before the test starts, so back, the close icon and
                    // onDestroy can stop it through the visibility check.
                    binding.flBackground.setVisibility(View.VISIBLE);
                    getP().serviceTest(true);
                }

            }).show();
        });

        binding.movId.setOnClickListener(v -> {
            if (checkLoginState()) {
                showIdSwitch();
            }
        });

        binding.ivClose.setOnClickListener(v -> stopTest());
        binding.movIotControlProtocol.setClickListener(v -> new AlertDialog.Builder(mContext).setItems(iotcontrolProtocolItem, (dialog, which) -> getP().setIotControlProtocol(which)).show());
        // The switches start from the stored SpUtil values here in setListener.
        binding.movOpenPingTest.setSwitchStatus(SpUtil.getInstance().getIsOpenPingTest());
        binding.movOpenDeviceShadow.setSwitchStatus(SpUtil.getInstance().getIsOpenDeviceShadow());
        binding.movOpenDeviceShadow.setOnClickListener(v -> {
            // The toggle reads the stored value, not the view, so SpUtil holds the true state. For
            // example, stored false writes true, turns the switch on and shows the restart
            // message.
            boolean isOpen = SpUtil.getInstance().getIsOpenDeviceShadow();
            SpUtil.getInstance().setIsOpenDeviceShadow(!isOpen);
            binding.movOpenDeviceShadow.setSwitchStatus(!isOpen);
            showMessage("Restart to take effect");
        });

        binding.movOpenPingTest.setOnClickListener(v -> {
            boolean isOpen = SpUtil.getInstance().getIsOpenPingTest();
            SpUtil.getInstance().setIsOpenPingTest(!isOpen);
            binding.movOpenPingTest.setSwitchStatus(!isOpen);
            showMessage("Restart to take effect");
            // Asks for a ping address only when the test was just turned on, that is when the old
            // value was false.
            if (!isOpen) {
                showPingAddress();
            }
        });

        // The ping and device-shadow rows appear only when isMainOem returns true for
        // SDKVariates.OEM_ID. Their listeners are set either way.
        binding.movOpenPingTest.setVisibility(
                QvDeviceHelper.getInstance().isMainOem(SDKVariates.OEM_ID) ? View.VISIBLE : View.GONE
        );
        binding.movOpenDeviceShadow.setVisibility(
                QvDeviceHelper.getInstance().isMainOem(SDKVariates.OEM_ID) ? View.VISIBLE : View.GONE
        );

        binding.movOpenPreviewLog.setSwitchStatus(SpUtil.getInstance().getAppSwitchPreviewFrameLog());
        binding.movOpenPreviewLog.setOnClickListener(v -> {
            boolean isOpen = SpUtil.getInstance().getAppSwitchPreviewFrameLog();
            SpUtil.getInstance().setAppSwitchPreviewFrameLog(!isOpen);
            binding.movOpenPreviewLog.setSwitchStatus(!isOpen);
            // After flipping any of the three frame-log preferences, AppHelper.setFrameLogState is
            // called right away. No restart message is shown, unlike the ping and shadow toggles.
            AppHelper.setFrameLogState();
        });

        binding.movOpenPlaybackLog.setSwitchStatus(SpUtil.getInstance().getAppSwitchPlaybackFrameLog());
        binding.movOpenPlaybackLog.setOnClickListener(v -> {
            boolean isOpen = SpUtil.getInstance().getAppSwitchPlaybackFrameLog();
            SpUtil.getInstance().setAppSwitchPlaybackFrameLog(!isOpen);
            binding.movOpenPlaybackLog.setSwitchStatus(!isOpen);
            AppHelper.setFrameLogState();
        });

        binding.movOpenDownloadLog.setSwitchStatus(SpUtil.getInstance().getAppSwitchDownloadFrameLog());
        binding.movOpenDownloadLog.setOnClickListener(v -> {
            boolean isOpen = SpUtil.getInstance().getAppSwitchDownloadFrameLog();
            SpUtil.getInstance().setAppSwitchDownloadFrameLog(!isOpen);
            binding.movOpenDownloadLog.setSwitchStatus(!isOpen);
            AppHelper.setFrameLogState();
        });
    }

    @Override
    public void showPushMode(int pushMode) {
        String mode;
        // Mapping: 0 is "GT", 1 is "FCM", and any other code shows "unknown".
        switch (pushMode) {
            case 0:
                mode = "GT";
                break;
            case 1:
                mode = "FCM";
                break;
            default:
                mode = "unknown";
        }
        binding.movPushMode.setNameEnd(mode);
    }

    @Override
    public void showToken(String token) {
        // The token itself is never shown. A null or empty token shows "null", anything else shows
        // "available".
        binding.movPushState.setNameEnd(TextUtils.isEmpty(token) ? "null" : "available");
    }

    @Override
    public void showId(String id, boolean enableClick) {
        binding.movId.setNameEnd(id);
        // enableClick controls both clickability and the arrow, so a row that cannot be tapped
        // shows no arrow.
        binding.movId.setClickable(enableClick);
        binding.movId.setShowArrow(enableClick);
    }

    @Override
    public void showServiceInfo(String qvfunService) {
        binding.movService.setNameEnd(qvfunService);
    }

    @Override
    public void showServiceTestInfo(String titleStr, boolean isBegin) {
        if (isBegin) {
            // A begin call empties the buffer, so each new test run starts with a blank log
            // instead of adding to the last one.
            stringBuilderServiceInfo.delete(0, stringBuilderServiceInfo.length());
        }

        stringBuilderServiceInfo.append(titleStr).append("\n");
        binding.tvInfo.setText(stringBuilderServiceInfo.toString());
        // Posted so the scroll runs after tvInfo has been laid out with its new height. The
        // isViewAttached check skips the scroll if the view has gone by then.
        binding.tvInfo.post(() -> {
            if (isViewAttached()) {
                binding.svInfo.smoothScrollTo(0, binding.tvInfo.getHeight());
            }
        });
    }

    @Override
    public void showIotControlProtocol(int protocol) {
        try {
            // An index outside 0..1 throws ArrayIndexOutOfBoundsException, which is caught and
            // logged, and the row keeps its old text.
            binding.movIotControlProtocol.setNameEnd(iotcontrolProtocolItem[protocol]);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void showLogFileSave(String logPath) {
        // Shows where the log was saved. The dialog's confirm callback is empty.
        MyDialog2.Builder.GenerateCommonDialog(mContext, "success,log file save path:\n" + logPath, () -> {
        }).show();
    }
}
