package com.sh.study;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.sh.study";
  public static final String buildType = "release";
  public static final String flavor = "xt_examprep";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
