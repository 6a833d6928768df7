/*
 * Creates a proximity-card unlock entry, or shows an existing one so it can be viewed and deleted.
 * processLogic looks up the entry by an intent id. A null result means create mode, with editable
 * fields and default values; otherwise every input is disabled and filled from the entry. The
 * toggle flags isForever, isCustomDate, isCustomTime and isUnlimited hold the user's choices, and
 * showForever with checkIsTimeMode turns them into the validity type and the visible sections. On
 * confirm, createQrCode validates the inputs and passes count, duration or UTC date range,
 * channels and an optional weekly schedule to the presenter, whose success callbacks close the
 * screen.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddProxCardUnlockBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleDetailInfo;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.UnlockScheduleDetailHelper;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceAddUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.proxcard.list.DeviceProxCardUnlockActivity;
import com.taltalia.qvfun.device_setting.manage.proxcard.list.DeviceProxCardUnlockAdapter;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.device_setting.manage.unlock.UnlockHelper;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.ProxCardUnlockList;
import com.taltalia.qvfun.publico.widget.MyBottomLoopDialog;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the contract's View callbacks (showData, showCreateSuccess, showDeleteSuccess), which
 * the presenter built in createPresenter invokes.
 */
public class DeviceAddProxCardUnlockActivity extends BaseDeviceActivity<ActivityDeviceAddProxCardUnlockBinding,
        DeviceAddProxCardUnlockContract.Presenter> implements DeviceAddProxCardUnlockContract.View{

    // permanent or date-range validity
    private static final int TYPE_TIME_PERMANENT = 1;
    // validity given as a duration in minutes
    private static final int TYPE_TIME_LIMITED = 2;

    /**
     * Entry being shown, or null when a new card is being added; that null check selects create or
     * edit mode in init, the adapter and the title.
     */
    private QvDeviceProxCardUnlockInfo.ProxCard bean;
    /**
     * Rows for the channel adapter; showData refills this same list so the adapter keeps its
     * reference, and the list is sent as is to createProxCardUnlock.
     */
    private final List<AddUnlockQrCodeChannelBean> channelBeanList = new ArrayList<>();
    /**
     * Option strings for the duration dialog, filled in initView from 0 upward so a selected index
     * equals its value.
     */
    private final List<String> day = new ArrayList<>();
    private final List<String> hour = new ArrayList<>();
    private final List<String> minute = new ArrayList<>();

    private DeviceAddUnlockQrCodeAdapter addUnlockQrCodeAdapter;


    /**
     * When true, createQrCode sends a use count of -1 instead of the typed number.
     */
    private boolean isUnlimited;
    private boolean isEditMode;
    /**
     * isForever and isCustomDate are kept mutually exclusive by their click handlers, and either
     * one makes the type permanent in checkIsTimeMode.
     */
    private boolean isForever;
    private boolean isCustomDate;
    private boolean isCustomTime;
    /**
     * Inclusive card-number length bounds, read from the intent in processLogic with AppConst
     * defaults.
     */
    private int min;
    private int max;
    /**
     * Recomputed from isForever and isCustomDate each time checkIsTimeMode runs.
     */
    private int type = TYPE_TIME_LIMITED;
    /**
     * Only the day part matters: createQrCode reads the date labels, not these fields, and appends
     * fixed start and end clock times.
     */
    private Date mStartDate;
    private Date mEndDate;
    private TimePickerView mStartTimePicker;
    private TimePickerView mEndTimePicker;
    /**
     * Weekly schedule: created fresh in create mode and replaced by the schedule screen's result;
     * it is sent only while isCustomTime is on.
     */
    private AddUnlockInfoScheduleBean scheduleBean;//限时

    private MyBottomLoopDialog myBottomLoopDialog;

    /**
     * Length error text, also used as the card field's hint.
     */
    String hint ;

    @NonNull
    @Override
    public DeviceAddProxCardUnlockContract.Presenter createPresenter() {
        return new DeviceAddProxCardUnlockPresenter(new DeviceAddProxCardUnlockModel(), this);
    }

    @Override
    protected ActivityDeviceAddProxCardUnlockBinding getViewBinding() {
        return ActivityDeviceAddProxCardUnlockBinding.inflate(getLayoutInflater());
    }


    /**
     * Example: isForever false and isCustomDate true gives the permanent type, disables the
     * duration picker and shows the date group; both false gives the limited type and hides the
     * custom-time row.
     */
    private void checkIsTimeMode() {
        type = isForever || isCustomDate ? TYPE_TIME_PERMANENT : TYPE_TIME_LIMITED;
        boolean isTimeLimited = type == TYPE_TIME_LIMITED;
        binding.clTime.setEnabled(isTimeLimited);
        binding.tvQrCodeValidityDay.setEnabled(isTimeLimited);
        binding.tvQrCodeValidityHour.setEnabled(isTimeLimited);
        binding.tvQrCodeValidityMinute.setEnabled(isTimeLimited);
        // In edit mode the custom-time row appears only when the entry has a schedule, where
        // tapping it opens the detail screen.
        binding.clCustomTime.setVisibility(!isTimeLimited && (!isEditMode || isCustomTime) ? View.VISIBLE : View.GONE);
        // The weekday buttons are shown only while creating.
        binding.gpCustomTime.setVisibility(!isEditMode && !isTimeLimited && isCustomTime ? View.VISIBLE : View.GONE);
        binding.gpCustomDate.setVisibility(isCustomDate ? View.VISIBLE : View.GONE);
    }


    /**
     * Validates in a fixed order (dates, count and duration, empty card number, card length) and
     * stops at the first failure with a message; only when all pass is the presenter called.
     */
    private void createQrCode() {
        String startTimer = QvDateUtil.getCurrentUtcDate();
        String endTimer = null;
        Integer validTimer = null;
        // Unlimited sends -1; an empty field gives 0, which is rejected below.
        int count = isUnlimited ? -1 : (binding.etQrCodeLimited.getText().toString().equals("") ? 0 : Integer.parseInt(binding.etQrCodeLimited.getText().toString()));
        if (type == TYPE_TIME_PERMANENT) {
            if (isForever) {
                // A -1 pair for start and end marks a permanent entry; init reads the same markers
                // back.
                startTimer = String.valueOf(-1);
                endTimer = String.valueOf(-1);
            } else {
                // An end earlier than the start is rejected; the same day is allowed because the
                // end is stretched to the last second of that day.
                if (mEndDate == null || mStartDate == null || mEndDate.getTime() < mStartDate.getTime()) {
                    showMessage(R.string.key_video_schedule_time_tip);
                    return;
                }
                // A range from day A to day B becomes A 00:00:00 through B 23:59:59 in local time,
                // and each bound is then converted to a UTC string.
                String startTimeStr = binding.tvSubStartTime.getText().toString() + " 00:00:00";
                String endTimeStr = binding.tvSubEndTime.getText().toString() + " 23:59:59";
                startTimer = QvDateUtil.getUtcDateToString(QvDateUtil.getStringToDate(startTimeStr));
                endTimer = QvDateUtil.getUtcDateToString(QvDateUtil.getStringToDate(endTimeStr));
            }
        }else{
            // Duration in minutes; for example 1 day, 2 hours and 5 minutes gives 1*1440 + 2*60 +
            // 5 = 1565.
            int validDay = binding.tvQrCodeValidityDay.getText().toString().equals("") ? 0 : Integer.parseInt(binding.tvQrCodeValidityDay.getText().toString());
            validTimer = validDay * 24 * 60;
            int validHour = binding.tvQrCodeValidityHour.getText().toString().equals("") ? 0 : Integer.parseInt(binding.tvQrCodeValidityHour.getText().toString());
            validTimer = validTimer + validHour * 60;
            int minute = binding.tvQrCodeValidityMinute.getText().toString().equals("") ? 0 : Integer.parseInt(binding.tvQrCodeValidityMinute.getText().toString());
            validTimer = validTimer + minute;
        }

        // Zero uses or a zero duration are rejected; for the permanent type validTimer stays null
        // and is sent as null.
        if ((count == 0) || (type == TYPE_TIME_LIMITED && (validTimer == null || validTimer == 0))) {
            showMessage(R.string.key_add_qr_code_input_error);
            return;
        }

        String name = binding.etQrCodeName.getText().toString();
        String cardNo = binding.etPwd.getText().toString();

        if(TextUtils.isEmpty(cardNo)){
            showMessage(R.string.key_input_empty);
            return;
        }

        // Bounds are inclusive, so min = max = 8 requires exactly 8 characters.
        if(cardNo.length() < min || cardNo.length() > max){
            showMessage(hint);
            return;
        }

        getP().createProxCardUnlock(type,cardNo, name, count, validTimer, startTimer, endTimer, channelBeanList, isCustomTime ? scheduleBean : null);
    }


    private void init() {
        if (bean == null) {
            // Create-mode defaults: one use and a validity of 5 minutes.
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
            // With both date flags still false, this leaves the type limited and the custom
            // sections hidden.
            showForever();
            scheduleBean = new AddUnlockInfoScheduleBean();
            scheduleBean.initData();
        } else {
            binding.etQrCodeName.setText(bean.getName());
            binding.etPwd.setText(bean.getCardNum());
            isEditMode = true;
            binding.btDelete.setVisibility(View.VISIBLE);
            binding.btOk.setVisibility(View.GONE);
            getP().setData(bean);
            setEnable(false);
            // The use count is recovered from the display text the list adapter builds; the
            // unlimited text turns the switch on.
            String tempPwdDetail = DeviceProxCardUnlockAdapter.getProxCardUnlockTimes(this, bean).toString();
            if (getString(R.string.key_unlimited).equals(tempPwdDetail)) {
                isUnlimited = true;
                showUnlimited();
            } else {
                // TYPE_NULL stops the field from bringing up a keyboard in view mode.
                binding.etQrCodeLimited.setInputType(InputType.TYPE_NULL);
                int timesIndex = tempPwdDetail.indexOf(getString(R.string.key_times));
                // Keeps the text before the times label, minus the character just before it; gives
                // empty text when the label is absent.
                binding.etQrCodeLimited.setText(timesIndex == -1 ? "" : tempPwdDetail.substring(0, timesIndex - 1));
            }
            if (bean.getType() == TYPE_TIME_LIMITED) {
                long currentTime = System.currentTimeMillis();
                long time = bean.getValidTime();

                // validTime is split from minutes; for example 1565 gives day 1, hour (1565 -
                // 1440) / 60 = 2, minute 1565 - 1440 - 120 = 5.
                int day = (int) time / (60 * 24);
                int hour = ((int) time - day * 24 * 60) / 60;
                int minute = (int) time - day * 24 * 60 - hour * 60;

                LogUtil.i("current time: " + currentTime + " ,startTime: " + bean.getStartTime() + " ,time: " + time + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);
                // Math.max shows 0 for any negative part.
                binding.tvQrCodeValidityDay.setText(String.valueOf(Math.max(day, 0)));
                binding.tvQrCodeValidityHour.setText(String.valueOf(Math.max(hour, 0)));
                binding.tvQrCodeValidityMinute.setText(String.valueOf(Math.max(minute, 0)));
                binding.clDate.setVisibility(View.GONE);
            } else {
                // The -1 pair set by createQrCode marks a permanent entry; any other values are
                // read as a custom date range.
                if ("-1".equals(bean.getStartTime()) && "-1".equals(bean.getEndTime())) {
                    isForever = true;
                    isCustomDate = false;
                } else {
                    isForever = false;
                    isCustomDate = true;
                    // Stored UTC strings become millis, shown as local dates; setting both dates
                    // first stops initDate from replacing them with today.
                    long startTime = QvDateUtil.getStringToUtcDate(bean.getStartTime());
                    long endTime = QvDateUtil.getStringToUtcDate(bean.getEndTime());
                    mStartDate = new Date(startTime);
                    mEndDate = new Date(endTime);
                    binding.tvSubStartTime.setText(QvDateUtil.getDateToStringOnlyDate(startTime));
                    binding.tvSubEndTime.setText(QvDateUtil.getDateToStringOnlyDate(endTime));
                }
                // A schedule switches custom time on and swaps the toggle icon for an arrow, so
                // the row opens the schedule details.
                isCustomTime = (bean.getSchedule() != null);
                if (isCustomTime) {
                    binding.ivCustomTime.setVisibility(View.GONE);
                    binding.ivCustomTimeArrow.setVisibility(View.VISIBLE);
                }
                showForever();
            }
        }
    }

    /**
     * Returns early when both dates are set, which keeps loaded or picked dates; otherwise a
     * missing date defaults to now and both labels are rewritten.
     */
    private void initDate() {
        if (mStartDate != null && mEndDate != null) return;
        if (mStartDate == null) {
            mStartDate = new Date();
        }
        if (mEndDate == null) {
            mEndDate = new Date();
        }
        binding.tvSubStartTime.setText(QvDateUtil.parseDateToStr(mStartDate, "yyyy-MM-dd"));
        binding.tvSubEndTime.setText(QvDateUtil.parseDateToStr(mEndDate, "yyyy-MM-dd"));
    }

    /*
     * 初始化 day,hour,minute 数据
     * */
    private void initListData(int minNum, int maxNum, List<String> list) {
        // Both bounds are included, so 0..29 adds 30 entries.
        for (int i = minNum; i <= maxNum; i++) {
            list.add(String.valueOf(i));
        }
    }

    //选择结束时间
    private void selectEndTime() {
        // The picker is built once and reused; setDate runs on each open so it starts at the
        // current mEndDate, and only year, month and day columns are shown.
        if (mEndDate == null) {
            mEndDate = new Date();
        }
        if (mEndTimePicker == null) {
            mEndTimePicker = new TimePickerView.Builder(this, (date, v) -> {
                mEndDate = date;
                binding.tvSubEndTime.setText(QvDateUtil.parseDateToStr(date, "yyyy-MM-dd"));
            })
                    .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isCyclic(true)//是否循环滚动
                    .setLabel("-", "-", " ", "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.key_confirm))
                    .setCancelText(getString(R.string.key_cancel))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setDate(QvDateUtil.getCalendarByDate(mEndDate)).build();
        }
        // Needed because the builder's setDate applies only when the picker is first created.
        mEndTimePicker.setDate(QvDateUtil.getCalendarByDate(mEndDate));
        mEndTimePicker.show();
    }

    //选择开始时间
    private void selectStartTime() {
        // Same lazy, reused picker as selectEndTime, bound to mStartDate and the start label.
        if (mStartDate == null) {
            mStartDate = new Date();
        }
        if (mStartTimePicker == null) {
            mStartTimePicker = new TimePickerView.Builder(this, (date, v) -> {
                this.mStartDate = date;
                binding.tvSubStartTime.setText(QvDateUtil.parseDateToStr(date, "yyyy-MM-dd"));
            })
                    .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isCyclic(true)//是否循环滚动
                    .setLabel("-", "-", " ", "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.key_confirm))
                    .setCancelText(getString(R.string.key_cancel))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setDate(QvDateUtil.getCalendarByDate(mStartDate)).build();
        }
        mStartTimePicker.setDate(QvDateUtil.getCalendarByDate(mStartDate));
        mStartTimePicker.show();
    }


    //设置输入状态
    private void setEnable(boolean isEnable) {
        // Runs before checkIsTimeMode, which then sets the four duration controls from the type,
        // overriding the value set here.
        binding.etQrCodeName.setEnabled(isEnable);
        binding.etPwd.setEnabled(isEnable);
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

    private void showForever() {
        // In edit mode an on switch uses the disabled-on image; off uses the same image in both
        // modes.
        binding.ivForever.setImageResource(isForever ? (isEditMode ? R.drawable.btn_switch_on_disable : R.drawable.btn_switch_on) : R.drawable.btn_switch_off);
        binding.ivCustomDate.setImageResource(isCustomDate ? (isEditMode ? R.drawable.btn_switch_on_disable : R.drawable.btn_switch_on) : R.drawable.btn_switch_off);
        // Fills default dates only when turning custom date on and no dates exist yet.
        if (isCustomDate) initDate();

        checkIsTimeMode();
    }

    private void showUnlimited() {
        binding.ivUnlimited.setImageResource(isUnlimited ? (isEditMode ? R.drawable.btn_switch_on_disable : R.drawable.btn_switch_on) : R.drawable.btn_switch_off);
        // The count field cannot be edited while unlimited is on.
        binding.etQrCodeLimited.setEnabled(!isUnlimited);
    }

    //刷新定时时间
    private void startScheduleActivity(ActivityResultLauncher<Intent> launcher, int dayOfWeek) {
        // The schedule is handed to the config screen through the UnlockHelper singleton, and the
        // launcher callback reads the result back from it; dayOfWeek runs from 0 for Monday to 6
        // for Sunday.
        UnlockHelper.INSTANCE.setProxCardScheduleBean(scheduleBean);
        Intent intent = createIntent(DeviceUnlockScheduleConfigActivity.class);
        intent.putExtra("key_day_select", dayOfWeek);
        launcher.launch(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvChannelList.setLayoutManager(layoutManager);
        InputCheckHelper.setDefaultInputFilter(binding.etQrCodeName);
        myBottomLoopDialog = new MyBottomLoopDialog(this);
        initListData(0, 29, day);
        initListData(0, 23, hour);
        initListData(0, 59, minute);
        myBottomLoopDialog.setData(day, hour, minute);
        // The dialog returns indices, which are mapped back through the same lists given to
        // setData.
        myBottomLoopDialog.setOnClickListener((d, h, m) -> {
            binding.tvQrCodeValidityDay.setText(day.get(d));
            binding.tvQrCodeValidityHour.setText(hour.get(h));
            binding.tvQrCodeValidityMinute.setText(minute.get(m));
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // A null lookup result puts the screen in create mode.
        this.bean = ProxCardUnlockList.getQvDeviceProxCardUnlockBean(getIntent().getStringExtra("intent_temp_pwd_id"));
        // The second argument tells the adapter whether a new entry is being created.
        addUnlockQrCodeAdapter = new DeviceAddUnlockQrCodeAdapter(channelBeanList, bean == null);
        setTitlebar(bean == null ? getString(R.string.key_new_prox_card) : bean.getName());
        binding.rvChannelList.setAdapter(addUnlockQrCodeAdapter);
        init();
        min = getIntent().getIntExtra("intent_pwd_length_min", AppConst.PASSWORD_MIN_LENGTH);
        max = getIntent().getIntExtra("intent_pwd_length_max", AppConst.PASSWORD_MAX_LENGTH);
        // A single-length hint when min equals max, a range hint otherwise.
        hint = min == max? String.format(getString(R.string.key_card_id_length_hint),min)
                :String.format(getString(R.string.key_cloud_doorbell_private_password_length_hint),min,max);
        binding.etPwd.setHint(hint);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btOk.setOnClickListener(v -> {
            // The name must be non-blank after trimming, and it is checked before every other
            // validation.
            if (binding.etQrCodeName.getText().toString().trim().length() < 1) {
                showMessage(R.string.key_no_name_hint);
            } else {
                createQrCode();
            }
        });

        // This button is visible only in edit mode, where bean is set.
        binding.btDelete.setOnClickListener(v -> getP().deleteUnlockQrCode(bean.getCardId()));

        binding.ivUnlimited.setOnClickListener(v -> {
            isUnlimited = !isUnlimited;
            showUnlimited();
        });

        binding.ivForever.setOnClickListener(v -> {
            isForever = !isForever;
            // Turning forever on clears custom date; turning it off leaves both off.
            if (isForever) isCustomDate = false;
            showForever();
        });

        binding.ivCustomDate.setOnClickListener(v -> {
            isCustomDate = !isCustomDate;
            if (isCustomDate) isForever = false;
            showForever();
        });

        binding.ivCustomTime.setOnClickListener(v -> {
            isCustomTime= !isCustomTime;
            binding.ivCustomTime.setImageResource(isCustomTime? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
            // Shows the weekday group only for the permanent type while the switch is on.
            binding.gpCustomTime.setVisibility(type != TYPE_TIME_LIMITED && isCustomTime ? View.VISIBLE : View.GONE);
        });

        binding.clCustomTime.setOnClickListener(v->{
            // Details exist only for a stored entry; -1 markers and a null end are passed as null.
            if(!isEditMode) return;
            UnlockScheduleDetailHelper.INSTANCE.setShowDetailInfo(new DeviceUnlockScheduleDetailInfo(bean.getName(),
                    "-1".equals(bean.getStartTime())? null :bean.getStartTime(),
                    bean.getEndTime() == null || "-1".equals(bean.getEndTime())? null :bean.getEndTime(),
                    bean.getSchedule()));
            startActivity(DeviceUnlockScheduleDetailActivity.class);
        });

        binding.clTime.setOnClickListener(v -> {
            String valueStr = binding.tvQrCodeValidityDay.getText().toString();
            // Empty labels count as 0, so the dialog opens on the currently shown duration.
            int day = valueStr.isEmpty() ? 0 : Integer.parseInt(valueStr);
            valueStr = binding.tvQrCodeValidityHour.getText().toString();
            int hour = valueStr.isEmpty() ? 0 : Integer.parseInt(valueStr);
            valueStr = binding.tvQrCodeValidityMinute.getText().toString();
            int minute = valueStr.isEmpty() ? 0 : Integer.parseInt(valueStr);
            myBottomLoopDialog.setCurrent(day, hour, minute);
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

        // The Activity Result API needs this registration before the activity is started, so it
        // runs during setup and not in a click handler; the schedule is replaced only on
        // RESULT_OK, so cancelling keeps the previous one.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        scheduleBean = UnlockHelper.INSTANCE.getProxCardScheduleBean();
                    }
                });

        // Each weekday button opens the schedule config for its day index, 0 for Monday through 6
        // for Sunday.
        binding.tvMonday.setOnClickListener(v -> startScheduleActivity(launcher, 0));

        binding.tvTuesday.setOnClickListener(v -> startScheduleActivity(launcher, 1));

        binding.tvWednesday.setOnClickListener(v -> startScheduleActivity(launcher, 2));

        binding.tvThursday.setOnClickListener(v -> startScheduleActivity(launcher, 3));

        binding.tvFriday.setOnClickListener(v -> startScheduleActivity(launcher, 4));

        binding.tvSaturday.setOnClickListener(v -> startScheduleActivity(launcher, 5));

        binding.tvSunday.setOnClickListener(v -> startScheduleActivity(launcher, 6));
    }

    @Override
    public void showCreateSuccess() {
        // Returns an empty result intent to the caller and closes once creation succeeds.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void showData(List<AddUnlockQrCodeChannelBean> channelBeans) {
        // Clearing and refilling keeps the list instance the adapter was given.
        channelBeanList.clear();
        channelBeanList.addAll(channelBeans);
        addUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteSuccess() {
        showMessage(R.string.key_thumbnail_delete_success);
        // After deletion, opens the card list screen with the deleted card's id and closes this
        // one.
        startActivity(DeviceProxCardUnlockActivity.class, intent -> intent.putExtra("intent_temp_pwd_id", bean.getCardId()));
        finish();
    }

}
