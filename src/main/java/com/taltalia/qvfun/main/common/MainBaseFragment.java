package com.taltalia.qvfun.main.common;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.main.contract.MainTabInterface;
import com.taltalia.qvfun.publico.base.BaseFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base of the tab fragments of the main tab host. Requests that concern the host (login, bottom
 * bar, no-login start) go to the MainTabInterface it sets; before it is set they do nothing.
 */
public abstract class MainBaseFragment<T extends ViewBinding, P extends IPresenter> extends BaseFragment<T, P> {

    protected MainTabInterface mainTabInterface;
    /**
     * The layout's publico_titlebar, found by setTitlebar.
     */
    protected CommonTitleBar mTitlebar;

    public void setMainTabInterface(MainTabInterface mainTabInterface) {
        this.mainTabInterface = mainTabInterface;
    }

    /**
     * Called by the host when the login state has changed.
     */
    public abstract void updateUserInfo();

    public void loginRequest() {
        if (mainTabInterface != null) {
            mainTabInterface.loginRequest();
        }
    }

    public void setBottomVisible(boolean isVisible) {
        if (mainTabInterface != null) {
            mainTabInterface.setBottomVisible(isVisible);
        }
    }

    public void noLoginInit() {
        if (mainTabInterface != null) {
            mainTabInterface.noLoginInit();
        }
    }

    /**
     * Shows the title; with canBack the left button finishes the host, else it is hidden.
     */
    protected void setTitlebar(String title, boolean canBack) {
        mTitlebar = rootView.findViewById(R.id.publico_titlebar);
        mTitlebar.getCenterTextView().setText(title);
        if (canBack) {
            mTitlebar.getLeftImageButton().setVisibility(View.VISIBLE);
            mTitlebar.setListener((v, action, extra) -> {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    mContext.finish();
                }
            });
        } else {
            mTitlebar.getLeftImageButton().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the title bar's right button with the icon; call after setTitlebar.
     */
    protected void setRightBtn(int iconResId, View.OnClickListener listener) {
        mTitlebar.getRightImageButton().setVisibility(View.VISIBLE);
        mTitlebar.getRightImageButton().setImageResource(iconResId);
        mTitlebar.getRightImageButton().setOnClickListener(listener);
    }

    protected void setRightBtnDrawable(int resId) {
        mTitlebar.getRightImageButton().setImageResource(resId);
    }
}
