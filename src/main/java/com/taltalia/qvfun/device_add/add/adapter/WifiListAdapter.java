/*
 * Binds each ScanResult of the caller's list to a row showing the network name and signal
 * strength, and reuses row bindings through the view tag. The adapter reads the caller's list
 * directly, so size and items follow that list, and the ListView redraws once notifyData is
 * called.
 */
package com.taltalia.qvfun.device_add.add.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltalia.qvfun.device_add.databinding.ItemWifiInfoBinding;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.List;

/**
 * Rows of the Wi-Fi networks the phone sees: name and signal. It shows the caller's list, so the
 * caller changes that list and then calls notifyData.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ScanResult> list;

    public WifiListAdapter(Context context, List<ScanResult> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the adapter keeps no other key per network.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWifiInfoBinding binding;
        // A new row is inflated only when no recycled view comes in, and its binding is stored on
        // the root's tag so a recycled row skips the view lookups.
        if (convertView == null) {
            binding = ItemWifiInfoBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            // Recycled views were created by this method, so their tag is the binding set at
            // inflate time.
            binding = (ItemWifiInfoBinding) convertView.getTag();
        }
        ScanResult result = list.get(position);
        // The SSID is passed through GetRealSsid before display, and the raw scan level in dBm
        // goes to the shared helper, which sets both the signal icon and its text.
        binding.tvSSID.setText(QvWifiUtil.GetRealSsid(result.SSID));
        DeviceHelper.getInstance().showDeviceSign(result.level, binding.lvSign, binding.tvSign);
        return binding.getRoot();
    }
}
