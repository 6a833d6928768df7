/*
 * Manages the smart light controllers of one area of a device, shown as a grid. A tap toggles a
 * controller on or off in normal mode and opens a rename dialog in edit mode. In edit mode the
 * adapter's delete callback removes a controller and the add button starts a search. The presenter
 * does all of this work and calls back into the view methods below, which refill controllerList,
 * the list the adapter also holds. The mode field selects how taps behave, and both the right
 * titlebar button and Back return from edit mode to normal mode.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivitySmartLightManagerBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.SmartLightAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.SmartLightManagerContract;
import com.taltalia.qvfun.device_setting.manage.model.SmartLightManagerModel;
import com.taltalia.qvfun.device_setting.manage.presenter.SmartLightManagerPresenter;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SmartLightManagerActivity extends TitlebarBaseDeviceActivity<ActivitySmartLightManagerBinding, SmartLightManagerContract.Presenter>
    implements SmartLightManagerContract.View {

    /**
     * Built over the same controllerList instance, so changing that list and then notifying is
     * what refreshes the grid.
     */
    private SmartLightAdapter smartLightAdapter;
    private MyLoadingDialog myLoadingDialog;
    /**
     * Must be changed in place (clear/addAll) and never reassigned, otherwise the adapter would
     * keep showing the old list.
     */
    private List<SmartController> controllerList = new ArrayList<>();

    /**
     * Selects what a grid tap does and whether the add button is visible. It starts in Normal.
     */
    private Mode mode = Mode.Normal; // 当前模式

    @Override
    public void initView(Bundle savedInstanceState) {
        SmartLightAdapter adapter = new SmartLightAdapter(controllerList, mContext);
        smartLightAdapter = adapter;
        binding.gvMain.setAdapter(adapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The area is -1 when the extra is absent. SmartLightRoomActivity passes the tapped
        // position + 1.
        int area = getIntent().getIntExtra("intent_info_area", -1);
        setTitlebar(getIntent().getStringExtra("intent_info_title"));
        // device is an inherited field. The presenter is given the target before queryState so
        // that the first query knows which device and area to ask for.
        getP().setInfo(device, area);
        queryState();
    }

    private void queryState() {
        getP().queryState();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Toggles between the two modes. The default branch turns any mode other than Normal back
        // to Normal.
        setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, v -> {
            switch (mode) {
                case Normal:
                    mode = Mode.Edit;
                    break;
                default:
                    mode = Mode.Normal;
                    break;
            }
            setMode(mode);
        });
        binding.srlMain.setOnRefreshListener(this::queryState);
        binding.gvMain.setOnItemClickListener((parent, view, position, id) -> {
            SmartController controller = controllerList.get(position);
            switch (mode) {
                case Normal:
                    // Offline controllers ignore taps in normal mode.
                    if (!controller.isOnline()) return;
                    // Flips only the enabled flag. setControllerEnable sends the controller's
                    // current name unchanged.
                    boolean enable = !controller.isEnable();
                    setControllerEnable(controller, enable);
                    break;
                case Edit:
                    MyDialog2 myDialog2 = new MyDialog2(mContext);
                    myDialog2.setTitle(getString(R.string.key_smart_modify_light_name));
                    myDialog2.setEtMessage(controller.getName());
                    myDialog2.setEditHintText(controller.getName());
                    myDialog2.setEtInputLimit(60, "[<>\n]");
                    myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
                        String name = myDialog2.getEditText();
                        // An empty name shows a message and keeps the dialog open. The dialog is
                        // dismissed only when a non-empty name is confirmed.
                        if (TextUtils.isEmpty(name)) {
                            showMessage(R.string.key_input_empty);
                            return;
                        }
                        myDialog2.dismiss();
                        setControllerName(controller, name);
                    });
                    myDialog2.setNegativeClickListener(getString(R.string.key_cancel), myDialog2::dismiss);
                    myDialog2.show();
                    break;
            }
        });
        // Delete request from the adapter. The controller is looked up by position only after the
        // user confirms, so the list as it is at that moment is used.
        smartLightAdapter.setClickListener(position -> {
            MyDialog2 myDialog2 = new MyDialog2(mContext);
            myDialog2.setMessage(getString(R.string.key_delete_hint));
            myDialog2.setPositiveClickListener(getString(R.string.key_confirm), () -> {
                myDialog2.dismiss();
                getP().deleteController(controllerList.get(position));
            });
            myDialog2.show();
        });
        binding.fabAdd.setOnClickListener(v -> {
            MyDialog2 myDialog2 = new MyDialog2(mContext);
            myDialog2.setTitle(getString(R.string.key_smart_light_add_hint));
            myDialog2.setPositiveClickListener(getString(R.string.key_confirm), () -> {
                myDialog2.dismiss();
                // Hands the whole current list to the presenter along with the add request.
                // Progress is then reported through showAddLoading.
                getP().addController(controllerList);
            });
            myDialog2.setNegativeClickListener(getString(R.string.key_cancel), myDialog2::dismiss);
            myDialog2.show();
        });
    }

    /**
     * Both setters funnel into setControllerInfo, which always sends enable and name together.
     * Changing one field therefore resends the other's current value.
     */
    private void setControllerEnable(SmartController controller, boolean enable) {
        setControllerInfo(controller, enable, controller.getName());
    }

    private void setControllerName(SmartController controller, String name) {
        setControllerInfo(controller, controller.isEnable(), name);
    }

    private void setControllerInfo(SmartController controller, boolean enable, String name) {
        getP().setControllerInfo(controller, enable, name);
    }

    private void setMode(Mode mode) {
        this.mode = mode;
        // The right button shows the edit icon in Normal mode and the cancel icon in Edit mode,
        // matching what the next press will do.
        mTitlebar.getRightImageButton().setImageResource(mode == Mode.Normal? R.drawable.main_selector_btn_file_mangement_edit : R.drawable.publico_selector_btn_cancel);
        smartLightAdapter.setMode(mode);
        switch (mode) {
            // The add button is visible only in Edit mode.
            case Normal: binding.fabAdd.hide(); break;
            case Edit: binding.fabAdd.show(); break;
        }
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        if (mode == Mode.Edit) {
            setMode(Mode.Normal);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mode == Mode.Edit) {
            setMode(Mode.Normal);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    public SmartLightManagerContract.Presenter createPresenter() {
        return new SmartLightManagerPresenter(new SmartLightManagerModel(),this);
    }

    @Override
    public void showAddLoading(int times) {
        // The dialog is created once and reused across calls. Cancelling it tells the presenter to
        // stop the add search.
        if(myLoadingDialog==null){
            myLoadingDialog=new MyLoadingDialog(mContext);
            myLoadingDialog.setOnCancelListener(dialog -> getP().addControllerCancel());
            myLoadingDialog.setInfoVisible(true);
            myLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if(!myLoadingDialog.isShowing()){
            myLoadingDialog.show();
        }
        // Refreshes the text on every call. For example, times = 3 shows the searching string
        // followed by "...3".
        myLoadingDialog.updateInfo(getString(R.string.key_searching)+"..."+times);
    }

    @Override
    public void hideAddLoading() {
        myLoadingDialog.dismiss();
    }

    @Override
    public void showNoFoundDevice() {
        showMessage(R.string.key_no_new_devices_found);
    }

    @Override
    public void showControlList(List<SmartController> list) {
        // Replaces the contents in place so that the adapter's shared list sees the new items.
        controllerList.clear();
        controllerList.addAll(list);
        showControllerDataChange();
    }

    @Override
    public void showControllerDataChange() {
        smartLightAdapter.notifyDataSetChanged();
        // An empty list hides the grid and shows the hint text instead.
        boolean show = controllerList.size() > 0;
        binding.gvMain.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvHint.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRefresh(boolean show) {
        binding.srlMain.setRefreshing(show);
    }

    @Override
    public void showAddSuccess() {
        showMessage(R.string.key_add_device_successfully_added);
    }

    @Override
    protected ActivitySmartLightManagerBinding getViewBinding() {
        return ActivitySmartLightManagerBinding.inflate(getLayoutInflater());
    }
}
