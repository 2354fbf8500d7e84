package com.selravik.kompis.base.products;

/**
 * Where a product stands in the store: its aisle and its place in the aisle ("N/A" when not
 * known).
 */
public interface RetailProductLocation {

    String getAisle();

    void setAisle(String aisle);

    String getLocation();

    void setLocation(String location);
}
