package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Filter bar: a row of tabs, each opening its own view (a list, a date picker) in a panel below
 * the tabs over a dimmed mask; a tap on the open tab or on the mask closes it. Tabs sit at the
 * even child indexes of the tab row, with a divider between two tabs, and the current tab
 * position is such a child index (-1 while the panel is closed).
 */
public class DropDownMenu extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF2D8CF0;
    private static final int COLOR_UNSELECTED = 0xFF333333;

    private final LinearLayout tabMenuView;
    private final FrameLayout popupContainer;
    private final View maskView;
    private final FrameLayout popupMenuViews;
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        popupContainer = new FrameLayout(context);
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        popupContainer.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(context);
        popupContainer.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        popupContainer.setVisibility(GONE);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * One tab per text, each opening the view of the same index.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i, i < tabTexts.size() - 1);
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, int index, boolean withDivider) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(COLOR_UNSELECTED);
        tab.setText(text);
        tab.setOnClickListener(v -> switchMenu(index * 2));
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (withDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFDDDDDD);
            LayoutParams params = new LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
            params.topMargin = params.bottomMargin = dp(10);
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * Opens the tab at that child index, or closes the panel when that tab is open already.
     */
    private void switchMenu(int tabPosition) {
        if (current_tab_position == tabPosition) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            boolean open = i == tabPosition;
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(open ? COLOR_SELECTED : COLOR_UNSELECTED);
            popupMenuViews.getChildAt(i / 2).setVisibility(open ? VISIBLE : GONE);
        }
        popupContainer.setVisibility(VISIBLE);
        current_tab_position = tabPosition;
    }

    /**
     * The text of the current tab; nothing while no tab is current.
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    /**
     * The text of the tab with that index (0 is the first tab).
     */
    public void setTabText(int index, String text) {
        View tab = tabMenuView.getChildAt(index * 2);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    /**
     * Makes the tab at that child index current without opening it; -1 for none.
     */
    public void setCurrent_tab_position(int current_tab_position) {
        this.current_tab_position = current_tab_position;
    }

    public void closeMenu() {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(COLOR_UNSELECTED);
        }
        popupContainer.setVisibility(GONE);
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(GONE);
        }
        current_tab_position = -1;
    }

    public boolean isShowing() {
        return current_tab_position != -1 && popupContainer.getVisibility() == VISIBLE;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
