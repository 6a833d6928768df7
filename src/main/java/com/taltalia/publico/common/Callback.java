package com.taltalia.publico.common;

/**
 * Per-item callback type taken by the timed LAN search.
 */
public interface Callback<T> {
    void onCallback(T result);
}
