package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvResult;

/**
 * Receives the result of an SDK call: a code (0 on success) and, on success, its value.
 */
public interface LoadListener<T> {
    void onResult(QvResult<T> result);
}
