package com.taltalia.shadow.mqtt;

/**
 * Result of an asynchronous MQTT action such as a publish.
 */
public interface MqttActionListener {
    void onComplete();

    void onFailure(Throwable exception);
}
