package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Handles one result code: 0 plays with the captured key and password, 1 plays with the device's
 * stored channel password and key, and any other value fails with that code.
 */
class QvPlayerCore$12 implements Observer<Integer> {
    final QvPlayerCore this$0;
    final String val$dataEncodeKey;
    final String val$password;

    QvPlayerCore$12(QvPlayerCore qvPlayerCore, String dataEncodeKey, String password) {
        this.this$0 = qvPlayerCore;
        this.val$dataEncodeKey = dataEncodeKey;
        this.val$password = password;
    }

    /**
     * Nothing to do here, because every outcome is decided in onNext.
     */
    @Override // io.reactivex.Observer
    public void onComplete() {
    }

    /**
     * Any stream error ends playback as a failure without a result code.
     */
    @Override // io.reactivex.Observer
    public void onError(@NonNull Throwable e) {
        LogUtil.printStackTrace(e);
        this.this$0.setPlayFail();
    }

    @Override // io.reactivex.Observer
    public void onNext(@NonNull Integer value) {
        if (value.intValue() != 0) {
            // Codes other than 0 and 1 are passed on to setPlayFail unchanged.
            if (value.intValue() != 1) {
                this.this$0.setPlayFail(value.intValue());
                return;
            }
            QvDevice deviceData = this.this$0.getDeviceData();
            // Code 1 needs device data; without it, playback fails without a code.
            if (deviceData != null) {
                QvPlayerCore qvPlayerCore = this.this$0;
                // The stream is opened on the loopback address at mStreamPort, and showConnectType
                // runs as the start callback.
                qvPlayerCore.startPlay("adminapp", deviceData.getSubDevicePassword(qvPlayerCore.mChannelNo), "127.0.0.1", this.this$0.mStreamPort, deviceData.getDataEncodeKey(), new Runnable() {
                    @Override
                    public final void run() {
                        QvPlayerCore$12.this.this$0.showConnectType();
                    }
                });
                return;
            }
            this.this$0.setPlayFail();
            return;
        }
        // With the multi-account flag on and a key present, cloudType picks the user name: 4 and 2
        // use mUserName, and any other value uses "adminapp".
        boolean z = SDKConfig.ADD_MULTIPLE_ACCOUNT;
        if (z && !TextUtils.isEmpty(this.val$dataEncodeKey)) {
            if (this.this$0.cloudType == 4) {
                QvPlayerCore qvPlayerCore2 = this.this$0;
                qvPlayerCore2.startPlay(qvPlayerCore2.mUserName, this.val$password, "127.0.0.1", this.this$0.mStreamPort, this.val$dataEncodeKey, new Runnable() {
                    @Override
                    public final void run() {
                        QvPlayerCore$12.this.this$0.showConnectType();
                    }
                });
                return;
            } else if (this.this$0.cloudType == 2) {
                QvPlayerCore qvPlayerCore3 = this.this$0;
                qvPlayerCore3.startPlay(qvPlayerCore3.mUserName, this.val$password, "127.0.0.1", this.this$0.mStreamPort, this.val$dataEncodeKey, new Runnable() {
                    @Override
                    public final void run() {
                        QvPlayerCore$12.this.this$0.showConnectType();
                    }
                });
                return;
            } else {
                QvPlayerCore qvPlayerCore4 = this.this$0;
                qvPlayerCore4.startPlay("adminapp", this.val$password, "127.0.0.1", qvPlayerCore4.mStreamPort, this.val$dataEncodeKey, new Runnable() {
                    @Override
                    public final void run() {
                        QvPlayerCore$12.this.this$0.showConnectType();
                    }
                });
                return;
            }
        }
        // With the multi-account flag on and no key, start is deferred until getEncodeKeyNew
        // answers. Nothing plays before the callback runs.
        if (z && TextUtils.isEmpty(this.val$dataEncodeKey)) {
            this.this$0.getDeviceData().getPassword();
            // No encode key yet: fetch it first, then start playing
            this.this$0.getEncodeKeyNew(result -> {
                if (result.retSuccess()) {
                    if (result.getResult() != null) {
                        String password2 = result.getResult().getPassword();
                        String dataEncodeKey2 = result.getResult().getDataEncodeKey();
                        // The fetched key and password are stored on the device data before
                        // startPlay runs. startPlay receives dataEncodeKey2 directly.
                        QvPlayerCore$12.this.this$0.getDeviceData().setDataEncodeKey(dataEncodeKey2);
                        QvPlayerCore$12.this.this$0.getDeviceData().setShareAccessPasswordCode(password2);
                        // Same user-name rule as the branch with a key present: 4 and 2 use
                        // mUserName, others use "adminapp".
                        if (QvPlayerCore$12.this.this$0.cloudType == 4) {
                            QvPlayerCore qvPlayerCore5 = QvPlayerCore$12.this.this$0;
                            qvPlayerCore5.startPlay(qvPlayerCore5.mUserName, QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, dataEncodeKey2, new Runnable() {
                                @Override
                                public final void run() {
                                    QvPlayerCore$12.this.this$0.showConnectType();
                                }
                            });
                            return;
                        } else if (QvPlayerCore$12.this.this$0.cloudType == 2) {
                            QvPlayerCore qvPlayerCore6 = QvPlayerCore$12.this.this$0;
                            qvPlayerCore6.startPlay(qvPlayerCore6.mUserName, QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, dataEncodeKey2, new Runnable() {
                                @Override
                                public final void run() {
                                    QvPlayerCore$12.this.this$0.showConnectType();
                                }
                            });
                            return;
                        } else {
                            QvPlayerCore qvPlayerCore7 = QvPlayerCore$12.this.this$0;
                            qvPlayerCore7.startPlay("adminapp", QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, dataEncodeKey2, new Runnable() {
                                @Override
                                public final void run() {
                                    QvPlayerCore$12.this.this$0.showConnectType();
                                }
                            });
                            return;
                        }
                    } else if (QvPlayerCore$12.this.this$0.cloudType == 4) {
                        QvPlayerCore qvPlayerCore8 = QvPlayerCore$12.this.this$0;
                        qvPlayerCore8.startPlay(qvPlayerCore8.mUserName, QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, QvPlayerCore$12.this.val$dataEncodeKey, new Runnable() {
                            @Override
                            public final void run() {
                                QvPlayerCore$12.this.this$0.showConnectType();
                            }
                        });
                        return;
                    } else if (QvPlayerCore$12.this.this$0.cloudType == 2) {
                        QvPlayerCore qvPlayerCore9 = QvPlayerCore$12.this.this$0;
                        qvPlayerCore9.startPlay(qvPlayerCore9.mUserName, QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, QvPlayerCore$12.this.val$dataEncodeKey, new Runnable() {
                            @Override
                            public final void run() {
                                QvPlayerCore$12.this.this$0.showConnectType();
                            }
                        });
                        return;
                    } else {
                        QvPlayerCore qvPlayerCore10 = QvPlayerCore$12.this.this$0;
                        qvPlayerCore10.startPlay("adminapp", QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, QvPlayerCore$12.this.val$dataEncodeKey, new Runnable() {
                            @Override
                            public final void run() {
                                QvPlayerCore$12.this.this$0.showConnectType();
                            }
                        });
                        return;
                    }
                } else if (QvPlayerCore$12.this.this$0.cloudType == 4) {
                    QvPlayerCore qvPlayerCore11 = QvPlayerCore$12.this.this$0;
                    qvPlayerCore11.startPlay(qvPlayerCore11.mUserName, QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, QvPlayerCore$12.this.val$dataEncodeKey, new Runnable() {
                        @Override
                        public final void run() {
                            QvPlayerCore$12.this.this$0.showConnectType();
                        }
                    });
                } else if (QvPlayerCore$12.this.this$0.cloudType == 2) {
                    QvPlayerCore qvPlayerCore12 = QvPlayerCore$12.this.this$0;
                    qvPlayerCore12.startPlay(qvPlayerCore12.mUserName, QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, QvPlayerCore$12.this.val$dataEncodeKey, new Runnable() {
                        @Override
                        public final void run() {
                            QvPlayerCore$12.this.this$0.showConnectType();
                        }
                    });
                } else {
                    QvPlayerCore qvPlayerCore13 = QvPlayerCore$12.this.this$0;
                    qvPlayerCore13.startPlay("adminapp", QvPlayerCore$12.this.val$password, "127.0.0.1", QvPlayerCore$12.this.this$0.mStreamPort, QvPlayerCore$12.this.val$dataEncodeKey, new Runnable() {
                        @Override
                        public final void run() {
                            QvPlayerCore$12.this.this$0.showConnectType();
                        }
                    });
                }
            });
            return;
        }
        // Reached only with the multi-account flag off. Here only cloudType 2 uses mUserName, so 4
        // gets "adminapp", unlike the branches above.
        QvPlayerCore qvPlayerCore5 = this.this$0;
        String str = qvPlayerCore5.cloudType == 2 ? qvPlayerCore5.mUserName : "adminapp";
        QvPlayerCore qvPlayerCore6 = this.this$0;
        qvPlayerCore5.startPlay(str, this.val$password, "127.0.0.1", qvPlayerCore6.mStreamPort, this.val$dataEncodeKey, new Runnable() {
            @Override
            public final void run() {
                QvPlayerCore$12.this.this$0.showConnectType();
            }
        });
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(@NonNull Disposable d) {
        // Kept in disposablePlay so it can be disposed together with the other play subscriptions.
        this.this$0.disposablePlay.add(d);
    }
}
