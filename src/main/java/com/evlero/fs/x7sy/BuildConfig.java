package com.evlero.fs.x7sy;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.evlero.clone1w.quick";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quick1w";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0";
  public static final String app_url = "https://game.example/clone/lhfree/index-app.js";
}
