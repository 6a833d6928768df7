/*
 * Parses a comma-separated list of device permission codes into a map from code to granted flag,
 * lets single codes be changed, and writes the map back as a comma-separated list. An empty or
 * null list, or one containing "9999", puts the object in all-permission mode, where getPermission
 * answers true for any code without reading the map. The three setData variants check different
 * fixed sets of codes: a single-argument set, a shared set plus extras chosen by device type, and
 * the widest set in setDataAll. The setPermission overloads seed the map with defaults when none
 * exists yet, and the getPermissionInfo variants rebuild the list in a fixed code order. Parsing,
 * editing and serializing with the same device type keeps aligned the codes that each step looks
 * at.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are mutable. Every setter rewrites data and isAllPermission, but state is replaced
 * only when a non-all list is parsed, so a map from an earlier parse stays in place after a later
 * call switches to all-permission mode.
 */
public class QvDevicePermission {

    /**
     * Raw string from the last constructor or setData call, returned unchanged by getData.
     * setPermission does not rewrite it, so after edits it can differ from what getPermissionInfo
     * builds.
     */
    private String data;
    /**
     * When true, getPermission and getPermissionInfo() short-circuit without reading state.
     * getSelectPermission ignores this flag.
     */
    private boolean isAllPermission = false;

    /**
     * Returned by getPermissionInfo() in all-permission mode. It contains TYPE_ALL, so passing it
     * back to any setData variant restores all-permission mode.
     */
    public static final String ALL_PERMISSION = "0,1,2,3,4,5,9999";

    /**
     * Codes are compared as exact strings after splitting on commas, so " 1" with a space or "01"
     * does not match "1".
     */
    public static final String TYPE_CONFIG = "0"; //基础配置

    public static final String TYPE_VIDEO_PREVIEW = "1";  //视频预览
    public static final String TYPE_PTZ = "2";      //云台控制
    public static final String TYPE_PLAYBACK = "3";   //录像回放
    public static final String TYPE_LIGHTING_SETTINGS = "8"; //灯光设置
    public static final String TYPE_SOUND_AND_LIGHT = "9"; //语音播报
    public static final String TYPE_ALARM_PUSH = "4";   //告警推送
    public static final String TYPE_TALK = "5";   //语音对讲
    /**
     * These three codes are checked by the single-argument setData, by setDataAll, and by the VDP
     * branch of the typed setData.
     */
    public static final String TYPE_CALL_GUARD = "1003";
    public static final String TYPE_UNLOCK = "1001";
    public static final String TYPE_F1 = "1002";
    public static final String TYPE_REMOTE_CONFIG = "15";   //远程设置
    public static final String TYPE_DEVICE_DETAIL = "10";       //设备详情
    public static final String TYPE_DEVICE_CONTROL = "11";   //设备布撤防
    public static final String TYPE_VIDEO_PROGRAM = "12"; //录像计划
    public static final String TYPE_ALARM_DISARM = "16"; //告警布撤防

    /**
     * No setData variant stores this code. getPermission returns true for it only in
     * all-permission mode or after setPermission has put it into the map.
     */
    public static final String TYPE_HAVE_CHECK_CODE = "2001";

    public static final String TYPE_ADVANCED_SETTINGS = "14"; //高级配置
    public static final String TYPE_VIDEO_CODEC = "13"; //视频编码
    public static final String TYPE_ALARM_SETTING = "7";   //告警配置
    public static final String TYPE_ALARM_AUDIO = "17";   //警报音频
    public static final String TYPE_AUDIO_ENCODE = "18"; //音频编码
    public static final String TYPE_LINK_CAMERA = "19"; //绑定摄像机
    public static final String TYPE_USER_MANAGE = "20"; //用户管理
    public static final String TYPE_NET_SET = "21"; //网络设置
    public static final String TYPE_NET_SERVICE = "22"; //网络配置
    public static final String TYPE_AI_CONFIG = "23"; //AI配置
    public static final String TYPE_IPS_LINK_MANAGER = "26"; //已连管理器
    public static final String TYPE_IPS_AUDIO_LIBRARY = "27"; //音频库
    public static final String TYPE_IPS_BROADCAST = "28"; //分区广播
    public static final String TYPE_LISTEN = "29";      //监听

    public static final String TYPE_OR_CODE_UNLOCK = "24"; // 二维码开锁
    public static final String TYPE_BLUETOOTH_UNLOCK = "25"; // 蓝牙开锁

    /**
     * If this code appears anywhere in the list it overrides every other code: "1,9999" parses to
     * all-permission mode.
     */
    public static final String TYPE_ALL = "9999";

    /**
     * Map from code to granted flag. It stays null until the first non-all parse or setPermission
     * call. Codes that were checked but not listed are stored as false, and codes missing from the
     * map read as false.
     */
    private Map<String, Boolean> state;

    public static final String WEEKDAY_SUNDAY = "0";
    public static final String WEEKDAY_MONDAY = "1";
    public static final String WEEKDAY_TUESDAY = "2";
    public static final String WEEKDAY_WEDNESDAY = "3";
    public static final String WEEKDAY_THURSDAY = "4";
    public static final String WEEKDAY_FRIDAY = "5";
    public static final String WEEKDAY_SATURDAY = "6";

    /**
     * Device types that select which extra codes are parsed, seeded and serialized. Any other int
     * gets only the shared set.
     */
    public static final int DEVICE_TYPE_VSU = 1; //设备类型
    public static final int DEVICE_TYPE_VDP = 2; //设备类型
    public static final int DEVICE_TYPE_IOT = 3; //Iot设备
    public static final int DEVICE_TYPE_AC = 4; //门禁设备

    /**
     * Parses with the single-argument rules. A null or empty string gives all-permission mode,
     * since TextUtils.isEmpty treats null as empty.
     */
    public QvDevicePermission(String data) {
        this.data = data;
        setData(data);
    }

    /**
     * Parses with the shared code set plus the extras for deviceType.
     */
    public QvDevicePermission(String data,int deviceType) {
        this.data = data;
        setData(data,deviceType);
    }

    /**
     * Example: "1,2,16" leaves isAllPermission false and builds a 13-entry map with 1, 2 and 16
     * true and the rest false. A code outside the checked set, such as "7", is dropped and later
     * reads as false.
     */
    public void setData(String data) {
        this.data = data;
        // An empty list skips the map entirely, so any state from an earlier call is kept,
        // although getPermission no longer reads it.
        if (TextUtils.isEmpty(data)) {
            isAllPermission = true;
        } else {
            // String.split drops trailing empty pieces. An inner empty piece, as in "1,,2", simply
            // matches no code.
            String[] info = data.split(",");
            if (findInfo(info, TYPE_ALL)) {
                isAllPermission = true;
            } else {
                isAllPermission = false;
                // A fresh map on each parse keeps flags from a previous list from carrying over.
                state = new HashMap<>();
                state.put(TYPE_CONFIG, findInfo(info, TYPE_CONFIG));
                state.put(TYPE_VIDEO_PREVIEW, findInfo(info, TYPE_VIDEO_PREVIEW));
                state.put(TYPE_PTZ, findInfo(info, TYPE_PTZ));
                state.put(TYPE_PLAYBACK, findInfo(info, TYPE_PLAYBACK));
                state.put(TYPE_ALARM_PUSH, findInfo(info, TYPE_ALARM_PUSH));
                state.put(TYPE_TALK, findInfo(info, TYPE_TALK));
                state.put(TYPE_UNLOCK, findInfo(info, TYPE_UNLOCK));
                state.put(TYPE_F1, findInfo(info, TYPE_F1));
                state.put(TYPE_CALL_GUARD, findInfo(info, TYPE_CALL_GUARD));
                state.put(TYPE_REMOTE_CONFIG, findInfo(info, TYPE_REMOTE_CONFIG));
                state.put(TYPE_ALARM_DISARM, findInfo(info, TYPE_ALARM_DISARM));

                state.put(TYPE_OR_CODE_UNLOCK, findInfo(info, TYPE_OR_CODE_UNLOCK));
                state.put(TYPE_BLUETOOTH_UNLOCK, findInfo(info, TYPE_BLUETOOTH_UNLOCK));
            }
        }
    }

    /**
     * Checks 12 shared codes, then the extras for deviceType. Example: "1,8,1001" with VSU stores
     * 1 and 8 as true and never checks 1001, so it reads false. With VDP, 8 is not stored and
     * reads false, while 1001 is true.
     */
    public void setData(String data,int deviceType) {
        this.data = data;
        if (TextUtils.isEmpty(data)) {
            isAllPermission = true;
        } else {
            String[] info = data.split(",");
            if (findInfo(info, TYPE_ALL)) {
                isAllPermission = true;
            } else {
                isAllPermission = false;
                state = new HashMap<>();
                state.put(TYPE_CONFIG, findInfo(info, TYPE_CONFIG));
                state.put(TYPE_VIDEO_PREVIEW, findInfo(info, TYPE_VIDEO_PREVIEW));
                state.put(TYPE_PTZ, findInfo(info, TYPE_PTZ));
                state.put(TYPE_PLAYBACK, findInfo(info, TYPE_PLAYBACK));
                state.put(TYPE_ALARM_PUSH, findInfo(info, TYPE_ALARM_PUSH));
                state.put(TYPE_TALK, findInfo(info, TYPE_TALK));
                state.put(TYPE_REMOTE_CONFIG, findInfo(info, TYPE_REMOTE_CONFIG));
                state.put(TYPE_DEVICE_DETAIL, findInfo(info, TYPE_DEVICE_DETAIL));
                state.put(TYPE_DEVICE_CONTROL, findInfo(info, TYPE_DEVICE_CONTROL));
                state.put(TYPE_VIDEO_PROGRAM, findInfo(info, TYPE_VIDEO_PROGRAM));
                state.put(TYPE_ADVANCED_SETTINGS, findInfo(info, TYPE_ADVANCED_SETTINGS));
                state.put(TYPE_LISTEN, findInfo(info, TYPE_LISTEN));

                // Each branch adds the same extra codes that the typed setPermission seeds and the
                // typed getPermissionInfo serializes for that device type.
                if (deviceType == DEVICE_TYPE_VSU) {

                    state.put(TYPE_ALARM_SETTING, findInfo(info, TYPE_ALARM_SETTING));
                    state.put(TYPE_LIGHTING_SETTINGS, findInfo(info, TYPE_LIGHTING_SETTINGS));
                    state.put(TYPE_SOUND_AND_LIGHT, findInfo(info, TYPE_SOUND_AND_LIGHT));
                    state.put(TYPE_VIDEO_CODEC, findInfo(info, TYPE_VIDEO_CODEC));
                    state.put(TYPE_ALARM_DISARM, findInfo(info, TYPE_ALARM_DISARM));
                    state.put(TYPE_ALARM_AUDIO, findInfo(info, TYPE_ALARM_AUDIO));
                    state.put(TYPE_AUDIO_ENCODE, findInfo(info, TYPE_AUDIO_ENCODE));
                    state.put(TYPE_LINK_CAMERA, findInfo(info, TYPE_LINK_CAMERA));
                    state.put(TYPE_USER_MANAGE, findInfo(info, TYPE_USER_MANAGE));
                    state.put(TYPE_NET_SET, findInfo(info, TYPE_NET_SET));
                    state.put(TYPE_NET_SERVICE, findInfo(info, TYPE_NET_SERVICE));
                    state.put(TYPE_AI_CONFIG, findInfo(info, TYPE_AI_CONFIG));
                    state.put(TYPE_IPS_LINK_MANAGER, findInfo(info, TYPE_IPS_LINK_MANAGER));
                    state.put(TYPE_IPS_AUDIO_LIBRARY, findInfo(info, TYPE_IPS_AUDIO_LIBRARY));
                    state.put(TYPE_IPS_BROADCAST, findInfo(info, TYPE_IPS_BROADCAST));
                } else if (deviceType == DEVICE_TYPE_IOT) {
                    state.put(TYPE_ALARM_SETTING, findInfo(info, TYPE_ALARM_SETTING));
                } else if (deviceType == DEVICE_TYPE_VDP) {
                    state.put(TYPE_UNLOCK, findInfo(info, TYPE_UNLOCK));
                    state.put(TYPE_F1, findInfo(info, TYPE_F1));
                    state.put(TYPE_CALL_GUARD, findInfo(info, TYPE_CALL_GUARD));
                } else if (deviceType == DEVICE_TYPE_AC) {
                    state.put(TYPE_OR_CODE_UNLOCK, findInfo(info, TYPE_OR_CODE_UNLOCK));
                    state.put(TYPE_BLUETOOTH_UNLOCK, findInfo(info, TYPE_BLUETOOTH_UNLOCK));
                }
            }
        }
    }

    /**
     * Checks all 32 code constants apart from TYPE_HAVE_CHECK_CODE and TYPE_ALL, regardless of
     * device type. The empty and all-permission handling matches the other variants.
     */
    public void setDataAll(String data) {
        this.data = data;
        if (TextUtils.isEmpty(data)) {
            isAllPermission = true;
        } else {
            String[] info = data.split(",");
            if (findInfo(info, TYPE_ALL)) {
                isAllPermission = true;
            } else {
                isAllPermission = false;
                state = new HashMap<>();
                state.put(TYPE_CONFIG, findInfo(info, TYPE_CONFIG));
                state.put(TYPE_VIDEO_PREVIEW, findInfo(info, TYPE_VIDEO_PREVIEW));
                state.put(TYPE_PTZ, findInfo(info, TYPE_PTZ));
                state.put(TYPE_PLAYBACK, findInfo(info, TYPE_PLAYBACK));
                state.put(TYPE_ALARM_PUSH, findInfo(info, TYPE_ALARM_PUSH));
                state.put(TYPE_TALK, findInfo(info, TYPE_TALK));
                state.put(TYPE_UNLOCK, findInfo(info, TYPE_UNLOCK));
                state.put(TYPE_F1, findInfo(info, TYPE_F1));
                state.put(TYPE_CALL_GUARD, findInfo(info, TYPE_CALL_GUARD));
                state.put(TYPE_OR_CODE_UNLOCK, findInfo(info, TYPE_OR_CODE_UNLOCK));
                state.put(TYPE_BLUETOOTH_UNLOCK, findInfo(info, TYPE_BLUETOOTH_UNLOCK));

                state.put(TYPE_ALARM_SETTING, findInfo(info, TYPE_ALARM_SETTING));
                state.put(TYPE_LIGHTING_SETTINGS, findInfo(info, TYPE_LIGHTING_SETTINGS));
                state.put(TYPE_SOUND_AND_LIGHT, findInfo(info, TYPE_SOUND_AND_LIGHT));
                state.put(TYPE_DEVICE_DETAIL, findInfo(info, TYPE_DEVICE_DETAIL));
                state.put(TYPE_DEVICE_CONTROL, findInfo(info, TYPE_DEVICE_CONTROL));
                state.put(TYPE_VIDEO_PROGRAM, findInfo(info, TYPE_VIDEO_PROGRAM));
                state.put(TYPE_VIDEO_CODEC, findInfo(info, TYPE_VIDEO_CODEC));

                state.put(TYPE_ADVANCED_SETTINGS, findInfo(info, TYPE_ADVANCED_SETTINGS));
                state.put(TYPE_REMOTE_CONFIG, findInfo(info, TYPE_REMOTE_CONFIG));
                state.put(TYPE_ALARM_DISARM, findInfo(info, TYPE_ALARM_DISARM));

                state.put(TYPE_ALARM_AUDIO, findInfo(info, TYPE_ALARM_AUDIO));
                state.put(TYPE_AUDIO_ENCODE, findInfo(info, TYPE_AUDIO_ENCODE));

                state.put(TYPE_LINK_CAMERA, findInfo(info, TYPE_LINK_CAMERA));
                state.put(TYPE_USER_MANAGE, findInfo(info, TYPE_USER_MANAGE));
                state.put(TYPE_NET_SET, findInfo(info, TYPE_NET_SET));
                state.put(TYPE_NET_SERVICE, findInfo(info, TYPE_NET_SERVICE));

                state.put(TYPE_AI_CONFIG, findInfo(info, TYPE_AI_CONFIG));

                state.put(TYPE_IPS_LINK_MANAGER, findInfo(info, TYPE_IPS_LINK_MANAGER));
                state.put(TYPE_IPS_AUDIO_LIBRARY, findInfo(info, TYPE_IPS_AUDIO_LIBRARY));
                state.put(TYPE_IPS_BROADCAST, findInfo(info, TYPE_IPS_BROADCAST));
                state.put(TYPE_LISTEN, findInfo(info, TYPE_LISTEN));
            }
        }
    }

    /**
     * Linear scan with case-sensitive equals. Pieces from split are never null, and a duplicate
     * code matches on its first occurrence. Each setData call runs one scan per checked code.
     */
    private boolean findInfo(String[] info, String permission) {
        for (String piece : info) {
            if (piece.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touches neither state nor data. Turning the flag off falls back to whatever map exists, or
     * to false for every code when state is null.
     */
    public void setIsAllPermission(boolean isAllPermission) {
        this.isAllPermission = isAllPermission;
    }

    public String getData() {
        return data;
    }

    /**
     * Example: with state {"1": true, "2": false}, code "1" gives true, "2" gives false and "3",
     * being absent, gives false. In all-permission mode all three give true.
     */
    public boolean getPermission(String permissionName) {
        if (isAllPermission)
            return true;
        // The null check on the looked-up value avoids unboxing a missing Boolean into a
        // NullPointerException.
        return state != null && state.get(permissionName) != null && state.get(permissionName);
    }

    /**
     * Reads only the map, even in all-permission mode. It returns the value left by an earlier
     * parse, or false when state is null, so codes serialized through it appear only when
     * explicitly stored as true.
     */
    public boolean getSelectPermission(String permissionName) {
        return state != null && state.get(permissionName) != null && state.get(permissionName);
    }

    /**
     * Always begins with "0", then appends every code whose getPermission is true, in a fixed
     * order over 33 codes. In all-permission mode it lists all 33 but never "9999". Example: state
     * {"1": true, "2": false} gives "0,1".
     */
    public String getPermissionInfoAll() {
        StringBuilder sb = new StringBuilder();

        // The config code is emitted unconditionally, even when the map holds false for it.
        appendPermissionInfo(sb, TYPE_CONFIG, true);

        appendPermissionInfo(sb, TYPE_VIDEO_PREVIEW, getPermission(TYPE_VIDEO_PREVIEW));
        appendPermissionInfo(sb, TYPE_PTZ, getPermission(TYPE_PTZ));
        appendPermissionInfo(sb, TYPE_PLAYBACK, getPermission(TYPE_PLAYBACK));
        appendPermissionInfo(sb, TYPE_ALARM_PUSH, getPermission(TYPE_ALARM_PUSH));
        appendPermissionInfo(sb, TYPE_TALK, getPermission(TYPE_TALK));
        appendPermissionInfo(sb, TYPE_UNLOCK, getPermission(TYPE_UNLOCK));
        appendPermissionInfo(sb, TYPE_F1, getPermission(TYPE_F1));
        appendPermissionInfo(sb, TYPE_CALL_GUARD, getPermission(TYPE_CALL_GUARD));
        appendPermissionInfo(sb, TYPE_REMOTE_CONFIG, getPermission(TYPE_REMOTE_CONFIG));

        appendPermissionInfo(sb, TYPE_ALARM_SETTING, getPermission(TYPE_ALARM_SETTING));
        appendPermissionInfo(sb, TYPE_LIGHTING_SETTINGS, getPermission(TYPE_LIGHTING_SETTINGS));
        appendPermissionInfo(sb, TYPE_SOUND_AND_LIGHT, getPermission(TYPE_SOUND_AND_LIGHT));
        appendPermissionInfo(sb, TYPE_DEVICE_DETAIL, getPermission(TYPE_DEVICE_DETAIL));
        appendPermissionInfo(sb, TYPE_DEVICE_CONTROL, getPermission(TYPE_DEVICE_CONTROL));
        appendPermissionInfo(sb, TYPE_VIDEO_PROGRAM, getPermission(TYPE_VIDEO_PROGRAM));
        appendPermissionInfo(sb, TYPE_VIDEO_CODEC, getPermission(TYPE_VIDEO_CODEC));

        appendPermissionInfo(sb, TYPE_ADVANCED_SETTINGS, getPermission(TYPE_ADVANCED_SETTINGS));
        appendPermissionInfo(sb, TYPE_ALARM_DISARM, getPermission(TYPE_ALARM_DISARM));
        appendPermissionInfo(sb, TYPE_ALARM_AUDIO, getPermission(TYPE_ALARM_AUDIO));
        appendPermissionInfo(sb, TYPE_AUDIO_ENCODE, getPermission(TYPE_AUDIO_ENCODE));
        appendPermissionInfo(sb, TYPE_LINK_CAMERA, getPermission(TYPE_LINK_CAMERA));
        appendPermissionInfo(sb, TYPE_USER_MANAGE, getPermission(TYPE_USER_MANAGE));
        appendPermissionInfo(sb, TYPE_NET_SET, getPermission(TYPE_NET_SET));
        appendPermissionInfo(sb, TYPE_NET_SERVICE, getPermission(TYPE_NET_SERVICE));
        appendPermissionInfo(sb, TYPE_AI_CONFIG, getPermission(TYPE_AI_CONFIG));

        appendPermissionInfo(sb, TYPE_OR_CODE_UNLOCK, getPermission(TYPE_OR_CODE_UNLOCK));
        appendPermissionInfo(sb, TYPE_BLUETOOTH_UNLOCK, getPermission(TYPE_BLUETOOTH_UNLOCK));

        appendPermissionInfo(sb, TYPE_HAVE_CHECK_CODE, getPermission(TYPE_HAVE_CHECK_CODE));

        appendPermissionInfo(sb, TYPE_IPS_LINK_MANAGER, getPermission(TYPE_IPS_LINK_MANAGER));
        appendPermissionInfo(sb, TYPE_IPS_AUDIO_LIBRARY, getPermission(TYPE_IPS_AUDIO_LIBRARY));
        appendPermissionInfo(sb, TYPE_IPS_BROADCAST, getPermission(TYPE_IPS_BROADCAST));
        appendPermissionInfo(sb, TYPE_LISTEN, getPermission(TYPE_LISTEN));

        return sb.toString();
    }

    /**
     * In all-permission mode it returns the fixed ALL_PERMISSION string. Otherwise it emits "0"
     * plus the granted codes among 13 others. Example: after setData("2,16") the result is
     * "0,2,16".
     */
    public String getPermissionInfo() {
        if (isAllPermission) {
            return ALL_PERMISSION;
        }
        StringBuilder sb = new StringBuilder();

        appendPermissionInfo(sb, TYPE_CONFIG, true);

        appendPermissionInfo(sb, TYPE_VIDEO_PREVIEW, getPermission(TYPE_VIDEO_PREVIEW));
        appendPermissionInfo(sb, TYPE_PTZ, getPermission(TYPE_PTZ));
        appendPermissionInfo(sb, TYPE_PLAYBACK, getPermission(TYPE_PLAYBACK));
        appendPermissionInfo(sb, TYPE_ALARM_PUSH, getPermission(TYPE_ALARM_PUSH));
        appendPermissionInfo(sb, TYPE_TALK, getPermission(TYPE_TALK));
        appendPermissionInfo(sb, TYPE_UNLOCK, getPermission(TYPE_UNLOCK));
        appendPermissionInfo(sb, TYPE_F1, getPermission(TYPE_F1));
        appendPermissionInfo(sb, TYPE_CALL_GUARD, getPermission(TYPE_CALL_GUARD));
        appendPermissionInfo(sb, TYPE_REMOTE_CONFIG, getPermission(TYPE_REMOTE_CONFIG));
        appendPermissionInfo(sb, TYPE_ALARM_DISARM, getPermission(TYPE_ALARM_DISARM));

        appendPermissionInfo(sb, TYPE_OR_CODE_UNLOCK, getPermission(TYPE_OR_CODE_UNLOCK));
        appendPermissionInfo(sb, TYPE_BLUETOOTH_UNLOCK, getPermission(TYPE_BLUETOOTH_UNLOCK));

        appendPermissionInfo(sb, TYPE_HAVE_CHECK_CODE, getPermission(TYPE_HAVE_CHECK_CODE));

        return sb.toString();
    }

    /**
     * There is no early return here. In all-permission mode, codes read through getPermission are
     * all emitted, and those read through getSelectPermission depend on the map. Example:
     * all-permission with VDP and state null gives
     * "0,1,2,3,4,5,15,10,11,12,14,1001,1002,1003,9999".
     */
    public String getPermissionInfo(int deviceType) {
        StringBuilder sb = new StringBuilder();

        appendPermissionInfo(sb, TYPE_CONFIG, true);

        appendPermissionInfo(sb, TYPE_VIDEO_PREVIEW, getPermission(TYPE_VIDEO_PREVIEW));
        appendPermissionInfo(sb, TYPE_PTZ, getPermission(TYPE_PTZ));
        appendPermissionInfo(sb, TYPE_PLAYBACK, getPermission(TYPE_PLAYBACK));
        appendPermissionInfo(sb, TYPE_ALARM_PUSH, getPermission(TYPE_ALARM_PUSH));
        appendPermissionInfo(sb, TYPE_TALK, getPermission(TYPE_TALK));
        appendPermissionInfo(sb, TYPE_REMOTE_CONFIG, getPermission(TYPE_REMOTE_CONFIG));


        appendPermissionInfo(sb, TYPE_DEVICE_DETAIL, getPermission(TYPE_DEVICE_DETAIL));
        appendPermissionInfo(sb, TYPE_DEVICE_CONTROL, getPermission(TYPE_DEVICE_CONTROL));
        appendPermissionInfo(sb, TYPE_VIDEO_PROGRAM, getPermission(TYPE_VIDEO_PROGRAM));
        appendPermissionInfo(sb, TYPE_ADVANCED_SETTINGS, getPermission(TYPE_ADVANCED_SETTINGS));

        // Listen goes through getSelectPermission, so it is emitted only when the map holds true,
        // even in all-permission mode.
        appendPermissionInfo(sb, TYPE_LISTEN, getSelectPermission(TYPE_LISTEN));

        // For VSU, alarm setting and video codec follow the all-permission flag, while the
        // remaining extras need an explicit true in the map.
        if (deviceType == DEVICE_TYPE_VSU) {
            appendPermissionInfo(sb, TYPE_ALARM_SETTING, getPermission(TYPE_ALARM_SETTING));//告警配置
            appendPermissionInfo(sb, TYPE_VIDEO_CODEC, getPermission(TYPE_VIDEO_CODEC));//视频编码

            appendPermissionInfo(sb, TYPE_LIGHTING_SETTINGS, getSelectPermission(TYPE_LIGHTING_SETTINGS));//灯光设置
            appendPermissionInfo(sb, TYPE_SOUND_AND_LIGHT, getSelectPermission(TYPE_SOUND_AND_LIGHT));//语音播报

            appendPermissionInfo(sb, TYPE_ALARM_DISARM, getSelectPermission(TYPE_ALARM_DISARM));//告警布撤
            appendPermissionInfo(sb, TYPE_ALARM_AUDIO, getSelectPermission(TYPE_ALARM_AUDIO));//报警音频
            appendPermissionInfo(sb, TYPE_AUDIO_ENCODE, getSelectPermission(TYPE_AUDIO_ENCODE));//音频编码
            appendPermissionInfo(sb, TYPE_LINK_CAMERA, getSelectPermission(TYPE_LINK_CAMERA));//绑定摄像机
            appendPermissionInfo(sb, TYPE_USER_MANAGE, getSelectPermission(TYPE_USER_MANAGE));//用户管理
            appendPermissionInfo(sb, TYPE_NET_SET, getSelectPermission(TYPE_NET_SET));//网络设置
            appendPermissionInfo(sb, TYPE_NET_SERVICE, getSelectPermission(TYPE_NET_SERVICE));//网络配置
            appendPermissionInfo(sb, TYPE_AI_CONFIG, getSelectPermission(TYPE_AI_CONFIG));//AI配置
            appendPermissionInfo(sb, TYPE_IPS_LINK_MANAGER, getSelectPermission(TYPE_IPS_LINK_MANAGER));//已连管理器
            appendPermissionInfo(sb, TYPE_IPS_AUDIO_LIBRARY, getSelectPermission(TYPE_IPS_AUDIO_LIBRARY));//音频库
            appendPermissionInfo(sb, TYPE_IPS_BROADCAST, getSelectPermission(TYPE_IPS_BROADCAST));//分区广播
        } else if (deviceType == DEVICE_TYPE_IOT) {
            appendPermissionInfo(sb, TYPE_ALARM_SETTING, getPermission(TYPE_ALARM_SETTING));//告警配置
        } else if (deviceType == DEVICE_TYPE_VDP) {
            appendPermissionInfo(sb, TYPE_UNLOCK, getPermission(TYPE_UNLOCK));//开锁
            appendPermissionInfo(sb, TYPE_F1, getPermission(TYPE_F1));
            appendPermissionInfo(sb, TYPE_CALL_GUARD, getPermission(TYPE_CALL_GUARD));
        } else if (deviceType == DEVICE_TYPE_AC) {
            appendPermissionInfo(sb, TYPE_OR_CODE_UNLOCK, getPermission(TYPE_OR_CODE_UNLOCK));//二维码开锁
            appendPermissionInfo(sb, TYPE_BLUETOOTH_UNLOCK, getPermission(TYPE_BLUETOOTH_UNLOCK));//蓝牙开锁
        }

        // "9999" is appended last, and findInfo scans the whole list, so parsing this output again
        // restores all-permission mode.
        if (isAllPermission) {
            appendPermissionInfo(sb, TYPE_ALL, true);
        }
        return sb.toString();
    }

    /**
     * A comma is added only before entries after the first, so there is never a leading or
     * trailing comma. A false flag appends nothing. The separator check relies on each caller
     * starting from an empty builder.
     */
    private void appendPermissionInfo(StringBuilder sb, String type, boolean show) {
        if (show) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(type);
        }
    }

    /**
     * In all-permission mode, granting does nothing, while revoking leaves that mode before
     * editing. Example: on an object built from "", setPermission("2", false) seeds 10 codes as
     * true, sets 2 to false, and getPermissionInfo() then gives "0,1,3,4,5,1001,1002,1003,15".
     */
    public void setPermission(String permissionName, boolean permission) {
        if (isAllPermission) {
            if (!permission) {
                isAllPermission = false;
            } else {
                return;
            }
        }
        // Seeding happens only when no map exists. A map left by an earlier parse is reused as is,
        // with whatever flags it holds.
        if (null == state) {
            state = new HashMap<>();
            state.put(TYPE_CONFIG, true);

            state.put(TYPE_VIDEO_PREVIEW, true);
            state.put(TYPE_PTZ, true);
            state.put(TYPE_PLAYBACK, true);
            state.put(TYPE_ALARM_PUSH, true);
            state.put(TYPE_TALK, true);
            state.put(TYPE_UNLOCK, true);
            state.put(TYPE_F1, true);
            state.put(TYPE_CALL_GUARD, true);
            state.put(TYPE_REMOTE_CONFIG, true);
        }
        // Written after seeding so that the named code overrides the default. Any string is
        // accepted as a key, including codes outside the seeded set.
        state.put(permissionName, permission);
    }

    /**
     * Leaves all-permission mode even when granting. A new map is seeded with the same 12 shared
     * codes and type extras that the typed setData checks, all true. Example: with VSU the map
     * gets 27 entries before the named code is written.
     */
    public void setPermission(String permissionName, boolean permission, int deviceType) {
        isAllPermission = false;

        if (null == state) {
            state = new HashMap<>();
            state.put(TYPE_CONFIG, true);

            state.put(TYPE_VIDEO_PREVIEW, true);
            state.put(TYPE_PTZ, true);
            state.put(TYPE_PLAYBACK, true);
            state.put(TYPE_ALARM_PUSH, true);
            state.put(TYPE_TALK, true);
            state.put(TYPE_DEVICE_DETAIL, true);
            state.put(TYPE_DEVICE_CONTROL, true);
            state.put(TYPE_VIDEO_PROGRAM, true);
            state.put(TYPE_ADVANCED_SETTINGS, true);
            state.put(TYPE_REMOTE_CONFIG, true);

            state.put(TYPE_LISTEN, true);

            if (deviceType == DEVICE_TYPE_VSU) {

                state.put(TYPE_ALARM_SETTING, true);
                state.put(TYPE_LIGHTING_SETTINGS, true);
                state.put(TYPE_SOUND_AND_LIGHT, true);
                state.put(TYPE_VIDEO_CODEC, true);
                state.put(TYPE_ALARM_DISARM, true);
                state.put(TYPE_ALARM_AUDIO, true);
                state.put(TYPE_AUDIO_ENCODE, true);
                state.put(TYPE_LINK_CAMERA, true);
                state.put(TYPE_USER_MANAGE, true);
                state.put(TYPE_NET_SET, true);
                state.put(TYPE_NET_SERVICE, true);
                state.put(TYPE_AI_CONFIG, true);
                state.put(TYPE_IPS_LINK_MANAGER, true);
                state.put(TYPE_IPS_AUDIO_LIBRARY, true);
                state.put(TYPE_IPS_BROADCAST, true);

            } else if (deviceType == DEVICE_TYPE_IOT) {
                state.put(TYPE_ALARM_SETTING, true);
            } else if (deviceType == DEVICE_TYPE_VDP) {
                state.put(TYPE_UNLOCK, true);
                state.put(TYPE_F1, true);
                state.put(TYPE_CALL_GUARD, true);
            } else if (deviceType == DEVICE_TYPE_AC) {
                state.put(TYPE_OR_CODE_UNLOCK, true);
                state.put(TYPE_BLUETOOTH_UNLOCK, true);
            }
        }
        // Written after seeding so that the named code wins. A code the typed getPermissionInfo
        // does not serialize for this device type is stored but never emitted.
        state.put(permissionName, permission);
    }
}
