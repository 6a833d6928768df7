/*
 * Shows the devices found by a LAN search and routes a tap according to the search mode passed in
 * the launch intent. The presenter runs searches and checks and calls back into the view methods
 * here. showView refills the list the adapter renders, setRefreshing drives the pull-to-refresh
 * spinner, showAuthCodeDialog asks for a password, and showLanCheckSuccess picks the next page for
 * a checked device. Mode 0 sends devices that aren't yet added to the add-device flow. Any other
 * mode asks the presenter to check the device.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.common.activity.databinding.MaActivityDeviceSearchBinding;
import com.taltalia.qvfun.common.activity.ui.adapter.SearchDevicesAdapter;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.common.activity.ui.presenter.DeviceSearchPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/commonActivity/DeviceSearchActivity")
public class DeviceSearchActivity extends TitlebarBaseActivity<MaActivityDeviceSearchBinding, DeviceSearchPresenter> implements DeviceSearchContract.View {

    /**
     * Shared by reference with the adapter, so showView refills it in place rather than replacing
     * it.
     */
    private List<DeviceLanSearchInfo> mList = new ArrayList<>();
    private SearchDevicesAdapter adapter;
    private MyDialog2 myDialogEnterNewPassword;
    /**
     * Search mode from the intent, 0 when absent. It is read in initView before the adapter is
     * built with it.
     */
    private int type;

    @Override
    protected MaActivityDeviceSearchBinding getViewBinding() {
        return MaActivityDeviceSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceSearchPresenter createPresenter() {
        return new DeviceSearchPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_direct_connection));
        setRightBackBtn();
        type = getIntent().getIntExtra("intent_search_mode", 0);
        adapter = new SearchDevicesAdapter(mContext, mList, type);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The presenter receives the mode before the first search is requested.
        getP().setType(type);
        getP().getDevices();
    }

    @Override
    public void setListener() {
        binding.srl.setOnRefreshListener(() -> getP().getDevices());

        adapter.setItemClickListener(deviceLanSearchInfo -> {
            Device device = deviceLanSearchInfo.getDevice();
            if (type == 0) {
                // In add mode, a tap on an already-added device does nothing.
                if (deviceLanSearchInfo.isAdded()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                DeviceConfigInfo deviceConfigInfo = deviceLanSearchInfo.getDeviceConfigInfo();
                // Config info is attached only when the search result carries it, so the input
                // page may get no device_config_info extra.
                if (deviceConfigInfo != null) {
                    intent.putExtra("device_config_info", deviceConfigInfo);
                }
                intent.putExtra("intent_device_cloud_type", deviceLanSearchInfo.getDevice().getCloudType());
                RouterService.INSTANCE.mDeviceAdd(deviceAddService -> {
                    deviceAddService.startDeviceInfoInputActivity(mContext, intent);
                });
            } else {
                // Any mode other than 0 hands the tapped entry to the presenter's check instead of
                // opening a page here.
                getP().checkDevice(deviceLanSearchInfo);
            }
        });

        // Retry hides the empty-state panel and shows the list container before searching again;
        // showView later sets both from the result.
        binding.btRetry.setOnClickListener(v -> {
            binding.clNoDevice.setVisibility(View.GONE);
            binding.srl.setVisibility(View.VISIBLE);
            getP().getDevices();
        });
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        binding.srl.setRefreshing(isRefreshing);
    }

    @Override
    public void showLanCheckSuccess(Device lanDevice) {
        // The device is marked as a LAN add and kept in the global AppVariates.lanDevice. The
        // intent itself only carries connect mode 1.
        lanDevice.setAddType(Device.DEVICE_ADD_TYPE_LAN);
        AppVariates.lanDevice = lanDevice;
        Intent intent = new Intent();
        intent.putExtra("intent_device_connect_mode", 1);
        if (lanDevice.getDeviceAttachmentInfo() != null) {
            boolean haveChannel = lanDevice.getDeviceAttachmentInfo().isHaveChannel();
            boolean isSupportSmartSwitch = lanDevice.isSupportSmartSwitch();

            // Channel plus smart switch opens the LAN connect page, and smart switch without
            // channel opens the room page. Without smart switch support, or without attachment
            // info at all, preview opens whatever the channel state.
            if (haveChannel && isSupportSmartSwitch) {
                RouterService.INSTANCE.mMe(meService -> {
                    meService.startDeviceLanConnectActivity(mContext, intent);
                });
            } else if (!haveChannel && isSupportSmartSwitch) {
                RouterService.INSTANCE.mDeviceSetting(deviceSettingService -> {
                    deviceSettingService.startDeviceRoomActivity(mContext, intent);
                });
            } else if (haveChannel && !isSupportSmartSwitch) {
                startPreview(intent);
            } else if (!haveChannel && !isSupportSmartSwitch) {
                startPreview(intent);
            }
        } else {
            startPreview(intent);
        }
    }

    private void startPreview(Intent intent) {
        RouterService.INSTANCE.mPreview(previewService -> {
            previewService.startPreviewActivity(mContext, intent);
        });
    }

    @Override
    public void showView(List<DeviceLanSearchInfo> list) {
        // An empty result shows the no-device panel and hides the list. For example, zero devices
        // gives srl GONE and clNoDevice VISIBLE.
        binding.srl.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        binding.clNoDevice.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAuthCodeDialog(DeviceLanSearchInfo device) {
        // A dialog already on screen is left as is, so repeated requests don't stack dialogs.
        // Otherwise a fresh dialog is built, bound to this device.
        if (myDialogEnterNewPassword == null || !myDialogEnterNewPassword.isShowing()) {
            myDialogEnterNewPassword = new MyDialog2(mContext);
            myDialogEnterNewPassword.setTitle(getString(R.string.key_enter_password));
            myDialogEnterNewPassword.setShowOrHideEdit(true);
            myDialogEnterNewPassword.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
            myDialogEnterNewPassword.setEditHintText(getString(R.string.key_password_length_hint));
            myDialogEnterNewPassword.setPositiveClickListener(getString(R.string.key_confirm), () -> {
                String authCode = myDialogEnterNewPassword.getEditText();
                // Null or too-short input returns without dismissing, leaving the dialog open for
                // another try.
                if (authCode == null) {
                    return;
                }
                if (authCode.length() < AppConst.PASSWORD_MIN_LENGTH) {
                    return;
                }
                // The code is stored on the device object before the presenter fetches device
                // info, so that request carries it.
                device.getDevice().setAuthCode(authCode);
                myDialogEnterNewPassword.dismiss();
                getP().getDevicesInfo(device);
            });
            myDialogEnterNewPassword.show();
        }
    }

}
