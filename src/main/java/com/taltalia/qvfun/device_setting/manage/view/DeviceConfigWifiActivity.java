/*
 * Lets the user move a device onto another Wi‑Fi network by showing its current connection and a
 * list of networks, then sending the chosen SSID and password to the presenter. processLogic asks
 * the presenter for the list, and pull-to-refresh repeats that request. The presenter answers
 * through showWifiList, showCurrentStatus and showRefresh, and showSetWifiSuccess closes the
 * screen. A network can be picked from the list or typed in by hand through a two-field dialog.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceConfigWifiBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceWifiListAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigWifiModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigWifiPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigWifiActivity extends BaseDeviceActivity<ActivityDeviceConfigWifiBinding, DeviceConfigWifiContract.Presenter> implements DeviceConfigWifiContract.View {

    /**
     * Backing list for the adapter; showWifiList clears and refills this same instance before
     * notifying the adapter, so the field must not be reassigned.
     */
    private List<QvDeviceWifiInfo> list = new ArrayList<>();
    private DeviceWifiListAdapter adapter;

    @Override
    public DeviceConfigWifiContract.Presenter createPresenter() {
        return new DeviceConfigWifiPresenter(new DeviceConfigWifiModel(), this);
    }

    @Override
    protected ActivityDeviceConfigWifiBinding getViewBinding() {
        return ActivityDeviceConfigWifiBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_wifi_switch));
        adapter = new DeviceWifiListAdapter(mContext, list);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // For devices where isLtDevice() is true, the current-network card and both hint labels
        // are removed (GONE), leaving only the network list.
        int visible = getDevice().isLtDevice() ? View.GONE : View.VISIBLE;
        binding.tvCurrentHintHint.setVisibility(visible);
        binding.tvOtherHint.setVisibility(visible);
        binding.cvCurrent.setVisibility(visible);
        getP().getWifiList();
    }

    @Override
    public void setListener() {
        super.setListener();
        // A pull re-runs the same list request; the spinner is cleared only when the presenter
        // calls showRefresh(false).
        binding.srlMain.setOnRefreshListener(() -> getP().getWifiList());
        adapter.setOnItemClickListener(info -> {
            LogUtil.i("info: " + info.toString());
            showChangeWifi(info);
        });
        binding.btManual.setOnClickListener(view -> showInputWifiInfo());
    }

    private void showChangeWifi(QvDeviceWifiInfo info){
        // The network's SSID is substituted into the localized confirmation text.
        String msg = String.format(getString(R.string.key_switch_device_network), info.getSsid());
        // Encrypted networks ask for a password, and the network name becomes the dialog title.
        // Open networks get a plain confirm dialog that sends an empty password.
        if(info.isEncrypt()){
            MyDialog2 dialog = new MyDialog2(mContext);
            dialog.setTitle(msg);
            dialog.setEditHintText(R.string.key_enter_password);
            dialog.setShowOrHideEdit(true);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                // An empty password makes the confirm tap do nothing, and the dialog stays open
                // for another try.
                if(dialog.getEditText().length() < 1){
                    return;
                }
                dialog.dismiss();
                getP().setWifi(info.getSsid(), dialog.getEditText());
            });
            dialog.show();
        }else {
            MyDialog2.Builder.GenerateCommonDialog(mContext, msg, () -> getP().setWifi(info.getSsid(),"")).show();
        }
    }

    /**
     * Manual entry has two fields. Only the SSID is required, and an empty password is passed on
     * unchanged.
     */
    private void showInputWifiInfo(){
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setEditHintText(R.string.key_ssid);
        dialog.setEditHintText2(R.string.key_password);
        dialog.setShowOrHideEdit2(true);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            String ssid = dialog.getEditText();
            String password = dialog.getEditText2();
            // TextUtils.isEmpty rejects null and "", but an SSID made only of spaces still passes.
            if(TextUtils.isEmpty(ssid)){
                showMessage(R.string.key_input_empty);
                return;
            }
            dialog.dismiss();
            getP().setWifi(ssid, password);
        });
        dialog.setNegativeClickListener(R.string.key_cancel,() -> dialog.dismiss() );
        dialog.show();
    }

    @Override
    public void showCurrentStatus(String wifiName, int netStatus, Boolean isEncrypt, boolean specialWifi) {
        // A null or empty name hides the current-network card with INVISIBLE, so it keeps its
        // layout space and the list below does not jump up.
        if(TextUtils.isEmpty(wifiName)){
            binding.clCurrent.setVisibility(View.INVISIBLE);
            return;
        }
        binding.clCurrent.setVisibility(View.VISIBLE);
        binding.tvCurrent.setText(wifiName);
        // 信号和网络状态
        DeviceHelper.getInstance().showDeviceSign(netStatus, binding.ivSign, binding.tvCurrentHint);
        // For special networks, both the lock and the status hint are hidden.
        if(specialWifi){
            // 锁图标
            binding.ivLock.setVisibility(View.INVISIBLE);
            binding.tvCurrentHint.setVisibility(View.GONE);
        }else {
            // A null isEncrypt counts as encrypted, so the lock shows for null or true and is
            // hidden only for false.
            binding.ivLock.setVisibility(isEncrypt == null || isEncrypt ? View.VISIBLE : View.INVISIBLE);
            binding.tvCurrentHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWifiList(List<QvDeviceWifiInfo> wifiList) {
        list.clear();
        list.addAll(wifiList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSetWifiSuccess() {
        showMessage(R.string.key_config_success);
        finish();
    }

    @Override
    public void showRefresh(boolean show) {
        binding.srlMain.setRefreshing(show);
    }
}
