package com.velvelix.mvpart.mvp;

public interface IModel {
    /**
     * Called by the presenter when it is destroyed.
     */
    void onDestroy();
}
