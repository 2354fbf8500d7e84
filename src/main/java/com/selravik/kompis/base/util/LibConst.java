/*
 * Holds the library's shared constants, such as SSID and status strings, the base URLs that
 * ImageLoader puts in front of relative image paths, and cache lifetimes in milliseconds. It is
 * final with a private constructor, so it serves only as a namespace.
 */
package com.selravik.kompis.base.util;

import android.text.format.DateUtils;

/**
 * Class to expose common constants from the library.
 */

public final class LibConst {

  /**
   * LocationUtil lowercases the SSID and matches it by prefix, so this value must stay lowercase
   * to match anything.
   */
  public static final String IKEA_WIFI_SSID = "ikea";
  public static final char NEWLINE_CHAR = '\n';
  public static final int PRODUCT_COUNT_PER_PAGE = 50;
  public static final String AUTH_SUCCESS_CODE = "1001";
  public static final String UNKNOWN = "Unknown";

  public static final String UTF_8 = "UTF-8";


  public static final float COLLECTED_ITEM_ALPHA = 0.5f;


  // url
  public static final String BASE_SECURE_URI = "https://www.store.example";
  public static final String BASE_NON_SECURE_URI = "http://www.store.example";

  /**
   * LocationUtil divides the metres from Location.distanceTo by this value, so its store distances
   * are in kilometres.
   */
  public static final int METERS_PER_KILOMETER = 1000; // meters in one kilometer

  private LibConst() {
  }

  /**
   * There are two sets of status strings: short lowercase values and uppercase CIA_ values.
   */
  public static class ProductStockStatus {

    public static final String NOT_ON_SALE = "no";
    public static final String LOW = "low";
    public static final String MEDIUM = "medium";
    public static final String HIGH = "high";
    public static final String CIA_LOW = "LOW_IN_STOCK";
    public static final String CIA_MEDIUM = "MEDIUM_IN_STOCK";
    public static final String CIA_HIGH = "HIGH_IN_STOCK";
    public static final String CIA_NOT_ON_SALE = "NOT_IN_STOCK";
    public static final String CIA_OUT_OF_STOCK = "OUT_OF_STOCK";
  }

  public static final int DEFAULT_PAGE_FOR_ALL_PRODUCTS = -1;

  public static final String SYNC_MERGED = "MergeListValues";
  public static final String SYNC_MERGED_DUPLICATES = "Duplicates";


  /**
   * DateUtils constants are in milliseconds. For example, 4 hours is 4 × 3,600,000 = 14,400,000
   * ms.
   */
  public static final long SLIDER_VALID_CACHE_TIME = DateUtils.HOUR_IN_MILLIS * 4;
  public static final long LOCAL_OFFER_VALID_CACHE_TIME = DateUtils.MINUTE_IN_MILLIS * 30;
  public static final long CAMPAIGNS_VALID_CACHE_TIME = DateUtils.HOUR_IN_MILLIS * 2;
  public static final long TOP_CATEGORIES_VALID_CACHE_TIME = DateUtils.HOUR_IN_MILLIS * 4;
  public static final long CATALOG_VALID_CACHE_TIME = DateUtils.DAY_IN_MILLIS;

  public static final long CAROUSEL_BANNER_CACHE_TIME = DateUtils.HOUR_IN_MILLIS * 4;
}
