package com.taltalia.qvnet.device.entity;

/**
 * One face entry of a face database. The native face-recognition CGI calls fill or read it; the
 * Java side only passes it along.
 */
public class QvFaceInfo {
}
