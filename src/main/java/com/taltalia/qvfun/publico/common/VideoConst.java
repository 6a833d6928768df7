/*
 * Integer codes shared by the video, intercom and door-unlock features: record media filters,
 * preview states, lens and preset commands with their parameters, playback and error states,
 * unlock progress and a talk-connection result. All are plain static constants, so callers compare
 * received or stored ints against them directly. Values repeat across groups: 0 is both
 * PREVIEW_STATUS_PLAYING and PLAY_STATE_INIT, and 4 is PLAY_STATE_PLAYING, FUNCTION_TYPE_PRESET,
 * FUNCTION_PARAM_PRESET_GOTO and TALK_CONNECT_OPEN_SUCCESS. A code therefore only has meaning
 * inside its own group. The playback group is sparse and mixes signs: 1, 7 to 10 and 12 to 18 are
 * unassigned, and -29, -37, -42, -100 and -101 sit beside 100 to 113, so these codes cannot index
 * an array.
 */
package com.taltalia.qvfun.publico.common;

/**
 * Holds only static final ints, so every value is fixed when compiled and inlined into the code
 * that reads it.
 */
public class VideoConst {

    /**
     * Record media type filter codes: ALL is 0 and must stay distinct from the two specific kinds,
     * MOTION as 1 and MANUAL as 2.
     */
    public final static int RECORD_MEDIA_TYPE_ALL = 0;

    /**
     * Same value as FUNCTION_TYPE_ZOOM and PREVIEW_STATUS_REFRESH, so the record filter must not
     * be mixed with those groups.
     */
    public static final int RECORD_MEDIA_TYPE_MOTION = 1;

    public static final int RECORD_MEDIA_TYPE_MANUAL = 2;

    /**--------------------Video预览状态参数-------------------------*/
    /**
     * 预览状态：播放中
     */
    public static final int PREVIEW_STATUS_PLAYING = 0;
    /**
     * 预览状态：播放刷新
     */
    public static final int PREVIEW_STATUS_REFRESH = 1;
    /**
     * 预览状态：播放停止
     */
    public static final int PREVIEW_STATUS_STOP = 2;
    /**
     * 预览状态：连接中
     */
    public static final int PREVIEW_STATUS_CONNECTING = 3;
    /**
     * 预览状态：通道切换启动
     */
    public static final int PREVIEW_STATUS_CHANNEL_SWITCH_START = 4;
    /**
     * 预览状态：通道切换完毕
     */
    public static final int PREVIEW_STATUS_CHANNEL_SWITCH_END = 5;


    /**
     * --------------------摄像机功能类型参数-------------------------
     */
    /**
     * 功能类型：变倍
     */
    public static final int FUNCTION_TYPE_ZOOM = 1;
    /**
     * 功能类型：聚焦
     */
    public static final int FUNCTION_TYPE_FOCUS = 2;
    /**
     * 功能类型：光圈
     */
    public static final int FUNCTION_TYPE_IRIS = 3;
    /**
     * 功能类型：预置点
     */
    public static final int FUNCTION_TYPE_PRESET = 4;
    /**
     * 功能参数：增加
     */
    public static final int FUNCTION_PARAM_ADD = 0;
    /**
     * 功能参数：减少
     */
    public static final int FUNCTION_PARAM_REDUCE = 1;
    /**
     * 功能参数：停止
     */
    public static final int FUNCTION_PARAM_STOP = 2;
    /**
     * 功能参数：设置预置点
     */
    public static final int FUNCTION_PARAM_PRESET_SET = 3;
    /**
     * 功能参数：跳转预置点
     */
    public static final int FUNCTION_PARAM_PRESET_GOTO = 4;
    /**
     * 功能参数：删除预置点
     */
    public static final int FUNCTION_PARAM_PRESET_DELETE = 5;

    /**
     * --------------------播放状态参数-------------------------
     */
    /**
     * 初始状态
     */
    public static final int PLAY_STATE_INIT = 0;
    /**
     * 连接中
     */
    public static final int PLAY_STATE_CONNECTING = 2;
    /**
     * 连接失败
     */
    public static final int PLAY_STATE_CONNECT_FAIL = 3;
    /**
     * 播放中
     */
    public static final int PLAY_STATE_PLAYING = 4;
    /**
     * 播放结束
     */
    public static final int PLAY_STATE_STOP = 5;
    /**
     * 播放暂停
     */
    public static final int PLAY_STATE_PAUSE = 6;
    /**
     * 忙碌中
     */
    public static final int PLAY_STATE_BUSYING = 11;
    /**
     * 缓冲数据中
     */
    public static final int PLAY_STATE_BUFFER = 19;
    /**
     * 信息隐藏
     */
    public static final int PLAY_STATE_INFO_HIDE = -100;
    /**
     * 信息可见
     */
    public static final int PLAY_STATE_INFO_SHOW = -101;

    /**
     * 挂断
     */
    public static final int PLAY_STATE_HANG_UP = 100;

    /**
     * 设备离线
     */
    public static final int PLAY_STATE_DEVICE_OFFLINE = 101;

    /**
     * 通道离线
     */
    public static final int PLAY_STATE_CHANNEL_OFFLINE = 102;

    /**
     * 通道忙
     */
    public static final int PLAY_STATE_CHANNEL_BUSY = 103;

    /**
     * 预览超时
     */
    public static final int PLAY_STATE_PREVIEW_TIMEOUT = 104;
    /**
     * 没有能力集
     */
    public static final int PLAY_STATE_NO_ABILITY = 105;
    /**
     * 无权限
     */
    public static final int PLAY_STATE_NO_PERMISSION = 106;
    /**
     * 设备忙
     */
    public static final int PLAY_STATE_DEVICE_BUSY = 107;
    /**
     * 未在共享时间内
     */
    public static final int PLAY_STATE_NOT_IN_SHARE_TIME = 108;
    /**
     * 设备被锁定
     */
    public static final int PLAY_STATE_DEVICE_LOCKED = 109;
    /**
     * 密码错误
     */
    public static final int PLAY_STATE_PASSWORD_ERROR = -29;
    /**
     * 不支持取流
     */
    public static final int PLAY_STATE_NOT_SUPPORT_STEAM = -42;
    /**
     * 超出连接上限
     */
    public static final int PLAY_STATE_CONNECT_NUM_MAX = 110;
    /**
     * 门禁中无设备
     */
    public static final int PLAY_STATE_NO_DEVICE_IN_ENTRANCE = 112;


    /**
     * 设备休眠中
     */
    public static final int PLAY_STATE_DEVICE_LOW_POWER = 111;

    /**
     * 摄像机关闭
     */
    public static final int PLAY_STATE_CAMERA_CLOSE = -37;


    /**
     * Unlock progress runs from INIT (0) through UNLOCKING (1) to exactly one outcome among
     * SUCCESS, FAIL, TIME_OUT and BUSY (2 to 5); these numbers overlap the playback codes, so they
     * need their own state field.
     */
    public static final int UNLOCK_STATE_INIT = 0;
    public static final int UNLOCK_STATE_UNLOCKING = 1;
    public static final int UNLOCK_STATE_SUCCESS = 2;
    public static final int UNLOCK_STATE_FAIL = 3;
    public static final int UNLOCK_STATE_TIME_OUT = 4;
    public static final int UNLOCK_STATE_BUSY = 5;

    /**
     * 播放被其他手机端中断
     */
    public static final int PLAY_STATE_INTERRUPT_BY_OTHER_DEVICE = 113;

    /**
     * Shares the value 4 with PLAY_STATE_PLAYING, so a talk result only matches when compared in
     * the talk context.
     */
    public static final int TALK_CONNECT_OPEN_SUCCESS = 4;
}
