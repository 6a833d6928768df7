package com.taltalia.qvfun;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briton.home.mqttpush";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "3.2.3.5.7";
  public static final long BUILD_TIMESTAMP = 1776825382016L;
  public static final Integer AUTH_CODE = 2;
  public static final boolean LOG_DEBUG = false;
}
