/*
 * Shows the album list from AppVariates.albumFileList in a swipeable ViewPager. The title holds a
 * 1-based "current/total" counter, and the title bar offers save and delete for the shown item.
 * Tapping a page opens LocalVideoPlayActivity for that item. When the player returns RESULT_OK,
 * the current item is deleted through the presenter, the same way as after this screen's own
 * delete dialog. The presenter reports back through showFileDelete, which refreshes the pager and
 * title, or through showNoData, which closes the screen with RESULT_OK.
 */
package com.taltalia.qvfun.local_file_manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.local_file_manage.adapter.ViewPagerAdapter;
import com.taltalia.qvfun.local_file_manage.contract.ImagePagerContract;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityImagePagerBinding;
import com.taltalia.qvfun.local_file_manage.presenter.ImagePagerPresenter;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends TitlebarBaseActivity<ActivityImagePagerBinding, ImagePagerPresenter> implements ImagePagerContract.View {

    private ViewPagerAdapter adapter;
    /**
     * Index of the shown page, changed only through setCurrentItem; getCurrentItem, save and
     * delete all act on this index.
     */
    private int currentPosition;
    /**
     * Refers to the list object held in AppVariates.albumFileList, assigned and not copied; the
     * adapter and presenter are given this same reference.
     */
    private List<GridItem> gridItem;

    @Override
    public ImagePagerPresenter createPresenter() {
        return new ImagePagerPresenter(this, this);
    }

    @Override
    protected boolean useEdgeToEdge() {
        return false;
    }

    @Override
    protected ActivityImagePagerBinding getViewBinding() {
        return ActivityImagePagerBinding.inflate(getLayoutInflater());
    }

    private GridItem getCurrentItem(){
        return gridItem.get(currentPosition);
    }

    private void setCurrentItem(int currentPosition){
        // The title is 1-based, so index 2 in a list of 5 gives "3/5".
        setTitlebar((currentPosition + 1) + "/" + gridItem.size());
        this.currentPosition = currentPosition;
    }

    private void showDeleteHint(){
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_delete_hint);
        dialog.setPositiveClickListener(R.string.key_delete, () -> {
            dialog.dismiss();
            // Deletion acts on the item shown when the button is pressed; the outcome comes back
            // through showFileDelete or showNoData.
            getP().deleteFile(getCurrentItem());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * 跳转到指定条目
     */
    private void switchItem(int position){
        binding.viewPager.setCurrentItem(position,false);
        // Selecting the page the pager already holds fires no onPageSelected, so index 0, the
        // pager's starting page, sets the title here. Any other index gets its title from the
        // listener added in setListener.
        if (position == 0) {
            setCurrentItem(0);
        }
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        View rightView = LayoutInflater.from(this).inflate(R.layout.file_title_right_view, null);
        //保存文件
        rightView.findViewById(R.id.iv_save).setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            // Saving takes a list, so the single current path is wrapped in one.
            list.add(gridItem.get(currentPosition).getPath());
            getP().saveFiles(list);
        });
        //删除文件
        rightView.findViewById(R.id.iv_delete).setOnClickListener(v-> showDeleteHint());
        mTitlebar.setRightView(rightView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK deletes the current item, whatever the request code.
        // LocalVideoPlayActivity returns RESULT_OK when its delete is confirmed, so the deletion
        // happens here rather than in the player.
        if(resultCode == RESULT_OK){
            GridItem currentItem = getCurrentItem();
            getP().deleteFile(currentItem);
        }
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        gridItem = AppVariates.albumFileList;
        // With nothing to show, the screen goes back to main and no adapter is set up.
        if(gridItem.isEmpty()){
           LogUtil.i("gridItem is empty");
           backToMain();
           return;
        }
        adapter = new ViewPagerAdapter(mContext, gridItem);
        adapter.setListener(item -> {
            // Uses request code 0; the player's title repeats this screen's counter, for example
            // "4/9".
            startActivityForResult(LocalVideoPlayActivity.class, 0, intent1 -> {
                intent1.putExtra(LocalVideoPlayActivity.INTENT_PATH, item.getPath());
                intent1.putExtra(LocalVideoPlayActivity.INTENT_TITLE, (currentPosition + 1) + "/" + gridItem.size());
            });
        });
        binding.viewPager.setAdapter(adapter);
        getP().showView(gridItem);
        // The start index comes from the "position" extra and defaults to the first item.
        switchItem(intent.getIntExtra("position",0));
    }

    @Override
    public void setListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showFileDelete() {
        // Marks the result OK so the launching screen learns that a file was removed.
        setResult(RESULT_OK);
        adapter.notifyDataSetChanged();
        // After the data set changes, the same index is selected again and the title is rebuilt so
        // the total shows the new size, for example "2/5" becomes "2/4".
        switchItem(currentPosition);
        setCurrentItem(currentPosition);
    }

    @Override
    public void showNoData() {
        // Reached when nothing is left to show; the screen closes with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSaveFileResult(boolean result) {
        showMessage(result ? R.string.key_save_success : R.string.key_save_fail);
    }
}
