/*
 * Edits the names of a smart switch panel and of each of its button channels. processLogic reads
 * the room and switch indexes from the intent and looks up the switch on the device. It then sizes
 * the names array and shows one button and name field per channel. Save collects the fields,
 * checks them and passes them to the presenter. On success, showModifySuccess writes the names
 * back into the in-memory switch, opens DeviceSmartSwitchActivity for the same room and finishes.
 * addLayoutListener scrolls the root so the switch-name field stays visible above the soft
 * keyboard.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceModifySmartSwitchNameBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceModifySmartSwitchNameContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceModifySmartSwitchNameModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceModifySmartSwitchNamePresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyEditText;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceModifySmartSwitchNameActivity extends BaseDeviceActivity<ActivityDeviceModifySmartSwitchNameBinding, DeviceModifySmartSwitchNameContract.Presenter> implements DeviceModifySmartSwitchNameContract.View {

    /**
     * Set only when both intent indexes are present and the lookup returns a switch; otherwise it
     * stays null.
     */
    private QvDeviceSmartSwitchInfo.Switch smartSwitch;

    private int roomNumber;

    private int switchNumber;

    /**
     * Stays null until processLogic finds the switch, and save does nothing while it is null. Slot
     * 0 holds the panel name and slot i holds channel i-1.
     */
    private String[] names;

    @Override
    public DeviceModifySmartSwitchNameContract.Presenter createPresenter() {
        return new DeviceModifySmartSwitchNamePresenter(new DeviceModifySmartSwitchNameModel(), this);
    }

    @Override
    protected ActivityDeviceModifySmartSwitchNameBinding getViewBinding() {
        return ActivityDeviceModifySmartSwitchNameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_change_name));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        // -1 is the default and marks a missing extra, which ends setup early.
        roomNumber = intent.getIntExtra("intent_room_info", -1);
        switchNumber = intent.getIntExtra("intent_room_switch_info", -1);
        LogUtil.i("roomnum:" + roomNumber + " switchNum:" + switchNumber);
        if (roomNumber == -1 || switchNumber == -1) {
            LogUtil.i("roomnum or switchNum is -1");
            return;
        }
        smartSwitch = device.getSmartSwitchInfo().getSwitch(roomNumber, switchNumber);
        if (smartSwitch == null) {
            LogUtil.i("switch is null");
            return;
        }
        // One extra slot is added for the panel name. For example, 2 channels give a length of 3:
        // the panel, channel 0 and channel 1.
        names = new String[smartSwitch.getSwitchChannelTotal() + 1];
        initSwitchButton();
        binding.etSwitchName.setText(smartSwitch.getName());
    }

    @Override
    public void setListener() {
        addLayoutListener(binding.clMain, binding.etSwitchName);
        binding.btSave.setOnClickListener(view -> {
            if (names == null) {
                return;
            }
            List<String> namesList = new ArrayList<>();
            // All five fields are read in a fixed order, but the loop checks only the first
            // names.length of them. With 2 channels that means etSwitchName, etNameOne and
            // etNameTwo, so fields of hidden buttons are ignored.
            namesList.add(binding.etSwitchName.getText().toString());
            namesList.add(binding.etNameOne.getText().toString());
            namesList.add(binding.etNameTwo.getText().toString());
            namesList.add(binding.etNameThree.getText().toString());
            namesList.add(binding.etNameFour.getText().toString());
            for (int i = 0; i < names.length; i++) {
                // An empty field stops the save with a hint, and nothing is sent to the presenter.
                if (namesList.get(i).length() < 1) {
                    showMessage(R.string.key_no_name_hint);
                    return;
                } else {
                    names[i] = namesList.get(i);
                }
            }
            getP().editName(roomNumber, switchNumber, names);
        });
    }

    private void initSwitchButton() {
        // The panel background shows whether the switch is online.
        binding.llSwitchMain.setBackgroundResource(smartSwitch.isOnline() ? R.drawable.samrt_switch_bg : R.drawable.samrt_switch_offline_bg);
        // A total of 0 hides the whole panel, and 1 or 2 hide the unused buttons and dividers. Any
        // other total takes the default branch and fills all four buttons.
        switch (smartSwitch.getSwitchChannelTotal()) {
            case 0://no button
                binding.llSwitchMain.setVisibility(View.GONE);
                break;
            case 1://single switch single channel
                binding.vLineTwo.setVisibility(View.GONE);
                binding.rlSwitchButtonTwo.setVisibility(View.GONE);
                binding.vCenterLine.setVisibility(View.GONE);
                binding.llSwitchThreeFour.setVisibility(View.GONE);
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, 0);
                break;
            case 2://two button
                binding.vCenterLine.setVisibility(View.GONE);
                binding.llSwitchThreeFour.setVisibility(View.GONE);
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, 0);
                setButtonIconName(binding.ivSwitchButtonTwo, binding.etNameTwo, 1);
                break;
            default://four button
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, 0);
                setButtonIconName(binding.ivSwitchButtonTwo, binding.etNameTwo, 1);
                setButtonIconName(binding.ivSwitchButtonThree, binding.etNameThree, 2);
                setButtonIconName(binding.ivSwitchButtonFour, binding.etNameFour, 3);
        }
    }

    private void setButtonIconName(ImageView iv, MyEditText met, int channel) {
        // The channel argument indexes the switch's channel list directly. A null entry leaves
        // that button and its field as laid out.
        QvDeviceSmartSwitchInfo.SwitchChannel sw = smartSwitch.getSwitchChannelList().get(channel);
        if (sw == null) {
            return;
        }
        // The open or closed icon and the text color both follow the channel's on/off state.
        iv.setImageResource(sw.isState() ? R.drawable.smart_switch_button_open : R.drawable.smart_switch_button_close);
        met.setText(sw.getName());
        int color = sw.isState() ? R.color.white : R.color.black_switch_close;
        met.setTextColor(getResources().getColor(color));
        met.setBackgroundResource(R.drawable.bg_30_white_transparent);
        met.setMode(true);
    }

    /**
     * After the first layout pass, this records the field's window position and the visible frame
     * once. On every later layout change it compares the current visible bottom with that first
     * bottom, and a positive gap means the keyboard is up. If the focused field's bottom lies
     * below the visible bottom, the root scrolls by the overlap; otherwise the scroll returns to
     * 0.
     */
    public void addLayoutListener(final View root, final View scrollToView) {
        final int[] location = new int[2];
        final Rect rootInvisibleRect = new Rect();//root的Visible区域
        root.post(() -> {
            scrollToView.getLocationInWindow(location);//当前获取焦点view的位置
            root.getWindowVisibleDisplayFrame(rootInvisibleRect);//例如：{left=0, top=0, right=1080, bottom=1920}
            ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(() -> {
                            Rect rootVisibleRect = new Rect();
                            root.getWindowVisibleDisplayFrame(rootVisibleRect);

                            int preRootInvisibleHeight = rootInvisibleRect.bottom - rootVisibleRect.bottom;//上次键盘高度
                            boolean visible = preRootInvisibleHeight > 0;
                            if (visible && scrollToView.hasFocus()) {//软键盘弹起且有edittext获取焦点
                                // For example, if the field ends at y=1300 and the keyboard lifts
                                // the visible bottom to 1100, the root scrolls by 200. Because
                                // location was measured once, later moves of the field are not
                                // reflected here.
                                int scrollHeight = (location[1] + scrollToView.getHeight()) - rootVisibleRect.bottom;
                                if (scrollHeight > 0) {
                                    root.scrollTo(0, scrollHeight);
                                }
                            } else {
                                root.scrollTo(0, 0);
                            }
                    }
            );
        });
    }

    @Override
    public void showModifyNameSuccess() {
        showMessage(R.string.key_modify_name_success);
        // Slot 0 goes to the switch itself and slot i goes to channel i-1, so the in-memory device
        // data matches what was saved.
        for (int i = 0; i < names.length; i ++) {
            if (i == 0) {
                smartSwitch.setName(names[i]);
            } else {
                smartSwitch.getSwitchChannelList().get(i - 1).setName(names[i]);
            }
        }
        // The room index is passed back so the switch screen reopens on the same room.
        startActivity(DeviceSmartSwitchActivity.class, intent -> intent.putExtra("intent_room_info", roomNumber));
        finish();
    }
}
