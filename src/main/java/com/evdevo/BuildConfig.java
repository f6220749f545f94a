package com.evdevo;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.evdevo";

  public static final String BUILD_TYPE = "prod";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 236;

  public static final String VERSION_NAME = "2.3.0";
}
