/*
 * Runs the screen that waits for a new smart switch to be added to one room and then shows the
 * outcome. processLogic reads the room number extra, resolves the room from the inherited device's
 * smart-switch info and asks the presenter to query the add state. A missing extra or an unknown
 * room returns early, with no title and no query. The presenter then calls one of the show
 * methods: a countdown, a bound-elsewhere result whose button closes the screen, a found switch
 * that hands over to the rename screen, or a not-found result whose button queries the same room
 * again.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddSmartSwitchQueryBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddSmartSwitchQueryContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddSmartSwitchQueryModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAddSmartSwitchQueryPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceAddSmartSwitchQueryActivity extends BaseDeviceActivity<ActivityDeviceAddSmartSwitchQueryBinding, DeviceAddSmartSwitchQueryContract.Presenter> implements DeviceAddSmartSwitchQueryContract.View {

    private QvDeviceSmartSwitchInfo.Room room;
    /**
     * -1 marks that no room number came with the intent; processLogic stops on it.
     */
    private int roomNumber = -1;

    @Override
    public DeviceAddSmartSwitchQueryContract.Presenter createPresenter() {
        return new DeviceAddSmartSwitchQueryPresenter(new DeviceAddSmartSwitchQueryModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void processLogic() {
        roomNumber = getIntent().getIntExtra("intent_room_info", -1);
        if (roomNumber == -1) {
            return;
        }
        // room stays null when the number matches no room, and the next check stops there before
        // any query starts.
        room = device.getSmartSwitchInfo().getRoom(roomNumber);
        if (room == null) {
            return;
        }
        setTitlebar(getString(R.string.key_add_switch));
        getP().queryAddState(room);
    }

    @Override
    protected ActivityDeviceAddSmartSwitchQueryBinding getViewBinding() {
        return ActivityDeviceAddSmartSwitchQueryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showAddLoading(int time) {
        binding.ivQueryIcon.setImageResource(R.drawable.add_switch);
        binding.tvQueryHint.setText(R.string.key_query_add_switch_hint);
        // Disabled so the button only shows the count; for example, 30 becomes "30s".
        binding.tvTime.setEnabled(false);
        binding.tvTime.setText(time + "s");
    }

    @Override
    public void showDeviceAdded() {
        binding.ivQueryIcon.setImageResource(R.drawable.add_switch_failed);
        binding.tvQueryHint.setText(R.string.key_sdk_device_bind_by_others);
        binding.tvTime.setEnabled(true);
        binding.tvTime.setText(R.string.key_confirm);
        binding.tvTime.setOnClickListener(v -> finish());
    }

    @Override
    public void showFoundSwitch(int number) {
        // Passes the room's number and the found switch number to the rename screen, then finishes
        // so this query screen does not stay on the back stack.
        startActivity(DeviceModifySmartSwitchNameActivity.class, intent-> {
            intent.putExtra("intent_room_info", room.getNumber());
            intent.putExtra("intent_room_switch_info", number);
        });
        finish();
    }

    @Override
    public void showNoFoundSwitch() {
        binding.ivQueryIcon.setImageResource(R.drawable.add_switch_failed);
        binding.tvQueryHint.setText(R.string.key_add_switch_failed);
        binding.tvTime.setEnabled(true);
        binding.tvTime.setText(R.string.key_retry);
        // Retry reuses the room resolved in processLogic rather than reading the intent again.
        binding.tvTime.setOnClickListener(v -> getP().queryAddState(room));
    }
}
