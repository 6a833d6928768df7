/*
 * A layout that places children left to right and wraps to a new row when the next child would
 * pass the right padding. onMeasure measures each child at its own size, computes its rectangle
 * and stores it in a table keyed by the child view; onLayout only applies the stored rectangles.
 * Children are 5 pixels apart horizontally and the layout's measured height is the bottom of the
 * last child.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.Hashtable;

public class MyLineBreakLayout extends LinearLayout{

    private class Position{ //每个子元素的位置设定
        int left;
        int right;
        int top;
        int bottom;
    }

    int mLeft, mRight, mTop, mBottom;

    /**
     * Keys are child views and values are Position objects. A child with no entry, for example one
     * added after the last measure, is skipped in onLayout.
     */
    private Hashtable map=new Hashtable();

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0,0);
    }

    public MyLineBreakLayout(Context context) {
        super(context);
    }

    public MyLineBreakLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineBreakLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Computes the left edge recursively: childId is the child's index within its row and
     * initValue is its index among all children. Each step adds the previous child's width plus 5.
     * With padding 10 and widths 40 and 60, the third child in a row gives (10+40+5)+60+5 = 120.
     */
    public int getPosition(int childId , int initValue){
        int newPosition=0; //总体思路 从第一个元素开始 算出下一个元素坐标
        if(childId>0){
            newPosition=(getPosition(childId-1, initValue-1)+getChildAt(initValue-1).getMeasuredWidth()+5); //标记总宽度 getChildAt(initValue-1).getMeasuredWidth()为前一个子元素的宽度
        }else{
            newPosition=getPaddingLeft(); //获取父元素的边距
        }
        return newPosition; //返回一个新坐标值
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { //控制子元素如何定位在父元素中
        int count=getChildCount();
        for(int i=0; i<count; i++){
            View child=getChildAt(i);
            Position pos=(Position) map.get(child);
            if(pos!=null)
                child.layout(pos.left, pos.top, pos.right, pos.bottom); //此处的Position是在onMeasure中设置到HashMap中的
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int layoutWidth=MeasureSpec.getSize(widthMeasureSpec);
        int count=getChildCount();
        mLeft=mRight=0;
        mTop=5;
        mBottom=0;
        int lastNo=0, sum=0, lastTop=0;
        for(int i=0; i<count; i++){
            View child=getChildAt(i);
            // Both specs are 0, which means UNSPECIFIED, so each child takes its preferred size
            // whatever the parent's width.
            child.measure(0, 0);
            int childWidth=child.getMeasuredWidth();
            int childHeight=child.getMeasuredHeight();
            sum+=childWidth;
            Position pos=new Position();
            mLeft=getPosition(i-lastNo, i); //mleft的值从0开始递增父布局的padding放第一个元素的位置值
            mRight=mLeft+child.getMeasuredWidth(); //子元素定义右坐标值
            // Wrap: the child starts a new row at the left padding, and lastNo marks it so that
            // getPosition counts the row from this child.
            if(mRight>layoutWidth-getPaddingRight()){ //子控件总宽度大于父布局的宽度时
                mLeft=getPaddingLeft();
                mRight=mLeft+child.getMeasuredWidth();
                // The new row's offset uses the wrapping child's own height, not the tallest child
                // in the row above.
                mTop=lastTop+childHeight+5;
                lastNo=i;
                sum=childWidth;
            }
            mBottom=mTop+5+child.getMeasuredHeight();
            lastTop=mTop;
            pos.left=mLeft;
            // Every child is drawn 5 below mTop, so the first row starts at 10 and the top padding
            // is not added.
            pos.top=mTop+5;
            pos.right=mRight;
            pos.bottom=mBottom;
            map.put(child, pos); //保存子元素的位置
        }
        // The height spec is ignored; with no children mBottom stays 0, so the layout measures 0
        // high.
        setMeasuredDimension(layoutWidth, mBottom); //设置自身的测量尺寸
    }

}
