/*
 * Shows playing-mode icons in an AdapterView, each item being a drawable resource id drawn as the
 * icon's background. The item at the position given at construction is drawn pressed to mark it as
 * selected. selectedPosition is never changed afterwards, so a different selection needs a new
 * adapter.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltalia.qvfun.preview.R;

public class VideoPlayingModeAdapter extends BaseAdapter {

    private int[] datas;
    private Context context;
    /**
     * Index into datas of the highlighted item; a value outside 0 to length minus 1 highlights
     * nothing.
     */
    private int selectedPosition;
    private ViewHolder mHolder;

    public VideoPlayingModeAdapter(Context context, int[] src, int position) {
        this.context = context;
        this.datas = src;
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // mHolder is a field but only used within one getView call; it is reset and reassigned
        // each time.
        mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.video_playing_mode_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.icon = (ImageView) convertView
                    .findViewById(R.id.iv);


            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }


        if (datas != null) {
            mHolder.icon.setBackgroundDrawable(context.getResources()
                    .getDrawable(datas[position]));

        }

        // The selected item is shown in the pressed state
        if (selectedPosition == position) {
            // Both branches set the state because a recycled row may still be pressed from its
            // previous position.
            mHolder.icon.setPressed(true);
        } else {
            mHolder.icon.setPressed(false);

        }

        return convertView;
    }

    private class ViewHolder {

        private ImageView icon;
    }


}
