/*
 * Manages the layout of a ViewStub that may be inflated later. Click ids and bring-to-front
 * requests made before inflation are stored and applied when the stub inflates. On inflation the
 * subclass's onInflate runs first, then setRootView binds pending clicks, then initData runs.
 * Clicks on bound views are forwarded to the single listener set with setClickListener, and
 * visibility calls go to the stub.
 */
package com.taltalia.qvfun.publico.base;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvlib.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * description 子布局管理抽象类
 **/
public abstract class BaseViewStubController implements View.OnClickListener {
    public static final int INT_INVALID = -9999;
    private ViewStub viewStub;
    private boolean needBringToFront;
    protected View rootView;
    private Set<Integer> clickSet = new HashSet<>(); //可能在view stub还没inflate完成时就进行点击等事件注册，需要延迟绑定，这里存储点击事件的ClickId
    private View.OnClickListener clickListener;
    private Object tag;

    public BaseViewStubController(ViewStub viewStub) {
        setViewStub(viewStub);
    }

    public void setViewStub(ViewStub viewStub) {
        this.viewStub = viewStub;
        // This order means that view fields a subclass fills in onInflate are already set when
        // getClickView is called for pending ids.
        viewStub.setOnInflateListener((stub, inflated) -> {
            LogUtil.i("onInflate: " + getClass().getSimpleName());
            onInflate(inflated);    //inflate回调
            setRootView(inflated);  //inflate初始化逻辑
            initData();             //inflate回调
        });
    }

    /**
     * 子View inflate回调
     */
    public abstract void onInflate(View inflated);

    public void setRootView(View rootView) {
        this.rootView = rootView;
        // Pending ids whose getClickView returns null are dropped when the set is cleared, not
        // retried.
        if(clickSet.size() > 0) {
            for (int id : clickSet) {
                View view = getClickView(id);
                if(view != null) {
                    view.setOnClickListener(this);
                }
            }
            clickSet.clear();
        }
        // needBringToFront stays true, so a later setRootView brings the new root forward again.
        if(needBringToFront) {
            rootView.bringToFront();
        }
    }

    /**
     * 该方法在{@link #onInflate(View)}之后，可以在该方法中对一些变量进行初始化，减少{@link #onInflate(View)}的代码量
     */
    public abstract void initData();

    public int getVisibility() {
        if(viewStub == null) {
            LogUtil.e("view stub is null!");
            // A missing stub reports GONE.
            return View.GONE;
        }
        return viewStub.getVisibility();
    }

    public void setVisibility(int visibility) {
        if(viewStub != null) {
            // Setting VISIBLE or INVISIBLE on a ViewStub inflates it, which fires the inflate
            // listener registered in setViewStub.
            viewStub.setVisibility(visibility);
        }else {
            LogUtil.e("view stub is null!");
        }
    }

    public void bringToFront() {
        needBringToFront = true;
        if(rootView != null) {
            rootView.bringToFront();
        }
    }

    /**
     * Ids are bound at once after inflation and stored otherwise; repeated ids collapse in the
     * set.
     */
    public void addClickId(int... clickId) {
        for (int id : clickId) {
            if (rootView != null) {
                View view = getClickView(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            } else {
                clickSet.add(id);
            }
        }
    }

    public abstract View getClickView(int clickId);

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
