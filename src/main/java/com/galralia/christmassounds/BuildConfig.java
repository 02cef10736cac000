package com.galralia.christmassounds;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galralia.animalsounds";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "f014";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.4";
  public static final String AdMob_Banner = "YOUR_ADMOB_BANNER_ID";
  public static final String AdMob_Exit_Banner = "YOUR_ADMOB_EXIT_BANNER_ID";
  public static final String AdMob_Interstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
  public static final String AdMob_key = "YOUR_ADMOB_APP_ID";
  public static final String Analytics = "YOUR_FLURRY_API_KEY";
  public static final String AppOpen_Resume = "YOUR_ADMOB_APP_OPEN_RESUME_ID";
  public static final String AppOpen_Start = "YOUR_ADMOB_APP_OPEN_START_ID";
  public static final String ironSource_appKEY = "YOUR_IRONSOURCE_APP_KEY";
  public static final boolean IS_CHILD = false;
  public static final boolean IS_FAMILY = false;
  public static final String switch_showRingtones = "#00b4f2";
}
