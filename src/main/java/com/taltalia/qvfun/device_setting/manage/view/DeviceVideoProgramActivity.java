/*
 * Shows and edits a device's recording schedule, with three modes: 0 all-day, 1 alarm-triggered
 * and 2 timed. processLogic asks the presenter for the current schedule, and the presenter answers
 * through showQueryRet, showVideoType and showTimeSelectView. infoList holds one entry per day and
 * backs the RecyclerView. Tapping a row opens a bottom dialog with two 24-hour TimePickers, and
 * the chosen times are written into that row's entry in place. The start/end hour and minute
 * fields are shared by the picker listeners and the confirm handler. Save sends the chosen mode
 * and its list to the presenter.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceVideoProgramBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.VideoProgramAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVideoProgramContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceVideoProgramModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceVideoProgramPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Function:视频排程
 */
public class DeviceVideoProgramActivity extends BaseDeviceActivity<ActivityDeviceVideoProgramBinding, DeviceVideoProgramContract.Presenter> implements DeviceVideoProgramContract.View {
    /**
     * Entry at position p is day p + 1. The adapter holds this same list instance, so it is
     * cleared and refilled, never replaced.
     */
    private List<QvDeviceVideoProgramInfo> infoList;
    /**
     * Built on the first alarm-mode save as seven entries of type 1, days 1–7, each 00:00–23:59,
     * then reused on later saves.
     */
    private List<QvDeviceVideoProgramInfo> alarmList;
    private VideoProgramAdapter adapter;
    /**
     * Scratch values for the open dialog: loaded from the tapped entry, updated by the pickers,
     * read by the confirm button.
     */
    private int startHour = 0, startMinute = 0, endHour = 0, endMinute = 0;
    /**
     * Stays -1 until the presenter or a tap picks a mode; save sends nothing while it is -1.
     */
    private int type = -1;

    public DeviceVideoProgramActivity(){
        // Created up front so showTimeSelectView can clear and fill it at any time.
        infoList = new ArrayList<>();
    }

    @Override
    public DeviceVideoProgramPresenter createPresenter() {
        return new DeviceVideoProgramPresenter(new DeviceVideoProgramModel(), this);
    }

    @Override
    protected ActivityDeviceVideoProgramBinding getViewBinding() {
        return ActivityDeviceVideoProgramBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_video_schedule_video_program));
    }

    @Override
    public void processLogic() {
        // The retry button on the connection-failure panel repeats this same query.
        getP().getVideoProgram();
    }

    @Override
    public void setListener() {
        super.setListener();
        // 0:全天录像 1:报警录像 2:定时录像
        binding.ovAllDay.setOnClickListener(v -> {
            type = 0;
            showVideoType(0);
        });
        binding.ovAlarm.setOnClickListener(v -> {
            type = 1;
            showVideoType(1);
        });
        binding.ovTiming.setOnClickListener(v -> {
            type = 2;
            showVideoType(2);
        });
        binding.btSave.setOnClickListener(v -> {
            if (type == 0) {
                // Modes 0 and 2 send the per-day list, while mode 1 sends the fixed full-day alarm
                // list.
                getP().setVideoProgramType(0, infoList);
            } else if (type == 1) {
                if (null == alarmList) {
                    alarmList = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        // For i = 0 this creates day 1, 00:00–23:59, type 1.
                        QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo(1, i + 1, "00:00", "23:59");
                        alarmList.add(info);
                    }
                }
                getP().setVideoProgramType(1, alarmList);
            } else if( type == 2) {
                getP().setVideoProgramType(2, infoList);
            }
        });
        binding.clConnectFail.btRetry.setOnClickListener(view -> getP().getVideoProgram());
    }

    @Override
    public void showTimeSelectView(List<QvDeviceVideoProgramInfo> list) {
        // Copied into the existing list so the adapter, which holds this instance, sees the new
        // data.
        infoList.clear();
        infoList.addAll(list);
        // The first call creates the adapter, layout manager and row-click handler; later calls
        // only refresh the rows.
        if (adapter == null) {
            adapter = new VideoProgramAdapter(this, infoList);
            binding.rvList.setAdapter(adapter);
            binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.setItemClickListener(position -> {
                showTimePickView(position);
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideTimeSelectView() {
        binding.rvList.setVisibility(View.GONE);
    }

    @Override
    public void showVideoType(int type) {
        this.type = type;
        // Only mode 2 shows the per-day list. Any value other than 1 or 2 is drawn like all-day.
        if (type == 0) {
            binding.ovAllDay.setEndIcon(R.drawable.device_select_focus);
            binding.ovAlarm.setEndIcon(R.drawable.device_select_normal);
            binding.ovTiming.setEndIcon(R.drawable.device_select_normal);
            binding.rvList.setVisibility(View.GONE);
        } else if (type == 1) {
            binding.ovAllDay.setEndIcon(R.drawable.device_select_normal);
            binding.ovAlarm.setEndIcon(R.drawable.device_select_focus);
            binding.ovTiming.setEndIcon(R.drawable.device_select_normal);
            binding.rvList.setVisibility(View.GONE);
        } else if (type == 2) {
            binding.ovAllDay.setEndIcon(R.drawable.device_select_normal);
            binding.ovAlarm.setEndIcon(R.drawable.device_select_normal);
            binding.ovTiming.setEndIcon(R.drawable.device_select_focus);
            binding.rvList.setVisibility(View.VISIBLE);
        } else {
            binding.ovAllDay.setEndIcon(R.drawable.device_select_focus);
            binding.ovAlarm.setEndIcon(R.drawable.device_select_normal);
            binding.ovTiming.setEndIcon(R.drawable.device_select_normal);
            binding.rvList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQueryRet(boolean isSuccess) {
        // Success shows the schedule card and save button; failure hides them and shows the retry
        // panel.
        binding.cvBackground.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        binding.btSave.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        binding.clConnectFail.getRoot().setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens a bottom dialog to edit the start and end time of the day at the given list position.
     */
    public void showTimePickView(int position) {
        //获取Dialog布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program,null);
        final Dialog dialog = new Dialog(this,R.style.MyDialog);
        //设置对话框布局
        dialog.setContentView(layout);
        //设置timePickView默认时间为该项已有的时间
        QvDeviceVideoProgramInfo info = infoList.get(position);
        // Times are "HH:mm" strings, e.g. "08:30" gives hour 8 and minute 30. If the entry is
        // null, the pickers keep the values from the previous dialog.
        if (info != null) {
            String start = info.getStartTime();
            startHour = Integer.parseInt(start.split(":")[0]);
            startMinute = Integer.parseInt(start.split(":")[1]);
            String end = info.getEndTime();
            endHour = Integer.parseInt(end.split(":")[0]);
            endMinute = Integer.parseInt(end.split(":")[1]);
        }
        //开始时间选择
        TimePicker timePicker = layout.findViewById(R.id.tp_start);
        // Keeps focus off the picker's inner fields, so values change through the wheels rather
        // than typed text.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setCurrentHour(startHour);
        timePicker.setCurrentMinute(startMinute);
        timePicker.setIs24HourView(true);
        // Each change is written straight into the shared fields, so confirm reads whatever was
        // last picked.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                startHour = hourOfDay;
                startMinute = minute;
            }
        });

        //结束时间选择
        TimePicker endTimePicker = layout.findViewById(R.id.tp_end);
        endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setCurrentHour(endHour);
        endTimePicker.setCurrentMinute(endMinute);
        endTimePicker.setIs24HourView(true);
        endTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endHour = hourOfDay;
                endMinute = minute;
            }
        });

        //清空TextView
        TextView clearTimeBtn = layout.findViewById(R.id.tv_clear);
        clearTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing makes the day a timed entry from 00:00 to 00:00 and refreshes the list
                // without asking for confirmation.
                QvDeviceVideoProgramInfo info = infoList.get(position);
                if (info != null) {
                    info.setType(2);
                    info.setDay(position + 1);
                    info.setStartTime("00:00");
                    info.setEndTime("00:00");
                }

                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        //确定按钮
        TextView setTimeBtn = (TextView) layout.findViewById(R.id.tv_confirm);
        setTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An end time earlier than the start is rejected with a toast and the dialog stays
                // open. Equal times are accepted: 10:30–10:15 fails, 10:00–10:00 passes.
                if (endHour < startHour || (endHour == startHour && endMinute < startMinute)){
                    Toast.makeText(DeviceVideoProgramActivity.this,getString(R.string.key_video_schedule_time_tip),Toast.LENGTH_SHORT).show();
                    return;
                }
                QvDeviceVideoProgramInfo info = infoList.get(position);
                if (info == null) {
                    info = new QvDeviceVideoProgramInfo();
                }
                info.setType(2);
                info.setDay(position + 1);
                // Zero-padded to two digits, e.g. hour 9 and minute 5 give "09:05". Locale.ENGLISH
                // keeps the digits ASCII.
                info.setStartTime(String.format(Locale.ENGLISH,"%02d",startHour) + ":" + String.format(Locale.ENGLISH,"%02d",startMinute));
                info.setEndTime(String.format(Locale.ENGLISH,"%02d",endHour) + ":" + String.format(Locale.ENGLISH,"%02d",endMinute));
                // Stores the entry back so a newly created one replaces the null slot.
                infoList.set(position, info);
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        //设置窗口沉底，设置弹出动画
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();//显示对话框

        // Applied after show so the width set by setDialogWidth replaces the dialog's default
        // size.
        setDialogWidth(dialog);
    }

    public void setDialogWidth(Dialog dialog) {
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Makes the dialog as wide as the default display, in pixels.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
    }
}
