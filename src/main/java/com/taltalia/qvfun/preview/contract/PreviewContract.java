/*
 * Defines the model–view–presenter contract for the live preview screen. Model operations each act
 * on one PlayerItem and report back through listener callbacks or an RxJava Observable. The
 * Presenter exposes user actions and lifecycle steps, and the View receives the results to
 * display. In the MVP flow these mvpart interfaces encode, calls go from the View to the
 * Presenter, which drives the Model and pushes outcomes back to the View. OnControlListener is a
 * separate single-method callback taking a start flag.
 */
package com.taltalia.qvfun.preview.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface PreviewContract {

    /**
     * Every method except stopStatusAll takes the PlayerItem it acts on as its first argument, so
     * one model can serve several preview windows at once.
     */
    interface Model extends IModel {

        /**
         * Registers five separate listeners for one item: play status, talk status, device info
         * changes, port resets and connection type. setDeviceCallback adds a further
         * DeviceCallBackImp for the same item.
         */
        void setDevice(PlayerItem item, QvPlayerCore.PlayStatusListener playStatusLister,
                       QvBasePlayCore.TalkStatusListener talkStatusListener,
                       QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                       QvPlayerCore.DevicePortResetListener portResetListener,
                       QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener);

        void setDeviceCallback(PlayerItem item, QvPlayerCore.DeviceCallBackImp deviceCallBack);

        void setNeedGetPwd(PlayerItem item);

        void setFps(PlayerItem item, int fps);

        void setPreviewStrategy(PlayerItem item, int strategy);

        int getPreviewStrategy(PlayerItem item);

        /**
         * play returns an int while stop returns nothing. The contract attaches no meaning to the
         * returned number or to the one from getPlayerStatus.
         */
        int play(PlayerItem item);

        void stop(PlayerItem item);

        int getPlayerStatus(PlayerItem item);

        boolean callDeviceFunction(PlayerItem item, int functionType, int action, int speedValue);

        /**
         * This is the only Model method that returns an RxJava Observable, so its channel type
         * arrives when the caller subscribes. The other asynchronous methods take a LoadListener
         * or SimpleLoadListener instead.
         */
        Observable<Integer> queryChannelType(PlayerItem item, int channelNum);

        void checkPassword(PlayerItem item, String password, LoadListener<Boolean> listener);

        void release(PlayerItem item);

        void stopStatusAll();

        void ptzControl(PlayerItem item, int commond);

        /**
         * Loading the list uses a typed LoadListener, while add, set and delete use a
         * SimpleLoadListener that carries no result value. deletePreset takes a list, so several
         * presets can be removed in one call.
         */
        void getPresetList(PlayerItem item, LoadListener<List<PTZPresetBean>> loadListener);

        void addPreset(PlayerItem item, PTZPresetBean ptzPresetBean, SimpleLoadListener simpleLoadListener);

        void setPreset(PlayerItem item, PTZPresetBean ptzPresetBean, SimpleLoadListener simpleLoadListener);

        void deletePreset(PlayerItem item, List<PTZPresetBean> list, SimpleLoadListener simpleLoadListener);

        /**
         * Unlike the other preset methods, this one is synchronous and returns a File directly,
         * looked up by a channel id string.
         */
        File getPresetPhoto(PlayerItem item, String channelId);

        void setSteam(PlayerItem item, int steam, boolean showError);

        void recordSwitch(PlayerItem item, boolean isRecord, SimpleLoadListener simpleLoadListener);

        /**
         * Shares lockNo, channelNo and password with unlock and adds an int hold-open command.
         * sipUnlock instead identifies the action by a single char key plus a channel number.
         */
        void holdOpenUnlock(PlayerItem item, int lockNo, int channelNo, String password, int cmdHoldOpen);

        void sipUnlock(PlayerItem item, char selectedKey, int channelNo);

        void unlock(PlayerItem item, int lockNo, int channelNo, String password);

        void getSoundMessage(PlayerItem item, LoadListener<QvDeviceVoiceInfo> loadListener);

        void playSoundMessage(PlayerItem item, QvDeviceVoiceInfo.File voice, SimpleLoadListener simpleLoadListener);

        void xvrTalkSwitchStart(PlayerItem item, int selectedChannelNo, int channelType, SimpleLoadListener simpleLoadListener);

        void xvrTalkSwitchStop(PlayerItem item);

        void talkStart(PlayerItem item, SimpleLoadListener simpleLoadListener);

        void talkStop(PlayerItem item);

        void voiceSwitch(PlayerItem item, boolean isVoiceOpen);

        void snapshot(PlayerItem item);

        void saveThumbnail(PlayerItem item);

        void queryDeviceVersionReleaseNotes(PlayerItem item, LoadListener<QvDeviceVersionReleaseNotesInfo> listener);

        void setSmartLightStatus(PlayerItem item, SubDevice subLight, boolean status, SimpleLoadListener simpleLoadListener);

        //直通车
        void directSwitchChannel(PlayerItem item, int channel);

        void setFishEyesPlayerType(PlayerItem item, EapilSingleFishPlayerType fishEyePlayerType);

        void setFishEyeFixType(PlayerItem item, int fixType);

        void setWindowMode(PlayerItem item, int windowMode);

    }

    /**
     * Unlike the Model's, many Presenter methods take no PlayerItem, for example snapshot,
     * recordSwitch and trackSwitch, so the implementation has to pick the target window itself.
     */
    interface Presenter extends IPresenter {

        boolean checkDevicePreview(PlayerItem playerItem);

        /**
         * Takes the same unlock number, hold-open flag and hold-open state that
         * View.showEnterPassword receives, plus the entered password. The view can therefore hand
         * those values back unchanged after asking for the password.
         */
        void checkUnlockPassword(String unlockPassword, int unlockNum, boolean isHoldOpenUnlock, int holdOpenState);

        void setDevice(PlayerItem playerItem);

        void setNeedGetPwd(PlayerItem playerItem);

        /**
         * The window index passed here comes back in View.showPlayAbleDevice with the channel
         * list, letting the view match the list to the window that asked for it.
         */
        void getPlayAbleList(int window);

        void channelSwitch(SubChannel channel);

        boolean getTalkSendState();

        void channelSwitchNextChannel(PlayerItem playerItem);

        int getWindowMode();

        int getPreviewTimeout();

        void setWindowMode(int windowMode);

        void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType fishEyePlayerType);

        void setFishEyeFixType(PlayerItem playerItem,int fixType);

        /**
         * Battery updates are keyed by a cid string rather than a PlayerItem. batterTimeout and
         * batterContinue then act per item and pair with View.showBatterTimeout and
         * showBatterTimeoutCancel.
         */
        void onBatterInfoChange(String cid);

        void batterTimeout(PlayerItem playerItem);

        void batterContinue(PlayerItem playerItem);

        void previewPause(PlayerItem playerItem);

        void previewResume(PlayerItem playerItem);

        /**
         * Adds an isDirectUnlock flag to the parameters of checkUnlockPassword. The View has
         * separate showUnlockState and showDirectUnlockState callbacks for the two paths.
         */
        void unlock(int unlockNum, String unlockPassword, boolean isDirectUnlock, boolean isHoldOpenUnlock, int holdOpenState);

        void trackSwitch();

        void previewSwitch(PlayerItem playerItem);

        /**
         * The one-argument overload leaves the target state to the implementation, while this one
         * is told explicitly whether to preview.
         */
        void previewSwitch(PlayerItem playerItem, boolean isPreview);

        /**
         * Applies to all windows at once; the flag tells the implementation whether the activity
         * is being exited.
         */
        void previewAllSwitch(boolean isExitingActivity);

        void updateDeviceInfo(PlayerItem playerItem, boolean playNow);

        void updatePresetThumbnail(PlayerItem playerItem, PTZPresetBean ptzPresetBean);

        void removeDevice(PlayerItem playerItem);

        void snapshot();

        void setWindowScale(PlayerItem playerItem, String scale);

        void switchPreviewStrategy(PlayerItem playerItem);

        void ptzControl(PlayerItem playerItem, int command);

        void setFps(int fps);

        void setCurrentFocus(PlayerItem playerItem);

        void onNetWorkConnState();

        void getSoundMessageList();

        void playSoundMessage(QvDeviceVoiceInfo.File data);

        void setTelephoneStatus(boolean open);

        void talkDataSend(boolean isSend);

        void recordSwitch();

        void rePreview();

        void callDeviceFunction(PlayerItem playerItem, int function, int action, int value);

        void closeXvrTalk();

        boolean isPlaying();

        void getPresetList(PlayerItem playerItem);

        void setTalkInner(boolean isTalkInner);

        void getTalkStatus();

        void addPreset(PlayerItem playerItem, PTZPresetBean ptzPresetBean);

        void setPreset(PlayerItem playerItem, PTZPresetBean ptzPresetBean);

        void deletePreset(PlayerItem playerItem, List<PTZPresetBean> list);

        void switchSmartLightStatus(int status);

        File getPresetPhoto(PlayerItem playerItem);

        void steamSwitch(PlayerItem playerItem);

        void checkNeedChangeStream(PlayerItem playerItem);

        void cloudDoorbellUnlock(SubLock subLock);

        void sipUnlock(char key);
    }

    /**
     * Per-window updates such as showWindowStatus, showPreviewInfo and showOsdInfo take the
     * PlayerItem they belong to. Screen-wide ones such as showWindowMode or showTalkState take
     * none.
     */
    interface View extends IView {

        void setActivityTitle(String title);

        void refreshLockState(int state, Device device);

        void showChannelState(int state, Device device);

        void showEnterPassword(int unlockNum, boolean isHoldOpenUnlock, int holdOpenState);

        void showPlayAbleDevice(List<Channel> data, int window);

        void showFishEye(EapilSingleFishPlayerType fishEyePlayerType, int fixType);

        void hideFishEye();

        void showUnlockState(int state, boolean isHoldOpenUnlock);

        void showBatterInfo(PlayerItem playerItem, boolean isBatterInfoEnough);

        void showBatterTimeout(PlayerItem playerItem);

        void showBatterTimeoutCancel();

        void showWindowMode(int windowMode);

        void hideRecord(boolean isSdCardCheck);

        void showNewDeviceVersion(PlayerItem playerItem, QvDeviceVersionReleaseNotesInfo info);

        void showWindowStatus(PlayerItem playerItem, int status);

        void showPreviewInfo(PlayerItem playerItem, int status);

        void showPreviewSpeed(PlayerItem playerItem, int speed);

        void showOsdInfo(PlayerItem playerItem, QvDeviceOsdInfo info);

        void hideOSD(PlayerItem playerItem);

        void showDirectUnlockState(int state, boolean isHoldOpenUnlock);

        void showPresetList(PlayerItem playerItem, List<PTZPresetBean> ptzPresetBeanList);

        void showPresetDelete(PlayerItem playerItem, List<PTZPresetBean> ptzPresetBeanList);

        void showControlLightSuccess(boolean isSuccess);

        void showPreviewStrategy(int strategy);

        void showFpsState(int fps);

        void showPreviewState(boolean isPaly);

        void showVersionState(boolean toShow);

        void showTrackState(boolean isVisible);

        void showRecordState(PlayerItem playerItem, boolean isStart);

        void showSnapShotView();

        void showRecordView(String path);

        void showOrHidePreset(boolean toShow);

        void showOrHideVsuFunction(boolean toShow);

        void showSelectNoDevice();

        /**
         * This is the only View method that returns a value, so here the presenter can query the
         * view rather than only push updates to it.
         */
        int getWindowNum();

        void showOrHideUnlock(boolean toShow);

        void showOrHideKeyboard(boolean toShow);

        void showStreamView(int streamType);

        /**
         * Takes the time as a long count rather than a formatted string, leaving formatting to the
         * view.
         */
        void showOsdTime(PlayerItem playerItem, long millis);

        void showNetworkTip();

        void showLicensePeriodHintDialog(PlayerItem playerItem, License license);

        void showSoundMessageList(List<QvDeviceVoiceInfo.File> list);

        void showSoundMessagePlaySuccess();

        void showTalkButtonState(boolean enable);

        void showOrHideTalkFunction(boolean show);

        void showTalkInfo(boolean isTalking, boolean abl);

        void showTalkState(boolean isTalking);

        void showPTZControlLoading(boolean isShow);

        void toMainActivity();

        void showAuthCodeForceModifyDialog(Device device);

        void showPresetDataChange();

        void showConnectType(int connectType);

    }

    /**
     * onControl takes a boxed Boolean, so it may receive null as well as true or false. An
     * implementation that unboxes it without a check would throw NullPointerException.
     */
    interface OnControlListener{

        void onControl(Boolean isStart);

    }

}
