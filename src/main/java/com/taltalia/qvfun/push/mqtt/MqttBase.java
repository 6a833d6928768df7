/*
 * Declares an abstract base type with no members or behaviour.
 */
package com.taltalia.qvfun.push.mqtt;

public abstract class MqttBase {
}
