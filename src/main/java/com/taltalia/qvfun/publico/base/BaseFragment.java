/*
 * Base for MVP fragments whose view comes from a ViewBinding: onCreateView inflates the binding
 * and sets its root as rootView before calling the parent, and onDestroyView clears the binding.
 * Error and result codes become toasts or messages through DeviceHelper. checkBindingFail logs and
 * reports when the binding is null, which is the case before onCreateView and after onDestroyView.
 */
package com.taltalia.qvfun.publico.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.base.QvFragment;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvToastUtil;

public abstract class BaseFragment<T extends ViewBinding, P extends IPresenter> extends QvFragment<P> implements IView, QvHandleBackUtil.HandleBackInterface {
    @Nullable protected T binding;

    @Override
    public int getLayoutId() {
        // 0 because the view is supplied by the binding in onCreateView.
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment keeps no reference to the destroyed view hierarchy; binding stays null
        // until the next onCreateView.
        binding = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        // Set before the parent's onCreateView is called.
        rootView = binding.getRoot();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract T getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    @Override
    public void showError(int code, String msg) {
        QvToastUtil.showS(msg + "\n" + DeviceHelper.getInstance().getSdkResult(code, false));
    }

    @Override
    public void showResult(int code) {
        showMessage(DeviceHelper.getInstance().getSdkResult(code));
    }

    public boolean checkBindingFail() {
        boolean needCheck = binding == null;
        if(needCheck) {
            LogUtil.i("check view binding fail");
        }
        return needCheck;
    }
}
