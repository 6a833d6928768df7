package com.velvelix.mvpart.mvp;

/**
 * Base of the models; a model that holds listeners or resources releases them in onDestroy.
 */
public abstract class BaseModel implements IModel {
    @Override
    public void onDestroy() {
    }
}
