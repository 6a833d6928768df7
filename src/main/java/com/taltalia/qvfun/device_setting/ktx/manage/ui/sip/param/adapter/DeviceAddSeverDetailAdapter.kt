/*
 * Shows a list of Server entries as rows with an enable toggle and an optional master toggle, and
 * passes taps to ItemListener without changing any flag itself. During binding the adapter records
 * the enabled row (single-select mode only) and the master row in oldSelectIndex and
 * oldMasterIndex. After an item's flag changes, a call to notifyItem or notifyMasterItem clears
 * the flag on the previously recorded row directly in the list. Those calls then trigger payload
 * rebinds, which refresh only the icons and the visibility of the master controls.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceSipParamBinding
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo.Server

class DeviceAddSeverDetailAdapter(
    private val list: List<Server>,
    private val multipleEnable: Boolean,
    private val listener: ItemListener
) : RecyclerView.Adapter<DeviceAddSeverDetailAdapter.ViewHolder>() {

    /**
     * Index of the enabled row when multipleEnable is false, or -1 if none; it is set as rows
     * bind, so it only knows about rows already bound.
     */
    private var oldSelectIndex = -1
    /**
     * Index of the row whose master is true, or -1; it is tracked whether or not multipleEnable is
     * set.
     */
    private var oldMasterIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceSipParamBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = list[position]
        val binding = holder.binding
        // 初始化Sip
        binding.tvSeverName.text = item.server.remark
        binding.ivSelect.setImageResource(
            if (item.enable) R.drawable.device_select_focus else R.drawable.device_select_normal
        )

        // master is nullable: null hides the master icon and both labels, while true or false
        // shows them with the focus or normal icon.
        val master = item.master
        if (master != null) {
            binding.tvMaster.text =
                App.context.getString(R.string.key_video) +
                        App.context.getString(R.string.key_colon)
            binding.tvCall.text =
                App.context.getString(R.string.key_call) + App.context.getString(R.string.key_colon)
            binding.ivMaster.setImageResource(
                if (master) R.drawable.device_select_focus else R.drawable.device_select_normal
            )
            binding.ivMaster.visibility = View.VISIBLE
            binding.tvMaster.visibility = View.VISIBLE
            binding.tvCall.visibility = View.VISIBLE
            if (master) {
                oldMasterIndex = position
            }
        } else {
            binding.tvMaster.visibility = View.GONE
            binding.ivMaster.visibility = View.GONE
            binding.tvCall.visibility = View.GONE
        }
        // In multi-select mode the enabled index is never recorded, so notifyItem only refreshes
        // the tapped row.
        if (!multipleEnable && item.enable) {
            oldSelectIndex = position
        }

        // The adapter changes no flag here; it only reports the item and the position captured at
        // bind time.
        binding.ivSelect.setOnClickListener {
            listener.onSelectEnable(item, position)
        }

        binding.ivMaster.setOnClickListener {
            listener.onSelectMaster(item, position)
        }

        binding.llBackground.setOnClickListener {
            listener.onMore(item)
        }
    }

    /**
     * Any non-empty payload takes the partial path, and its contents are not inspected; the name
     * text and click listeners stay from the last full bind.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = list[position]
            val binding = holder.binding
            binding.ivSelect.setImageResource(
                if (item.enable) R.drawable.device_select_focus else R.drawable.device_select_normal
            )

            val master = item.master
            if (master != null) {
                binding.tvMaster.text =
                    App.context.getString(R.string.key_video) +
                            App.context.getString(R.string.key_colon)
                binding.tvCall.text =
                    App.context.getString(R.string.key_call) + App.context.getString(R.string.key_colon)
                binding.ivMaster.setImageResource(
                    if (master) R.drawable.device_select_focus else R.drawable.device_select_normal
                )
                binding.ivMaster.visibility = View.VISIBLE
                binding.tvMaster.visibility = View.VISIBLE
                binding.tvCall.visibility = View.VISIBLE
                if (master) {
                    // Records the holder's current adapter position, not the bind argument.
                    oldMasterIndex = holder.adapterPosition
                }
            } else {
                binding.tvMaster.visibility = View.GONE
                binding.ivMaster.visibility = View.GONE
                binding.tvCall.visibility = View.GONE
            }
            if (!multipleEnable && item.enable) {
                oldSelectIndex = holder.adapterPosition
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    data class ViewHolder(val binding: ItemDeviceSipParamBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Example in single-select mode: row 2 is enabled (oldSelectIndex=2) and row 5 is tapped.
     * list[2].enable becomes false, rows 2 and 5 rebind, and the rebind of row 5 sets
     * oldSelectIndex to 5. Tapping row 5 again with isEnable false refreshes it and resets the
     * index to -1.
     */
    fun notifyItem(isEnable: Boolean, position: Int) {
        if (!multipleEnable) {
            if (oldSelectIndex == position) {
                notifyItemChanged(position, "enable")
                if (!isEnable) {
                    oldSelectIndex = -1
                }
                return
            } else {
                if (oldSelectIndex != -1) {
                    // 只对数组改变值
                    list[oldSelectIndex].enable = false
                    notifyItemChanged(oldSelectIndex, "enable")
                    notifyItemChanged(position, "enable")
                    return
                }
            }
        }
        notifyItemChanged(position, "enable")
    }

    /**
     * Follows the same pattern as notifyItem for master, but in both modes: it clears the recorded
     * master row so that only the tapped row can keep master true.
     */
    fun notifyMasterItem(isMaster: Boolean, position: Int) {
        if (oldMasterIndex == position) {
            notifyItemChanged(position, "master")
            if (!isMaster) {
                oldMasterIndex = -1
            }
            return
        } else {
            if (oldMasterIndex != -1) {
                // 只对数组改变值
                list[oldMasterIndex].master = false
                notifyItemChanged(oldMasterIndex, "master")
                notifyItemChanged(position, "master")
                return
            }
        }
        notifyItemChanged(position, "master")
    }


    /**
     * Callbacks fired from row taps: the two toggle icons pass the bind-time position, and onMore
     * fires from a tap on the row background.
     */
    interface ItemListener {

        fun onSelectEnable(server: Server, position: Int)

        fun onSelectMaster(server: Server, position: Int)

        fun onMore(server: Server)

    }
}
