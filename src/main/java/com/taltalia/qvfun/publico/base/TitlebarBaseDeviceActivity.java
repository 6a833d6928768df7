/*
 * Works out which device and channel an activity shows, then passes that choice on to the next
 * screens. onCreate reads the connect mode first. In LAN mode it takes the device from
 * AppVariates.lanDevice and uses channel 1; otherwise it looks up the device by the uid from the
 * intent and takes the channel number from the intent. createIntent later puts uid, channel number
 * and mode back into each intent built by the Class-based start methods. If no device is found,
 * super.onCreate is not called and the app is restarted instead.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;

public abstract class TitlebarBaseDeviceActivity<T extends ViewBinding, P extends IPresenter>
        extends TitlebarBaseActivity<T, P> {

    protected String uid;
    protected Device device;
    protected Channel channel;
    protected int deviceConnectMode;    //0 默认模式(联网远程) 1 局域网

    protected boolean isLocalMode() {
        return deviceConnectMode == AppConst.DEVICE_CONNECT_MODE_LAN;
    }

    public interface CallBack {
        void onStart(Intent intent);
    }

    @Override
    protected Intent createIntent(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("intent_device_uid", uid);
        // If no channel was resolved, no channel extra is written, so the next activity falls back
        // to its default channel number of 1.
        if (channel != null) {
            intent.putExtra("intent_device_channel_num", channel.getChannelNum());
        }
        intent.putExtra("intent_device_connect_mode", deviceConnectMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int channel;
        // With no extra present the value is 0, which isLocalMode treats as remote unless
        // DEVICE_CONNECT_MODE_LAN is also 0.
        deviceConnectMode = getIntent().getIntExtra("intent_device_connect_mode", 0);
        if (isLocalMode()) {
            device = AppVariates.lanDevice;
            if (device != null) {
                uid = device.getCid();
            }
            channel = 1;
        } else {
            uid = getIntent().getStringExtra("intent_device_uid");
            channel = getIntent().getIntExtra("intent_device_channel_num", 1);
            LogUtil.i("uid = " + uid + " channel = " + channel);
            device = DeviceList.getDevice(uid);
        }
        if (device != null) {
            // If no channel has the requested number, this.channel stays null; for example, asking
            // for channel 3 on a device with channels 1 and 2 leaves it null.
            if (device.isHaveMultiChannel()) {
                // first channel with the requested number wins
                for (Channel channelX : device.getChannelList()) {
                    if (channelX.getChannelNum() == channel) {
                        this.channel = channelX;
                        break;
                    }
                }
            } else {
                this.channel = device.getOnlyChannel();
                // A number below 1 from the intent, such as 0, becomes 1 before it is written into
                // the device's only channel. That Channel object is the one the device returns, so
                // the change is made on it directly.
                if (channel < 1) {
                    channel = 1;
                    LogUtil.i("reset channel num 1");
                }
                this.channel.setChannelNum(channel);
            }
            if (this.channel != null) {
                LogUtil.i("uid = " + uid + " channel = " + this.channel.getChannelNum() + " : "
                        + this.channel.getName());
            } else {
                LogUtil.i("channel is null!");
            }
            // The parent setup runs only once a device was resolved, so subclasses can rely on
            // device being non-null there.
            super.onCreate(savedInstanceState);
        } else {
            LogUtil.i("device is null! restart app");
            SystemUtil.restartApp(this);
        }
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(createIntent(clazz));
    }

    @Override
    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(createIntent(clazz), requestCode);
    }

    /**
     * The target starts from the callback handed to checkBindState, so it launches only if
     * DeviceHelper calls that callback for this device.
     */
    public void startActivityOnBind(Class clazz) {
        DeviceHelper.getInstance().checkBindState(this, device,
                () -> startActivity(clazz));
    }

    public void startActivityForResultOnBind(Class clazz, int requestCode) {
        DeviceHelper.getInstance().checkBindState(this, device,
                () -> startActivityForResult(clazz, requestCode));
    }
}
