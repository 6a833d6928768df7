/*
 * Screen for adding a temporary password unlock, or, when opened with the id of an existing entry,
 * for viewing and deleting it. processLogic reads the entry and the length and hold-open limits
 * from the intent, sets up the channel list, and calls init to fill the form in either add or view
 * mode. A set of mode flags (unlimited, forever, custom date, custom time) drives both the switch
 * images and the derived type field. On confirm, createQrCode turns the form into a use count, a
 * validity code and optional UTC start and end strings, and hands them to the presenter. The
 * presenter reports back through showData, showCreateSuccess and showDeleteSuccess.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.TimePickerView;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddTempPwdUnlockBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleDetailInfo;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.UnlockScheduleDetailHelper;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceAddUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceTempPwdUnlockAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddTempPwdUnlockContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddTempPwdUnlockModel;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAddTempPwdUnlockPresenter;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.device_setting.manage.unlock.UnlockHelper;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.TempPwdUnlockList;
import com.taltalia.qvfun.publico.widget.MyBottomLoopDialog;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceAddTempPwdUnlockActivity extends BaseDeviceActivity<ActivityDeviceAddTempPwdUnlockBinding, DeviceAddTempPwdUnlockContract.Presenter>
        implements DeviceAddTempPwdUnlockContract.View {
    /**
     * Channel rows shown by the adapter; the same list instance is refilled in showData and passed
     * to the presenter on create, so it is cleared and refilled rather than replaced.
     */
    private final List<AddUnlockQrCodeChannelBean> channelBeanList = new ArrayList<>();
    private DeviceAddUnlockQrCodeAdapter addUnlockQrCodeAdapter;
    /**
     * Entry loaded from the intent id; null means add mode, and every view-mode branch relies on
     * it being non-null.
     */
    private QvDeviceTempPwdUnlockInfo.Bean bean;
    private TimePickerView mStartTimePicker;
    private TimePickerView mEndTimePicker;
    private Date mStartDate;
    private Date mEndDate;
    private MyBottomLoopDialog myBottomLoopDialog;
    /**
     * Picker columns for the validity duration: days 0 to 29, hours 0 to 23, minutes 0 to 59. Each
     * list starts at 0, so an item's value equals its index.
     */
    private final List<String> day = new ArrayList<>();
    private final List<String> hour = new ArrayList<>();
    private final List<String> minute = new ArrayList<>();
    /**
     * When true, the use count is sent as -1 and the count field is disabled.
     */
    private boolean isUnlimited;
    /**
     * isForever and isCustomDate are kept mutually exclusive by their click handlers; if either
     * one is set, type becomes TYPE_DATE.
     */
    private boolean isForever;
    private boolean isCustomDate;
    private boolean isCustomTime;
    /**
     * True only when showing an existing entry; it selects the disabled switch images and allows
     * opening the schedule detail screen.
     */
    private boolean isEditMode;
    private boolean isSupportTimeSettings;
    /**
     * Starts in duration mode; checkIsTimeMode recomputes it from the flags, and init derives it
     * from the stored entry.
     */
    private int type = TYPE_TIME;
    /**
     * Password length bounds (min, max) and the allowed hold-open range (holdMin, holdMax), all
     * taken from intent extras.
     */
    private int min, max, holdMin, holdMax;
    private boolean supportHoldOpen = false;
    /**
     * Weekly schedule exchanged with the schedule config screen through UnlockHelper; only sent
     * when custom time is on.
     */
    private AddUnlockInfoScheduleBean scheduleBean;
    String hint;
    String relayTimeHint;

    /**
     * TYPE_DATE uses forever or a date range; TYPE_TIME uses a relative duration in minutes.
     */
    public static final int TYPE_DATE = 1;
    public static final int TYPE_TIME = 2;

    @Override
    public DeviceAddTempPwdUnlockContract.Presenter createPresenter() {
        return new DeviceAddTempPwdUnlockPresenter(new DeviceAddTempPwdUnlockModel(), this);
    }

    @Override
    protected ActivityDeviceAddTempPwdUnlockBinding getViewBinding() {
        return ActivityDeviceAddTempPwdUnlockBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //Layout rv_chanel_list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvChannelList.setLayoutManager(linearLayoutManager);
        // Uses the shared name input filter so the name field follows the app-wide input rules.
        InputCheckHelper.setDefaultInputFilter(binding.etQrCodeName);
        //myBottomLoopDialog
        myBottomLoopDialog = new MyBottomLoopDialog(this);
        // Fill the three picker columns before setData, because the dialog reads them at that
        // point.
        initListData(0, 29, day);
        initListData(0, 23, hour);
        initListData(0, 59, minute);
        myBottomLoopDialog.setData(day, hour, minute);
        // The dialog returns indices, which are mapped back through the same lists to the text
        // shown in the three duration labels.
        myBottomLoopDialog.setOnClickListener((dayIndex, hourIndex, minuteIndex) -> {
            binding.tvQrCodeValidityDay.setText(day.get(dayIndex));
            binding.tvQrCodeValidityHour.setText(hour.get(hourIndex));
            binding.tvQrCodeValidityMinute.setText(minute.get(minuteIndex));
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        // A missing or unknown id gives a null bean, which puts the screen into add mode.
        bean = TempPwdUnlockList.getQvDeviceTempPwdUnlockBean(intent.getStringExtra("intent_temp_pwd_id"));
        // The second argument tells the adapter whether this is a new entry (bean is null).
        addUnlockQrCodeAdapter = new DeviceAddUnlockQrCodeAdapter(channelBeanList, bean == null);
        setTitlebar(bean == null ? getString(R.string.key_add_temp_pwd_unlock)
                : bean.getName());
        binding.rvChannelList.setAdapter(addUnlockQrCodeAdapter);
        // init data
        isSupportTimeSettings = device.getDeviceAbility().isSupportTempUnlockTimeSetting();
        min = intent.getIntExtra("intent_pwd_length_min", AppConst.PASSWORD_MIN_LENGTH);
        max = intent.getIntExtra("intent_pwd_length_max", AppConst.PASSWORD_MAX_LENGTH);
        supportHoldOpen = intent.getBooleanExtra("intent_temp_pwd_hold_open", false);
        // The relay hold-open field is set up only when the device supports it; otherwise it keeps
        // its layout defaults and init hides it.
        if (supportHoldOpen) {
            holdMax = intent.getIntExtra("intent_pwd_length_hold_max", 9999);
            holdMin = intent.getIntExtra("intent_pwd_length_hold_min", 0);
            relayTimeHint = String.format(getString(R.string.key_relay_time_hint), Integer.valueOf(holdMin), Integer.valueOf(holdMax));
            // Limit the input length to the digit count of holdMax, for example 4 characters when
            // holdMax is 9999; the numeric range itself is checked on confirm.
            InputFilter selfInputFilter = new InputFilter.LengthFilter(String.valueOf(holdMax).length());
            InputFilter[] filters = {selfInputFilter};
            binding.etRelayTime.setFilters(filters);
            binding.etRelayTime.setHint(relayTimeHint);
        }
        hint = String.format(getString(R.string.key_cloud_doorbell_private_password_length_hint), Integer.valueOf(min), Integer.valueOf(max));
        binding.etPwd.setHint(hint);
        // Show or hide the custom date and schedule widgets before init, because init's
        // showForever calls checkIsTimeMode, which only adjusts them when the feature is
        // supported.
        initTimeSettingUI();

        init();
    }


    @Override
    public void setListener() {
        super.setListener();
        binding.btOk.setOnClickListener(v -> {
            // Reject an empty or whitespace-only name before any other check.
            if (binding.etQrCodeName.getText().toString().trim().length() < 1) {
                showMessage(R.string.key_no_name_hint);
                return;
            }

            // The relay time is range-checked only when it is actually sent, meaning forever is
            // on, hold-open is supported, and the field is not blank.
            if (isForever && supportHoldOpen && !TextUtils.isEmpty(binding.etRelayTime.getText().toString().trim())) {
                if (Integer.parseInt(binding.etRelayTime.getText().toString()) < holdMin || Integer.parseInt(binding.etRelayTime.getText().toString()) > holdMax) {
                    showMessage(R.string.key_ret_illegal_input);
                    return;
                }
            }
            createQrCode();
        });
        binding.btDelete.setOnClickListener(v -> {
            // The delete button is only made visible in view mode, where bean is set.
            getP().deleteUnlockQrCode(bean.getPwdId());
        });
        binding.ivUnlimited.setOnClickListener(v -> {
            isUnlimited = !isUnlimited;
            showUnlimited();
        });
        binding.ivForever.setOnClickListener(v -> {
            // Turning forever on clears custom date; turning it off leaves both off, which returns
            // the form to duration mode.
            isForever = !isForever;
            if (isForever) {
                isCustomDate = false;
            }
            showForever();
        });
        binding.ivCustomDate.setOnClickListener(v -> {
            isCustomDate = !isCustomDate;
            if (isCustomDate) {
                isForever = false;
            }
            showForever();
        });
        // The custom time switch only changes its own image and the schedule group; it does not
        // touch type.
        binding.ivCustomTime.setOnClickListener(v -> {
            isCustomTime = !isCustomTime;
            binding.ivCustomTime.setImageResource(isCustomTime ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
            binding.gpCustomTime.setVisibility(isCustomTime && type != TYPE_TIME ? View.VISIBLE : View.GONE);
        });
        binding.clCustomTime.setOnClickListener(v -> {
            if (!isEditMode) { //仅查看可跳转
                return;
            }
            UnlockScheduleDetailHelper.INSTANCE.setShowDetailInfo(
                    new DeviceUnlockScheduleDetailInfo(
                            bean.getName(),
                            bean.getStartTime(), // nullable
                            bean.getEndTime(), // nullable
                            bean.getSchedule() // nullable
                    )
            );
            startActivity(DeviceUnlockScheduleDetailActivity.class);
        });
        // Parse the current labels back to numbers so the dialog opens on the values shown;
        // because values equal indices, for example "2" days is position 2.
        binding.clTime.setOnClickListener(v -> {
            int days = binding.tvQrCodeValidityDay.getText().toString().isEmpty() ? 0 : Integer.parseInt(binding.tvQrCodeValidityDay.getText().toString());
            int hours = binding.tvQrCodeValidityHour.getText().toString().isEmpty() ? 0 : Integer.parseInt(binding.tvQrCodeValidityHour.getText().toString());
            int minutes = binding.tvQrCodeValidityMinute.getText().toString().isEmpty() ? 0 : Integer.parseInt(binding.tvQrCodeValidityMinute.getText().toString());
            myBottomLoopDialog.setCurrent(days, hours, minutes);
            myBottomLoopDialog.show();
        });
        binding.clContent.setOnClickListener(v -> hideSoftInput());
        binding.llStartTime.setOnClickListener(v -> {
            hideSoftInput();
            selectStartTime();
        });
        binding.llEndTime.setOnClickListener(v -> {
            hideSoftInput();
            selectEndTime();
        });
        // registerForActivityResult has to be called before the activity is started, so the
        // launcher is registered here during setup and shared by the seven weekday buttons.
        ActivityResultLauncher<Intent> scheduleLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The config screen hands back its edited schedule through the same
                        // UnlockHelper slot that startScheduleActivity filled.
                        scheduleBean = UnlockHelper.INSTANCE.getProxCardScheduleBean();
                    }
                });
        // The day flag runs from 0 for Monday through 6 for Sunday.
        binding.tvMonday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 0));
        binding.tvTuesday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 1));
        binding.tvWednesday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 2));
        binding.tvThursday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 3));
        binding.tvFriday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 4));
        binding.tvSaturday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 5));
        binding.tvSunday.setOnClickListener(v -> startScheduleActivity(scheduleLauncher, 6));
    }

    private void startScheduleActivity(ActivityResultLauncher<Intent> launcher, int dayFlag) {
        // Store the current schedule in the shared helper first, so the config screen starts from
        // it.
        UnlockHelper.INSTANCE.setProxCardScheduleBean(scheduleBean);
        Intent intent = createIntent(DeviceUnlockScheduleConfigActivity.class);
        intent.putExtra("key_day_select", dayFlag);

        launcher.launch(intent);
    }

    /**
     * limited is the use count, or -1 for unlimited. time is -1 for forever, -2 for a date range
     * or a custom schedule, or otherwise a duration in minutes.
     */
    private void createQrCode() {
        int limited;
        int time;
        // Default validity start is the current UTC date with no end; only the date range branch
        // or the custom schedule branch replaces these values.
        String validityStartTime = QvDateUtil.getCurrentUtcDate();
        String validityEndTime = null;
        if (isUnlimited) {
            limited = -1;
        } else {
            // An empty count field gives 0, which is rejected below together with a zero duration.
            time = binding.etQrCodeLimited.getText().toString().isEmpty() ? 0 : Integer.parseInt(binding.etQrCodeLimited.getText().toString());
            limited = time;
        }
        if (type == TYPE_DATE) {
            if (!isForever) {
                // Both dates must be picked and the end must not come before the start. The
                // comparison uses the full Date values, while the strings sent to the presenter
                // are built from the date labels.
                if (mEndDate == null || mStartDate == null || (mEndDate.getTime() < mStartDate.getTime())) {
                    showMessage(R.string.key_video_schedule_time_tip);
                    return;
                }
                // Widen the range to whole days: the start label at 00:00:00 and the end label at
                // 23:59:59, both converted to UTC strings.
                String startTime = binding.tvSubStartTime.getText().toString() + " " + "00:00:00";
                String endTime = binding.tvSubEndTime.getText().toString() + " " + "23:59:59";
                validityStartTime = QvDateUtil.getUtcDateToString(QvDateUtil.getStringToDate(startTime));
                validityEndTime = QvDateUtil.getUtcDateToString(QvDateUtil.getStringToDate(endTime));
                time = -2;
            } else if (isCustomTime) {
                time = -2;
                validityStartTime = null;
                validityEndTime = null;
            } else {
                time = -1;
            }
        } else {
            int day = binding.tvQrCodeValidityDay.getText().toString().equals("") ? 0
                    : Integer.parseInt(binding.tvQrCodeValidityDay.getText().toString());
            // Convert to minutes. For example, 1 day, 2 hours and 30 minutes gives 1440 + 120 + 30
            // = 1590.
            day *= 24 * 60;
            int hour = binding.tvQrCodeValidityHour.getText().toString().equals("") ? 0
                    : Integer.parseInt(binding.tvQrCodeValidityHour.getText().toString());
            hour *= 60;
            int minute = binding.tvQrCodeValidityMinute.getText().toString().equals("") ? 0
                    : Integer.parseInt(binding.tvQrCodeValidityMinute.getText().toString());
            time = day + hour + minute;
        }
        if (limited == 0 || time == 0) {
            showMessage(R.string.key_add_qr_code_input_error);
            return;
        }
        String qrName = binding.etQrCodeName.getText().toString();
        String pwd = binding.etPwd.getText().toString();

        if (TextUtils.isEmpty(pwd)) {
            showMessage(R.string.key_input_empty);
            return;
        }
        // The length must fall within the min and max from the intent; the same hint text shown on
        // the field is used as the error message.
        if (pwd.length() < min || pwd.length() > max) {
            showMessage(hint);
            return;
        }
        // The hold-open value is passed only under the same conditions that were range-checked on
        // confirm; otherwise it is null. The schedule is sent only when custom time is on.
        getP().createTempPwdUnlock(pwd, qrName, limited, time, isForever && supportHoldOpen && !TextUtils.isEmpty(binding.etRelayTime.getText().toString()) ? Integer.valueOf(Integer.parseInt(binding.etRelayTime.getText().toString())) : null, validityStartTime, validityEndTime, channelBeanList, isCustomTime ? scheduleBean : null);
    }

    @Override
    public void showCreateSuccess() {
        Intent intent = new Intent();
        setResult(0, intent);
        finish();
    }

    @Override
    public void showData(List<AddUnlockQrCodeChannelBean> beanList) {
        // Refill the list in place, because the adapter and createQrCode both hold this same list
        // instance.
        channelBeanList.clear();
        channelBeanList.addAll(beanList);
        addUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteSuccess() {
        showMessage(R.string.key_thumbnail_delete_success);
        // After deletion, return to the list screen with the deleted id and close this one.
        startActivity(DeviceTempPwdUnlockActivity.class, intent -> {
            intent.putExtra("intent_temp_pwd_id", bean.getPwdId());
        });
        finish();
    }

    /**
     * Adds every integer from start to end inclusive as a string; for example 0 to 23 adds 24
     * entries.
     */
    private void initListData(int start, int end, List<String> list) {
        for (int i = start; i <= end; i++) {
            list.add(String.valueOf(i));
        }
    }

    private void init() {
        // View mode: show the stored entry read-only, with delete instead of confirm.
        if (bean != null) {
            binding.tvRelayTime.setVisibility(View.GONE);
            binding.etRelayTime.setVisibility(View.GONE);
            binding.btDelete.setVisibility(View.VISIBLE);
            binding.btOk.setVisibility(View.GONE);
            binding.etQrCodeName.setText(bean.getName());
            binding.etPwd.setText(bean.getPwd());
            isEditMode = true;
            getP().setData(bean);
            setEnable(false);
            // Reuse the list adapter's use-count text. A match with the unlimited label sets the
            // unlimited switch; otherwise the number is taken from that text.
            String times = DeviceTempPwdUnlockAdapter.getTempPwdUnlockTimes(this, bean).toString();
            if (getString(R.string.key_unlimited).equals(times)) {
                isUnlimited = true;
                showUnlimited();
            } else {
                binding.etQrCodeLimited.setInputType(InputType.TYPE_NULL);
                int pos = times.indexOf(getString(R.string.key_times));
                // Keep the text up to one character before the times label; if the label is
                // absent, the field is left empty.
                String number = pos == -1 ? "" : times.substring(0, pos - 1);
                binding.etQrCodeLimited.setText(number);
            }
            // Stored times of -1 or -2 mean a date-based entry; any other value means the valid
            // time is a duration in minutes.
            type = (bean.getTimes() == -1 || bean.getTimes() == -2)
                    ? TYPE_DATE : TYPE_TIME;
            if (type == TYPE_TIME) {
                long t = bean.getValidTime();
                int time = (int) t;
                // Split the minutes back into parts. For 1590: day = 1, dayMinutes = 1440, hour =
                // 150 / 60 = 2, minute = 1590 - 1440 - 120 = 30.
                int day = time / (24 * 60);
                int dayMinutes = day * 24 * 60;
                int hour = (int) (t - dayMinutes) / 60;
                int minute = time - dayMinutes - hour * 60;
                LogUtil.i("current time: " + System.currentTimeMillis() + " ,startTime: " + bean.getStartTime() + " ,time: " + t + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);
                // Negative parts are shown as 0.
                binding.tvQrCodeValidityDay.setText(String.valueOf(Math.max(day, 0)));
                binding.tvQrCodeValidityHour.setText(String.valueOf(Math.max(hour, 0)));
                binding.tvQrCodeValidityMinute.setText(String.valueOf(Math.max(minute, 0)));
                binding.clDate.setVisibility(View.GONE);
            } else {
                if (bean.getTimes() == -1) {
                    isForever = true;
                } else {
                    // A -2 entry with neither a start nor an end is treated as forever. This is
                    // how a schedule-only entry, sent with null times, is shown again.
                    isForever = bean.getStartTime() == null && bean.getEndTime() == null;
                    if (!isForever) {
                        long startTime = QvDateUtil.getStringToUtcDate(bean.getStartTime());
                        long endTime = QvDateUtil.getStringToUtcDate(bean.getEndTime());
                        mStartDate = new Date(startTime);
                        mEndDate = new Date(endTime);
                        binding.tvSubStartTime.setText(QvDateUtil.getDateToStringOnlyDate(Long.valueOf(startTime)));
                        binding.tvSubEndTime.setText(QvDateUtil.getDateToStringOnlyDate(Long.valueOf(endTime)));
                    }
                }
                isCustomDate = !isForever;
                // When a schedule exists, the switch is replaced by an arrow, and the row click
                // opens the detail screen instead.
                isCustomTime = bean.getSchedule() != null;
                if (isCustomTime) {
                    binding.ivCustomTime.setVisibility(View.GONE);
                    binding.ivCustomTimeArrow.setVisibility(View.VISIBLE);
                }
                if (isForever && supportHoldOpen) {
                    binding.etRelayTime.setText(bean.getHoldOpen() == null ? " " : String.valueOf(bean.getHoldOpen()));
                    binding.tvRelayTime.setVisibility(View.VISIBLE);
                    binding.etRelayTime.setVisibility(View.VISIBLE);
                }
                // Refresh the switches and recompute type from the restored flags.
                showForever();
            }
        } else {
            // Add mode defaults: one use and a 5 minute duration, which is valid as is.
            binding.etQrCodeLimited.setText(String.valueOf(1));
            binding.tvQrCodeValidityMinute.setText(String.valueOf(5));
            binding.tvQrCodeValidityHour.setText(String.valueOf(0));
            binding.tvQrCodeValidityDay.setText(String.valueOf(0));
            getP().initData();
            setEnable(true);
            isEditMode = false;
            binding.etQrCodeLimited.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.btDelete.setVisibility(View.GONE);
            binding.btOk.setVisibility(View.VISIBLE);
            showForever();
            binding.tvRelayTime.setVisibility(View.GONE);
            binding.etRelayTime.setVisibility(View.GONE);
            // Start with a fresh schedule, so the weekday screens and createQrCode always have a
            // non-null bean in add mode.
            AddUnlockInfoScheduleBean n = new AddUnlockInfoScheduleBean();
            n.initData();
            scheduleBean = n;
        }
    }

    /**
     * Lock or unlock every input together. In view mode this makes the whole form read-only;
     * showUnlimited later changes the count field's state again.
     */
    private void setEnable(boolean enable) {
        binding.etQrCodeName.setEnabled(enable);
        binding.etPwd.setEnabled(enable);
        binding.etQrCodeLimited.setEnabled(enable);
        binding.ivUnlimited.setEnabled(enable);
        binding.ivForever.setEnabled(enable);
        binding.tvQrCodeValidityDay.setEnabled(enable);
        binding.tvQrCodeValidityHour.setEnabled(enable);
        binding.tvQrCodeValidityMinute.setEnabled(enable);
        binding.clTime.setEnabled(enable);
        binding.ivCustomDate.setEnabled(enable);
        binding.ivCustomTime.setEnabled(enable);
        binding.llStartTime.setEnabled(enable);
        binding.llEndTime.setEnabled(enable);
        binding.etRelayTime.setEnabled(enable);
    }

    private void showUnlimited() {
        // Switched-on in view mode uses the disabled image, so the stored setting is visible but
        // looks locked.
        binding.ivUnlimited.setImageResource(isUnlimited ? isEditMode ? R.drawable.btn_switch_on_disable
                : R.drawable.btn_switch_on
                : R.drawable.btn_switch_off);
        // An unlimited count makes the number field irrelevant, so it is disabled.
        binding.etQrCodeLimited.setEnabled(!isUnlimited);
    }

    private void showForever() {
        binding.ivForever.setImageResource(isForever ? isEditMode ? R.drawable.btn_switch_on_disable
                : R.drawable.btn_switch_on
                : R.drawable.btn_switch_off);
        binding.ivCustomDate.setImageResource(isCustomDate ? isEditMode ? R.drawable.btn_switch_on_disable
                : R.drawable.btn_switch_on
                : R.drawable.btn_switch_off);
        // Entering custom date mode fills any missing start and end dates with today's date, so
        // the labels are never blank.
        if (isCustomDate) {
            initDate();
        }
        binding.tvRelayTime.setVisibility((isForever && supportHoldOpen) ? View.VISIBLE : View.GONE);
        binding.etRelayTime.setVisibility((isForever && supportHoldOpen) ? View.VISIBLE : View.GONE);
        checkIsTimeMode();
    }

    private void checkIsTimeMode() {
        // Any date option means date mode, and the duration picker and its labels are disabled.
        type = (isForever || isCustomDate) ? TYPE_DATE : TYPE_TIME;
        boolean enable = type == TYPE_TIME;
        binding.clTime.setEnabled(enable);
        binding.tvQrCodeValidityDay.setEnabled(enable);
        binding.tvQrCodeValidityHour.setEnabled(enable);
        binding.tvQrCodeValidityMinute.setEnabled(enable);
        if (!isSupportTimeSettings) {
            return;
        }
        // The schedule row is hidden in duration mode, and also when viewing an entry that has no
        // schedule.
        binding.clCustomTime.setVisibility((enable || (isEditMode && !isCustomTime)) ? View.GONE : View.VISIBLE);
        // The weekday editor is shown only while creating, in date mode, with custom time on.
        binding.gpCustomTime.setVisibility((isEditMode || enable || !isCustomTime) ? View.GONE : View.VISIBLE);
        binding.gpCustomDate.setVisibility(isCustomDate ? View.VISIBLE : View.GONE);
    }

    private void initTimeSettingUI() {
        // Applies only once, from processLogic; checkIsTimeMode later refines visibility when the
        // feature is supported.
        int visibility = isSupportTimeSettings ? View.VISIBLE : View.GONE;
        binding.tvCustomDate.setVisibility(visibility);
        binding.ivCustomDate.setVisibility(visibility);
        binding.gpCustomDate.setVisibility(visibility);
        binding.clCustomTime.setVisibility(visibility);
        binding.gpCustomTime.setVisibility(visibility);
    }

    private void selectStartTime() {
        // Open on today's date when nothing has been picked yet.
        if (mStartDate == null) {
            mStartDate = new Date();
        }
        // The picker is built once and reused. setDate is called on every open so it reflects the
        // latest mStartDate.
        if (mStartTimePicker == null) {
            TimePickerView.Builder b = new TimePickerView.Builder(this, (date, v) -> {
                mStartDate = date;
                // The yyyy-MM-dd label written here is what createQrCode later extends with a time
                // and converts to UTC.
                binding.tvSubStartTime.setText(QvDateUtil.parseDateToStr(date, "yyyy-MM-dd"));
            }).isCenterLabel(true).isCyclic(true).setLabel("-", "-", " ",
                            "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.key_confirm))
                    .setCancelText(getString(R.string.key_cancel));
            mStartTimePicker = b.setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setDate(QvDateUtil.getCalendarByDate(mStartDate))
                    .build();
        }
        mStartTimePicker.setDate(QvDateUtil.getCalendarByDate(mStartDate));
        mStartTimePicker.show();
    }

    private void selectEndTime() {
        // Open on today's date when no end date has been picked yet.
        if (mEndDate == null) {
            mEndDate = new Date();
        }
        // Built once like the start picker, with only the year, month and day columns.
        if (mEndTimePicker == null) {
            TimePickerView.Builder b = new TimePickerView.Builder(this, (date, v) -> {
                mEndDate = date;
                // The end label gets 23:59:59 appended in createQrCode.
                binding.tvSubEndTime.setText(QvDateUtil.parseDateToStr(date, "yyyy-MM-dd"));
            }).isCenterLabel(true).isCyclic(true).setLabel("-", "-", " ",
                            "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.key_confirm))
                    .setCancelText(getString(R.string.key_cancel));
            mEndTimePicker = b.setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setDate(QvDateUtil.getCalendarByDate(mEndDate))
                    .build();
        }
        mEndTimePicker.setDate(QvDateUtil.getCalendarByDate(mEndDate));
        mEndTimePicker.show();
    }

    private void initDate() {
        // Labels are written only when at least one date was missing; existing picks or restored
        // dates keep their current text.
        if (mStartDate == null || mEndDate == null) {
            if (mStartDate == null) {
                mStartDate = new Date();
            }
            if (mEndDate == null) {
                mEndDate = new Date();
            }
            binding.tvSubStartTime.setText(QvDateUtil.parseDateToStr(mStartDate, "yyyy-MM-dd"));
            binding.tvSubEndTime.setText(QvDateUtil.parseDateToStr(mEndDate, "yyyy-MM-dd"));
        }
    }
}
