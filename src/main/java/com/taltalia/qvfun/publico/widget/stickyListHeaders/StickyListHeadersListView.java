package com.taltalia.qvfun.publico.widget.stickyListHeaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List whose section headers stay pinned at the top while their rows scroll (the
 * sticky-list-headers library's list view).
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
