/*
 * Binds each String in the list as the text of a drop-down grid cell; inflation and holder
 * handling are inherited from the generic base adapter.
 */
package com.taltalia.qvfun.local_file_manage.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;

import java.util.List;

public class GridDropDownMenuAdapter extends GirdDropDownBaseAdapter<String> {

    public GridDropDownMenuAdapter(Context context, List<String> list) {
        super(context,list);
    }

    @Override
    public void convert(GirdDropDownBaseAdapter.ViewHolder holder, String title) {
        holder.mText.setText(title);
    }
}
