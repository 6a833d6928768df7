/*
 * Inflates a fish-eye control panel whose buttons pick a display mode and a mounting type, plus a
 * toggle that shows or hides both rows of buttons. Views are looked up and click handlers attached
 * in onFinishInflate, which Android calls only when this view is itself inflated from XML, so a
 * controller built in code keeps null view fields. A mode click stores playerType, repaints the
 * mode icons, then calls ItemClickListener and OnTypeChangeListener in that order. A mount click
 * does the same with fixType and may also hide a mode button and fall back to ball mode. setStatus
 * repaints from outside without firing callbacks.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvplayer.publico.data.QvPlayParams;

public class FishEyeController extends RelativeLayout {
    /**
     * Starts as an empty implementation so the click handlers can call it without a null check;
     * setListener replaces it.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void onFishBallClick() {

        }

        @Override
        public void onFish1To1Click() {

        }

        @Override
        public void onFish4To1Click() {

        }

        @Override
        public void onFishBowlClick() {

        }

        @Override
        public void onFish4ScreenClick() {

        }

        @Override
        public void onFishH4ScreenClick() {

        }

        @Override
        public void onFish3ScreenClick() {

        }

        @Override
        public void onFish5ScreenClick() {

        }

        @Override
        public void onFishWallInstallClick() {

        }

        @Override
        public void onFishUpsideDownInstallClick() {

        }

        @Override
        public void onFishPositiveInstallClick() {

        }
    };

    /**
     * Also starts empty; it receives the resulting mode, mount value or row visibility after each
     * change, whereas listener only learns which button was tapped.
     */
    private OnTypeChangeListener onTypeChangeListener = new OnTypeChangeListener() {
        @Override
        public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {

        }

        @Override
        public void onFishEyeFixTypeChange(int type) {

        }

        @Override
        public void onShowOrHideDetail(boolean isShow) {

        }
    };

    private ImageView ivFishBall;
    private ImageView ivFish1to1;
    private ImageView ivFish4to1;
    private ImageView ivFishBowl;
    private ImageView ivFish4screen;
    private ImageView ivFishH4screen;
    private ImageView ivFish3screen;
    private ImageView ivFish5screen;
    private ImageView ivFishWallInstall;
    private ImageView ivFishUpsideDownInstall;
    private ImageView ivFishPositiveInstall;
    private ImageView ivFishBtn;
    private LinearLayout llShowTypeFunc;
    private LinearLayout llInstallFunc;
    /**
     * Initial state is ball mode with upside-down mount; these fields do not touch the icons until
     * a click, setStatus or a set...View call repaints them.
     */
    private EapilSingleFishPlayerType playerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private int fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
    /**
     * Tracks the ivFishBtn toggle; the first tap makes it true and shows both rows.
     */
    private boolean isShowButton = false;

    public FishEyeController(Context context) {
        super(context);
        init(context);
    }

    public FishEyeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FishEyeController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * attachToRoot is true, so the layout's views become children of this view and the
     * findViewById calls in initView can find them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.publico_fish_eye_controller, this, true);
    }

    private void initData() {

    }

    /**
     * Each handler updates its state field before repainting, so the set...View methods and both
     * callbacks see the new value; in every mode and mount handler the item callback fires before
     * the type-change one.
     */
    private void initListener() {
        ivFishBall.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
            setFishEyesTypeView(playerType);
            listener.onFishBallClick();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFish1to1.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE;
            setFishEyesTypeView(playerType);
            listener.onFish1To1Click();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFish4to1.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE;
            setFishEyesTypeView(playerType);
            listener.onFish4To1Click();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFishBowl.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
            setFishEyesTypeView(playerType);
            listener.onFishBowlClick();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFish4screen.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE;
            setFishEyesTypeView(playerType);
            listener.onFish4ScreenClick();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFishH4screen.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE;
            setFishEyesTypeView(playerType);
            listener.onFishH4ScreenClick();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFish3screen.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE;
            setFishEyesTypeView(playerType);
            listener.onFish3ScreenClick();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        ivFish5screen.setOnClickListener(v -> {
            playerType = EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE;
            setFishEyesTypeView(playerType);
            listener.onFish5ScreenClick();
            onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
        });

        // Wall mount hides the four-to-one button, so if that mode is active the ball button is
        // clicked programmatically. Example: in four-to-one mode a tap here runs onFishBallClick
        // and onFishEyesPlayerTypeChange(ball) first, then onFishWallInstallClick and
        // onFishEyeFixTypeChange(wall).
        ivFishWallInstall.setOnClickListener(v -> {
            fixType = QvPlayParams.PLAYFIXTYPEOFWALLINSTALL;
            setFishEyesFixTypeView(fixType);
            if (playerType == EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE) {
                ivFishBall.performClick();
            }
            listener.onFishWallInstallClick();
            onTypeChangeListener.onFishEyeFixTypeChange(fixType);
        });

        // Upside-down mount shows both the four-to-one and three-screen buttons, so no mode has to
        // change.
        ivFishUpsideDownInstall.setOnClickListener(v -> {
            fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
            setFishEyesFixTypeView(fixType);
            listener.onFishUpsideDownInstallClick();
            onTypeChangeListener.onFishEyeFixTypeChange(fixType);
        });

        // Positive mount hides the three-screen button, so an active three-screen mode falls back
        // to ball mode by the same performClick route as the wall case.
        ivFishPositiveInstall.setOnClickListener(v -> {
            fixType = QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL;
            setFishEyesFixTypeView(fixType);
            if (playerType == EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE) {
                ivFishBall.performClick();
            }
            listener.onFishPositiveInstallClick();
            onTypeChangeListener.onFishEyeFixTypeChange(fixType);
        });

        // Flips the flag, then shows or hides both button rows together and swaps the toggle icon
        // between its focus and normal drawables before reporting the new state.
        ivFishBtn.setOnClickListener(v -> {
            isShowButton = !isShowButton;
            llShowTypeFunc.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
            llInstallFunc.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
            ivFishBtn.setImageResource(isShowButton ? R.drawable.preview_btn_fish_focus : R.drawable.preview_btn_fish_normal);
            if (onTypeChangeListener != null) {
                onTypeChangeListener.onShowOrHideDetail(isShowButton);
            }
        });

    }

    /**
     * Must run before initListener, because every handler is attached to a field assigned here.
     */
    private void initView() {
        ivFishPositiveInstall = findViewById(R.id.iv_fish_positive_install);
        ivFishBtn = findViewById(R.id.iv_fish_btn);
        llInstallFunc = findViewById(R.id.ll_install_func);
        ivFishBall = findViewById(R.id.iv_fish_ball);
        ivFish1to1 = findViewById(R.id.iv_fish_1to1);
        ivFish4to1 = findViewById(R.id.iv_fish_4to1);
        ivFishBowl = findViewById(R.id.iv_fish_bowl);
        ivFish4screen = findViewById(R.id.iv_fish_4screen);
        ivFishH4screen = findViewById(R.id.iv_fish_h4screen);
        ivFish3screen = findViewById(R.id.iv_fish_3screen);
        ivFish5screen = findViewById(R.id.iv_fish_5screen);
        llShowTypeFunc = findViewById(R.id.ll_show_type_func);
        ivFishWallInstall = findViewById(R.id.iv_fish_wall_install);
        ivFishUpsideDownInstall = findViewById(R.id.iv_fish_upside_down_install);
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    /**
     * Order matters: the views must exist before their handlers are attached.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnTypeChangeListener(OnTypeChangeListener onTypeChangeListener) {
        this.onTypeChangeListener = onTypeChangeListener;
    }

    /**
     * Applies the mount first so button visibility is set before the mode highlight; it updates
     * both fields but fires no callbacks and does not fall back to ball mode when the given mode's
     * button is hidden.
     */
    public void setStatus(EapilSingleFishPlayerType playerType, int fixType) {
        setFishEyesFixTypeView(fixType);
        setFishEyesTypeView(playerType);

    }

    /**
     * Resets the three mount icons to their normal drawables; the int overload calls it before
     * focusing one.
     */
    public void setFishEyesFixTypeView(){
        ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_normal);
        ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_normal);
        ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_normal);
    }

    /**
     * Resets all eight mode icons to normal; visibility is left alone.
     */
    public void setFishEyesTypeView(){
        ivFishBall.setImageResource(R.drawable.preview_btn_fish_ball_normal);
        ivFish1to1.setImageResource(R.drawable.preview_btn_fish_11_normal);
        ivFish4to1.setImageResource(R.drawable.preview_btn_fish_41_normal);
        ivFishBowl.setImageResource(R.drawable.preview_btn_fish_upside_bowl_normal);
        ivFish4screen.setImageResource(R.drawable.preview_btn_fish_4screen_normal);
        ivFishH4screen.setImageResource(R.drawable.preview_btn_fish_h4screen_normal);
        ivFish3screen.setImageResource(R.drawable.preview_btn_fish_3screen_normal);
        ivFish5screen.setImageResource(R.drawable.preview_btn_fish_5screen_normal);
    }

    /**
     * Besides the highlight, the mount decides which mode buttons are visible: wall hides
     * four-to-one, positive hides three-screen, upside-down shows both. An unknown value leaves
     * every mount icon normal and visibility as it was.
     */
    public void setFishEyesFixTypeView(int currentFixType) {
        fixType = currentFixType;
        setFishEyesFixTypeView();
        if (currentFixType == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL) {
            ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_focus);
            ivFish4to1.setVisibility(View.GONE);
            ivFish3screen.setVisibility(View.VISIBLE);
        }else if(currentFixType == QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL){
            ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_focus);
            ivFish4to1.setVisibility(View.VISIBLE);
            ivFish3screen.setVisibility(View.VISIBLE);
        }else if(currentFixType == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL){
            ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_focus);
            ivFish4to1.setVisibility(View.VISIBLE);
            ivFish3screen.setVisibility(View.GONE);
        }

    }

    /**
     * Clears every mode highlight, then focuses the one matching the stored type; a null type
     * throws NullPointerException at the switch, and any other value reaches default and leaves
     * all icons normal.
     */
    public void setFishEyesTypeView(EapilSingleFishPlayerType currentPlayerType) {
        playerType = currentPlayerType;
        setFishEyesTypeView();

        switch (playerType) {
            case SINGLEFISH_BALL_MODE:
                ivFishBall.setImageResource(R.drawable.preview_btn_fish_ball_focus);
                break;
            case SINGLEFISH_ONE_TO_ONE_MODE:
                ivFish1to1.setImageResource(R.drawable.preview_btn_fish_11_focus);
                break;
            case SINGLEFISH_FOUR_TO_ONE_MODE:
                ivFish4to1.setImageResource(R.drawable.preview_btn_fish_41_focus);
                break;
            case SINGLEFISH_BOWL_MODE:
                ivFishBowl.setImageResource(R.drawable.preview_btn_fish_upside_bowl_focus);
                break;
            case SINGLEFISH_FOURSCREEN_MODE:
                ivFish4screen.setImageResource(R.drawable.preview_btn_fish_4screen_focus);
                break;
            case SINGLEFISH_FOURSCREEN_H_MODE:
                ivFishH4screen.setImageResource(R.drawable.preview_btn_fish_h4screen_focus);
                break;
            case SINGLEFISH_MIX_THREESCREEN_MODE:
                ivFish3screen.setImageResource(R.drawable.preview_btn_fish_3screen_focus);
                break;
            case SINGLEFISH_MIX_SIXSCREEN_MODE:
                ivFish5screen.setImageResource(R.drawable.preview_btn_fish_5screen_focus);
                break;
            default:
                break;
        }
    }

    /**
     * One callback per button, each called after playerType or fixType and the icons have been
     * updated.
     */
    public interface ItemClickListener {
        void onFishBallClick();

        void onFish1To1Click();

        void onFish4To1Click();

        void onFishBowlClick();

        void onFish4ScreenClick();

        void onFishH4ScreenClick();

        void onFish3ScreenClick();

        void onFish5ScreenClick();

        void onFishWallInstallClick();

        void onFishUpsideDownInstallClick();

        void onFishPositiveInstallClick();
    }

    /**
     * Carries resulting values: the new mode, the new fixType as a QvPlayParams constant, and
     * whether the button rows are now visible.
     */
    public interface OnTypeChangeListener {
        void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type);

        void onFishEyeFixTypeChange(int type);

        void onShowOrHideDetail(boolean isShow);
    }
}
