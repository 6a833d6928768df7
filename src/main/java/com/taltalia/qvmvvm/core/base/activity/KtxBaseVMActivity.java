package com.taltalia.qvmvvm.core.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvmvvm.core.base.KtxBaseViewModel;

/**
 * Base of the MVVM screens. onCreate runs onPreStart (false stops the set-up), sets the binding's
 * root as content, then initView, startObserve (whose view model's loading, message and result
 * events are shown here) and initData.
 * Written in Java so that Kotlin subclasses can use both binding and getBinding(), mContext and
 * getMContext().
 */
public abstract class KtxBaseVMActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T binding;
    protected Activity mContext;
    private boolean isAllowStart;

    protected abstract T getViewBinding();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract KtxBaseViewModel startObserve();

    protected abstract void showOrHideLoading(boolean isShow);

    protected abstract void showResult(int result);

    /**
     * A colour resource for the status bar.
     */
    protected abstract int getStatusBarColor();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        isAllowStart = onPreStart();
        if (!isAllowStart) {
            return;
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        binding = getViewBinding();
        setContentView(binding.getRoot());
        if (useMyOnHandleOnBackPressed()) {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Not consumed: the default back handling runs.
                    if (!myOnHandleOnBackPressed()) {
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                }
            });
        }
        initView(savedInstanceState);
        KtxBaseViewModel viewModel = startObserve();
        if (viewModel != null) {
            viewModel.getLoadingEvent().observe(this, isShow -> showOrHideLoading(Boolean.TRUE.equals(isShow)));
            viewModel.getMessageEvent().observe(this, message -> {
                if (message instanceof Integer) {
                    showMessage((int) message);
                } else {
                    showMessage(message == null ? null : message.toString());
                }
            });
            viewModel.getResultEvent().observe(this, this::showResult);
            viewModel.getRefreshEvent().observe(this, isShow -> onShowRefresh(Boolean.TRUE.equals(isShow)));
        }
        initData();
    }

    /**
     * Shows or hides the screen's pull-to-refresh indicator; a screen with a list overrides it.
     */
    protected void onShowRefresh(boolean isShow) {
    }

    public T getBinding() {
        return binding;
    }

    public Activity getMContext() {
        return mContext;
    }

    /**
     * The result of onPreStart: false when the screen was not set up.
     */
    public boolean isAllowStart() {
        return isAllowStart;
    }

    /**
     * Runs first in onCreate and may read the intent; false stops the set-up.
     */
    protected boolean onPreStart() {
        return true;
    }

    /**
     * Puts into an intent for the next screen what that screen's onPreStart reads.
     */
    protected void initIntent(Intent intent) {
    }

    protected boolean useMyOnHandleOnBackPressed() {
        return false;
    }

    /**
     * @return true when the back press was consumed
     */
    protected boolean myOnHandleOnBackPressed() {
        return false;
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(@StringRes int messageId) {
        showMessage(getString(messageId));
    }
}
