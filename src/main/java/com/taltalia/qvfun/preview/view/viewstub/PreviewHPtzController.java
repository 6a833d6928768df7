/*
 * Feeds the circle and item click listeners and the VSU-function flag to a MyHPtzControllerView
 * inflated from a ViewStub, holding each value until the view is found. Setters store non-null
 * values and forward them only when mpcView is set. initData passes the stored values back through
 * the same setters.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.MyHPtzControllerView;

public class PreviewHPtzController extends BaseViewStubController {

    MyHPtzControllerView mpcView;
    private CircleWheelView.CircleClickListener circleClickListener;
    private MyHPtzControllerView.OnItemClickListener onItemClickListener;
    /**
     * Boxed so that null can mean never set; setShowVsuFunction skips null, so a stored false is a
     * real value and is replayed by initData.
     */
    private Boolean isShowVsuFunction;

    public PreviewHPtzController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setCircleClickListener(circleClickListener);
        setOnItemClickListener(onItemClickListener);
        setShowVsuFunction(isShowVsuFunction);
    }

    @Override
    public View getClickView(int id) {
        return null;
    }

    @Override
    public void onInflate(View inflated) {
        mpcView = inflated.findViewById(R.id.pv_h_ptz);
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener circleClickListener) {
        if (circleClickListener == null) {
            return;
        }
        this.circleClickListener = circleClickListener;
        if (mpcView != null) {
            mpcView.setCircleClickListener(circleClickListener);
        }
    }

    public void setOnItemClickListener(MyHPtzControllerView.OnItemClickListener onItemClickListener) {
        if (onItemClickListener == null) {
            return;
        }
        this.onItemClickListener = onItemClickListener;
        if (mpcView != null) {
            mpcView.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setShowVsuFunction(Boolean showVsuFunction) {
        if (showVsuFunction == null) {
            return;
        }
        isShowVsuFunction = showVsuFunction;
        if (mpcView != null) {
            mpcView.setShowVsuFunction(showVsuFunction);
        }
    }

}
