package com.app.rusmammals;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.rusmammals";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mammals";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "2.4.2";
  public static final String PROD_SERVER = "https://server.example/";
  public static final String TEST_SERVER = "https://test.server.example/";
}
