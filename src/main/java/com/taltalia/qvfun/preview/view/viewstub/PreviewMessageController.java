/*
 * Shows voice message files in a RecyclerView inflated from a ViewStub. The controller owns one
 * list instance, and the adapter is built on that instance. So setData refills the list in place
 * rather than replacing it, then notifies the adapter if it exists.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.SoundMessageAdapter;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviewMessageController extends BaseViewStubController {

    private SoundMessageAdapter adapter;
    private final List<QvDeviceVoiceInfo.File> list = new ArrayList<>();
    private SoundMessageAdapter.OnItemClickListener itemClickListener;

    public PreviewMessageController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initData() {
        setListener(itemClickListener);
    }

    @Override
    public void onInflate(View inflated) {
        RecyclerView recyclerView = inflated.findViewById(R.id.rv_list);
        // The callback reads itemClickListener at click time, so a listener set after inflation
        // still gets clicks; clicks made before any listener is set are dropped.
        adapter = new SoundMessageAdapter(list, (file -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(file);
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflated.getContext()));
    }

    @Override
    public View getClickView(int id) {
        return null;
    }

    /**
     * Clearing first keeps repeated calls from stacking entries; a null argument would throw from
     * addAll.
     */
    public void setData(List<QvDeviceVoiceInfo.File> list) {
        this.list.clear();
        this.list.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the listener; the adapter callback picks it up at click time, so no view call is
     * needed.
     */
    public void setListener(SoundMessageAdapter.OnItemClickListener itemClickListener) {
        if (itemClickListener == null) {
            return;
        }
        this.itemClickListener = itemClickListener;
    }
}
