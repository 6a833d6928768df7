package com.taltalia.qvfun.preview.widget.playwindow;

/**
 * Told of page changes of a {@link PagedDragDropGrid} made by a swipe: first with the page left,
 * then with the page now shown.
 */
public interface OnPageChangedListener {

    void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int newPageIndex);

    void onPageChangedBefore(int oldPageIndex);
}
