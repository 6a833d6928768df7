/*
 * Lists the current device's unlock QR codes. The list lives in the static
 * UnlockQrCodeList.qrCodeList, and the adapter is built on that same list. This activity therefore
 * changes the list in place and then notifies the adapter. The list is fetched again on each
 * resume, on pull-to-refresh and after returning from the add screen. onNewIntent removes one code
 * locally by its info string, without fetching.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUnlockQrCodeModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockQrCodePresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.UnlockQrCodeList;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

public class DeviceUnlockQrCodeActivity extends BaseDeviceActivity<ActivityDeviceUnlockQrCodeBinding, DeviceUnlockQrCodeContract.Presenter> implements DeviceUnlockQrCodeContract.View {
    /**
     * Created in initView over the shared static list, and used by setListener and the show
     * callbacks.
     */
    private DeviceUnlockQrCodeAdapter deviceUnlockQrCodeAdapter;

    @Override
    public DeviceUnlockQrCodeContract.Presenter createPresenter() {
        return new DeviceUnlockQrCodePresenter(new DeviceUnlockQrCodeModel(), this);
    }

    @Override
    protected ActivityDeviceUnlockQrCodeBinding getViewBinding() {
        return ActivityDeviceUnlockQrCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(device.getDeviceName() + " " + getString(R.string.key_unlock_qr_code));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvExistQrCode.setLayoutManager(linearLayoutManager);

        // The adapter holds the static list itself. The clear, addAll and remove calls below are
        // what it displays once notifyDataSetChanged runs.
        deviceUnlockQrCodeAdapter = new DeviceUnlockQrCodeAdapter(this, UnlockQrCodeList.qrCodeList);
        binding.rvExistQrCode.setAdapter(deviceUnlockQrCodeAdapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, rather than once in processLogic, refreshes the list each time
        // this screen returns to the front.
        getP().getUnlockQrCode();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Only the info string is passed. The detail screen looks the code up again in the static
        // list, so the item must still be there.
        deviceUnlockQrCodeAdapter.setOnClickListener(qrCode -> startActivity(DeviceUnlockQrCodeDetailActivity.class, intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo())));
        binding.srlMain.setOnRefreshListener(() -> getP().getUnlockQrCode());
        // Request code 0 is the one onActivityResult checks to trigger a new fetch.
        binding.tvAdd.setOnClickListener(v -> startActivityForResult(DeviceAddUnlockQrCodeActivity.class, 0));
    }

    @Override
    public void showQrCodeList(List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodeList) {
        // The list is cleared first, so a null or empty result shows the no-code tip with an empty
        // list instead of stale items.
        UnlockQrCodeList.qrCodeList.clear();
        if (qrCodeList == null || qrCodeList.size() < 1) {
            binding.tvExistQrCode.setText(R.string.key_unlock_no_qrcode_tip);
        } else {
            binding.tvExistQrCode.setText(R.string.key_exist_qr_unlock);
            UnlockQrCodeList.qrCodeList.addAll(qrCodeList);
        }
        deviceUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh(boolean isRefresh) {
        binding.srlMain.setRefreshing(isRefresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 and a non-null returned intent are checked, not the result code. A
        // return without an intent does not fetch again.
        if (requestCode == 0 && data != null) {
            getP().getUnlockQrCode();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String qrCodeId = intent.getStringExtra("intent_unlock_qr_code_info");
        if (qrCodeId != null) {
            for (QvDeviceUnlockQrCodeInfo.QrCode qrCode : UnlockQrCodeList.qrCodeList) {
                if (qrCodeId.equals(qrCode.getQrCodeInfo())) {
                    // The loop breaks right after remove, so the iterator never advances over the
                    // changed list, which would throw ConcurrentModificationException. Only the
                    // first matching code is removed.
                    UnlockQrCodeList.qrCodeList.remove(qrCode);
                    break;
                }
            }
            deviceUnlockQrCodeAdapter.notifyDataSetChanged();
        }

    }
}
