/*
 * Lists the smart switches of one room in a two-column grid and lets the user rename, delete and
 * add switches. The room is chosen by the int extra intent_room_info. refreshData looks the room
 * up in the device's smart switch info and pushes it to the adapter and the empty-state views.
 * refreshData runs from processLogic, from onResume and from presenter callbacks, and room is
 * reassigned on each successful lookup. The title bar button switches edit mode on and off;
 * leaving edit mode submits any renames.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSmartSwitchBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceRoomAdapter;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceSmartSwitchAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSmartSwitchModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSmartSwitchPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceSmartSwitchActivity extends BaseDeviceActivity<ActivityDeviceSmartSwitchBinding,DeviceSmartSwitchContract.Presenter>
        implements DeviceSmartSwitchContract.View {

    private DeviceSmartSwitchAdapter smartSwitchAdapter;
    private boolean editMode;
    /**
     * Holds the room from the last successful lookup; it stays null until a lookup succeeds. The
     * click, delete and add handlers read its number.
     */
    QvDeviceSmartSwitchInfo.Room room;
    private int roomNumber;

    @Override
    public DeviceSmartSwitchContract.Presenter createPresenter() {
        return new DeviceSmartSwitchPresenter(new DeviceSmartSwitchModel(), this);
    }

    @Override
    protected ActivityDeviceSmartSwitchBinding getViewBinding() {
        return ActivityDeviceSmartSwitchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The grid has two spans and scrolls vertically, so the switches fill two columns row by
        // row.
        LinearLayoutManager layoutParams = new GridLayoutManager(this, 2);
        layoutParams.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvSwitchList.setLayoutManager(layoutParams);
        smartSwitchAdapter = new DeviceSmartSwitchAdapter(this);
        binding.rvSwitchList.setAdapter(smartSwitchAdapter);
        setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, view -> {
            if (editMode){
                //保存命名
                QvDeviceModifySmartSwitchName smartSwitchName =smartSwitchAdapter.getDeviceModifySmartSwitchName();
                // Renames are sent only if the adapter reports at least one. A single empty name
                // shows a hint and returns before the toggle lines below, so the screen stays in
                // edit mode.
                if (smartSwitchName.getRenameList().size()>0) {
                    for (QvDeviceModifySmartSwitchName.Rename rename : smartSwitchName.getRenameList()) {
                        if (rename.getName().length() < 1) {
                            showMessage(R.string.key_no_name_hint);
                            return;
                        }
                    }
                    getP().modifyDeviceSmartSwitchName(smartSwitchName,smartSwitchAdapter.getOldNameMap());
                }
            }
            hideSoftInput();
            smartSwitchAdapter.setEditMode(!editMode);
            // This reads editMode before it is flipped on the next line. Entering edit mode
            // (false) disables pull-to-refresh, and leaving it (true) enables it again.
            binding.srlMain.setEnabled( editMode);
            editMode = !editMode;
            binding.btnAdd.setVisibility(editMode ? View.GONE : View.VISIBLE);
            setRightBtnDrawable(editMode ? R.drawable.selector_title_btn_save : R.drawable.main_selector_btn_file_mangement_edit);
        });
    }

    @Override
    public void notifyDataSetChange() {
        smartSwitchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The room is read again from the device each time the screen comes back to the front, so
        // the list reflects changes made on screens opened from here.
        refreshData();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // -1 is the default when the extra is missing. refreshData then returns at once and room
        // is not assigned.
        roomNumber = getIntent().getIntExtra("intent_room_info",-1);
        refreshData();
        getP().getRoomsInfo();
    }

    @Override
    public void refreshData() {
        if (roomNumber==-1)return;
        room = device.getSmartSwitchInfo().getRoom(roomNumber);
        // If no room has this number, the title, list and hints are left as they were.
        if (room==null)return;
        setTitlebar(room.getName());
        smartSwitchAdapter.setData(room);
        // The hint text and image are shown together, and only when the room has no switches.
        binding.tvNoSwitchHint.setVisibility(room.getSwitchList().size()>0?View.GONE:View.VISIBLE);
        binding.ivNoSwitch.setVisibility(room.getSwitchList().size()>0?View.GONE:View.VISIBLE);
    }

    @Override
    public void setListener() {
        super.setListener();
        smartSwitchAdapter.setOnItemClickListener(new DeviceRoomAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                startActivity(DeviceSmartSwitchChannelActivity.class,intent -> {
                    // Passes the room number and the tapped grid position to the channel screen,
                    // which needs both to find the switch.
                    intent.putExtra("intent_room_info",room.getNumber());
                    intent.putExtra("intent_room_switch_info",position);
                });
            }

            @Override
            public void onDelete(int position) {
                getP().deleteSmartSwitch(room.getNumber(),position);
            }
        });
        binding.srlMain.setOnRefreshListener(() -> getP().getRoomsInfo());
        binding.btnAdd.setOnClickListener(v -> getP().addSmartSwitch(room.getNumber()));
    }

    @Override
    public void showDeleteSuccess(int number) {
        showMessage(R.string.key_thumbnail_delete_success);
        // The loop removes the first switch whose number matches and breaks straight away.
        // Iterating further over the modified list would throw ConcurrentModificationException.
        for (QvDeviceSmartSwitchInfo.Switch aSwitch :room.getSwitchList()){
            if (aSwitch.getNumber()==number){
                room.getSwitchList().remove(aSwitch);
                break;
            }
        }
        refreshData();
        // Once the last switch is deleted, edit mode is forced off and the add button is shown
        // again. This happens whether or not the user left edit mode.
        if (room.getSwitchList().size()<=0){
            smartSwitchAdapter.setEditMode(false);
            binding.btnAdd.setVisibility(View.VISIBLE);
            setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
            editMode=false;
        }
    }

    @Override
    public void showRefresh(boolean refreshing) {
        binding.srlMain.setRefreshing(refreshing);
    }

    @Override
    public void showQuery() {
        // Passes roomNumber, taken from the intent, instead of room.getNumber(), so the query
        // screen gets the number even if the lookup found no room.
        startActivity(DeviceAddSmartSwitchQueryActivity.class,intent -> intent.putExtra("intent_room_info",roomNumber));
    }
}
