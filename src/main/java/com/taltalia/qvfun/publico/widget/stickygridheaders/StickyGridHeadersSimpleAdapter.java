package com.taltalia.qvfun.publico.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * The items of a StickyGridHeadersGridView: consecutive items with the same header id form a
 * section under one header.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    /**
     * The header of the section that holds the item at position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
