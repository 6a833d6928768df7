/*
 * Base list adapter for drop-down filters: it recycles rows that each hold one text view, lets a
 * subclass write the item's label through convert, then styles the row matching checkItemPosition
 * with a selected color and a check drawable. setCheckItem changes that index and refreshes the
 * list, so the highlight moves without rebuilding the adapter. Subclasses only map their item type
 * to text.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;

import java.util.List;

public abstract class GirdDropDownBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    /**
     * Index of the highlighted row, starting at the first row; -1 skips the styling step entirely.
     */
    private int checkItemPosition = 0;

    /**
     * Runs for each bound row before the selection styling, so a subclass should set only the
     * text; color and drawables are set afterward whenever an index is checked.
     */
    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        // The list is held by reference and must not be null; caller changes to it show after a
        // refresh.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down,
                    null);
            myHolder = new ViewHolder(convertView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (ViewHolder) convertView.getTag();
        }
        fillValue(position, myHolder);
        return convertView;
    }

    /**
     * Text is bound first, then the look; e.g. with checkItemPosition 2, row 2 gets the selected
     * color and right-hand check icon while rows 0, 1 and 3 get the unselected color and no icon.
     */
    private void fillValue(int position, ViewHolder viewHolder) {
        convert(viewHolder, list.get(position));

        //item选中与不选中的样式控制
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.drop_down_checked), null);
            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    static public class ViewHolder {
        public TextView mText;

        ViewHolder(View view) {
            mText = view.findViewById(R.id.text);
        }
    }

    public GirdDropDownBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged makes every visible row re-run fillValue, which clears the old
     * highlight and draws the new one.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }
}
