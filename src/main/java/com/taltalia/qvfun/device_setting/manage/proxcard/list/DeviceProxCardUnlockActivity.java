/*
 * Lists the device's prox card unlock entries, held in the static ProxCardUnlockList.beans list
 * that this activity fills and prunes before notifying the adapter. The list loads on start, on
 * pull-to-refresh, on retry and after the add screen returns. Edit mode swaps the add button for a
 * bottom bar with select-all and delete. A failed load shows a connect-fail panel with the error
 * text.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceProxCardUnlockBinding;
import com.taltalia.qvfun.device_setting.manage.proxcard.add.DeviceAddProxCardUnlockActivity;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.ProxCardUnlockList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceProxCardUnlockActivity extends BaseDeviceActivity<ActivityDeviceProxCardUnlockBinding, DeviceProxCardUnlockContract.Presenter> implements DeviceProxCardUnlockContract.View {
    private DeviceProxCardUnlockAdapter deviceUnlockQrCodeAdapter;
    /**
     * These start from the AppConst defaults. showProxCardUnlockList replaces them with device
     * values, and the add button passes them to the add screen.
     */
    private int min = AppConst.PASSWORD_MIN_LENGTH;
    private int max = AppConst.PASSWORD_MAX_LENGTH;

    @NonNull
    @Override
    protected ActivityDeviceProxCardUnlockBinding getViewBinding() {
        return ActivityDeviceProxCardUnlockBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean useEdgeToEdge() {
        return false;
    }

    @NonNull
    @Override
    public DeviceProxCardUnlockContract.Presenter createPresenter() {
        return new DeviceProxCardUnlockPresenter(new DeviceProxCardUnlockModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // From API 35 on, the bottom bar is padded by the system bar insets on the left, right and
        // bottom, with no top padding. The insets are then consumed so they are not passed further
        // down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom, (v, insets) -> {
                // 获取系统边界 Insets
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(
                        systemBars.left,  // 左
                        0,
                        systemBars.right, // 右
                        systemBars.bottom          // 底部
                );
                return WindowInsetsCompat.CONSUMED;
            });
        }
        setTitlebar(getString(R.string.key_prox_card_unlock));
        deviceUnlockQrCodeAdapter = new DeviceProxCardUnlockAdapter(this, ProxCardUnlockList.beans);
        // Tapping an entry opens the add screen with the card id. That screen is not started for a
        // result, so returning from it does not trigger a reload.
        deviceUnlockQrCodeAdapter.setOnClickListener(info -> startActivity(DeviceAddProxCardUnlockActivity.class, intent -> intent.putExtra("intent_temp_pwd_id", info.getCardId())));
        binding.rvExistQrCode.setAdapter(deviceUnlockQrCodeAdapter);
        setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, v -> changeMode());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvExistQrCode.setLayoutManager(manager);
    }

    /**
     * After a switch, the add button returns only when the connect-fail panel is hidden. The
     * select-all icon is re-synced because switching may change the selection.
     */
    private void changeMode() {
        deviceUnlockQrCodeAdapter.switchMode();
        if (!deviceUnlockQrCodeAdapter.getEditMode()) {
            binding.llBottom.setVisibility(View.GONE);
            binding.tvAdd.setVisibility(binding.clConnectFail.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
        } else {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.tvAdd.setVisibility(View.GONE);
            setRightBtnDrawable(R.drawable.preview_selector_btn_bottom_close);
        }
        binding.ivSelectAll.setImageResource(deviceUnlockQrCodeAdapter.isSelectAll() ? R.drawable.publico_select_all_pre : R.drawable.publico_select_all);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the add button uses. The list reloads whenever a result intent
        // comes back, whatever the result code.
        if (requestCode == 0 && (data != null)) {
            getP().getProxCardUnlockList();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Removes the first card with this id. The loop breaks right after remove, because
        // continuing a for-each over the modified list would throw
        // ConcurrentModificationException.
        String id = intent.getStringExtra("intent_temp_pwd_id");
        if (id == null) return;
        for (QvDeviceProxCardUnlockInfo.ProxCard card : ProxCardUnlockList.beans) {
            if (id.equals(card.getCardId())) {
                ProxCardUnlockList.beans.remove(card);
                break;
            }
        }
        deviceUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The first load of the list happens here.
        getP().getProxCardUnlockList();
    }

    @Override
    public void setListener() {
        super.setListener();

        binding.srlMain.setOnRefreshListener(() -> getP().getProxCardUnlockList());

        binding.tvAdd.setOnClickListener(v -> startActivityForResult(DeviceAddProxCardUnlockActivity.class, 0,
                intent -> {
                    intent.putExtra("intent_pwd_length_min", min);
                    intent.putExtra("intent_pwd_length_max", max);
                }));

        binding.clConnectFail.btRetry.setOnClickListener(v -> getP().getProxCardUnlockList());

        binding.ivSelectAll.setOnClickListener(v -> {
            deviceUnlockQrCodeAdapter.selectAll();
            binding.ivSelectAll.setImageResource(deviceUnlockQrCodeAdapter.isSelectAll() ? R.drawable.publico_select_all_pre : R.drawable.publico_select_all);
        });

        binding.ivDelete.setOnClickListener(v -> {
            // Nothing selected means nothing is sent. Otherwise the selection is copied into a new
            // list for the request.
            if (deviceUnlockQrCodeAdapter.getSelectedSet().isEmpty()) return;
            getP().deleteUnlockInfo(new ArrayList<>(deviceUnlockQrCodeAdapter.getSelectedSet()));
        });
    }

    @Override
    public void showDeleteSuccess(List<String> deleteIds) {
        // The success message shows even when deleteIds is empty. An iterator is used so matching
        // cards can be removed during the loop.
        showMessage(R.string.key_thumbnail_delete_success);
        if (deleteIds.isEmpty()) return;
        Iterator<QvDeviceProxCardUnlockInfo.ProxCard> iterator = ProxCardUnlockList.beans.iterator();
        while (iterator.hasNext()) {
            QvDeviceProxCardUnlockInfo.ProxCard card = iterator.next();
            if (deleteIds.contains(card.getCardId())) {
                iterator.remove();
            }
        }
        deviceUnlockQrCodeAdapter.clear();
        deviceUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetProxCardUnlockListRet(int sdkRet) {
        // -1 shows the connect-device failure text, and any other nonzero code shows the SDK's own
        // message for it.
        if (sdkRet != 0) {
            binding.clConnectFail.tvConnectDeviceFail.setText(
                    sdkRet == -1 ? getString(R.string.key_ret_connect_device_fail) :
                            DeviceHelper.getInstance().getSdkResult(sdkRet));
        }
        binding.clConnectFail.getRoot().setVisibility(sdkRet == 0 ? View.GONE : View.VISIBLE);
        // The add button is shown only after a successful load and outside edit mode.
        binding.tvAdd.setVisibility(sdkRet == 0 && !deviceUnlockQrCodeAdapter.getEditMode() ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showProxCardUnlockList(QvDeviceProxCardUnlockInfo info) {
        // Clearing first means a null or empty info leaves an empty list. A null info also keeps
        // the previous min and max.
        ProxCardUnlockList.beans.clear();
        if (info != null) {
            min = info.getMin();
            max = info.getMax();
        }
        if (info == null || info.getCardList().isEmpty()) {
            deviceUnlockQrCodeAdapter.notifyDataSetChanged();
            return;
        }
        ProxCardUnlockList.beans.addAll(info.getCardList());
        deviceUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh(boolean refresh) {
        binding.srlMain.setRefreshing(refresh);
    }
}
