package com.dornenor.miriego;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dornenor.miriegoguma";
  public static final String BUILD_TYPE = "guma";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "4.18.1";
}
