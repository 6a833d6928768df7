/*
 * Wraps a ChannelListLayout held in a ViewStub, keeping the device and the custom-view listener so
 * they can be given before the layout is inflated. Each setter stores its value and forwards it
 * only when cllChannel has already been found. initData replays the stored listener and device,
 * then calls update only if the device actually reached the layout.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.view.ChannelListLayout;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.entity.Device;

public class PreviewChannelController extends BaseViewStubController {

    ChannelListLayout cllChannel;

    private ChannelListLayout.CustomViewListener channelCustomViewListener;
    private Device device;

    public PreviewChannelController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setChannelCustomViewListener(channelCustomViewListener);
        if (setCllChannelInfo(device)) {
            cllUpdate();
        }

    }

    @Override
    public View getClickView(int id) {
        return null;
    }

    @Override
    public void onInflate(View inflated) {
        cllChannel = inflated.findViewById(R.id.cll_channel);
    }

    /**
     * Returns true only when the device was handed to the layout; a non-null device set before
     * inflation is stored but returns false, so no update follows yet.
     */
    public boolean setCllChannelInfo(Device device) {
        if (device == null) {
            return false;
        }
        this.device = device;
        if (cllChannel != null) {
            cllChannel.setChannelInfo(device);
            return true;
        }
        return false;
    }

    public void cllUpdate() {
        if (cllChannel != null) {
            cllChannel.update();
        }
    }

    public void setChannelCustomViewListener(ChannelListLayout.CustomViewListener channelCustomViewListener) {
        if (channelCustomViewListener == null) {
            return;
        }
        this.channelCustomViewListener = channelCustomViewListener;
        if (cllChannel != null) {
            cllChannel.setCustomViewListener(channelCustomViewListener);
        }
    }

}
