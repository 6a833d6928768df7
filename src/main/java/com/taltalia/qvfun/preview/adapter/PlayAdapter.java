/*
 * Supplies the cells of a paged drag-and-drop grid of player windows, where a window id is its
 * page times the windows per page plus its index in the page. view(position) builds each cell once
 * from the item layout and caches it in playerCellMap. If a PlayerItem in viewList carries that
 * tag, its surface view is moved into the cell; onPlayerItemAdd and onPlayerItemDelete attach and
 * detach surfaces later. Taps on a cell's buttons or background move the focus, which
 * setFocusPosition reports, and are forwarded to the AdapterItemClickListener. notifyDataChanged
 * sets the square layout and derives the page count from the highest tag in viewList.
 */
package com.taltalia.qvfun.preview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGridAdapter;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayAdapter implements PagedDragDropGridAdapter {

    private Context mContext;
    /**
     * Serves as both the row and the column count of a page, so every page is square.
     */
    private int mRowCount = 1;
    /**
     * Page count, derived from lastCount in notifyDataChanged.
     */
    private int mPageSize = 1;
    /**
     * Windows per page, also the stride that turns a page number into a window id.
     */
    private int mWindowNum = 1;
    /**
     * Cells keyed by window id; view creates them lazily, and nothing here removes them.
     */
    private Map<Integer, PlayerCell> playerCellMap = new HashMap<>();
    private int gridHeight;
    private int gridWidth;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private ArrayList<PlayerItem> viewList;
    private AdapterItemClickListener itemClickListener;
    private View oldFocusView;
    private int focusPosition = 0;
    /**
     * Tap timing state is held once for the adapter and shared by every cell, not kept per cell.
     */
    private long lastTapTime = 0L;
    private int tapNum = 0;
    /**
     * Number of window slots across all pages, always a whole number of pages; see setMaxWindows.
     */
    private int lastCount = 0;

    /**
     * The layout stays at one window per page until notifyDataChanged is called.
     */
    public PlayAdapter(Context context, int rowCount, ArrayList<PlayerItem> viewList) {
        this.mContext = context;
        this.viewList = viewList;
        setDoubleTap();
    }

    private void setDoubleTap() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View view(int position) {
        // Each window id gets its cell built once; later calls only refresh the focus frame.
        PlayerCell playerCell = playerCellMap.get(position);
        if (playerCell == null) {
            playerCell = new PlayerCell();
            playerCellMap.put(position, playerCell);
            FrameLayout fl_background = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.preview_item_play, null);
            ImageView ivPlay = fl_background.findViewById(R.id.iv_item_play);
            ImageView ivAdd = fl_background.findViewById(R.id.iv_item_add);
            ImageView ivRefresh = fl_background.findViewById(R.id.iv_item_refresh);
            ProgressBar progressBar = fl_background.findViewById(R.id.progressbar);
            View vBackground = fl_background.findViewById(R.id.v_background);

            // Each button first moves focus to its own cell, so the focus-change callback fires
            // before the action callback.
            ivPlay.setOnClickListener(v -> {
                if (itemClickListener == null) {
                    return;
                }
                if (position != focusPosition) {
                    setFocusPosition(position);
                }
                itemClickListener.onPlay(position);
                itemClickListener.onTouch(position);
            });
            // The add button reports only onAdd, unlike play and refresh, which also report
            // onTouch.
            ivAdd.setOnClickListener(v -> {
                if (itemClickListener == null) {
                    return;
                }
                if (position != focusPosition) {
                    setFocusPosition(position);
                }
                itemClickListener.onAdd(position);
            });
            ivRefresh.setOnClickListener(v -> {
                if (itemClickListener == null) {
                    return;
                }
                if (position != focusPosition) {
                    setFocusPosition(position);
                }
                itemClickListener.onRefresh(position);
                itemClickListener.onTouch(position);
            });

            // 双击检测：同一窗口在300毫秒内连续点击两次
            fl_background.setOnTouchListener((v, event) -> {
                // The listener receives each MotionEvent, so tapNum counts events rather than
                // taps. A touch on an unfocused cell only moves focus. A touch on the focused cell
                // within 300 ms of the previous event, with at least two counted, fires
                // onDoubleTap and resets the count.
                long currentTime = System.currentTimeMillis();
                tapNum++;
                AdapterItemClickListener clickListener = itemClickListener;
                if (clickListener != null) {
                    if (position != focusPosition) {
                        setFocusPosition(position);
                    } else if ((currentTime - lastTapTime < 300L) && tapNum >= 2) {
                        tapNum = 0;
                        clickListener.onDoubleTap(position);
                    }
                    itemClickListener.onTouch(position);
                }
                lastTapTime = currentTime;
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            });
            playerCell.setFlBackground(fl_background);
            playerCell.setVBackground(vBackground);
            playerCell.setIvPlay(ivPlay);
            playerCell.setIvAdd(ivAdd);
            playerCell.setIvRefresh(ivRefresh);
            playerCell.setPbLoading(progressBar);

            playerCell.setChRecord(fl_background.findViewById(R.id.ch_record));
            playerCell.setLlRecord(fl_background.findViewById(R.id.ll_recording_time));
            playerCell.setTvStatus(fl_background.findViewById(R.id.tv_status));
            // A PlayerItem already tagged with this window id is attached as soon as the cell
            // exists.
            for (PlayerItem playerItem : viewList) {
                if (playerItem.getTag() == position) {
                    onPlayerItemAdd(playerItem);
                    break;
                }
            }
        }
        // The frame is set on every call, not only at creation, so it follows the current
        // focusPosition.
        if (position == focusPosition) {
            playerCell.getFlBackground().setBackgroundResource(R.drawable.preview_shape_item_bg);
        } else {
            playerCell.getFlBackground().setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
        }
        return playerCell.getFlBackground();
    }

    public void onPlayerItemAdd(PlayerItem playerItem) {
        int windowIndex = playerItem.getTag();

        // Does nothing if view has not built this cell yet, or if the cell already holds an item,
        // which must be deleted first.
        PlayerCell playerCell = playerCellMap.get(windowIndex);
        if (playerCell == null) {
            LogUtil.i("cell is null");
            return;
        }
        if (playerCell.getPlayerItem() != null) {
            LogUtil.i("cell already use");
            return;
        }
        playerCell.setPlayerItem(playerItem);
        View surfaceView = playerItem.getSurfaceView();

        // 放进viewGroup前先从该group中移除
        ViewParent viewParent = surfaceView.getParent();
        // A view can have only one parent, and addView throws IllegalStateException if the surface
        // is still attached elsewhere.
        if (viewParent != null) {
            ((FrameLayout) viewParent).removeView(surfaceView);
        }
        playerCell.getVBackground().setVisibility(View.VISIBLE);
        playerCell.getFlBackground().addView(surfaceView);
        // The overlays are raised after the surface is added, because addView places it on top;
        // the order leaves the record timer highest.
        playerCell.getTvStatus().bringToFront();
        playerCell.getIvAdd().bringToFront();
        playerCell.getIvPlay().bringToFront();
        playerCell.getIvRefresh().bringToFront();
        playerCell.getPbLoading().bringToFront();
        playerCell.getLlRecord().bringToFront();


        // 低电量
        if (playerItem.getDevice() != null && playerItem.getDevice().isBatterDevice()) {
            if (playerItem.getDevice().getBatterInfo().isLowPower()) {
                // The battery icon view is looked up once and then cached on the cell.
                if (playerCell.getIvBatter() == null) {
                    ImageView view = playerCell.getFlBackground().findViewById(R.id.iv_batter);
                    playerCell.setIvBatter(view);
                    playerCell.getIvBatter().bringToFront();
                }
                View v = playerCell.getIvBatter();
                v.setVisibility(View.VISIBLE);
                v.bringToFront();
            }
        }

        // The surface fills the whole cell, whatever layout params it had before.
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void onPlayerItemDelete(int windowIndex) {
        // Returns quietly when the cell, its item or the surface is missing. Otherwise it undoes
        // onPlayerItemAdd and clears the cell's OSD info, date format and date, so the next item
        // starts fresh.
        PlayerCell playerCell = playerCellMap.get(windowIndex);
        if (playerCell == null) return;
        if (playerCell.getPlayerItem() == null) return;
        if (playerCell.getPlayerItem().getSurfaceView() == null) return;
        playerCell.getFlBackground().removeView(playerCell.getPlayerItem().getSurfaceView());
        playerCell.getVBackground().setVisibility(View.GONE);
        if (playerCell.getIvBatter() != null) {
            playerCell.getIvBatter().setVisibility(View.GONE);
        }
        playerCell.setPlayerItem(null);
        playerCell.setDeviceOsdInfo(null);
        playerCell.setSimpleDateFormat(null);
        playerCell.setDate(null);
    }

    @Override
    public int pageCount() {
        return mPageSize;
    }

    @Override
    public int columnCount() {
        // Columns equal rows because the grid is square.
        return mRowCount;
    }

    @Override
    public int rowCount() {
        return mRowCount;
    }

    @Override
    public int itemCountInPage(int column) {
        // Every page reports the full window count, the last page included.
        return mWindowNum;
    }

    @Override
    public boolean showRemoveDropZone() {
        return true;
    }

    @Override
    public int deleteDropZoneLocation() {
        return 1;
    }

    @Override
    public void swapItems(int row1, int column1, int page1) {
        LogUtil.d("swapItems: " + row1 + " - " + column1 + " - " + page1);
    }

    @Override
    public Object getItemAt(int row, int column) {
        // row is the page and column the index inside it, as in deleteItem; with 4 windows per
        // page, page 2 index 1 gives 9.
        return row * mWindowNum + column;
    }

    @Override
    public void moveItemToPreviousPage(int row1, int column1) {
        LogUtil.d("moveItemToPreviousPage: " + row1 + " - " + column1);
    }

    @Override
    public void moveItemToNextPage(int row1, int column1) {
        LogUtil.d("moveItemToNextPage: " + row1 + " - " + column1);
    }

    @Override
    public void printLayout() {
    }

    @Override
    public boolean disableZoomAnimationsOnChangePage() {
        return false;
    }

    @Override
    public int getPageWidth(int page) {
        // Falls back to the screen width while setGridParams has not supplied a width.
        if (gridWidth == 0) {
            gridWidth = ScreenUtil.getScreenWidth(mContext);
        }
        return gridWidth;
    }

    @Override
    public int getPageHeight(int page) {
        return gridHeight;
    }

    /**
     * Height comes first in the argument order; call this before notifyDataChanged, which divides
     * these sizes into item sizes.
     */
    public void setGridParams(int height, int width) {
        this.gridHeight = height;
        this.gridWidth = width;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        // The same position triggers no callback. Otherwise the listener is called without a null
        // check, so it must be set before focus can change.
        if (this.focusPosition != focusPosition) {
            int oldPosition = this.focusPosition;
            this.focusPosition = focusPosition;
            itemClickListener.onFocusedPositionChanged(oldPosition, focusPosition);
        }
    }

    public PlayerCell getPlayerCell(int windowId) {
        return playerCellMap.get(windowId);
    }

    public int getRowCount() {
        return mRowCount;
    }

    public void notifyDataChanged(int windowNum) {
        // windowNum is expected to be a square such as 1, 4 or 9: 4 gives 2 rows and columns and
        // items half the grid width and height, while 6 truncates to 2 rows. A windowNum of 0
        // makes the integer division throw.
        mRowCount = (int) Math.sqrt(windowNum);
        itemWidth = gridWidth / mRowCount;
        itemHeight = gridHeight / mRowCount;
        setMaxWindows(windowNum);
        // Turns the slot count into pages; lastCount 8 with 4 windows gives 2 pages.
        if (lastCount % windowNum == 0) {
            mPageSize = lastCount / windowNum;
        } else {
            mPageSize = lastCount / windowNum + 1;
        }
    }

    private void setMaxWindows(int windows) {
        mWindowNum = windows;
        // lastCount starts from the highest tag in viewList and is rounded up past the end of the
        // page that holds it: tags 0, 3 and 5 with 4 windows give (5/4+1)*4 = 8 slots, and an
        // empty list gives 4.
        lastCount = 0;
        for (PlayerItem playerItem : viewList) {
            lastCount = Math.max(playerItem.getTag(), lastCount);
        }
        lastCount = (lastCount / mWindowNum + 1) * mWindowNum;
        // When the list holds at least as many items as slots, one more page is added; four items
        // tagged 0 to 3 with 4 windows give 4 slots, then 8.
        if (viewList.size() >= lastCount) {
            lastCount += mWindowNum;
        }
        LogUtil.i("last count = " + lastCount);
    }


    public void setPortrait(boolean portrait) {
        // Re-lays the channel and time OSD text of each cell that has OSD info, skipping text
        // views that were never set on the cell.
        for (PlayerCell playerCell : playerCellMap.values()) {
            if (playerCell != null && playerCell.getDeviceOsdInfo() != null) {
                if (playerCell.getTvChannel() != null)
                    playerCell.getDeviceOsdInfo().setChannelPortrait(playerCell.getTvChannel(), portrait);
                if (playerCell.getTvTime() != null)
                    playerCell.getDeviceOsdInfo().setTimePortrait(playerCell.getTvTime(), portrait);
            }
        }
    }

    public int getLastCount() {
        return lastCount;
    }

    @Override
    public void deleteItem(int row, int column) {
        // The grid reports the page and the index in that page, as getItemAt reads them.
        int windowID = row * mWindowNum + column;
        // Only reports the id; nothing is detached from the cell here.
        itemClickListener.onRemove(windowID);
    }

    /**
     * The window ids passed to these callbacks are the same positions that key view and
     * playerCellMap.
     */
    public interface AdapterItemClickListener {
        void onPlay(int windowId);

        void onAdd(int windowId);

        void onRefresh(int windowId);

        void onTouch(int windowId);

        void onFocusedPositionChanged(int oldPosition, int newPosition);

        void onDoubleTap(int windowId);

        void onRemove(int windowId);
    }

    public void setOnItemClickListener(AdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the live map, so changes made through it affect the adapter.
     */
    public Map<Integer, PlayerCell> getPlayerCellMap() {
        return playerCellMap;
    }
}
