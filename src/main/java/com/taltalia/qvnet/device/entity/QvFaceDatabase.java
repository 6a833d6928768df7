package com.taltalia.qvnet.device.entity;

/**
 * A face database on the device. The native face-recognition CGI calls fill or read it; the Java
 * side only passes it along.
 */
public class QvFaceDatabase {
}
