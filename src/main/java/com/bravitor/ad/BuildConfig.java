package com.bravitor.ad;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.bravitor.ad";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "debug";
}
