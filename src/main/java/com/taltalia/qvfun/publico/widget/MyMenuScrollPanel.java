/*
 * Hosts a horizontal row of caller-supplied item views inside a MenuScrollPanel and spaces them in
 * one of two ways: a fixed count fills the visible width and the rest scroll, or every item fits
 * without scrolling. setItems fills the inner LinearLayout, optionally with divider images between
 * items. Once the first item's width is known, resetView works out the spacing for each item.
 * onScroll then shows or hides the start and end pull images from the scroll offset. The setters
 * are only read during setItems and resetView, so they must be called before setItems to take
 * effect.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.view.MenuScrollPanel;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMenuScrollPanel extends ConstraintLayout implements MenuScrollPanel.OnMenuScrollListener {

    private LinearLayout llList;
    private ImageView ivStartPull;
    private ImageView ivEndPull;

    private MenuScrollPanel hsvList;
    // view num show
    private int showNum = 6;
    // customize view width
    private int customWidth = 0;
    /**
     * viewWidth is the first item's measured width, read once and then kept across later setItems
     * calls; paddingPull (10dp) and paddingViewHigh (8dp) are converted to px in init.
     */
    private int viewWidth = 0, paddingPull, paddingViewHigh;

    private OnViewClickListener onViewClickListener;

    private boolean needCutLine = false;

    /**
     * resetView sets hsWidth and a post after it sets contentWidth, so both are 0 before that;
     * onScroll compares the scroll offset against their difference.
     */
    private int contentWidth;
    private int hsWidth;
    /**
     * Holds the current item views without dividers; they are compared by identity to skip a
     * repeated setItems, and resetView spaces only these, never the dividers.
     */
    private List<View> items = new ArrayList<>();
    private Context context;
    /**
     * isRtl is captured at each setItems and drives both setSpace mirroring and onScroll;
     * isResetView lets resetView run only once per setItems.
     */
    private boolean isRtl;
    private boolean isResetView;
    private boolean isMarginMode = false;

    /**
     * Views built in code get no onFinishInflate call, so initView runs here; the XML constructors
     * rely on onFinishInflate instead.
     */
    public MyMenuScrollPanel(Context context) {
        super(context);
        init(context);
        initView();
    }

    public void setItems(List<View> views) {
        setItems(views, false);
    }

    /**
     * Unless each is true, a list of the same size holding the same objects at every position
     * returns with no change. Otherwise the row is rebuilt, and more views than showNum switches
     * it to scroll mode.
     */
    public void setItems(List<View> views, boolean each) {
        LogUtil.i("setItems " + views.size());
        if (!each && items != null && items.size() == views.size()) {
            int flag = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == views.get(i)) flag++;
            }
            if (flag == items.size()) return;
        }
        LogUtil.i("start set item");
        items.clear();
        items.addAll(views);
        isResetView = false;
        isRtl = RtlUtils.isRTL();
        boolean needScroll = views.size() > showNum;
        llList.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (null != view) {
                if (null != onViewClickListener) {
                    // The listener must be set before setItems; views already added are not given
                    // one afterwards.
                    view.setOnClickListener(v -> onViewClickListener.onClick(v));
                }
                // Before the first layout the width is 0, so it is read after layout via post and
                // resetView runs there; once viewWidth is known, resetView runs directly at the
                // end of this method instead.
                if (i == 0 && viewWidth <= 0) {
                    view.post(() -> {
                        if (viewWidth <= 0) viewWidth = view.getWidth();
                        resetView(viewWidth, needScroll);
                    });
                }
                llList.addView(view);
                if(needCutLine){
                    // The CENTER gravity is set on this item's LayoutParams; the divider gets its
                    // own LayoutParams of the same size.
                    LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
                    // A divider follows every item but the last, so n items give 2n - 1 children.
                    if (i < items.size() - 1) {
                        ImageView ivLine = new ImageView(context);
                        params.gravity = Gravity.CENTER;
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(params.width, params.height);
                        lineParams.gravity = Gravity.CENTER;
                        ivLine.setLayoutParams(lineParams);
                        ivLine.setImageResource(R.drawable.icon_cut_line);
                        llList.addView(ivLine);
                    }
                }
            }
        }
        if(viewWidth>0)
            resetView(viewWidth, needScroll);
    }

    public MyMenuScrollPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MyMenuScrollPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paddingPull = ScreenUtil.dip2px(context, 10);
        paddingViewHigh = ScreenUtil.dip2px(context, 8);
        LayoutInflater.from(context).inflate(R.layout.publico_menu_scroll_panel, this, true);
    }

    private void initData() {}

    private void initListener() {
    }

    private void initView() {
        hsvList = findViewById(R.id.hsv_list);
        llList = findViewById(R.id.ll_list);
        ivStartPull = findViewById(R.id.iv_start_pull);
        ivEndPull = findViewById(R.id.iv_end_pull);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void resetView(int viewWidth, boolean needScroll) {
        if (isResetView) return;
        isResetView = true;
        // with cut lines every other child is a divider
        int num = needScroll ? showNum : needCutLine ? (llList.getChildCount() / 2 + 1) : llList.getChildCount();
        // Guards the division below against an empty row or a showNum of 0.
        if (num <= 0) return;
        hsWidth = customWidth > 0 ? customWidth : hsvList.getWidth();
        // Half of each slot's spare width: hsWidth 720 over 6 slots with viewWidth 100 gives (120
        // - 100) / 2 = 10 px per side.
        int padding = (hsWidth / num - viewWidth) / 2;
        LogUtil.i("reset hsWidth " + hsWidth + " view " + viewWidth + " padding = " + padding);
        hsvList.setScrollListener(needScroll ? this : null);
        // Returning true consumes every touch, so the row cannot be dragged when all items fit.
        hsvList.setOnTouchListener((v, event) -> !needScroll);
        if (needScroll) {
            for (View view : items) {
                // Each item gets padding - 2 on both sides, 8 px in the example above.
                setSpace(view, padding - 2, padding - 2);
            }
        } else {
            ivStartPull.setVisibility(GONE);
            ivEndPull.setVisibility(GONE);
            // spread the remaining width over the outer edges of the first and last item
            int tmpPadding = hsWidth - viewWidth * num;
            // Example: hsWidth 720, viewWidth 100 and num 4 give padding 40, tmpPadding 320 and
            // padding2 (320 - 9 - 240) / 2 = 35, so each outer edge gets 35 px and each inner side
            // 40 px.
            int padding2 = (tmpPadding - 3 * (num - 1) - 2 * (num - 1) * padding) / 2;
            LogUtil.i("padding2 = " + padding2);
            for (int i = 0; i < items.size(); i++) {
                View view = items.get(i);
                if (i == 0) setSpace(view, padding2, padding);
                else if (i == items.size() - 1) setSpace(view, padding, padding2);
                else setSpace(view, padding, padding);
            }
        }
        // Read after the new spacing has been laid out; onScroll needs this width.
        hsvList.post(() -> {
            contentWidth = hsvList.getChildAt(0).getWidth();
            LogUtil.i("content width = " + contentWidth + " hsWidth = " + hsWidth);
        });
    }

    /**
     * start and end are logical; in RTL they are swapped onto the physical left and right, while
     * top and bottom always get paddingViewHigh.
     */
    private void setSpace(View view, int start, int end) {
        // Margin mode spaces items outside their bounds, padding mode inside them.
        if (isMarginMode) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMarginStart(start);
            params.setMarginEnd(end);
            if (!isRtl) {
                params.setMargins(start, paddingViewHigh, end, paddingViewHigh);
            } else {
                params.setMargins(end, paddingViewHigh, start, paddingViewHigh);
            }
            view.requestLayout();
        } else {
            if (!isRtl) {
                view.setPadding(start, paddingViewHigh, end, paddingViewHigh);
            } else {
                view.setPadding(end, paddingViewHigh, start, paddingViewHigh);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onScroll(int scrollX) {
        // scrollX falls into three bands: within paddingPull of the start, up to paddingPull
        // before the far end (contentWidth - hsWidth), and beyond. Example: contentWidth 1000,
        // hsWidth 720 and paddingPull 30 give the bands below 30, 30 to 250, and above 250.
        if (!isRtl) {
            if (scrollX < paddingPull) {
                ivStartPull.setVisibility(GONE);
                ivEndPull.setVisibility(VISIBLE);
            } else if (scrollX <= contentWidth - hsWidth - paddingPull) {
                ivStartPull.setVisibility(VISIBLE);
                ivEndPull.setVisibility(VISIBLE);
            } else if (scrollX > contentWidth - hsWidth - paddingPull) {
                ivStartPull.setVisibility(VISIBLE);
                ivEndPull.setVisibility(GONE);
            }
        } else {
            if (scrollX < paddingPull) {
                // All three are 0 before the first resetView and its posted read; in that case the
                // start image is hidden and the end image shown, as in LTR.
                if (scrollX == 0 && contentWidth == 0 && hsWidth == 0) {
                    ivStartPull.setVisibility(GONE);
                    ivEndPull.setVisibility(VISIBLE);
                } else {
                    ivStartPull.setVisibility(VISIBLE);
                    ivEndPull.setVisibility(GONE);
                }
            } else if (scrollX <= contentWidth - hsWidth - paddingPull) {
                ivStartPull.setVisibility(VISIBLE);
                ivEndPull.setVisibility(VISIBLE);
            } else if (scrollX > contentWidth - hsWidth - paddingPull) {
                // In RTL the far-end band hides the start image, the reverse of LTR.
                ivStartPull.setVisibility(GONE);
                ivEndPull.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Only resetView reads this, and 0 or less falls back to hsvList's own width.
     */
    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    public void setMarginMode(boolean marginMode) {
        isMarginMode = marginMode;
    }

    /**
     * setItems reads this to add dividers, and resetView reads it to count items among the
     * children.
     */
    public void setNeedCutLine(boolean needCutLine) {
        this.needCutLine = needCutLine;
    }

    public interface OnViewClickListener {
        void onClick(View v);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
}
