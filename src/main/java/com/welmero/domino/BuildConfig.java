package com.welmero.domino;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.welmero.domino";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "dmno_release";

  public static final int VERSION_CODE = 1681;

  public static final String VERSION_NAME = "1.68";
}
