/*
 * Lists a device's temporary unlock passwords and lets the user refresh, add, open and
 * batch-delete them, acting as the view half of a presenter contract. Fetches go through the
 * presenter on start, on pull-to-refresh, on retry and after the add screen returns. The presenter
 * answers through showRefresh, showGetTempPwdUnlockListRet and showTempPwdUnlockList. Entries live
 * in the static TempPwdUnlockList.beans list that is handed to the adapter, so each change to that
 * list here is followed by notifyDataSetChanged. The length limits and hold-open support from the
 * last fetch are kept in fields and passed to the add screen as extras.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceTempPwdUnlockBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceTempPwdUnlockAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTempPwdUnlockContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceTempPwdUnlockModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceTempPwdUnlockPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.TempPwdUnlockList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceTempPwdUnlockActivity extends BaseDeviceActivity<ActivityDeviceTempPwdUnlockBinding, DeviceTempPwdUnlockContract.Presenter>implements DeviceTempPwdUnlockContract.View {
    private DeviceTempPwdUnlockAdapter deviceUnlockQrCodeAdapter;

    /**
     * Password length limits sent to the add screen; they start at the app constants and are
     * replaced by every non-null fetch result.
     */
    private int min = AppConst.PASSWORD_MIN_LENGTH;
    private int max = AppConst.PASSWORD_MAX_LENGTH;
    /**
     * The hold limits reach the add screen only while supportHoldOpen is true, and that needs both
     * hold bounds in the last fetch result.
     */
    private int holdMin = 1;
    private int holdMax = 9999;
    private boolean supportHoldOpen = false;

    @Override
    public DeviceTempPwdUnlockContract.Presenter createPresenter() {
        return new DeviceTempPwdUnlockPresenter(new DeviceTempPwdUnlockModel(), this);
    }

    @Override
    protected ActivityDeviceTempPwdUnlockBinding getViewBinding() {
        return ActivityDeviceTempPwdUnlockBinding.inflate(getLayoutInflater());
    }

    /**
     * Flips the adapter between browse and edit mode, then matches the bottom delete bar, the add
     * button, the title-bar icon and the select-all icon to the new mode.
     */
    private void changeMode() {
        deviceUnlockQrCodeAdapter.switchMode();
        if (!deviceUnlockQrCodeAdapter.getEditMode()) {
            binding.llBottom.setVisibility(View.GONE);
            // Leaving edit mode brings back the add button only if the connection-failure panel is
            // hidden, the same rule that showGetTempPwdUnlockListRet applies.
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
    public void initView(Bundle savedInstanceState) {
        // On API 35 and above the bottom bar pads itself by the system bar insets (left, right and
        // bottom, no top) and consumes them, so its buttons stay clear of the navigation bar.
        if (android.os.Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, 0, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
        setTitlebar(getString(R.string.key_temp_pwd_unlock));
        deviceUnlockQrCodeAdapter = new DeviceTempPwdUnlockAdapter(this, TempPwdUnlockList.beans);
        // Tapping an entry opens the add screen with the entry's id and the hold flag but without
        // length limits or a request code, so onActivityResult does not reload after it.
        deviceUnlockQrCodeAdapter.setOnClickListener(bean -> startActivity(DeviceAddTempPwdUnlockActivity.class, intent -> {
            intent.putExtra("intent_temp_pwd_id", bean.getPwdId());
            intent.putExtra("intent_temp_pwd_hold_open", supportHoldOpen);
        }));
        binding.rvExistQrCode.setAdapter(deviceUnlockQrCodeAdapter);
        setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, view -> changeMode());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvExistQrCode.setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the add button uses; the list is fetched again only when the
        // add screen returned an Intent.
        if (requestCode == 0 && data != null) {
            getP().getTempPwdUnlockList();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An entry id delivered in a new Intent is removed locally, without a new fetch.
        String pwdId = intent.getStringExtra("intent_temp_pwd_id");
        if (null != pwdId) {
            for (QvDeviceTempPwdUnlockInfo.Bean bean : TempPwdUnlockList.beans) {
                if (pwdId.equals(bean.getPwdId())) {
                    TempPwdUnlockList.beans.remove(bean);
                    // The for-each loop must stop right after remove, because advancing its
                    // iterator over the list it just changed would fail.
                    break;
                }
            }
            deviceUnlockQrCodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().getTempPwdUnlockList();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setOnRefreshListener(() -> getP().getTempPwdUnlockList());
        binding.tvAdd.setOnClickListener(view -> startActivityForResult(DeviceAddTempPwdUnlockActivity.class, 0, intent -> {
            intent.putExtra("intent_pwd_length_min", min);
            intent.putExtra("intent_pwd_length_max", max);
            if (supportHoldOpen) {
                intent.putExtra("intent_pwd_length_hold_min", holdMin);
                intent.putExtra("intent_pwd_length_hold_max", holdMax);
                intent.putExtra("intent_temp_pwd_hold_open", supportHoldOpen);
            }
        }));
        binding.clConnectFail.btRetry.setOnClickListener(view -> getP().getTempPwdUnlockList());
        binding.ivSelectAll.setOnClickListener(view -> {
            deviceUnlockQrCodeAdapter.selectAll();
            binding.ivSelectAll.setImageResource(deviceUnlockQrCodeAdapter.isSelectAll() ? R.drawable.publico_select_all_pre : R.drawable.publico_select_all);
        });
        binding.ivDelete.setOnClickListener(view ->
        {
            // An empty selection does nothing. Otherwise the presenter gets a copy of the selected
            // ids, so later selection changes do not alter the request.
            if (deviceUnlockQrCodeAdapter.getSelectedSet().isEmpty()) return;
            getP().deleteUnlockInfo(new ArrayList<>(deviceUnlockQrCodeAdapter.getSelectedSet()));
        });
    }

    @Override
    public void showDeleteSuccess(List<String> deleteIds) {
        showMessage(R.string.key_thumbnail_delete_success);
        // The success message shows even when no ids came back, but in that case the list is left
        // alone.
        if (deleteIds.isEmpty()) return;
        Iterator<QvDeviceTempPwdUnlockInfo.Bean> iterator = TempPwdUnlockList.beans.iterator();
        while (iterator.hasNext()) {
            if (deleteIds.contains(iterator.next().getPwdId())) {
                // Removal goes through the iterator so the scan can go on after each match.
                iterator.remove();
            }
        }
        // Clearing the adapter after the removal drops the selection of ids that no longer exist.
        deviceUnlockQrCodeAdapter.clear();
        deviceUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetTempPwdUnlockListRet(int ret) {
        // ret 0 means success. -1 shows the connect-failure text, and any other code shows the
        // SDK's message for it. For example, ret = -1 shows the failure panel with that text and
        // hides the add button.
        if (ret != 0) {
            binding.clConnectFail.tvConnectDeviceFail.setText(ret == -1 ? getString(R.string.key_ret_connect_device_fail) : DeviceHelper.getInstance().getSdkResult(ret));
        }
        binding.clConnectFail.getRoot().setVisibility(ret == 0 ? View.GONE : View.VISIBLE);
        binding.tvAdd.setVisibility(ret != 0 || deviceUnlockQrCodeAdapter.getEditMode() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRefresh(boolean refreshing) {
        binding.srlMain.setRefreshing(refreshing);
    }

    @Override
    public void showTempPwdUnlockList(QvDeviceTempPwdUnlockInfo info) {
        // The list is emptied first, so a null result or an empty password list leaves the screen
        // empty.
        TempPwdUnlockList.beans.clear();
        if (info != null) {
            min = info.getMin();
            max = info.getMax();
            // Both hold bounds must be present to enable hold-open. If either is missing, the old
            // holdMin and holdMax stay in the fields but are no longer sent.
            if (info.getHold_max() != null && info.getHold_min() != null) {
                supportHoldOpen = true;
                holdMax = info.getHold_max();
                holdMin = info.getHold_min();
            } else {
                supportHoldOpen = false;
            }
        }
        if (info != null && info.getPwdList().size() >= 1) {
            TempPwdUnlockList.beans.addAll(info.getPwdList());
        }
        deviceUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean useEdgeToEdge() {
        return false;
    }
}
