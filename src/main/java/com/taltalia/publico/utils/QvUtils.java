package com.taltalia.publico.utils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;

/**
 * Small SDK helpers.
 */
public class QvUtils {
    /**
     * Passes the result to the listener; a null listener is ignored.
     */
    public static <T> void dealWithCallback(LoadListener<T> listener, QvResult<T> result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
