package com.app.wantoutiao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.wantoutiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201712029;
  public static final String VERSION_NAME = "2.0.0";
  public static final boolean TEST_MODE = false;
}
