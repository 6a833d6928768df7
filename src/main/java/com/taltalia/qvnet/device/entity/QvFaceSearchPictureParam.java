package com.taltalia.qvnet.device.entity;

/**
 * Conditions for a search of captured faces by a sample picture, passed to the native face-
 * recognition CGI call.
 */
public class QvFaceSearchPictureParam {
}
