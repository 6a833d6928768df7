/*
 * Base activity for MVP screens: a subclass supplies the layout, the presenter and the three
 * set-up steps, and overrides the hooks that return defaults here to stop early, colour the status
 * bar, join EventBus or take over back presses. onCreate asks those hooks in a fixed order and can
 * stop after onPreStart or isInitSuccess, so the later steps may never run. onDestroy allows for
 * that by checking the registration flag and a null presenter. The loading dialog is made on first
 * use and reused. Subclasses still have to provide showError with a text and showResult from
 * IView.
 */
package com.velvelix.mvpart.base;

import android.app.Activity;
import android.app.ProgressDialog;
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
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the MVP screens. onCreate runs: onPreStart, isInitSuccess (else onInitFail), status bar,
 * getLayoutId, createPresenter, EventBus registration, then initView, setListener and processLogic.
 */
public abstract class QvActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    /**
     * Passed to onInitFail when isInitSuccess reports false.
     */
    private static final int INIT_FAIL_PARAM = 1;

    /**
     * Set to this right after super.onCreate, so onPreStart and onInitFail can already use it.
     */
    public Activity mContext;
    protected P mPresenter;
    private ProgressDialog loadingDialog;
    /**
     * True only between a successful EventBus registration and onDestroy; a screen that stopped
     * early in onCreate never registered, and onDestroy then skips unregistering.
     */
    private boolean eventBusRegistered;

    /**
     * Lets a caller fill the intent, for example with extras, before startActivity(Class,
     * IntentCallBack) starts it.
     */
    public interface IntentCallBack {
        void onStart(Intent intent);
    }

    /**
     * Sets the content view and returns its layout, or returns 0 after setting it itself.
     */
    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // false means the screen has already been finished or sent elsewhere.
        if (!onPreStart()) {
            // Returning here skips the layout, presenter and EventBus steps, so onDestroy may
            // later find a null presenter and no registration.
            return;
        }
        if (!isInitSuccess()) {
            // The default onInitFail finishes the activity; none of the steps after this point has
            // run.
            onInitFail(INIT_FAIL_PARAM);
            return;
        }
        // Edge-to-edge takes precedence: when it is on, the colour from getStatusBarColor is not
        // applied.
        if (useEdgeToEdge()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        } else if (getStatusBarColor() != 0) {
            // getStatusBarColor gives a colour resource id, which ContextCompat resolves to a
            // colour value with this activity's theme.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
        // Runs on every start; the default false keeps the status bar icons light, and true asks
        // for dark icons.
        setDarkFont(isDarkFont());
        int layoutId = getLayoutId();
        // A layout id of 0 means getLayoutId already set the content view itself.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // onPreStart may have made it already.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (useEventBus()) {
            // EventBus refuses a subscriber class without @Subscribe methods, so useEventBus
            // should return true only in classes that have them.
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        if (useMyOnHandleOnBackPressed()) {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Not consumed: the default back handling runs.
                    if (!myOnHandleOnBackPressed()) {
                        // Disabling this callback before dispatching again makes the dispatcher
                        // hand the press to the next handler instead of back to this one, which
                        // would recurse. The callback is enabled again so it sees the next press.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                }
            });
        }
        // These three run last, once the layout, presenter and EventBus registration are in place,
        // and always in this order.
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        // A loading dialog still showing would outlive the destroyed activity's window, so it is
        // dismissed here.
        hideLoading();
        if (mPresenter != null) {
            // For a BasePresenter this clears its subscriptions, destroys the model and drops the
            // view reference.
            mPresenter.onDestroy();
        }
    }

    public P getP() {
        return mPresenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Runs first in onCreate; false stops the set-up.
     */
    protected boolean onPreStart() {
        return true;
    }

    public boolean isInitSuccess() {
        return true;
    }

    protected void onInitFail(int failType) {
        finish();
    }

    /**
     * A colour resource for the status bar; 0 leaves it as the theme has it.
     */
    protected int getStatusBarColor() {
        return 0;
    }

    protected boolean isDarkFont() {
        return false;
    }

    protected boolean useEdgeToEdge() {
        return false;
    }

    public boolean useEventBus() {
        return false;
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

    /**
     * Called by subclasses once their content view is set.
     */
    protected void onLayoutComplete(View rootView) {
    }

    protected void setDarkFont(boolean isDarkFont) {
        // A light status bar appearance means dark icons, so passing true here gives the dark
        // font.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(isDarkFont);
    }

    /**
     * Hides the navigation bar (a swipe shows it for a while); callback runs after the next layout.
     */
    protected void hideNavigationBar(@Nullable Runnable callback) {
        WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
        if (callback != null) {
            getWindow().getDecorView().post(callback);
        }
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused the decor view is used instead; it has the same window token,
            // so the keyboard is still hidden.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected Intent createIntent(Class clazz) {
        return new Intent(this, clazz);
    }

    public void startActivity(Class clazz) {
        startActivity(createIntent(clazz));
    }

    public void startActivity(Class clazz, IntentCallBack callBack) {
        Intent intent = createIntent(clazz);
        // The callback runs before the start, so anything it puts on the intent is delivered;
        // callBack must not be null.
        callBack.onStart(intent);
        startActivity(intent);
    }

    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(createIntent(clazz), requestCode);
    }

    @Override
    public void showLoading() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while it is showing do nothing, so nested showLoading calls do not stack
        // dialogs, and a single hideLoading closes it.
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
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int messageId) {
        showMessage(getString(messageId));
    }

    @Override
    public void showError(int code, @StringRes int messageId) {
        showError(code, getString(messageId));
    }
}
