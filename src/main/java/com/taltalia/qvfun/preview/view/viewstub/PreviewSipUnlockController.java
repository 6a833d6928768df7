/*
 * Connects item and view click listeners to a SipUnlockLayout in a ViewStub, storing each listener
 * until the layout is found and replaying them in initData.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.widget.SipUnlockLayout;

public class PreviewSipUnlockController extends BaseViewStubController {

    SipUnlockLayout sipUnlockLayout;

    private SipUnlockLayout.OnItemClickListener unlockItemClickListener;

    private SipUnlockLayout.OnViewClickListener onViewClickListener;

    public PreviewSipUnlockController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setUnlockItemClickListener(unlockItemClickListener);
        setOnViewClickListener(onViewClickListener);
    }

    @Override
    public void onInflate(View inflated) {
        sipUnlockLayout = inflated.findViewById(R.id.sip_unlock);
    }

    /**
     * The whole SipUnlockLayout is the only click target returned; other ids give null.
     */
    @Override
    public View getClickView(int id) {
        if(id == R.id.sip_unlock){
            return sipUnlockLayout;
        }
        return null;
    }

    /**
     * Null is ignored, so a listener once set stays stored and is reapplied by initData.
     */
    public void setUnlockItemClickListener(SipUnlockLayout.OnItemClickListener itemClickListener) {
        if (itemClickListener == null) {
            return;
        }
        this.unlockItemClickListener = itemClickListener;
        if (sipUnlockLayout != null) {
            sipUnlockLayout.setItemClickListener(itemClickListener);
        }
    }

    public void setOnViewClickListener(SipUnlockLayout.OnViewClickListener viewClickListener) {
        if (viewClickListener == null) {
            return;
        }
        this.onViewClickListener = viewClickListener;
        if (sipUnlockLayout != null) {
            sipUnlockLayout.setOnViewClickListener(viewClickListener);
        }
    }
}
