/*
 * Drop-down adapter for date filter entries, labeling each row with the entry's date name and
 * inheriting row recycling and selection styling from the base adapter.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.entity.MsgFilterDate;

import java.util.List;

public class GirdDropDownDateAdapter extends GirdDropDownBaseAdapter<MsgFilterDate> {
    @Override
    public void convert(ViewHolder holder, MsgFilterDate item) {
        holder.mText.setText(item.getDateName());
    }

    public GirdDropDownDateAdapter(Context context, List<MsgFilterDate> list) {
        super(context, list);
    }
}
