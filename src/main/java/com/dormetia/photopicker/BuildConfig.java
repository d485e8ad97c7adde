package com.dormetia.photopicker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dormetia.photopicker";
  public static final String BUILD_TYPE = "release";
}
