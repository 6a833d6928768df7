package com.taltalia.iotcontrol;

/**
 * Where IoT (RRPC) commands go: this path on the OpenAPI server (service type 8).
 */
public class QvIotControlConfig {
    public static final String HTTP_PATH = "/openapi-tdk/client-api/iot/rrpc";
}
