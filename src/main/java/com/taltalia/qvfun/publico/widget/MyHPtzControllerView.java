/*
 * A landscape pan-tilt control panel that inflates its layout into itself and reports input
 * through OnItemClickListener. showMode, called from onFinishInflate and setShowVsuFunction, runs
 * initFunction, which shows or hides the zoom, focus and iris buttons; it looks them up and wires
 * them only on the first time they are shown. currentFunction records the selected function (0
 * none, 1 zoom, 2 focus, 3 iris); tapping the selected button again clears it. While the add or
 * reduce button is held, the listener gets a start action and then a stop action for the selected
 * function. The touch and click handlers and the wheel wrapper call onItemClickListener without a
 * null check, so it must be set before any input reaches these views.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

/**
 * 横屏云台控件
 */
public class MyHPtzControllerView extends ConstraintLayout implements View.OnClickListener {

    private boolean isShowVsuFunction = false;
    private OnItemClickListener onItemClickListener;
    private ImageView ivZoom;
    private ImageView ivFocus;
    private ImageView ivIris;
    private LinearLayout llFunction;
    private ImageView ivAdd;
    private ImageView ivReduce;
    private TextView tvFunction;
    private CircleWheelView circleWheelView;
    /**
     * 0 means no function is selected; 1 to 3 follow the ids mapped in onClick.
     */
    private int currentFunction;

    public MyHPtzControllerView(Context context) {
        super(context);
        init(context);
    }

    public MyHPtzControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyHPtzControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this view, and the later
        // findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.publico_h_ptz_controller, this, true);
    }

    private void initData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFunction() {
        // Hiding path: ivZoom is non-null only if the buttons were looked up before, so this
        // branch hides them and their panel. setButtonClick(currentFunction) always matches the
        // current value and so clears it; for example, 2 becomes 0 and the panel is hidden.
        if (!isShowVsuFunction) {
            if (ivZoom != null) {
                ivZoom.setVisibility(View.GONE);
                ivFocus.setVisibility(View.GONE);
                ivIris.setVisibility(View.GONE);
                llFunction.setVisibility(View.GONE);
                setButtonClick(currentFunction);
            }
            return;
        }

        // Already wired on an earlier call: only show the buttons again, so listeners are never
        // attached twice.
        if (ivZoom != null) {
            ivZoom.setVisibility(View.VISIBLE);
            ivFocus.setVisibility(View.VISIBLE);
            ivIris.setVisibility(View.VISIBLE);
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
        // Returning true consumes the whole gesture, so UP or CANCEL arrives here. DOWN sends
        // action 0 (add), release sends 2 (stop), and value is always 0.
        ivAdd.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    onItemClickListener.onCallFunction(currentFunction, 0, 0);
                    onItemClickListener.onViewTouch(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onItemClickListener.onCallFunction(currentFunction, 2, 0);
                    onItemClickListener.onViewTouch(false);
                    v.setPressed(false);
                    break;
                default:
                    break;
            }
            return true;
        });

        ivReduce.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    // Same press-and-hold flow as ivAdd, except that DOWN sends action 1 (reduce).
                    onItemClickListener.onCallFunction(currentFunction, 1, 0);
                    onItemClickListener.onViewTouch(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onItemClickListener.onCallFunction(currentFunction, 2, 0);
                    onItemClickListener.onViewTouch(false);
                    v.setPressed(false);
                    break;
                default:
                    break;
            }

            return true;
        });

        ivZoom.setVisibility(VISIBLE);
        ivFocus.setVisibility(VISIBLE);
        ivIris.setVisibility(VISIBLE);
    }

    private void initListener() {

    }

    private void initView() {
        circleWheelView = findViewById(R.id.circle_wheel);
    }

    @Override
    public void onClick(View view) {
        // The generic click is reported before the selection changes.
        onItemClickListener.onViewClick();
        int id = view.getId();
        if (id == R.id.iv_zoom) {
            setButtonClick(1);
        } else if (id == R.id.iv_focus) {
            setButtonClick(2);
        } else if (id == R.id.iv_iris) {
            setButtonClick(3);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
        // If isShowVsuFunction is still false, no buttons have been looked up yet, so this call
        // returns without changing anything.
        showMode();
    }

    /**
     * Does nothing until initFunction has looked up the buttons. All three icons are reset first,
     * so at most one stays highlighted.
     */
    public void setButtonClick(int type) {
        if (ivZoom != null) {
            ivZoom.setImageResource(R.drawable.selector_h_focal_add_length);
            ivFocus.setImageResource(R.drawable.selector_h_far_focus);
            ivIris.setImageResource(R.drawable.selector_h_large_aperture);

            // Toggle rule: with zoom selected (1), tapping zoom again gives 0 and hides the panel;
            // tapping focus gives 2 and highlights focus. A type outside 0 to 3 shows the panel
            // with nothing highlighted and leaves the label unchanged.
            if (type == this.currentFunction) {
                llFunction.setVisibility(View.GONE);
                this.currentFunction = 0;
            } else {
                llFunction.setVisibility(View.VISIBLE);
                this.currentFunction = type;

                if (type == 1) {
                    ivZoom.setImageResource(R.drawable.live_btn_h_largefocallength_pre);
                    tvFunction.setText(R.string.key_focal_length);
                } else if (type == 2) {
                    ivFocus.setImageResource(R.drawable.live_btn_h_farfocus_pre);
                    tvFunction.setText(R.string.key_near_focus);
                } else if (type == 3) {
                    ivIris.setImageResource(R.drawable.live_btn_h_largaperture_pre);
                    tvFunction.setText(R.string.key_aperture);
                }
            }
        }
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener circleClickListener) {
        // circleWheelView is assigned in onFinishInflate, so this needs inflation to be finished.
        // The caller's callback runs first; then each direction reports touch-down and release
        // reports touch-up.
        circleWheelView.setListener(new CircleWheelView.CircleClickListener() {
            @Override
            public void onActionUp() {
                circleClickListener.onActionUp();
                onItemClickListener.onViewTouch(false);
            }

            @Override
            public void onDownClick() {
                circleClickListener.onDownClick();
                onItemClickListener.onViewTouch(true);
            }

            @Override
            public void onLeftClick() {
                circleClickListener.onLeftClick();
                onItemClickListener.onViewTouch(true);
            }

            @Override
            public void onRightClick() {
                circleClickListener.onRightClick();
                onItemClickListener.onViewTouch(true);
            }

            @Override
            public void onUpClick() {
                circleClickListener.onUpClick();
                onItemClickListener.onViewTouch(true);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 是否显示变焦变倍
     *
     * @param showVsuFunction 是否显示
     */
    public void setShowVsuFunction(boolean showVsuFunction) {
        isShowVsuFunction = showVsuFunction;
        // Applies the new setting at once; the first time it is true, this also looks up and wires
        // the buttons.
        showMode();
    }

    public void showMode() {
        initFunction();
    }

    public interface OnItemClickListener {
        void onViewClick();

        void onViewTouch(boolean isActionDown);

        /**
         * id is the current function (1 to 3, or 0 if none), action is 0 add, 1 reduce or 2 stop,
         * and value is always 0 from this view.
         */
        void onCallFunction(int id, int action, int value);
    }
}
