/*
 * Shows the photo album as a three-column sticky grid that can be filtered by device, file type
 * and date through a three-tab drop-down, with an edit mode for saving or deleting selected items.
 * The presenter loads the list after storage permission is granted, after a successful return from
 * the detail screen, and whenever the grid's bottom edge moves. It hands the list back through
 * showPhotoView, which builds the adapter on its first call. Each filter pick updates one of three
 * fields and sends all three to the presenter through showSelectedDevice. The mode is stored in
 * the presenter and copied into the adapter by switchMode, and tapping an item opens the pager
 * only in normal mode.
 */
package com.taltalia.qvfun.local_file_manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.adapter.GridDropDownMenuAdapter;
import com.taltalia.qvfun.local_file_manage.adapter.StickyGridAdapter;
import com.taltalia.qvfun.local_file_manage.contract.PhotoAlbumContract;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityPhotoAlbumBinding;
import com.taltalia.qvfun.local_file_manage.model.PhotoAlbumModel;
import com.taltalia.qvfun.local_file_manage.presenter.PhotoAlbumPresenter;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.adapter.GirdDropDownDeviceAdapter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/localFile/PhotoAlbumActivity")
public class PhotoAlbumActivity
				extends TitlebarBaseActivity<ActivityPhotoAlbumBinding, PhotoAlbumContract.Presenter>
				implements PhotoAlbumContract.View {

	/**
	 * Request code for the image pager; a RESULT_OK reply with this code triggers a reload in
	 * onActivityResult.
	 */
	private static final int REQUEST_DETAIL = 100;
	/**
	 * Passed to adapter.selectAll before being flipped, so each tap alternates the value. It is
	 * reset to false when leaving edit mode and after a save.
	 */
	private boolean isSelectedAll = false;
	/**
	 * Null until the first showPhotoView call. Only the right-button handler checks it; the bottom
	 * bar appears only in edit mode, which that handler guards.
	 */
	private StickyGridAdapter adapter;
	/**
	 * Tab titles in the same order as mDropViews: device, type, date.
	 */
	private List<String> mHeaders = new ArrayList<>();
	private List<View> mDropViews = new ArrayList<>();

	/**
	 * Current filter values; they start as the "all" labels and are always sent together by
	 * showSelectedDevice.
	 */
	private Device selectedDevice;
	private String selectedFileTye;
	private String seletedTime;

	@Override
	public PhotoAlbumPresenter createPresenter() {
		return new PhotoAlbumPresenter(new PhotoAlbumModel(),this);
	}

	@Override
	protected ActivityPhotoAlbumBinding getViewBinding() {
		return ActivityPhotoAlbumBinding.inflate(getLayoutInflater());
	}

	/**
	 * Edit mode swaps the right icon to cancel and shows the bottom bar. Normal mode also resets
	 * select-all and clears the adapter's selection. The mode is stored in the presenter, which
	 * the right button and item clicks read, and is copied to the adapter.
	 */
	private void switchMode(Mode model){
		if(model == Mode.Edit){
			setRightBtnDrawable(R.drawable.publico_selector_btn_cancel);
			showDeleteView(true);
		}else{
			isSelectedAll = false;
			showDeleteView(false);
			setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
			adapter.clear();
		}
		getP().setMode(model);
		adapter.setMode(model);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_my_photo_album));
		binding.listFiles.setNumColumns(3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("onActivityResult: " + requestCode + " ," + resultCode);

		// Only a successful return from the pager reloads the list; any other result is ignored.
		if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
			getP().getFileList();
		}
	}

	@Override
	public void processLogic() {
		// Headers must be filled before showDropDownMenu runs, because that method hands this list
		// to the menu.
		mHeaders.add(getString(R.string.key_all_device));
		mHeaders.add(getString(R.string.key_all_types));
		mHeaders.add(getString(R.string.key_all_date));

		// A placeholder device carrying the "all devices" label sits at index 0 of the device
		// list, so picking the first row resets the device filter.
		selectedDevice = new Device();
		selectedDevice.setDeviceName(getString(R.string.key_all_device));
		selectedFileTye = getString(R.string.key_all_types);
		seletedTime = getString(R.string.key_all_date);

		List<Device> devices = new ArrayList<>();
		devices.add(selectedDevice);
		devices.addAll(DeviceList.mList);
		showDropDownMenu(devices);
		// The first load runs in the callback given to the storage permission helper, not directly
		// here.
		QvPermissionUtils.externalStorage(mContext,()->getP().getFileList());
	}

	@Override
	public void setListener() {
		setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, v -> {
			if(adapter != null){
				// Toggles between Normal and Edit based on the presenter's mode; taps are ignored
				// until a list has been shown.
				switchMode(getP().getMode() == Mode.Normal ? Mode.Edit : Mode.Normal);
			}
		});

		binding.listFiles.addOnLayoutChangeListener((v, left, top, right, bottom,
						  oldleft, oldTop, oldRight, oldBottom) -> {
			// 新值大于0并旧值大于0，且底部位置发生变化时重新获取列表
			if (bottom > 0 && oldBottom > 0 && bottom != oldBottom) {
				LogUtil.i("on bottom change: old = "+oldBottom + " new = "+ bottom);
				getP().getFileList();
			}
		});
		binding.ivSelectAll.setOnClickListener(v -> {
			// The value from before the toggle is passed, so the first tap passes false.
			adapter.selectAll(isSelectedAll);
			isSelectedAll = !isSelectedAll;
		});

		binding.ivSave.setOnClickListener(v -> {
			List selectedFileList = adapter.getSelectedImage();
			if (selectedFileList.size() > 0) {
				// The selection is read again when the dialog is confirmed rather than captured at
				// tap time.
				MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_album_save_to_phone, () ->
								getP().saveFiles(adapter.getSelectedImage()));
			}
		});

		binding.ivDelete.setOnClickListener(v -> {
			// Unlike save, delete captures the selection list at tap time and passes that same
			// list on confirm.
			List selectedFileList = adapter.getSelectedImage();
			if (selectedFileList.size() > 0) {
				MyDialog2 dialog = new MyDialog2(mContext);
				dialog.setMessage(R.string.key_delete_hint);
				dialog.setPositiveClickListener(R.string.key_confirm, () -> {
					// The dialog is dismissed before the delete request starts.
					dialog.dismiss();
					getP().deleteFiles(selectedFileList);

				});
				dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
				dialog.show();
			}
		});
	}


	@Override
	public void showDeleteView(boolean show) {
		if (show) {
			binding.llBottom.setVisibility(View.VISIBLE);
		} else {
			binding.llBottom.setVisibility(View.GONE);
		}
	}


	// 下拉框布局
	public void showDropDownMenu(List<Device> devices) {
		// Builds the device, type and date panels. A pick in any panel marks its row, sets the tab
		// text, closes the menu and resends the full filter. The first type entry is the "all
		// types" label, which matches the initial selectedFileTye.
		final List<String> fileTypes = new ArrayList<>();
		fileTypes.add(getString(R.string.key_all_types));
		fileTypes.add(getString(R.string.key_picture));
		fileTypes.add(getString(R.string.key_video));

		final ListView deviceView = new ListView(this);
		final GirdDropDownDeviceAdapter deviceAdapter = new GirdDropDownDeviceAdapter(this, devices);
		deviceView.setAdapter(deviceAdapter);
		deviceView.setOnItemClickListener((parent, itemView, position, id) -> {
			deviceAdapter.setCheckItem(position);
			// Positions index directly into devices, whose index 0 is the placeholder added in
			// processLogic.
			selectedDevice = devices.get(position);
			binding.dropDownMenu.setTabText(selectedDevice.getDeviceName());
			binding.dropDownMenu.closeMenu();
			showSelectedDevice();
		});

		final ListView fileView = new ListView(this);
		final GridDropDownMenuAdapter fileAdapter = new GridDropDownMenuAdapter(this, fileTypes);
		fileView.setAdapter(fileAdapter);
		fileView.setOnItemClickListener((parent, itemView, position, id) -> {
			fileAdapter.setCheckItem(position);
			selectedFileTye = fileTypes.get(position);
			binding.dropDownMenu.setTabText(selectedFileTye);
			binding.dropDownMenu.closeMenu();
			showSelectedDevice();
		});

		View view = LayoutInflater.from(this).inflate(R.layout.view_date_picker, null);
		DatePicker datePicker = view.findViewById(R.id.datepicker);
		TextView allDay = view.findViewById(R.id.tv_all_day);
		// Restores the date filter to the "all dates" label without moving the picker.
		allDay.setOnClickListener(view13 -> {
			seletedTime = getString(R.string.key_all_date);
			binding.dropDownMenu.setTabText(seletedTime);
			binding.dropDownMenu.closeMenu();
			showSelectedDevice();
		});


		// 隐藏日期选择器的第一列，只有找到该控件时才设置下拉菜单
		ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
		if (rootView != null) {
			View pickerView = rootView.getChildAt(0);
			if (pickerView != null) {
				pickerView.setVisibility(View.GONE);

				// The picker starts at today's date, and its listener fires on each change of
				// year, month or day.
				Calendar calendar = Calendar.getInstance();
				int mYear = calendar.get(Calendar.YEAR);
				int mMonth = calendar.get(Calendar.MONTH);
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				datePicker.init(mYear, mMonth, mDay,
						(view14, year, month, dayOfMonth) -> {
							// The month is zero-based, so month 2 and day 7 give "YYYY-03-07".
							// Locale.ENGLISH keeps the padded digits ASCII.
							seletedTime = year + "-" + String.format(Locale.ENGLISH, "%02d", month + 1)
											+ "-" + String.format(Locale.ENGLISH, "%02d", dayOfMonth);
							binding.dropDownMenu.setTabText(seletedTime);
							binding.dropDownMenu.closeMenu();
							showSelectedDevice();
						});

				// The order must match mHeaders: device, type, date.
				mDropViews.add(deviceView);
				mDropViews.add(fileView);
				mDropViews.add(view);
				binding.dropDownMenu.setDropDownMenu(mHeaders, mDropViews);
			}
		}

	}

	@Override
	public void showPhotoView(List<GridItem> list,Mode mode) {
		// The first call builds the adapter and the click handler. Later calls reuse the adapter,
		// clearing it and swapping in the new list.
		if(adapter==null){
			adapter = new StickyGridAdapter(mContext, list,binding.listFiles, mode);
			binding.listFiles.setAdapter(adapter);
			binding.listFiles.setOnItemClickListener((parent, view, position, id) -> {
				//非编辑模式下,点击图片进入详情
				if (getP().getMode() == Mode.Normal) {
					Intent intent =  new Intent(mContext, ImagePagerActivity.class);
					// The list reaches the pager through a shared static field; the intent carries
					// only the tapped position.
					AppVariates.albumFileList = list;
					intent.putExtra("position", position);
					startActivityForResult(intent, REQUEST_DETAIL);
				}
			});
		}else{
			adapter.clear();
			adapter.setList(list);
			// isFirstEnter is set to true before notifyDataSetChanged on every refresh.
			adapter.isFirstEnter = true;
			adapter.notifyDataSetChanged();
		}
		// The empty-state text shows only for a zero-length list.
		binding.tvNoRecord.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

	}

	@Override
	public void showSaveFileResult(boolean result) {
		// Both outcomes clear the selection and redraw the grid, and the current mode is left
		// unchanged.
		showMessage(result ? R.string.key_save_success : R.string.key_ret_fail);
		adapter.getSelectedImage().clear();
		adapter.isFirstEnter = true;
		adapter.notifyDataSetChanged();
		isSelectedAll = false;
	}

	public void showSelectedDevice() {
		// License devices are filtered by entrance device id and all others by cid. The type and
		// date "all" labels are passed as they are.
		getP().setFilter(selectedDevice.isLicenseDevice() ?
						selectedDevice.getEntranceDeviceId() : selectedDevice.getCid(),
						selectedFileTye,seletedTime);
	}


	@Override
	public void showShareFail(int code) {
		// The error code is not used; every failure shows the same message.
		showMessage(R.string.key_ret_fail);
	}
}
