package com.taltalia.qvweb.device.common;

/**
 * Base URLs of the account servers that are not found through the P2P service lookup. None is a
 * fixed address: each is a setting (a Java system property) that a run points at its own server,
 * e.g. -Dqv.user_auth_aws=http://host:port/. An unset one is "".
 */
public class HttpDeviceConst {

    /**
     * AWS account server: panel assignment, user deletion, migrate.
     */
    public static final String USER_AUTH_AWS = System.getProperty("qv.user_auth_aws", "");

    /**
     * SSO server, used when the service-10 lookup gives no URL.
     */
    public static final String USER_AUTH_SSO = System.getProperty("qv.user_auth_sso", "");

    /**
     * Start-up configuration server.
     */
    public static final String USER_START_UP_URL = System.getProperty("qv.user_start_up_url", "");
}
