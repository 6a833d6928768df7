/*
 * Lists a device's enabled channels, one row each, with up to two lock entries per row. Each row
 * shows the channel name and the lock names in fixed slots 1 and 2, and tapping a lock reports the
 * channel id and that lock's id through onClick. The row list and the item count both come from
 * filtering channelList by isEnable.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.qvfun.device_setting.databinding.ItemDeviceAutoUnlockLockBinding
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo

class DeviceAutoUnlockLockSelectAdapter(
    private val qvDeviceAttachmentInfo: QvDeviceAttachmentInfo,
    val onClick: (Int, Int) -> Unit
) : RecyclerView.Adapter<DeviceAutoUnlockLockSelectAdapter.ViewHolder>() {

    data class ViewHolder(val binding: ItemDeviceAutoUnlockLockBinding) : RecyclerView.ViewHolder(binding.root)

    // Only the enabled channels are shown
    val list: List<QvDeviceAttachmentInfo.Channel>? by lazy {
        qvDeviceAttachmentInfo.channelList?.filter { it.isEnable }
    }
    /**
     * When the element or the list is null the row is left as it was. The with block therefore
     * needs the trailing Unit.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(list?.get(position)){
        holder.binding.run {
            if (this@with != null) {
                tvChannelName.text = this@with.name
                // Lock slots are numbered 1 and 2. A slot whose lock is not enabled is hidden, so
                // a channel with no enabled locks shows only its name.
                if (qvDeviceAttachmentInfo.isLockEnable(this@with.id, 1)) {
                    llLock1.visibility = View.VISIBLE
                    val lock1 = qvDeviceAttachmentInfo.getLock(this@with.id, 1)
                    tvLock1Name.text = lock1.name
                    // The listener is replaced on every bind, so a recycled row reports the ids of
                    // its current channel.
                    llLock1.setOnClickListener {
                        onClick(this@with.id, lock1.id)
                    }
                } else {
                    llLock1.visibility = View.GONE
                }

                if (qvDeviceAttachmentInfo.isLockEnable(this@with.id, 2)) {
                    llLock2.visibility = View.VISIBLE
                    val lock2 = qvDeviceAttachmentInfo.getLock(this@with.id, 2)
                    tvLock2Name.text = lock2.name
                    llLock2.setOnClickListener {
                        onClick(this@with.id, lock2.id)
                    }
                } else {
                    llLock2.visibility = View.GONE
                }
            }
        }
        Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceAutoUnlockLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (qvDeviceAttachmentInfo.channelList == null) {
            0
        } else {
            // This uses the same filter as list, so positions stay inside it. For example, three
            // channels with one disabled give two rows.
            qvDeviceAttachmentInfo.channelList?.filter { it.isEnable }?.size?:0
        }
    }
}
