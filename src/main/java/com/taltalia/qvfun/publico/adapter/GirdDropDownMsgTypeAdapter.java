/*
 * Drop-down adapter for alarm message types, labeling each row with the alarm event name while the
 * base adapter handles recycling and the checked style.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.push.getui.AlarmMessage;

import java.util.List;

public class GirdDropDownMsgTypeAdapter extends GirdDropDownBaseAdapter<AlarmMessage> {
    @Override
    public void convert(ViewHolder holder, AlarmMessage item) {
        holder.mText.setText(item.getAlarmEventName());
    }

    public GirdDropDownMsgTypeAdapter(Context context, List<AlarmMessage> list) {
        super(context, list);
    }
}
