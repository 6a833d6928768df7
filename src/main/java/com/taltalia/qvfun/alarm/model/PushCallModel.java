/*
 * Runs the live session for a pushed alarm call through the QvPlayerCore stored on a PlayerItem.
 * setDevice creates or reuses that core, binds its view and listeners and applies fish-eye and
 * window settings. The other methods start, stop, release, toggle listening, send talk or key
 * data, or read state on that same core. setDevice has to come first: the others go through
 * checkItemFail and do nothing, or return -3 or -1, while the item, its device or its core is
 * missing. saveAcceptInfo records the accepted alarm with AlarmHelper and then runs its
 * accept-task check.
 */
package com.taltalia.qvfun.alarm.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;

public class PushCallModel extends BaseModel implements PushCallContract.Model {
    @Override
    public void setDevice(PlayerItem item
            , QvPlayerCore.PlayStatusListener playStatusListener
            , QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener
            , QvPlayerCore.DevicePortResetListener devicePortResetListener
            , QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener) {
        // An existing core is reused; otherwise one is created for the device's cid, set to
        // connect inner, and stored on the item so later calls find it.
        QvPlayerCore playerCore = item.getPlayerCore();
        if (playerCore == null) {
            playerCore = QvOpenSDK.getInstance().createPlayCore(item.getDevice().getCid());
            playerCore.setConnectInner(true);
            item.setPlayerCore(playerCore);
        }
        DeviceAbility ability = item.getDevice().getDeviceAbility();
        // Fish-eye devices get view mode 1, and their per-channel config is loaded from the
        // database so its preview player and fix types can be applied.
        playerCore.setPlayView(item.getSurfaceView(), ability.isSupportFishEyes() ? 1 : 0);
        if (ability.isSupportFishEyes()) {
            item.setFishEyeConfigInfo(AppDatabase.getFishEyeConfigInfo(item.getChannel()));
            playerCore.setFishEyesPlayerType(item.getFishEyeConfigInfo().getPreviewEapilSingleFishPlayerType());
            playerCore.setFishEyesFixType(item.getFishEyeConfigInfo().getPreviewFixType());
        }
        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        playerCore.setDevicePortResetListener(devicePortResetListener);
        // Window mode is 1 for ration-size channels and 0 otherwise.
        playerCore.setWindowShownMode(item.getChannel().isRationSize() ? 1 : 0);
        playerCore.setDeviceConnectTypeListener(deviceConnectTypeListener);
    }

    @Override
    public int play(PlayerItem item) {
        if (checkItemFail(item)) {
            // -3 is returned without touching the core when the item check fails; otherwise the
            // value from startPlay is returned.
            return -3;
        }
        QvPlayerCore playerCore = item.getPlayerCore();
        // The channel is set on every play, and isQueryingStatus is raised before starting;
        // release clears it.
        playerCore.setChannelNo(item.getChannel().getChannelNum());
        item.isQueryingStatus = true;
        return playerCore.startPlay();
    }

    @Override
    public void stop(PlayerItem item) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().stop();
    }

    @Override
    public void release(PlayerItem item) {
        if (checkItemFail(item)) return;
        LogUtil.i("release: " + item.getTag() + " " + item.getDevice().getCid());
        item.getPlayerCore().release();
        item.isQueryingStatus = false;
    }

    @Override
    public void voiceSwitch(PlayerItem item, boolean isListen) {
        if (checkItemFail(item)) return;
        if (isListen) {
            item.getPlayerCore().startListen();
        } else {
            item.getPlayerCore().stopListen();
        }
    }
    
    @Override
    public void talkStart(PlayerItem item, final SimpleLoadListener listener) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().startSendTalkData(listener);
    }

    @Override
    public void talkStop(PlayerItem item) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().stopSendTalkData();
    }

    @Override
    public void sipUnlock(PlayerItem item, char keyChar, int keyCode) {
        if (checkItemFail(item)) return;
        // The core takes the key code first and the key char second, the reverse of this method's
        // parameters.
        item.getPlayerCore().transparentKeyboardValues(keyCode, keyChar);
    }

    @Override
    public int getPlayerStatus(PlayerItem item) {
        // -1 is returned instead of a player state when the item check fails.
        if (checkItemFail(item)) return -1;
        return item.getPlayerCore().getPlayerState();
    }

    @Override
    public void setDeviceCallback(PlayerItem item, QvPlayerCore.DeviceCallBackImp imp) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().setDeviceCallBack(imp);
    }

    @Override
    public void saveAcceptInfo(AlarmMessageInfo info) {
        AlarmHelper.getInstance().addAcceptRecord(info);
        // The record is added first so that the check that follows includes it.
        AlarmHelper.getInstance().checkAcceptTask();
    }

    private boolean checkItemFail(PlayerItem item) {
        // All three must be present; a null item is caught before its getters are called.
        boolean fail = item == null || item.getDevice() == null || item.getPlayerCore() == null;
        if (fail) {
            LogUtil.i("checkItemFail");
        }
        return fail;
    }
}
