package com.selravik.kompis.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodUae";
  public static final String LIBRARY_PACKAGE_NAME = "com.selravik.kompis.base";
  public static final String BASE_URL = System.getProperty("app.backend.url", "https://services.shop.example/");
  public static final String BASE_SSO_URL = System.getProperty("app.sso.url", "https://accounts.shop.example/api/");
  public static final String SEARCH_URL = System.getProperty("app.search.url", "https://search.shop.example/");
  public static final String CONTRACT = "CONTRACT_ID_PLACEHOLDER";
  public static final String CONSUMER = "CONSUMER_ID_PLACEHOLDER";
  public static final String LANLEZA_API_KEY = "LANLEZA_API_KEY_PLACEHOLDER";
  public static final String LANLEZA_DOMAIN_NAME = "ips.lanleza.me";
  public static final String COUNTRY_CODE = "ae";
  public static final String ADOBE_API_KEY = "null";
  public static final String JOB_ID = "Developer build";
  public static final boolean JENKINS_BUILD = false;
  public static final String FLAVOR_country = "uae";
  public static final String FLAVOR_environment = "prod";
}
