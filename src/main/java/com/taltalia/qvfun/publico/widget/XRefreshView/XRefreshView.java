/*
 * The header and footer open by changing their layout height. onFinishInflate takes the XML child
 * as the content, puts the header above it and the footer below it, and collapses both.
 * onInterceptTouchEvent claims a vertical drag once it passes the touch slop. onTouchEvent then
 * sizes the header or footer at half the finger's distance. release either snaps it to full height
 * and calls the listener, or closes it. The refreshing and loading flags block new drags until
 * stopRefresh or stopLoadMore clears them.
 */
package com.taltalia.qvfun.publico.widget.XRefreshView;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.XrefreshviewFooterBinding;
import com.taltalia.qvfun.core.databinding.XrefreshviewHeaderBinding;
import com.taltalia.qvfun.publico.widget.XRefreshView.utils.LogUtils;

/**
 * Pull-to-refresh frame around one content view. Pulling down while the content is at its top
 * opens the header; released past the header's full height it refreshes until stopRefresh.
 * Pulling up while the content is at its bottom (with pull-load enabled) opens the footer the
 * same way and loads more until stopLoadMore.
 */
public class XRefreshView extends LinearLayout {

    /** The pull moves the header by half the finger's way. */
    private static final float PULL_RATIO = 0.5f;

    /**
     * Both callbacks do nothing, so a subclass overrides only the ones it needs. release calls
     * them once a pull passes full height.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore() {
        }
    }

    /**
     * When set, it replaces the content's own scroll check in isTop.
     */
    public interface OnTopRefreshTime {
        boolean isTop();
    }

    public interface OnBottomLoadMoreTime {
        boolean isBottom();
    }

    private final XrefreshviewHeaderBinding header;
    private final XrefreshviewFooterBinding footer;
    /**
     * How far a finger must move before a drag is taken from the content.
     */
    private final int touchSlop;
    /**
     * Full header height, read from the inflated layout before the header is collapsed. A release
     * at or above it starts a refresh; below it the header closes.
     */
    private int headerHeight;
    /**
     * Read from the footer's inner content view, while release compares it with the footer root's
     * height.
     */
    private int footerHeight;
    private View content;

    private SimpleXRefreshListener listener;
    private OnTopRefreshTime onTopRefreshTime;
    private OnBottomLoadMoreTime onBottomLoadMoreTime;
    private boolean pullLoadEnable = true;
    /**
     * -1 means no refresh yet; showHeaderState shows the time only when this is above 0.
     */
    private long lastRefreshTime = -1;

    /**
     * While either flag is set, onInterceptTouchEvent starts no new drag.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Y of the last ACTION_DOWN; pull distances are measured from it, so they include the slop.
     */
    private float downY;
    /** 1: pulling the header down, -1: pulling the footer up, 0: not dragging. */
    private int dragDirection;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        header = XrefreshviewHeaderBinding.inflate(inflater, this, false);
        footer = XrefreshviewFooterBinding.inflate(inflater, this, false);
        // Read here because onFinishInflate then sets the height to 0.
        headerHeight = header.getRoot().getLayoutParams().height;
        footerHeight = footer.xrefreshviewFooterContent.getLayoutParams().height;
        // Starts with the arrow and the normal hint; the time stays hidden while lastRefreshTime
        // is -1.
        showHeaderState();
        footer.xrefreshviewFooterProgressbar.setVisibility(GONE);
        footer.xrefreshviewFooterHintTextview.setText(R.string.xrefreshview_footer_hint_normal);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header goes in at index 0, which would otherwise become child 0.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header.getRoot(), 0);
        addView(footer.getRoot());
        // Both start collapsed and open only through a drag or release.
        setHeaderOffset(0);
        setFooterOffset(0);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime onTopRefreshTime) {
        this.onTopRefreshTime = onTopRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime onBottomLoadMoreTime) {
        this.onBottomLoadMoreTime = onBottomLoadMoreTime;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // An ongoing load keeps its footer open until stopLoadMore.
        if (!enable && !loading) {
            setFooterOffset(0);
        }
    }

    /**
     * Shows the time of a refresh made before this view existed (-1: none).
     */
    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
        // Redraws the header so the time line appears or hides at once.
        showHeaderState();
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * Closes the header and the footer wherever a drag left them.
     */
    public void clearOffset() {
        // With the direction cleared, onTouchEvent passes the rest of the current gesture to the
        // default handling.
        dragDirection = 0;
        setHeaderOffset(0);
        setFooterOffset(0);
    }

    public void stopRefresh() {
        // Only a refresh that was running updates the time; a stray call keeps the old time.
        if (refreshing) {
            lastRefreshTime = System.currentTimeMillis();
        }
        refreshing = false;
        showHeaderState();
        setHeaderOffset(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.xrefreshviewFooterProgressbar.setVisibility(GONE);
        footer.xrefreshviewFooterHintTextview.setText(R.string.xrefreshview_footer_hint_normal);
        setFooterOffset(0);
    }

    private boolean isTop() {
        if (onTopRefreshTime != null) {
            return onTopRefreshTime.isTop();
        }
        // A missing content counts as the top; canScrollVertically(-1) false means it cannot
        // scroll further up.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean isBottom() {
        if (onBottomLoadMoreTime != null) {
            return onBottomLoadMoreTime.isBottom();
        }
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts over from its own down point with no direction.
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Example: with a slop of 8 px, a 10 px pull down at the top sets direction 1 and
                // steals the gesture.
                if (Math.abs(dy) > touchSlop && !refreshing && !loading) {
                    if (dy > 0 && isTop()) {
                        dragDirection = 1;
                    } else if (dy < 0 && pullLoadEnable && isBottom()) {
                        dragDirection = -1;
                    }
                    if (dragDirection != 0) {
                        // Returning true hands the rest of the gesture to onTouchEvent; Android
                        // sends the content ACTION_CANCEL.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragDirection == 0) {
            // No drag was claimed, so this is plain LinearLayout handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: a finger 200 px below downY gives an offset of 100 px.
                float pulled = (event.getY() - downY) * PULL_RATIO;
                if (dragDirection > 0) {
                    // Clamped at 0 so moving back above the start just closes the header.
                    setHeaderOffset((int) Math.max(0, pulled));
                    // Updates the arrow and hint as the header crosses its full height.
                    showHeaderState();
                } else {
                    // Upward pulls are negative, so negating gives the footer height; 120 px up
                    // gives 60.
                    setFooterOffset((int) Math.max(0, -pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL ends the drag like UP, so the header is not left half open.
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (dragDirection > 0) {
            // Example: with a full height of 60, a release at 70 snaps to 60 and refreshes, while
            // a release at 40 closes.
            if (header.getRoot().getLayoutParams().height >= headerHeight) {
                // The flag is set before showHeaderState so the spinner replaces the arrow.
                refreshing = true;
                setHeaderOffset(headerHeight);
                showHeaderState();
                LogUtils.d("refresh");
                if (listener != null) {
                    listener.onRefresh();
                }
            } else {
                setHeaderOffset(0);
            }
        } else if (dragDirection < 0) {
            if (footer.getRoot().getLayoutParams().height >= footerHeight) {
                loading = true;
                setFooterOffset(footerHeight);
                footer.xrefreshviewFooterProgressbar.setVisibility(VISIBLE);
                footer.xrefreshviewFooterHintTextview.setText(R.string.xrefreshview_footer_hint_loading);
                LogUtils.d("load more");
                if (listener != null) {
                    listener.onLoadMore();
                }
            } else {
                setFooterOffset(0);
            }
        }
        // Ends the drag; the next gesture needs a new slop check.
        dragDirection = 0;
    }

    private void showHeaderState() {
        // The null check covers a header without layout params.
        boolean ready = header.getRoot().getLayoutParams() != null
                && header.getRoot().getLayoutParams().height >= headerHeight;
        header.xrefreshviewHeaderProgressbar.setVisibility(refreshing ? VISIBLE : GONE);
        header.xrefreshviewHeaderArrow.setVisibility(refreshing ? GONE : VISIBLE);
        // The arrow flips when letting go would refresh.
        header.xrefreshviewHeaderArrow.setRotation(ready ? 180 : 0);
        header.xrefreshviewHeaderHintTextview.setText(refreshing ? R.string.xrefreshview_header_hint_loading
                : ready ? R.string.xrefreshview_header_hint_ready : R.string.xrefreshview_header_hint_normal);
        if (lastRefreshTime > 0) {
            header.xrefreshviewHeaderTime.setVisibility(VISIBLE);
            header.xrefreshviewHeaderTime.setText(getContext().getString(R.string.xrefreshview_header_last_time,
                    DateFormat.format("yyyy-MM-dd HH:mm", lastRefreshTime)));
        } else {
            header.xrefreshviewHeaderTime.setVisibility(GONE);
        }
    }

    /**
     * setLayoutParams relayouts the vertical LinearLayout, so the content moves by the same
     * amount.
     */
    private void setHeaderOffset(int height) {
        ViewGroup.LayoutParams params = header.getRoot().getLayoutParams();
        params.height = height;
        header.getRoot().setLayoutParams(params);
    }

    private void setFooterOffset(int height) {
        ViewGroup.LayoutParams params = footer.getRoot().getLayoutParams();
        params.height = height;
        footer.getRoot().setLayoutParams(params);
    }
}
