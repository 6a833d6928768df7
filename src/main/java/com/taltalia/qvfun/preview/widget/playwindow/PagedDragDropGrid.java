/*
 * Pages the adapter's cells side by side, one page per view width, and turns horizontal drags into
 * page changes by scrolling the whole view rather than moving cells. notifyDataSetChanged rebuilds
 * three maps keyed by global position (cell, page, index in page); onMeasure, onLayout and the hit
 * test read them to size, place and find cells. Touch handling keeps its state in downX, downY,
 * touchedPosition, swiping and draggedView: a down arms a long-press timer, a move past the slop
 * swipes or disarms it, the timer starts a drag, and cancelTouch resets all of it. The listener
 * hears only page changes made by a finished swipe.
 */
package com.taltalia.qvfun.preview.widget.playwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;

/**
 * Grid of cells laid out page by page side by side; one page fills the view. A horizontal swipe
 * of a quarter page turns the page while the grid is scrollable. A long-pressed cell can be
 * dragged onto the delete zone, which then shows along one edge; dropping it there asks the
 * adapter to delete that item.
 */
public class PagedDragDropGrid extends ViewGroup {
    /**
     * With no adapter the grid has one empty page, and pageCount, columns and rows all give 1.
     */
    private PagedDragDropGridAdapter adapter;
    private OnPageChangedListener onPageChangedListener;
    /**
     * Positions are numbered from 0 across pages in order by notifyDataSetChanged: with 4 items on
     * page 0, page 0 holds 0 to 3 and page 1 starts at 4.
     */
    private final SparseArray<View> cells = new SparseArray<>();
    /**
     * pageOfPosition and indexOfPosition give each position's page and its index in that page;
     * with the column count they fix the cell's slot in onLayout and positionAt.
     */
    private final SparseIntArray pageOfPosition = new SparseIntArray();
    private final SparseIntArray indexOfPosition = new SparseIntArray();
    /**
     * Added as the last child by notifyDataSetChanged and kept GONE except while a cell is
     * dragged.
     */
    private final TextView deleteZone;
    /**
     * Pixels a finger must move on either axis before a move counts as a swipe or ends the wait
     * for a long press.
     */
    private final int touchSlop;
    /**
     * Page scrolled into view; scrollX equals currentPage * width except while a swipe is under
     * way.
     */
    private int currentPage = 0;
    private boolean scrollable = true;

    private float downX;
    private float downY;
    /**
     * -1 when the down hit no cell; startDrag and the drop on the delete zone read it.
     */
    private int touchedPosition = -1;
    private boolean swiping;
    private View draggedView;
    /**
     * One Runnable instance is reused, so removeCallbacks can cancel the long press posted in
     * onDown.
     */
    private final Runnable longPress = this::startDrag;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        deleteZone = new TextView(context);
        deleteZone.setText(R.string.preview_grid_delete);
        deleteZone.setTextColor(Color.WHITE);
        deleteZone.setGravity(Gravity.CENTER);
        deleteZone.setBackgroundColor(0xCCE53935);
        deleteZone.setVisibility(GONE);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        // Rebuilds at once, so a new adapter replaces every cell of the previous one.
        notifyDataSetChanged();
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    /**
     * Whether a swipe turns the page.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public int currentPage() {
        return currentPage;
    }

    /**
     * The cell now shown at a global position, or null when there is none.
     */
    public View getChildAtPos(int position) {
        return cells.get(position);
    }

    /**
     * Shows a page without telling the listener; a page past the last one shows the last.
     */
    public void restoreCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount() - 1));
        // Before the first layout the width is 0 and so is this scroll; onLayout scrolls to the
        // page again once the width is known.
        scrollTo(currentPage * getWidth(), 0);
        requestLayout();
    }

    /**
     * Asks the adapter again for its pages and cells.
     */
    public void notifyDataSetChanged() {
        // Ends any drag or swipe first, because the cells it refers to are about to be removed.
        cancelTouch();
        // This also removes the delete zone, which is added back after the cells.
        removeAllViews();
        cells.clear();
        pageOfPosition.clear();
        indexOfPosition.clear();
        if (adapter == null) {
            return;
        }
        int nextPosition = 0;
        for (int page = 0; page < adapter.pageCount(); page++) {
            int count = adapter.itemCountInPage(page);
            for (int index = 0; index < count; index++) {
                int position = nextPosition++;
                // The returned cell is detached from any parent first, because addView throws for
                // a view that already has one.
                View cell = adapter.view(position);
                if (cell.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                addView(cell);
                cells.put(position, cell);
                pageOfPosition.put(position, page);
                indexOfPosition.put(position, index);
            }
        }
        // Added last so it draws above the cells.
        addView(deleteZone);
        // Keeps the page in range when the page count shrank: currentPage 3 with 2 pages becomes
        // 1; with no pages it becomes 0.
        currentPage = Math.max(0, Math.min(currentPage, pageCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
        requestLayout();
    }

    private int pageCount() {
        // At least 1, so clamps to pageCount() - 1 never go below 0.
        return adapter == null ? 1 : Math.max(1, adapter.pageCount());
    }

    private int columns() {
        // At least 1, so dividing a width by the column count cannot divide by zero; rows follows
        // the same rule.
        return adapter == null ? 1 : Math.max(1, adapter.columnCount());
    }

    private int rows() {
        return adapter == null ? 1 : Math.max(1, adapter.rowCount());
    }

    private int zoneHeight() {
        // One fifth of the height, at least 1; a 1200 px grid gives a 240 px zone, the same height
        // onMeasure gives the zone.
        return Math.max(getHeight() / 5, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified spec has no usable size, so the adapter's size for the current page is
        // used.
        if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = adapter.getPageWidth(currentPage);
        }
        if (adapter != null && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = adapter.getPageHeight(currentPage);
        }
        setMeasuredDimension(width, height);
        // Cells get an exact share: 1080 by 1200 with 2 columns and 2 rows gives 540 by 600 per
        // cell, any remainder of the division left unused.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns(), MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows(), MeasureSpec.EXACTLY);
        for (int i = 0; i < cells.size(); i++) {
            cells.valueAt(i).measure(cellWidth, cellHeight);
        }
        deleteZone.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(height / 5, 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / columns();
        int cellHeight = (b - t) / rows();
        for (int i = 0; i < cells.size(); i++) {
            int position = cells.keyAt(i);
            int index = indexOfPosition.get(position);
            // Pages sit one width apart: with width 1080 and 2 columns, index 3 on page 1 goes to
            // left 1080 + 540 = 1620, top one cell height.
            int left = pageOfPosition.get(position) * width + (index % columns()) * cellWidth;
            int top = (index / columns()) * cellHeight;
            cells.valueAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        // Location 1 puts the zone at the top; any other value puts it at the bottom, its top at
        // height minus zone height.
        int zoneTop = adapter != null && adapter.deleteDropZoneLocation() == 1 ? 0 : (b - t) - zoneHeight();
        // Placed in the current page's horizontal slot, the part of the content that is scrolled
        // into view.
        deleteZone.layout(currentPage * width, zoneTop, currentPage * width + width, zoneTop + zoneHeight());
        // Skipped during a swipe so that a layout pass in mid-gesture does not snap the pages back
        // under the finger.
        if (!swiping) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // The down is only recorded and not taken, so the cell under the finger still gets
                // its own touch events.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started or this move starts a swipe, the gesture is taken from
                // the children and the rest of it goes to onTouchEvent.
                return draggedView != null || startSwipe(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Horizontal distance from the down point, negative when the finger moved left.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Reached when no child took the down; returning true keeps the rest of the
                // gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedView != null) {
                    // The cell follows the finger by translation only; its layout slot stays where
                    // it was, and cancelTouch puts it back.
                    draggedView.setTranslationX(dx);
                    draggedView.setTranslationY(ev.getY() - downY);
                } else if (swiping || startSwipe(ev)) {
                    int maxScroll = (pageCount() - 1) * getWidth();
                    // Scroll follows the finger within the pages: on page 1 of a 1080 px grid, dx
                    // of -300 gives scrollX 1380, clamped between 0 and the last page's start.
                    scrollTo((int) Math.max(0, Math.min(maxScroll, currentPage * getWidth() - dx)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (draggedView != null) {
                    // The drop is tested on the finger's y alone, so any x within the zone's band
                    // counts.
                    boolean onZone = overDeleteZone(ev.getY());
                    int position = touchedPosition;
                    // Resets the cell and hides the zone before the adapter hears of the delete;
                    // the page and index are read from the maps as the call's arguments, before
                    // deleteItem runs.
                    cancelTouch();
                    if (onZone) {
                        adapter.deleteItem(pageOfPosition.get(position), indexOfPosition.get(position));
                    }
                } else if (swiping) {
                    int page = currentPage;
                    // A quarter of the width turns the page: on 1080 px, dx of -300 passes -270
                    // and moves to the next page, dx of 200 stays.
                    if (dx <= -getWidth() / 4f) {
                        page++;
                    } else if (dx >= getWidth() / 4f) {
                        page--;
                    }
                    cancelTouch();
                    // Clamped so a swipe past the first or last page keeps the page; changePage
                    // then only snaps back.
                    changePage(Math.max(0, Math.min(page, pageCount() - 1)));
                } else {
                    cancelTouch();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                // A cancelled gesture snaps back to the current page without telling the listener.
                scrollTo(currentPage * getWidth(), 0);
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        cancelTouch();
        downX = ev.getX();
        downY = ev.getY();
        // Adding getScrollX turns the touch into content coordinates, since pages after the first
        // lie right of the view's own bounds.
        touchedPosition = positionAt(ev.getX() + getScrollX(), ev.getY());
        // The long press is armed only when the adapter allows dragging to the delete zone and the
        // down hit a cell.
        if (adapter != null && adapter.showRemoveDropZone() && touchedPosition >= 0) {
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        }
    }

    /**
     * A horizontal move past the touch slop starts a swipe, when scrolling is allowed; any move
     * past the slop ends the wait for a long press.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Within the slop on both axes the gesture is still a tap or a long press, and the timer
        // keeps running.
        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
            return false;
        }
        removeCallbacks(longPress);
        // With a slop of 16, dx 30 and dy 20 start a swipe if scrolling is allowed; dx 10 and dy
        // 40 start none but still cancel the long press.
        swiping = scrollable && Math.abs(dx) > Math.abs(dy);
        return swiping;
    }

    private void startDrag() {
        View cell = cells.get(touchedPosition);
        if (cell == null) {
            return;
        }
        // From here on, moves are taken from the children in onInterceptTouchEvent and move this
        // cell.
        draggedView = cell;
        deleteZone.setVisibility(VISIBLE);
        // bringToFront reorders the children so the zone draws above the cells it overlaps.
        deleteZone.bringToFront();
    }

    private boolean overDeleteZone(float y) {
        // getTop comes from the last layout, which placed the zone at the top or bottom edge.
        int zoneTop = deleteZone.getTop();
        return y >= zoneTop && y <= zoneTop + zoneHeight();
    }

    private void cancelTouch() {
        removeCallbacks(longPress);
        if (draggedView != null) {
            draggedView.setTranslationX(0);
            draggedView.setTranslationY(0);
            draggedView = null;
        }
        swiping = false;
        deleteZone.setVisibility(GONE);
    }

    /**
     * The global position of the cell under a point given in content coordinates, or -1.
     */
    private int positionAt(float x, float y) {
        // Before the first layout there is no size to divide by, so no cell is hit.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return -1;
        }
        // With width 1080, 2 columns and 2 rows on a 1200 px height, content point x 1700, y 700
        // gives page 1, column 1, row 1, index 3.
        int page = (int) (x / getWidth());
        int column = (int) ((x - page * getWidth()) / (getWidth() / columns()));
        int row = (int) (y / (getHeight() / rows()));
        int index = row * columns() + column;
        // A linear search over every cell, matching page and index.
        for (int i = 0; i < cells.size(); i++) {
            int position = cells.keyAt(i);
            if (pageOfPosition.get(position) == page && indexOfPosition.get(position) == index) {
                return position;
            }
        }
        return -1;
    }

    private void changePage(int page) {
        // A swipe that did not change the page snaps back without calling the listener.
        if (page == currentPage) {
            scrollTo(currentPage * getWidth(), 0);
            return;
        }
        if (onPageChangedListener != null) {
            // Told of the page being left while currentPage still holds it.
            onPageChangedListener.onPageChangedBefore(currentPage);
        }
        currentPage = page;
        scrollTo(currentPage * getWidth(), 0);
        // The new layout moves the delete zone into the new page's slot.
        requestLayout();
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(this, currentPage);
        }
    }
}
