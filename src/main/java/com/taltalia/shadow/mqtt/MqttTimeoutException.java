package com.taltalia.shadow.mqtt;

/**
 * The broker did not answer a connect within the wait time.
 */
public class MqttTimeoutException extends RuntimeException {
    public MqttTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
