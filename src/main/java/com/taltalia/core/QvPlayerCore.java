package com.taltalia.core;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvDeviceChannelsInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.ThreadPoolExecutorUtil;
import com.taltalia.qvnet.device.DeviceOrderHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvPlayRender;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.simpleframework.xml.core.Persister;

/**
 * 设备播放核心：预览、远程回放、本地录像播放、对讲及透明通道指令
 */

public class QvPlayerCore extends QvBasePlayCore{

    /**修复类型*/
    public static final int PLAY_FIX_TYPE_OF_WALL_INSTALL = 0;      //壁装
    public static final int PLAY_FIX_TYPE_OF_UPSIDE_DOWN_INSTALL = 1;//吸顶
    public static final int PLAY_FIX_TYPE_OF_POSITIVE_INSTALL = 2;   //正装

    /**播放模式*/
    public static final int MODE_WINDOW_FULL = 0;       //自适应窗口
    public static final int MODE_WINDOW_RATION = 1;     //按比例显示

    /** 鱼眼播放模式*/
    public static final int PLAY_TYPE_OF_COMMON = 0;//普通播放
    public static final int PLAY_TYPE_OF_FISH_EYES = 1;//鱼眼播放

    /**码流模式*/
    public static final int STREAM_ALL = -1;
    /**
     * Stream ids go into the ids= parameter of the preview URL. setFishOsdInfo matches OSD entries
     * whose stream type equals mStream - 1, so main (1) pairs with type 0 and sub (2) with type 1.
     * A channel number of 0 forces STREAM_MAIN when preview starts.
     */
    public static final int STREAM_MAIN = 1;
    public static final int STREAM_SUB = 2;
    public static final int STREAM_THIRD = 3;

    /**添加暂停判断*/
    private boolean isPausing=false;

    /**播放 模式*/
    public static final int PLAY_MODE_PREVIEW = 0;
    /**
     * playMode is set by startPreviewPlay, setPlaybackList and setLocalPlayPath.
     * startPlay(QvDateTime) sends preview and remote playback through the connect chain, while
     * local playback opens the file URL at once without any credentials.
     */
    public static final int PLAY_MODE_REMOTE_PLAYBACK = 1;
    public static final int PLAY_MODE_LOCAL_PLAYBACK = 2;

    /**对讲 模式*/

    //对讲连接成功
    public static final int TALK_CONNECT_OPEN_SUCCESS = 4;
    /**
     * vsuTalkStart maps TALK_DEV_TYPE_XVR to the all-channels value 0xFFFF and any other type to
     * the current mChannelNo.
     */
    public static final int TALK_DEV_TYPE_IPC = 0;
    public static final int TALK_DEV_TYPE_XVR = 1;

    /**录像模式*/
    public static final int RECORD_FORMAT_MP4 = 0;
    /**
     * Reported by the device through onDeviceRecordFormatChangeCallBack; any value other than
     * RECORD_FORMAT_AVI is treated as MP4.
     */
    public static final int RECORD_FORMAT_AVI = 1;

    /**回放视频播放速度*/
    public static final int PLAYBACK_SPEED_NORMAL = 1; //  1 倍速
    /**
     * A speed is always sent to the native player together with a direction from PLAYBACK_MODE_*.
     * stop() zeroes currentPlaybackSpeed, and the final startPlay only reapplies a speed above
     * zero, which is how rePlay keeps the rate across a restart.
     */
    public static final int PLAYBACK_SPEED_FAST_4 = 4; //  4 倍速
    public static final int PLAYBACK_SPEED_FAST_8 = 8; //  8 倍速
    public static final int PLAYBACK_SPEED_FAST_16 = 16; // 16 倍速
    public static final int PLAYBACK_SPEED_FAST_2 = 2; //  2 倍速

    /**回放视频播放模式*/
    public static final int PLAYBACK_MODE_FORWARD = 1;//正向播放
    public static final int PLAYBACK_MODE_REWIND = -1;//逆向
    /**
     * Last direction and speed sent to the native player. The step methods reset them to forward
     * at normal speed before stepping, and rePlay saves the speed before stop() clears it.
     */
    private int currentPlaybackMode;
    private int currentPlaybackSpeed;

    /** 连接类型*/
    public static final int CONNECT_TYPE_P2P = 1;
    public static final int CONNECT_TYPE_FORWARD = 2;
    public static final int CONNECT_TYPE_DIRECT = 3;

    //视频不存在
    public static final int HANG_UP_TYPE_CHANNEL_OFFLINE = 0x02;
    //忙线,占线
    public static final int HANG_UP_TYPE_CHANNEL_BUSY = 0x01;
    //主动断开
    public static final int HANG_UP_TYPE_ACTIVE_DISCONNECT = 0x00;
    //连接数达到最大
    public static final int HANG_UP_TYPE_CONNECT_NUM_MAX = 0x03;
    //不支持该码流
    public static final int HANG_UP_TYPE_STEAM_NOT_SUPPORT= 0x04;
    //视频编码器关闭
    public static final int HANG_UP_TYPE_VIDEO_ENCODE_OFF= 0x05;
    //预览超过限定时间
    public static final int HANG_UP_TYPE_PREVIEW_TIMEOUT= 0x06;
    //无权限
    public static final int HANG_UP_TYPE_NO_PERMISSION = 0x07;
    //不在共享时间
    public static final int HANG_UP_TYPE_NOT_IN_SHARE_TIME = 0x08;
    //零点文件状态错误
    public static final int HANG_UP_TYPE_ZERO_STATUS_ERROR = 0x09;

    //预览电量不足
    public static final int HANG_UP_TYPE_PREVIEW_BATTERY = 1000;
    //被其他人锁定
    public static final int HANG_UP_TYPE_LOCK = 1001;
    //视频关闭
    public static final int HANG_UP_TYPE_VIDEO_OFF = 0x0B;
    //有其他客户端对讲，本端预览被中断
    public static final int HANG_UP_TYPE_INTERRUPT_BY_OTHER_CLIENT_TALKING = 0x10;

    /** 监听指定状态类型*/
    //指示灯
    public static final int STATE_SWITCH_LIGHT = 0;
    //警笛
    public static final int STATE_SWITCH_ALARM = 1;

    /**智能灯模式*/
    public static final int SMART_LIGHT_OFF = 0; //智能灯关闭
    public static final int SMART_LIGHT_MANUAL_OPEN = 1;//智能灯手动开启
    public static final int SMART_LIGHT_AUTO = 2;//智能灯自动

    /**ptz命令*/
    public static final int PTZ_CMD_UP = 0;//上
    /**
     * The transparent PTZ protocol forwards only codes up to PTZ_CMD_STOP; set and delete preset
     * are handled separately under the old private protocol.
     */
    public static final int PTZ_CMD_DOWN = 1;//下
    public static final int PTZ_CMD_LEFT = 2;//左
    public static final int PTZ_CMD_RIGHT = 3;//右
    public static final int PTZ_CMD_STOP = 4;//停止
    public static final int PTZ_CMD_LEFT_UP = 5;//左上
    public static final int PTZ_CMD_LEFT_DOWN = 6;//左下
    public static final int PTZ_CMD_RIGHT_UP = 7;//右上
    public static final int PTZ_CMD_RIGHT_DOWN = 8;//右下
    public static final int PTZ_CMD_SET_PRESET = 9;//设置预置点
    public static final int PTZ_CMD_DELETE_PRESET = 10;//清除预置点
    public static final int PTZ_CMD_GOTO_PRESET = 11;//转到预置点
    public static final int PTZ_CMD_ZOOM_IN = 12;// 放大
    public static final int PTZ_CMD_ZOOM_OUT = 13;// 缩小
    public static final int PTZ_CMD_FOCUS_NEAR = 14;// 近焦
    public static final int PTZ_CMD_FOCUS_FAR = 15;// 远焦
    public static final int PTZ_CMD_IRIS_OPEN = 16;//光圈增大
    public static final int PTZ_CMD_IRIS_CLOSE = 17;//光圈减小

    /**ptz协议*/
    public static final int PTZ_PROTOCOL_TRANSPARENT = 1;//透明通道协议
    /**
     * mPtzProtocol holds one of these, defaulting to PTZ_PROTOCOL_COMMUNAL, and selects the branch
     * taken in ptzControl.
     */
    public static final int PTZ_PROTOCOL_COMMUNAL = 2;//公有协议
    public static final int PTZ_PROTOCOL_OLD_PRIVATE = 3;//老的私有协议

    /**预览策略*/
    public static final int PREVIEW_STRATEGY_LIVE = 0;
    /**
     * previewStrategy is stored by setPreviewStrategy and reapplied to each new preview handle
     * right after it is created.
     */
    public static final int PREVIEW_STRATEGY_PLAY = 1;
    public static final int PREVIEW_STRATEGY_DELAY = 2;

    /**设备属性是否修改监听*/
    public interface DeviceInfoChangeListener {
        /**
         * Called by updateDeviceInfo, and by onDevicePortReset when no DevicePortResetListener is
         * set.
         */
        void onChange();
    }
    /**设备端口重置监听*/
    public interface DevicePortResetListener {
        /**
         * When set, onDevicePortReset calls this in place of the device-info change listener.
         */
        void onPortReset();
    }

    /**
     * showConnectType calls onConnect inside the final startPlay before the preview URL is built,
     * so a non-null return becomes the ids= stream of that same start.
     */
    public interface DeviceConnectTypeListener{
        //传递连接类型，返回值不为空时作为码流使用
        Integer onConnect(int type);
    }
    /**
     * Set when the LAN and online routes race. setPlayFail then only clears it, so the first
     * failure of either route doesn't end the attempt while the other may still succeed.
     */
    boolean isDoubleRequest = false;
    private String userHouseId;
    /**
     * volatile because the view is read from io threads in the fisheye OSD code and written on the
     * caller's thread in setPlayView.
     */
    private volatile GLSurfaceView mGLSurfaceView;
    /**
     * Fisheye OSD titles, filled from the per-cid cache in setFishOsdInfo or by setLocalVideoFOSD
     * for local files. While null, checkFishEye queries the device for them on each start.
     */
    private List<QvDeviceTimeTitleInfo> fishOsdList = null;

    private boolean isAvi;
    /** 回放录像列表*/
    private QvSearchMedia mQvSearchMedia;
    /**
     * When true, the first native state -2 seen by getPlayerState stops and restarts the play once
     * with a password fetched again; the flag is cleared so the retry happens once.
     */
    private boolean needGetPwd;
    /** 设备能力集*/
    private QvDeviceAbility mAbility;
    /**
     * An IP-added device never asks for the new-connect URL flag in the preview branch of the
     * final startPlay.
     */
    private boolean isIpAdd;
    /**
     * Created on first use by getDeviceCtrlCore unless setDeviceCtrlCore supplied one; it holds
     * the login session used by PTZ, smart light and HTTPS queries.
     */
    private QvDeviceCtrlCore mDeviceCtrlCore;
    /**
     * Holds the subscriptions of one play attempt: the delay timer, port and domain lookups, key
     * fetches and the OSD load. stop() clears it, cancelling pending steps, while
     * compositeDisposable holds the state poll and reply parsing and is cleared on the next
     * startPlay and in release.
     */
    final CompositeDisposable disposablePlay = new CompositeDisposable();

    /**
     * 设备连接、播放
     */
    private QvPlayRender mRender;//播放渲染器
    /** 端口号 */
    int mStreamPort = SDKConst.DEVICE_DEFAULT_STEAM_PORT;
    /**cgi端口*/
    private int mCgiPort = 0;
    /** 播放地址 */
    public volatile long mAddr = 0;
    /** 设备id */
    String mCid = "";
    /** 用户名 */
    String mUserName = "adminapp";
    /** 密码 */
    String mPassword = "";
    /** ip地址 */
    private String mIp = "127.0.0.1";
    /** 数据加密密钥 */
    String mDataEncodeKey = "";
    /** 密码过期时间 */
    String mPasswordExpiredTime = "";
    /** 码流 大流还是小流 */
    private int mStream = STREAM_SUB;

    /**对讲*/
    private String talkUrl = "";

    /**
     * devOrderLock and devOrderCondition pair a blocking callDeviceOrderFunc with the reply that
     * onDeviceCallBack receives on another thread.
     */
    private final Lock devOrderLock = new ReentrantLock();
    private final Condition devOrderCondition = devOrderLock.newCondition();

    /**
     * The code branches on values 1, 2, 4 and 5: 2 changes the user name, ap= flag and talk
     * channel, 4 with multi-account adds a "_4" suffix to the cid lookup, 1 saves a pre-connect
     * record, 5 forces ap=1 and a key refresh.
     */
    int cloudType = 1;
    /** 通道号*/
    int mChannelNo = 1;

    /** 本地视频路径 */
    private String localVideoUrl = "";

    /**回放播放时间点*/
    private QvDateTime mCurrentPlaybackTime;
    /**
     * Position for remote playback; when null the renderer is asked to play the file list without
     * a start time.
     */
    private QvDateTime mDatePlaybackStart = null;
    /** 停止 */
    volatile boolean isStop = true;
    /**
     * isStop is true from stop() until the next startPlay; isPlaying turns true when a route wins
     * the final startPlay. Checking both again under playLock lets only the first of racing routes
     * open the player.
     */
    volatile boolean isPlaying = false;
    private boolean isListening = false;
    /**
     * volatile because the talk wait and state poll read it off the calling thread; set by
     * startSendTalkData, cleared by stopSendTalkData.
     */
    private volatile boolean isTalking = false;
    private boolean isRecording = false;
    /**
     * Marks that a talk connection to talkUrl was requested. buildTalkConnection returns early
     * while it is set, and breakTalkConnection clears it.
     */
    private boolean isBuildTalkConnect = false;
    /**
     * When true (the default) each preview start also opens the talk connection, so a later
     * startSendTalkData can find it already open.
     */
    private boolean isPreConnectTalkConnect = true;
    /**
     * Makes getPlayerState report 2 instead of 5 while stopped; startPlay and stop both clear it.
     */
    private boolean isWaitToPlay = false;
    /**
     * Set by setCgiPort and setSteamPort. playInner then skips device lookup and goes online at
     * once with the stored password, expiry and key.
     */
    boolean isSetPort = false;
    boolean isIpConnectMode = false;
    /**
     * Applied to the native player only when a handle exists; otherwise kept for the next preview
     * start.
     */
    private int previewStrategy = 0;

    /**
     * 0xFFFF is the all-channels value; breakTalkConnection restores it.
     */
    private int mTalkChannelNo = 0xFFFF;
    private boolean mIsTalkListen = false;
    private boolean mIsConnectInner = false;
    /**
     * Selects the IP-connect flow in dealPlayFormParsedIp: true derives the auth code and fetches
     * the data key for user "adminapp2", false plays with the stored user name and password.
     */
    private boolean mIsEncryptData = true;
    /**
     * Full path of the last recording, built as path plus file name, for the size check in
     * stopRecordVideo.
     */
    private String recordUrl = null;

    /**
     * Set by stop(). A start within 500 ms of it waits 500 ms before connecting.
     */
    private long lastStopPlayTimestamp = 0;
    /**
     * Failure reason stored by setPlayFail. getPlayerState returns it in place of a native -1 when
     * it is nonzero, and each startPlay resets it to 0.
     */
    private int customFailCode = 0;

    /**
     * True when the current play came through a direct route (LAN, IP or cached key); stop() and
     * the online route clear it.
     */
    private boolean directConnectType  = false;
    /**
     * Updated by port lookups, device data and LAN status; adds &tls=1 to the preview and talk
     * URLs.
     */
    private boolean supportTls = false;

    /**
     * Stores the credentials as given; playInner later chooses the route from flags such as
     * isSetPort and isIpConnectMode.
     */
    public QvPlayerCore(String cid, String userName, String password, String ip, String dataEncodeKey) {
        mCid = cid; mUserName = userName; mPassword = password; mIp = ip; mDataEncodeKey = dataEncodeKey;
    }

    /**
     * Delegates without the forced password refetch.
     */
    private void playInner(long delay) {
        playInner(delay, false);
    }

    /**
     * Code 0 means no custom reason, so getPlayerState keeps reporting the native state.
     */
    final void setPlayFail() {
        setPlayFail(0);
    }

    //用于显示连接模式
    final void showConnectType() {
        // Asks the native layer which connection mode the online start used for this cid and
        // reports it.
        showConnectType(QvJniApi.getDevConnMode(mCid));
    }

    /**
     * Uses the all-channels value 0xFFFF and no talk-listen.
     */
    public void buildTalkConnection(String dataEncodeKey){
        buildTalkConnection(dataEncodeKey, 0xFFFF, false);
    }

    /**
     * Bounded wait; see getDevCgiPort(boolean).
     */
    public int getDevCgiPort(){
        return getDevCgiPort(true);
    }

    public int getDevStreamPort(){
        return getDevStreamPort(true);
    }

    /**
    * 初始化播放参数
    * */
    public void initPlayParam(boolean isCid,String cid,String devAddr,String dynamicPwd,int port,int cgiPort,int channel,int stream){
        // Treats the password as dynamic: it is stored only as an encoded auth code, the device is
        // marked as IP-added VSU and encrypted data is turned on, so dealPlayFormParsedIp derives
        // credentials itself.
        isIpConnectMode=isCid;
        this.mCid=cid;
        this.mIp=devAddr;
        this.mAuthCode=QvEncrypt.EncodeDevicePassword(dynamicPwd);
        this.mStreamPort=port;
        this.mCgiPort=cgiPort;
        this.mChannelNo=channel;
        // A stream of 0 or less keeps the current mStream.
        if(stream>0){
            this.mStream=stream;
        }
        this.isIpAddVsuDevice=true;
        mIsEncryptData=true;
    }

    /**
     * Delegates with 3 as the isLock argument.
     */
    public void ptzControl(int cmd) {
        ptzControl(cmd, 3);
    }

    /**
     * Uses the common, non-fisheye renderer.
     */
    public void setPlayView(GLSurfaceView view) {setPlayView(view, 0);}

    /**
     * Returns -9 when no album path is configured; otherwise snapshots into that directory.
     */
    @Override
    public int snapShot(String fileName){
        int ret;
        if (TextUtils.isEmpty(SDKVariates.ALBUM_PATH)) {
            ret = -9;
            LogUtil.e("snapShot Fail,album path = null!");
            return ret;
        }
        return snapShot(SDKVariates.ALBUM_PATH, fileName);
    }

    /**
     * Public start for preview and remote playback; start is the remote playback position and may
     * be null.
     */
    @Override
    public int startPlay(QvDateTime start){
        return startPlay(start, false);
    }

    /**
     * Returns -9 without a configured video path; otherwise records with audio into it.
     */
    @Override
    public int startRecordVideo(String fileName){
        int ret;
        if (TextUtils.isEmpty(SDKVariates.VIDEO_PATH)) {
            ret = -9;
            LogUtil.e("record Video Fail,video path = null!");
            return ret;
        }
        return startRecordVideo(SDKVariates.VIDEO_PATH, fileName, true);
    }

    /**
     * Talks on the all-channels value 0xFFFF without talk-listen.
     */
    public void startSendTalkData(SimpleLoadListener listener){
        startSendTalkData(0xFFFF, false, listener);
    }


    /**
     * Limit 1 means a recording under 1024 bytes is deleted and reported as -1000.
     */
    @Override
    public int stopRecordVideo(){
        return stopRecordVideo(1);
    }

    /**
     * Plain listening resumes afterwards if talk audio was being used for it.
     */
    public void stopSendTalkData(){
        stopSendTalkData(true);
    }

    /**
     * After a failed start the talk side is torn down and listening is resumed.
     */
    public void vsuTalkStart(int vsuType, boolean talkListen, SimpleLoadListener listener) {
        vsuTalkStart(vsuType, talkListen, true, listener);
    }

    public void vsuTalkStop(){
        vsuTalkStop(true);
    }

    /**
     * Waits delay ms on an io thread and then picks a route unless stopped. The timer joins
     * disposablePlay, so a stop() during the delay cancels it. Order: fixed port, IP connect,
     * forced password refetch, then device data with optional LAN racing. An error anywhere in the
     * chain ends in setPlayFail.
     */
    private void playInner(long delay, boolean needReGetPwd) {
        LogUtil.i("start play delay: " + delay + " needReGetPwd:" + needReGetPwd);
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposablePlay.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // stop() may have run while the timer was pending; onNext can still fire
                        // if it raced the disposal.
                        if (isStop) {
                            return;
                        }
                        // Order matters: a set port wins over IP connect mode, and both skip device
                        // data. This path uses the stored credentials with no delay.
                        if (isSetPort) {
                            playFormOnline(mPassword, mPasswordExpiredTime, mDataEncodeKey, 0);
                            return;
                        }
                        if (isIpConnectMode) {
                            playFormIpConnect();
                            return;
                        }
                        // Used by getPlayerState after a -2 state when needGetPwd is set: the
                        // device is checked again and its fresh password, expiry and key go
                        // straight to the online start.
                        if (needReGetPwd) {
                            //重新获取设备密码后再连接
                            getEncodeKeyNew(result -> {
                                if (!result.retSuccess()) {
                                    setPlayFail(result.getCode());
                                    return;
                                }
                                QvDevice device = result.getResult();
                                playFormOnline(device.getPassword(), device.getPwdExpiredTime(), device.getDataEncodeKey(), 0);
                            });
                            return;
                        }
                        // Without direct or cached device data there are no credentials, so the
                        // attempt fails at once.
                        QvDevice deviceData = getDeviceData();
                        if (deviceData == null) {
                            LogUtil.e("device is null");
                            setPlayFail();
                            return;
                        }
                        // LAN racing is considered only when auto LAN connect is enabled and,
                        // under share permission management, the device isn't shared.
                        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT && (!SDKConfig.SUPPORT_SHARE_PERMISSION_MANAGE || !deviceData.isShareDevice())) {
                            QvDeviceOnlineStatus onlineStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(mCid);
                            // Any missing piece (status, LAN online flag, direct mode, auth code)
                            // or a share device means LAN isn't usable yet. A listener is then
                            // registered and execution falls through to the online start below,
                            // which runs at once alongside it.
                            if (onlineStatus == null || !onlineStatus.isLanOnline() || onlineStatus.getDirectMode() <= 0 || TextUtils.isEmpty(deviceData.getAuthCode()) || deviceData.isShareDevice()) {
                                // Not reachable over LAN yet: try LAN playback once the device shows
                                // up there
                                QvOnlineDeviceHelper.getInstance().addLanPreviewListener(mCid, () -> {
                                    LogUtil.i("lan preview listener callback");
                                    QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(mCid);
                                    // The online route may already have won; a second start would
                                    // be ignored by the final startPlay anyway.
                                    if (isPlaying) {
                                        LogUtil.i("is already playing... filter");
                                        return;
                                    }
                                    if (isStop) {
                                        LogUtil.i("is already stop... filter");
                                        return;
                                    }
                                    QvDeviceOnlineStatus onlineStatus2 = QvOnlineDeviceHelper.getInstance().getOnlineStatus(mCid);
                                    if (onlineStatus2 != null && onlineStatus2.isLanOnline() && onlineStatus2.getDirectMode() > 0 && !TextUtils.isEmpty(deviceData.getAuthCode()) && !deviceData.isShareDevice()) {
                                        // Marks the race so the first failure of either route is
                                        // swallowed by setPlayFail.
                                        isDoubleRequest = true;
                                        playFormLan(onlineStatus2, QvEncrypt.EncodeDevicePassword(deviceData.getAuthCode()));
                                    }
                                });
                            } else {
                                // LAN and online playback are both started; isDoubleRequest marks
                                // this, and online starts after 2 s instead of at once.
                                isDoubleRequest = true;
                                playFormLan(onlineStatus, QvEncrypt.EncodeDevicePassword(deviceData.getAuthCode()));
                                playFormOnline(deviceData.getSubDevicePassword(mChannelNo), deviceData.getPwdExpiredTime(), deviceData.getDataEncodeKey(), 2);
                                return;
                            }
                        }
                        // Online start without delay; reached when LAN racing is off, or after the
                        // LAN listener above has been registered.
                        playFormOnline(deviceData.getSubDevicePassword(mChannelNo), deviceData.getPwdExpiredTime(), deviceData.getDataEncodeKey(), 0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        setPlayFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    final void setPlayFail(int custom){
        LogUtil.i("setPlayFail: " + custom);
        customFailCode = custom;
        // The other route of a LAN/online race may still succeed, so this failure is only
        // consumed.
        if (isDoubleRequest) {
            isDoubleRequest = false;
            LogUtil.i("double request");
            return;
        }
        // Ignored if stop() already ran or another route is playing, because the final startPlay
        // checks isStop and isPlaying.
        startPlay("null", "null", "127.0.0.1", 1, "null", null);
    }
    /**
     * A non-null stream from the listener replaces mStream.
     */
    private void showConnectType(int type) {
        if (deviceConnectTypeListener != null) {
            Integer streamType = deviceConnectTypeListener.onConnect(type);
            if (null != streamType) {mStream = streamType;}
        }
    }

    /**
     * Returns -10016 when not stopped; otherwise always 0, with failures reported later through
     * the state poll. Clears compositeDisposable to end the old poll, restarts it when watching,
     * registers for device-info changes, and sets isStop false before scheduling because every
     * async step checks it.
     */
    private int startPlay(QvDateTime start, boolean needReGetPwd) {
        if(!isStop){
            return -10016;
        }
        LogUtil.i("mode: " + playMode);
        mDatePlaybackStart = start;
        customFailCode = 0;
        // Drops the previous state poll and any parsing work before the new attempt starts.
        compositeDisposable.clear();
        if (mIsWatchPlayState) startGetPlayState();
        if(deviceInfoChangeListener!=null){
            QvDeviceHelper.getInstance().addDeviceInfoChangeListener(this);
        }
        isStop = false;
        isPausing=false;
        isWaitToPlay = false;
        switch (playMode) {
            case PLAY_MODE_PREVIEW://距上次停止不超过500毫秒时延时500毫秒播放
            case PLAY_MODE_REMOTE_PLAYBACK: {
                // Example: a stop at 10 000 ms and a start at 10 300 ms give diff 300, inside (0,
                // 500], so the chain waits 500 ms; a diff of 0 or above 500 starts at once.
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - lastStopPlayTimestamp;
                if (diff > 0 && diff <= 500) {
                    //进入延时
                    playInner(500, needReGetPwd);
                } else {
                    //立即播放
                    playInner(0, needReGetPwd);
                }
                break;
            }
            // Local playback opens the file through the renderer directly; isPlaying isn't set and
            // no route runs.
            case PLAY_MODE_LOCAL_PLAYBACK:
                setAddr(mRender.startPlayLocalVideoRecord(localVideoUrl));
                break;
        }
       return 0;
    }

    /**
     *预览开启对讲
     */
    public void buildTalkConnection() {
        buildTalkConnection(0xFFFF,false);
    }

    /**
     * check true polls up to CONNECT_DEVICE_TIMEOUT * 3 times, 300 ms apart (a timeout of 10 gives
     * 30 tries, about 9 s); false polls until stop(). Blocks the calling thread. An interrupt
     * returns the cached mCgiPort; a found port also refreshes supportTls.
     */
    public int getDevCgiPort(boolean check) {
        QvDevicePortBean deviceBean = null;
        if (check){
            int timeout = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            // The post-decrement runs the body exactly the starting value of timeout times.
            while (timeout-- > 0){
                deviceBean = NetworkPortUtil.getDevCgiPort(mCid, true);
                if (null != deviceBean)break;
                try {
                    Thread.sleep(300);
                } catch (Exception e){
                    LogUtil.e(e.toString());
                    return mCgiPort;
                }
            }
        } else {
            // Unbounded: only stop() or a found port ends this loop.
            while (!isStop){
                deviceBean = NetworkPortUtil.getDevCgiPort(mCid, true);
                if (null != deviceBean) break;
                try {
                    Thread.sleep(300);
                } catch (Exception e){
                    LogUtil.e(e.toString());
                    return mCgiPort;
                }
            }
        }
        // When nothing was found the previous mCgiPort is kept and returned.
        if (null != deviceBean) {
            mCgiPort = deviceBean.getPort();
            supportTls = deviceBean.getTls();
        }
        LogUtil.i("getDevCgiPort: " + mCid + " = " + mCgiPort);
        return mCgiPort;
    }

    /**
     * 获取设备流端口
     * @return 流端口
     */
    public int getDevStreamPort(boolean check) {
        // Channel -1 is passed to the port lookup.
        return getDevStreamPort(check, -1);
    }

    /**
     * Routes by mPtzProtocol. Transparent sends the command byte as transparent command 0.
     * Communal sends cmd and isLock through the native PTZ call with the on flag 0 for stop and 1
     * otherwise. Old private uses the device SDK for set and delete preset and the control session
     * for the rest. Communal and old private need a player handle.
     */
    public void ptzControl(int cmd, int isLock) {
        LogUtil.i("przcmd:" + cmd + " ptz protocol:" + mPtzProtocol);
        if (mPtzProtocol == QvPlayerCore.PTZ_PROTOCOL_TRANSPARENT) {
            // Codes above PTZ_CMD_STOP are silently ignored on this protocol.
            if (cmd <= PTZ_CMD_STOP) {
                transparent(0, new byte[]{(byte) cmd});
            }
        } else if (mPtzProtocol == QvPlayerCore.PTZ_PROTOCOL_COMMUNAL) {
            if (getAddr() != 0) {
                int ptzOn = 1;
                // The native call takes the stop code with the on flag 0; every other code goes
                // with 1.
                if(cmd == PTZ_CMD_STOP){
                    ptzOn = 0;
                }
                QvJniFunc.ptzControl(getAddr(), cmd, new byte[]{(byte)isLock}, ptzOn);
            }
        } else if (mPtzProtocol == QvPlayerCore.PTZ_PROTOCOL_OLD_PRIVATE) {
            if (getAddr() != 0) {
                // Preset changes go through the device SDK by cid and channel, with isLock passed
                // along; the result is only logged.
                if (cmd == PTZ_CMD_SET_PRESET) {
                    QvDeviceSDK.getInstance().addPreset(mCid, mChannelNo, isLock, ret -> LogUtil.d("ptz cmd = " + cmd +", ret = " + ret));
                    return;
                } else if (cmd == PTZ_CMD_DELETE_PRESET) {
                    QvDeviceSDK.getInstance().deletePreset(mCid, mChannelNo, isLock, ret -> LogUtil.d("ptz cmd = " + cmd +", ret = " + ret));
                    return;
                }
                // Without a login the session is opened and the command sent on an io thread; the
                // result is only logged.
                if (!getDeviceCtrlCore().isLoginDevice()){
                    int finalCmd = cmd;
                    Observable.<Integer>create(e -> {
                        int ret = 0;
                        // Checked again on the io thread in case another call logged in meanwhile.
                        if (!getDeviceCtrlCore().isLoginDevice()){
                            ret = IpAddOpenDevice();
                        }
                        e.onNext(0 == ret ? getDeviceCtrlCore().ptzControl(mChannelNo, finalCmd, isLock) : ret);
                        e.onComplete();
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Integer>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(@NonNull Integer integer) {
                                    LogUtil.d("ptz cmd = " + finalCmd +", ret = " + integer);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    getDeviceCtrlCore().ptzControl(mChannelNo, cmd, isLock);
                }
            }
        }

    }

    /**@param fishEyeType 如果不是鱼眼用{@link #PLAY_TYPE_OF_COMMON}，否则用{@link #PLAY_TYPE_OF_FISH_EYES}
     *            默认普通播放模式
     * */
    public void setPlayView(GLSurfaceView surface, int fishEyeType) {
        // Creates mRender, which the remote and local playback paths use without a null check, so
        // call this before those starts. QvPlayParams common and fisheye values pick a frame
        // renderer or the fisheye renderer; any other value gives a frame renderer with type 0. A
        // null view changes nothing.
        if (null == surface) return;
        mGLSurfaceView = surface;
        // GLSurfaceView requires the client version before setRenderer is called.
        surface.setEGLContextClientVersion(2);//设置版本
        GLFrameRenderer renderer;
        if(fishEyeType == QvPlayParams.PLAYTYPEOFCOMMON){
            renderer = new GLFrameRenderer(surface);
            surface.setRenderer(renderer);
            // With RENDERMODE_WHEN_DIRTY a frame is drawn only when a render is requested, not
            // continuously.
            surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mRender = new QvPlayRender(renderer,QvPlayParams.PLAYTYPEOFCOMMON);
        }else if(fishEyeType == QvPlayParams.PLAYTYPEOFFISHEYES){
            //渲染初始化
            EapilRender eapilRender = new EapilRender(surface.getContext().getApplicationContext());
            eapilRender.initRender();
            if (surface instanceof MyGLSurfaceView) {
                ((MyGLSurfaceView) surface).setFishEyesRender(eapilRender);
            }

            mRender = new QvPlayRender(eapilRender,QvPlayParams.PLAYTYPEOFFISHEYES);
            // The EGL context factory must be set before setRenderer, as GLSurfaceView requires.
            surface.setEGLContextFactory(eapilRender.new EapilGLContextFactory());
            surface.setRenderer(eapilRender.new EapilGLSurfaceRender());
            eapilRender.setVideoType("1111111111", "768 768 768 1536 1536 T: 7");

            // Fisheye views start in wall-install correction and ball display mode until
            // setFishEyesFixType or setFishEyesPlayerType change them.
            eapilRender.renderSetSingleFishFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
            eapilRender.renderSetSingleFishPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
        }else{
            renderer = new GLFrameRenderer(surface);
            surface.setRenderer(renderer);
            surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mRender = new QvPlayRender(renderer, 0);
        }
        // Only a MyGLSurfaceView is handed to the render; other views still render but without
        // that link.
        if (surface instanceof MyGLSurfaceView) {
            mRender.setSurfaceView((MyGLSurfaceView) surface);
        }
    }

    /**
     * Returns -10016 when already talking. With the connection open (state 4) sending starts at
     * once. Otherwise the connection is rebuilt unless the state is 2, then polled every 500 ms on
     * an io thread; the result, 0 or the last state, arrives on the main thread. isTalking is set
     * before the wait.
     */
    public void startSendTalkData(int mTalkChannelNo, boolean IsTalkListen, SimpleLoadListener listener) {
        if (isTalking) {
            listener.onResult(-10016);
            return;
        }
        isTalking = true;
        int state = getTalkState();
        LogUtil.i("start send: " + state);
        if (state == TALK_CONNECT_OPEN_SUCCESS) {
            startTalk();
            listener.onResult(0);
            return;
        }
        // State 2 leaves the existing connection in place to keep waiting on it.
        if (state != 2) {
            breakTalkConnection();
            buildTalkConnection(mTalkChannelNo, IsTalkListen);
        }
        Observable.<Integer>create(e -> {
            int mTime = 0;
            while (true) {
                try {
                    Thread.sleep(500);
                } catch (Exception exception) {
                    LogUtil.e(exception.toString());
                    return;
                }
                int talkState = getTalkState();
                boolean result = talkState == TALK_CONNECT_OPEN_SUCCESS;
                // For cloudType 2 without IP-added VSU the first poll counts as connected without
                // checking the state.
                if (cloudType == 2 && !isIpAddVsuDevice) result = true;
                LogUtil.i("talk state: " + talkState + " no: " + mTime);
                // vsuTalkStop or stopSendTalkData clearing disposableTalk ends the wait with -1
                // posted to the main thread.
                if (e.isDisposed()){
                    LogUtil.i("talk disposable isDisposed");
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResult(-1));
                    return;
                }
                // Ends on success, on states -27, -125 or -1, or after TALK_CONNECT_TIMEOUT * 2
                // polls; a timeout of 10 gives 20 polls, about 10 s.
                if (result || mTime >= SDKConfig.TALK_CONNECT_TIMEOUT * 2 || talkState == -27 || talkState == -125 || talkState == -1) {
                    e.onNext(result ? 0 : talkState);
                    e.onComplete();
                    return;
                }
                mTime++;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Created on first talk; reused afterwards and only cleared, never
                        // replaced.
                        if (null == disposableTalk){
                            disposableTalk = new CompositeDisposable();
                        }
                        disposableTalk.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        if (integer == 0){
                            startTalk();
                        }
                        listener.onResult(integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e(e.toString());
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns -10016 without a handle or when not recording. A native stop returning 0 whose file
     * is smaller than limit KB deletes the file and returns -1000. isRecording is cleared before
     * the native call, so any stop attempt ends the recording state.
     */
    @Override
    public int stopRecordVideo(int limit) {
        int ret;
        if (getAddr() != 0) {
            if(!isRecording){
                return -10016;
            }
            isRecording = false;
            ret = QvJniFunc.stopRecordVideo(getAddr());
            LogUtil.i("stopRecordVideo ret = " + ret);
            if (0 == ret) {
                File file = new File(recordUrl);
                // Example: limit 2 deletes anything under 2048 bytes.
                if (file.length() < limit * 1024L) {
                    file.delete();
                    ret = -1000;//录制时间太短，删除本地文件
                    LogUtil.e("recording time is too short");
                }
            }
            return ret;
        } else {
            return -10016;
        }
    }

    /**
     * No-op unless talking. Cancels a pending talk wait and stops sending voice; the talk
     * connection itself stays open for breakTalkConnection.
     */
    public void stopSendTalkData(boolean listenTalk) {
        if (!isTalking) return;
        isTalking = false;
        LogUtil.i("stop send");
        if (null != disposableTalk){
            disposableTalk.clear();
        }
        AudioPlayerManager.getInstance().stopSendVoice();
        if (getAddr() != 0) {
            // Listening on talk audio is switched back to plain listening when listenTalk is true,
            // or stopped otherwise.
            if ((mIsTalkListen ) && isListening) {
                if (listenTalk) {
                    AudioPlayerManager.getInstance().startListeningEx(getAddr(), false);
                } else {
                    stopListen();
                }
            }
        }
    }

    /**
     * XVR talks on 0xFFFF, other types on the current channel. An open connection is broken first
     * so the new channel and listen flag take effect; on failure sending and the connection are
     * torn down before the code is reported.
     */
    public void vsuTalkStart(int vsuType, boolean talkListen, boolean listenTalk, SimpleLoadListener listener) {
        int channel;
        if (vsuType == TALK_DEV_TYPE_XVR) {
            channel = 0xFFFF;
        } else {
            channel = mChannelNo;
        }
        LogUtil.i("talkChannelNo = " + channel + " , isTalkListen = " + talkListen);
        // Read once before talking starts; state 4 counts as connected.
        boolean isTalkConnected = isTalkConnected();
        if (isTalkConnected) {
            breakTalkConnection();
        }
        startSendTalkData(channel, talkListen, talkState -> {
            if (talkState != 0) {
                stopSendTalkData(listenTalk);
                breakTalkConnection();
                listener.onResult(talkState);
            } else {
                listener.onResult(talkState);
            }
        });
    }

    /**
     * Cancels any pending wait, stops sending, then closes the connection.
     */
    public void vsuTalkStop(boolean listenTalk){
        if (null != disposableTalk){
            disposableTalk.clear();
        }
        stopSendTalkData(listenTalk);
        breakTalkConnection();
    }

    /**
     * Uses the stored data key.
     */
    public void buildTalkConnection(int channel, boolean isTalkListen) {
        buildTalkConnection(mDataEncodeKey, channel, isTalkListen);
    }

    /**
     * Same polling as getDevCgiPort: bounded by CONNECT_DEVICE_TIMEOUT * 3 tries when check is
     * true, otherwise until stop(). The two modes pass different flag pairs to the lookup. Blocks
     * the caller; an interrupt returns the cached port, a found one also refreshes supportTls.
     */
    public int getDevStreamPort(boolean check, int channelNo) {
        QvDevicePortBean deviceBean = null;
        if (check){
            int timeout = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            while (timeout-- > 0){
                deviceBean = NetworkPortUtil.getDevicePort(mCid, channelNo, true, false);
                if (null != deviceBean)break;
                try {
                    Thread.sleep(300);
                } catch (Exception e){
                    LogUtil.e(e.toString());
                    return mStreamPort;
                }
            }
        } else {
            while (!isStop){
                deviceBean = NetworkPortUtil.getDevicePort(mCid, channelNo, false, true);
                if (null != deviceBean) break;
                try {
                    Thread.sleep(300);
                } catch (Exception e){
                    LogUtil.e(e.toString());
                    return mStreamPort;
                }
            }
        }
        if (null != deviceBean) {
            mStreamPort = deviceBean.getPort();
            supportTls = deviceBean.getTls();
        }
        return mStreamPort;
    }

    public void buildTalkConnection(String dataEncodeKey, int channelNo, boolean isTalkListen) {
        if (isBuildTalkConnect || mStreamPort == 0) return;
        LogUtil.i("talk: buildTalkConnection " + mCid + " : " + mChannelNo);
        isBuildTalkConnect = true;
        // For cloudType 2 without IP-added VSU the all-channels value 0xFFFF becomes channel 0.
        if(cloudType == 2 && channelNo==0xFFFF && !isIpAddVsuDevice) {
            mTalkChannelNo = 0;
        } else {
            mTalkChannelNo = channelNo;
        }
        mIsTalkListen = isTalkListen;
        StringBuilder builder = new StringBuilder();
        builder.append("quii://").append(mUserName);
        // The colon appears only with a non-empty password; the password itself passes through
        // getCorrectPassword.
        builder.append(TextUtils.isEmpty(mPassword) ? "" : ":");
        builder.append(QvDeviceCtrlCore.getCorrectPassword(mPassword));
        builder.append("@").append(mIp).append(":").append(mStreamPort).append("/talk/");
        builder.append("idc=").append(mTalkChannelNo);
        builder.append(mIsConnectInner ? "&inner=1" : "");
        builder.append(cloudType == 2 && !isIpAddVsuDevice ? "&ap=1" : "&ap=2");
        builder.append(TextUtils.isEmpty(userHouseId) ? "" : "&uhid=" + userHouseId);
        builder.append(supportTls ? "&tls=1" : "");
        talkUrl = builder.toString();
        LogUtil.i("talk: startTalking " + mIp + ":" + mStreamPort + " idc=" + mTalkChannelNo);
        AudioPlayerManager.getInstance().startTalking(talkUrl, dataEncodeKey);
    }

    /**
     * Returns -10016 without a handle. A trailing separator is removed from path before the render
     * call, the opposite of startRecordVideo.
     */
    @Override
    public int snapShot(String path, String fileName) {
        if (getAddr() != 0) {
            if (path.endsWith(File.separator)) path = path.substring(0, path.length() - 1);
            return mRender.snapShot(getAddr(), path, fileName);
        } else {
            return -10016;
        }
    }

    @Override
    public int startRecordVideo(String fileName, boolean needAudio){
        int ret;
        if (TextUtils.isEmpty(SDKVariates.VIDEO_PATH)){
            ret = -9;
            LogUtil.e("record Video Fail,video path = null!");
            return ret;
        }
        return startRecordVideo(SDKVariates.VIDEO_PATH, fileName, needAudio);
    }

    @Override
    public int startRecordVideo(String path, String fileName) {
        return startRecordVideo(path, fileName, true);
    }

    /**
     * Returns -10016 without a handle or while recording. isRecording is set before the native
     * call and cleared on a nonzero result. Example: path "/a/b" and file "c.mp4" give recordUrl
     * "/a/b/c.mp4".
     */
    @Override
    public int startRecordVideo(String path, String fileName, boolean needAudio) {
        if (getAddr() != 0) {
            if(isRecording){
                return -10016;
            }
            LogUtil.i("start...");
            // The native call and recordUrl both expect path to end with a separator.
            if (!path.endsWith(File.separator)) path += File.separator;
            isRecording = true;
            int ret = QvJniFunc.startRecordVideo(getAddr(), path, fileName, needAudio);
            if (ret != 0) isRecording = false;
            LogUtil.i("startRecordVideo ret = " + ret);
            recordUrl = path + fileName;
            return ret;
        } else {
            return -10016;
        }

    }

    /**
     * Stores plain credentials and turns encrypted data off, so the IP route plays with these
     * values. A stream of 0 or less keeps mStream; isIpAddVsuDevice isn't touched.
     */
    public void initPlayParam(boolean isCid,String cid,String devAddr,String authName,String dynamicPwd,int port,int cgiPort,int channel,int stream){
        isIpConnectMode = isCid;
        mCid=cid;
        mIp=devAddr;
        this.mUserName = authName;
        mPassword = dynamicPwd;
        mStreamPort = port;
        mCgiPort = cgiPort;
        mChannelNo = channel;
        if(stream>0){
            mStream = stream;
        }
        mIsEncryptData = false;
    }

    /**
     * Common last step of every route. Removes the LAN listener, then under playLock lets the
     * first caller through while not stopped; later callers return. It stores the credentials and
     * address, starts fisheye OSD handling, builds the preview URL or starts playback of the file
     * list, and stores the native handle.
     */
    final void startPlay(String authName, String dynamicPwd, String devAddr, int streamPort, String dataEncodeKey, ConnectTypeCallback callback) {
        //移除局域网预览监听
        QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(mCid);
        // Unlocked pre-check; repeated under playLock because racing routes can both pass it.
        if(isStop || isPlaying) return;
        synchronized (playLock) {
            if(isStop || isPlaying) return;
            isPlaying = true;
            // Runs inside the lock before the URL is built, so a connect-type listener can still
            // change mStream for this start.
            if (callback != null)callback.onCallback();
            mUserName = authName;
            mPassword = dynamicPwd;
            mIp = devAddr;
            mStreamPort = streamPort;
            mDataEncodeKey = dataEncodeKey;
            LogUtil.i("start play: " + mUserName + " " + mIp + " " + mStreamPort);
            checkFishEye();
            switch (playMode) {
                case PLAY_MODE_PREVIEW: {
                    // Channel 0 always plays the main stream.
                    if (mChannelNo == 0)mStream = STREAM_MAIN;

                    boolean newConnect = false;

                    // newcn=1 is requested only for devices not added by IP, cloudType other than
                    // 5, with ability flag 84 set.
                    if(!isIpAdd && cloudType != 5){
                        if(mAbility!=null && mAbility.getSupportStatus(84)){
                            newConnect = true;
                        }
                    }
                    // ap=1 for cloudType 2 or 5 unless the device is an IP-added VSU; ap=2
                    // otherwise.
                    String ap = "&ap=2";
                    if(!isIpAddVsuDevice && (cloudType == 2 || cloudType == 5)){
                        ap = "&ap=1";
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("quii://").append(authName);
                    builder.append(TextUtils.isEmpty(dynamicPwd) ? "" : ":");
                    builder.append(QvDeviceCtrlCore.getCorrectPassword(dynamicPwd)).append("@");
                    builder.append(devAddr).append(":").append(streamPort).append("/mode=real");
                    builder.append("&idc=").append(mChannelNo).append("&ids=").append(mStream);
                    builder.append(mIsConnectInner ? "&inner=1" : "");
                    builder.append(newConnect ? "&newcn=1" : "");
                    builder.append(ap);
                    builder.append(TextUtils.isEmpty(userHouseId) ? "" : "&uhid=" + userHouseId);
                    builder.append(supportTls ? "&tls=1" : "");
                    String previewUrl = builder.toString();
                    // Without a render no player opens and mAddr stays 0, so getPlayerState
                    // reports 2.
                    if (null != mRender) {
                        setAddr(mRender.startPlay(previewUrl, dataEncodeKey, this));
                        setPreviewStrategy(previewStrategy);
                    }
                    break;
                }
                case PLAY_MODE_REMOTE_PLAYBACK: {
                    // mQvSearchMedia must be set by setPlaybackList before a remote start; each
                    // file gets the credentials and address this route resolved.
                    for (QvMediaFile f : mQvSearchMedia.getFileList()) {
                        f.resetConnectInfo(authName, dynamicPwd, devAddr, streamPort);
                    }
                    LogUtil.i("start playback");

                    if (mDatePlaybackStart != null) {
                        setAddr(mRender.startPlaybackVideo(mQvSearchMedia, dataEncodeKey, mDatePlaybackStart, this));
                    } else {
                        setAddr(mRender.startPlaybackVideo(mQvSearchMedia, dataEncodeKey, this));
                    }

                    // A speed kept by rePlay is reapplied to the new handle.
                    if (currentPlaybackSpeed > 0) {
                        setPlaybackSpeed(currentPlaybackMode, currentPlaybackSpeed);
                    }
                    break;
                }
            }

            // Only preview pre-opens talk, and only after the handle exists.
            if (playMode == PLAY_MODE_PREVIEW) {
                if (isPreConnectTalkConnect) {
                    buildTalkConnection();
                }
            }
        }
    }

    /**
     * Unlike the other overloads, stream is stored as given, even 0 or below.
     */
    public void initPlayParam(String cid, String password, String dataEncodeKey, int channel, int stream) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = dataEncodeKey;
        mChannelNo = channel;
        mStream = stream;
    }

    /**
     * Same as the plain-credential overload, plus an explicit IP-added VSU flag.
     */
    public void initPlayParam(boolean isCid,String cid,String devAddr,String authName,String dynamicPwd,int port,int cgiPort,int channel,int stream,boolean ipAddVsuDevice){
        isIpConnectMode = isCid;
        mCid=cid;
        mIp=devAddr;
        this.mUserName = authName;
        mPassword = dynamicPwd;
        mStreamPort = port;
        mCgiPort = cgiPort;
        mChannelNo = channel;
        if(stream>0){
            mStream = stream;
        }
        mIsEncryptData = false;
        isIpAddVsuDevice = ipAddVsuDevice;
    }

    /**
     * Credentials for the online route; user name stays at its default.
     */
    public QvPlayerCore(String cid, String password, String dataEncodeKey) {
        mCid = cid; mPassword = password; mDataEncodeKey = dataEncodeKey;
    }

    public QvPlayerCore(String cid, String password, String dataEncodeKey, int channelNo) {
        mCid = cid; mPassword = password; mDataEncodeKey = dataEncodeKey; mChannelNo = channelNo;
    }

    /**
     * Credentials are expected to come from device data or setters before starting.
     */
    public QvPlayerCore(String cid, int channelNo) {
        mCid = cid;
        mChannelNo = channelNo;
    }

    public QvPlayerCore(String cid) {
        mCid = cid;
    }

    /**
     * ip连接
     * @param ip 地址
     * @param password 密码
     */
    public QvPlayerCore(String ip,String password) {
        // Turns on IP connect mode with the default stream and CGI ports and keeps the password
        // only as an encoded auth code. mIsEncryptData stays true, so dealPlayFormParsedIp
        // replaces the auth code from device data if a device is found for mCid.
        isIpConnectMode = true;
        mAuthCode = QvEncrypt.EncodeDevicePassword(password);
        mStreamPort = SDKConst.DEVICE_DEFAULT_STEAM_PORT;
        mCgiPort = SDKConst.DEVICE_DEFAULT_CGI_PORT;
        mIp = ip;
    }

    /**
     * Like the two-argument IP constructor, with explicit ports and channel.
     */
    public QvPlayerCore(String ip,String password,int streamPort,int cgiPort,int channelNo) {
        isIpConnectMode = true;
        mChannelNo=channelNo;
        mAuthCode = QvEncrypt.EncodeDevicePassword(password);
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mIp = ip;
    }
    /**
     * Goes through initPlayParam in IP connect mode with stream -1, which keeps the default sub
     * stream.
     */
    public QvPlayerCore(String cid,String devAddr,String dynamicPwd,int streamPort,int cgiPort,int channelNo) {
        initPlayParam(true,cid,devAddr, dynamicPwd, streamPort, cgiPort, channelNo, -1);
    }

    public QvPlayerCore(String cid,String devAddr,String authName,String dynamicPwd,int streamPort,int cgiPort,int channelNo) {
        initPlayParam(true,cid,devAddr, authName,dynamicPwd, streamPort, cgiPort, channelNo, -1);
    }

    public QvPlayerCore(){
    }

    /**
     * Opens the control session, using the IP-add variant with the data key when the table flag
     * for this cid is the string "true". Callers treat 0 as success.
     */
    private int IpAddOpenDevice(){
        if(QvDeviceBean_Table.getUid(mCid)!=null && "true".equals(QvDeviceBean_Table.getUid(mCid))){
            return getDeviceCtrlCore().openDeviceIpAddQv(mUserName, mPassword, mIp, mStreamPort, cloudType, mDataEncodeKey);
        }else{
            return getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
        }

    }

    /**
     * Acts only for devices with ability flag 26. The first call installs a stream-change listener
     * and a layout listener, guarded by lastGLWidth being null so they are added once per core.
     * Titles are loaded from the device when none are held, otherwise reapplied. Needs
     * mGLSurfaceView set.
     */
    private void checkFishEye() {
        //设备支持鱼眼osd才查询
        if(mAbility!=null && mAbility.getSupportStatus(26)) {
            LogUtil.i("start check fish eye support");
            //监听surfaceView的宽度变化
            if (lastGLWidth == null) {
                lastGLWidth = 0;
                setFishEyeOnStreamChangedListener(() -> setFishOsdInfo());
                // Reapplies the title whenever the view width changes, since its position and
                // scale depend on width.
                mGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    if (mGLSurfaceView.getWidth() != lastGLWidth) {
                        LogUtil.i("mGLSurfaceView's width has been changed");
                        setFishOsdInfo();
                        lastGLWidth = mGLSurfaceView.getWidth();
                    }
                });
            }
            //从设备获取鱼眼osd信息
            if (fishOsdList == null) {
                LogUtil.i("start get fish eye osd info ");
                // getCgiPort emits nothing for port 443, so this query is skipped and the titles
                // stay unloaded.
                getCgiPort().flatMap(integer -> {
                            LogUtil.i("get cgiPort success then start get fish osd info");
                            return QvDeviceCore.getInstance().getDeviceTimeTitle(getDeviceInfo());
                        })
                        .subscribe(new Observer<List<QvDeviceTimeTitleInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposablePlay.add(d);
                            }

                            @Override
                            public void onNext(@NonNull List<QvDeviceTimeTitleInfo> qvDeviceOsdInfos) {
                                LogUtil.i("get fish eye osd info success");
                                // The titles are cached per cid; fishOsdList is still null here,
                                // so setFishOsdInfo loads them from that cache.
                                QvCacheSpUtil.getInstance().setFishEyeOsd(mCid,qvDeviceOsdInfos);
                                setFishOsdInfo();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                LogUtil.e("get fish eye osd info failed");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                setFishOsdInfo();
            }
        }
    }

    /**
     * isCleanLastView requests a single clear; it is reset so later stops don't clear again.
     */
    private void dealClearScreen(){
        if (isCleanLastView) {
            isCleanLastView = false;
            clearScreen();
        }
    }

    /**
     * custom 0 means the address resolved. In encrypted mode it plays at once with a cached or
     * stored key as "adminapp2" while fetching the key over CGI; no local key caches and plays, a
     * different key caches and restarts, 401 fails and reports -29. A failure after a start
     * already began only sets customFailCode.
     */
    private void dealPlayFormParsedIp(int custom) {
        if(custom == 0){
            if(mIsEncryptData){
                QvDevice qvDevice = getDeviceData();
                if(qvDevice!=null) {
                    // The auth code is replaced only when device data exists; otherwise the
                    // constructor's value stays.
                    mAuthCode = QvEncrypt.EncodeDevicePassword(qvDevice.getAuthCode());
                    supportTls = qvDevice.isSupportTls();
                }else{
                    LogUtil.i("not found device, cid:" + mCid + " ,ip: " + mIp);
                }
                    //从缓存数据
                    String cache = QvCacheSpUtil.getInstance().getAppDeviceIpDataCache(mIp, mAuthCode);
                    if (!TextUtils.isEmpty(cache)) {
                        startPlay("adminapp2", mAuthCode, mIp, mStreamPort, cache, () -> {
                            directConnectType = true;
                            showConnectType(QvPlayerCore.CONNECT_TYPE_DIRECT);
                        });
                    }else if(!TextUtils.isEmpty(mDataEncodeKey)){
                        startPlay("adminapp2", mAuthCode,mIp, mStreamPort, mDataEncodeKey, () -> {
                            directConnectType = true;
                            showConnectType(QvPlayerCore.CONNECT_TYPE_DIRECT);
                        });
                    }
                    //从cgi获取设备数据
                    getEncodeKey(mIp, "adminapp2", mAuthCode, mCgiPort, dataEncodeKeyResult -> {
                        int code = dataEncodeKeyResult.getCode();
                        //从cgi端口获取dataEncodeKey
                        if(code == 0){
                            String dataEncodeKey = dataEncodeKeyResult.getResult();
                            //本地没有dataEncodeKey时使用cgi获取的dataEncodeKey播放
                            if (TextUtils.isEmpty(mDataEncodeKey)) {
                                //缓存
                                QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(mIp, mAuthCode, dataEncodeKey);
                                startPlay("adminapp2", mAuthCode, mIp, mStreamPort, dataEncodeKey, () -> {
                                    directConnectType = true;
                                    showConnectType(QvPlayerCore.CONNECT_TYPE_DIRECT);
                                });
                            } else {
                                //cgi获取的dataEncodeKey与本地不一致则缓存并重新播放
                                if (!mDataEncodeKey.equals(dataEncodeKey)) {
                                    LogUtil.i("encode key change");
                                    //缓存
                                    QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(mIp, mAuthCode, dataEncodeKey);
                                    // Restarts only if still running: stop() sets isStop, which
                                    // the no-argument start requires.
                                    if (!isStop) {
                                        stop();
                                        startPlay();
                                    }
                                }
                            }
                        //鉴权失败
                        } else if(code == 401){
                            // 401 from the CGI fetch means the auth code was rejected.
                            LogUtil.i("auth code error");
                            setPlayFail(401);
                            if(playStatusListener!=null){
                                RxJavaUtils.Wait(0, () -> playStatusListener.onQuery(-29));
                            }
                        }else{
                            // Any other failure code ends as a plain failure with code 0.
                            setPlayFail();
                        }
                    });
            }else{
                ipAddVsuDeviceToStartPlay();
            }
        }else{
            setPlayFail(custom);
        }
    }

    /**
     * Cold Observable on an io thread that refreshes mCgiPort, polling until found or stopped,
     * then emits 0. For port 443 it completes without emitting, so downstream flatMaps never run.
     */
    private Observable<Integer> getCgiPort(){
        return Observable.<Integer>create(e->{
            if (mCgiPort == 443) {
                e.onComplete();
                return;
            }
            getDevCgiPort(false);
            if (e.isDisposed()){
                return;
            }
            e.onNext(0);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Looks up the device for the cid. A direct device refreshes mAbility; otherwise a cached
     * entry is copied into a new QvDevice with password, key, expiry, auth code, TLS and ability
     * data, and sets mAbility only if none is held. Returns null if neither exists.
     */
    final QvDevice getDeviceData() {
        String cid = mCid;
        // For cloudType 4 with multiple accounts the lookup key is cid + "_4".
        if (cloudType == 4 && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            cid += "_" + cloudType;
        }
        QvDevice qvDevice = QvVariates.getDirectDevice(cid);

        if(qvDevice!=null){
            mAbility = qvDevice.getQvDeviceAbility();
        }else{
            // The cache path builds a new QvDevice on each call.
            QvDeviceCache cache = QvVariates.getDeviceCache(cid);
            if(cache!=null){
                qvDevice = new QvDevice();
                qvDevice.setPassword(cache.getPassword());
                qvDevice.setDataEncodeKey(cache.getDataEncodeKey());
                qvDevice.setPwdExpiredTime(cache.getPasswordExpired());
                qvDevice.setAuthCode(cache.getAuthCode());
                qvDevice.setSupportTls(cache.isSupportTls());
                qvDevice.setTransparentBasedata(cache.getAbilityInfo());
                if(mAbility == null){
                    mAbility = new QvDeviceAbility(mCid, cache.getAbilityInfo());
                }
            }
        }
        return qvDevice;
    }

    /**
     * Delivers the key through lis as a QvResult: the key on success, 401 on auth failure, another
     * code otherwise. VSU or share-access-IP devices go through the device SDK check and the key
     * is copied onto the stored device; other devices fetch the secret over CGI at ip:cgiPort with
     * the given credentials.
     */
    private void getEncodeKey(String ip, String authName, String dynamicPwd, int cgiPort, LoadListener<String> lis) {
        QvDevice qvDevice = QvVariates.getDevice(mCid);
        String cid = mCid;
        if (cloudType == 4 && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            cid += "_4";
            qvDevice = QvVariates.getDevice(cid);
        }
        // The multi-account lookup key replaces the plain cid lookup for type 4.
        if (qvDevice != null && (qvDevice.isVsuDevice() || qvDevice.isShareAccessIpDevice())) {
            QvDevice finalDevice = qvDevice;
            QvDeviceSDK.getInstance().checkDevice(cid, lis, new CheckCallBack() {
                @Override
                public void onCheck(QvDeviceInterface qvDeviceInterface, QvDevice device, OnRetryCallBack onRetryCallBack) {
                    qvDeviceInterface.checkDeviceConnectableWithInfo(device, new LoadListener<QvDevice>() {
                        @Override
                        public void onResult(QvResult<QvDevice> qvDeviceQvResult) {
                            if (qvDeviceQvResult.retSuccess()) {
                                String dataEncodeKey = qvDeviceQvResult.getResult().getDataEncodeKey();
                                finalDevice.setDataEncodeKey(dataEncodeKey);
                                lis.onResult(new QvResult<>(dataEncodeKey));
                            } else {
                                lis.onResult(new QvResult<>(qvDeviceQvResult.getCode()));
                            }
                        }
                    });
                }
            });
        } else {
            QvDevice qvDeviceSecretKey = new QvDevice();
            qvDeviceSecretKey.setIp(ip);
            qvDeviceSecretKey.setUsername(authName);
            qvDeviceSecretKey.setPassword(dynamicPwd);
            qvDeviceSecretKey.setCgiPort(cgiPort);
            QvDeviceCore.getInstance().getDeviceSecret(qvDeviceSecretKey).subscribe(new Observer<QvDevice>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposablePlay.add(d);
                }

                @Override
                public void onNext(@NonNull QvDevice qvDeviceKey) {
                    String dataEncodeKey = qvDeviceKey.getDataEncodeKey();
                    lis.onResult(new QvResult<>(dataEncodeKey));
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Auth failure is recognised by the error message "401"; every other error
                    // maps to -1.
                    if("401".equals(e.getMessage())){
                        LogUtil.i("auth code error");
                        lis.onResult(new QvResult<>(401));
                    }else{
                        LogUtil.printStackTrace(e);
                        lis.onResult(new QvResult<>(-1));
                    }
                }

                @Override
                public void onComplete() {
                }

            });
        }
    }

    /**
     * Falls back to the stored key and treats the device as not IP-added VSU from now on.
     */
    private void getEncodeKeyErrToStartPlay(){
        isIpAddVsuDevice = false;
        toStartPlay();
    }

    /**
     * Checks the device through the device SDK (cid + "_4" for multi-account type 4) and returns
     * the refreshed device or the failure code.
     */
    final void getEncodeKeyNew(LoadListener<QvDevice> listener){
        String cid = mCid;
        if(cloudType == 4 && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            cid += "_4";
        }
        QvDeviceSDK.getInstance().checkDevice(cid, listener, new CheckCallBack() {
            @Override
            public void onCheck(QvDeviceInterface qvDeviceInterface, QvDevice device, OnRetryCallBack onRetryCallBack) {
                qvDeviceInterface.checkDeviceConnectableWithInfo(device, new LoadListener<QvDevice>() {
                    @Override
                    public void onResult(QvResult<QvDevice> qvDeviceQvResult) {
                        if (qvDeviceQvResult.retSuccess()) {
                            QvDevice device = qvDeviceQvResult.getResult();
                            listener.onResult(new QvResult<>(device));
                        } else {
                            listener.onResult(new QvResult<>(qvDeviceQvResult.getCode()));
                        }
                    }
                });
            }
        });
    }

    /**
     * IP-added VSU devices and cloudType 5 refresh the key over CGI with mUserName and mPassword
     * first; a failed fetch still plays with what is stored. Other devices start directly.
     */
    private void ipAddVsuDeviceToStartPlay(){
        if(isIpAddVsuDevice || cloudType == 5) {
            //重新获取dataEncodeKey后播放
            getEncodeKey(mIp, mUserName, mPassword, mCgiPort, dataEncodeKeyResult -> {
                if(dataEncodeKeyResult.getCode() == 0){
                    mDataEncodeKey = dataEncodeKeyResult.getResult();
                    toStartPlay();
                }else{
                    getEncodeKeyErrToStartPlay();
                }
            });
        }else{
            toStartPlay();
        }
    }


    /**
     * Called by the state poll when the state becomes 4. Requests the version (command 5); the
     * reply handling then requests channels (6), whose reply requests fps (2).
     */
    private void onPlayComplete(){
        LogUtil.i("onPlayComplete");
        sendDeviceOrder(5, DeviceOrderHelper.SendVersionGetData());
    }

    /**
     * Resolves mIp on an io thread, retrying every 300 ms until resolved or stopped, then hands a
     * result code to dealPlayFormParsedIp on the main thread.
     */
    final void playFormIpConnect(){
        LogUtil.i("playFormIpConnect mIsEncryptData = " + mIsEncryptData);
        //查询域名
        Observable.<Integer>create(e->{
            String ip = queryDomainParsedIp();
            if (e.isDisposed() || isStop){
                e.onComplete();
                return;
            }
            // An empty resolved address maps to -34; a stop completes without emitting, so nothing
            // further happens.
            int custom = TextUtils.isEmpty(ip) ? -34 : 0;
            if(!TextUtils.isEmpty(ip)){
                mIp = ip;
            }
            e.onNext(custom);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(@NonNull Integer custom) {
                dealPlayFormParsedIp(custom);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                setPlayFail();
            }

            @Override
            public void onComplete() { }
        });
    }

    /**
     * Fetches the key from the device's LAN CGI port as "adminapp2" with the encoded auth code,
     * then plays at the LAN address. The stream port is the TLS media port when TLS is supported,
     * otherwise 34567.
     */
    final void playFormLan(QvDeviceOnlineStatus status,String password){
        LogUtil.i("playFormLan");
        QvObservable qvObservable = new QvObservable();
        qvObservable.attachCompositeDisposable(disposablePlay);
        String ip = status.getLocalIp();
        int disCgiPort = status.getLocalPort();
        supportTls = status.isSupportTlsMedia();
        String authName = "adminapp2";
        String dynamicPwd = password;

        getEncodeKey(ip, authName, dynamicPwd, disCgiPort, result -> {
            // qvObservable is attached to disposablePlay; a result arriving after it reports
            // stopped is dropped.
            if(qvObservable.isStop()){
                LogUtil.i("playFormLan is stop");
                return;
            }
            LogUtil.i("start playFormLan");

            if(result.retSuccess()){
                String dataEncodeKeyStr = result.getResult();
                // A successful key fetch may still lose the race; the final startPlay ignores it
                // if online already plays.
                startPlay(authName, dynamicPwd, ip, supportTls ? status.getTlsMediaPort() : 34567, dataEncodeKeyStr, () -> {
                    directConnectType = true;
                    showConnectType(QvPlayerCore.CONNECT_TYPE_DIRECT);
                });
            }else{
                setPlayFail(result.getCode());
            }
        });
    }
    final void playFormOnline(String password,String pwdExpiredTime,String dataEncodeKey,int time){
        LogUtil.i("playFormOnline");
        if(cloudType == 1){
            // Only cloudType 1 records the connect for pre-connection.
            QvDevicePreConnectHelper.getInstance().saveConnectRecord(mCid);
        }
        Observable.timer(time, TimeUnit.SECONDS).flatMap(aLong -> Observable.<Integer>create(e->{
            // The LAN route already won; completing without a value leaves the observer silent.
            if(isPlaying){
                LogUtil.i("is already playing... filter");
                e.onComplete();
                return;
            }

            //获取设备流端口
            getDevStreamPort(false, mChannelNo);
            if (e.isDisposed()){
                LogUtil.i("disposed");
                return;
            }
            // After a stop this reaches setPlayFail(-1), whose start is ignored because isStop is
            // true.
            if(isStop){
                e.onNext(-1);
                e.onComplete();
                return;
            }

            // The port lookup encodes errors in the port value; the decoded code is passed on as
            // the failure reason.
            NetworkPortUtil.PortInfo port = NetworkPortUtil.parseGetPortRet(mStreamPort);
            if(!port.isSuccess()){
                e.onNext(port.getCode());
                e.onComplete();
                return;
            }
            //判断密码是否过期，过期时重新获取动态密码
            if(cloudType != 2 && (getDeviceData()==null || getDeviceData().getDeviceModel()!=3)){
                // The expiry string is converted to UTC milliseconds and compared with now.
                // Example: an expiry one hour ahead gives about 3 600 000, above 0, so not
                // expired; a time in the past gives a negative value.
                long expiredDate = QvDateUtil.getStringToUtcDate(pwdExpiredTime) - System.currentTimeMillis();

                // Expiry is skipped for cloudType 2 and for device model 3, which go on as not
                // expired.
                if(expiredDate > 0){
                    //未过期
                    e.onNext(0);
                    e.onComplete();
                    return;
                }
                LogUtil.e("password is expired, expired time: " + expiredDate);
                // An expired password fetches a new dynamic password and then emits 1, so the
                // start goes on with the channel password and key stored for the device.
                QvOpenSDK.getInstance().getDeviceDynamicPwd(mCid, result -> {
                    e.onNext(1);
                    e.onComplete();
                });
                return;
            }
            e.onNext(0);
            e.onComplete();
        })).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(@NonNull Integer integer) {
                if(integer == 0){
                    directConnectType = false;
                    // cloudType picks the user name: 2, and 4 with the multi-account flag on, use
                    // mUserName, and any other value uses "adminapp".
                    String authName = (cloudType == 2 || (SDKConfig.ADD_MULTIPLE_ACCOUNT && cloudType == 4)) ? mUserName : "adminapp";
                    if (SDKConfig.ADD_MULTIPLE_ACCOUNT && TextUtils.isEmpty(dataEncodeKey)) {
                        // No encode key yet: fetch it first, then start playing
                        getEncodeKeyNew(result -> {
                            String key = dataEncodeKey;
                            if (result.retSuccess() && result.getResult() != null) {
                                key = result.getResult().getDataEncodeKey();
                                // The fetched key and password are stored on the device data before
                                // startPlay runs.
                                getDeviceData().setDataEncodeKey(key);
                                getDeviceData().setShareAccessPasswordCode(result.getResult().getPassword());
                            }
                            // Starts even when the fetch failed, using the key passed in.
                            startPlay(authName, password, "127.0.0.1", mStreamPort, key, () -> showConnectType());
                        });
                        return;
                    }
                    startPlay(authName, password, "127.0.0.1", mStreamPort, dataEncodeKey, () -> showConnectType());
                }else if(integer == 1){
                    //密码过期
                    QvDevice deviceData = getDeviceData();
                    if (deviceData == null) {
                        setPlayFail();
                        return;
                    }
                    // The expired path always uses the fixed user "adminapp".
                    startPlay("adminapp", deviceData.getSubDevicePassword(mChannelNo), "127.0.0.1", mStreamPort, deviceData.getDataEncodeKey(), () -> showConnectType());
                }else{
                    // Port lookup failures and -1 after a stop end here.
                    setPlayFail(integer);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                setPlayFail();
            }

            @Override
            public void onComplete() { }
        });
    }
    /**
     * Dropping the ability makes the next getDeviceData load it for the new cid.
     */
    private void resetDeviceInfo(){
        mAbility = null;
    }

    /**
     * Called when the stream changes during remote playback. Switches the active list to the sub
     * or main files, then moves mCurrentPlaybackTime into range if it isn't inside any file.
     * Example: files 10:00-10:30 and 11:00-11:30 with current 10:45 give 11:00; at 12:00 they give
     * 11:30.
     */
    private void resetPlaybackList() {
        if (playMode != PLAY_MODE_REMOTE_PLAYBACK || mQvSearchMedia == null) return;
        //判断当前播放流
        if (mStream == QvPlayerCore.STREAM_SUB) {
            mQvSearchMedia.setFileList(mQvSearchMedia.getSubStreamFileList());
        } else {
            mQvSearchMedia.setFileList(mQvSearchMedia.getMainStreamFileList());
        }
        // Reference comparisons, only for logging which list is active.
        boolean isMainList = mQvSearchMedia.getFileList() == mQvSearchMedia.getMainStreamFileList();
        boolean isSubList = mQvSearchMedia.getFileList() == mQvSearchMedia.getSubStreamFileList();
        if (isMainList) {
            LogUtil.i("current play back stream: main");
        } else if (isSubList) {
            LogUtil.i("current play back stream: sub");
        } else {
            LogUtil.i("current play back stream: unknown");
        }

        //判断当前播放时间是否在文件列表范围内
        if (mCurrentPlaybackTime == null) return;
        // A time inside any file's inclusive range is kept unchanged.
        for (QvMediaFile f : mQvSearchMedia.getFileList()) {
            if (f.getStartTime().compare(mCurrentPlaybackTime) <= 0 && f.getEndTime().compare(mCurrentPlaybackTime) >= 0)
                return;
        }
        // Takes the first file in list order that starts at or after the current time, else the
        // end of the last file; an empty list leaves the time unchanged.
        if (mQvSearchMedia.getFileList().size() > 0) {
            QvDateTime time = null;
            for (QvMediaFile f : mQvSearchMedia.getFileList()) {
                if (f.getStartTime().compare(mCurrentPlaybackTime) < 0) continue;
                time = f.getStartTime();
                break;
            }
            if (time == null) {
                time = mQvSearchMedia.getFileList().get(mQvSearchMedia.getFileList().size() - 1).getEndTime();
            }
            LogUtil.i("change time: " + time.parseXml());
            mCurrentPlaybackTime = time;
        }
    }

    /**
     * Writes under addrLock so getAddr always reads a whole value from any thread.
     */
    private void setAddr(long addr) {
        synchronized (addrLock) {
            mAddr = addr;
        }
    }

    /**
     * addrLock guards mAddr only.
     */
    private final Object addrLock = new Object();
    /**
     * playLock serialises the final startPlay with the io-thread teardown in stop(), so a start
     * can't interleave with closing the old handle.
     */
    private final Object playLock = new Object();

    //鱼眼返回码流变化监听
    private void setFishEyeOnStreamChangedListener(QvPlayRender.OnStreamChangedListener l) {
        if (mRender != null) {
            mRender.setOnFishEyeStreamChangedListener(l);
        }
    }

    /**
     * null means the width listener hasn't been installed; afterwards it holds the last width the
     * title was laid out for.
     */
    private Integer lastGLWidth = null;
    //设置鱼眼osd
    private void setFishOsdInfo() {
        // Runs on an io thread. scale = width * fontScale / 1080. The title for mStream - 1 is
        // sent to the callback and placed top right at x = width - titleWidth * scale - 20, y =
        // 10. Example: width 1080, sub stream, title width 300 give scale 1.6 and x = 1080 - 480 -
        // 20 = 580.
        LogUtil.i("start set fish eyes time title");
        Observable.<Integer>create(e -> {
            //字体大小按窗口宽度缩放，主码流0.8，其他1.6
            int width = mGLSurfaceView.getWidth();
            // Main stream uses 0.8, every other stream 1.6.
            float fontScale = mStream == STREAM_MAIN ? 0.8f : 1.6f;
            float scale = width * fontScale / 1080f;
            LogUtil.i("mGLSurfaceView's width :" + width);
            if (fishOsdList == null) {
                fishOsdList = QvCacheSpUtil.getInstance().getFishEyeOsd(mCid);
            }
            if (fishOsdList == null || fishOsdList.size() < 1) {
                LogUtil.i("fish osd is null");
                return;
            }
            // The first non-null title whose stream type equals mStream - 1 is used; without one
            // nothing is drawn.
            QvDeviceTimeTitleInfo staticFishOsdInfo = null;
            for (QvDeviceTimeTitleInfo titleInfo : fishOsdList) {
                if (titleInfo != null) {
                    //获取当前码流的osd信息
                    if (titleInfo.getStreamType() == mStream - 1) {
                        staticFishOsdInfo = titleInfo;
                        LogUtil.i("get fish eye time titlemStream=" + mStream);
                        break;
                    }
                }
            }
            if (staticFishOsdInfo != null) {
                QvDeviceOsdInfo qvDeviceOsdInfo = new QvDeviceOsdInfo();
                qvDeviceOsdInfo.setData(staticFishOsdInfo.intoBytes());
                qvDeviceOsdInfo.setDeviceType(1);
                deviceCallBack.onGetOsdInfo(qvDeviceOsdInfo);
                int osdCurrentWidth = staticFishOsdInfo.getTitleWidth();
                // The source rectangle is the title's own box, from its location to location plus
                // width and height.
                float stLocX = width - osdCurrentWidth * scale - 20f;
                float stLocY = 10f;
                float edLocX = staticFishOsdInfo.getLocationX() + osdCurrentWidth;
                float edLocY = staticFishOsdInfo.getLocationY() + staticFishOsdInfo.getTitleHeight();

                setFishEyesTimeTitle(stLocX, stLocY, scale, staticFishOsdInfo.getLocationX(),
                        staticFishOsdInfo.getLocationY(), edLocX, edLocY);
                LogUtil.i("set fish eyes time title:" + stLocX + ",10," + scale + "," +
                        staticFishOsdInfo.getLocationX() + "," + staticFishOsdInfo.getLocationY() + "," +
                        (staticFishOsdInfo.getLocationX() + osdCurrentWidth) + "," +
                        (staticFishOsdInfo.getLocationY() + staticFishOsdInfo.getTitleHeight()));
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(new QvSimpleObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {
                LogUtil.d("onComplete");
            }
        });

    }
    //设置本地文件的鱼眼osd
    private void setLocalVideoFishOsdInfo() {
        // Uses the single title set by setLocalVideoFOSD and does nothing unless the list holds
        // exactly one entry. Placement matches setFishOsdInfo.
        LogUtil.i("start set local video fish eyes time title");
        Observable.<Integer>create(e -> {
            int width = mGLSurfaceView.getWidth();
            if (fishOsdList == null || fishOsdList.size() != 1) {
                return;
            }
            //本地录像直接使用设置的osd信息
            QvDeviceTimeTitleInfo mStaticFishOsdInfo = fishOsdList.get(0);
            if (mStaticFishOsdInfo != null) {
                // The title's stream type plus one equal to 1 (type 0) selects 0.8; every other
                // type 1.6.
                float fontScale = (mStaticFishOsdInfo.getStreamType() + 1) == 1 ? 0.8f : 1.6f;
                float scale = width * fontScale / 1080f;

                int osdCurrentWidth = mStaticFishOsdInfo.getTitleWidth();
                float stLocX = width - osdCurrentWidth * scale - 20f;
                float stLocY = 10f;
                float edLocX = mStaticFishOsdInfo.getLocationX() + osdCurrentWidth;
                float edLocY = mStaticFishOsdInfo.getLocationY() + mStaticFishOsdInfo.getTitleHeight();
                setFishEyesTimeTitle(stLocX, stLocY, scale, mStaticFishOsdInfo.getLocationX(),
                        mStaticFishOsdInfo.getLocationY(), edLocX, edLocY);
                LogUtil.i("set local video fish eyes time title:" + stLocX + ",10," + scale + "," +
                        mStaticFishOsdInfo.getLocationX() + "," + mStaticFishOsdInfo.getLocationY() + "," +
                        (mStaticFishOsdInfo.getLocationX() + osdCurrentWidth) + "," +
                        (mStaticFishOsdInfo.getLocationY() + mStaticFishOsdInfo.getTitleHeight()));
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io()).subscribe(new QvSimpleObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {

            }
        });
    }

    //获取播放状态
    private void startGetPlayState() {
        //500毫秒查询一次
        Observable.interval(500,TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            // The poll's subscription joins compositeDisposable, so the next startPlay or release
            // ends it; stop() alone leaves it running and reporting the stopped states.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                // Talk state is reported only while a talk connection is marked built, and only
                // when it changes.
                if (isBuildTalkConnect) {
                    int state = getTalkState();
                    if (state != talkState) {
                        LogUtil.i("talk state: " + state);
                        talkState = state;
                        if (talkStatusListener != null) {
                            talkStatusListener.onQuery(talkState);
                        }
                    }
                }
                // Without duplicate filtering every 500 ms tick is reported; with it only changes
                // are.
                int s = getPlayerState();
                if (playStatusListener != null && !isFilterDuplicateValues) playStatusListener.onQuery(s);
                if (s != previewState) {
                    //如果播放状态相同则不通知（用于过滤播放中状态）
                    if (playStatusListener != null && isFilterDuplicateValues)
                        playStatusListener.onQuery(s);
                    previewState = s;
                    // On a change to 19 or 4 the indoor name, if set, is sent to the device with
                    // command 22.
                    if (previewState == 19 || previewState == 4) {
                        LogUtil.i("preview state:" + previewState);
                        if (!TextUtils.isEmpty(indoorName)) {
                            sendIndoorCallName(indoorName);
                        }
                    }
                    if (previewState == 4) {
                        onPlayComplete();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * When listening, listening is switched to talk audio (plain listening stops first unless
     * talk-listen is on), then voice sending starts on talkUrl with a flag for cloudType 2 without
     * IP-added VSU.
     */
    private void startTalk() {
        if (getAddr() != 0 && isListening) {
            if (!mIsTalkListen) {
                AudioPlayerManager.getInstance().stopListeningEx(getAddr(), false);
            }
            AudioPlayerManager.getInstance().startListeningEx(getAddr(), mIsTalkListen);
        }
        AudioPlayerManager.getInstance().startSendVoice(talkUrl, mIsTalkListen, cloudType == 2 && !isIpAddVsuDevice);
    }

    /**
     * Plays with the stored fields and reports a direct connection.
     */
    private void toStartPlay(){
        startPlay(mUserName, mPassword, mIp, mStreamPort, mDataEncodeKey, () -> {
            directConnectType = true;
            showConnectType(QvPlayerCore.CONNECT_TYPE_DIRECT);
        });
    }

    /**
     * 异步获取端口号
     */
    private final Runnable mStreamPortRunnable = this::getDevStreamPort;
    /**
     * Both run the bounded, checked lookups on the shared thread pool for the async getters.
     */
    private final Runnable mCgiPortRunnable = this::getDevCgiPort;
    /**
     * Encoded device password used as the password for "adminapp2" direct connections.
     */
    private String mAuthCode;

    /**
     * Returns at once; the port lands in mCgiPort when the pooled task finishes.
     */
    public void asyncGetDevCgiPort(){
        ThreadPoolExecutorUtil.getInstance().referThread(mCgiPortRunnable);
    }

    public void asyncGetDevStreamPort(){
        ThreadPoolExecutorUtil.getInstance().referThread(mStreamPortRunnable);
    }


    /**
     * 断开对讲连接
     */
    public void breakTalkConnection() {
        // No-op unless a connection is marked built. Resets the talk state, channel and listen
        // flag to their defaults before stopping talkUrl.
        if (!isBuildTalkConnect) return;
        LogUtil.i("talk: breakTalkConnection " + mCid + " : " + mChannelNo);
        isBuildTalkConnect = false;
        talkState = -1;
        mTalkChannelNo = 0xFFFF;
        mIsTalkListen = false;
        AudioPlayerManager.getInstance().stopTalking(talkUrl);
    }
    //==============================================透明通道代码块开始======================================================
    private volatile int currDevOrder = -1;
    /**
     * currDevOrder is the command a blocked caller awaits, -1 for none; currDevOrderData is its
     * reply, left null when no reply arrives in time.
     */
    private volatile byte[] currDevOrderData = null;

    /**
     * 发送透明通道指令并等待设备回复
     * @param nDevOrder 透明指令
     * @param pCmdData  透明指令对应的数据
     * @return 设备回复数据
     */
    public synchronized byte[] callDeviceOrderFunc(int nDevOrder, byte[] pCmdData) {
        // synchronized, so only one request waits at a time. Returns null without a handle or when
        // VIDEO_CHANNEL_ORDER_TIMEOUT seconds pass without a reply. Blocks the caller, so it
        // belongs off the main thread.
        LogUtil.i("callDeviceOrderFunc Send: cmd: " + nDevOrder + " data: " + Arrays.toString(pCmdData));
        byte[] retData = null;
        if (getAddr() == 0) return retData;
        // The command is sent while holding the lock; onDeviceCallBack must take the same lock to
        // signal, which it can only do once await has released it, so a fast reply isn't missed.
        devOrderLock.lock();
        currDevOrder = nDevOrder;
        currDevOrderData = null;
        transparentEx(nDevOrder, pCmdData);//发送指令
        try {
            LogUtil.d("deviceOrder condition await before cmd = " + nDevOrder);
            devOrderCondition.await(SDKConfig.VIDEO_CHANNEL_ORDER_TIMEOUT, TimeUnit.SECONDS);
            LogUtil.d("deviceOrder condition await after cmd = " + nDevOrder);
        }catch (InterruptedException e)
        {
            LogUtil.printStackTrace(e);
        }finally {
            // Read under the lock, so the value matches what the reply handler stored.
            retData = currDevOrderData;
            devOrderLock.unlock();
        }
        return retData;
    }

    @Override
    public void clearScreen() {
        if (null != mRender) mRender.clearScreen();
    }

    @Override
    public void destroy() {
    }

    /**
     * Closes the control session only; the player is left running.
     */
    public void deviceClose() {
        getDeviceCtrlCore().closeDevice();
    }

    /**
     * Reports -10007 without a handle. When not logged in, logs in on an io thread, choosing the
     * IP-add variant for the table flag or for multi-account cloudType 4, and reports the result
     * on the main thread; otherwise reports 0.
     */
    public void deviceOpen(SimpleLoadListener listener) {
        if (getAddr() == 0) {
            listener.onResult(-10007);
            return;
        }
        if (!getDeviceCtrlCore().isLoginDevice()){
            Observable.<Integer>create(e -> {
                // Nested choice: table flag "true" first, then multi-account type 4, then the
                // plain login.
                int ret = (QvDeviceBean_Table.getUid(mCid) != null&& "true".equals(QvDeviceBean_Table.getUid(mCid)))?getDeviceCtrlCore().openDeviceIpAddQv(mUserName, mPassword, mIp, mStreamPort, cloudType, mDataEncodeKey):
                        ((cloudType == 4 && SDKConfig.ADD_MULTIPLE_ACCOUNT )? getDeviceCtrlCore().openDeviceIpAddQv(mUserName, mPassword, mIp, mStreamPort, cloudType, mDataEncodeKey):
                        getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType));
                e.onNext(ret);
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QvSimpleObserver<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            if (null != listener)listener.onResult(integer);
                        }
                    });
        } else if (listener != null) {
            listener.onResult(0);
        }
    }


    /**
     * Command 9 also carries whether talk is active; the result returns through
     * onDirectSwitchChannel.
     */
    public void directSwitchChannel(int channelNo) {
        sendDeviceOrder(9, DeviceOrderHelper.SendChannelsSwitchChannel(channelNo, isTalking));
    }

    /**
     * 0 means no player; most methods check it before any native call.
     */
    public long getAddr() {
        synchronized (addrLock) {
            return mAddr;
        }
    }

    /**
     * Command 14; the reply is matched against mChannelNo in onDeviceCallBack.
     */
    public void getChannelAbilityInfo() {
        sendDeviceOrder(14, DeviceOrderHelper.SendChannelAbilityGetData(mChannelNo));
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public String getCid() {
        return mCid == null ? "" : mCid;
    }

    public int getCloudType() {
        return cloudType;
    }

    /**
     * Also updates mCurrentPlaybackTime, which rePlay and resetPlaybackList rely on; returns null
     * without a handle.
     */
    @Override
    public QvDateTime getCurrentPlayTime() {
        if (getAddr() != 0) {
            mCurrentPlaybackTime = QvJniFunc.getPlaybackTime(getAddr());
            return mCurrentPlaybackTime;
        }
        return null;
    }

    @Override
    public QvDateTime getCurrentPlayTimeWithMS() {
        if (getAddr() != 0) {
            mCurrentPlaybackTime = QvJniFunc.getPlaybackTimeWithMS(getAddr());
            return mCurrentPlaybackTime;
        }
        return null;
    }

    public QvDateTime getCurrentPlaybackTime() {
        return mCurrentPlaybackTime;
    }

    public String getDataEncodeKey() {
        return mDataEncodeKey;
    }

    /**
     * Lazily creates the session on first use.
     */
    public QvDeviceCtrlCore getDeviceCtrlCore() {
        QvDeviceCtrlCore core = mDeviceCtrlCore;
        if (null == core) {
            core = new QvDeviceCtrlCore();
            mDeviceCtrlCore = core;
        }
        return core;
    }

    /**
     * A fresh object built from the current fields, used for CGI queries such as the fisheye title
     * fetch.
     */
    public QvDevice getDeviceInfo(){
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUsername(mUserName);
        qvDevice.setPassword(mPassword);
        qvDevice.setIp(mIp);
        qvDevice.setPort(mStreamPort);
        qvDevice.setCgiPort(mCgiPort);
        qvDevice.setUmid(mCid);
        return qvDevice;
    }

    @Override
    public int getFishEyesFixType() {
        // Without a render the defaults are wall install and bowl mode.
        if(null == mRender)return QvPlayerCore.PLAY_FIX_TYPE_OF_WALL_INSTALL;
        return mRender.getFishFixType();
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        if(null == mRender)return EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
        return mRender.getFishEyesPlayerTye();
    }

    public String getIndoorName() {
        return indoorName;
    }

    public String getIp() {
        return mIp;
    }

    public long getLastStopPlayTimestamp() {
        return lastStopPlayTimestamp;
    }

    @Override
    public long getLocalVideoStartTime(){
        // Both local-file getters return 0 without a handle.
        return getAddr() == 0 ? 0 : mRender.getLocalFileStartTime(localVideoUrl);
    }

    @Override
    public int getLocalVideoTotalTime(){
        return getAddr() == 0 ? 0 : QvPlayRender.getLocalFileTotalTime(localVideoUrl);
    }

    public String getPassword() {
        return mPassword;
    }

    public GLSurfaceView getPlayView(){
        return mGLSurfaceView;
    }

    public QvSearchMedia getPlaybackList(){
        return mQvSearchMedia;
    }

    /**
     * lastPlayState detects state changes for the side effects below; lastBufferingTime is when
     * the current run of state 19 began.
     */
    private int lastPlayState = 0;
    private long lastBufferingTime = 0;

    /**
     * Stopped gives 2 when waiting to play, else 5; no handle gives 2. Otherwise the native state,
     * with these rules: 19 held over 15 s gives -47; -2 with needGetPwd restarts with a password
     * refetch and returns 2; -1 gives customFailCode when it is set.
     */
    @Override
    public int getPlayerState() {
        // Every exit that isn't a buffering state resets the buffering timer.
        if (isStop) {
            lastBufferingTime = 0;
            if (isWaitToPlay) {
                return 2;
            } else {
                return 5;
            }
        }
        if (getAddr() == 0) {
            lastBufferingTime = 0;
            return 2;
        }

        int status = 0;
        if(getAddr()!=0){
            status = QvJniFunc.getPlayerState(getAddr());
        }

        //缓冲超过15秒视为超时
        if(status == 19){
            // Example: first 19 at time t stores t; still 19 at t + 15 001 ms returns -47; any
            // other state resets the timer.
            if(lastBufferingTime==0){
                lastBufferingTime = System.currentTimeMillis();
            }
            if(System.currentTimeMillis()-lastBufferingTime>15*1000){
                return -47;
            }
        }else{
            lastBufferingTime = 0;
        }

        // These side effects run once per state change, not on every poll.
        if (lastPlayState != status){
            lastPlayState = status;
            if(!isIpConnectMode && (status == -34 || status == -2)){
                LogUtil.i("delete port state:"+status+"  lastPlayState:"+lastPlayState);
                NetworkPortUtil.deletePort(mCid);
            }
            // The first state 4 per cid for cloudType 2 corrects the device parameters once,
            // tracked in a global list.
            if (status == 4 && cloudType == 2 && !SDKVariates.getCheckedDevUidList().contains(mCid)){
                SDKVariates.getCheckedDevUidList().add(mCid);
                QvDevice qvDevice = getDeviceData();
                if (qvDevice != null){
                    QvDeviceHelper.getInstance().correctDeviceParam(qvDevice,
                            result -> LogUtil.d("QvPlayerCore correctDeviceParam ret = " + result.getCode()));
                }
            }
            // Entering state 4 during preview queries the PTZ state unless the device model is 1.
            if(playMode == PLAY_MODE_PREVIEW && status == 4){
                if(getDeviceData() != null && getDeviceData().getDeviceModel()!=1)queryDevicePtzState(getChannelNo());
            }
        }

        // With needGetPwd the play restarts with needReGetPwd true and reports 2 meanwhile; the
        // flag ensures one retry.
        if(status == -2){
            if(needGetPwd){
                LogUtil.i("start reGet dynamic pwd  replay");
                needGetPwd = false;
                stop();
                startPlay(null, true);
                return 2;
            }
        }

        // Lets setPlayFail's reason replace the generic native failure.
        if(status == -1){
            if(customFailCode!=0){
                return customFailCode;
            }
        }

        return status;
    }

    @Override
    public long getPlayerStreamBitRate() {
        if (getAddr() != 0) {
            return QvJniFunc.getPlayerStreamBitRate(getAddr());
        }
        return 0;
    }
    public int getPreviewStrategy() {
        return previewStrategy;
    }

    private int mPtzProtocol = PTZ_PROTOCOL_COMMUNAL;

    public int getPtzProtocol() {
        return mPtzProtocol;
    }

    public int getStream() {
        return mStream;
    }

    public int getTalkChannelNo() {
        return mTalkChannelNo;
    }

    /**
     * Keyed by talkUrl, so it reflects the last connection built.
     */
    public int getTalkState() {
        return AudioPlayerManager.getInstance().getTalkStatus(talkUrl);
    }

    public String getUserHouseId() {
        return userHouseId;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * 常开锁开锁
     */
    public void holdOpenUnlock(int lockNo, int cameraNo, String password, int holdTime) {
        // Command 27 with the encoded password; the result comes back through onHoldOpenUnlockRet.
        sendDeviceOrder(27, DeviceOrderHelper.SendHoldOpenUnlockData(cameraNo, lockNo, true, QvEncrypt.EncodeDevicePassword(password), holdTime));
    }

    public boolean isAvi() {
        return isAvi;
    }

    public boolean isConnectInner() {
        return mIsConnectInner;
    }

    public boolean isDirectConnectType() {
        return directConnectType;
    }

    public boolean isEncryptData() {
        return mIsEncryptData;
    }

    public boolean isIpAdd() {
        return isIpAdd;
    }

    public boolean isIpAddVsuDevice() {
        return isIpAddVsuDevice;
    }

    public boolean isIpConnectMode() {
        return isIpConnectMode;
    }

    @Override
    public boolean isListening() {
        return isListening;
    }

    public boolean isNeedGetPwd() {
        return needGetPwd;
    }

    @Override
    public boolean isPausing() {
        return isPausing;
    }

    @Override
    public boolean isRecording(){return isRecording;}

    @Override
    public boolean isStop(){
        return isStop;
    }

    public boolean isTalkConnected() {
        return getTalkState() == TALK_CONNECT_OPEN_SUCCESS;
    }

    public boolean isTalkListen() {
        return mIsTalkListen;
    }

    public boolean isTalking() {
        return isTalking;
    }

    /**
     * A matched reply wakes a waiting callDeviceOrderFunc first. With a callback set, command 16
     * is parsed as XML attachment info, 18 as a JSON sub-device list and 28 as JSON lock states,
     * each on an io thread with results on the main thread; the rest are handled in a runnable
     * below.
     */
    public void onDeviceCallBack(int cmd, byte[] data) {
        // Command 8 isn't logged, and 16 and 18 are logged without their payload.
        if (cmd != 0x08) {
            if (cmd == 0x10 || cmd == 0x12) {
                LogUtil.i("Transparent Receive: cmd: " + cmd);
            } else {
                LogUtil.i("Transparent Receive: cmd: " + cmd + " data: " + Arrays.toString(data));
            }
        }
        // A reply matching a waiting request still goes on to the normal dispatch below.
        if (currDevOrder != -1 && currDevOrder == cmd) {
            LogUtil.d("deviceOrder onDeviceCallBack currDevOrder = " + currDevOrder + ",data = " + Arrays.toString(data));
            devOrderLock.lock();
            currDevOrder = -1;
            currDevOrderData = data;
            devOrderCondition.signal();
            devOrderLock.unlock();
        }
        // Without a callback only waiting requests are served.
        if(deviceCallBack == null)return;
        //设备附属信息（xml）
        if (cmd == 16){
            // The XML is read as UTF-8 by the Simple XML Persister and then turned into attachment
            // info.
            Observable.<GetDeviceAttachmentResp>create(e->{
                Persister persister = new Persister();
                String infoStr = new String(data, StandardCharsets.UTF_8);
                LogUtil.i("info: " + infoStr);
                e.onNext(persister.read(GetDeviceAttachmentResp.class, infoStr));
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .flatMap(resp -> QvDeviceHelper.getInstance().getDeviceAttachmentInfo(resp))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvDeviceAttachmentInfo>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(@NonNull QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {
                    if (deviceCallBack == null) return;
                    if (TextUtils.isEmpty(qvDeviceAttachmentInfo.getUid())) {
                        LogUtil.i("uid is null set uid:" + mCid);
                        qvDeviceAttachmentInfo.setUid(mCid);
                    }
                    deviceCallBack.onGetAttachmentInfo(qvDeviceAttachmentInfo);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtil.printStackTrace(e);
                }

                @Override
                public void onComplete() {

                }
            });
            // Both 16 and 18 request the frame rate afterwards, even when parsing fails.
            sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
            return;
        }
        // The payload must start with bytes 0x00, 0x01; the JSON starts after those two bytes.
        if (cmd == 18) {
            //子设备列表：前两个字节为标志位，其后为json数据
            if (data.length < 2 || data[0] != 0x00 || data[1] != 0x01) {
                LogUtil.i("data info error, data = " + Arrays.toString(data));
                sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
                return;
            }
            byte[] finalData = data;
            Observable.<QvDeviceAttachmentInfo>create(e -> {
                String s = new String(finalData, 2, finalData.length - 2, StandardCharsets.UTF_8);
                Gson gson = new Gson();
                GetSubDeviceListResp.ContentBean contentBean = null;
                try {
                    contentBean = gson.fromJson(s, GetSubDeviceListResp.ContentBean.class);
                } catch (Exception exception) {
                    LogUtil.e(e.toString());
                }
                LogUtil.d("data content: " + s.replace("\n", "").replace("\t", ""));
                if (null != contentBean) {
                    QvDeviceAttachmentInfo attachmentInfo = QvDeviceHelper.getInstance().getAttachmentInfo(contentBean, false);
                    if (TextUtils.isEmpty(attachmentInfo.getUid())) {
                        LogUtil.i("uid is null set uid:" + mCid);
                        attachmentInfo.setUid(mCid);
                    }
                    e.onNext(attachmentInfo);
                    e.onComplete();
                }
                else {
                    EmitterUtils.onError(e, -1);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QvDeviceAttachmentInfo>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {
                            if (deviceCallBack == null) return;
                            deviceCallBack.onGetAttachmentInfo(qvDeviceAttachmentInfo);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
            return;
        }
        // The payload must start with 0x01 and hold at least one more byte; the JSON starts after
        // it. No follow-up command is sent.
        if (cmd == 28) {
            //常开锁状态：首字节为标志位，其后为json数据
            if (data.length < 2 || data[0] != 0x01) {
                LogUtil.i("data info error, data = " + Arrays.toString(data));
                return;
            }
            byte[] finalData1 = data;
            Observable.<List<QvShadowLockState>>create(e -> {
                String s = new String(finalData1, 1, finalData1.length - 1, StandardCharsets.UTF_8);
                Gson gson = new Gson();
                List<QvShadowLockState> lockStateList = null;
                try {
                    lockStateList = gson.fromJson(s, new TypeToken<List<QvShadowLockState>>(){}.getType());
                } catch (Exception exception) {
                    LogUtil.printStackTrace(exception);
                }
                LogUtil.i("data content: " + s.replace("\n", "").replace("\t", ""));
                if (null != lockStateList) {
                    e.onNext(lockStateList);
                    e.onComplete();
                } else {
                    EmitterUtils.onError(e, -1);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<QvShadowLockState>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull List<QvShadowLockState> qvShadowLockStateList) {
                            if (deviceCallBack == null) return;
                            deviceCallBack.onHoldOpenDeviceLockState(qvShadowLockStateList);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return;
        }
        // The device entry is read once per reply for the high-channel checks, which require at
        // least 128 channels.
        Runnable runnable = () -> {
            if(deviceCallBack != null) {
                QvDevice qvDevice = QvVariates.getDirectDevice(getCid());
                switch (cmd) {
                    // A negative hang-up type from the parser isn't reported.
                    case 1: {
                        //挂断
                        int hangUpType = DeviceOrderHelper.ReceiveHangUpData(data);
                        if (hangUpType >= 0) deviceCallBack.onDeviceHangUp(hangUpType);
                        break;
                    }
                    case 2: {
                        int fps = DeviceOrderHelper.ReceiveFpsGetData(data);
                        if (fps >= 0) deviceCallBack.onGetFps(fps);
                        break;
                    }
                    case 3: {
                        break;
                    }
                    case 4: {
                        int unlockRet = DeviceOrderHelper.ReceiveUnlockData(data);
                        deviceCallBack.onUnlockRet(unlockRet);
                        break;
                    }
                    // Starts the chain from onPlayComplete: version, then channels (6), then frame
                    // rate (2).
                    case 5: {
                        int version = DeviceOrderHelper.ReceiveVersionGetData(data);
                        if (version >= 0) deviceCallBack.onGetVersion(version);
                        sendDeviceOrder(6, DeviceOrderHelper.SendChannelsGetData());
                        break;
                    }
                    // Fewer than four bytes skips the report but still requests the frame rate.
                    case 6: {
                        if (data != null && data.length >= 4) {
                            QvDeviceChannelsInfo info = new QvDeviceChannelsInfo(data);
                            info.setUid(getCid());
                            if (SDKConfig.OLD_CHANNEL_INFO_PROTOCOL) {
                                deviceCallBack.onGetChannelsInfo(info);
                            } else {
                                deviceCallBack.onGetAttachmentInfo(info.toQvDeviceAttachmentInfo());
                            }
                        }
                        sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
                        break;
                    }
                    case 7: {
                        QvDeviceOsdInfo osdInfo = new QvDeviceOsdInfo(data);
                        if (osdInfo.isExist()) {
                            deviceCallBack.onGetOsdInfo(osdInfo);
                        }
                        break;
                    }
                    // The first four bytes are seconds, multiplied to milliseconds; e.g. 100
                    // becomes 100 000.
                    case 8: {
                        if (data.length >= 4) {
                            deviceCallBack.onGetOsdTimestamp(DataUtil.longFrom4Bytes(data, 0, true) * 1000L);
                        }
                        break;
                    }
                    // Byte 0 equal to 0 means success; byte 2 is the channel, byte 1 the stream,
                    // byte 3 equal to 1 the last flag.
                    case 9: {
                        if (data.length >= 4) {
                            deviceCallBack.onDirectSwitchChannel(data[0] == 0, data[2], data[1], data[3] == 1);
                        }
                        break;
                    }
                    // For high-channel devices the channel number is read from bytes 3 and 4. No
                    // break: the reply then also goes through the channel-type handling of case
                    // 11.
                    case 10: {
                        QvDeviceRecordInfo info = new QvDeviceRecordInfo(data, getAddr());
                        if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128
                                && data != null && data.length >= 5){
                            info.setChannelNo(DataUtil.bytes2short(new byte[]{data[3], data[4]}));
                        }
                        if (info.isValid()) {
                            deviceCallBack.onGetRecordInfo(info);
                        }
                        //继续按通道类型处理
                    }
                    // Needs at least two bytes to report a channel type.
                    case 11: {
                        //获取监头类型
                        if (data != null && data.length >= 2) {
                            int type = DeviceOrderHelper.ReceiveChannelTypeData(data);
                            deviceCallBack.onGetChannelType(type);
                        }
                        break;
                    }
                    // Byte 0 must be 0. High-channel devices take the channel from bytes 4-5,
                    // others from byte 1; replies for another channel are only logged. Ability is
                    // byte 2 and keyboard ability byte 3.
                    case 14: {
                        //通道能力
                        if (data.length >= 3 && data[0] == 0) {
                            //高位设备
                            if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && data.length >= 6 && qvDevice.getChannelNum() >= 128){
                                short nChannelNo = DataUtil.bytes2short(new byte[]{data[4], data[5]});
                                if (nChannelNo == mChannelNo) {
                                    deviceCallBack.onGetChannelAbility(new QvChannelAbility(Arrays.copyOfRange(data, 2, 3)));
                                    deviceCallBack.onGetKeyboardAbility(data[3]);
                                } else {
                                    LogUtil.i("channel num not match");
                                }
                            } else {
                                if(data[1] == mChannelNo){
                                    deviceCallBack.onGetChannelAbility(new QvChannelAbility(Arrays.copyOfRange(data, 2, 3)));
                                    if(data.length>=4) deviceCallBack.onGetKeyboardAbility(data[3]);
                                } else {
                                    LogUtil.i("channel num not match");
                                }
                            }
                        }
                        break;
                    }
                    case 17: {
                        if (data != null && data.length >= 1) deviceCallBack.onGetNotNeedOSd(data[0]);
                        break;
                    }
                    // High-channel devices need six bytes and take the channel from bytes 4-5;
                    // others need four and take it from byte 0. Bytes 1-3 are the reported values.
                    case 20: {
                        //获取灯光告警设置状态
                        if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128){
                            if (data.length >= 6) {
                                short nChannelNo = DataUtil.bytes2short(new byte[]{data[4], data[5]});
                                if (nChannelNo == mChannelNo) {
                                    deviceCallBack.onGetLightAlarmState(nChannelNo, data[1], data[2], data[3]);
                                } else {
                                    LogUtil.i("channel num not match");
                                }
                            }
                        } else {
                            if (data.length >= 4) {
                                if (data[0] == mChannelNo) {
                                    deviceCallBack.onGetLightAlarmState(data[0], data[1], data[2], data[3]);
                                } else {
                                    LogUtil.i("channel num not match");
                                }
                            }
                        }
                        break;
                    }
                    // Both overloads are called: the raw bytes always, the first byte only when
                    // present.
                    case 21: {
                        //设置灯光告警结果
                        deviceCallBack.onSetLightAlarmStateResult(data);
                        if (data != null && data.length >= 1) deviceCallBack.onSetLightAlarmStateResult(data[0]);

                        break;
                    }
                    // Byte 0 is the call type; the remaining bytes are a UTF-8 id.
                    case 23: {
                        //其他门口机呼叫
                        if (data == null || data.length < 1) break;
                        byte type = data[0];
                        byte[] buffer = new byte[data.length - 1];
                        System.arraycopy(data, 1, buffer, 0, buffer.length);
                        String id = new String(buffer, StandardCharsets.UTF_8);
                        deviceCallBack.onOtherDoorBellCall(type, id);
                        break;
                    }
                    // Byte 0 must be 0. High-channel devices take the channel from bytes 8-9, or 0
                    // when the reply is shorter; others report byte 1.
                    case 24: {
                        //云台使能状态
                        if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128) {
                            if (data != null && data.length > 0 && data[0] == 0) {
                                ArrayList<Integer> ptzValue = new ArrayList<>(12);
                                for (int i = 0; i < 12; i++) {
                                    ptzValue.add(0);
                                }
                                for (int i = 0; i < data.length; i++) {
                                    ptzValue.add(i, Integer.valueOf(data[i]));
                                }
                                byte[] channelBytes = new byte[2];
                                if (data.length > 9) {
                                    channelBytes[0] = data[8];
                                    channelBytes[1] = data[9];
                                } else {
                                    channelBytes[0] = 0;
                                    channelBytes[1] = 0;
                                }
                                deviceCallBack.onGetDevicePtzEnableState(DataUtil.bytes2short(channelBytes), ptzValue);
                            }
                        } else {
                            if (data != null && data[0] == 0 && data.length > 1) {
                                ArrayList<Integer> ptzValue = new ArrayList<>(10);
                                for (int i = 0; i < 10; i++) {
                                    ptzValue.add(0);
                                }
                                for (int i = 0; i < data.length; i++) {
                                    ptzValue.add(i, Integer.valueOf(data[i]));
                                }
                                deviceCallBack.onGetDevicePtzEnableState(data[1], ptzValue);
                            }
                        }
                        break;
                    }
                    // First byte is the time synchronisation result.
                    case 26: {
                        if(data != null && data.length > 0) deviceCallBack.onDeviceSynchronizationTime(data[0]);
                        break;
                    }
                    // The parser returns the code and the lock number together.
                    case 27: {
                        //常开锁解锁结果
                        QvResult<Integer> result = DeviceOrderHelper.ReceiveHoldOpenUnlockData(data);
                        deviceCallBack.onHoldOpenUnlockRet(result.getCode(), result.getResult());
                        break;
                    }

                    // Any unhandled command is passed on raw.
                    default:
                        deviceCallBack.onCustomFunction(cmd, data);
                        break;
                }
            }

        };
        // Runs the dispatch through RxJavaUtils.Wait with no delay.
        RxJavaUtils.Wait(0, runnable::run);

    }

    /**
     * onPortReset
     */
    public void onDevicePortReset(){
        // A port reset listener takes priority; otherwise the device-info change listener is told.
        if (devicePortResetListener != null){
            LogUtil.i("onDevicePortReset");
            devicePortResetListener.onPortReset();
        }else{
            LogUtil.i("updateDeviceInfo port reset");
            if(deviceInfoChangeListener!=null) {
                deviceInfoChangeListener.onChange();
            }
        }
    }

    /**
     * The new format is kept in isAvi and reported to the callback when one is set.
     */
    public void onDeviceRecordFormatChangeCallBack(int format) {
        // Any format other than RECORD_FORMAT_AVI is treated as MP4.
        isAvi = (format == RECORD_FORMAT_AVI);
        if (deviceCallBack != null){
            deviceCallBack.onDeviceAviChange(isAvi);
        }
        LogUtil.i("onDeviceRecordFormatChangeCallBack is avi:" + isAvi);
    }

    /**
     * isPausing is set whenever a handle exists, regardless of the native result, which is only
     * logged.
     */
    @Override
    public int pausePlaybackVideo() {
        if (getAddr() != 0) {
            int ret = QvJniFunc.pausePlayRecord(getAddr());
            if (ret != 0) {
                LogUtil.i("pausePlaybackVideo ret: " + ret);
            }
            isPausing=true;
        }
        return -10016;
    }

    /**
     * Switches back to forward at normal speed first when another direction or speed is active,
     * and records that.
     */
    public void playerStep() {
        if (getAddr() != 0) {
            LogUtil.d("setPlaybackStep play mode: " + playMode);
            if(currentPlaybackMode != QvPlayerCore.PLAYBACK_MODE_FORWARD || currentPlaybackSpeed != QvPlayerCore.PLAYBACK_SPEED_NORMAL) {
                currentPlaybackMode = QvPlayerCore.PLAYBACK_MODE_FORWARD;
                currentPlaybackSpeed = QvPlayerCore.PLAYBACK_SPEED_NORMAL;
                QvJniFunc.setPlaybackSpeed(getAddr(), currentPlaybackMode, currentPlaybackSpeed);
            }
            QvJniFunc.playerStep(getAddr());
        }
    }

    /**
     * Sets rewind at normal speed before stepping back when needed.
     */
    public void playerStepBackI() {
        if (getAddr() != 0) {
            LogUtil.d("setPlaybackStep play mode: " + playMode);
            if(currentPlaybackMode != QvPlayerCore.PLAYBACK_MODE_REWIND || currentPlaybackSpeed != QvPlayerCore.PLAYBACK_SPEED_NORMAL) {
                currentPlaybackMode = QvPlayerCore.PLAYBACK_MODE_REWIND;
                currentPlaybackSpeed = QvPlayerCore.PLAYBACK_SPEED_NORMAL;
                QvJniFunc.setPlaybackSpeed(getAddr(), currentPlaybackMode, currentPlaybackSpeed);
            }
            QvJniFunc.playerStepBackI(getAddr());
        }
    }

    /**
     * Same speed reset as playerStep before the native call.
     */
    public void playerStepI() {
        if (getAddr() != 0) {
            LogUtil.d("setPlaybackStep play mode: " + playMode);
            if(currentPlaybackMode != QvPlayerCore.PLAYBACK_MODE_FORWARD || currentPlaybackSpeed != QvPlayerCore.PLAYBACK_SPEED_NORMAL) {
                currentPlaybackMode = QvPlayerCore.PLAYBACK_MODE_FORWARD;
                currentPlaybackSpeed = QvPlayerCore.PLAYBACK_SPEED_NORMAL;
                QvJniFunc.setPlaybackSpeed(getAddr(), currentPlaybackMode, currentPlaybackSpeed);
            }
            QvJniFunc.playerStepI(getAddr());
        }
    }

    /**
     * 查询通道类型
     * @param channelNo : 查询的通道号
     */
    public int queryChannelType(int channelNo) {
        // Blocking request with command 11; high-channel devices use their own encoding and
        // parser.
        int cameraType;
        QvDevice qvDevice = QvVariates.getDirectDevice(getCid());
        if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128){
            byte[] receiveData = callDeviceOrderFunc(11, DeviceOrderHelper.SendChannelTypeDataHigh(channelNo));
            cameraType = DeviceOrderHelper.ReceiveChannelTypeDataHighDevice(channelNo, receiveData);
        } else {
            byte[] receiveData = callDeviceOrderFunc(11, DeviceOrderHelper.SendChannelTypeData(channelNo));
            cameraType = DeviceOrderHelper.ReceiveChannelTypeData(channelNo, receiveData);
        }

        return cameraType;
    }

    /**
     * Fire-and-forget command 24 with the channel-type encoders; the reply arrives in case 24.
     */
    public void queryDevicePtzState(int channelNo) {
        LogUtil.i("channelNo:"+channelNo);
        QvDevice qvDevice = QvVariates.getDirectDevice(getCid());
        if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128){
            sendDeviceOrder(24, DeviceOrderHelper.SendChannelTypeDataHigh(channelNo));
        } else {
            sendDeviceOrder(24, DeviceOrderHelper.SendChannelTypeData(channelNo));
        }
    }

    /**
     * 查询域名解析
     */
    public String queryDomainParsedIp() {
        // Loops until resolved or stopped, 300 ms apart; an interrupt is only logged and the loop
        // continues. Returns null only after a stop.
        String ip = null;
        while (!isStop) {
            ip = NetworkPortUtil.queryDomainParsedIp(mIp, false, true);
            if (ip != null) {
                break;
            }
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        return ip;
    }

    /**
     * Logs in first when needed and returns the login error if it fails.
     */
    public int queryHttpsEnable() {
        int code = 0;
        if (!getDeviceCtrlCore().isLoginDevice()){
            code = IpAddOpenDevice();
        }
        if (code != 0) return code;
        return getDeviceCtrlCore().queryHttpsEnable();
    }

    /**
     * 查询智能灯的状态
     */
    public Pair<Integer, boolean[]> querySmartLightMode(int channelNo) {
        // cloudType 2 queries through the control session, logging in first; the result array is
        // filled in place and returned with the code. Other types send a blocking command 12, with
        // high-channel devices using a two-byte channel encoding.
        final boolean[] result = new boolean[3];
        if (cloudType == 2){
            int code = 0;
            if (!getDeviceCtrlCore().isLoginDevice()){
                code = IpAddOpenDevice();
            }
            if (code != 0) return new Pair<>(code, result);
            code = getDeviceCtrlCore().querySmartLightCfg(channelNo, result);
            return new Pair<>(code, result);
        }
        // The other types go through the transparent channel and may block up to the order
        // timeout.
        QvDevice qvDevice = QvVariates.getDirectDevice(getCid());
            byte[] arrChannleNo = DataUtil.short2bytesSmartLight((short) channelNo);
            if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128){
                //1.高位设备
                byte[] sendData = DeviceOrderHelper.SendSmartLightGetData(arrChannleNo);
                byte[] receiveData = callDeviceOrderFunc(12, sendData);
                return DeviceOrderHelper.ReceiveSmartLightGetDataHighDevice(channelNo, receiveData);
            } else {
                //2.低位设备
                byte[] sendData = DeviceOrderHelper.SendSmartLightGetData(channelNo);
                byte[] receiveData = callDeviceOrderFunc(12, sendData);
                return DeviceOrderHelper.ReceiveSmartLightGetData(channelNo, receiveData);
            }
    }

    /**
     * Keeps the playback speed across stop(). Remote playback resumes at mCurrentPlaybackTime,
     * other modes restart from the beginning.
     */
    public int rePlay() {
        int rate = currentPlaybackSpeed;
        stop();
        currentPlaybackSpeed = rate;
        if (playMode == PLAY_MODE_REMOTE_PLAYBACK) {
            return startPlay(mCurrentPlaybackTime);
        } else {
            return startPlay();
        }
    }

    /**
     * Resets only the remembered values; the native player isn't told.
     */
    public void rePlaybackSpeed(){
        if(currentPlaybackMode != QvPlayerCore.PLAYBACK_MODE_FORWARD || currentPlaybackSpeed != QvPlayerCore.PLAYBACK_SPEED_NORMAL) {
            currentPlaybackMode = QvPlayerCore.PLAYBACK_MODE_FORWARD;
            currentPlaybackSpeed = QvPlayerCore.PLAYBACK_SPEED_NORMAL;
        }
    }

    /**
     * Ends the state poll and parsing work and unregisters from device-info changes; playback
     * itself isn't stopped here.
     */
    @Override
    public void release() {
        compositeDisposable.clear();
        if(deviceInfoChangeListener!=null){
            QvDeviceHelper.getInstance().removeDeviceInfoChangeListener(this);
        }
    }

    //重置设备端口
    public boolean resetPort(){
        // Returns the port utility's result for this cid.
        return NetworkPortUtil.resetPort(mCid);
    }

    /**
     * isPausing is cleared whenever a handle exists, regardless of the native result.
     */
    @Override
    public int resumePlaybackVideo() {
        if (getAddr() != 0) {
            int ret = QvJniFunc.resumePlayRecord(getAddr());
            if (ret != 0) {
                LogUtil.i("resumePlaybackVideo ret: " + ret);
            }
            isPausing=false;
        }
        return -10016;
    }
    /**
     * Seeking also ends the paused state.
     */
    @Override
    public void seekPlayTime(QvDateTime start) {
        isPausing=false;
        QvJniFunc.seekTimePlay(getAddr(), start);
    }

    /**
     * Sends without waiting for a reply; transparentEx drops it when there is no handle.
     */
    public void sendDeviceOrder(int cmd, byte[] data) {
        LogUtil.i("Transparent Send: cmd: " + cmd + " data: " + Arrays.toString(data));
        transparentEx(cmd, data);
    }

    /**
     * Command 22 with the name as UTF-8 bytes.
     */
    public void sendIndoorCallName(String userName) {
        sendDeviceOrder(22, userName.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Replaces the encoded password used for "adminapp2" direct connections.
     */
    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    /**
     * Also sets isSetPort, which sends the next start straight to the online route.
     */
    public void setCgiPort(int cgiPort) {
        isSetPort = true;
        mCgiPort = cgiPort;
    }

    public void setChannelNo(int channelNo) {
        mChannelNo = channelNo;
    }

    /**
     * A different non-null cid clears the cached ability; a null cid is stored, and getCid then
     * returns "".
     */
    public void setCid(String cid) {
        if(cid!=null && !cid.equals(mCid)){
            resetDeviceInfo();
        }
        mCid = cid;
    }

    /**
     * Stores the value that the cloudType branches throughout this class read.
     */
    public void setCloudType(int isQQ) {
        cloudType = isQQ;
    }

    /**
     * Adds &inner=1 to the preview and talk URLs.
     */
    public void setConnectInner(boolean connectInner) {
        mIsConnectInner = connectInner;
    }

    public void setDataEncodeKey(String key) {
        mDataEncodeKey = key;
    }

    /**
     * Replies are parsed only while a callback is set.
     */
    @Override
    public void setDeviceCallBack(DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public void setDeviceCtrlCore(QvDeviceCtrlCore core) {
        mDeviceCtrlCore = core;
    }

    /**
     * 鱼眼矫正类型
     * 正装：PLAY_FIX_TYPE_OF_POSITIVE_INSTALL
     * 吸顶安装：PLAY_FIX_TYPE_OF_UPSIDE_DOWN_INSTALL
     * 壁装：PLAY_FIX_TYPE_OF_WALL_INSTALL
     */
    @Override
    public void setFishEyesFixType(int fixType) {
        // Ignored until setPlayView has created mRender.
        if(null == mRender)return;
        mRender.setFishEyesFixTye(fixType);
    }

    /**
     * 鱼眼播放模式
     */
    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType playerType) {
        if(null == mRender)return;
        mRender.setFishEyesPlayerTye(playerType);
    }

    /**
     * 鱼眼设置osd时间标题
     */
    @Override
    public void setFishEyesTimeTitle(float Fx, float Fy, float fSale, float PlayStarx, float PlayStary, float fSourceX, float fSourceY){
        // Without a render the request is only logged.
        if(null == mRender){
            LogUtil.i("mRender is null");
            return;
        }
        LogUtil.i("start set fish eyes time title");
        mRender.setFishEyesTimeTitle(Fx, Fy, fSale, PlayStarx, PlayStary, fSourceX, fSourceY);
    }

    /**
     * 设置帧率
     *
     * @param fps 帧率
     */
    @Override
    public void setFps(int fps) {
        // Command 3; the new rate isn't confirmed through onGetFps here.
        sendDeviceOrder(3, DeviceOrderHelper.SendFpsSetData(fps));
    }

    /**
     * Sent to the device when the preview state changes to 19 or 4.
     */
    public void setIndoorName(String indoorName) {
        this.indoorName = indoorName;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public void setIpAdd(boolean ipAdd) {
        isIpAdd = ipAdd;
    }
    public void setIpAddVsuDevice(boolean ipAddVsuDevice) {
        isIpAddVsuDevice = ipAddVsuDevice;
    }
    public void setIsEncryptData(boolean isEncryptData) {
        mIsEncryptData = isEncryptData;
    }
    public void setIsIpConnectMode(boolean isIpConnectMode) {
        this.isIpConnectMode = isIpConnectMode;
    }

    public void setIsWatchPlayState(boolean isWatchPlayState) {
        mIsWatchPlayState = isWatchPlayState;
    }

    /**
     * 设置灯光告警
     */
    public void setLightAlarmState(int nAlarmStatus, int nAlarmMode) {
        // Command 21 on the current channel with a fixed 1 as the third argument; the result
        // arrives in case 21.
        QvDevice qvDevice = QvVariates.getDirectDevice(getCid());
        if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128){
            sendDeviceOrder(21, DeviceOrderHelper.sendSetAlarmLightStateHighDevice(mChannelNo, nAlarmStatus, 1, nAlarmMode));
        } else {

            sendDeviceOrder(21, DeviceOrderHelper.sendSetAlarmLightState(mChannelNo, nAlarmStatus, 1, nAlarmMode));
        }
    }

    @Override
    public void setLocalPlayPath(String filename) {
        playMode = PLAY_MODE_LOCAL_PLAYBACK;
        if (filename.endsWith(".mp4")){
            localVideoUrl = "filer://local/type=rec&format=mp4&filename="+filename;
        }else if (filename.endsWith(".avi")){
            localVideoUrl = "filer://local/type=rec&format=avi&filename="+filename;
        }else{ //默认mp4
            localVideoUrl = "filer://local/type=rec&format=mp4&filename="+filename;
        }
    }

    /**
     * Only device type 1 replaces the titles, with exactly one entry as setLocalVideoFishOsdInfo
     * needs.
     */
    public void setLocalVideoFOSD(QvDeviceOsdInfo osdInfo) {
        if(osdInfo == null || osdInfo.getData() == null){
            return;
        }
        if (osdInfo.getDeviceType() == 1) {
            QvDeviceTimeTitleInfo timeTitleInfo = new QvDeviceTimeTitleInfo(osdInfo.getData());
            fishOsdList = new ArrayList<>();
            fishOsdList.add(timeTitleInfo);
        }
    }

    /**
     * 设置是否需要获取dynamicPwd
     * @param needGetPwd 默认false
     */
    public void setNeedGetPwd(boolean needGetPwd) {
        // Read by getPlayerState on a -2 state.
        this.needGetPwd = needGetPwd;
    }

    public void setOnStreamChangedListener(int streamType, QvPlayRender.OnStreamChangedListener l) {
        if (mRender != null) {
            mRender.setOnStreamChangedListener(l);
        }
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Also switches to remote playback mode and takes mStream from the first file's stream type;
     * an empty list keeps the current stream.
     */
    @Override
    public void setPlaybackList(QvSearchMedia fileList) {
        mQvSearchMedia = fileList;
        playMode = PLAY_MODE_REMOTE_PLAYBACK;
        if(fileList.getFileList()!=null && fileList.getFileList().size()>=1){
            mStream = fileList.getFileList().get(0).getStreamType();
            LogUtil.i("stream="+mStream);
        } else{
            LogUtil.i("list is null ");
        }

    }

    /**
     * Returns -10016 without a handle, and the values aren't remembered then.
     */
    public int setPlaybackSpeed(int mode, int rate) {
        if (getAddr() != 0) {
            LogUtil.d("setPlaybackSpeed play mode: " + mode + " ,speed: " + rate);
            currentPlaybackMode = mode;
            currentPlaybackSpeed = rate;
            return QvJniFunc.setPlaybackSpeed(getAddr(), mode, rate);
        }
        return -10016;
    }

    /**
     * Read at each preview start.
     */
    public void setPreConnectTalkConnect(boolean preConnectTalkConnect) {
        isPreConnectTalkConnect = preConnectTalkConnect;
    }
    /**
     * Always stored; applied and its native result returned only when a handle exists, otherwise
     * returns 0.
     */
    public int setPreviewStrategy(int previewStrategy) {
        this.previewStrategy = previewStrategy;
        if (getAddr() != 0) {
            int ret = QvJniFunc.setPreviewStrategy(getAddr(), previewStrategy);
            LogUtil.i("preview strategy: " + previewStrategy + " ,ret: " + ret);
            return ret;
        }
        return 0;
    }

    public void setPtzProtocol(int protocol) {
        mPtzProtocol = protocol;
        LogUtil.i("setPtzProtocol: " + mPtzProtocol);
    }

    /**
     * cloudType 2 sets the mode through the control session after logging in. Other types read the
     * current state with command 12, return a negative read result as is, then send command 13
     * built from the received bytes and the new mode. Both blocking calls can each wait up to the
     * order timeout.
     */
    public int setSmartLightMode(int channelNo, int setMode) {
        if (cloudType == 2){
            int code = 0;
            if (!getDeviceCtrlCore().isLoginDevice()){
                code = IpAddOpenDevice();
            }
            if (code != 0) return code;
            return getDeviceCtrlCore().setSmartLightCfg(channelNo, setMode);
        } else {
            int code;
            QvDevice qvDevice = QvVariates.getDirectDevice(getCid());
            byte[] arrChannleNo = DataUtil.short2bytesSmartLight((short) channelNo);
            byte[] receiveData = null;
            if (null != qvDevice && qvDevice.getQvDeviceAbility().isHighChannelDevice() && qvDevice.getChannelNum() >= 128) {
                //1.高位设备
                byte[] sendData = DeviceOrderHelper.SendSmartLightGetData(arrChannleNo);    //1.获取智能灯状态
                receiveData = callDeviceOrderFunc(12, sendData);
                Pair<Integer, boolean[]> lightModePair = DeviceOrderHelper.ReceiveSmartLightGetDataHighDevice(channelNo, receiveData);
                if (lightModePair.first < 0) return lightModePair.first;
                // The set request is built from the bytes just read.
                sendData = DeviceOrderHelper.SendSmartLightSetData(receiveData, channelNo, setMode, arrChannleNo);
                receiveData = callDeviceOrderFunc(13, sendData);
                code = DeviceOrderHelper.ReceiveSmartLightSetDataHighDevice(channelNo, receiveData);
            } else {
                //2.低位设备
                byte[] sendData = DeviceOrderHelper.SendSmartLightGetData(channelNo);    //1.获取智能灯状态
                receiveData = callDeviceOrderFunc(12, sendData);
                Pair<Integer, boolean[]> lightModePair = DeviceOrderHelper.ReceiveSmartLightGetData(channelNo, receiveData);
                if (lightModePair.first < 0) return lightModePair.first;

                sendData = DeviceOrderHelper.SendSmartLightSetData(receiveData, channelNo, setMode);
                receiveData = callDeviceOrderFunc(13, sendData);
                code = DeviceOrderHelper.ReceiveSmartLightSetData(channelNo, receiveData);
            }
            return code;
        }
    }

    /**
     * Also sets isSetPort, which sends the next start straight to the online route.
     */
    public void setSteamPort(int port) {
        isSetPort = true;
        mStreamPort = port;
    }

    /**
     * Changes mStream and resets the playback list on change. Live play switches stream natively.
     * Remote playback restarts when the stream changed and the state isn't 5 or 3, otherwise
     * returns 0. Returns -5 without a handle.
     */
    public int setStream(int nStream) {
        boolean streamChanged = mStream != nStream;
        mStream = nStream;
        if(streamChanged){
            resetPlaybackList();
        }
        if (getAddr() != 0) {
            if(playMode == PLAY_MODE_REMOTE_PLAYBACK){
                // getPlayerState is called twice here, and each call can trigger its side effects.
                if (streamChanged && getPlayerState() != 5 && getPlayerState() != 3) {
                    return rePlay();
                }
                return 0;
            }
            return QvJniFunc.switchStream(getAddr(), mStream);
        }
        return -5;
    }

    public void setUserHouseId(String houseId) {
        userHouseId = houseId;
    }

    public void setUserName(String username) {
        mUserName = username;
    }

    /**
     * Only affects what getPlayerState reports while stopped.
     */
    public void setWaitToPlay(boolean isWaitToPlay) {
        this.isWaitToPlay = isWaitToPlay;
    }

    /**@param showMode {@link #MODE_WINDOW_FULL} 或 {@link #MODE_WINDOW_RATION}
     * */
    @Override
    public void setWindowShownMode(int showMode) {
        // Only MyGLSurfaceView supports a show mode; other views are ignored.
        if(null == mGLSurfaceView || !(mGLSurfaceView instanceof MyGLSurfaceView))return;
        ((MyGLSurfaceView)mGLSurfaceView).setShowMode(showMode);
    }

    /**
     * Returns -9 without a configured thumbnail path.
     */
    @Override
    public int snapThumbnail(String fileName) {
        int ret;
        if (TextUtils.isEmpty(SDKVariates.THUMBNAIL_PATH)) {
            ret = -9;
            LogUtil.e("snapThumbnail Fail,thumbnail path = null!");
            return ret;
        }
        return snapShot(SDKVariates.THUMBNAIL_PATH, fileName);
    }

    /**
     * Uses talk audio when talking with talk-listen on; no-op without a handle or when already
     * listening.
     */
    @Override
    public void startListen() {
        if (getAddr() != 0 && !isListening) {
            isListening = true;
            boolean ax = isTalking && mIsTalkListen;
            LogUtil.i("startListen bUseTalkAudio = " + ax);
            AudioPlayerManager.getInstance().startListeningEx(getAddr(), ax);
        }
    }

    /**
     * Starts local playback directly, without the stopped check, delay or route selection of
     * startPlay(QvDateTime). Needs mRender from setPlayView.
     */
    @Override
    public void startPlayLocalVideo(String pathName) {
        setLocalPlayPath(pathName);
        if (mIsWatchPlayState) {
            startGetPlayState();
        }
        isStop = false;
        isPausing = false;
        // For fisheye renders the width listener is added once per core and the local title
        // applied before the file opens.
        if(mRender.getRenderType() == QvPlayParams.PLAYTYPEOFFISHEYES){
            if (lastGLWidth == null) {
                lastGLWidth = 0;
                mGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    if (mGLSurfaceView.getWidth() != lastGLWidth) {
                        LogUtil.i("mGLSurfaceView width has been changed");
                        setLocalVideoFishOsdInfo();
                        lastGLWidth = mGLSurfaceView.getWidth();
                    }

                });
            }
            setLocalVideoFishOsdInfo();
        }
        setAddr(mRender.startPlayLocalVideoRecord(localVideoUrl));
    }

    /**
     * Needs a handle; sets isListening for the playback variant.
     */
    public void startPlaybackListen() {
        if (getAddr() != 0) {
            isListening = true;
            AudioPlayerManager.getInstance().startListeningForPlayBackEx(getAddr());
        }
    }

    /**
     * Equivalent to setPlaybackList followed by the base startPlay().
     */
    @Deprecated
    public void startPlaybackVideo(QvSearchMedia media) {
        setPlaybackList(media);
        startPlay();
    }

    /**
     * Switches to preview mode before the base start.
     */
    public int startPreviewPlay() {
        playMode = PLAY_MODE_PREVIEW;
        return startPlay();
    }

    /**
     * Sets the flags and stop time at once so pending async steps see isStop, and clears
     * disposablePlay. The teardown runs on an io thread under playLock: talk stop and break,
     * session close, then mAddr set to 0 before the native stop. When already stopped, only a
     * pending screen clear is handled.
     */
    @Override
    public void stop() {
        //移除局域网预览监听
        QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(mCid);
        disposablePlay.clear();
        // Repeated stops are cheap and don't schedule another teardown.
        if (isStop) {
            dealClearScreen();
            return;
        }
        LogUtil.i("stop");
        isStop = true;
        isPausing=false;
        isPlaying = false;
        isWaitToPlay = false;
        lastStopPlayTimestamp = System.currentTimeMillis();
        lastPlayState = 0;
        // rePlay saves the speed before calling stop() and restores it afterwards.
        currentPlaybackSpeed = 0;
        lastBufferingTime = 0;
        directConnectType = false;
        //在io线程释放播放资源，不阻塞UI线程
        Observable.<Integer>create(e->{
            // Waits for any start in progress to finish before releasing it.
            synchronized (playLock){
                LogUtil.i("start stop");
                stopSendTalkData(false);
                breakTalkConnection();
                deviceClose();
                long addr = getAddr();
                if (addr != 0) {
                    LogUtil.i("stop addr:"+addr);
                    // mAddr goes to 0 before the native stop, so other threads stop issuing native
                    // calls on the old handle.
                    setAddr(0);
                    mRender.stopPlay(addr);
                    dealClearScreen();
                }
                e.onNext(0);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Integer o) {
                LogUtil.i("onNext stop");
            }
            @Override
            public void onError(Throwable e) {
                LogUtil.i("onError stop");
            }
            @Override
            public void onComplete() {
                LogUtil.i("onComplete stop");
            }
        });

    }

    /**
     * Stops the audio matching the talk-listen flag; no-op without a handle or when not listening.
     */
    @Override
    public void stopListen() {
        if (getAddr() != 0 && isListening) {
            isListening = false;
            LogUtil.i("stop");
            AudioPlayerManager.getInstance().stopListeningEx(getAddr(), mIsTalkListen);
        }
    }

    /**
     * Clears isListening only when a handle exists.
     */
    public void stopPlaybackListen(){
        if (getAddr() != 0) {
            isListening = false;
            AudioPlayerManager.getInstance().stopListeningForPlayBackEx(getAddr());
        }
    }
    //===================================透明通道指令==================================//
    public void transparent(int cmdNum, byte[] data) {
        if (getAddr() != 0) {
            QvJniFunc.transparent(getAddr(), cmdNum, data, data.length);
        } else {
            LogUtil.i(" addr is null");
        }
    }
    /**
     * Same as transparent but silent when there is no handle.
     */
    public void transparentEx(int cmdNum, byte[] data) {
        if (getAddr() != 0) {
            QvJniFunc.transparentEx(getAddr(), cmdNum, data, data.length);
        }
    }
    //发送键盘值
    public void transparentKeyboardValues(int channelNo, char keyboardValues) {
        // Command 25 carrying the channel and key value.
        LogUtil.i("channelNo:"+channelNo+"    keyboardValues"+keyboardValues);
        sendDeviceOrder(25, DeviceOrderHelper.SendTransparentKeyboardValuesData(channelNo,keyboardValues));
    }

    /**
     * Command 4 with the encoded password; the result comes back through onUnlockRet.
     */
    @Override
    public void unlock(int lockNo, int cameraNo, String password) {
        sendDeviceOrder(4, DeviceOrderHelper.SendUnlockData(cameraNo, lockNo, true, QvEncrypt.EncodeDevicePassword(password)));
    }

    /**
     * Only notifies the listener; nothing is reloaded here.
     */
    public void updateDeviceInfo(){
        LogUtil.i("updateDeviceInfo");
        if(deviceInfoChangeListener!=null) {
            deviceInfoChangeListener.onChange();
        }
    }

    /**
     * Sent to the device by the state poll when set.
     */
    private String indoorName;
    /**
     * Read by the URL builders, talk setup and key refresh; flipped off by
     * getEncodeKeyErrToStartPlay.
     */
    private boolean isIpAddVsuDevice;

    /**
     * Created on the first talk wait and cleared by stopSendTalkData and vsuTalkStop.
     */
    private CompositeDisposable disposableTalk;

    /**
     * Runs inside playLock in the final startPlay once a route has won.
     */
    interface ConnectTypeCallback {
        void onCallback();
    }
    /**
     * No-op adapter for DeviceCallBack; subclasses override only the replies they need.
     */
    public static class DeviceCallBackImp implements DeviceCallBack {
        @Override
        public void onSetLightAlarmStateResult(int code){

        }

        @Override
        public void onSetLightAlarmStateResult(byte[] data){

        }

        /** 收到协议报文*/
        @Override
        public void onCustomFunction(int cmd, byte[] data) {

        }

        @Override
        public void onDeviceAviChange(boolean isAvi){

        }

        /** 挂断*/
        @Override
        public void onDeviceHangUp(int type) {}

        /**设备时间同步结果返回*/
        @Override
        public void onDeviceSynchronizationTime(int result) {

        }

        /**切换通道结果*/
        @Override
        public void onDirectSwitchChannel(boolean isSuc, int channel, int stream, boolean isUnPlayback) {

        }

        /**设备附属信息*/
        @Override
        public void onGetAttachmentInfo(QvDeviceAttachmentInfo info){}

        /**获取通道能力*/
        @Override
        public void onGetChannelAbility(QvChannelAbility ability) {}

        @Override
        public void onGetChannelType(int camera_type){}

        /**获取通道信息*/
        @Override
        public void onGetChannelsInfo(QvDeviceChannelsInfo info){
        }

        /**
         * Extra method that DeviceCallBack doesn't declare.
         */
        public void onGetDeviceAllInfo(QvDeviceAllInfo info) {

        }

        @Override
        public void onGetDevicePtzEnableState(int ptzState, List<Integer> ptzValue){}

        /** 获取帧率*/
        @Override
        public void onGetFps(int fps) {}

        /** 键盘能力*/
        @Override
        public void onGetKeyboardAbility(int ability) {

        }

        /** 灯光告警状态*/
        @Override
        public void onGetLightAlarmState(int channelNo,int alarmType,int lightStatus,int alarmMode){

        }

        @Override
        public void onGetNotNeedOSd(int notNeedOSd){

        }

        @Override
        public void onGetOsdInfo(QvDeviceOsdInfo info) {}

        /** 获取OSD时间戳*/
        @Override
        public void onGetOsdTimestamp(long timestamp) {}

        @Override
        public void onGetRecordInfo(QvDeviceRecordInfo recordInfo) {}

        /** 获取版本号*/
        @Override
        public void onGetVersion(int version) {}

        /**常开锁锁状态更新*/
        @Override
        public void onHoldOpenDeviceLockState(List<QvShadowLockState> states) {

        }

        /**常开锁解锁返回*/
        @Override
        public void onHoldOpenUnlockRet(int ret, Integer lockNo) {

        }

        @Override
        public void onOtherDoorBellCall(int type,String id){

        }

        /** 开门*/
        @Override
        public void onUnlockRet(int ret) {

        }
    }
    //==============================================透明通道代码块结束======================================================

    public interface DeviceCallBack{

        /** 收到协议报文*/
        void onCustomFunction(int cmd, byte[] data);

        /**
         * Called from onDeviceRecordFormatChangeCallBack with true for AVI.
         */
        void onDeviceAviChange(boolean isAvi);

        /** 挂断*/
        void onDeviceHangUp(int type);

        /**设备时间同步结果返回*/
        void onDeviceSynchronizationTime(int code);

        /**切换通道结果*/
        void onDirectSwitchChannel(boolean isUnconnect, int channel, int stream, boolean isUnPlayback);

        /**设备附属信息*/
        void onGetAttachmentInfo(QvDeviceAttachmentInfo info);

        /**获取通道能力*/
        void onGetChannelAbility(QvChannelAbility ability);

        void onGetChannelType(int camera_type);

        /**获取通道信息*/
        void onGetChannelsInfo(QvDeviceChannelsInfo info);

        /**
         * ptzState carries the channel for high-channel devices and byte 1 of the reply otherwise.
         */
        void onGetDevicePtzEnableState(int ptzState, List<Integer> ptzValue);

        /** 返回:帧率*/
        void onGetFps(int fps);

        /** 键盘能力*/
        void onGetKeyboardAbility(int ability);

        /** 灯光告警状态*/
        void onGetLightAlarmState(int channelNo,int alarmType,int lightStatus,int alarmMode);

        void onGetNotNeedOSd(int notNeedOSd);

        void onGetOsdInfo(QvDeviceOsdInfo info);

        /** 获取OSD时间戳*/
        void onGetOsdTimestamp(long timestamp);

        void onGetRecordInfo(QvDeviceRecordInfo recordInfo);

        /** 获取版本号*/
        void onGetVersion(int version);

        /**常开锁锁状态更新*/
        void onHoldOpenDeviceLockState(List<QvShadowLockState> shadowLockStates);

        /**常开锁解锁返回*/
        void onHoldOpenUnlockRet(int code, Integer holdLockNo);

        void onOtherDoorBellCall(int type,String id);

        /** 灯光告警设置结果*/
        void onSetLightAlarmStateResult(int code);
        /**
         * Called with the raw reply bytes before the int overload.
         */
        void onSetLightAlarmStateResult(byte[] data);

        /** 开门*/
        void onUnlockRet(int ret);

    }
    /**
     * Receives getPlayerState values from the poll, and -29 when dealPlayFormParsedIp gets an auth
     * failure.
     */
    public interface PlayStatusListener{
        void onQuery(int state);
    }

}
