package com.taltalia.qvfun.publico.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items are grouped in sections (the album's days): each section starts on a new
 * row with its header in the first cell, and the header of the section at the top stays drawn
 * across the top of the grid while it scrolls. Item clicks report the adapter's own positions.
 */
public class StickyGridHeadersGridView extends GridView {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FILLER = 2;

    private WrapperAdapter wrapper;
    private int numColumns;
    private View stickyHeader;
    private int stickyHeaderPosition = -1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        super.setNumColumns(this.numColumns);
        if (wrapper != null) {
            wrapper.rebuild();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            wrapper = new WrapperAdapter((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(wrapper);
        } else {
            wrapper = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * The listener gets the position in the adapter given to setAdapter; clicks on headers and
     * empty cells are not reported.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int itemPosition = wrapper == null ? position : wrapper.itemPosition(position);
            if (itemPosition >= 0) {
                listener.onItemClick(parent, view, itemPosition, id);
            }
        });
    }

    /**
     * The adapter position of a grid position, -1 for a header or an empty cell.
     */
    public int getItemPosition(int gridPosition) {
        return wrapper == null ? gridPosition : wrapper.itemPosition(gridPosition);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (wrapper == null || getChildCount() == 0 || wrapper.getCount() == 0) {
            return;
        }
        int first = wrapper.firstItemAtOrAfter(getFirstVisiblePosition());
        if (first < 0) {
            return;
        }
        if (stickyHeader == null || stickyHeaderPosition != first) {
            stickyHeader = wrapper.inner.getHeaderView(first, stickyHeader, this);
            stickyHeaderPosition = first;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        if (stickyHeader.getBackground() == null) {
            stickyHeader.setBackgroundColor(0xFFFFFFFF);
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * An empty cell as high as the cell on its left: GridView gives a row the height of its last
     * cell, so a header's row keeps the header's height and a section's last row its items'.
     */
    private static final class Filler extends View {
        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // GridView adds a row's cells from the left, each to itself before measuring it
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0);
        }
    }

    /**
     * The grid's cells: per section a header cell and empty cells up to the row's end, then the
     * section's items and empty cells up to the row's end.
     */
    private final class WrapperAdapter extends BaseAdapter {
        private final StickyGridHeadersSimpleAdapter inner;
        /** Per grid position: the type in the high bits and the item position in the low ones. */
        private final List<long[]> cells = new ArrayList<>();

        WrapperAdapter(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
            build();
        }

        void rebuild() {
            build();
            stickyHeaderPosition = -1;
            notifyDataSetChanged();
        }

        private void build() {
            cells.clear();
            int count = inner.getCount();
            for (int i = 0; i < count; ) {
                long headerId = inner.getHeaderId(i);
                cells.add(new long[]{TYPE_HEADER, i});
                pad(i);
                int j = i;
                while (j < count && inner.getHeaderId(j) == headerId) {
                    cells.add(new long[]{TYPE_ITEM, j});
                    j++;
                }
                pad(j - 1);
                i = j;
            }
        }

        private void pad(int position) {
            while (cells.size() % Math.max(1, numColumns) != 0) {
                cells.add(new long[]{TYPE_FILLER, position});
            }
        }

        int itemPosition(int gridPosition) {
            if (gridPosition < 0 || gridPosition >= cells.size()) {
                return -1;
            }
            long[] cell = cells.get(gridPosition);
            return cell[0] == TYPE_ITEM ? (int) cell[1] : -1;
        }

        /** The item shown at or after the grid position, whose section header is on top. */
        int firstItemAtOrAfter(int gridPosition) {
            for (int i = Math.max(0, gridPosition); i < cells.size(); i++) {
                if (cells.get(i)[0] != TYPE_FILLER || i == cells.size() - 1) {
                    return (int) cells.get(i)[1];
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = itemPosition(position);
            return item < 0 ? null : inner.getItem(item);
        }

        @Override
        public long getItemId(int position) {
            int item = itemPosition(position);
            return item < 0 ? -1 : inner.getItemId(item);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            long[] cell = cells.get(position);
            if (cell[0] == TYPE_ITEM) {
                return inner.getItemViewType((int) cell[1]);
            }
            return inner.getViewTypeCount() + (cell[0] == TYPE_HEADER ? 0 : 1);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells.get(position)[0] == TYPE_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            long[] cell = cells.get(position);
            if (cell[0] == TYPE_ITEM) {
                return inner.getView((int) cell[1], convertView, parent);
            }
            if (cell[0] == TYPE_HEADER) {
                return inner.getHeaderView((int) cell[1], convertView, parent);
            }
            View filler = convertView != null ? convertView : new Filler(parent.getContext());
            filler.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            return filler;
        }
    }
}
