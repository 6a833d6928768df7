/*
 * Creates a device unlock QR code, or shows an existing one whose encoded form arrives in the
 * "intent_unlock_qr_code_info" extra; in that case only the name can be edited and the code can be
 * deleted. processLogic parses the extra, builds the channel adapter, reads whether the device
 * supports time settings and then calls init, which fills the form with defaults or with the
 * existing code's values. The flags isUnlimited, isForever, isCustomDate, isCustomTime and
 * isEditMode are shared state; showForever and checkIsTimeMode derive `type` and widget visibility
 * from them. On confirm, createQrCode turns the form into an unlock count, a duration in minutes
 * or a date range and hands it to the presenter, whose callbacks close or refresh this screen.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.TimePickerView;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleDetailInfo;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.UnlockScheduleDetailHelper;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceAddUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddUnlockQrCodeModel;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAddUnlockQrCodePresenter;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.device_setting.manage.unlock.UnlockHelper;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.UnlockQrCodeList;
import com.taltalia.qvfun.publico.widget.MyBottomLoopDialog;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceAddUnlockQrCodeActivity extends BaseDeviceActivity<ActivityDeviceAddUnlockQrCodeBinding, DeviceAddUnlockQrCodeContract.Presenter> implements DeviceAddUnlockQrCodeContract.View {
    /**
     * Date mode: validity is either forever or a picked start/end day range.
     */
    public static final int TYPE_DATE = 1;
    /**
     * Time mode: validity is a duration picked as day, hour and minute; this is the default mode.
     */
    public static final int TYPE_TIME = 2;
    private DeviceAddUnlockQrCodeAdapter adapter;
    /**
     * The adapter holds this same list instance, so showData replaces its contents in place rather
     * than reassigning the field.
     */
    private final List<AddUnlockQrCodeChannelBean> channelBeanList = new ArrayList<>();
    /**
     * Null means create mode; non-null means the screen shows an existing code read-only, except
     * for the name.
     */
    private QvDeviceUnlockQrCodeInfo.QrCode qrCode;
    private boolean isEditMode;
    private MyBottomLoopDialog myBottomLoopDialog;
    /**
     * Wheel options for the duration dialog; each list starts at 0, so an option's index equals
     * its numeric value.
     */
    private final List<String> day = new ArrayList<>();
    private final List<String> hour = new ArrayList<>();
    private final List<String> minute = new ArrayList<>();
    private TimePickerView endTimePicker;
    private TimePickerView mStartTimePicker;
    /**
     * Only the picked day matters; createQrCode reads the yyyy-MM-dd labels and adds the time of
     * day itself.
     */
    private Date mStartDate;
    private Date mEndDate;
    private boolean isUnlimited;
    private boolean isForever;
    private boolean isCustomDate;
    private boolean isCustomTime;
    /**
     * Weekly schedule handed to and from DeviceUnlockScheduleConfigActivity through the
     * UnlockHelper singleton; it is sent only when custom time is on.
     */
    private AddUnlockInfoScheduleBean scheduleBean;
    private int type = TYPE_TIME;
    /**
     * Read from the device ability in processLogic; when false, the custom date and custom time
     * controls stay hidden.
     */
    private boolean isSupportTimeSettings;

    @Override
    protected ActivityDeviceAddUnlockQrCodeBinding getViewBinding() {
        return ActivityDeviceAddUnlockQrCodeBinding.inflate(getLayoutInflater());
    }

    /**
     * 检查样式展示时间。类型：1.是日期 2.是时长
     */
    private void checkIsTimeMode(){
        // Either forever or custom date switches to date mode; with both off the duration row is
        // used, and its widgets are enabled only then.
        type = isForever || isCustomDate ? TYPE_DATE : TYPE_TIME;
        boolean boo = type == TYPE_TIME;
        binding.clTime.setEnabled(boo);
        binding.tvQrCodeValidityDay.setEnabled(boo);
        binding.tvQrCodeValidityHour.setEnabled(boo);
        binding.tvQrCodeValidityMinute.setEnabled(boo);

        // Without time-setting support the visibility set below is skipped, so the GONE state from
        // initTimeSettingUI stays.
        if (!isSupportTimeSettings)
            return;

        // 自定义时间入口：时长模式下隐藏；编辑模式下只有设置过固定时间才显示
        binding.clCustomTime.setVisibility((boo || (isEditMode && !isCustomTime)) ? View.GONE : View.VISIBLE);
        // The schedule group is shown only when creating, in date mode, with custom time switched
        // on.
        binding.gpCustomTime.setVisibility(isEditMode || boo || !isCustomTime ? View.GONE : View.VISIBLE);
        binding.gpCustomDate.setVisibility(isCustomDate ? View.VISIBLE : View.GONE);
    }

    @Override
    public DeviceAddUnlockQrCodeContract.Presenter createPresenter() {
        return new DeviceAddUnlockQrCodePresenter(new DeviceAddUnlockQrCodeModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvChannelList.setLayoutManager(linearLayoutManager);

        InputCheckHelper.setDefaultInputFilter(binding.etQrCodeName);
        myBottomLoopDialog = new MyBottomLoopDialog(this);
        initListData(0, 29, day);
        initListData(0, 23, hour);
        initListData(0, 59, minute);
        myBottomLoopDialog.setData(day, hour, minute);
        myBottomLoopDialog.setOnClickListener((dayIndex, hourIndex, minuteIndex) -> {
            binding.tvQrCodeValidityDay.setText(this.day.get(dayIndex));
            binding.tvQrCodeValidityHour.setText(this.hour.get(hourIndex));
            binding.tvQrCodeValidityMinute.setText(this.minute.get(minuteIndex));
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // A null result selects create mode; the adapter is told whether it is creating through
        // its second argument.
        QvDeviceUnlockQrCodeInfo.QrCode qrCode = UnlockQrCodeList.getQvDeviceUnlockQrCode(getIntent().getStringExtra("intent_unlock_qr_code_info"));
        this.qrCode = qrCode;
        adapter = new DeviceAddUnlockQrCodeAdapter(channelBeanList, qrCode == null);
        setTitlebar(getString(qrCode == null ? R.string.key_new_unlock_qr_code : R.string.key_modify_qrcode_unlock));
        binding.rvChannelList.setAdapter(adapter);

        // Must be set before initTimeSettingUI and init, since checkIsTimeMode reads it while init
        // runs.
        isSupportTimeSettings = device.getDeviceAbility().isSupportQrCodeUnlockTimeSetting();
        initTimeSettingUI();
        init();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btOk.setOnClickListener(v -> {
            // The empty check uses the trimmed name, while the modify call below is given the
            // untrimmed field text.
            String qrName = binding.etQrCodeName.getText().toString().trim();
            if (qrName.length() < 1) {
                showMessage(R.string.key_no_name_hint);
                return;
            }
            if (isEditMode) {
                getP().modifyUnlockQrCodeName(qrCode, binding.etQrCodeName.getText().toString());
            } else {
                createQrCode();
            }
        });
        // The delete button is visible only in edit mode, where qrCode is non-null.
        binding.btDelete.setOnClickListener(v -> getP().deleteUnlockQrCode(qrCode.getQrCodeInfo()));

        binding.ivUnlimited.setOnClickListener(v -> {
            isUnlimited = !isUnlimited;
            showUnlimited();
        });

        // Forever and custom date exclude each other: turning one on clears the other, and turning
        // both off falls back to time mode through showForever.
        binding.ivForever.setOnClickListener(v -> {
            isForever = !isForever;
            if (isForever) {
                isCustomDate = false;
            }
            showForever();
        });

        //打开自定义日期
        binding.ivCustomDate.setOnClickListener(v -> {
            isCustomDate = !isCustomDate;
            if (isCustomDate) {
                isForever = false;
            }
            showForever();
        });

        //打开自定义时间
        binding.ivCustomTime.setOnClickListener(v -> {
            // Only the schedule group is updated here; type is not recomputed, so in time mode the
            // group stays hidden whatever the switch shows.
            isCustomTime = !isCustomTime;
            binding.ivCustomTime.setImageResource(isCustomTime ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
            // 时长模式或未开启自定义时间时gone，否则visible
            binding.gpCustomTime.setVisibility(type == TYPE_TIME ? View.GONE : isCustomTime ? View.VISIBLE : View.GONE);
        });

        //编辑模式下点击查看已设置的固定时间详情
        binding.clCustomTime.setOnClickListener(v -> {
            // In create mode the row only hosts the switch; the detail screen is only for an
            // existing code and gets its data through the helper singleton.
            if (!isEditMode) {
                return;
            }
            UnlockScheduleDetailHelper.INSTANCE.setShowDetailInfo(new DeviceUnlockScheduleDetailInfo(
                    qrCode.getQrCodeName(),
                    qrCode.getStartTime(),
                    qrCode.getEndTime(),
                    qrCode.getSchedule()
            ));
            startActivity(DeviceUnlockScheduleDetailActivity.class);
        });


        binding.clTime.setOnClickListener(v -> {
            // Empty labels count as 0; because the wheel lists start at 0, a label of "5" minutes
            // preselects wheel index 5.
            String day = binding.tvQrCodeValidityDay.getText().toString();
            int qrCodeValidityDay = day.isEmpty() ? 0 : Integer.parseInt(day);
            String hour = binding.tvQrCodeValidityHour.getText().toString();
            int qrCodeValidityHour = hour.isEmpty() ? 0 : Integer.parseInt(hour);
            String minute = binding.tvQrCodeValidityMinute.getText().toString();
            int qrCodeValidityMinute = minute.isEmpty() ? 0 : Integer.parseInt(minute);
            myBottomLoopDialog.setCurrent(qrCodeValidityDay, qrCodeValidityHour, qrCodeValidityMinute);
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
        // The activity result API needs registration before the activity reaches STARTED, so the
        // launcher is created while listeners are set up rather than inside a click handler.
        ActivityResultLauncher<Intent> startSchedule = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // The config screen stores its edited schedule in the same singleton slot;
                        // it is copied back only when the result is RESULT_OK.
                        scheduleBean = UnlockHelper.INSTANCE.getProxCardScheduleBean();
                    }
                });
        // Indexes 0 to 6 map Monday to Sunday and tell the config screen which day to open first.
        binding.tvMonday.setOnClickListener(v -> startScheduleActivity(startSchedule, 0));
        binding.tvTuesday.setOnClickListener(v -> startScheduleActivity(startSchedule, 1));
        binding.tvWednesday.setOnClickListener(v -> startScheduleActivity(startSchedule, 2));
        binding.tvThursday.setOnClickListener(v -> startScheduleActivity(startSchedule, 3));
        binding.tvFriday.setOnClickListener(v -> startScheduleActivity(startSchedule, 4));
        binding.tvSaturday.setOnClickListener(v -> startScheduleActivity(startSchedule, 5));
        binding.tvSunday.setOnClickListener(v -> startScheduleActivity(startSchedule, 6));
    }

    private void startScheduleActivity(ActivityResultLauncher<Intent> startSchedule, int index) {
        // The current schedule is placed in the singleton before launch so the config screen
        // starts from it.
        UnlockHelper.INSTANCE.setProxCardScheduleBean(scheduleBean);
        Intent intent = createIntent(DeviceUnlockScheduleConfigActivity.class);
        intent.putExtra("key_day_select", index);
        startSchedule.launch(intent);
    }

    private void createQrCode() {
        // The start defaults to the current UTC time; the date-range branch replaces it and
        // forever with a schedule clears it.
        String startUtc = QvDateUtil.getCurrentUtcDate();
        // -1 marks unlimited use; an empty field gives 0, which the check below rejects; for
        // example "3" gives 3 unlocks.
        int unlockNumber = isUnlimited ? -1 : binding.etQrCodeLimited.getText().toString().isEmpty() ? 0 : Integer.parseInt(binding.etQrCodeLimited.getText().toString());
        String stopUtc = null;

        // The value sent as time: -1 for forever, -2 for a date range or a schedule, otherwise a
        // positive number of minutes.
        int time = -1;
        if (type == TYPE_DATE) {
            if (isForever) {
                // Forever with a schedule sends -2 with no start and no stop; init later reads -2
                // with both ends null back as forever. Forever without a schedule keeps -1, a
                // start of now and no stop.
                if (isCustomTime) {
                    //固定时间通过scheduleBean传递
                    time = -2;
                    startUtc = null;
                } else {
                    stopUtc = null;
                }
            } else {
                // Both days must be picked and the end must not come before the start; the same
                // day for both passes.
                if (mEndDate == null || mStartDate == null || mEndDate.getTime() < mStartDate.getTime()) {
                    showMessage(R.string.key_video_schedule_time_tip);
                    return;
                }

                // Padding the labels to 00:00:00 and 23:59:59 makes the range cover whole days, so
                // one day picked for both ends covers that entire day.
                String startTime = binding.tvSubStartTime.getText() + " 00:00:00";
                String endTime = binding.tvSubEndTime.getText() + " 23:59:59";
                startUtc = QvDateUtil.getUtcDateToString(QvDateUtil.getStringToDate(startTime));
                stopUtc = QvDateUtil.getUtcDateToString(QvDateUtil.getStringToDate(endTime));
                time = -2;
            }
        } else {
            String dayStr = binding.tvQrCodeValidityDay.getText().toString();
            int day = 0;
            if (!dayStr.equals("")) {
                day = Integer.parseInt(dayStr);
            }
            //天数折算的分钟数
            int dayForTime = day * 1440;
            String hourStr = binding.tvQrCodeValidityHour.getText().toString();
            int hour = 0;
            if (!hourStr.equals("")) {
                hour = Integer.parseInt(hourStr);
            }
            //小时折算的分钟数
            int hourForTime = hour * 60;

            String minuteStr = binding.tvQrCodeValidityMinute.getText().toString();
            int minute = 0;
            if (!minuteStr.equals("")) {
                minute = Integer.parseInt(minuteStr);
            }
            //时间段的分钟数
            time = dayForTime + hourForTime + minute;
        }

        // Rejects a zero unlock count or a zero duration such as 0 days, 0 hours and 0 minutes; -1
        // and -2 pass.
        if (unlockNumber == 0 || time == 0) {
            showMessage(R.string.key_add_qr_code_input_error);
            return;
        }

        String qrCodeName = binding.etQrCodeName.getText().toString();
        // The schedule is sent only when custom time is on; otherwise null is passed.
        getP().createQrCode(qrCodeName, unlockNumber, time, startUtc, stopUtc, channelBeanList, isCustomTime ? scheduleBean : null);
    }

    private void initTimeSettingUI() {
        // These controls are hidden as a group when the device lacks support; checkIsTimeMode
        // returns early in that case, so they stay hidden.
        int visibility = isSupportTimeSettings ? View.VISIBLE : View.GONE;
        binding.tvCustomDate.setVisibility(visibility);
        binding.ivCustomDate.setVisibility(visibility);
        binding.gpCustomDate.setVisibility(visibility);
        binding.clCustomTime.setVisibility(visibility);
        binding.gpCustomTime.setVisibility(visibility);
    }

    private void init() {
        //如果没有传递二维码
        if (qrCode == null) {
            // Create-mode defaults: one unlock and a 5 minute duration.
            binding.etQrCodeLimited.setText(String.valueOf(1));
            binding.tvQrCodeValidityMinute.setText(String.valueOf(5));
            binding.tvQrCodeValidityHour.setText(String.valueOf(0));
            binding.tvQrCodeValidityDay.setText(String.valueOf(0));
            getP().initData();
            setEnable(true);
            isEditMode = false;
            binding.etQrCodeLimited.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.btDelete.setVisibility(View.GONE);
            // All mode flags are still false here, so showForever puts the form in time mode.
            showForever();
            // A fresh schedule is prepared so the weekday buttons have something to edit.
            scheduleBean = new AddUnlockInfoScheduleBean();
            scheduleBean.initData();
        } else {
            //只有二维码名称可以编辑
            binding.etQrCodeName.setText(qrCode.getQrCodeName());
            // Moves the cursor to the end of the name; any exception is only logged so a bad name
            // does not stop the screen from loading.
            try {
                binding.etQrCodeName.setSelection(qrCode.getQrCodeName().length());
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            isEditMode = true;
            binding.btDelete.setVisibility(View.VISIBLE);
            getP().setData(qrCode);

            // Locks every field but the name; the switches later drawn by showForever use the
            // disabled-on image in this mode.
            setEnable(false);
            // Unlimited codes are recognised by comparing with the unlimited label; otherwise the
            // count is cut from before the times label minus one character, e.g. "3 " followed by
            // that label gives "3".
            String times = DeviceUnlockQrCodeAdapter.getUnlockQrCodeTimes(this, qrCode).toString();
            if (getString(R.string.key_unlimited).equals(times)) {
                isUnlimited = true;
                showUnlimited();
            } else {
                binding.etQrCodeLimited.setInputType(InputType.TYPE_NULL);
                int position = times.indexOf(getString(R.string.key_times));
                binding.etQrCodeLimited.setText(position == -1 ? "" : times.substring(0, position - 1));
            }

            // -2 为指定日期，-1 为永久
            type = qrCode.getTimes() == -2 || qrCode.getTimes() == -1 ? TYPE_DATE : TYPE_TIME;
            if (type == TYPE_TIME) {
                // validTime is split as minutes, e.g. 1590 gives 1 day, 150 left, 2 hours, 30
                // minutes; Math.max shows negative parts as 0.
                long time = qrCode.getValidTime();
                int day = (int) (time) / 1440;
                //除去整天后剩余的分钟数
                int durations = (int) (time - day * 1440);
                //得到小时
                int hour = durations / 60;
                //最后剩的分钟数
                int minute = (int) (time - day * 1440 - hour * 60);
                LogUtil.i("current time: " + System.currentTimeMillis() + " ,startTime: " + qrCode.getStartTime() + " ,time: " + time + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);
                binding.tvQrCodeValidityDay.setText(String.valueOf(Math.max(day, 0)));
                binding.tvQrCodeValidityHour.setText(String.valueOf(Math.max(hour, 0)));
                binding.tvQrCodeValidityMinute.setText(String.valueOf(Math.max(minute, 0)));
                // Duration codes have no date range, so the date row is hidden.
                binding.clDate.setVisibility(View.GONE);
            } else {
                // -1 is forever; -2 with both start and end null also counts as forever, matching
                // what createQrCode sends for forever with a schedule.
                if (qrCode.getTimes() == -1) {
                    isForever = true;
                } else {
                    isForever = qrCode.getStartTime() == null && qrCode.getEndTime() == null;
                    if (!isForever) {
                        // The stored UTC range is turned back into the picker dates and the day
                        // labels, so initDate will not overwrite them.
                        long startTime = QvDateUtil.getStringToUtcDate(qrCode.getStartTime());
                        long endTime = QvDateUtil.getStringToUtcDate(qrCode.getEndTime());
                        mStartDate = new Date(startTime);
                        mEndDate = new Date(endTime);
                        binding.tvSubStartTime.setText(QvDateUtil.getDateToStringOnlyDate(startTime));
                        binding.tvSubEndTime.setText(QvDateUtil.getDateToStringOnlyDate(endTime));
                    }
                }
                // Any date-mode code that is not forever is a custom date range.
                isCustomDate = !isForever;

                //这里传递修改的二维码，如果设置了固定时间段，则显示出来
                isCustomTime = qrCode.getSchedule() != null;
                if (isCustomTime) {
                    // With a schedule present, the switch is swapped for an arrow so the row opens
                    // the read-only detail screen.
                    binding.ivCustomTime.setVisibility(View.GONE);
                    binding.ivCustomTimeArrow.setVisibility(View.VISIBLE);
                }
                // Draws the switches and sets type and visibility from the flags restored above.
                showForever();
            }
        }
    }

    private void selectStartTime() {
        // With nothing picked yet the picker opens on today.
        if (mStartDate == null) {
            mStartDate = new Date();
        }
        // The picker is built once and reused; the setDate call below repositions it on every
        // open, and only year, month and day columns are shown.
        if (mStartTimePicker == null) {
            mStartTimePicker = new TimePickerView.Builder(this, (date, v) -> {
                mStartDate = date;
                binding.tvSubStartTime.setText(QvDateUtil.parseDateToStr(date, "yyyy-MM-dd"));
            })
                    .isCenterLabel(true)
                    .isCyclic(true)
                    .setLabel("-", "-", " ", "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.key_confirm))
                    .setCancelText(getString(R.string.key_cancel))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setDate(QvDateUtil.getCalendarByDate(mStartDate))
                    .build();

        }
        mStartTimePicker.setDate(QvDateUtil.getCalendarByDate(mStartDate));
        mStartTimePicker.show();
    }

    private void selectEndTime() {
        // Same lazy build as the start picker, kept separately so each end remembers its own date.
        if (mEndDate == null) {
            mEndDate = new Date();
        }
        if (endTimePicker == null) {
            endTimePicker = new TimePickerView.Builder(this, (date, v) -> {
                mEndDate = date;
                binding.tvSubEndTime.setText(QvDateUtil.parseDateToStr(date, "yyyy-MM-dd"));
            })
                    .isCenterLabel(true)
                    .isCyclic(true)
                    .setLabel("-", "-", " ", "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.key_confirm))
                    .setCancelText(getString(R.string.key_cancel))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setDate(QvDateUtil.getCalendarByDate(mEndDate))
                    .build();

        }
        endTimePicker.setDate(QvDateUtil.getCalendarByDate(mEndDate));
        endTimePicker.show();
    }

    private void initDate() {
        // Fills only missing dates with today and writes both labels only then, so dates restored
        // in edit mode or picked earlier are kept.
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

    private void showForever() {
        // On switches use the disabled image in edit mode to show they cannot be changed; custom
        // date also fills in default dates before the mode is recomputed.
        binding.ivForever.setImageResource(isForever ? (isEditMode ? R.drawable.btn_switch_on_disable : R.drawable.btn_switch_on) : R.drawable.btn_switch_off);
        binding.ivCustomDate.setImageResource(isCustomDate ? (isEditMode ? R.drawable.btn_switch_on_disable : R.drawable.btn_switch_on) : R.drawable.btn_switch_off);
        if (isCustomDate) {
            initDate();
        }
        checkIsTimeMode();
    }

    private void showUnlimited() {
        // Unlimited disables the count field; createQrCode then ignores the field and sends -1.
        binding.ivUnlimited.setImageResource(isUnlimited ? (isEditMode ? R.drawable.btn_switch_on_disable : R.drawable.btn_switch_on) : R.drawable.btn_switch_off);
        binding.etQrCodeLimited.setEnabled(!isUnlimited);
    }

    @Override
    public void showCreateSuccess(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String unlockQrCodeInfo) {
        // Returns the created code to the caller under the share extra key, with result code 0.
        Intent intent = new Intent();
        intent.putExtra("intent_share_unlock_qr_code_info_qr_code", qrCode);
        setResult(0, intent);
        finish();
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        finish();
    }

    @Override
    public void showDeleteSuccess() {
        showMessage(R.string.key_thumbnail_delete_success);
        // Reopens the list screen with the code's info string before this screen closes.
        startActivity(DeviceUnlockQrCodeActivity.class, intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo()));
        finish();
    }

    @Override
    public void showData(List<AddUnlockQrCodeChannelBean> channelBeanList) {
        // Replaces the rows in the list the adapter already holds, then redraws it.
        this.channelBeanList.clear();
        this.channelBeanList.addAll(channelBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Enables or disables every validity control at once, leaving the name field editable in both
     * modes.
     */
    private void setEnable(boolean isEnable) {
        binding.etQrCodeLimited.setEnabled(isEnable);
        binding.ivUnlimited.setEnabled(isEnable);
        binding.ivForever.setEnabled(isEnable);
        binding.tvQrCodeValidityDay.setEnabled(isEnable);
        binding.tvQrCodeValidityHour.setEnabled(isEnable);
        binding.tvQrCodeValidityMinute.setEnabled(isEnable);
        binding.clTime.setEnabled(isEnable);
        binding.ivCustomDate.setEnabled(isEnable);
        binding.ivCustomTime.setEnabled(isEnable);
        binding.llStartTime.setEnabled(isEnable);
        binding.llEndTime.setEnabled(isEnable);
    }

    private void initListData(int first, int last, List<String> function) {
        // Both bounds are inclusive, so 0 to 29 gives 30 day options, "0" to "29".
        for (int i = first; i <= last; i++) {
            function.add(String.valueOf(i));
        }
    }
}
