/*
 * Holds pan-tilt control state for a MyPtzControllerView inside a ViewStub. That state covers
 * click listeners, the loading flag, preset and preset-delete lists, preset visibility, PTZ mode
 * and the VSU-function flag. Each setter drops null, stores the value and forwards it only when
 * mpcView has been found. initData replays every stored value through those setters after
 * inflation.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.MyPtzControllerView;

import java.util.List;

public class PreviewPtzController extends BaseViewStubController {

    MyPtzControllerView mpcView;
    private CircleWheelView.CircleClickListener circleClickListener;
    private MyPtzControllerView.OnItemClickListener ptzOnItemClickListener;
    /**
     * Boxed flags use null to mean never set, so initData skips them, while a stored false is
     * still replayed.
     */
    private Boolean isShowLoading;
    private Boolean isShowVsuFunction;
    private Boolean presetIsShow;
    private List<PTZPresetBean> presetBeanList;
    private List<PTZPresetBean> presetDeleteBeanList;
    private Boolean ptzMode;

    public PreviewPtzController(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * Replays in a fixed order: listeners, loading, both preset lists, preset flag, PTZ mode, then
     * the VSU flag; values never set are skipped by each setter's null check.
     */
    @Override
    public void initData() {
        setCircleClickListener(circleClickListener);
        setPtzOnItemClickListener(ptzOnItemClickListener);
        setLoading(isShowLoading);
        setPresetBeanList(presetBeanList);
        setPresetDeleteBeanList(presetDeleteBeanList);
        setPresetIsShow(presetIsShow);
        setPtzMode(ptzMode);
        setShowVsuFunction(isShowVsuFunction);
    }

    @Override
    public void onInflate(View inflated) {
        mpcView = inflated.findViewById(R.id.mpc_view);
    }

    @Override
    public View getClickView(int id) {
        return null;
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

    public void setPtzOnItemClickListener(MyPtzControllerView.OnItemClickListener ptzOnItemClickListener) {
        if (ptzOnItemClickListener == null) {
            return;
        }
        this.ptzOnItemClickListener = ptzOnItemClickListener;
        if (mpcView != null) {
            mpcView.setOnItemClickListener(ptzOnItemClickListener);
        }
    }

    public void setLoading(Boolean isShowLoading) {
        if (isShowLoading == null) {
            return;
        }
        this.isShowLoading = isShowLoading;
        if (mpcView != null) {
            mpcView.setLoading(isShowLoading);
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

    /**
     * Stores the caller's list reference itself, so a replay in initData passes that same object,
     * including any changes made to it since.
     */
    public void setPresetBeanList(List<PTZPresetBean> presetBeanList) {
        if (presetBeanList == null) {
            return;
        }
        this.presetBeanList = presetBeanList;
        if (mpcView != null) {
            mpcView.showPTZPresetGrid(presetBeanList);
        }
    }

    public void setPresetIsShow(Boolean presetIsShow) {
        if (presetIsShow == null) {
            return;
        }
        this.presetIsShow = presetIsShow;
        if (mpcView != null) {
            mpcView.setHavePreset(presetIsShow);
        }
    }

    public void setPtzMode(Boolean ptzMode) {
        if (ptzMode == null) {
            return;
        }
        this.ptzMode = ptzMode;
        if (mpcView != null) {
            mpcView.setPtzMode(ptzMode);
        }
    }

    public void setPresetDeleteBeanList(List<PTZPresetBean> presetDeleteBeanList) {
        if (presetDeleteBeanList == null) {
            return;
        }
        this.presetDeleteBeanList = presetDeleteBeanList;
        if (mpcView != null) {
            mpcView.showPTZPresetDelete(presetDeleteBeanList);
        }
    }

    /**
     * Unlike the setters, dataChange and resetStatus store nothing, so a call made before
     * onInflate is lost.
     */
    public void dataChange() {
        if (mpcView != null) {
            mpcView.dataChange();
        }
    }

    public void resetStatus() {
        if (mpcView != null) {
            mpcView.resetStatus();
        }
    }

}
