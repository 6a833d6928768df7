/*
 * Supplies rows for a bottom dialog list, either as text labels or as icon resources, and marks
 * one row as selected by showing a right-hand icon. One constructor sets only the name array and
 * the other only the icon array, and every method branches on which one is non-null. Callers move
 * the mark with setSelectedPosition or the public field, then refresh the list so getView runs
 * again.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;

public class BottomDialogAdapter extends BaseAdapter {

    private Context context;
    private ViewHolder mHolder;
    private String[] itemsName;
    private int[] itemsIcon;
    private int[] icon;

    /**
     * Index of the marked row; a value outside 0..count-1 leaves every row unmarked, since no
     * position can equal it.
     */
    public int selectedPosition;


    public BottomDialogAdapter(Context context, String[] itemsName, int selectedPosition) {
        this.context = context;
        this.itemsName = itemsName;
        this.selectedPosition = selectedPosition;
    }


    public BottomDialogAdapter(Context context, int[] itemsIcon, int selectedPosition) {
        this.context = context;
        this.itemsIcon = itemsIcon;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Names win over icons: when names are set, the icon array is ignored, and with neither
        // set the list is empty.
        if (null != itemsName) {
            return itemsName.length;
        } else if (null != itemsIcon) {
            return itemsIcon.length;
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        // Icon-mode rows have no text, so they report an empty string rather than null.
        if (null != itemsName) {
            return itemsName[position];
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mHolder = null;
        // A row is inflated and its child views cached in the tag only when no recycled view is
        // offered; a recycled row reuses its cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.publico_dialog_bottom_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_left);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_right);
            mHolder.ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
            mHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Icon mode hides the label and shows the left image and the extra view; e.g. itemsIcon =
        // {a, b} at position 1 draws resource b.
        if (null == itemsName && null != itemsIcon) {
            mHolder.name.setVisibility(View.GONE);
            mHolder.ivLeft.setVisibility(View.VISIBLE);
            mHolder.view.setVisibility(View.VISIBLE);
            mHolder.ivLeft.setImageResource(itemsIcon[position]);
        } else {
            mHolder.name.setText(null != itemsName ? itemsName[position] : null);
        }

        // Both branches are needed because a recycled row that showed the mark before may now be
        // bound to another position.
        if (selectedPosition == position) {
            mHolder.icon.setVisibility(View.VISIBLE);
        } else {
            mHolder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private ImageView icon;
        private ImageView ivLeft;
        private View view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
