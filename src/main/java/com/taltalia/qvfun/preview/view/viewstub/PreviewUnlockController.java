/*
 * Keeps the unlock panel's settings (state, lock channel with its device, direct-unlock flag and
 * two click listeners) for a ViewStub-inflated UnlockLayout and forwards them once the layout
 * exists. Setters store values that are not their unset marker and call through to the layout only
 * when it is non-null; initData replays the stored values through those same setters. Hiding the
 * controller with GONE also clears the panel's unlock keyboard.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.widget.UnlockLayout;

public class PreviewUnlockController extends BaseViewStubController {
    UnlockLayout unLock;

    // -9999 marks a value that has not been set yet
    private int unlockState = -9999;
    private int lockChannel = -9999;
    private Device device;
    private UnlockLayout.OnItemClickListener unlockItemClickListener;
    /**
     * Boxed so that null can mean not set; setHDirectUnlockMode ignores null.
     */
    private Boolean hDirectUnlockMode;
    private UnlockLayout.OnViewClickListener onViewClickListener;

    public PreviewUnlockController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        if (viewId == R.id.ul_unlock) {
            return unLock;
        } else {
            return null;
        }
    }

    @Override
    public void initData() {
        setUnlockItemClickListener(unlockItemClickListener);
        setUnlockState(unlockState);
        setLockNum(lockChannel, device);
        setHDirectUnlockMode(hDirectUnlockMode);
        setOnViewClickListener(onViewClickListener);
    }

    @Override
    public void onInflate(View view) {
        unLock = view.findViewById(R.id.ul_unlock);
    }

    /**
     * Only GONE clears the keyboard; INVISIBLE or VISIBLE leave it as it is.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (unLock != null && visibility == View.GONE) {
            unLock.clearShowUnlockKeyboard();
        }
    }

    public void setHDirectUnlockMode(Boolean hDirectUnlockMode) {
        if (hDirectUnlockMode != null) {
            this.hDirectUnlockMode = hDirectUnlockMode;
            if (unLock != null) unLock.setHDirectUnlock(hDirectUnlockMode);
        }
    }

    /**
     * Channel and device are stored together only when both are present; a valid channel with a
     * null device changes nothing and keeps the previous pair.
     */
    public void setLockNum(int lockChannel, Device device) {
        if (lockChannel != -9999 && device != null) {
            this.lockChannel = lockChannel;
            this.device = device;
            if (unLock != null) unLock.setLockNum(lockChannel, device);
        }
    }

    public void setOnViewClickListener(UnlockLayout.OnViewClickListener onViewClickListener) {
        if (onViewClickListener != null) {
            this.onViewClickListener = onViewClickListener;
            if (unLock != null) unLock.setOnViewClickListener(onViewClickListener);
        }
    }

    public void setUnlockItemClickListener(UnlockLayout.OnItemClickListener unlockItemClickListener) {
        if (unlockItemClickListener != null) {
            this.unlockItemClickListener = unlockItemClickListener;
            if (unLock != null) unLock.setItemClickListener(unlockItemClickListener);
        }
    }

    public void setUnlockState(int unlockState) {
        if (unlockState != -9999) {
            this.unlockState = unlockState;
            if (unLock != null) unLock.showUnlockState(unlockState);
        }
    }

    /**
     * Not recorded in any field, so a call made before inflation does nothing and initData does
     * not repeat it.
     */
    public void showUnlockKeyboard() {
        if (unLock != null) unLock.showUnlockKeyboard();
    }
}
