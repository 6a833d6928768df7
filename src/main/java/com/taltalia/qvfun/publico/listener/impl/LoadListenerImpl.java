/*
 * Ties a progress dialog to load callbacks: onStart shows it, each result callback (complete,
 * success, either fail, half load, little data) dismisses it, and cancelling the dialog calls
 * onLoadCancel, which only logs. Without a context no dialog is built, so every callback leaves
 * the screen unchanged.
 */
package com.taltalia.qvfun.publico.listener.impl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.listener.LoadListener;
import com.taltalia.qvlib.util.LogUtil;

public class LoadListenerImpl implements LoadListener {

    private Context context;
    private Dialog mProgressDialog;

    public LoadListenerImpl() {
    }

    public LoadListenerImpl(Context context) {
        this.context = context;
        // The dialog needs a context; when it is null mProgressDialog stays null and show and
        // dimiss skip it.
        if (null != context) {
            initProgressDialog(null);
        }
    }

    public LoadListenerImpl(Context context, String message) {
        this.context = context;
        if (null != context) {
            initProgressDialog(message);
        }
    }

    private void dimiss() {
        // If dismiss throws, the exception is printed and dropped so the result callback still
        // returns normally.
        try {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressDialog(String message) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
            // The back key can cancel the dialog but a touch outside cannot, and a cancel runs
            // onLoadCancel.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onLoadCancel();
                }
            });
        }
    }

    private void show() {
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // Set after show so the custom layout replaces the content ProgressDialog sets up when
            // first shown; the isShowing check keeps repeated onStart calls from redoing this.
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    @Override
    public void onComplete(Object data) {
        dimiss();
    }

    @Override
    public void onFail() {
        dimiss();
    }

    @Override
    public void onFail(Object error) {
        dimiss();
    }

    @Override
    public void onHalfLoad(Object data) {
        dimiss();
    }

    @Override
    public void onLittleData(Object data) {
        dimiss();
    }

    @Override
    public void onLoadCancel() {
        LogUtil.d("load cancel");
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onStart() {
        show();
    }

    @Override
    public void onSuccess(Object data) {
        dimiss();
    }

}
