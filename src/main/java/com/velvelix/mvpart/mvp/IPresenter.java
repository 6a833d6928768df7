package com.velvelix.mvpart.mvp;

public interface IPresenter {
    /**
     * Called by the screen when it is destroyed.
     */
    void onDestroy();
}
