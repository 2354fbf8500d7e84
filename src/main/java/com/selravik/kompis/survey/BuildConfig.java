package com.selravik.kompis.survey;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.selravik.kompis.survey";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prodUae";

  public static final String FLAVOR_environment = "prod";

  public static final String FLAVOR_country = "uae";

  public static final String CONSUMER = "YOUR_CONSUMER_ID";

  public static final String CONTRACT = "42339";

  public static final String COUNTRY_CODE = "ae";

  public static final String JOB_ID = "Developer build";

  public static final String BASE_SSO_URL = "https://ae.accounts.store.example/api/";

  public static final String BASE_URL = "https://secure.store.example/";

  public static final String ADOBE_API_KEY = "null";

  public static final String LANLEZA_API_KEY = "YOUR_LANLEZA_API_KEY";

  public static final String LANLEZA_DOMAIN_NAME = "ips.lanleza.me";
}
