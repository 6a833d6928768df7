/*
 * Feeds a list of smart controllers into an AdapterView, showing each controller's name and a
 * state icon, plus a close button that appears in edit mode. It reuses old views through a
 * ViewHolder stored in each view's tag. The current Mode decides the name border and the close
 * button's visibility. setMode changes it and redraws every row. Tapping a close button reports
 * that row's position to the listener, if one is set.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.SmartController;

import java.util.List;

public class SmartLightAdapter extends BaseAdapter {
    private List<SmartController> controllerList;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener clickListener;
    /**
     * The mode starts as Normal, so names have no border and close buttons stay hidden until
     * setMode changes it.
     */
    private Mode mode = Mode.Normal;

    public SmartLightAdapter(List<SmartController> controllerList, Context context) {
        this.controllerList = controllerList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return controllerList.size();
    }

    @Override
    public Object getItem(int i) {
        return controllerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated only when none can be reused. A reused view takes its holder from
        // the tag set here, so every view this method returns carries one.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_smart_control, null);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.ivEnable = view.findViewById(R.id.iv_enable);
            holder.ivClose = view.findViewById(R.id.iv_close);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvName.setText(controllerList.get(i).getName());
        // Any mode other than Normal draws a stroke around the name. The close button, however,
        // appears only when the mode is exactly Edit.
        holder.tvName.setBackgroundResource(mode == Mode.Normal ? android.R.color.transparent : R.drawable.bg_view_stroke);
        // 10 and 11 are room controllers, all other types are lights
        switch (controllerList.get(i).getType()){
            case 10:
                holder.ivEnable.setImageResource(R.drawable.smart_living_room);
                break;
            case 11:
                holder.ivEnable.setImageResource(R.drawable.smart_bed_room);
                break;
            default:
                // For light types, the offline state wins over the enabled flag. Only an online
                // light shows the open or closed icon.
                if(controllerList.get(i).isOnline()){
                    holder.ivEnable.setImageResource(controllerList.get(i).isEnable() ? R.drawable.smart_light_open : R.drawable.smart_light_close);
                }else{
                    holder.ivEnable.setImageResource(R.drawable.smart_light_offline);
                }
                break;
        }

        holder.ivClose.setVisibility(mode == Mode.Edit ? View.VISIBLE : View.GONE);

        // The listener is set again on each bind, so a reused view reports the position of the row
        // it shows now, not its old one.
        holder.ivClose.setOnClickListener(v->{
            if (clickListener != null) {
                clickListener.onClose(i);
            }
        });
        return view;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Calling notifyDataSetChanged makes every visible row rebind, so borders and close buttons
     * switch as soon as the mode changes.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClose(int pos);
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivEnable, ivClose;
    }
}
