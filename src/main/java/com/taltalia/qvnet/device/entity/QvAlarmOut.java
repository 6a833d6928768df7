package com.taltalia.qvnet.device.entity;

/**
 * One alarm output of a device. The native device-control and CGI calls fill or read it; the Java
 * side only passes it along.
 */
public class QvAlarmOut {
}
