/*
 * Base for the app's MVP activities: it builds the content view from a ViewBinding supplied by the
 * subclass and starts the SDK singleton in onCreate. If the parent reports an initialisation
 * failure, it restarts the app. It also provides shared helpers for snack bars, toasts carrying
 * SDK result text, returning to the main screen, and lifting an input view above the soft
 * keyboard, which is released in onDestroy.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.base.QvActivity;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.SdkManager;
import com.taltalia.qvfun.publico.util.AutoMoveHelper;
import com.taltalia.qvfun.publico.util.SnackBarUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.QvSoftKeyBoardListener;
import com.taltalia.qvlib.util.QvToastUtil;

public abstract class BaseActivity<T extends ViewBinding, P extends IPresenter> extends QvActivity<P> implements IView {
    public T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getInstance().init();
    }

    @Override
    public int getLayoutId() {
        // The content view comes from the binding rather than a layout id. onLayoutComplete
        // receives the root right after it is attached, and 0 is returned in place of an id.
        binding = getViewBinding();
        setContentView(binding.getRoot());
        onLayoutComplete(binding.getRoot());
        return 0;
    }

    protected abstract T getViewBinding();

    @Override
    protected void onInitFail(int failType) {
        super.onInitFail(failType);
        // Every failure type leads to a full app restart from this screen.
        SystemUtil.restartApp(BaseActivity.this);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    @Override
    protected boolean isDarkFont() {
        return true;
    }

    @Override
    public void setListener() {}

    @Override
    public void processLogic() {}

    protected void showSnackBar(View v, int resId) {
        SnackBarUtil.Show(v,getString(resId));
    }

    protected void showSnackBar(View v, String msg) {
        SnackBarUtil.Show(v,msg);
    }

    protected Intent createIntent() {
        // Without a target the intent points at BaseActivity itself; BaseDeviceActivity overrides
        // createIntent(Class) to add device extras.
        return createIntent(BaseActivity.class);
    }

    protected void backToMain() {
        // Opens the main screen by route path, then closes this one.
        RouterCenter.INSTANCE.navigationActivity(this, "/main/MainActivity");
        finish();
    }

    protected void backToMain(IntentCallBack back) {
        // The callback fills the intent before it goes to the main-screen service, so any extras
        // added in onStart reach backMain.
        Intent intent = createIntent();
        back.onStart(intent);
        RouterService.INSTANCE.mMain(service -> service.backMain(mContext, intent));
        finish();
    }

    @Override
    public void showError(int code, String msg) {
        // The caller's message goes on the first line and DeviceHelper's text for the code on the
        // second.
        QvToastUtil.showS(msg + "\n" + DeviceHelper.getInstance().getSdkResult(code, false));
    }

    @Override
    public void showResult(int code) {
        showMessage(DeviceHelper.getInstance().getSdkResult(code));
    }

    /**
     * False once the screen is finishing or gone: late results must not touch its views.
     */
    public boolean isViewAttached() {
        return !isFinishing() && !isDestroyed();
    }

    private AutoMoveHelper autoMoveHelper;

    protected void setTopMoveView(View editView) {
        // Only the first call takes effect; later calls with another view are ignored, and one
        // keyboard listener is registered for the activity.
        if(autoMoveHelper == null) {
            autoMoveHelper = new AutoMoveHelper(editView);
            // Keyboard shown moves the view up and keyboard hidden moves it back; the height
            // argument is not used.
            QvSoftKeyBoardListener.SetListener(this, (isShow, height) -> {
                if(isShow) {
                    autoMoveHelper.moveTop();
                }else {
                    autoMoveHelper.moveBottom();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if setTopMoveView created a helper.
        if(autoMoveHelper != null) {
            autoMoveHelper.release();
            autoMoveHelper = null;
        }
    }
}
