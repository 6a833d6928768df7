/*
 * Lists scanned Bluetooth devices in a RecyclerView, showing each entry's name and address, and
 * passes the tapped entry to the click callback. The adapter keeps the caller's list by reference,
 * so the caller must notify the adapter after changing that list.
 */
package com.taltalia.qvfun.device_add.add.bluetooth.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_add.add.bluetooth.bean.BleDevice
import com.taltalia.qvfun.device_add.databinding.DeviceAddItemBluetoothBinding
import java.util.ArrayList

class DeviceAddSearchingBluetoothAdapter(
    val list: ArrayList<BleDevice>,
    val clickListener: (Pair<String, String>) -> Unit
) : RecyclerView.Adapter<DeviceAddSearchingBluetoothAdapter.ViewHolder>() {

    class ViewHolder(val binding: DeviceAddItemBluetoothBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DeviceAddItemBluetoothBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = list.size

    /**
     * Lint's permission check is turned off only for the device name and address reads below.
     */
    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bleDevice = list[position]
        val deviceName = bleDevice.device.name
        val deviceMac = bleDevice.device.address
        with(holder.binding) {
            ovBluetoothDevice.setName(deviceName)
            ovBluetoothDevice.setSubName(deviceMac)

            // The listener is set again on every bind and uses this bind's values, so a recycled
            // row reports its current device as a (name, address) Pair.
            ovBluetoothDevice.setOnClickListener {
                clickListener.invoke(Pair(deviceName, deviceMac))
            }
        }
    }
}
