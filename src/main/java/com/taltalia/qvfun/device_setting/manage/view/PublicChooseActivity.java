/*
 * Shows a list of strings passed in the launching intent, marks one of them as the current choice,
 * and returns the tapped index as the activity result. processLogic reads the title, item array
 * and current index from the intent, then builds the Adapter with a callback. When a row is
 * tapped, the callback puts the position under INTENT_RET_CHOOSE, sets RESULT_OK and finishes the
 * activity. If no item array was passed, the activity closes at once without setting a result.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityPublicChooseBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Arrays;

/**
 * 通用选择界面
 */
public class PublicChooseActivity extends TitlebarBaseActivity<ActivityPublicChooseBinding,SimpleIPresenter>{

    /**
     * Key for the String[] of labels. If it is absent, processLogic finishes the activity
     * immediately.
     */
    public static final String INTENT_ITEMS = "intent_items";
    /**
     * Key for the int index of the item shown as selected. It defaults to 0, so the first row is
     * marked when the extra is missing, and a value outside the array marks no row.
     */
    public static final String INTENT_CURRENT_CHOOSE = "intent_current_choose";
    public static final String INTENT_TITLE = "intent_title";
    /**
     * Result key carrying the tapped position, a 0-based index into the items array.
     */
    public static final String INTENT_RET_CHOOSE = "intent_ret_choose";

    @Override
    public void initView(Bundle savedInstanceState) {}

    @Override
    public void processLogic() {
        super.processLogic();
        final String title = getIntent().getStringExtra(INTENT_TITLE);
        // A missing title becomes an empty string, so the titlebar never receives null.
        setTitlebar(title != null ? title : "");
        final String[] items = getIntent().getStringArrayExtra(INTENT_ITEMS);
        // Finishing here without calling setResult leaves the caller with Android's default
        // RESULT_CANCELED.
        if (items == null){
            finish();
            return;
        }
        final int current = getIntent().getIntExtra(INTENT_CURRENT_CHOOSE,0);
        LogUtil.i("title: " + title);
        LogUtil.i("items: " + Arrays.toString(items));
        LogUtil.i("current: " + current);
        // The callback reports the position and closes the screen, so only one choice can be
        // returned per launch.
        Adapter adapter = new Adapter(items,current, pos -> {
            final Intent intent = new Intent();
            intent.putExtra(INTENT_RET_CHOOSE,pos);
            setResult(RESULT_OK,intent);
            finish();
        });
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Lets the adapter report a row tap to the activity without holding a reference to it.
     */
    interface OnItemClickListener {
        void onClick(int pos);
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityPublicChooseBinding getViewBinding() {
        return ActivityPublicChooseBinding.inflate(getLayoutInflater());
    }

    /**
     * Caches the MyOptionView with id ov_item from the item_choose row layout, so binding does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        MyOptionView ovItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ovItem = itemView.findViewById(R.id.ov_item);
        }
    }

    /**
     * Renders one row per label. The current index is fixed at construction, so the highlight does
     * not move before the activity finishes.
     */
    static class Adapter extends RecyclerView.Adapter<ViewHolder>{

        private String[] items;
        private int current;
        private OnItemClickListener onItemClickListener;

        public Adapter(String[] items, int current,OnItemClickListener onItemClickListener) {
            this.items = items;
            this.current = current;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_choose,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
            holder.ovItem.setName(items[pos]);
            // For example, with current = 2 only row 2 gets the focus icon and every other row
            // gets the normal icon.
            holder.ovItem.setEndIcon(pos == current ? R.drawable.device_select_focus : R.drawable.device_select_normal);
            // The listener is set again on every bind, so a recycled row view reports its newly
            // bound position rather than the old one.
            holder.ovItem.setOnClickListener(__->{
                onItemClickListener.onClick(pos);
            });
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }
}
