/*
 * Sets the image of a single light icon in a ViewStub layout and exposes that icon as a click
 * target, storing the resource until the ImageView is found.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;

public class PreviewLightController extends BaseViewStubController {

    private ImageView ivLight1;

    private int ivLight1ImageResource = -9999;
    private int ivLight2ImageResource = -9999;

    public PreviewLightController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setIvLight1ImageResource(ivLight1ImageResource);
    }

    @Override
    public void onInflate(View inflated) {
        ivLight1 = inflated.findViewById(R.id.iv_light_1);
    }

    @Override
    public View getClickView(int id) {
        if (id == R.id.iv_light_1) {
            return ivLight1;
        }
        return null;
    }

    /**
     * A resource of -9999 is ignored; otherwise it is stored and shown at once if ivLight1 exists,
     * or later by initData.
     */
    public void setIvLight1ImageResource(int resource) {
        if (resource == -9999) {
            return;
        }

        this.ivLight1ImageResource = resource;
        if (ivLight1 != null) {
            ivLight1.setImageResource(resource);
        }
    }


}
