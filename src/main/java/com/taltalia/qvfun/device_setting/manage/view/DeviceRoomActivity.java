/*
 * Lists a device's rooms in a two-column grid, lets the user add, rename and delete them, and
 * opens a room's switch screen on tap. roomList is shared with the adapter, so every change is
 * made in place and followed by a notify. The title-bar right button toggles edit mode: leaving it
 * validates and submits any renames, while entering it hides the add button and disables
 * pull-to-refresh. Presenter results come back through showRooms, showDeleteSuccess and
 * showRefresh.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceRoomBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceRoomAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceRoomContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceRoomModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceRoomPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceRoomActivity extends BaseDeviceActivity<ActivityDeviceRoomBinding, DeviceRoomContract.Presenter> implements DeviceRoomContract.View {

	private DeviceRoomAdapter roomAdapter;
	/**
	 * The same list instance is handed to the adapter in initView, so it must only be cleared,
	 * added to or removed from, never reassigned, or the adapter would keep showing the old list.
	 */
	private List<QvDeviceSmartSwitchInfo.Room> roomList = new ArrayList<>();
	private boolean editMode;

	@Override
	public DeviceRoomContract.Presenter createPresenter() {
		return new DeviceRoomPresenter(new DeviceRoomModel(), this);
	}

	@Override
	protected ActivityDeviceRoomBinding getViewBinding() {
		return ActivityDeviceRoomBinding.inflate(getLayoutInflater());
	}

	/**
	 * The empty-state hint and image are shown only when no rooms remain.
	 */
	private void refresh() {
		roomAdapter.notifyDataSetChanged();
		binding.tvNoRoomHint.setVisibility(roomList.size() > 0 ? View.GONE : View.VISIBLE);
		binding.ivNoRoom.setVisibility(roomList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	private void showEnterRoomName() {
		MyDialog2 dialog = new MyDialog2(mContext);
		dialog.setTitle(R.string.key_input_room_name);
		dialog.setEtInputLimit(60, "[<>\n]");
		dialog.setEditHintText(R.string.key_input_room_name_hint);
		dialog.setEditTrim(true);
		dialog.setPositiveClickListener(R.string.key_ok, () -> {
			String roomName = dialog.getEditText();
			// An empty name shows a hint and leaves the dialog open so the user can try again;
			// only a non-empty name is sent and closes the dialog.
			if (roomName.length() < 1) {
				showMessage(R.string.key_no_name_hint);
				return;
			}
			getP().addRoom(roomName);
			dialog.dismiss();
		});
		dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
		dialog.show();
	}


	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_rooms));
		setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, v -> {
			// A tap while in edit mode acts as save: renames are sent only if the adapter
			// collected any, and a single empty name aborts the whole tap, leaving edit mode on.
			if (editMode) {
				QvDeviceModifySmartSwitchName modifySmartSwitchName = roomAdapter.getDeviceModifySmartSwitchName();
				if (modifySmartSwitchName.getRenameList().size() > 0) {
					for (QvDeviceModifySmartSwitchName.Rename rename : modifySmartSwitchName.getRenameList()) {
						if (rename.getName().length() < 1) {
							showMessage(R.string.key_no_name_hint);
							return;
						}
					}
					getP().modifyDeviceRoomName(modifySmartSwitchName, roomAdapter.getOldNameMap());
				}
			}
			hideSoftInput();
			// These two lines use editMode before it is flipped: entering edit mode (old value
			// false) disables pull-to-refresh, leaving it (old value true) enables it again.
			roomAdapter.setEditMode(!editMode);
			binding.srlMain.setEnabled(editMode);
			editMode = !editMode;
			// From here on editMode holds the new state, so the add button, icon and title follow
			// it.
			binding.btnAdd.setVisibility(editMode ? View.GONE : View.VISIBLE);
			setRightBtnDrawable(editMode ? R.drawable.selector_title_btn_save : R.drawable.main_selector_btn_file_mangement_edit);
			setTitleName(getString(editMode ? R.string.key_room_settings : R.string.key_rooms));
		});
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		binding.rvRoomList.setLayoutManager(manager);
		roomAdapter = new DeviceRoomAdapter(this, roomList);
		binding.rvRoomList.setAdapter(roomAdapter);
	}

	@Override
	public void processLogic() {
		super.processLogic();
		getP().getRoomsInfo();
	}

	@Override
	public void refreshData() {
		roomAdapter.notifyDataSetChanged();
	}

	@Override
	public void setListener() {
		super.setListener();
		roomAdapter.setOnItemClickListener(new DeviceRoomAdapter.ItemClickListener() {
			@Override
			public void onClick(int number) {
				// The room's number, by which the switch screen looks the room up.
				startActivity(DeviceSmartSwitchActivity.class, intent -> intent.putExtra("intent_room_info", number));
			}

			@Override
			public void onDelete(int number) {
				// Only the request is sent here; the room is removed from the list when
				// showDeleteSuccess reports back.
				getP().deleteRoom(number);
			}
		});
		binding.srlMain.setOnRefreshListener(() -> getP().getRoomsInfo());
		binding.btnAdd.setOnClickListener(v -> showEnterRoomName());
	}

	@Override
	public void showDeleteSuccess(int number) {
		showMessage(R.string.key_thumbnail_delete_success);
		// Removes the first room with that number and stops; breaking right after remove also
		// keeps the for-each from throwing ConcurrentModificationException on its next step.
		for (QvDeviceSmartSwitchInfo.Room room : roomList) {
			if (room.getNumber() == number) {
				roomList.remove(room);
				break;
			}
		}
		refresh();
		// When the last room is gone, edit mode is forced off and the normal layout restored
		// directly, without going through the right button, so no renames are submitted.
		if (roomList.size() <= 0) {
			roomAdapter.setEditMode(false);
			binding.srlMain.setEnabled(true);
			binding.btnAdd.setVisibility(View.VISIBLE);
			setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
			setTitleName(getString(R.string.key_rooms));
			editMode = false;
		}
	}

	@Override
	public void showRefresh(boolean refreshing) {
		binding.srlMain.setRefreshing(refreshing);
	}

	@Override
	public void showRooms(QvDeviceSmartSwitchInfo info) {
		LogUtil.i(info.toString());
		// The contents are replaced in place so the adapter keeps pointing at the same list.
		roomList.clear();
		roomList.addAll(info.getRoomList());
		refresh();
	}

}
