/*
 * Drop-down adapter for a device list, showing each device's name in its row and leaving recycling
 * and selection highlighting to the base adapter.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

public class GirdDropDownDeviceAdapter extends GirdDropDownBaseAdapter<Device> {

    public GirdDropDownDeviceAdapter(Context context, List<Device> list) {
        super(context, list);
    }

    @Override
    public void convert(ViewHolder holder, Device item) {
        holder.mText.setText(item.getDeviceName());
    }
}
