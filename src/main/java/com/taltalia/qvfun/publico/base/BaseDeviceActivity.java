/*
 * Base for screens that work on one device channel. onCreate reads the connect mode from the
 * intent. It then takes the device either from the shared LAN variable or from DeviceList by uid.
 * The channel is the one whose number matches the intent (default 1), or the device's only
 * channel. A missing device or channel marks initialisation as failed before the parent's onCreate
 * runs. createIntent passes uid, channel number and mode to the next screen so it can repeat this
 * lookup, and the OnBind helpers open a screen only through DeviceHelper's bind-state check.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.base.QvActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;

public abstract class BaseDeviceActivity<T extends ViewBinding, P extends IDevicePresenter> extends TitlebarBaseActivity<T, P> {
    protected String uid;
    protected Device device;
    protected Channel channel;
    protected int deviceConnectMode;
    private boolean isInitSuccess;

    @Override
    protected Intent createIntent(Class target) {
        Intent intent = new Intent(this, target);
        intent.putExtra("intent_device_uid", uid);
        // Requires channel to be set, which holds only when initialisation succeeded.
        intent.putExtra("intent_device_channel_num", channel.getChannelNum());
        intent.putExtra("intent_device_connect_mode", deviceConnectMode);
        return intent;
    }

    protected boolean isLocalMode(){
        return deviceConnectMode == AppConst.DEVICE_CONNECT_MODE_LAN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In LAN mode the intent's channel number is not read, so a multi-channel device falls
        // back to channel 1.
        int defaultChannelIndex = 1;
        isInitSuccess = true;
        // Reads 0 when the extra is absent; isLocalMode then compares it against
        // AppConst.DEVICE_CONNECT_MODE_LAN.
        deviceConnectMode = getIntent().getIntExtra("intent_device_connect_mode", 0);
        if (isLocalMode()){
            // The LAN device comes from shared state, not the intent, and uid is taken from its
            // cid so createIntent carries a uid in both modes.
            device = AppVariates.lanDevice;
            if(device != null){
                uid = device.getCid();
            }
        }else {
            uid = getIntent().getStringExtra("intent_device_uid");
            defaultChannelIndex = getIntent().getIntExtra("intent_device_channel_num", 1);
            LogUtil.i("uid = " + uid + " channel = " + defaultChannelIndex);
            device = DeviceList.getDevice(uid);
        }

        if (device != null) {
            // Example: intent channel 2 on a device with channels 1 to 4 picks channel 2, while
            // channel 5 matches none, leaving channel null and initialisation failed.
            if (device.isHaveMultiChannel()) {
                for (Channel c : device.getChannelList()) {
                    if (c.getChannelNum() == defaultChannelIndex) {
                        channel = c;
                        break;
                    }
                }
            } else {
                channel = device.getOnlyChannel();
            }
            if (channel != null) {
                LogUtil.i("uid = " + uid + " channel = " + channel.getChannelNum() + " : " + channel.getName());
            } else {
                isInitSuccess = false;
                LogUtil.i("channel is null!");
            }
        } else {
            isInitSuccess = false;
            LogUtil.i("device is null!");
        }
        // Fields are set before this call so isInitSuccess already holds its result while the
        // parent's onCreate runs.
        super.onCreate(savedInstanceState);
        // The back button is added only on success, and only if the subclass has not already given
        // the title bar's right button an image.
        if (isInitSuccess && mTitlebar.getRightImageButton().getDrawable() == null) {
            setRightBackBtn();
        }
    }

    @Override
    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public Device getDevice() {
        return device;
    }

    public Channel getChannel(){
        return channel;
    }

    public int getDeviceConnectMode() {
        return deviceConnectMode;
    }

    public void startActivityForResultOnBind(Class target, int requestCode) {
        // The target opens only from the callback passed to checkBindState; when that callback
        // runs is up to DeviceHelper.
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivityForResult(target, requestCode));
    }
    public void startActivityOnBind(Class target, QvActivity.IntentCallBack back) {
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivity(target, back));
    }
    public void startActivityOnBind(Class target) {
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivity(target));
    }
}
