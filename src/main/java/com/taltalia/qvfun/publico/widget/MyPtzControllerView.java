/*
 * A camera pan-tilt control panel that inflates its own layout and switches between a direction
 * wheel, with an optional zoom, focus and iris strip, and a horizontal, editable list of preset
 * snapshots. Outside effects go through the OnItemClickListener the host sets. Presses of the add
 * and reduce buttons become onCallFunction calls, tab switches become onModeChange, and preset
 * add, delete, select and thumbnail requests are handed back rather than done here. The host feeds
 * presets in through showPTZPresetGrid and showPTZPresetDelete, which update one list shared with
 * the adapter. Mode, VSU-flag and edit-mode changes end in showMode, which recomputes the
 * visibility of each part from the current flags.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.adapter.MyLinearLayoutManager;
import com.taltalia.qvfun.publico.adapter.PTZPresetRecyclerViewAdapter;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPtzControllerView extends ConstraintLayout implements View.OnClickListener {
    Context context;
    private boolean isHavePreset = false;
    private boolean isShowVsuFunction = false;
    private FrameLayout flBackground;
    /**
     * Selected lens function: 0 means none, and 1, 2 and 3 are set by the zoom, focus and iris
     * buttons; it is passed as the first argument of onCallFunction.
     */
    private int currentFunction;
    private MyLinearLayoutManager linearLayoutManager;
    private AlertDialog ptzPresetAddDialog;
    private CircleWheelView circleWheelView;
    private ImageView ivZoom, ivFocus, ivIris;
    private LinearLayout llFunction;
    private TextView tvPtzControl, tvPtzPreset, tvFunction;
    private ImageView ivMiddle, ivAdd, ivReduce, ivDelete, ivAll, ivEdit;
    private ImageView ivPrevious, ivNext;
    private View vPtzControl;
    private View vPtzPreset;
    /**
     * True shows the wheel tab, false shows the preset list tab; it only matters when presets
     * exist and the VSU strip is off.
     */
    private boolean isPtzMode = true;
    private RecyclerView rvList;
    private PTZPresetRecyclerViewAdapter ptzPresetAdapter;
    /**
     * The adapter is built on this same list instance, so the show methods edit it in place
     * instead of replacing it.
     */
    private List<PTZPresetBean> ptzPresetBeanList = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public MyPtzControllerView(Context context) {
        super(context);
        init(context);
    }

    public MyPtzControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPtzControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById can reach them in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.publico_ptz_controller, this, true);
    }

    private void initData() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFunction() {
        // The strip's views are looked up lazily, so while the VSU function has never been shown
        // ivZoom stays null and only hiding is needed.
        if (!isShowVsuFunction) {
            if (ivZoom != null) {
                ivZoom.setVisibility(GONE);
                ivFocus.setVisibility(GONE);
                ivIris.setVisibility(GONE);
                llFunction.setVisibility(GONE);
            }
            return;
        }
        // A non-null ivZoom marks that lookup and listener wiring already ran, so later calls only
        // update visibility and do not attach listeners twice.
        if (ivZoom != null) {
            ivZoom.setVisibility(VISIBLE);
            ivFocus.setVisibility(VISIBLE);
            ivIris.setVisibility(VISIBLE);
            // The adjust row reappears only if a function was still selected when the strip was
            // last hidden.
            llFunction.setVisibility(currentFunction != 0 ? VISIBLE : GONE);
            return;
        }
        ivZoom = findViewById(R.id.iv_zoom);
        ivFocus = findViewById(R.id.iv_focus);
        ivIris = findViewById(R.id.iv_iris);
        llFunction = findViewById(R.id.ll_function);
        ivAdd = findViewById(R.id.iv_add);
        ivReduce = findViewById(R.id.iv_reduce);
        tvFunction = findViewById(R.id.tv_function);

        ivZoom.setOnClickListener(this);
        ivFocus.setOnClickListener(this);
        ivIris.setOnClickListener(this);

        // Touch rather than click so the camera moves for as long as the finger is down: DOWN
        // sends action 0 and UP or CANCEL sends action 2 with the same currentFunction. Returning
        // true keeps the UP event coming to this listener.
        ivAdd.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    // 按下摄像头变倍大,变焦远,变圈大
                    ivAdd.setImageResource(R.drawable.icon_device_function_add_press);
                    // 远近方向命令
                    onItemClickListener.onCallFunction(currentFunction, 0, 0);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ivAdd.setImageResource(R.drawable.icon_device_function_add);
                    // 取消远近方向命令
                    onItemClickListener.onCallFunction(currentFunction, 2, 0);
                    v.setPressed(false);
                    break;
            }
            return true;
        });

        // Same press-and-hold pattern as ivAdd, but the press sends action 1.
        ivReduce.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    // 按下摄像头变倍小,变焦近,变圈小
                    ivReduce.setImageResource(R.drawable.icon_device_function_reduce_press);
                    // 远近方向命令
                    onItemClickListener.onCallFunction(currentFunction, 1, 0);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ivReduce.setImageResource(R.drawable.icon_device_function_reduce);
                    // 取消远近方向命令
                    onItemClickListener.onCallFunction(currentFunction, 2, 0);
                    v.setPressed(false);
                    break;
            }
            return true;
        });

        ivZoom.setVisibility(VISIBLE);
        ivFocus.setVisibility(VISIBLE);
        ivIris.setVisibility(VISIBLE);
    }

    private void initListener() {
        // An empty listener makes the loading overlay clickable, so taps on it are consumed and do
        // not reach the controls below.
        flBackground.setOnClickListener(v -> {});

        // The tab handlers act only on a real change, so tapping the active tab neither notifies
        // the host nor redraws.
        tvPtzControl.setOnClickListener(v -> {
            if (!isPtzMode) {
                isPtzMode = true;
                onItemClickListener.onModeChange(true);
                showMode();
            }
        });
        tvPtzPreset.setOnClickListener(v -> {
            if (isPtzMode) {
                isPtzMode = false;
                onItemClickListener.onModeChange(false);
                showMode();
            }
        });

        ivMiddle.setOnClickListener(v -> {
            // The host supplies the snapshot file for the new preset; a null return means no
            // preset is added and no dialog opens.
            File file = onItemClickListener.onPresentAddRequired();
            if (file != null) {
                onItemClickListener.onShowDialog();
                showAddPTZPresetDialog(file);
            }
        });

        ivDelete.setOnClickListener(v -> {
            // Only asks the host to delete; the shown list is changed later, when the host calls
            // showPTZPresetDelete.
            if(ptzPresetAdapter != null && ptzPresetAdapter.getSelectedBean().size() > 0){
                onItemClickListener.onPresentDelete(ptzPresetAdapter.getSelectedBean());
            }
        });

        ivAll.setOnClickListener(v -> {
            if(ptzPresetAdapter != null) {
                // Acts as a toggle: if every item is already selected, the selection is cleared
                // instead.
                if (ptzPresetAdapter.isSelectAll()) {
                    ptzPresetAdapter.setSelectNull();
                } else {
                    ptzPresetAdapter.setSelectAll();
                }
            }
        });

        ivEdit.setOnClickListener(v -> {
            if(ptzPresetAdapter != null) {
                ptzPresetAdapter.setShowMode(ptzPresetAdapter.getShowMode() == Mode.Edit ? Mode.Normal : Mode.Edit);
                showMode();
            }
        });

        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    private void initPreset() {
        // With the VSU strip on, or with no presets, only the wheel is shown and the tabs, list
        // and edit buttons are hidden, whatever isPtzMode holds.
        if (isShowVsuFunction || !isHavePreset) {
            ivMiddle.setVisibility(GONE);
            circleWheelView.setVisibility(VISIBLE);
            rvList.setVisibility(GONE);
            ivPrevious.setVisibility(GONE);
            ivNext.setVisibility(GONE);
            tvPtzControl.setVisibility(GONE);
            tvPtzPreset.setVisibility(GONE);
            vPtzControl.setVisibility(GONE);
            vPtzPreset.setVisibility(GONE);
            ivAll.setVisibility(GONE);
            ivDelete.setVisibility(GONE);
            ivEdit.setVisibility(GONE);
        } else {
            tvPtzControl.setVisibility(VISIBLE);
            tvPtzPreset.setVisibility(VISIBLE);
            vPtzControl.setVisibility(VISIBLE);
            vPtzPreset.setVisibility(VISIBLE);

            tvPtzControl.setTextColor(getResources().getColor(isPtzMode ? R.color.colorPrimary : R.color.textcolor));
            tvPtzControl.setBackgroundColor(getResources().getColor(isPtzMode ? R.color.colorSubBackground : R.color.cut_line));
            vPtzControl.setBackgroundColor(getResources().getColor(isPtzMode ? R.color.colorPrimary : R.color.transparent));
            tvPtzPreset.setTextColor(getResources().getColor(isPtzMode ? R.color.textcolor : R.color.colorPrimary));
            tvPtzPreset.setBackgroundColor(context.getResources().getColor(isPtzMode ? R.color.cut_line : R.color.colorSubBackground));
            vPtzPreset.setBackgroundColor(getResources().getColor(isPtzMode ? R.color.transparent : R.color.colorPrimary));
            ivMiddle.setVisibility(isPtzMode ? VISIBLE : GONE);
            circleWheelView.setVisibility(isPtzMode ? VISIBLE : GONE);

            // Select-all and delete appear only in preset mode while the adapter is in edit mode;
            // before the first non-empty preset list there is no adapter, so edit mode counts as
            // off.
            boolean isEdit = ptzPresetAdapter != null && ptzPresetAdapter.getShowMode() == Mode.Edit;
            ivAll.setVisibility(!isPtzMode && isEdit ? VISIBLE : GONE);
            ivDelete.setVisibility(!isPtzMode && isEdit ? VISIBLE : GONE);
            ivEdit.setVisibility(isPtzMode ? GONE : VISIBLE);
            ivEdit.setImageResource(isEdit ? R.drawable.preview_preset_edit_press : R.drawable.preview_preset_edit);
            rvList.setVisibility(isPtzMode ? GONE : VISIBLE);
            ivPrevious.setVisibility(isPtzMode ? GONE : VISIBLE);
            ivNext.setVisibility(isPtzMode ? GONE : VISIBLE);
        }
    }

    private void initView() {
        flBackground = findViewById(R.id.fl_background);
        circleWheelView = findViewById(R.id.circle_wheel);
        tvPtzControl = findViewById(R.id.tv_ptz_hint);
        tvPtzPreset = findViewById(R.id.tv_preset_hint);
        ivMiddle = findViewById(R.id.iv_ptz_preset);
        rvList = (RecyclerView) findViewById(R.id.list_ptz_preset_image);
        ivEdit = findViewById(R.id.iv_edit);
        ivAll = findViewById(R.id.iv_all);
        ivDelete = findViewById(R.id.iv_delete);
        vPtzControl = findViewById(R.id.v_cut_line_ptz);
        vPtzPreset = findViewById(R.id.v_cut_line_preset);
        ivPrevious = findViewById(R.id.iv_previous);
        ivNext = findViewById(R.id.iv_next);
    }

    private void showAddPTZPresetDialog(File file) {
        // Inflated with this view as parent only for layout parameters, since attachToRoot is
        // false; the dialog then owns the view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_ptz_preset, this, false);
        ImageView ivSnapshot = (ImageView) dialogView.findViewById(R.id.iv_ptz_snapshot);
        ivSnapshot.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

        EditText etPresetName = (EditText) dialogView.findViewById(R.id.et_ptz_preset_name);
        QvTextUtil.setEditTextInputSpace(etPresetName);
        Button btnCancel = (Button) dialogView.findViewById(R.id.bt_ptz_preset_cancel);
        Button btnAdd = dialogView.findViewById(R.id.bt_ptz_preset_add);

        ptzPresetAddDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        // Cancelling deletes the snapshot file so no unused image is left, while Add keeps the
        // file and hands its path to the host in the bean.
        btnCancel.setOnClickListener((View v) -> {
            if (file.exists()) {
                file.delete();
            }
            ptzPresetAddDialog.dismiss();
        });

        btnAdd.setOnClickListener((View v) -> {
            String name = etPresetName.getText().toString().trim();
            // A name that is empty after trimming shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(name)) {
                QvToastUtil.showS(R.string.key_input_empty);
                return;
            }
            PTZPresetBean bean = new PTZPresetBean();
            bean.setPhotoPath(file.getAbsolutePath());
            bean.setPresetName(name);
            onItemClickListener.onPresetAdd(bean);
            ptzPresetAddDialog.dismiss();
        });

        // Outside touches are ignored, so the dialog closes only through Cancel, Add or the back
        // key.
        ptzPresetAddDialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, so it runs the same snapshot cleanup as Cancel.
        ptzPresetAddDialog.setOnCancelListener(dialogInterface -> {
            if (file.exists()) {
                file.delete();
            }
        });
        ptzPresetAddDialog.show();
    }

    /**
     * Scrolls one item past the last visible one: with items 0 to 3 visible it scrolls to item 4.
     * Nothing happens before dataChange has built the layout manager.
     */
    private void showNextRecord() {
        if (linearLayoutManager == null) {
            return;
        }
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        rvList.smoothScrollToPosition(lastVisibleItemPosition + 1);
    }

    private void showPreviousRecord() {
        if (linearLayoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // At the first item (position 0) there is nothing earlier, so no scroll is started.
        if (firstVisibleItemPosition > 0) {
            rvList.smoothScrollToPosition(firstVisibleItemPosition - 1);
        }
    }

    /**
     * 通知RecyclerView数据更新
     */
    public void dataChange() {
        // The adapter, layout manager and decoration are built only once, on the first call that
        // finds a non-empty list; later calls just notify the adapter.
        if (ptzPresetAdapter == null) {
            if (ptzPresetBeanList.size() == 0) {
                return;
            }
            ptzPresetAdapter = new PTZPresetRecyclerViewAdapter(ptzPresetBeanList);
            rvList.setAdapter(ptzPresetAdapter);
            linearLayoutManager = new MyLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvList.setLayoutManager(linearLayoutManager);

            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // 2.5 dp on each side of every item, which gives 5 dp between neighbouring
                    // previews.
                    outRect.set(ScreenUtil.dip2px(context, 2.5f), 0, ScreenUtil.dip2px(context, 2.5f), 0);
                }
            });

            ptzPresetAdapter.setClickListener(new PTZPresetRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(PTZPresetBean bean) {
                    onItemClickListener.onPresetSelect(bean);
                }

                @Override
                public void onLongClick(PTZPresetBean bean) {
                    onItemClickListener.onShowDialog();
                    String[] items = {context.getString(R.string.key_update_thumbnail)};
                    new AlertDialog.Builder(context)
                            .setItems(items, (dialog, which) -> {
                                onItemClickListener.onThumbnailUpdate(bean);
                            })
                            .show();
                }
            });
        } else {
            ptzPresetAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        // The overlay's visibility is the loading flag; no separate field is kept.
        return flBackground.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Zoom, focus and iris map to function indexes 1, 2 and 3; previous and next scroll the
        // preset list.
        int id = v.getId();
        if (id == R.id.iv_zoom) {
            setButtonClick(1);
            return;
        }
        if (id == R.id.iv_focus) {
            setButtonClick(2);
            return;
        }
        if (id == R.id.iv_iris) {
            setButtonClick(3);
            return;
        }

        if (id == R.id.iv_previous) {
            showPreviousRecord();
            return;
        }
        if (id == R.id.iv_next) {
            showNextRecord();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
        // Called after the views are found and wired, so the first layout matches the default
        // flags: wheel tab, no VSU strip, no presets.
        showMode();
    }

    public void resetStatus() {
        // Returns to the wheel tab only if the preset tab is open and this view is visible; unlike
        // the tab click, it does not call onModeChange.
        if(!isPtzMode && this.getVisibility() == VISIBLE){
            LogUtil.d("reset status");
            isPtzMode = true;
            showMode();
        }
    }

    /**
     * 按钮点击
     *
     * @param index —— 按钮下标
     */
    public void setButtonClick(int index) {
        // Does nothing until initFunction has looked up the strip's views.
        if(ivZoom == null){
            return;
        }
        // All three icons are reset first, so at most one shows its pressed image.
        ivZoom.setImageResource(R.drawable.selector_focal_add_length);
        ivFocus.setImageResource(R.drawable.selector_far_focus);
        ivIris.setImageResource(R.drawable.selector_large_aperture);

        // Tapping the selected button again clears the selection: with currentFunction 2, index 2
        // sets it to 0 and hides the adjust row, while index 1 selects zoom instead.
        if (index == currentFunction) {
            currentFunction = 0;
            llFunction.setVisibility(GONE);
        } else {
            currentFunction = index;
            llFunction.setVisibility(VISIBLE);
            if (index == 1) {
                ivZoom.setImageResource(R.drawable.live_btn_largefocallength_pre);
                tvFunction.setText(R.string.key_focal_length);
            } else if (index == 2) {
                ivFocus.setImageResource(R.drawable.live_btn_farfocus_pre);
                tvFunction.setText(R.string.key_near_focus);
            } else if (index == 3) {
                ivIris.setImageResource(R.drawable.live_btn_largaperture_pre);
                tvFunction.setText(R.string.key_aperture);
            }
        }
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener circleClickListener) {
        circleWheelView.setListener(circleClickListener);
    }

    public void setHavePreset(boolean havePreset) {
        // Does not call showMode, so the new value takes effect at the next mode refresh.
        isHavePreset = havePreset;
    }

    public void setLoading(boolean isLoading) {
        LogUtil.i("setLoading is show: " + isLoading);
        flBackground.setVisibility(isLoading ? VISIBLE : GONE);
        if (isLoading) {
            // bringToFront draws the overlay above its siblings within this layout.
            flBackground.bringToFront();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPtzMode(boolean ptzMode) {
        // Redraws only; unlike the tab clicks it does not call onModeChange.
        isPtzMode = ptzMode;
        showMode();
    }

    public void setShowVsuFunction(boolean showVsuFunction) {
        isShowVsuFunction = showVsuFunction;
        showMode();
    }

    public void showMode() {
        initFunction();
        initPreset();
    }

    /**
     * 在UI上删除预置点
     */
    public void showPTZPresetDelete(@NonNull List<PTZPresetBean> ptzPresetBeans) {
        // removeAll matches beans with equals before the adapter is refreshed.
        ptzPresetBeanList.removeAll(ptzPresetBeans);
        dataChange();
    }

    /**
     * 在UI上刷新预置点
     */
    public void showPTZPresetGrid(@NonNull List<PTZPresetBean> ptzPresetBeans) {
        // Replaces the contents in place so the adapter, which holds this list, sees the new
        // presets.
        ptzPresetBeanList.clear();
        ptzPresetBeanList.addAll(ptzPresetBeans);
        dataChange();
    }

    /**
     * Host callbacks; the view itself does no camera or storage work. onShowDialog is called just
     * before this view opens a dialog.
     */
    public interface OnItemClickListener {
        void onCallFunction(int cmd, int action, int arg2);

        void onModeChange(boolean isPtzMode);

        void onShowDialog();

        File onPresentAddRequired();

        void onPresentDelete(List<PTZPresetBean> ptzPresetBeans);

        void onPresetAdd(PTZPresetBean bean);

        void onPresetSelect(PTZPresetBean bean);

        void onThumbnailUpdate(PTZPresetBean bean);
    }

}
