package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean

/**
 * One row per channel; onViewBind fills the row. The single selected lock of the whole list is
 * kept here as (channelNum, lockNum), -1 when none, with oldPosition the row that holds it.
 */
class DeviceAddUnlockShortcutsAdapter(
    private val context: Context,
    private val data: List<AddUnlockQrCodeChannelBean>,
    private val onViewBind: (adapter: DeviceAddUnlockShortcutsAdapter, itemView: LinearLayout,
                             bean: AddUnlockQrCodeChannelBean, position: Int) -> Unit
) : RecyclerView.Adapter<DeviceAddUnlockShortcutsAdapter.ViewHolder>() {
    var channelNum = -1
    var lockNum = -1
    var oldPosition = -1

    class ViewHolder(val itemLayout: LinearLayout) : RecyclerView.ViewHolder(itemLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemLayout = LinearLayout(context)
        itemLayout.orientation = LinearLayout.VERTICAL
        itemLayout.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(itemLayout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemLayout.removeAllViews()
        onViewBind(this, holder.itemLayout, data[position], position)
    }

    override fun getItemCount(): Int = data.size
}
