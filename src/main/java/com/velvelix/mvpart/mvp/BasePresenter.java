package com.velvelix.mvpart.mvp;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the model and the view of one screen. The view is dropped in onDestroy, so results that
 * arrive later must check isViewAttached before calling getV().
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    /**
     * The screen's activity: the view itself, or the activity of a fragment view.
     */
    protected Context mContext;
    /**
     * Subscriptions of the screen's work; disposed when the presenter is destroyed.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    private M mModel;
    private V mView;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
        if (view instanceof Context) {
            mContext = (Context) view;
        } else if (view instanceof Fragment) {
            mContext = ((Fragment) view).getActivity();
        }
    }

    public M getM() {
        return mModel;
    }

    public V getV() {
        return mView;
    }

    public CompositeDisposable getDisposable() {
        return mDisposable;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    protected String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
        mView = null;
    }
}
