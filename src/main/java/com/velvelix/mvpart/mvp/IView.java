package com.velvelix.mvpart.mvp;

import android.app.Activity;

import androidx.annotation.StringRes;

/**
 * What a presenter may ask of its screen.
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showMessage(@StringRes int messageId);

    void showError(int code, String message);

    void showError(int code, @StringRes int messageId);

    /**
     * Shows the text for a result code of the SDK.
     */
    void showResult(int code);

    /**
     * The screen's activity; a fragment answers with its host.
     */
    Activity getActivity();
}
