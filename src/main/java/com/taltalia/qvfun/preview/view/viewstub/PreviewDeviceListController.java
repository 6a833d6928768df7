/*
 * Keeps the group and child click listeners, the adapter and the layout params of a device
 * ExpandableListView, so they can be supplied before the ViewStub is inflated. Each setter ignores
 * null, stores the value and applies it only if lvDevice has been found. initData reapplies the
 * stored values in order: listeners, then adapter, then layout params. It only reaches the list if
 * onInflate ran first.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.PreviewDeviceAdapter;
import com.taltalia.qvfun.publico.base.BaseViewStubController;

public class PreviewDeviceListController extends BaseViewStubController {

    ExpandableListView lvDevice;
    private PreviewDeviceAdapter mDeviceAdapter;
    private ExpandableListView.OnGroupClickListener onGroupClickListener;

    private ExpandableListView.OnChildClickListener onChildClickListener;

    private ViewGroup.LayoutParams layoutParams;


    public PreviewDeviceListController(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * No click target is exposed here; group and child clicks go through the listeners instead.
     */
    @Override
    public View getClickView(int id) {
        return null;
    }

    @Override
    public void initData() {
        setOnGroupClickListener(onGroupClickListener);
        setOnChildClickListener(onChildClickListener);
        setAdapter(mDeviceAdapter);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onInflate(View inflated) {
        lvDevice = inflated.findViewById(R.id.lv_device);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener onGroupClickListener) {
        if (onGroupClickListener == null) {
            return;
        }
        this.onGroupClickListener = onGroupClickListener;
        if (lvDevice != null) {
            lvDevice.setOnGroupClickListener(onGroupClickListener);
        }
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        if (onChildClickListener == null) {
            return;
        }
        this.onChildClickListener = onChildClickListener;
        if (lvDevice != null) {
            lvDevice.setOnChildClickListener(onChildClickListener);
        }
    }

    /**
     * Stores the adapter so a later initData can attach it; passing null does not detach an
     * adapter already set.
     */
    public void setAdapter(PreviewDeviceAdapter adapter) {
        if (adapter == null) {
            return;
        }
        this.mDeviceAdapter = adapter;
        if (lvDevice != null) {
            lvDevice.setAdapter(adapter);
        }
    }

    /**
     * Replaces the list's whole layout params object rather than editing it, so the params given
     * must suit the list's parent layout.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return;
        }
        this.layoutParams = layoutParams;
        if(lvDevice != null)
        {
            lvDevice.setLayoutParams(layoutParams);
        }
    }


}
