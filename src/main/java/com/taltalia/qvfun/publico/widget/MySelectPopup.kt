/*
 * Shows a popup listing the given strings in a vertical RecyclerView and reports which row was
 * tapped. The init block sets the content view, attaches the nested adapter and sizes and animates
 * the popup. The adapter's row callback first dismisses the popup and then passes the tapped
 * position to the caller's onClick. Height wraps the content up to a fixed cap, and the popup
 * slides in and out from the top.
 */
package com.taltalia.qvfun.publico.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.databinding.MySelectPopupItemBinding
import com.taltalia.qvfun.publico.util.AnimationUtil
import com.taltalia.qvlib.util.ScreenUtil

import razerdp.basepopup.BasePopupWindow

class MySelectPopup(val popupContext: Context, val list: List<String>, val onClick: ((Int) -> Unit))
    : BasePopupWindow(popupContext) {

    init {
        // The content view must be set first, because rv_main is looked up inside it in the next
        // step.
        setContentView(onCreateContentView())
        findViewById<RecyclerView>(R.id.rv_main).apply {
            layoutManager = LinearLayoutManager(context)
            // Dismissing before invoking onClick means the caller's code runs while the popup is
            // already closing.
            adapter = MySelectPopupAdapter(list) {
                dismiss()
                onClick.invoke(it)
            }
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Long lists scroll inside the RecyclerView instead of growing the popup past 300dp, which
        // is converted to pixels for the screen's density.
        setMaxHeight(ScreenUtil.dip2px(300F))
        setBackgroundColor(popupContext.getColor(R.color.transparent))
        setShowAnimation(AnimationUtil.In.TranslateFromTop())
        setDismissAnimation(AnimationUtil.Out.TranslateFromTop())
    }

    private fun onCreateContentView(): View = createPopupById(R.layout.my_select_popup)

    /**
     * The adapter gets one row per string and knows nothing about the popup; it only reports
     * positions through onClick.
     */
    class MySelectPopupAdapter(
        val list: List<String>,
        val onClick: ((Int) -> Unit)
    ) : RecyclerView.Adapter<MySelectPopupAdapter.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.tvText.text = list[position]
            // The position is read from the holder when the click happens, not from the bound
            // position, so a reused holder reports its current place.
            holder.binding.tvText.setOnClickListener { onClick.invoke(holder.adapterPosition) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(MySelectPopupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = list.size

        class ViewHolder(val binding: MySelectPopupItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
