package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Chooses the playback route when the Long arrives; the value itself is ignored. needReGetDynaPwd
 * blanks the password expiry time so it is not reused.
 */
class QvPlayerCore$5 implements Observer<Long> {
    final QvPlayerCore this$0;
    final boolean val$needReGetDynaPwd;

    QvPlayerCore$5(QvPlayerCore qvPlayerCore, boolean needReGetDynaPwd) {
        this.this$0 = qvPlayerCore;
        this.val$needReGetDynaPwd = needReGetDynaPwd;
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable e) {
        LogUtil.printStackTrace(e);
        this.this$0.setPlayFail();
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable d) {
        this.this$0.disposablePlay.add(d);
    }

    @Override // io.reactivex.Observer
    public void onNext(Long aLong) {
        // Order matters: a set port wins over IP connect mode, and both skip device data. This
        // path uses the stored credentials with mode 0.
        if (this.this$0.isSetPort) {
            QvPlayerCore qvPlayerCore3 = this.this$0;
            qvPlayerCore3.playFormOnline(qvPlayerCore3.mPassword, this.this$0.mPasswordExpiredTime, this.this$0.mDataEncodeKey, 0);
        } else if (this.this$0.isIpConnectMode) {
            this.this$0.playFormIpConnect();
        } else {
            QvDevice deviceData = this.this$0.getDeviceData();
            if (deviceData == null) {
                LogUtil.e("device is null");
                this.this$0.setPlayFail();
                return;
            }
            // Auto LAN is tried only when supported. If share permission management is on, share
            // devices are excluded.
            if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT && (!SDKConfig.SUPPORT_SHARE_PERMISSION_MANAGE || !deviceData.isShareDevice())) {
                QvDeviceOnlineStatus onlineStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(this.this$0.mCid);
                // Going straight to LAN needs a status, LAN online, directMode above 0, a
                // non-empty auth code and a non-share device.
                if (onlineStatus == null || !onlineStatus.isLanOnline() || onlineStatus.getDirectMode() <= 0 || TextUtils.isEmpty(deviceData.getAuthCode()) || deviceData.isShareDevice()) {
                    // Not reachable over LAN yet: try LAN playback once the device shows up there
                    QvOnlineDeviceHelper.getInstance().addLanPreviewListener(this.this$0.mCid, () -> {
                        LogUtil.i("lan preview listener callback");
                        QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(QvPlayerCore$5.this.this$0.mCid);
                        if (QvPlayerCore$5.this.this$0.isPlaying) {
                            LogUtil.i("is already playing... filter");
                            return;
                        }
                        if (QvPlayerCore$5.this.this$0.isStop) {
                            LogUtil.i("is already stop... filter");
                            return;
                        }
                        QvDeviceOnlineStatus onlineStatus2 = QvOnlineDeviceHelper.getInstance().getOnlineStatus(QvPlayerCore$5.this.this$0.mCid);
                        if (onlineStatus2 != null && onlineStatus2.isLanOnline() && onlineStatus2.getDirectMode() > 0 && !TextUtils.isEmpty(deviceData.getAuthCode()) && !deviceData.isShareDevice()) {
                            QvPlayerCore$5.this.this$0.isDoubleRequest = true;
                            QvPlayerCore$5.this.this$0.playFormLan(onlineStatus2, QvEncrypt.EncodeDevicePassword(deviceData.getAuthCode()));
                        }
                    });
                } else {
                    // LAN and online playback are both started; isDoubleRequest marks this, and
                    // online uses mode 2 instead of 0.
                    this.this$0.isDoubleRequest = true;
                    this.this$0.playFormLan(onlineStatus, QvEncrypt.EncodeDevicePassword(deviceData.getAuthCode()));
                    this.this$0.playFormOnline(deviceData.getSubDevicePassword(this.this$0.mChannelNo), !this.val$needReGetDynaPwd ? deviceData.getPwdExpiredTime() : "", deviceData.getDataEncodeKey(), 2);
                    return;
                }
            }
            // Also reached right after registering the LAN listener, so online play starts now
            // while LAN waits.
            String expiredTime;
            if (this.val$needReGetDynaPwd) {
                expiredTime = "";
            } else {
                expiredTime = deviceData.getPwdExpiredTime();
            }
            this.this$0.playFormOnline(deviceData.getSubDevicePassword(this.this$0.mChannelNo), expiredTime, deviceData.getDataEncodeKey(), 0);
        }
    }
}
