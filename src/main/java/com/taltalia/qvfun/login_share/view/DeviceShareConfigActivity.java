/*
 * Screen for editing how a device is shared with another user: which permissions they get, up to
 * three daily time periods and which weekdays apply, and then adding, changing or removing that
 * share through the presenter. processLogic takes the user handed over in AppVariates.cacheUser,
 * reads the edit mode from the intent, picks a starting ShareConfigParam and passes both to the
 * presenter's setInfo. showShareInfo writes a user and param into the views. From then on the
 * views' selected state and period texts hold the settings, and generateCurrentShareConfigParam
 * reads them back into permission, period and weekday strings when saving. The presenter reports
 * back through the show*Success callbacks, which set RESULT_OK and, except for the alias change,
 * close the screen.
 */
package com.taltalia.qvfun.login_share.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.taltalia.publico.entity.QvDevicePermission;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.login_share.R;
import com.taltalia.qvfun.login_share.contract.DeviceShareConfigContract;
import com.taltalia.qvfun.login_share.databinding.DmActivityDeviceShareConfigBinding;
import com.taltalia.qvfun.login_share.entity.ShareConfigParam;
import com.taltalia.qvfun.login_share.model.DeviceShareConfigModel;
import com.taltalia.qvfun.login_share.presenter.DeviceShareConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.DevicePermissionInfo;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

import java.util.Locale;

/**
 * Acts as the contract's view and as the single click listener for every control registered in
 * setListener.
 */
public class DeviceShareConfigActivity
        extends
        BaseDeviceActivity<DmActivityDeviceShareConfigBinding, DeviceShareConfigContract.Presenter> implements DeviceShareConfigContract.View, View.OnClickListener {

    /**
     * When a result with this code comes back as RESULT_OK, onActivityResult passes RESULT_OK on
     * to this screen's caller and closes it.
     */
    private static final int REQUEST_CODE_SEARCH_SHARED_USER = 0x01;

    /**
     * Read from the intent extra "editMode", default 0. Value 0 saves through addShare and hides
     * the cancel-share button, value 2 saves through modifyDeviceShare, and for any other value
     * the save button does nothing beyond validating.
     */
    private int editMode;
    /**
     * Filled from the intent extras "shareMode", "selectType" and "position" in processLogic.
     */
    private String shareMode;
    private String channelNosStr;
    private int channelSelectType;
    private int position;
    private boolean isAddMode = true;
    /**
     * Working start and end times for the open time-picker dialog. They are seeded from the
     * clicked period's text and updated by the pickers' listeners, and they are fields so those
     * lambdas can change them.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;

    @Override
    public DeviceShareConfigPresenter createPresenter() {
        return new DeviceShareConfigPresenter(new DeviceShareConfigModel(), this);
    }

    @Override
    protected DmActivityDeviceShareConfigBinding getViewBinding() {
        return DmActivityDeviceShareConfigBinding.inflate(getLayoutInflater());
    }

    /**
     * Returns early when there is no shared user, because generateCurrentUser calls a method on
     * getSharedUser() without checking it for null.
     */
    private void addDeviceShare() {
        User user = getP().getSharedUser();
        if (user == null) {
            LogUtil.e("user is null");
            return;
        }
        getP().addShare(generateCurrentUser());
    }

    /**
     * Builds a comma-separated list one item at a time, adding only when append is true. For
     * example, with only Sunday and Tuesday selected, the weekday calls produce "0,2".
     */
    private void appendInfo(StringBuilder sb, String info, boolean append) {
        if (!append) {
            return;
        }
        if (sb.length() == 0) {
            sb.append(info);
        } else {
            sb.append(",");
            sb.append(info);
        }
    }

    private void dealRemoveShare() {
        getP().removeDeviceShare();
    }

    /**
     * The presenter validates a param built from the current views first. If it fails nothing is
     * sent, and generateCurrentUser then builds the same param again from the views.
     */
    private void dealSaveShareConfig() {
        ShareConfigParam param = generateCurrentShareConfigParam();
        if (getP().checkShareConfigParamValid(param)) {
            // Mode 0 adds a new share, mode 2 modifies the existing one, and any other mode saves
            // nothing.
            if (editMode == 0) {
                addDeviceShare();
            } else if(editMode == 2) {
                User user = getP().getSharedUser();
                if (user == null) {
                    LogUtil.e("user is null");
                    return;
                }
                getP().modifyDeviceShare(generateCurrentUser());
            }
        }
    }

    private ShareConfigParam generateCurrentShareConfigParam() {
        // Starts from a fixed set of granted permission codes and then sets only playback ("3"),
        // alarm ("4") and unlock ("1001") from the toggles. Preview is never read back from its
        // view.
        QvDevicePermission devicePermission = new QvDevicePermission("0,1,2,3,4,5,9999");
        devicePermission.setPermission("3", binding.ovPlayback.isSelected());
        devicePermission.setPermission("4", binding.ovAlarm.isSelected());
        devicePermission.setPermission("1001", binding.ovUnlock.isSelected());

        StringBuilder sbPeriod = new StringBuilder();
        // Period 1 is always included. Each enabled row becomes "start:00-end:59", so a row
        // showing 08:00 to 17:30 is written as "08:00:00-17:30:59".
        sbPeriod.append(binding.tvPeriodStart1.getText().toString()).append(":00-").append(binding.tvPeriodEnd1.getText().toString()).append(":59");
        // Rows 2 and 3 are added only when their selector is selected, each after a comma, for
        // example ",18:00:00-20:00:59".
        if (binding.ivPeriod2.isSelected()) {
            sbPeriod.append(",").append(binding.tvPeriodStart2.getText().toString()).append(":00-").append(binding.tvPeriodEnd2.getText().toString()).append(":59");
        }
        if (binding.ivPeriod3.isSelected()) {
            sbPeriod.append(",").append(binding.tvPeriodStart3.getText().toString()).append(":00-").append(binding.tvPeriodEnd3.getText().toString()).append(":59");
        }

        // Weekdays are numbered with Sunday as "0" through Saturday as "6". If no day is selected
        // the result is an empty string.
        StringBuilder weekdays = new StringBuilder();
        appendInfo(weekdays, "0", binding.btSunday.isSelected());
        appendInfo(weekdays, "1", binding.btMonday.isSelected());
        appendInfo(weekdays, "2", binding.btTuesday.isSelected());
        appendInfo(weekdays, "3", binding.btWednesday.isSelected());
        appendInfo(weekdays, "4", binding.btThursday.isSelected());
        appendInfo(weekdays, "5", binding.btFriday.isSelected());
        appendInfo(weekdays, "6", binding.btSaturday.isSelected());

        return new ShareConfigParam(devicePermission.getPermissionInfo(), sbPeriod.toString(), weekdays.toString());
    }

    /**
     * Builds the user sent to the presenter from getSharedUser().newInstance() plus the powers,
     * periods and weekdays currently on screen. The shared user must be non-null, which both
     * callers check before calling.
     */
    private User generateCurrentUser() {
        User user = getP().getSharedUser().newInstance();
        ShareConfigParam param = generateCurrentShareConfigParam();
        user.setPowers(param.getPowers());
        user.setPeriods(param.getPeriods());
        user.setWeekdays(param.getWeekdays());
        return user;
    }

    /**
     * A default period covers the whole day, 00:00 to 23:59.
     */
    private void setDefaultPeriod(int position, boolean enabled) {
        setPeriod(position, "00:00", "23:59");
        setPeriodEnable(position, enabled);
    }

    /**
     * Accepts "HH:MM" or "HH:MM:SS" and keeps only the first two parts, so a stored "08:00:00" is
     * shown as "08:00". Positions outside 1 to 3 are logged but change nothing.
     */
    private void setPeriod(int position, String start, String end) {
        LogUtil.i("setPeriod: " + position + " ,start: " + start + " ,end: " + end);
        String[] startItem = start.split(":");
        if(startItem.length > 2) {
            start = startItem[0] + ":" + startItem[1];
        }
        String[] endItem = end.split(":");
        if(endItem.length > 2) {
            end = endItem[0] + ":" + endItem[1];
        }
        switch (position) {
            case 1:
                binding.tvPeriodStart1.setText(start);
                binding.tvPeriodEnd1.setText(end);
                break;
            case 2:
                binding.tvPeriodStart2.setText(start);
                binding.tvPeriodEnd2.setText(end);
                break;
            case 3:
                binding.tvPeriodStart3.setText(start);
                binding.tvPeriodEnd3.setText(end);
                break;
            default:
                break;
        }
    }

    /**
     * The selector's selected flag is what generateCurrentShareConfigParam checks for rows 2 and
     * 3. Turning a row off also makes its time texts unclickable and grey, but it keeps the times
     * they show.
     */
    private void setPeriodEnable(int position, boolean enabled) {
        switch (position) {
            case 1:
                binding.ivPeriod1.setSelected(enabled);
                // Row 1 uses the focus2 icon, while rows 2 and 3 use the plain focus icon.
                binding.ivPeriod1
                        .setImageResource(enabled ? R.drawable.device_select_focus2 : R.drawable.device_select_normal);
                binding.tvPeriodStart1.setClickable(enabled);
                binding.tvPeriodStart1
                        .setTextColor(getResources().getColor(enabled ? R.color.textcolor : R.color.textColorGray));
                binding.tvPeriodEnd1.setClickable(enabled);
                binding.tvPeriodEnd1
                        .setTextColor(getResources().getColor(enabled ? R.color.textcolor : R.color.textColorGray));
                break;
            case 2:
                binding.ivPeriod2.setSelected(enabled);
                binding.ivPeriod2
                        .setImageResource(enabled ? R.drawable.device_select_focus : R.drawable.device_select_normal);
                binding.tvPeriodStart2.setClickable(enabled);
                binding.tvPeriodStart2
                        .setTextColor(getResources().getColor(enabled ? R.color.textcolor : R.color.textColorGray));
                binding.tvPeriodEnd2.setClickable(enabled);
                binding.tvPeriodEnd2
                        .setTextColor(getResources().getColor(enabled ? R.color.textcolor : R.color.textColorGray));
                break;
            case 3:
                binding.ivPeriod3.setSelected(enabled);
                binding.ivPeriod3
                        .setImageResource(enabled ? R.drawable.device_select_focus : R.drawable.device_select_normal);
                binding.tvPeriodStart3.setClickable(enabled);
                binding.tvPeriodStart3
                        .setTextColor(getResources().getColor(enabled ? R.color.textcolor : R.color.textColorGray));
                binding.tvPeriodEnd3.setClickable(enabled);
                binding.tvPeriodEnd3
                        .setTextColor(getResources().getColor(enabled ? R.color.textcolor : R.color.textColorGray));

                break;
            default:
                break;
        }

    }

    /**
     * The selected flag is the permission value read back on save. Preview uses the focus2 icon
     * and the other permissions use the plain focus icon.
     */
    private void setPermission(MyOptionView mov, boolean enabled) {
        mov.setSelected(enabled);
        if (mov == binding.ovPreview) {
            mov.setEndIcon(enabled ? R.drawable.device_select_focus2 : R.drawable.device_select_normal);
        } else {
            mov.setEndIcon(enabled ? R.drawable.device_select_focus : R.drawable.device_select_normal);
        }
    }

    /**
     * Used by the picker's clear button. A cleared row is saved as "00:00:00-00:00:59".
     */
    private void setZeroPeriod(int position, boolean enabled) {
        setPeriod(position, "00:00", "00:00");
        setPeriodEnable(position, enabled);
    }

    /**
     * Opens a dialog prefilled with the current remark name, with input limited to 60 bytes and a
     * filter pattern for the characters <, > and line breaks. Needs a shared user and otherwise
     * only logs.
     */
    private void showNameModify() {
        User user = getP().getSharedUser();
        if (user == null) {
            LogUtil.e("user is null");
            return;
        }
        final MyDialog2 remarkDialog = new MyDialog2(mContext);
        remarkDialog.setTitle(R.string.key_modify_remark_name);
        remarkDialog.setEditHintText(R.string.key_remark_name);
        remarkDialog.setEtMessage(user.getMemoName());
        remarkDialog.setEtInputMaxBytes2(60);
        remarkDialog.setEtInputFilterRegex2("[<>\n]");

        remarkDialog.setPositiveClickListener(R.string.key_confirm, () -> {
            // Blank or whitespace-only input shows a message and leaves the dialog open. Otherwise
            // the untrimmed text is sent to the presenter's setAlias.
            if (TextUtils.isEmpty(remarkDialog.getEditText().trim())) {
                showMessage(R.string.key_input_empty);
                return;
            }
            remarkDialog.dismiss();
            getP().setAlias(remarkDialog.getEditText());
        });
        remarkDialog.setNegativeClickListener(R.string.key_cancel, remarkDialog::dismiss);
        remarkDialog.show();
    }

    /**
     * The period texts must be "HH:MM". Each is split on ':' and its hour and minute are parsed,
     * so "09:30" seeds the start picker at 9 and 30.
     */
    private void showTimePickView(int position, String start, String end) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        Dialog timeDialog = new Dialog(this, R.style.MyDialog);
        timeDialog.setContentView(relativeLayout);

        startHour = Integer.parseInt(start.split(":")[0]);
        startMinute = Integer.parseInt(start.split(":")[1]);
        endHour = Integer.parseInt(end.split(":")[0]);
        endMinute = Integer.parseInt(end.split(":")[1]);

        // Looks up the platform's "divider" view id so the separator text inside each picker can
        // be given the app's text colour.
        int id = Resources.getSystem().getIdentifier("divider", "id", "android");
        TimePicker tpStart = (TimePicker) relativeLayout.findViewById(R.id.tp_start);
        // Blocking descendant focus stops the picker's inner fields from taking focus, so the time
        // changes only through the spinners.
        tpStart.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        tpStart.setCurrentHour(startHour);
        tpStart.setCurrentMinute(startMinute);
        tpStart.setIs24HourView(true);
        tpStart.setOnTimeChangedListener((picker, hourOfDay, minute) -> {
            startHour = hourOfDay;
            startMinute = minute;
        });
        TextView cliveTextView = (TextView) tpStart.findViewById(id);
        cliveTextView.setTextColor(getResources().getColor(R.color.textcolor));

        TimePicker tpEnd = (TimePicker) relativeLayout.findViewById(R.id.tp_end);
        tpEnd.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        tpEnd.setCurrentHour(endHour);
        tpEnd.setCurrentMinute(endMinute);
        tpEnd.setIs24HourView(true);
        tpEnd.setOnTimeChangedListener((picker, hourOfDay, minute) -> {
            endHour = hourOfDay;
            endMinute = minute;
        });
        cliveTextView = (TextView) tpEnd.findViewById(id);
        cliveTextView.setTextColor(getResources().getColor(R.color.textcolor));

        TextView clear = (TextView) relativeLayout.findViewById(R.id.tv_clear);
        // Clear resets this row to 00:00–00:00 and leaves it enabled, without checking the time
        // order.
        clear.setOnClickListener(v -> {
            setZeroPeriod(position, true);
            timeDialog.dismiss();
        });

        TextView confirm = (TextView) relativeLayout.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> {
            // End must be strictly after start. 09:30 to 09:30 is rejected with a message and the
            // dialog stays open, while 09:30 to 09:31 is accepted.
            if (endHour < startHour || (endHour == startHour && endMinute <= startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip);
                return;
            }
            // Each part is zero-padded with Locale.ENGLISH so digits stay ASCII in any device
            // locale, for example 7 and 5 become "07:05".
            setPeriod(position,
                    String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute),
                    String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute));
            timeDialog.dismiss();
        });

        timeDialog.getWindow().setGravity(Gravity.BOTTOM);
        timeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        timeDialog.show();
        // Runs after show() and stretches the dialog, which is pinned to the bottom, to the full
        // screen width.
        setDialogWidth(timeDialog);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // DO NOTHING
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored and the screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_SHARED_USER:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Permission toggles and weekday buttons only flip their selected flag, and the values are
     * read when the user saves. Clicks on preview and on the period 1 selector are ignored, so
     * preview keeps its loaded value and period 1 stays enabled.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_edit) {
            showNameModify();
        } else if (viewId == R.id.ov_preview) {
            // preview permission is not toggled by the user
        } else if (viewId == R.id.ov_playback) {
            setPermission(binding.ovPlayback, !binding.ovPlayback.isSelected());
        } else if (viewId == R.id.ov_alarm) {
            setPermission(binding.ovAlarm, !binding.ovAlarm.isSelected());
        } else if (viewId == R.id.ov_unlock) {
            setPermission(binding.ovUnlock, !binding.ovUnlock.isSelected());

        } else if (viewId == R.id.iv_period_1) {
            // the first period cannot be disabled
        } else if (viewId == R.id.tv_period_start_1 || viewId == R.id.tv_period_end_1) {
            // Opens the picker for this row, seeded with the times it currently shows.
            showTimePickView(1, binding.tvPeriodStart1.getText().toString(),
                    binding.tvPeriodEnd1.getText().toString());
        } else if (viewId == R.id.iv_period_2) {
            setPeriodEnable(2, !binding.ivPeriod2.isSelected());
        } else if (viewId == R.id.tv_period_start_2 || viewId == R.id.tv_period_end_2) {
            showTimePickView(2, binding.tvPeriodStart2.getText().toString(),
                    binding.tvPeriodEnd2.getText().toString());
        } else if (viewId == R.id.iv_period_3) {
            setPeriodEnable(3, !binding.ivPeriod3.isSelected());
        } else if (viewId == R.id.tv_period_start_3 || viewId == R.id.tv_period_end_3) {
            showTimePickView(3, binding.tvPeriodStart3.getText().toString(),
                    binding.tvPeriodEnd3.getText().toString());

        } else if (viewId == R.id.bt_monday) {
            binding.btMonday.setSelected(!binding.btMonday.isSelected());
        } else if (viewId == R.id.bt_tuesday) {
            binding.btTuesday.setSelected(!binding.btTuesday.isSelected());
        } else if (viewId == R.id.bt_wednesday) {
            binding.btWednesday.setSelected(!binding.btWednesday.isSelected());
        } else if (viewId == R.id.bt_thursday) {
            binding.btThursday.setSelected(!binding.btThursday.isSelected());
        } else if (viewId == R.id.bt_friday) {
            binding.btFriday.setSelected(!binding.btFriday.isSelected());
        } else if (viewId == R.id.bt_saturday) {
            binding.btSaturday.setSelected(!binding.btSaturday.isSelected());
        } else if (viewId == R.id.bt_sunday) {
            binding.btSunday.setSelected(!binding.btSunday.isSelected());
        } else if (viewId == R.id.share_bt_ok) {
            // Validates and then adds or modifies the share, depending on editMode.
            dealSaveShareConfig();
        } else if (viewId == R.id.share_bt_cancel_share) {
            // Removal is passed to the presenter, and success arrives through
            // showCancelShareSuccess.
            dealRemoveShare();
        }
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();

        ShareConfigParam param;

        // The user to edit arrives through the static AppVariates.cacheUser rather than through
        // the intent. Without it the screen closes at once.
        User cacheUser = AppVariates.cacheUser;
        if (cacheUser == null) {
            LogUtil.e("user is null");
            finish();
            return;
        }
        // Cleared straight after reading so the handed-over user is used only once.
        AppVariates.cacheUser = null;
        editMode = intent.getIntExtra("editMode", 0);
        shareMode = intent.getStringExtra("shareMode");
        channelSelectType = intent.getIntExtra("selectType", -1);
        position = intent.getIntExtra("position", -1);
        // device comes from the base activity. When it is null, result code -4 is shown and the
        // screen closes before anything is sent to the presenter.
        if (device == null) {
            showResult(-4);
            finish();
            return;
        }
        setTitlebar(getString(R.string.key_share_permission_config));
        param = null;
        // Add mode starts from the presenter's locally stored default config, and mode 2 starts
        // from the user's own settings. If neither gives a param, an empty ShareConfigParam is
        // used.
        if (editMode == 0) {
            param = getP().getLocalDefaultShareConfigParam();
        } else if (editMode == 2) {
            param = new ShareConfigParam(cacheUser);
        }
        if (null == param) {
            param = new ShareConfigParam();
        }
        getP().setInfo(cacheUser, param);
    }

    /**
     * Sets the dialog window's width to the display width. The window must already exist, so call
     * this after show().
     */
    public void setDialogWidth(Dialog dialog) {
        Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();  //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void setListener() {
        binding.ivEdit.setOnClickListener(this);
        binding.ovPreview.setOnClickListener(this);
        binding.ovPlayback.setOnClickListener(this);
        binding.ovAlarm.setOnClickListener(this);
        binding.ovUnlock.setOnClickListener(this);
        binding.ivPeriod1.setOnClickListener(this);
        binding.tvPeriodStart1.setOnClickListener(this);
        binding.tvPeriodEnd1.setOnClickListener(this);
        binding.ivPeriod2.setOnClickListener(this);
        binding.tvPeriodStart2.setOnClickListener(this);
        binding.tvPeriodEnd2.setOnClickListener(this);
        binding.ivPeriod3.setOnClickListener(this);
        binding.tvPeriodStart3.setOnClickListener(this);
        binding.tvPeriodEnd3.setOnClickListener(this);
        binding.btMonday.setOnClickListener(this);
        binding.btTuesday.setOnClickListener(this);
        binding.btWednesday.setOnClickListener(this);
        binding.btThursday.setOnClickListener(this);
        binding.btFriday.setOnClickListener(this);
        binding.btSaturday.setOnClickListener(this);
        binding.btSunday.setOnClickListener(this);
        binding.shareBtCancelShare.setOnClickListener(this);
        binding.shareBtOk.setOnClickListener(this);
    }

    @Override
    public void showAddShareSuccess() {
        showMessage(R.string.key_save_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCancelShareSuccess() {
        showMessage(R.string.key_ret_success);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only reports success and sets RESULT_OK, leaving the screen open so the user can keep
     * editing the share.
     */
    @Override
    public void showModifyAliasSuccess() {
        showMessage(R.string.key_modify_success);
        setResult(RESULT_OK);
    }

    @Override
    public void showModifyShareSuccess() {
        showMessage(R.string.key_save_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showOrHideUnlockPermission(boolean isShow) {
        binding.ovUnlock.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports the save and closes without setting a result.
     */
    @Override
    public void showSetLocalDefaultShareConfigParamCompleteView() {
        showMessage(R.string.key_save_success);
        finish();
    }

    /**
     * Fills every control from a user and param: the permission toggles from the powers string,
     * the three period rows, the weekday buttons and the labels of the bottom buttons.
     */
    @Override
    public void showShareInfo(User sharedUser, ShareConfigParam param) {
        showShareUserInfo(sharedUser);

        String powers = param.getPowers();
        String periods = param.getPeriods();
        String weekdays = param.getWeekdays();

        DevicePermissionInfo info = new DevicePermissionInfo(powers);
        setPermission(binding.ovPreview, info.allowPreview());
        setPermission(binding.ovPlayback, info.allowPlayback());
        setPermission(binding.ovAlarm, info.allowAlarm());
        setPermission(binding.ovUnlock, info.allowUnlock());

        // With no stored periods, row 1 is shown as the whole day and enabled, and rows 2 and 3 as
        // the whole day but disabled.
        if (TextUtils.isEmpty(periods)) {
            setDefaultPeriod(1, true);
            setDefaultPeriod(2, false);
            setDefaultPeriod(3, false);
        } else {
            try {
                // Periods are comma-separated "start-end" entries. For
                // "08:00:00-12:00:59,14:00:00-18:00:59", rows 1 and 2 are enabled and shown as
                // 08:00–12:00 and 14:00–18:00, and row 3 is reset to the whole day and disabled.
                String[] tt = periods.split(",");
                for (int i = 1; i <= 3; i++) {
                    // Every row is enabled first. An entry without a '-' becomes an enabled
                    // whole-day row, and entries after the third are ignored.
                    setPeriodEnable(i, true);
                    if (i <= tt.length) {
                        String[] ttt = tt[i - 1].split("-");
                        if (ttt.length >= 2) {
                            setPeriod(i, ttt[0], ttt[1]);
                        } else {
                            setDefaultPeriod(i, true);
                        }
                    } else {
                        setDefaultPeriod(i, false);
                    }
                }
            } catch (Exception exception) {
                // A parse failure is only logged, and the rows not yet processed keep whatever
                // they showed before.
                LogUtil.printStackTrace(exception);
            }
        }

        // With no stored weekdays, every day is selected.
        if (TextUtils.isEmpty(weekdays)) {
            binding.btMonday.setSelected(true);
            binding.btTuesday.setSelected(true);
            binding.btWednesday.setSelected(true);
            binding.btThursday.setSelected(true);
            binding.btFriday.setSelected(true);
            binding.btSaturday.setSelected(true);
            binding.btSunday.setSelected(true);
        } else {
            // Each day is tested by looking for its digit anywhere in the string, so "1,3,5"
            // selects Monday, Wednesday and Friday.
            binding.btMonday.setSelected(weekdays.contains("1"));
            binding.btTuesday.setSelected(weekdays.contains("2"));
            binding.btWednesday.setSelected(weekdays.contains("3"));
            binding.btThursday.setSelected(weekdays.contains("4"));
            binding.btFriday.setSelected(weekdays.contains("5"));
            binding.btSaturday.setSelected(weekdays.contains("6"));
            binding.btSunday.setSelected(weekdays.contains("0"));
        }

        // Removing a share only makes sense for an existing one, so the button is hidden in add
        // mode (0).
        binding.shareBtCancelShare.setVisibility(editMode == 0 ? View.GONE : View.VISIBLE);

        // The label is "confirm" in add mode, "save" in mode 2, and "ok" for any other mode.
        int resId = R.string.key_ok;
        if (editMode == 0) {
            resId = R.string.key_confirm;
        } else if (editMode == 2) {
            resId = R.string.key_save;
        }
        binding.shareBtOk.setText(resId);
    }

    @Override
    public void showShareUserInfo(User sharedUser) {
        // The user info panel is shown even for a null user, and in that case the account and
        // remark texts keep their previous values.
        binding.clUserInfo.setVisibility(View.VISIBLE);
        if (sharedUser != null) {
            binding.tvAccount.setText(sharedUser.getAccount());
            String remark = getString(R.string.key_remark_name) + ": " + sharedUser.getMemoName();
            binding.tvRemark.setText(remark);
        }
    }
}
