package com.taltalia.qvweb.publico.common;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pending requests of the up channel. Each request goes out with a sequence id; the reply that
 * arrives on the down channel carries it back as seq, and getTask finds the request by it.
 */
public abstract class UpChannelManager {
    private final AtomicInteger requestId = new AtomicInteger(0);
    private final Map<Integer, Task> taskMap = new ConcurrentHashMap<>();

    /**
     * The reply type used for a task created without one.
     */
    public abstract Class<?> getComRespClass();

    protected abstract void setTaskFail(Task task, int result);

    /**
     * A new id for every call, starting at 1.
     */
    public int getRequestID() {
        return requestId.incrementAndGet();
    }

    protected void addTask(Task task) {
        taskMap.put(task.getId(), task);
    }

    /**
     * Null when no pending task has this id.
     */
    protected Task getTask(int id) {
        return taskMap.get(id);
    }

    protected void removeTask(Task task) {
        taskMap.remove(task.getId());
    }

    /**
     * The replies of these tasks reach their listeners on the main thread, where the app's screens
     * take them.
     */
    protected <T, V> Task<T, V> createTask(QvRequestBody requestBody, Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return createTask(requestBody, true, true, false, type, orderListener, loadListener, null);
    }

    protected <T, V> Task<T, V> createTask(QvRequestBody requestBody, Class<T> type, boolean isNeedLogin, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return createTask(requestBody, true, isNeedLogin, false, type, orderListener, loadListener, null);
    }

    protected <T, V> Task<T, V> createTask(QvRequestBody requestBody, Class<T> type, boolean isNeedUseCurrentGroup, boolean isNeedLogin, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return createTask(requestBody, true, isNeedLogin, isNeedUseCurrentGroup, type, orderListener, loadListener, null);
    }

    /**
     * With an original-response listener the raw reply text is handed over instead of the parsed
     * reply; type may then be null and the common reply type is used for the header.
     */
    @SuppressWarnings("unchecked")
    protected <T, V> Task<T, V> createTask(QvRequestBody requestBody, boolean isRunInMainThread, boolean isNeedLogin, boolean isNeedUseCurrentGroup,
                                           Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener,
                                           LoadListener<String> originalResponseListener) {
        Task<T, V> task = new Task<>(getRequestID(), requestBody, type != null ? type : (Class<T>) getComRespClass(),
                orderListener, loadListener, originalResponseListener);
        task.setRunInMainThread(isRunInMainThread);
        task.setNeedLogin(isNeedLogin);
        task.setNeedUseCurrentGroup(isNeedUseCurrentGroup);
        return task;
    }

    /**
     * One request and its listeners. The order listener is the caller's; the load listener
     * receives the parsed reply.
     */
    public static class Task<T, V> {
        private int id;
        private final QvRequestBody requestBody;
        private final Class<T> type;
        private final LoadListener<V> orderListener;
        private final LoadListener<T> loadListener;
        private final LoadListener<String> originalResponseListener;
        private boolean needLogin = true;
        private boolean needUseCurrentGroup;
        private boolean runInMainThread;
        /**
         * How many times the request is sent again after a relogin.
         */
        private int retryCount = 1;

        public Task(int id, QvRequestBody requestBody, Class<T> type, LoadListener<V> orderListener,
                    LoadListener<T> loadListener, LoadListener<String> originalResponseListener) {
            this.id = id;
            this.requestBody = requestBody;
            this.type = type;
            this.orderListener = orderListener;
            this.loadListener = loadListener;
            this.originalResponseListener = originalResponseListener;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public QvRequestBody getRequestBody() {
            return requestBody;
        }

        public Class<T> getType() {
            return type;
        }

        public LoadListener<V> getOrderListener() {
            return orderListener;
        }

        public LoadListener<T> getLoadListener() {
            return loadListener;
        }

        public LoadListener<String> getOriginalResponseListener() {
            return originalResponseListener;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public boolean isNeedUseCurrentGroup() {
            return needUseCurrentGroup;
        }

        public void setNeedUseCurrentGroup(boolean needUseCurrentGroup) {
            this.needUseCurrentGroup = needUseCurrentGroup;
        }

        public boolean isRunInMainThread() {
            return runInMainThread;
        }

        public void setRunInMainThread(boolean runInMainThread) {
            this.runInMainThread = runInMainThread;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }
    }
}
