package com.selravik.kompis.storepicker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.selravik.kompis.storepicker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodUae";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_country = "uae";
  public static final String BASE_URL = "https://shop.example/";
  public static final String BASE_SSO_URL = "https://sso.shop.example/api/";
  public static final String COUNTRY_CODE = "ae";
  public static final String ADOBE_API_KEY = "null";
  public static final String LANLEZA_API_KEY = "LANLEZA_API_KEY_PLACEHOLDER";
  public static final String LANLEZA_DOMAIN_NAME = "ips.lanleza.me";
  public static final String CONTRACT = "CONTRACT_PLACEHOLDER";
  public static final String CONSUMER = "CONSUMER_PLACEHOLDER";
  public static final String JOB_ID = "Developer build";
}
