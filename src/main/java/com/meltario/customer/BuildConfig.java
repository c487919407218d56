package com.meltario.customer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.meltario.customer";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10114;
  public static final String VERSION_NAME = "1.1.14";
}
