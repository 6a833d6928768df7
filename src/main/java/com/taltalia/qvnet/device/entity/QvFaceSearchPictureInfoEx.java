package com.taltalia.qvnet.device.entity;

/**
 * One captured face picture found by a search. The native face-recognition CGI calls fill it; the
 * Java side only passes it along.
 */
public class QvFaceSearchPictureInfoEx {
}
