/*
 * Holds the talk area's state (touch listener, icon resources, hint text and visibilities) for a
 * ViewStub that may not be inflated yet, and applies it to the views whenever they exist. Each
 * setter ignores its unset marker, records the new value in a field, and pushes it to the matching
 * view only if that view has been found. Before onInflate the views are null, so values are only
 * stored. initData feeds every stored field back through its setter, so values set before
 * inflation reach the views when it runs after onInflate, while fields still holding their marker
 * are skipped.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.view.MyImageCardView;

public class PreviewTalkController extends BaseViewStubController {

    ImageView ivTalking;
    TextView tvTalkHint;
    MyImageCardView ivTalkInner;
    MyImageCardView ivTalkOuter;

    // -9999 marks a value that has not been set yet
    private int tvTalkHintVisibility = -9999;
    private View.OnTouchListener talkingListener;
    private int ivTalkingImageResource;
    private int ivTalkInnerVisibility = -9999;
    private int ivTalkOuterVisibility = -9999;
    private int ivTalkInnerImageResource = -9999;
    private int ivTalkOuterImageResource = -9999;
    private int tvTalkHintText = -9999;

    public PreviewTalkController(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * Maps the two card view ids to their views; any other id yields null, as do both ids before
     * onInflate has run.
     */
    @Override
    public View getClickView(int viewId) {
        if (viewId == R.id.iv_talk_inner) {
            return ivTalkInner;
        }else if (viewId == R.id.iv_talk_outer) {
            return ivTalkOuter;
        } else {
            return null;
        }
    }

    /**
     * Each call rewrites its field with the value it already holds, so the only effect is pushing
     * stored values onto the now-found views; unset markers and a null listener pass through as
     * no-ops.
     */
    @Override
    public void initData() {
        setTalkingListener(talkingListener);
        setIvTalkingImageResource(ivTalkingImageResource);
        setTvTalkHintVisibility(tvTalkHintVisibility);
        setIvTalkInnerVisibility(ivTalkInnerVisibility);
        setIvTalkOuterVisibility(ivTalkOuterVisibility);
        setIvTalkInnerImageResource(ivTalkInnerImageResource);
        setIvTalkOuterImageResource(ivTalkOuterImageResource);
        setTvTalkHintText(tvTalkHintText);
    }

    /**
     * Until this lookup runs, every setter only records its value and touches no view.
     */
    @Override
    public void onInflate(View view) {
        ivTalking = view.findViewById(R.id.iv_talking);
        tvTalkHint = view.findViewById(R.id.tv_talk_hint);
        ivTalkInner = view.findViewById(R.id.iv_talk_inner);
        ivTalkOuter = view.findViewById(R.id.iv_talk_outer);
    }

    /**
     * The value is a resource id handed to MyImageCardView.setIcon; passing -9999 leaves both the
     * field and the current icon untouched.
     */
    public void setIvTalkInnerImageResource(int ivTalkInnerImageResource) {
        if (ivTalkInnerImageResource != -9999) {
            this.ivTalkInnerImageResource = ivTalkInnerImageResource;
            if (ivTalkInner != null) ivTalkInner.setIcon(ivTalkInnerImageResource);
        }
    }

    public void setIvTalkInnerVisibility(int ivTalkInnerVisibility) {
        if (ivTalkInnerVisibility != -9999) {
            this.ivTalkInnerVisibility = ivTalkInnerVisibility;
            if (ivTalkInner != null) ivTalkInner.setVisibility(ivTalkInnerVisibility);
        }
    }

    public void setIvTalkOuterImageResource(int ivTalkOuterImageResource) {
        if (ivTalkOuterImageResource != -9999) {
            this.ivTalkOuterImageResource = ivTalkOuterImageResource;
            if (ivTalkOuter != null) ivTalkOuter.setIcon(ivTalkOuterImageResource);
        }
    }

    public void setIvTalkOuterVisibility(int ivTalkOuterVisibility) {
        if (ivTalkOuterVisibility != -9999) {
            this.ivTalkOuterVisibility = ivTalkOuterVisibility;
            if (ivTalkOuter != null) ivTalkOuter.setVisibility(ivTalkOuterVisibility);
        }
    }

    /**
     * Uses 0 rather than -9999 as the unset marker, matching the field's default; since 0 is never
     * a valid resource id, passing 0 cannot clear the image.
     */
    public void setIvTalkingImageResource(int ivTalkingImageResource) {
        if (ivTalkingImageResource != 0) {
            this.ivTalkingImageResource = ivTalkingImageResource;
            if (ivTalking != null) ivTalking.setImageResource(ivTalkingImageResource);
        }
    }

    /**
     * Suppresses the lint warning about touch listeners that do not call performClick; a null
     * listener is ignored, so an installed listener cannot be removed through this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTalkingListener(View.OnTouchListener talkingListener) {
        if (talkingListener != null) {
            this.talkingListener = talkingListener;
            if (ivTalking != null) ivTalking.setOnTouchListener(talkingListener);
        }
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id, not a number to
     * display.
     */
    public void setTvTalkHintText(int tvTalkHintText) {
        if (tvTalkHintText != -9999) {
            this.tvTalkHintText = tvTalkHintText;
            if (tvTalkHint != null) tvTalkHint.setText(tvTalkHintText);
        }
    }

    public void setTvTalkHintVisibility(int tvTalkHintVisibility) {
        if (tvTalkHintVisibility != -9999) {
            this.tvTalkHintVisibility = tvTalkHintVisibility;
            if (tvTalkHint != null) tvTalkHint.setVisibility(tvTalkHintVisibility);
        }
    }
}
