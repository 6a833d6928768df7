/*
 * A numeric keypad view that collects a password and shows up to three unlock buttons for a
 * device's locks. The is_full_unlock_mode attribute picks which layout is inflated.
 * onFinishInflate binds the views and listeners, and setLockNum must be called before any lock
 * button appears, since it loads the channel and device flags and then calls refreshInfo. Digit
 * presses append to mPwdInput, which tvPassword mirrors. Unlock buttons go through unlock(lock,
 * isHoldOpen) to OnItemClickListener, which picks the cloud doorbell, biological or password path.
 * showUnlockState writes a status message into the same text view and clears the typed digits;
 * state 1 blocks digit entry and the password and biological unlock paths.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.ScreenUtil;

public class UnlockLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Id given to the SubLock that refreshInfo builds for the third, channel-lock button; locks 1
     * and 2 come from the channel itself.
     */
    public static final int CHANNEL_LOCK_NUM = -3;
    private TextView tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5,
            tvBt6, tvBt7, tvBt8, tvBt9;

    /**
     * Set on tvPassword while it shows typed digits; the same PASSWORD_MAX_LENGTH bound also stops
     * appends in onClick.
     */
    private InputFilter[] inputFiltersPassword = new InputFilter[]{
            new InputFilter.LengthFilter(AppConst.PASSWORD_MAX_LENGTH)
    };
    /**
     * setMessage swaps this in so that status texts up to 100 characters are not cut to password
     * length.
     */
    private InputFilter[] inputFiltersInfo = new InputFilter[]{
            new InputFilter.LengthFilter(100)
    };

    private TextView tvPassword;
    private ImageView ivShowPassword, ivClearPassword;
    private ImageView ivUnlock1, ivUnlock2, ivUnlock3;
    private ConstraintLayout clUnlock, clKey;
    private RelativeLayout rlUnlock1, rlUnlock2, rlUnlock3;

    private DeviceAttachmentInfo info; // 设备与锁相关信息
    private SubChannel subChannel; // 当前选择的是哪个锁
    private Context context;

    /**
     * Only source of the typed digits; tvPassword just mirrors it, so every edit here is followed
     * by setText.
     */
    private StringBuilder mPwdInput = new StringBuilder(); // 密码显示
    /**
     * Toggled by the eye icon; keyBardPwdState reapplies it after each digit because setMessage
     * forces plain text.
     */
    private boolean mShowPwd = false;

    /**
     * 0 is idle and 1 to 5 are the states named in showUnlockState; 1 means unlocking is in
     * progress and blocks input.
     */
    private int unlockState = 0;
    /**
     * When true and isShowInputPassword is false, refreshInfo enters simple mode and hides the
     * keypad.
     */
    private boolean isDirectUnlock;
    private boolean isBiologicalUnlock;
    private boolean isCloudDoorbellType;
    /**
     * Changed only in non-full mode, by showUnlockKeyboard and clearShowUnlockKeyboard.
     */
    private boolean isShowInputPassword;


    private OnItemClickListener itemClickListener;
    private boolean isFullMode;
    private OnViewClickListener onViewClickListener;
    /**
     * When true, unlock buttons get a long-click hold-open, and a tap on a lock that is already ON
     * also requests hold-open.
     */
    private boolean isSupportHoldOpen;

    public interface OnItemClickListener {
        void onUnlockClick(String key, SubLock lock, boolean isDirectUnlock, boolean isHoldOpen);
        void onCloudDoorbellUnlock(SubLock lock);
        void onBiologicalUnlock(SubLock lock, boolean isFullMode, boolean isHoldOpen);
    }

    public interface OnViewClickListener {
        void onViewClick(View v);
    }

    /**
     * The attribute must be read before inflating because it picks the layout. Child lookups wait
     * for onFinishInflate.
     */
    public UnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockLayout);
        isFullMode = a.getBoolean(R.styleable.UnlockLayout_is_full_unlock_mode, false);

        int layoutId = isFullMode ? R.layout.cust_keyboard_full_mode : R.layout.cust_keyboard;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        a.recycle();
    }

    private void initData() {
    }

    /**
     * Must run after initView, since it attaches to the fields that initView fills; the ten digit
     * keys all share onClick.
     */
    private void initListener() {
        tvBt0.setOnClickListener(this);
        tvBt1.setOnClickListener(this);
        tvBt2.setOnClickListener(this);
        tvBt3.setOnClickListener(this);
        tvBt4.setOnClickListener(this);
        tvBt5.setOnClickListener(this);
        tvBt6.setOnClickListener(this);
        tvBt7.setOnClickListener(this);
        tvBt8.setOnClickListener(this);
        tvBt9.setOnClickListener(this);

        // The off-state icon depends on full mode, which uses the white icon.
        ivShowPassword.setOnClickListener(v -> {
            mShowPwd = !mShowPwd;
            if (mShowPwd) {
                tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowPassword.setImageResource(R.drawable.pubilco_btn_show_password_pre);
            } else {
                tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowPassword.setImageResource(isFullMode ? R.drawable.pubilco_btn_show_password_white : R.drawable.pubilco_btn_show_password);
            }
        });
        // A tap removes the last digit, so "1234" becomes "123"; on an empty buffer nothing
        // happens.
        ivClearPassword.setOnClickListener(v -> {
            if (mPwdInput.length() > 0) {
                mPwdInput.delete(mPwdInput.length() - 1, mPwdInput.length());
                tvPassword.setText(mPwdInput);
            }
        });
        // A long press clears everything. Returning false leaves the event unconsumed, so the
        // click that may follow finds an empty buffer and does nothing.
        ivClearPassword.setOnLongClickListener(v -> {
            mPwdInput.delete(0, mPwdInput.length());
            tvPassword.setText(mPwdInput);
            return false;
        });
    }

    /**
     * Both keyboard layouts must define these ids, because the lookups are the same for either
     * mode.
     */
    private void initView() {
        tvBt0 = findViewById(R.id.tv_key0);
        tvBt1 = findViewById(R.id.tv_key1);
        tvBt2 = findViewById(R.id.tv_key2);
        tvBt3 = findViewById(R.id.tv_key3);
        tvBt4 = findViewById(R.id.tv_key4);
        tvBt5 = findViewById(R.id.tv_key5);
        tvBt6 = findViewById(R.id.tv_key6);
        tvBt7 = findViewById(R.id.tv_key7);
        tvBt8 = findViewById(R.id.tv_key8);
        tvBt9 = findViewById(R.id.tv_key9);
        setTouchColor(tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5, tvBt6, tvBt7, tvBt8, tvBt9);

        ivShowPassword = findViewById(R.id.iv_show_pwd);
        ivClearPassword = findViewById(R.id.iv_clear_pwd); // 删除image
        ivUnlock1 = findViewById(R.id.iv_unlock1);
        ivUnlock2 = findViewById(R.id.iv_unlock2);
        ivUnlock3 = findViewById(R.id.iv_unlock3);
        rlUnlock1 = findViewById(R.id.rl_unlock1);
        rlUnlock2 = findViewById(R.id.rl_unlock2);
        rlUnlock3 = findViewById(R.id.rl_unlock3);

        tvPassword = findViewById(R.id.tv_show_pwd); //Textview（密码）
        clUnlock = findViewById(R.id.cl_unlock);
        clKey = findViewById(R.id.cl_key);
    }

    /**
     * Reapplies the mask choice and redraws the buffer after a digit, undoing any plain-text
     * message left by setMessage.
     */
    private void keyBardPwdState() {
        if (mShowPwd){
            tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        tvPassword.setText(mPwdInput);
    }

    /**
     * Empties the buffer and the text and re-enables the eye icon that setMessage disabled.
     */
    private void onBack() {
        mPwdInput.delete(0, mPwdInput.length());
        tvPassword.setText("");
        ivShowPassword.setClickable(true);
    }

    /**
     * Simple mode means quick unlock is on and the keypad was not requested; it hides the password
     * and key areas. Without a channel it returns after that, leaving the lock rows as they were.
     */
    private void refreshInfo() {
        boolean isSimpleMode = isDirectUnlock && !isShowInputPassword;
        clUnlock.setVisibility(isSimpleMode ? GONE : VISIBLE);
        clKey.setVisibility(isSimpleMode ? GONE : VISIBLE);

        if (subChannel == null) {
            return;
        }

        // A null result from getLockEnable hides the whole row for that lock.
        SubLock lock1 = subChannel.getLockEnable(1);
        if (lock1 != null){
            rlUnlock1.setVisibility(VISIBLE);
            // Full mode picks small icons in simple mode and big ones otherwise. For example, lock
            // 1 that is ON in full simple mode gets btn_h_unlock1_pre. In non-full mode only the
            // lock state matters.
            if (isFullMode) {
                setUnlockView(ivUnlock1, lock1, isSimpleMode ?
                        (lock1.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_h_unlock1_pre : R.drawable.preview_selector_btn_h_unlock1) :
                        (lock1.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_h_unlock1_big_pre : R.drawable.preview_selector_btn_h_unlock1_big));
            } else {
                setUnlockView(ivUnlock1, lock1, isSimpleMode ?
                        (lock1.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_unlock1_pre : R.drawable.selector_btn_unlock1) :
                        (lock1.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_unlock1_pre : R.drawable.selector_btn_unlock1));
            }
        }else {
            rlUnlock1.setVisibility(GONE);
        }

        SubLock lock2 = subChannel.getLockEnable(2);
        if (lock2 != null){
            rlUnlock2.setVisibility(VISIBLE);
            if (isFullMode) {
                setUnlockView(ivUnlock2, lock2, isSimpleMode ?
                        (lock2.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_h_unlock2_pre : R.drawable.preview_selector_btn_h_unlock2) :
                        (lock2.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_h_unlock2_big_pre : R.drawable.preview_selector_btn_h_unlock2_big));
            } else {
                setUnlockView(ivUnlock2, lock2, isSimpleMode ?
                        (lock2.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_unlock2_pre : R.drawable.selector_btn_unlock2) :
                        (lock2.getLockState() == SubLock.LOCK_STATE_ON ? R.drawable.btn_unlock2_pre : R.drawable.selector_btn_unlock2));
            }
        }else {
            rlUnlock2.setVisibility(GONE);
        }

        // The third row appears when haveChannelLock returns non-null. Its lock is built from an
        // empty SubDeviceBean, so only its id identifies it, and its icon ignores lock state.
        if (DeviceHelper.haveChannelLock(info) != null ) {
            rlUnlock3.setVisibility(VISIBLE);
            SubLock lock = new SubLock(new SubDeviceBean());
            lock.setId(CHANNEL_LOCK_NUM);
            if (isFullMode) {
                setUnlockView(ivUnlock3, lock, isSimpleMode ?
                        R.drawable.preview_selector_btn_h_unlock2 : R.drawable.preview_selector_btn_h_unlock2_big);
            } else {
                setUnlockView(ivUnlock3, lock, R.drawable.selector_btn_unlock2);
            }
        }else {
            rlUnlock3.setVisibility(GONE);
        }
    }

    /**
     * Gives press feedback by text colour. Returning false lets the click still reach onClick, and
     * ACTION_CANCEL restores the colour so it does not stay highlighted.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchColor(TextView... btArr) {
        for (TextView button : btArr) {
            button.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        button.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        break;
                    case MotionEvent.ACTION_CANCEL: // 取消
                    case MotionEvent.ACTION_UP: // 抬起
                        button.setTextColor(getContext().getResources().getColor(isFullMode ? R.color.white : R.color.black));
                        break;
                    case MotionEvent.ACTION_MOVE: // 滑动
                    default:
                        break;
                }
                return false;
            });
        }
    }

    /**
     * refreshInfo reuses the same ImageView on every call, so when hold-open is off the long-click
     * listener is cleared explicitly; otherwise a listener set earlier would remain.
     */
    private void setUnlockView(ImageView ivUnlock, SubLock lock, int imgResId) {
        ivUnlock.setVisibility(VISIBLE);
        ivUnlock.setImageResource(imgResId);
        ivUnlock.setOnClickListener(v -> unlock(lock));
        if (isSupportHoldOpen) {
            ivUnlock.setOnLongClickListener(v -> {
                unlock(lock, true);
                return true;
            });
        }else {
            ivUnlock.setOnLongClickListener(null);
            ivUnlock.setLongClickable(false);
        }
    }

    /**
     * Returns to simple mode in non-full mode only, and only if the keypad was shown.
     */
    public void clearShowUnlockKeyboard(){
        if (!isFullMode && isShowInputPassword){
            isShowInputPassword = false;
            refreshInfo();
        }
    }

    /**
     * The view-click listener is notified before the length check, so it also fires when the
     * buffer is already full.
     */
    @Override
    public void onClick(View v) {
        if (unlockState == 1){ //开门中置灰，不可点击
            return;
        }
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(v);
        }
        // Once the buffer reaches PASSWORD_MAX_LENGTH, further digits are ignored. The password
        // filter is restored here because setMessage may have swapped in the 100-character one.
        if (mPwdInput.length() < AppConst.PASSWORD_MAX_LENGTH) {
            tvPassword.setFilters(inputFiltersPassword);
            ivShowPassword.setClickable(true);
            int id = v.getId();
            if (id == R.id.tv_key0) {
                // append(int) adds the digit as its character, so a press on key 0 adds "0".
                mPwdInput.append(0);
            } else if (id == R.id.tv_key1) {
                mPwdInput.append(1);
            } else if (id == R.id.tv_key2) {
                mPwdInput.append(2);
            } else if (id == R.id.tv_key3) {
                mPwdInput.append(3);
            } else if (id == R.id.tv_key4) {
                mPwdInput.append(4);
            } else if (id == R.id.tv_key5) {
                mPwdInput.append(5);
            } else if (id == R.id.tv_key6) {
                mPwdInput.append(6);
            } else if (id == R.id.tv_key7) {
                mPwdInput.append(7);
            } else if (id == R.id.tv_key8) {
                mPwdInput.append(8);
            } else if (id == R.id.tv_key9) {
                mPwdInput.append(9);
            }
            keyBardPwdState();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
    }

    /**
     * The params are cast to FrameLayout.LayoutParams, so the parent must be a FrameLayout.
     * Horizontal direct mode wraps content with a 37dp end margin and no background. Otherwise the
     * panel is full height, 250dp wide, on translucent black.
     */
    public void setHDirectUnlock(boolean isHDirectMode) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (isHDirectMode) {
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.setMarginEnd(ScreenUtil.dip2px(37));
            setBackground(null);
        } else {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = ScreenUtil.dip2px(250);
            layoutParams.setMarginEnd(0);
            setBackgroundColor(getResources().getColor(R.color.black_90_transparent));
        }
        setLayoutParams(layoutParams);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * If the device has no attachment info, subChannel stays null and refreshInfo only sets the
     * keypad visibility. A non-empty licenseId marks the cloud doorbell type.
     */
    public void setLockNum(int mLockNum, Device device) {
        DeviceAttachmentInfo deviceAttachmentInfo = device.getUseDeviceAttachmentInfo();
        subChannel = deviceAttachmentInfo != null ? deviceAttachmentInfo.getChannel(mLockNum) : null;
        this.info = deviceAttachmentInfo;
        this.isCloudDoorbellType = !TextUtils.isEmpty(device.getLicenseId());
        this.isDirectUnlock = device.isQuickUnlock();
        this.isBiologicalUnlock = device.isDeviceSwitchStateBiologicalUnlock();
        this.isSupportHoldOpen = device.getDeviceAbility().isSupportHoldOpenUnlock();
        refreshInfo();
    }

    /**
     * The buffer is cleared after the text is set, so the next digit starts a new password and
     * replaces the message. The eye icon stays disabled until onClick re-enables it.
     */
    public void setMessage(String msg) {
        tvPassword.setFilters(inputFiltersInfo);
        ivShowPassword.setClickable(false);
        tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tvPassword.setText(msg);
        mPwdInput.delete(0, mPwdInput.length());
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    /**
     * Leaves simple mode in non-full mode, so the keypad shows along with the lock buttons.
     */
    public void showUnlockKeyboard(){
        if (!isFullMode && !isShowInputPassword) {
            isShowInputPassword = true;
            refreshInfo();
        }
    }

    /**
     * The default label sits above case 0, so unknown values fall through to an empty message,
     * just as 0 does, and clear the display.
     */
    public void showUnlockState(int unlockState){
        this.unlockState = unlockState;
        String state = "";
        switch (unlockState){
            default:
            case 0:
                break;
            case 1:
                state = context.getString(R.string.key_unlocking);
                break;
            case 2:
                state = context.getString(R.string.key_unlock_success);
                break;
            case 3:
                state = context.getString(R.string.key_unlock_fail);
                break;
            case 4:
                state = context.getString(R.string.key_unlock_timeout);
                break;
            case 5:
                state = context.getString(R.string.key_device_busy_hint);
                break;
        }
        setMessage(state);
    }

    /**
     * With hold-open support, a tap on a lock that is already ON sends a hold-open request instead
     * of a plain unlock.
     */
    private void unlock(SubLock lock) {
        if (isSupportHoldOpen && lock.getLockState() == SubLock.LOCK_STATE_ON) {
            unlock(lock, true);
        } else {
            unlock(lock, false);
        }
    }

    /**
     * The cloud doorbell path is checked before the unlocking state, so state 1 does not block it.
     * In biological mode with the keypad open, the typed password is sent with isDirectUnlock
     * false; otherwise biological unlock is requested. Non-biological devices send the password,
     * which is empty if nothing was typed, with the device's quick-unlock flag.
     */
    private void unlock(SubLock lock, boolean isHoldOpen) {
        if (isCloudDoorbellType) {
            if (itemClickListener != null) {
                itemClickListener.onCloudDoorbellUnlock(lock);
            }
            return;
        }
        if (unlockState == 1){ //开门中置灰，不可点击
            return;
        }
        String mPwd = mPwdInput.toString();
        if (itemClickListener != null) {
            if (isBiologicalUnlock) {
                if (isShowInputPassword){
                    itemClickListener.onUnlockClick(mPwd, lock, false, isHoldOpen);
                }else {
                    itemClickListener.onBiologicalUnlock(lock, isFullMode, isHoldOpen);
                }
            } else {
                itemClickListener.onUnlockClick(mPwd, lock, isDirectUnlock, isHoldOpen);
            }
        }
    }
}
