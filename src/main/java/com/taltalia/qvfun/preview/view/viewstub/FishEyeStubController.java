/*
 * Holds fish-eye display settings for a FishEyeController that may not exist yet, and applies them
 * once it does. Each setter stores its value and forwards it at once only if onInflate has already
 * found the controller. initData replays the stored values through the same setters, so it must
 * run after onInflate for earlier calls to reach the view. The value -9999 marks a field as unset.
 * Null or -9999 arguments are dropped, so a stored value cannot be cleared through these setters.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.widget.FishEyeController;

public class FishEyeStubController extends BaseViewStubController {

    private FishEyeController controller;

    /**
     * -9999 is the unset marker checked by setStatus and setMargins; initData passes these fields
     * back in, so fields never set are skipped.
     */
    private int fixType = -9999;
    private int marginLeft = -9999;
    private int marginTop = -9999;
    private int marginRight = -9999;
    private int marginBottom = -9999;
    private FishEyeController.OnTypeChangeListener onTypeChangeListener;
    private EapilSingleFishPlayerType playerType;

    public FishEyeStubController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setOnTypeChangeListener(onTypeChangeListener);
        setStatus(playerType, fixType);
        setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    @Override
    public void onInflate(View inflated) {
        controller = inflated.findViewById(R.id.fec_main);
    }

    @Override
    public View getClickView(int id) {
        return null;
    }

    public void setOnTypeChangeListener(FishEyeController.OnTypeChangeListener onTypeChangeListener) {
        if (onTypeChangeListener == null) {
            return;
        }
        this.onTypeChangeListener = onTypeChangeListener;
        if (controller != null) {
            controller.setOnTypeChangeListener(onTypeChangeListener);
        }
    }

    /**
     * Both values are needed: a null type or a fixType of -9999 leaves the stored pair and the
     * view unchanged.
     */
    public void setStatus(EapilSingleFishPlayerType playerType, int fixType) {
        if (playerType == null) {
            return;
        }

        if (fixType == -9999) {
            return;
        }
        this.playerType = playerType;
        this.fixType = fixType;
        if (controller != null) {
            controller.setStatus(playerType, fixType);
        }
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // The four margins are applied only as a set; if any one is -9999, e.g. (0, 12, 0, -9999),
        // none of them are stored.
        if (left == -9999 || top == -9999 || right == -9999 || bottom == -9999) {
            return;
        }
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        // The cast requires the controller's parent to be a ConstraintLayout; the existing params
        // object is edited in place.
        if (controller != null) {
            ((ConstraintLayout.LayoutParams)controller.getLayoutParams()).setMargins(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    /**
     * Returns null until onInflate has looked up the controller.
     */
    public ConstraintLayout.LayoutParams getLayoutParams() {
        if (controller != null) {
            return (ConstraintLayout.LayoutParams) controller.getLayoutParams();
        }
        return null;
    }

    public boolean isShowButton() {
        return controller != null && controller.isShowButton();
    }

}
