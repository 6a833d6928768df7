/*
 * Shows the channels of one smart switch in a room and lets the user toggle each channel, rename
 * channels and delete the switch. The room and switch numbers arrive in the intent. refreshData
 * then looks up the room and switch in the device's smart switch info, and initSwitchButton draws
 * the buttons from the switch's channel list. In rename mode, one TextWatcher per button position
 * records edited names in nameMap and the earlier names in oldNameMap. Save turns these into a
 * rename request for the presenter. Presenter callbacks redraw the buttons, toggle the refresh
 * spinner, or remove the switch and close the screen.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSmartSwitchChannelBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchChannelContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSmartSwitchChannelModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSmartSwitchChannelPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyEditText;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;
import java.util.Map;

public class DeviceSmartSwitchChannelActivity extends BaseDeviceActivity<ActivityDeviceSmartSwitchChannelBinding, DeviceSmartSwitchChannelContract.Presenter> implements DeviceSmartSwitchChannelContract.View {
    /**
     * Room and switch numbers read from the intent, or -1 when the extra is missing.
     */
    private int roomNumber;
    private int switchNumber;
    /**
     * True while rename mode is on; set only by commonMode.
     */
    private boolean mode;
    /**
     * Maps channel number to its new name, holding only channels whose text differs from the name
     * the watcher started with.
     */
    private HashMap<Integer, String> nameMap = new HashMap<>();
    /**
     * Same keys as nameMap, holding each channel's name from before the edit; it is passed to the
     * presenter together with the request.
     */
    private HashMap<Integer, String> oldNameMap = new HashMap<>();
    /**
     * Keyed by button position 0 to 3, not by channel number, so each redraw replaces a position's
     * earlier watcher instead of adding another.
     */
    private HashMap<Integer, TextWatcher> watcherMap = new HashMap<>();
    /**
     * Both are looked up in refreshData; initSwitchButton and the channel handlers read aSwitch,
     * so refreshData must have set it first.
     */
    private QvDeviceSmartSwitchInfo.Room room;
    private QvDeviceSmartSwitchInfo.Switch aSwitch;

    @Override
    public DeviceSmartSwitchChannelContract.Presenter createPresenter() {
        return new DeviceSmartSwitchChannelPresenter(new DeviceSmartSwitchChannelModel(), this);
    }

    @Override
    protected ActivityDeviceSmartSwitchChannelBinding getViewBinding() {
        return ActivityDeviceSmartSwitchChannelBinding.inflate(getLayoutInflater());
    }

    /**
     * normal is true for the normal view and false for rename mode; mode holds the inverse.
     * Pull-to-refresh is off while renaming, and entering rename mode drops edits left from an
     * earlier session.
     */
    private void commonMode(boolean normal) {
        binding.srlMain.setEnabled(normal);
        mode = !normal;
        if (!normal) {
            nameMap.clear();
            oldNameMap.clear();
        }
        binding.btChangeName.setVisibility(normal ? View.VISIBLE : View.INVISIBLE);
        binding.btSave.setVisibility(normal ? View.GONE : View.VISIBLE);
        binding.btDelete.setVisibility(normal ? View.GONE : View.VISIBLE);
        initSwitchButton();
        // This equals setButtonEnable(normal), so channel buttons only react outside rename mode.
        setButtonEnable(!mode);
        binding.etNameOne.setSelection(binding.etNameOne.getText().length());
    }

    private void initSwitchButton() {
        // The panel background shows whether the switch is online.
        binding.llSwitchMain.setBackgroundResource(aSwitch.isOnline() ? R.drawable.samrt_switch_bg : R.drawable.samrt_switch_offline_bg);
        // Any channel count other than 0, 1 or 2 shows all four buttons
        switch (aSwitch.getSwitchChannelTotal()) {
            case 0:
                binding.llSwitchMain.setVisibility(View.GONE);
                break;
            case 1:
                binding.vLineTwo.setVisibility(View.GONE);
                binding.rlSwitchButtonTwo.setVisibility(View.GONE);
                binding.vCenterLine.setVisibility(View.GONE);
                binding.llSwitchThreeFour.setVisibility(View.GONE);
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, binding.tvNameOne, 0);
                break;
            case 2:
                binding.vCenterLine.setVisibility(View.GONE);
                binding.llSwitchThreeFour.setVisibility(View.GONE);
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, binding.tvNameOne, 0);
                setButtonIconName(binding.ivSwitchButtonTwo, binding.etNameTwo, binding.tvNameTwo, 1);
                break;
            default:
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, binding.tvNameOne, 0);
                setButtonIconName(binding.ivSwitchButtonTwo, binding.etNameTwo, binding.tvNameTwo, 1);
                setButtonIconName(binding.ivSwitchButtonThree, binding.etNameThree, binding.tvNameThree, 2);
                setButtonIconName(binding.ivSwitchButtonFour, binding.etNameFour, binding.tvNameFour, 3);
                break;
        }
    }

    /**
     * With b true the four buttons are clickable and show read-only TextViews; with b false they
     * are disabled and show the EditTexts used for renaming.
     */
    private void setButtonEnable(boolean b) {
        binding.rlSwitchButtonOne.setEnabled(b);
        binding.rlSwitchButtonTwo.setEnabled(b);
        binding.rlSwitchButtonThree.setEnabled(b);
        binding.rlSwitchButtonFour.setEnabled(b);
        binding.etNameOne.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.etNameTwo.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.etNameThree.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.etNameFour.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.tvNameOne.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.tvNameTwo.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.tvNameThree.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.tvNameFour.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void setButtonIconName(ImageView iv, MyEditText editText, TextView textView, int position) {
        // position indexes the channel list, so the list must hold at least as many entries as the
        // buttons drawn; a null entry leaves that button's widgets as they were.
        QvDeviceSmartSwitchInfo.SwitchChannel switchChannel = aSwitch.getSwitchChannelList().get(position);
        if (switchChannel == null) return;

        iv.setImageResource(switchChannel.isState() ? R.drawable.smart_switch_button_open : R.drawable.smart_switch_button_close);
        // The watcher is attached before setText, so the setText below fires afterTextChanged with
        // text equal to the watcher's starting name. That takes the else branch and drops any
        // pending rename for this channel.
        setEditListener(editText, position);
        editText.setText(switchChannel.getName());
        textView.setText(switchChannel.getName());
        editText.setTextColor(getResources().getColor(switchChannel.isState() ? R.color.white : R.color.black_switch_close));
        textView.setTextColor(getResources().getColor(switchChannel.isState() ? R.color.white : R.color.black_switch_close));
        editText.setBackgroundResource(R.drawable.bg_30_white_transparent);
        editText.setMode(true);
    }

    private void setEditListener(MyEditText editText, int position) {
        // Looked up again here so the watcher closes over this channel object and can write the
        // edited name into it.
        QvDeviceSmartSwitchInfo.SwitchChannel switchChannel = aSwitch.getSwitchChannelList().get(position);
        TextWatcher previous = watcherMap.get(position);
        if (previous != null) editText.removeTextChangedListener(previous);
        TextWatcher watcher = new TextWatcher() {
            // Captured once, when the watcher is created. Each keystroke is compared with the name
            // from the last redraw, not with the previous keystroke.
            String oldName = switchChannel.getName();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("change name:" + oldName + "  " + switchChannel.getNumber() + "  newname:" + s.toString());
                // Example: channel 5 named Lamp is edited to Lamp1, giving nameMap {5: Lamp1} and
                // oldNameMap {5: Lamp}. Typing back to Lamp removes both entries and restores the
                // name.
                if (!oldName.equals(s.toString())) {
                    nameMap.put(switchChannel.getNumber(), s.toString());
                    oldNameMap.put(switchChannel.getNumber(), oldName);
                    switchChannel.setName(s.toString());
                } else {
                    nameMap.remove(switchChannel.getNumber());
                    oldNameMap.remove(switchChannel.getNumber());
                    switchChannel.setName(oldName);
                }

            }
        };
        watcherMap.put(position, watcher);
        editText.addTextChangedListener(watcher);
    }

    private void switchSmartSwitchState(int position) {
        // Hands the presenter the channel object at this position together with the room and
        // switch numbers; the presenter decides the new state.
        getP().setSwitchChannelState(roomNumber, switchNumber, aSwitch.getSwitchChannelList().get(position));
    }

    /**
     * Builds one Rename entry per edited channel; with no edits the rename list is empty. HashMap
     * order is unspecified, so entries come in no set order.
     */
    public QvDeviceModifySmartSwitchName getDeviceModifySmartSwitchName() {
        QvDeviceModifySmartSwitchName deviceModifySmartSwitchName = new QvDeviceModifySmartSwitchName();
        for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
            LogUtil.i("key:" + entry.getKey() + " value:" + entry.getValue());
            QvDeviceModifySmartSwitchName.Rename rename = new QvDeviceModifySmartSwitchName.Rename();
            rename.setRoomNumber(roomNumber);
            // The switch number comes from the looked-up switch, not from the intent field.
            rename.setSwitchNumber(aSwitch.getNumber());
            rename.setSwitchChannelNumber(entry.getKey());
            rename.setName(entry.getValue());
            rename.setType(3);
            deviceModifySmartSwitchName.getRenameList().add(rename);
        }
        return deviceModifySmartSwitchName;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setButtonEnable(true);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        // -1 marks a missing extra, which makes refreshData do nothing.
        roomNumber = intent.getIntExtra("intent_room_info", -1);
        switchNumber = intent.getIntExtra("intent_room_switch_info", -1);
        // Draws from the device's cached info first, then asks the presenter for fresh room data.
        refreshData();
        getP().getRoomsInfo();
    }

    @Override
    public void refreshData() {
        if (roomNumber != -1 && switchNumber != -1) {
            room = device.getSmartSwitchInfo().getRoom(roomNumber);
            aSwitch = device.getSmartSwitchInfo().getSwitch(roomNumber, switchNumber);
            // A room or switch that is not found leaves the title and buttons unchanged.
            if (room == null || aSwitch == null) return;

            setTitlebar(aSwitch.getName());
            initSwitchButton();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Pull-to-refresh re-queries the rooms; commonMode turns it off while renaming.
        binding.srlMain.setOnRefreshListener(() -> getP().getRoomsInfo());

        binding.btChangeName.setOnClickListener(v -> commonMode(false));

        binding.btSave.setOnClickListener(v -> {
            QvDeviceModifySmartSwitchName deviceModifySmartSwitchName = getDeviceModifySmartSwitchName();
            // With no edits, no request is sent and the screen just goes back to normal mode.
            if (deviceModifySmartSwitchName.getRenameList().size() > 0) {
                for (QvDeviceModifySmartSwitchName.Rename rename : deviceModifySmartSwitchName.getRenameList()) {
                    // A blank name shows a hint and returns before commonMode(true), so rename
                    // mode stays on and the edits are kept for correction.
                    if (rename.getName().length() < 1) {
                        showMessage(R.string.key_no_name_hint);
                        return;
                    }
                }
                getP().modifySwitchChannelName(deviceModifySmartSwitchName, oldNameMap);
            }

            // Normal mode comes back as soon as the request is handed over, without waiting for
            // the presenter's result.
            commonMode(true);
        });

        // Positions 0 to 3 match the channel list indexes; buttons beyond the channel count are
        // hidden by initSwitchButton.
        binding.rlSwitchButtonOne.setOnClickListener(v -> switchSmartSwitchState(0));
        binding.rlSwitchButtonTwo.setOnClickListener(v -> switchSmartSwitchState(1));
        binding.rlSwitchButtonThree.setOnClickListener(v -> switchSmartSwitchState(2));
        binding.rlSwitchButtonFour.setOnClickListener(v -> switchSmartSwitchState(3));
        binding.btDelete.setOnClickListener(v -> getP().deleteSmartSwitch(roomNumber, switchNumber));
    }

    @Override
    public void setRefreshNameState() {
        initSwitchButton();
    }

    @Override
    public void showDeleteSuccess(int switchNumber) {
        showMessage(R.string.key_thumbnail_delete_success);
        QvDeviceSmartSwitchInfo.Switch aSwitch = device.getSmartSwitchInfo().getSwitch(roomNumber, switchNumber);
        if (aSwitch != null && aSwitch.getNumber() == switchNumber) {
            room.getSwitchList().remove(aSwitch);
        }
        finish();
    }

    @Override
    public void showOperateSuccess() {
        // Redraws the buttons so icons and colours match the channel states after a toggle.
        initSwitchButton();
    }

    @Override
    public void showQuerying() {
        showMessage(R.string.key_querying);
    }

    @Override
    public void showRefresh(boolean refreshing) {
        // Drives the pull-to-refresh spinner for the presenter's room query.
        binding.srlMain.setRefreshing(refreshing);
    }
}
