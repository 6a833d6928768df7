/*
 * Lists time zones and marks the one whose key matches selectedPos with a check icon. Tapping an
 * entry records its key, refreshes the list, puts the entry's time zone text in the "time_zone"
 * extra with RESULT_OK, and finishes the host activity. The library base class does the view
 * holder work and calls convert for each item.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.TimeZone;

import java.util.List;

public class TimeZoneAdapter extends BaseQuickAdapter<TimeZone, BaseViewHolder> {
    private Activity mActivity;
    /**
     * This holds a time zone key, not an adapter position. The starting value of -1 marks no row
     * unless some entry's key is also -1.
     */
    private int selectedPos = -1;

    public TimeZoneAdapter(int layoutResId, List<TimeZone> data) {
        super(layoutResId, data);
    }

    /**
     * Only this constructor sets mActivity, and the click handler uses it to return the result.
     */
    public TimeZoneAdapter(Activity activity, int layoutResId, List<TimeZone> data) {
        super(layoutResId, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TimeZone timeZone) {
        if(baseViewHolder != null && timeZone != null){
            baseViewHolder.setText(R.id.tv_time_zone, timeZone.getTimeZone());
            baseViewHolder.getView(R.id.iv_select)
                    .setVisibility((timeZone.getKey() == selectedPos) ? View.VISIBLE : View.INVISIBLE);
            baseViewHolder.getView(R.id.ll_time_zone_item)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is refreshed with the new key before the activity finishes,
                            // so the check mark moves to the tapped row.
                            selectedPos = timeZone.getKey();
                            TimeZoneAdapter.this.notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.putExtra("time_zone", timeZone.getTimeZone());
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        }
                    });
        }
    }

    /**
     * The adapter is not refreshed here. The new key shows only on rows bound afterwards, so call
     * this before the list is shown or refresh the adapter after it.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
