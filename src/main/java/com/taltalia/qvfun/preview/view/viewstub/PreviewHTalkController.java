/*
 * Drives the talk button images in a ViewStub layout. One view shows the talking image and
 * receives the touch listener; the inner and outer images take a visibility and an image resource.
 * Values set before inflation are stored and pushed by initData once onInflate has found the three
 * ImageViews. The unset markers differ: the talking image uses 0, while the other fields use
 * -9999.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;

public class PreviewHTalkController extends BaseViewStubController {

    ImageView ivHTalkInner;
    ImageView ivHTalkOuter;
    ImageView ivHTalking;

    /**
     * -9999 marks these fields as unset so initData skips them; any real visibility constant or
     * resource id is applied.
     */
    private int ivTalkInnerVisibility = -9999;
    private int ivTalkOuterVisibility = -9999;
    private int ivTalkInnerImageResource = -9999;
    private int ivTalkOuterImageResource = -9999;
    /**
     * Starts at 0, which setIvTalkingImageResource treats as unset, so no image is applied until a
     * non-zero id is given.
     */
    private int ivTalkingImageResource;
    private View.OnTouchListener onTouchListener;

    public PreviewHTalkController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setOnTouchListener(onTouchListener);
        setIvTalkingImageResource(ivTalkingImageResource);
        setIvTalkInnerVisibility(ivTalkInnerVisibility);
        setIvTalkOuterVisibility(ivTalkOuterVisibility);
        setIvTalkInnerImageResource(ivTalkInnerImageResource);
        setIvTalkOuterImageResource(ivTalkOuterImageResource);
    }

    @Override
    public void onInflate(View inflated) {
        ivHTalking = inflated.findViewById(R.id.iv_h_talking);
        ivHTalkInner = inflated.findViewById(R.id.iv_h_talk_inner);
        ivHTalkOuter = inflated.findViewById(R.id.iv_h_talk_outer);
    }

    /**
     * Only the inner and outer images are returned as click targets; any other id, including
     * iv_h_talking, gives null because that view is driven by the touch listener.
     */
    @Override
    public View getClickView(int id) {

        if(id == R.id.iv_h_talk_inner){
            return ivHTalkInner;
        }

        if(id == R.id.iv_h_talk_outer){
            return ivHTalkOuter;
        }

        return null;
    }

    public void setIvTalkingImageResource(int resource) {
        if (resource == 0) {
            return;
        }
        this.ivTalkingImageResource = resource;
        if (ivHTalking != null) {
            ivHTalking.setImageResource(resource);
        }
    }

    public void setIvTalkInnerVisibility(int visibility) {
        if (visibility == -9999) {
            return;
        }
        this.ivTalkInnerVisibility = visibility;
        if (ivHTalkInner != null) {
            ivHTalkInner.setVisibility(visibility);
        }
    }

    public void setIvTalkOuterVisibility(int visibility) {
        if (visibility == -9999) {
            return;
        }

        this.ivTalkOuterVisibility = visibility;
        if (ivHTalkOuter != null) {
            ivHTalkOuter.setVisibility(visibility);
        }
    }

    public void setIvTalkInnerImageResource(int resource) {
        if (resource == -9999) {
            return;
        }

        this.ivTalkInnerImageResource = resource;
        if (ivHTalkInner != null) {
            ivHTalkInner.setImageResource(resource);
        }
    }

    public void setIvTalkOuterImageResource(int resource) {
        if (resource == -9999) {
            return;
        }

        this.ivTalkOuterImageResource = resource;
        if (ivHTalkOuter != null) {
            ivHTalkOuter.setImageResource(resource);
        }
    }

    /**
     * The listener is set on ivHTalking only, not on the inner or outer images; null is ignored,
     * so a listener set earlier cannot be removed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        if (touchListener == null) {
            return;
        }
        this.onTouchListener = touchListener;
        if (ivHTalking != null) {
            ivHTalking.setOnTouchListener(touchListener);
        }
    }

}
