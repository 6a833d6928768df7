/*
 * Offers a grid of device categories filtered by what the app's config supports, then opens the
 * device info input screen for the tapped category. processLogic fills three index-aligned lists
 * (icon, name, category), and the adapter shares the icon and name lists by reference, so one
 * notifyDataSetChanged call shows them. A click uses the grid position to look up the category's
 * config info and forwards it together with the uid from the launching intent.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddTypeSelectContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddTypeSelectModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddTypeSelectPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddTypeSelectBinding;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddTypeSelectActivity extends BaseDeviceAddActivity<ActivityDeviceAddTypeSelectBinding, DeviceAddTypeSelectContract.Presenter> implements DeviceAddTypeSelectContract.View {

    private String uid;
    /**
     * iconList, nameList and categoryList must stay the same length and order; a grid position
     * indexes all three.
     */
    private List<Integer> iconList = new ArrayList<>();
    private List<Integer> nameList = new ArrayList<>();
    private List<Integer> categoryList = new ArrayList<>();

    private ItemAdapter adapter;

    @Override
    public DeviceAddTypeSelectPresenter createPresenter() {
        return new DeviceAddTypeSelectPresenter(new DeviceAddTypeSelectModel(), this);
    }

    @Override
    protected ActivityDeviceAddTypeSelectBinding getViewBinding() {
        return ActivityDeviceAddTypeSelectBinding.inflate(getLayoutInflater());
    }

    /**
     * Adds one grid entry if any value in checks appears in AppConfig.APP_DEVICE_CONFIG_SUPPORT.
     * The return stops after the first match, so a call adds at most one entry: with support {3,
     * 4}, the call with checks 0, 1, 3, 4 matches on 3 and adds one item. The category stored need
     * not be one of the checks.
     */
    private void checkCategory(int iconRes, int nameRes, int category, int... checks) {
        for(int check : checks) {
            for(int support : AppConfig.APP_DEVICE_CONFIG_SUPPORT) {
                if(check == support) {
                    iconList.add(iconRes);
                    nameList.add(nameRes);
                    categoryList.add(category);
                    return;
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_select_device_type));
        setRightBackBtn();

        // The adapter is created empty here, and processLogic relies on it already existing when
        // it fills the lists and notifies.
        adapter = new ItemAdapter(iconList, nameList);
        binding.gvMain.setAdapter(adapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();

        uid = getIntent().getStringExtra("intent_device_uid");

        checkCategory(R.drawable.device_add_type_iot, R.string.key_device_type_pt, 0, 0, 1, 3, 4);
        // In wifi-only config mode the ipc and xvr categories are never offered.
        if(!isOnlyConfigWifi()) {
            checkCategory(R.drawable.device_add_type_ipc, R.string.key_device_type_ipc, 6, 6, 7, 8, 9, 10);
        }
        checkCategory(R.drawable.device_add_type_ids, R.string.key_device_type_ids, -100, 2, 12);
        if(!isOnlyConfigWifi()) {
            checkCategory(R.drawable.device_add_type_xvr, R.string.key_device_type_xvr, 5, 5, 11);
        }
        checkCategory(R.drawable.device_add_type_ods, R.string.key_device_type_ods, 13, 13);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        binding.gvMain.setOnItemClickListener((parent, view, position, id) -> startActivity(DeviceInfoInputActivity.class, i->{
            // categoryList is indexed by the same position as the adapter's lists, which is why
            // checkCategory appends to all three together.
            i.putExtra("device_config_info", DeviceTypeUtil.getInstance().getDeviceConfigInfo(categoryList.get(position)));
            i.putExtra("intent_device_uid", uid);
        }));
    }

    /**
     * Caches the two child views per grid cell so that recycled cells skip findViewById.
     */
    private static class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
    }

    /**
     * Reads the lists it is given without copying them, so changes made by the activity show up
     * after notifyDataSetChanged.
     */
    private static class ItemAdapter extends BaseAdapter {
        private List<Integer> iconList;
        private List<Integer> nameList;
        ItemAdapter(List<Integer> iconList, List<Integer> nameList) {
            this.iconList = iconList;
            this.nameList = nameList;
        }

        @Override
        public int getCount() {
            // The count comes from iconList alone, which relies on nameList having the same
            // length.
            return iconList.size();
        }

        @Override
        public Object getItem(int position) {
            return iconList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when there is no recycled one; otherwise its holder is
            // taken from the tag.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_category, parent, false);
                holder = new ViewHolder();
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.ivIcon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ivIcon.setImageResource(iconList.get(position));
            holder.tvName.setText(nameList.get(position));
            return convertView;
        }
    }
}
