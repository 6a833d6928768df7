/*
 * Shows one selectable row per device channel and lets the user choose which channels are enabled
 * for the alarm setting, then saves the chosen set through the presenter. The presenter is asked
 * for the current state on start and on pull-to-refresh, and it reports each channel back through
 * showAlarmConfigStatus by index. A select-all toggle mirrors the adapter: the adapter's listener
 * reports whether every row is selected, and tapping the toggle asks the adapter to set all rows
 * to the opposite state.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDevicePushConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DevicePushConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DevicePushConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DevicePushConfigPresenter;
import com.taltalia.qvfun.publico.adapter.SelectAdapter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class DevicePushConfigActivity extends BaseDeviceActivity<ActivityDevicePushConfigBinding, DevicePushConfigContract.Presenter> implements DevicePushConfigContract.View {

	private SelectAdapter selectAdapter;
	/**
	 * Set only by the adapter's listener, so it follows the rows' real state rather than the
	 * toggle's own clicks.
	 */
	private boolean mIsSelectAll; // 是否全选

	@Override
	public DevicePushConfigContract.Presenter createPresenter() {
		return new DevicePushConfigPresenter(new DevicePushConfigModel(), this);
	}

	@Override
	protected ActivityDevicePushConfigBinding getViewBinding() {
		return ActivityDevicePushConfigBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_alarm_settings));
		// Rows are built in the order of getChannelList, so a row index equals the channel's
		// position in that list; getChannelNum is only a capacity hint.
		List<String> nameList = new ArrayList<>(device.getChannelNum());
		for (Channel channel: device.getChannelList()) {
			nameList.add(channel.getName());
		}
		selectAdapter = new SelectAdapter(nameList);
		binding.rvList.setAdapter(selectAdapter);
		binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
	}

	@Override
	public void processLogic() {
		super.processLogic();
		getP().getDeviceStatus();
	}

	@Override
	public void setListener() {
		super.setListener();

		binding.srlMain.setOnRefreshListener(() -> getP().getDeviceStatus());
		selectAdapter.setListener(isAll -> {
			mIsSelectAll = isAll;
			SystemUtil.setTextViewSwitchState(binding.tvAll, isAll);
		});
		// With 3 of 4 rows selected mIsSelectAll is false, so a tap selects all four, and the
		// adapter's listener then sets the flag to true.
		binding.tvAll.setOnClickListener(v -> selectAdapter.setItemSelectState(!mIsSelectAll));
		binding.btSave.setOnClickListener(v -> getP().save(selectAdapter.getSelectSet()));
	}

	@Override
	public void showAlarmConfigStatus(int index, boolean isChecked) {
		selectAdapter.setSelect(index, isChecked);
		// Only the one changed row is redrawn, since the presenter reports channels one at a time.
		selectAdapter.notifyItemChanged(index);
	}

	@Override
	public void showRefresh(boolean refreshing) {
		binding.srlMain.setRefreshing(refreshing);
	}

	@Override
	public void showSaveSuccess() {
		showSnackBar(R.string.key_modify_success);
	}

}
