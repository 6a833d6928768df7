package com.taltalia.publico.common;

/**
 * Receives only the result code of an SDK call (0 on success).
 */
public interface SimpleLoadListener {
    void onResult(int code);
}
