/*
 * Shows a fixed set of room entries built locally (two living room entries and five bedroom
 * entries) in a grid. Tapping an entry opens SmartLightManagerActivity with that entry's name as
 * the title and its 1-based position as the area. No presenter work is done here, and
 * pull-to-refresh only stops the spinner after a short wait.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivitySmartLightRoomBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.SmartLightAdapter;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvlib.util.QvRxJavaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能灯光房间界面
 */
public class SmartLightRoomActivity extends TitlebarBaseDeviceActivity<ActivitySmartLightRoomBinding,SimpleIPresenter> {

    private SmartLightAdapter smartLightAdapter;
    /**
     * Shared with the adapter, so entries added to it appear once notifyDataSetChanged is called.
     */
    private List<SmartController> controllerList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_smart));
        SmartLightAdapter adapter = new SmartLightAdapter(controllerList, mContext);
        smartLightAdapter = adapter;
        binding.gvMain.setAdapter(adapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Builds 7 entries in order: positions 0–1 have type 10 and positions 2–6 have type 11.
        // Names look like "<living room> 1" or "<bed room> 3".
        for (int i = 1; i <= 2; i++) {
            SmartController controller = new SmartController();
            controller.setName(getString(R.string.key_smart_living_room) + " " + i);
            controller.setType(10);
            controllerList.add(controller);
        }
        for (int i = 1; i <= 5; i++) {
            SmartController controller = new SmartController();
            controller.setName(getString(R.string.key_smart_bed_room) + " " + i);
            controller.setType(11);
            controllerList.add(controller);
        }
        smartLightAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Refresh loads nothing. After QvRxJavaUtils.Wait(1, …) it clears the spinner, but only if
        // the view is still attached.
        binding.srlMain.setOnRefreshListener(() -> QvRxJavaUtils.Wait(1, () -> {
            if (isViewAttached()) {
                binding.srlMain.setRefreshing(false);
            }
        }));
        binding.gvMain.setOnItemClickListener((parent, view, position, id) -> startActivity(SmartLightManagerActivity.class, intent -> {
            intent.putExtra("intent_info_title", controllerList.get(position).getName());
            // The area is position + 1. For example, the third entry (the first bedroom) opens
            // with area 3.
            intent.putExtra("intent_info_area", position + 1);
        }));
    }



    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivitySmartLightRoomBinding getViewBinding() {
        return ActivitySmartLightRoomBinding.inflate(getLayoutInflater());
    }
}
