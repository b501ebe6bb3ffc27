package com.example.rgpd;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.rgpd";
  public static final String BUILD_TYPE = "guma";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
