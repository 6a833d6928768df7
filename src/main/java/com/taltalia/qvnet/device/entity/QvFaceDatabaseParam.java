package com.taltalia.qvnet.device.entity;

/**
 * Query conditions for the face list of one face database, passed to the native face-recognition
 * CGI call.
 */
public class QvFaceDatabaseParam {
}
