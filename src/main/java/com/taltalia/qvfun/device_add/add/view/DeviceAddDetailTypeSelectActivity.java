/*
 * Shows the device sub-type entries for one device type and opens the info-input screen for the
 * entry the user taps. processLogic reads the device uid and type from the intent and asks the
 * presenter for data. The presenter answers through showList and showRefresh, and pull-to-refresh
 * repeats the same request. The adapter reads the same list object that showList refills in place,
 * so that list is never replaced. setListener uses the adapter that initView creates, so initView
 * must run first.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddDetailTypeSelectContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddDetailTypeSelectModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddDetailTypeSelectPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityAddDetailTypeSelectBinding;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddDetailTypeSelectActivity extends BaseDeviceAddActivity<ActivityAddDetailTypeSelectBinding, DeviceAddDetailTypeSelectContract.Presenter>
        implements DeviceAddDetailTypeSelectContract.View {
    private String uid;
    private int deviceType;
    private ListAdapter adapter;
    /**
     * This list is shared by reference with the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter always sees the current items.
     */
    private List<DeviceConfigListInfo.Model.Category.Type.Extend> extendList = new ArrayList<>();

    @Override
    public DeviceAddDetailTypeSelectContract.Presenter createPresenter() {
        return new DeviceAddDetailTypeSelectPresenter(new DeviceAddDetailTypeSelectModel(), this);
    }

    @Override
    protected ActivityAddDetailTypeSelectBinding getViewBinding() {
        return ActivityAddDetailTypeSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_device_select_device_type));
        setRightBackBtn();
        // The adapter stores this exact list rather than a copy.
        adapter = new ListAdapter(extendList);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        uid = getIntent().getStringExtra("intent_device_uid");
        // If the extra is missing, 0 is used and still sent to the presenter.
        deviceType = getIntent().getIntExtra("device_type", 0);
        // The result arrives later through showList, and the spinner state through showRefresh.
        getP().getData(deviceType);
    }

    @Override
    public void setListener() {
        super.setListener();
        // On a tap, the entry's alias is used to look up its full config through DeviceTypeUtil.
        // That config is passed on together with the uid read in processLogic.
        adapter.setClickListener(extend -> startActivity(DeviceInfoInputActivity.class, intent -> {
            intent.putExtra("intent_device_uid", uid);
            intent.putExtra("device_config_info", DeviceTypeUtil.getInstance().getDeviceConfigInfo(extend.getAlias()));
        }));
        // A refresh reuses the device type read in processLogic, so it reloads the same category.
        binding.srl.setOnRefreshListener(() -> getP().getData(deviceType));
    }

    @Override
    public void showList(List<DeviceConfigListInfo.Model.Category.Type.Extend> list) {
        // Clearing and refilling keeps the adapter's list object valid. notifyDataSetChanged then
        // rebinds every row, so stale rows from an earlier load disappear.
        extendList.clear();
        extendList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh(boolean refresh) {
        binding.srl.setRefreshing(refresh);
    }

    /**
     * Binds each entry to a row showing its alias and icon, and reports taps through an optional
     * listener.
     */
    private static class ListAdapter extends RecyclerView.Adapter<ViewHolder> {
        private OnItemClickListener clickListener;
        private List<DeviceConfigListInfo.Model.Category.Type.Extend> list;

        interface OnItemClickListener {
            void onItemClick(DeviceConfigListInfo.Model.Category.Type.Extend extend);
        }

        ListAdapter(List<DeviceConfigListInfo.Model.Category.Type.Extend> list) {
            this.list = list;
        }

        void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_extend_list, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            DeviceConfigListInfo.Model.Category.Type.Extend extend = list.get(position);
            viewHolder.tvName.setText(extend.getAlias());
            viewHolder.llBackground.setOnClickListener(v -> {
                // The listener is set separately from construction, so taps before
                // setClickListener is called are ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(list.get(position));
                }
            });
            // The placeholder drawable is shown until Glide finishes loading the entry's URL.
            Glide.with(viewHolder.ivIcon).load(extend.getUrl()).placeholder(R.drawable.main_btn_device).into(viewHolder.ivIcon);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Caches the row's container, icon and name views so binding does not search the layout each
     * time.
     */
    private static class ViewHolder extends  RecyclerView.ViewHolder {
        LinearLayout llBackground;
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llBackground = itemView.findViewById(R.id.ll_background);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
