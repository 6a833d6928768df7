/*
 * Shows alarm messages in a sticky-header list that can be filtered by device, event type and date
 * through a three-tab drop-down menu. Every filter choice writes into the shared MsgFilter and
 * asks the presenter to reload from the first page. The presenter answers through view methods
 * such as showMessageView, refreshAlarmType and stopRefresh. initView builds the drop-down and the
 * adapter that processLogic and setListener later use, so it has to run before them. Each time the
 * fragment becomes visible, showDeviceList rebuilds the device and event lists and reapplies the
 * chosen device.
 */
package com.taltalia.qvfun.alarm.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.alarm.adapter.AlarmInfoAdapter;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.alarm.contract.MainMessageListContract;
import com.taltalia.qvfun.alarm.databinding.AlarmImageDialogBinding;
import com.taltalia.qvfun.alarm.databinding.FragmentMessageListBinding;
import com.taltalia.qvfun.alarm.model.MainMessageListModel;
import com.taltalia.qvfun.alarm.presenter.MainMessageListPresenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;
import com.taltalia.qvfun.publico.adapter.GirdDropDownDeviceAdapter;
import com.taltalia.qvfun.publico.adapter.GirdDropDownMsgTypeAdapter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registered with ARouter under this path so other modules can obtain the fragment by path instead
 * of by class.
 */
@Route(path = "/alarm/MainMessageListFragment")
public class MainMessageListFragment extends MainBaseFragment<FragmentMessageListBinding, MainMessageListContract.Presenter> implements MainMessageListContract.View {
	/**
	 * Date-filter sentinel meaning no date restriction; onSelectedDate compares selectedTime
	 * against it to choose the tab label.
	 */
	public static final String ALL_DATE = "DEFAULT_ALL_DATE";
	/**
	 * Cid given to the synthetic first entry of mDevices and used as the initial device filter.
	 */
	public static final String ALL_DEVICE = "DEFAULT_DEVICE_ID";

	/**
	 * Bundle key under which isHide survives fragment recreation.
	 */
	private static final String IS_MESSAGE_HIDE_KEY = "is_message_hide_key";

	/**
	 * Default titles for the device, event and date tabs, in that order; updateUserInfo writes
	 * them back to reset the tabs.
	 */
	private String[] headers = new String[3];

	private List<View> popupViews = new ArrayList<>();
	private List<Device> mDevices = new ArrayList<>();
	/**
	 * Replaced once in initDropDownView before its adapter is created; after that it is only
	 * cleared and refilled, so the adapter keeps seeing the same list.
	 */
	private List<AlarmMessage> msgType = new ArrayList<>();
	private AlarmInfoAdapter mAdapter;
	private XRefreshView xRefreshView;
	private StickyListHeadersListView lvAlarm;
	private ImageView ivSelectAll;
	private ImageView ivDelete;
	private LinearLayout llBottom;
	private FrameLayout alarmInfoHint;
	/**
	 * Last totalItemCount reported by onScroll; the bottom load-more check compares the last
	 * visible position against it.
	 */
	private int mTotalItemCount;
	private DropDownMenu mDropDownMenu;
	/**
	 * Single filter shared by the drop-down listeners, pull-to-refresh, load-more and delete-all,
	 * so every reload uses the latest choices.
	 */
	private MsgFilter msgFilter = new MsgFilter();
	private String dateStr;
	/**
	 * Either ALL_DATE or the year followed by "-MM-dd"; selectedTimeShow holds only the "MM-dd"
	 * part used as the tab label.
	 */
	private String selectedTime;
	private String selectedTimeShow;

	private GirdDropDownBaseAdapter mDeviceAdapter;
	private GirdDropDownBaseAdapter mMsgTypeAdapter;

	/**
	 * Written in stopRefresh and passed back to the refresh view in setListener.
	 */
	private long alarmInfoLastRefreshTime;
	/**
	 * Kept in step with onHiddenChanged and restored in initView, so onResume skips the reload
	 * while the fragment is hidden.
	 */
	private boolean isHide = false;

	@Override
	protected FragmentMessageListBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		return FragmentMessageListBinding.inflate(inflater, container, false);
	}

	@Override
	public MainMessageListContract.Presenter createPresenter() {
		return new MainMessageListPresenter(getActivity(), new MainMessageListModel(), this);
	}

	/**
	 * 在列表首位添加“所有设备”选项
	 */
	private void addAllDevices() {
		// Inserted at index 0 so drop-down position 0 always means all devices; callers start from
		// an empty or cleared list.
		Device device = new Device();
		device.setDeviceName(getString(R.string.key_all_device));
		device.setCid(ALL_DEVICE);
		mDevices.add(0, device);
	}

	private void addAllEvent() {
		// Event type "-1" matches the initial setFilteredEvent("-1"), so entry 0 stands for all
		// events.
		AlarmMessage alarmMsgAll = new AlarmMessage();
		alarmMsgAll.setAlarmEventName(getString(R.string.key_all_event));
		alarmMsgAll.setAlarmEventType("-1");
		msgType.add(0, alarmMsgAll);
	}

	private void initDropDownView() {
		//select device
		final ListView deviceView = new ListView(mContext);
		addAllDevices();
		msgFilter.setFilteredDevId(ALL_DEVICE, null, null);
		headers[0] = getString(R.string.key_all_device);
		mDevices.addAll(DeviceList.mList);
		mDeviceAdapter = new GirdDropDownDeviceAdapter(mContext, mDevices);
		deviceView.setDividerHeight(0);
		deviceView.setAdapter(mDeviceAdapter);

		//select event
		final ListView eventView = new ListView(mContext);
		eventView.setDividerHeight(0);
		// A fresh list is created before the adapter is built on it, because later code mutates
		// this same instance.
		msgType = new ArrayList<>();
		addAllEvent();
		msgFilter.setFilteredEvent("-1");
		headers[1] = getString(R.string.key_all_event);
		mMsgTypeAdapter = new GirdDropDownMsgTypeAdapter(mContext, msgType);
		eventView.setAdapter(mMsgTypeAdapter);

		//select date
		msgFilter.setFilteredDate(ALL_DATE);
		headers[2] = getString(R.string.key_all_date);
		View constellationView = LayoutInflater.from(mContext).inflate(R.layout.view_date_picker, null);
		final DatePicker datePicker = (DatePicker) constellationView.findViewById(R.id.datepicker);
		final TextView allDayView = (TextView) constellationView.findViewById(R.id.tv_all_day);
		// The first child of the picker's first child, named yearPart here, is hidden; this
		// depends on DatePicker's internal view layout. Popup views, listeners and setDropDownMenu
		// are set up only when both children exist.
		ViewGroup viewGroup = (ViewGroup) datePicker.getChildAt(0);
		if(viewGroup != null) {
			View yearPart = viewGroup.getChildAt(0);
			if(yearPart != null) {
				yearPart.setVisibility(View.GONE);

				//init popupViews
				popupViews.add(deviceView);
				popupViews.add(eventView);
				popupViews.add(constellationView);

				// Position 0 clears the device filter with an empty id; any other position filters
				// on the device's cid, license id and entrance id. The presenter then recomputes
				// msgType for the new choice before the list reloads from page one.
				deviceView.setOnItemClickListener((parent, view, position, id) -> {
					mDeviceAdapter.setCheckItem(position);
					mDropDownMenu.setTabText(position == 0 ? headers[0] : mDevices.get(position).getDeviceName());
					if (position == 0) {
						msgFilter.setFilteredDevId("", null, null);
						LogUtil.i("chosen deviceID position 0");
					} else {
						Device device = mDevices.get(position);
						msgFilter.setFilteredDevId(device.getCid(), device.getLicenseId(), device.getEntranceDeviceId());
						LogUtil.i("chosen deviceID:" + device.getCid() + "  userHouseId:" + device.getLicenseId() + "  entranceId:" + device.getEntranceDeviceId());
					}
					mDropDownMenu.closeMenu();
					//更新报警消息类型
					getP().getAllDeviceAlarmType(msgType, mDevices);
					mMsgTypeAdapter.notifyDataSetChanged();
					getP().getMessageList(true, msgFilter);
				});

				// Entry 0 keeps the default header as the tab text; the event type of the clicked
				// entry ("-1" for entry 0) becomes the filter.
				eventView.setOnItemClickListener((parent, view, position, id) -> {
					mMsgTypeAdapter.setCheckItem(position);
					mDropDownMenu.setTabText(position == 0 ? headers[1] : msgType.get(position).getAlarmEventName());
					msgFilter.setFilteredEvent(msgType.get(position).getAlarmEventType());
					LogUtil.i("chosen event:" + msgType.get(position).getAlarmEventType());
					mDropDownMenu.closeMenu();
					getP().getMessageList(true, msgFilter);
				});

				// Month is zero-based, hence +1: monthOfYear 2 and dayOfMonth 5 give "03-05", and
				// selectedTime becomes the year followed by "-03-05".
				DatePicker.OnDateChangedListener onDateChangedListener = (view, year, monthOfYear, dayOfMonth) -> {
					selectedTimeShow = String.format(Locale.ENGLISH, "%02d", monthOfYear + 1) + "-" + String.format(Locale.ENGLISH, "%02d", dayOfMonth);
					selectedTime = year + "-" + selectedTimeShow;
					onSelectedDate();
				};
				// Captured once while the menu is built, so the all-days button resets the picker
				// to this day, not to the day it is pressed.
				final Calendar now = Calendar.getInstance();
				final int year = now.get(Calendar.YEAR);
				final int month = now.get(Calendar.MONTH);
				final int day = now.get(Calendar.DAY_OF_MONTH);
				// Re-init moves the picker back to the captured day and reattaches the same
				// listener before the all-dates filter is applied.
				allDayView.setOnClickListener(view -> {
					selectedTime = ALL_DATE;
					datePicker.init(year, month, day, onDateChangedListener);
					onSelectedDate();
				});

				datePicker.init(year, month, day, onDateChangedListener);
				//init dropDownView
				mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);
				return;
			}
		}
	}

	/**
	 * Common tail of both date actions: label the tab, store the date in the filter, close the
	 * menu and reload from the first page.
	 */
	private void onSelectedDate() {
		mDropDownMenu.setTabText(selectedTime.equals(ALL_DATE) ? getString(R.string.key_all_date) : selectedTimeShow);
		msgFilter.setFilteredDate(selectedTime);
		LogUtil.i("chosen date:" + selectedTime);
		mDropDownMenu.closeMenu();
		getP().getMessageList(true, msgFilter);
	}

	/**
	 * Rebuilds both lists from scratch on each call, then looks for the previously filtered device
	 * so its selection survives changes to DeviceList.mList.
	 */
	private void showDeviceList() {
		//将设备列表添加到主列表
		mDevices.clear();
		addAllDevices();
		msgType.clear();
		addAllEvent();
		if(AppVariates.isLoginSuccess) {
			lvAlarm.setVisibility(View.VISIBLE);
			mDevices.addAll(DeviceList.mList);
			boolean isListContain = false;
			int deviceIndex = 0;
			// When the filter holds an entrance id, the match is by entrance id; otherwise it is
			// by cid. The first match wins.
			for (Device device : mDevices) {
				if(msgFilter.getEntranceId() != null) {
					if(msgFilter.getEntranceId().equals(device.getEntranceDeviceId())) {
						deviceIndex = mDevices.indexOf(device);
						isListContain = true;
						break;
					}
				} else {
					if(device.getCid() != null && device.getCid().equals(msgFilter.getFilterDeviceCid())) {
						deviceIndex = mDevices.indexOf(device);
						isListContain = true;
						break;
					}
				}
			}
			// With no match, the filter falls back to entry 0. The current tab is set to 0 around
			// setTabText so the device tab gets the default header, then reset to -1.
			if(!isListContain) {
				Device device = mDevices.get(0);
				msgFilter.setFilteredDevId(device.getCid(), device.getLicenseId(), device.getEntranceDeviceId());
				mDeviceAdapter.setCheckItem(0);
				mDropDownMenu.setCurrent_tab_position(0);
				mDropDownMenu.setTabText(headers[0]);
				mDropDownMenu.setCurrent_tab_position(-1);
			}else {
				mDeviceAdapter.setCheckItem(deviceIndex);
			}
			// Message reload and event-type recomputation happen only when logged in; otherwise
			// the list is hidden and the hint is shown.
			getP().getMessageList(true, msgFilter);
			getP().getAllDeviceAlarmType(msgType, mDevices);
		}else {
			lvAlarm.setVisibility(View.GONE);
			showHint(true);
		}
		// Both adapters are notified in either branch because both lists were cleared and refilled
		// above.
		mDeviceAdapter.notifyDataSetChanged();
		mMsgTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public void changeMode(Mode mode) {
		// Normal mode hides the select/delete bar and shows the edit icon; any other mode shows
		// the bar and a cancel icon. setBottomVisible receives true only in Normal mode.
		if (mode == Mode.Normal) {
			llBottom.setVisibility(View.GONE);
			setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
		} else {
			llBottom.setVisibility(View.VISIBLE);
			setRightBtnDrawable(R.drawable.publico_selector_btn_cancel);
		}
		setBottomVisible(mode == Mode.Normal);
		mAdapter.setMode(mode);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		xRefreshView = binding.listview;
		ivSelectAll = binding.ivSelectAll;
		ivDelete = binding.ivDelete;
		llBottom = binding.llBottom;
		lvAlarm = binding.lvAlarm;
		mDropDownMenu = binding.dropDownMenu;
		alarmInfoHint = binding.alarmInfoHint;

		setTitlebar(getString(R.string.key_message), false);
		setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, v -> {
			getP().changeMode();
		});

		// Runs before the adapter is created, and sets up mDeviceAdapter and mMsgTypeAdapter,
		// which showDeviceList and processLogic use.
		initDropDownView();
		mAdapter = new AlarmInfoAdapter(getActivity(), Mode.Normal);
		// Restores the hidden flag so an onResume after recreation does not reload a fragment that
		// is still hidden.
		if(savedInstanceState != null){
			isHide = savedInstanceState.getBoolean(IS_MESSAGE_HIDE_KEY, false);
			LogUtil.i(" recovery message fragment:" + isHide);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; a non-empty "deleteMessage" extra, as a screen opened by
		// startPlayBackActivity may return, is handed to the presenter for deletion.
		if (data != null) {
			String deleteMessage = data.getStringExtra("deleteMessage");
			if (!TextUtils.isEmpty(deleteMessage)) {
				getP().deleteMessage(deleteMessage);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding closes an open drop-down; showing again reloads devices and messages, the same as
		// onResume does for a visible fragment.
		isHide = hidden;
		if (hidden) {
			if(mDropDownMenu != null && mDropDownMenu.isShowing())
				mDropDownMenu.closeMenu();
		} else {
			showDeviceList();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		if(!isHide) {
			showDeviceList();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.i("onSaveInstanceState:" + isHide);
		outState.putBoolean(IS_MESSAGE_HIDE_KEY, isHide);
	}

	@Override
	public void onStop(){
		super.onStop();

		// Closes an open drop-down so it is not left open when the fragment comes back.
		if(mDropDownMenu != null && mDropDownMenu.isShowing())
			mDropDownMenu.closeMenu();
	}

	@Override
	public void processLogic() {
		lvAlarm.setVisibility(View.VISIBLE);
		// Notified before the adapter is attached; lvAlarm and mMsgTypeAdapter both come from
		// initView.
		mMsgTypeAdapter.notifyDataSetChanged();
		lvAlarm.setAdapter(mAdapter);
	}

	@Override
	public void refreshAlarmType(boolean isAllDevice, int selectedDevice) {
		// For all devices, the event selection goes back to entry 0 and the event filter takes
		// that entry's type. Otherwise selectedDevice is used as the event adapter's checked
		// position.
		if (isAllDevice) {
			mMsgTypeAdapter.setCheckItem(0);
			mDropDownMenu.setCurrent_tab_position(2);
			mDropDownMenu.setTabText(headers[1]);
			mDropDownMenu.setCurrent_tab_position(-1);
			msgFilter.setFilteredEvent(msgType.get(0).getAlarmEventType());
		} else {
			mMsgTypeAdapter.setCheckItem(selectedDevice);
		}
	}

	@Override
	public void setListener() {
		ivSelectAll.setOnClickListener(v -> mAdapter.selectAll());

		ivDelete.setOnClickListener(v -> {
			// With a selection, only the selected messages are deleted; with none, the
			// confirmation deletes every message that matches the current filter.
			if(mAdapter.getSelectedMsg() != null && mAdapter.getSelectedMsg().size() > 0) {
				MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_delete_hint, () -> getP().deleteMessages(mAdapter.getSelectedMsg()));
			} else {
				MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_delete_all_hint, () -> getP().deleteAllMessage(msgFilter));
			}
		});

		lvAlarm.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mTotalItemCount = totalItemCount;
			}
		});
		// false asks for the next page with the same filter; true restarts from the first page.
		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onLoadMore() {
				getP().getMessageList(false, msgFilter);
			}
			@Override
			public void onRefresh() {
				getP().getMessageList(true, msgFilter);
			}
		});

		xRefreshView.setOnTopRefreshTime(() -> lvAlarm.getFirstVisiblePosition() == 0);
		// Load-more stays off until showMessageView receives a full page.
		xRefreshView.setPullLoadEnable(false);
		xRefreshView.restoreLastRefreshTime(alarmInfoLastRefreshTime);
		xRefreshView.setOnTopRefreshTime(() -> lvAlarm.getFirstVisiblePosition() == 0);
		// Load-more triggers only when the last item is visible and its bottom edge is inside the
		// list. For example, with 20 items, the last visible position must be 19.
		xRefreshView.setOnBottomLoadMoreTime(() -> {
			if (lvAlarm.getLastVisiblePosition() == mTotalItemCount - 1) {
				View bottomView = lvAlarm.getListChildAt(lvAlarm.getListChildCount() - 1);
				return bottomView != null && bottomView.getBottom() <= lvAlarm.getHeight();
			}
			return false;
		});

		mAdapter.setOnItemInfoListener(new AlarmInfoAdapter.OnItemGetAlarmInfoListener() {
			@Override
			public void onItemSelectStateChangeListener(int selectAmountId) {
				// A selection count of zero switches the delete button to its delete-all image,
				// matching the delete-all branch above.
				showDeleteMode(selectAmountId == 0);
				showSelectMode(mAdapter.isAllSelected());
			}

			@Override
			public void onAlarmResClick(QvAlarmMsgItem itemBean) {
				showImage(itemBean);
			}

			@Override
			public void onListener(int position){
				getP().queryAlarmRecord(position);
			}
		});
	}

	public void showDeleteMode(boolean all) {
		// Image changes apply only while the button is visible, that is, outside Normal mode.
		if (ivDelete.getVisibility() == View.VISIBLE) {
			ivDelete.setImageResource(all ? R.drawable.alarm_selector_all_delete : R.drawable.alarm_list_selector_btn_delete);
		}
	}


	@Override
	public void showHint(boolean show) {
		alarmInfoHint.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The dialog is built at once but shown only when Glide delivers the bitmap; until then the
	 * download button stays disabled. On failure, a message appears and the dialog is never shown.
	 */
	public void showImage(QvAlarmMsgItem itemBean) {
		showLoading();
		AlarmImageDialogBinding dialogBinding = AlarmImageDialogBinding.inflate(getLayoutInflater(),null,false);
		String title = itemBean.getChName() + " " + itemBean.getTime();
		dialogBinding.tvTitle.setText(title);
		dialogBinding.ivDownload.setEnabled(false);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_style_background);
		builder.setView(dialogBinding.getRoot());
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.placeholder(R.drawable.icon_default)
				.error(R.drawable.account_cancellation_tip);
		// Glide.with(this) ties the request to this fragment's lifecycle.
		Glide.with(this).asBitmap().load(itemBean.getSubResUrl()).apply(options).into(new CustomTarget<Bitmap>() {

			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				hideLoading();
				dialogBinding.ivDownload.setEnabled(true);
				dialogBinding.ivContent.setImageBitmap(resource);
				// Saving goes through the presenter, which reports back through
				// showSaveFileResult; the dialog closes right after the save is requested.
				dialogBinding.ivDownload.setOnClickListener(view -> {
					getP().saveImage(resource,itemBean);
					dialog.dismiss();
				});
				dialog.show();
				Window window = dialog.getWindow();
				if(window != null) {
					WindowManager.LayoutParams params = window.getAttributes();
					// Widened after show(), when the window exists, so the image dialog fills the
					// screen width.
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
					window.setAttributes(params);
				}
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {

			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				showMessage(getString(R.string.key_downimg_image_failed));
				hideLoading();
			}
		});
		dialogBinding.ivCancel.setOnClickListener(view -> dialog.dismiss());
	}

	@Override
	public void showMessageView(QvAlarmMsg alarmMsg) {
		// A null message or list leaves the adapter unchanged and only turns load-more off.
		if(alarmMsg == null || alarmMsg.getList() == null) {
			xRefreshView.setPullLoadEnable(false);
			return;
		}

		// 15 acts as the page size: 15 or more items enable load-more, 14 or fewer mean no further
		// page.
		if(alarmMsg.getList().size() < 15) {
			xRefreshView.setPullLoadEnable(false);
		}else {
			xRefreshView.setPullLoadEnable(true);
		}

		mAdapter.setData(alarmMsg);
	}

	@Override
	public void showQueryRecordSuccess(String deviceId, int channelIndex, QvSearchMedia record) {
		// Opens playback through the router service with the device uid, channel index and record
		// found by queryAlarmRecord.
		RouterService.INSTANCE.mPlayback(it -> {
			Intent alarmIntent = new Intent();
			alarmIntent.putExtra("intent_device_uid", deviceId);
			alarmIntent.putExtra("intent_device_channel_num", channelIndex);
			alarmIntent.putExtra("intent_record_info", record);
			it.startPlaybackActivity(mContext, alarmIntent);
		});

	}

	@Override
	public void showQueryRecordSuccessEx(String deviceId, int channelIndex, QvSearchMedia record, String alarmTime) {
		// Same as showQueryRecordSuccess, but also passes the alarm time to the playback screen.
		RouterService.INSTANCE.mPlayback(it -> {
			Intent alarmIntent = new Intent();
			alarmIntent.putExtra("intent_device_uid", deviceId);
			alarmIntent.putExtra("intent_device_channel_num", channelIndex);
			alarmIntent.putExtra("intent_record_info", record);
			alarmIntent.putExtra("intent_alarm_time", alarmTime);
			it.startPlaybackActivity(mContext, alarmIntent);
		});
	}

	@Override
	public void showSaveFileResult(boolean result) {
		showMessage(result ? R.string.key_save_success: R.string.key_ret_fail);
	}

	public void showSelectMode(boolean all) {
		if (ivSelectAll.getVisibility() == View.VISIBLE) {
			ivSelectAll.setImageResource(all ? R.drawable.publico_select_all_pre : R.drawable.publico_select_all);
		}
	}

	@Override
	public void startPlayBackActivity(Intent alarmIntent) {
		// Request code 0; the result returns through onActivityResult, which may delete a message.
		startActivityForResult(alarmIntent, 0);
	}

	@Override
	public void stopRefresh() {
		xRefreshView.clearOffset();
		xRefreshView.stopRefresh();
		// Read after stopRefresh so the stored time covers the refresh that just ended.
		alarmInfoLastRefreshTime = xRefreshView.getLastRefreshTime();
		xRefreshView.stopLoadMore();
	}

	/**
	 * Resets filter, selections, tab texts and list contents. Each reference is null-checked, so
	 * the call works even before initView has set them.
	 */
	@Override
	public void updateUserInfo() {
		msgFilter.clear();
		if (mMsgTypeAdapter != null) {
			mMsgTypeAdapter.setCheckItem(0);
		}
		if (mDeviceAdapter != null) {
			mDeviceAdapter.setCheckItem(0);
		}
		if (mDropDownMenu != null) {
			mDropDownMenu.setCurrent_tab_position(-1);
			for (int i = 0; i < headers.length; i++) {
				mDropDownMenu.setTabText(i, headers[i]);
			}
		}
		if (mAdapter != null && mAdapter.getAlarmList() != null) {
			// Clears the adapter's own list in place and then notifies, so the screen empties
			// without a reload.
			mAdapter.getAlarmList().getList().clear();
			mAdapter.notifyDataSetChanged();
		}
	}

}
