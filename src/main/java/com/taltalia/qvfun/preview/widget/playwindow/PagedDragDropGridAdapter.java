package com.taltalia.qvfun.preview.widget.playwindow;

import android.view.View;

/**
 * Source of the cells of a {@link PagedDragDropGrid}. Positions are global: the item at index i
 * of page p is the cell at position p * itemCountInPage(p) + i.
 */
public interface PagedDragDropGridAdapter {

    /**
     * The cell of a global position; the grid adds it to a page and may ask again for the same
     * position after notifyDataSetChanged.
     */
    View view(int position);

    int pageCount();

    int columnCount();

    int rowCount();

    int itemCountInPage(int page);

    /**
     * Whether a long-pressed cell can be dragged to the delete zone.
     */
    boolean showRemoveDropZone();

    /**
     * Where the delete zone shows while a cell is dragged: 1 along the top edge of the grid, any
     * other value along the bottom edge.
     */
    int deleteDropZoneLocation();

    void swapItems(int page, int itemA, int itemB);

    Object getItemAt(int page, int index);

    void moveItemToPreviousPage(int page, int index);

    void moveItemToNextPage(int page, int index);

    void printLayout();

    boolean disableZoomAnimationsOnChangePage();

    /**
     * Page size used while the grid itself has not been given a size.
     */
    int getPageWidth(int page);

    int getPageHeight(int page);

    /**
     * A cell dropped on the delete zone: the page it was on and its index in that page.
     */
    void deleteItem(int page, int index);
}
