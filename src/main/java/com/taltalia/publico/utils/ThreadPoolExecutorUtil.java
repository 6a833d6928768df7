/*
 * Keeps one process-wide cached thread pool behind a lazily created singleton, and referThread
 * hands each job to it. A cached pool reuses idle threads and starts a new one when all are busy,
 * so jobs never wait in a queue.
 */
package com.taltalia.publico.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for short background jobs such as port and domain lookups.
 */
public class ThreadPoolExecutorUtil {
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * runs just once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final ThreadPoolExecutorUtil instance = new ThreadPoolExecutorUtil();
    }

    public static ThreadPoolExecutorUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void referThread(Runnable runnable) {
        executorService.execute(runnable);
    }
}
