/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmVoiceInfo {
}
