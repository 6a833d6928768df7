package com.taltalia.qvlib;

/**
 * Start-up of the library: the application is initialised with its application id.
 */
public class QvLibCore {

    private String appId;

    private QvLibCore() {}

    public static QvLibCore getInstance() {
        return SingletonHolder.instance;
    }

    public void init(String appId) {
        this.appId = appId;
    }

    private static class SingletonHolder {
        private static final QvLibCore instance = new QvLibCore();
    }
}
