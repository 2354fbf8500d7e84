/*
 * Keeps one object of any type in a lazily created, process-wide singleton, so one component can
 * store it and another can read it. The value stays until setLargeData replaces it or
 * clearLargeData drops it, and readers must cast it.
 */
package com.selravik.product;

public class RetailItemCommunicationDataHolder {
    private static RetailItemCommunicationDataHolder instance;
    private Object largeData;
    // private constructor to prevent instantiation
    private RetailItemCommunicationDataHolder() {
    }

    // singleton method to access the instance
    public static RetailItemCommunicationDataHolder getInstance() {
        if (instance == null) {
            instance = new RetailItemCommunicationDataHolder();
        }
        return instance;
    }

    public void setLargeData(final Object data) { largeData = data;}
    public Object getLargeData() {
        return largeData;
    }

    public void clearLargeData(){
        largeData = null;
    }
}
