/*
 * Supplies ViewPager pages in one of two ways. With a list of file items, each page is inflated,
 * loads its item's image through Glide and shows a play button for one item type. Otherwise the
 * pages are views built elsewhere, added as they are. getCount and instantiateItem use the item
 * list whenever it is set and fall back to the view list otherwise. A PhotoViewAttacher is
 * attached to each image only after its load succeeds.
 */
package com.taltalia.qvfun.local_file_manage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.util.OSDTransformation;
import com.taltalia.qvfun.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

public class ViewPagerAdapter extends PagerAdapter {

    private List<GridItem> mList;
    /**
     * Starts empty; with the item constructor, getCount reads mList and never this list.
     */
    private List<View> mViews = new ArrayList<>();
    private Context mContext;
    private OnItemPlayListener listener;

    public interface OnItemPlayListener {
        void onPlay(GridItem item);
    }

    public ViewPagerAdapter(Context context, List<GridItem> list) {
        mList = list;
        mContext = context;
    }

    /**
     * Leaves mContext and mList null, so instantiateItem takes the early branch and never inflates
     * pages or loads images.
     */
    public ViewPagerAdapter(List<View> list) {
        mViews = list;
    }

    private void loadImage(final ImageView iv, final String url) {
        RequestOptions options = new RequestOptions()
                .transform(new OSDTransformation(url))
                .placeholder(R.drawable.friends_sends_pictures_no) //加载成功之前占位图
                .error(R.drawable.friends_sends_pictures_error)    //加载错误之后的错误图
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE);

        Glide.with(mContext)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.i("loading image failed=" + url);
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Posting defers the attacher until after Glide has set the drawable on
                        // the view, which it does because this method returns false.
                        iv.post(() -> {
                            PhotoViewAttacher attacher = new PhotoViewAttacher(iv);
                            attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        });
                        return false;
                    }
                })
                .into(iv);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : mViews.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every notifyDataSetChanged therefore destroys and rebuilds all live pages rather than
        // keeping any.
        return POSITION_NONE; // 重新加载当前显示的view
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mList == null) {
            View view = mViews.get(position);
            // These views must not already have a parent, or addView throws IllegalStateException.
            container.addView(view);
            return view;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, null);
        ImageView photoView = contentView.findViewById(R.id.iv);
        final ImageView iv_play = contentView.findViewById(R.id.iv_video_bg);
        final GridItem item = mList.get(position);

        loadImage(photoView, item.getPath());
        // Only type -222 shows the play overlay. Its tap passes the bound item to the listener,
        // which is read at tap time and so may be set after the page is built.
        if (item.getType() == -222) {
            iv_play.setVisibility(View.VISIBLE);
            iv_play.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPlay(item);
                }
            });
        } else {
            iv_play.setVisibility(View.GONE);
        }

        container.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // page to its key.
        return view == o;
    }

    public void setListener(OnItemPlayListener listener) {
        this.listener = listener;
    }
}
