/*
 * Base presenter that wraps load callbacks so they do nothing once the view is gone. Each wrapper
 * returns early when isViewAttached is false; otherwise it hides loading and passes the result on.
 * The Result and Success variants send failures to the view's showResult and only successes to the
 * caller. Variants taking a view show loading on it when the listener is created.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Context;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

public abstract class QvBasePresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {

    public interface LoadCallback<T>{
        void onSuccess(T t);
    }

    public QvBasePresenter(M model, V view) {
        super(model, view);
    }

    /**
     * The screen's activity, for dialogs the presenter opens itself.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Loading is shown on baseV, yet hidden later through getV().
     */
    protected <T, P extends IView> LoadListener<T> getLoadListenerResult(P baseV, LoadCallback<T> callback) {
        if (baseV != null) {
            baseV.showLoading();
        }
        // On success the callback receives result.getResult(); on failure the code goes to
        // showResult and the callback is never run.
        return result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if(result.retSuccess()){
                callback.onSuccess(result.getResult());
            }else {
                getV().showResult(result.getCode());
            }
        };
    }

    protected <T> LoadListener<T> getLoadListenerResult(LoadCallback<T> callback) {
        // With no view nothing shows loading, but hideLoading is still called when the result
        // arrives.
        return getLoadListenerResult(null, callback);
    }

    protected <T> LoadListener<T> getLoadListener(LoadListener<T> load){
        return result -> {
            if (!isViewAttached()){
                return;
            }
            getV().hideLoading();
            load.onResult(result);
        };
    }

    protected <P extends IView> SimpleLoadListener getSuccessSimpleLoadListener(P v, SimpleLoadListener simpleLoadListener){
        if (v != null) {
            v.showLoading();
        }
        return code -> {
            if (!isViewAttached()){
                return;
            }
            getV().hideLoading();
            // Code 0 is success and is the only case that runs the caller's listener; for example,
            // code 5 goes to showResult and stops there.
            if(0 != code){
                getV().showResult(code);
                return;
            }
            simpleLoadListener.onResult(code);
        };
    }

    protected SimpleLoadListener getSuccessSimpleLoadListener(SimpleLoadListener simpleLoadListener) {
        return getSuccessSimpleLoadListener(null, simpleLoadListener);
    }

    /**
     * Hands every code, success or not, to the caller after hiding loading.
     */
    protected SimpleLoadListener getSimpleLoadListener(SimpleLoadListener simpleLoadListener){
        return code -> {
            if (!isViewAttached()){
                return;
            }
            getV().hideLoading();
            simpleLoadListener.onResult(code);
        };
    }

    protected void showInputEmpty() {
        if(isViewAttached()) {
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_input_empty);
        }
    }

}
