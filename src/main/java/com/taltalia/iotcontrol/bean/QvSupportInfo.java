/*
 * Records which device commands are supported as bits in a single long, indexed by the COMMAND_
 * constants. It is built either from a ready mask or from the command names a device reports.
 * setData sets or clears each index by checking whether the matching name is in the list.
 * isSupportCommand reads an index back through DataUtil.
 */
package com.taltalia.iotcontrol.bean;

import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.List;

public class QvSupportInfo {
    /**
     * Each constant is a bit position in mSupportMask. Indices 3 and 4 are filled by setData, but
     * no QvIotControlManager operation checks them.
     */
    public static final int COMMAND_OPEN_LOCK = 0;
    public static final int COMMAND_GET_SMART_LIGHT = 1;
    public static final int COMMAND_SET_SMART_LIGHT = 2;
    public static final int COMMAND_GET_ALARM_CONFIG = 3;
    public static final int COMMAND_SET_ALARM_CONFIG = 4;

    public static final int COMMAND_GET_BABYSITTER = 5;
    public static final int COMMAND_SET_BABYSITTER = 6;

    public static final int COMMAND_SET_F1_STATE = 7;
    public static final int COMMAND_GET_NEW_FPS = 8;
    public static final int COMMAND_SET_NEW_FPS = 9;

    public static final int COMMAND_HOLD_OPEN = 10;

    /**
     * Starts at zero when built from a list. Only the eleven indices in setData are then written.
     */
    private long mSupportMask;

    public QvSupportInfo(long supportMask) {
        this.mSupportMask = supportMask;
    }

    public QvSupportInfo(List<String> commandList) {
        setData(commandList);
    }

    /**
     * Matching uses List.contains, so a name must equal the command string exactly, including
     * case.
     */
    private void checkCommand(List<String> commandList, int cmdIndex, String commandName) {
        mSupportMask = DataUtil.setLongState(mSupportMask, cmdIndex, commandList.contains(commandName));
    }

    public boolean isSupportCommand(int cmd) {
        return DataUtil.getLongState(mSupportMask, cmd);
    }

    public void setData(List<String> commandList) {
        // A null list leaves the mask as it was. For the list constructor that means zero.
        if (commandList == null) {
            return;
        }
        // Each name here is the same command string QvIotControlManager sends for that index. For
        // example, deviceUnlock needs index 0, which is set only when "set.device.opendoor" is in
        // the list.
        checkCommand(commandList, COMMAND_OPEN_LOCK, "set.device.opendoor");
        checkCommand(commandList, COMMAND_GET_SMART_LIGHT, "get.floodlight.switch");
        checkCommand(commandList, COMMAND_SET_SMART_LIGHT, "set.floodlight.switch");
        checkCommand(commandList, COMMAND_GET_ALARM_CONFIG, "get.alarm.detailInfo");
        checkCommand(commandList, COMMAND_SET_ALARM_CONFIG, "set.alarm.detailInfo");
        checkCommand(commandList, COMMAND_GET_BABYSITTER, "get.babysitter");
        checkCommand(commandList, COMMAND_SET_BABYSITTER, "set.babysitter");

        checkCommand(commandList, COMMAND_SET_F1_STATE, "set.device.f1function.enable");
        checkCommand(commandList, COMMAND_GET_NEW_FPS, "get.fps.mode");
        checkCommand(commandList, COMMAND_SET_NEW_FPS, "set.fps.mode");

        checkCommand(commandList, COMMAND_HOLD_OPEN, "set.hold.unlock");
    }
}
