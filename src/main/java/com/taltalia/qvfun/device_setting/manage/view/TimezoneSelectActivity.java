/*
 * Lists the time zones returned by TimeZone.getTimeZoneData and highlights the one named by the
 * "time_zone" intent extra. setListener creates the adapter over an empty list, and processLogic
 * then fills it through initData. initData uses timeZoneAdapter, so setListener must have run
 * before processLogic.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityTimeZoneSelectBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.TimeZoneAdapter;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.TimeZone;

import java.util.ArrayList;
import java.util.List;

public class TimezoneSelectActivity extends TitlebarBaseActivity<ActivityTimeZoneSelectBinding, SimpleIPresenter> {

    private TimeZoneAdapter timeZoneAdapter;
    private List<TimeZone> timeZoneList = new ArrayList<>();
    private String selectedTimeZone = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device_time_zone));
    }

    @Override
    public void processLogic() {
        initData();
    }

    @Override
    public void setListener() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the empty initial list. Rows arrive later through addData.
        timeZoneAdapter = new TimeZoneAdapter(TimezoneSelectActivity.this,R.layout.item_time_zone, timeZoneList);
        timeZoneAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        binding.rvList.setAdapter(timeZoneAdapter);
    }

    private void initData(){
        if (getIntent() != null){
            selectedTimeZone = getIntent().getStringExtra("time_zone");
        }
        // Reassigning the field does not change the adapter's list, which is why the data is
        // passed in with addData below.
        timeZoneList = TimeZone.getTimeZoneData();
        // A null or empty extra skips the search, and no row is marked as selected.
        if (!TextUtils.isEmpty(selectedTimeZone)){
            // The first matching index in TIMEZONE_DATA is used as the selected row position.
            for (int i = 0; i < TimeZone.TIMEZONE_DATA.length; i++) {
                if (TimeZone.TIMEZONE_DATA[i].equals(selectedTimeZone)){
                    timeZoneAdapter.setSelectedPos(i);
                    break;
                }
            }
        }
        // addData appends, so the rows appear after the selected position has already been set.
        timeZoneAdapter.addData(timeZoneList);
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityTimeZoneSelectBinding getViewBinding() {
        return ActivityTimeZoneSelectBinding.inflate(getLayoutInflater());
    }
}
