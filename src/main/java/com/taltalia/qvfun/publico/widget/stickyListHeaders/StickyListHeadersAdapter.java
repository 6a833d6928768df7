package com.taltalia.qvfun.publico.widget.stickyListHeaders;

/**
 * The adapter of StickyListHeadersListView: a list adapter that also gives each position a header
 * id and a header view (the sticky-list-headers library's adapter).
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
