/*
 * Base fragment for MVP screens, built like QvActivity but tied to the fragment lifecycle. The
 * presenter is made once, on the first view, and it survives later view rebuilds until onDestroy.
 * rootView and the loading dialog are released with each view. The EventBus registration lasts
 * from onCreate to onDestroy. mContext is the host activity from onAttach and is never cleared, so
 * the message methods check it for null.
 */
package com.velvelix.mvpart.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the MVP fragments. The view is rootView when a subclass has set it before calling
 * super.onCreateView, else it is inflated from getLayoutId. onViewCreated makes the presenter,
 * then runs initView, setListener and processLogic.
 */
public abstract class QvFragment<P extends IPresenter> extends Fragment implements IView {

    protected Activity mContext;
    protected View rootView;
    protected P mPresenter;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws if there is no host activity; mContext is that activity, not the
        // context that was passed in.
        mContext = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            // Registered for the whole life of the fragment, not only its view's, so event
            // handlers can run while no view exists.
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With neither a preset rootView nor a layout id, no view is returned; the framework then
        // skips onViewCreated, so initView and the other steps do not run.
        if (rootView == null && getLayoutId() != 0) {
            // attachToRoot is false because the fragment manager adds the view to container
            // itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter outlives a view rebuild, but initView, setListener and processLogic run
        // again for every new view.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        // Cleared so the next onCreateView inflates a fresh view instead of returning one that was
        // already torn down.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public P getP() {
        return mPresenter;
    }

    public boolean useEventBus() {
        return false;
    }

    public void startTargetActivity(Class clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    @Override
    public void showLoading() {
        // Skipped before onAttach and while the host activity is finishing.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContext);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(@StringRes int messageId) {
        if (mContext != null) {
            showMessage(mContext.getString(messageId));
        }
    }

    @Override
    public void showError(int code, @StringRes int messageId) {
        if (mContext != null) {
            showError(code, mContext.getString(messageId));
        }
    }
}
