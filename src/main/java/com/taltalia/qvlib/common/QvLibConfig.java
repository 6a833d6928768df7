package com.taltalia.qvlib.common;

public class QvLibConfig {
    /**
     * Logs the steps of setting up the encryption keys; off, so no key material reaches the logs.
     */
    public static boolean IS_SHOW_ENCRYPT_LOG = false;
}
