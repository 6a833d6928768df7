/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.taltalia.qvfun.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.taltalia.qvfun.core";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final Integer AUTH_CODE = 2;
}
