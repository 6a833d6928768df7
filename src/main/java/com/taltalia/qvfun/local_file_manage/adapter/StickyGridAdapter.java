/*
 * Shows image and video thumbnails in a grid with sticky headers: getHeaderId groups items by
 * section id, and each header shows the time text of its item. Selection exists only in Edit mode.
 * Tapping a cell toggles its path in a shared path list, dims the image and shows a check overlay,
 * and each change is reported to the listener with the count and the list. handleClick, selectAll
 * and setMode change the selection or the mode, then call notifyDataSetChanged. getView then
 * redraws every visible cell from the path list. The constructor attaches the adapter to the
 * grid's scroll and layout events.
 */
package com.taltalia.qvfun.local_file_manage.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.local_file_manage.contract.OnItemSelectorListener;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.util.OSDTransformation;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.taltalia.qvlib.util.QvSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView adapter with sticky section headers
 */
public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter, AbsListView.OnScrollListener {

    private List<GridItem> list;
    private StickyGridHeadersGridView mGridView;
    private LayoutInflater mInflater;
    private Context context;
    private Mode mode;

    /**
     * Holds the last width and height reported by a cell image's measure listener; every cell
     * writes into this one point.
     */
    private Point mPoint = new Point(0, 0);

    /**
     * Selected file paths, matched by string equality; getSelectedImage returns this same list, so
     * callers see and affect live selection.
     */
    private List<String> mSelectedImage = new ArrayList<>();
    private OnItemSelectorListener listener;
    /**
     * Set back to true when the grid's bounds change, a click is handled, all items are toggled or
     * the mode changes; nothing in this class sets it to false.
     */
    public boolean isFirstEnter = true;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    /**
     * Read once in the constructor and used for header alignment afterwards.
     */
    private boolean isRtl;

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A change in any of the four edges counts; a layout pass with unchanged bounds leaves
            // the flag alone.
            if (oldBottom != bottom || left != oldLeft || right != oldRight || top != oldTop) {
                isFirstEnter = true;
            }
        }
    };

    public GridItem getItem(int position) {
        return list.get(position);
    }

    public StickyGridAdapter(Context context, List<GridItem> list, StickyGridHeadersGridView mGridView, Mode mode) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.mGridView = mGridView;
        this.mode = mode;
        // Call removeLayoutListener when the grid is done with this adapter to detach the layout
        // listener added here.
        this.mGridView.setOnScrollListener(this);
        this.mGridView.addOnLayoutChangeListener(layoutChangeListener);
        this.isRtl = RtlUtils.isRTL();
    }

    /**
     * Glide shows the placeholder while loading and the error drawable if the load fails; an
     * OSDTransformation built from the same path is applied to the loaded image.
     */
    private void loadImage(ImageView view, String path) {
        RequestOptions options = new RequestOptions()
                .transform(new OSDTransformation(path))
                .error(R.drawable.friends_sends_pictures_error)
                .placeholder(R.drawable.friends_sends_pictures_no);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(view);
    }

    /**
     * Empties the selection without refreshing cells or calling the listener, so check marks stay
     * visible until the next getView.
     */
    public void clear(){
        mSelectedImage.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getHeaderId(int position) {
        return list.get(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.file_grid_header, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }

        // A position past the end of the list, such as after setList swaps in a shorter list,
        // returns the view with no text set, so a recycled header keeps its old label instead of
        // throwing IndexOutOfBoundsException.
        if (position >= this.list.size()){
            return convertView;
        }
        mHeaderHolder.mTextView.setText(list.get(position).getTime());
        mHeaderHolder.mTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getSelectedImage(){
        return mSelectedImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.file_grid_item, parent, false);
            mViewHolder.mImageView = (MyImageView) convertView.findViewById(R.id.grid_item);
            mViewHolder.mSelectIv = (ImageView) convertView.findViewById(R.id.iv_item_select);
            mViewHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_video_bg);
            convertView.setTag(mViewHolder);

            // Only newly inflated cells get the measure listener; recycled cells keep the one
            // attached here.
            mViewHolder.mImageView.setOnMeasureListener((width, height) -> mPoint.set(width, height));
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Edit mode sets a new click listener on every bind so that it captures this position's
        // path, even when the view was recycled from another item.
        if (this.mode == Mode.Edit) {
            final String path = list.get(position).getPath();
            mViewHolder.mSelectIv.setVisibility(View.VISIBLE);
            mViewHolder.mImageView.setOnClickListener(v -> {
                // A cell whose path is already listed is deselected: its overlay is hidden and its
                // filter cleared. Otherwise the path is appended and the cell is dimmed. Either
                // way the listener gets the new size, for example 3 after a third image is
                // selected.
                if (mSelectedImage.contains(path)){
                    mSelectedImage.remove(path);
                    mViewHolder.mSelectIv.setVisibility(View.GONE);
                    mViewHolder.mImageView.clearColorFilter();
                } else {
                    mSelectedImage.add(path);
                    mViewHolder.mSelectIv.setVisibility(View.VISIBLE);
                    setColorFilter(mViewHolder.mImageView);
                }
                if (listener != null) {
                    listener.onItemSelected(mSelectedImage.size(), mSelectedImage);
                }
            });

            // Restores the selected look from the path list, because a recycled view may still
            // show the state of the item it held before.
            if (mSelectedImage.contains(path)) {
                mViewHolder.mSelectIv.setVisibility(View.VISIBLE);
                setColorFilter(mViewHolder.mImageView);
            } else {
                mViewHolder.mSelectIv.setVisibility(View.GONE);
                mViewHolder.mImageView.clearColorFilter();
            }
        } else {
            mViewHolder.mSelectIv.setVisibility(View.GONE);
            mViewHolder.mImageView.clearColorFilter();
            // setOnClickListener in Edit mode made the image clickable; this turns that off again
            // for a recycled cell shown outside Edit mode.
            mViewHolder.mImageView.setClickable(false);
        }

        String path = getItem(position).getPath();
        loadImage(mViewHolder.mImageView, path);
        // The video overlay depends only on whether the path is a video file URI, in either mode.
        if (QvSystemUtil.isVideoFileUri(path)) {
            mViewHolder.mIcon.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Selects the item at the position and refreshes all visible cells so it is drawn dimmed and
     * checked. It then reports the new count.
     */
    public void handleClick(int position) {
        this.isFirstEnter = true;
        final String path = getItem(position).getPath();
        mSelectedImage.add(path);
        notifyDataSetChanged();
        if (this.listener != null) {
            listener.onItemSelected(mSelectedImage.size(), mSelectedImage);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Child views cached in each cell's tag, so a recycled cell skips findViewById.
     */
    public static class ViewHolder {
        public MyImageView mImageView;
        public ImageView mSelectIv;
        public ImageView mIcon;
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
    }

    /**
     * Detaches the layout listener added in the constructor; after this, bounds changes no longer
     * reset isFirstEnter.
     */
    public void removeLayoutListener() {
        this.mGridView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * With allSelected true every listed path is removed from the selection; with false every missing
     * one is added, so no path appears twice. The listener fires once, after the loop.
     */
    public void selectAll(boolean allSelected) {
        this.isFirstEnter = true;
        for (GridItem item : list) {
            String path = item.getPath();
            if (allSelected) {
                if (this.mSelectedImage.contains(path)) {
                    this.mSelectedImage.remove(path);
                }
            } else {
                if (!this.mSelectedImage.contains(path)) {
                    this.mSelectedImage.add(path);
                }
            }
        }
        // A single refresh after the loop redraws every visible cell from the updated path list.
        this.notifyDataSetChanged();
        if (this.listener != null) {
            listener.onItemSelected(mSelectedImage.size(), mSelectedImage);
        }
    }

    /**
     * Applies the color matrix QvSystemUtil builds for a contrast scale of -0.5 as the mark of a
     * selected cell; clearColorFilter removes it.
     */
    public void setColorFilter(ImageView image) {
        ColorMatrix matrix = QvSystemUtil.setContrastScaleOnly(-0.5f);
        image.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Only swaps the reference; the grid shows the new items only after notifyDataSetChanged is
     * called.
     */
    public void setList(List<GridItem> list){
        this.list = list;
    }

    /**
     * The refresh happens at once, so leaving Edit mode hides check marks and turns off clicks,
     * but the selected paths are kept.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        this.isFirstEnter = true;
        this.notifyDataSetChanged();
    }

    public void setOnItemSelectorListener(OnItemSelectorListener listener) {
        this.listener = listener;
    }
}
