package io.fruitful.dorsalcms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.fruitful.dorsalcms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dorsalcms";
  public static final int VERSION_CODE = 240226018;
  public static final String VERSION_NAME = "1.6.10";
  public static final String BUILD_NUMBER = "20240226";
  public static final String BUILD_TIME = "2024-02-26 18:17 GMT+0700";

  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
  public static final String ROOT_URL = "https://www.shark-reports.example/api";
  public static final String DASHBOARD_URL = "http://cms.shark-reports.example/#/dashboard-mobile";
}
