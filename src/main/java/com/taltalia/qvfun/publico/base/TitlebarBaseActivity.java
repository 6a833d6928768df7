package com.taltalia.qvfun.publico.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.util.SnackBarUtil;
import com.velvelix.mvpart.mvp.IPresenter;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base of the screens whose layout holds the common title bar (publico_titlebar): title, back
 * button, right button, snack bars on the bar and the loading dialog.
 */
public abstract class TitlebarBaseActivity<T extends ViewBinding, P extends IPresenter> extends BaseActivity<T, P> {

    protected CommonTitleBar mTitlebar;
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onLayoutComplete(View rootView) {
        super.onLayoutComplete(rootView);
        mTitlebar = rootView.findViewById(R.id.publico_titlebar);
    }

    protected void setTitlebar(String title) {
        setTitlebar(title, true);
    }

    /**
     * With canBack the left button shows the back icon and finishes the screen; without it the
     * button is hidden but keeps its place.
     */
    protected void setTitlebar(String title, boolean canBack) {
        setTitleName(title);
        mTitlebar.setBackgroundColor(getResources().getColor(R.color.appTitleColor));
        mTitlebar.getCenterTextView().setTextColor(getResources().getColor(R.color.titleText));
        ImageButton leftImageBtn = mTitlebar.getLeftImageButton();
        if (canBack) {
            leftImageBtn.setVisibility(View.VISIBLE);
            leftImageBtn.setImageResource(R.drawable.publico_selector_btn_back);
            mTitlebar.setListener((v, action, extra) -> {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            });
        } else {
            leftImageBtn.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTitlebar(String title, int leftBtnResId, View.OnClickListener listener) {
        setTitleName(title);
        mTitlebar.setBackgroundColor(getResources().getColor(R.color.appTitleColor));
        mTitlebar.getCenterTextView().setTextColor(getResources().getColor(R.color.titleText));
        ImageButton leftImageBtn = mTitlebar.getLeftImageButton();
        leftImageBtn.setVisibility(View.VISIBLE);
        leftImageBtn.setImageResource(leftBtnResId);
        leftImageBtn.setOnClickListener(listener);
    }

    protected void setTransparentTitleBar() {
        setTransparentTitleBar(true);
    }

    /**
     * A see-through bar over the content, with no title; the back button only if asked for.
     */
    protected void setTransparentTitleBar(boolean isShowBackIc) {
        setTitlebar("", isShowBackIc);
        mTitlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (!isShowBackIc) {
            mTitlebar.getLeftImageButton().setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title leaves the current one.
     */
    protected void setTitleName(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitlebar.getCenterTextView().setVisibility(View.VISIBLE);
            mTitlebar.getCenterTextView().setText(title);
        }
    }

    protected void setRightBtn(int iconResId, View.OnClickListener listener) {
        ImageButton rightBtn = mTitlebar.getRightImageButton();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(iconResId);
        rightBtn.setOnClickListener(listener);
    }

    protected void setRightBtnDrawable(int resId) {
        mTitlebar.getRightImageButton().setImageResource(resId);
    }

    public void setRightBtnVisibility(boolean visible) {
        mTitlebar.getRightImageButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The right button closes the screen and goes back to the main tabs.
     */
    protected void setRightBackBtn() {
        setRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());
    }

    public void showSnackBar(int resId) {
        SnackBarUtil.Show(mTitlebar, getString(resId));
    }

    public void showSnackBar(String msg) {
        SnackBarUtil.Show(mTitlebar, msg);
    }

    public void startActivityForResult(Class clazz, int requestCode, IntentCallBack callBack) {
        Intent intent = createIntent(clazz);
        callBack.onStart(intent);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    /**
     * The loading dialog; with cancelable the back key closes it (the work goes on).
     */
    public void showLoading(boolean cancelable) {
        showProgressDialog(false);
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
    }

    /**
     * The loading dialog over a screen that hides the status bar (landscape play).
     */
    protected void showFullScreenLoading() {
        showProgressDialog(true);
    }

    private void showProgressDialog(boolean fullScreen) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, R.style.CustomDialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setCancelable(true);
        Window window = mProgressDialog.getWindow();
        if (window != null) {
            if (fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // Set after show: the dialog makes its own content when first shown.
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
