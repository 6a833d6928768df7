/*
 * Collects bottom-panel controllers and wires them to a ViewStub so that each one is initialised
 * when the stub inflates. The controllers and setViewSub must be in place before the stub is
 * inflated, because the inflate listener only iterates the list as it stands at that moment.
 */
package com.taltalia.qvfun.preview.view;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PreviewBottomController {
    private static final int INT_INVALID = -9999;

    /**
     * 底部控制器列表
     * 用于创建底部的不同界面
     */
    private List<BaseViewStubController> controllerList = new ArrayList<>();

    ConstraintLayout clBottomView;
    private ViewStub vsRoot;

    public void addController(BaseViewStubController... controller) {
        controllerList.addAll(Arrays.asList(controller));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Applies only to controllers already added; any added later do not get this listener.
        for (BaseViewStubController controller : controllerList) {
            controller.setClickListener(clickListener);
        }
    }

    public void setViewSub(ViewStub viewStub) {
        vsRoot = viewStub;

        vsRoot.setOnInflateListener((inflatedStub, view) -> {
            LogUtil.i("onInflate bottom view");
            view.bringToFront();
            clBottomView = view.findViewById(R.id.cl_bottom_view);
            for (BaseViewStubController controller : controllerList) {
                // Each controller gets onInflate, then setRootView, then initData, all with the
                // inflated view.
                controller.onInflate(view);
                controller.setRootView(view);
                controller.initData();
            }
        });
    }

}
