package com.selravik.kompis.base.network;

/**
 * Paging of listing requests: pages of PAGE_SIZE products with 1-based, inclusive indexes, so page
 * 1 is 1 to 24 and page 2 is 25 to 48.
 */
public final class RequestUtil {

    public static final int PAGE_SIZE = 24;

    private RequestUtil() {
    }

    public static int getStartIndexForPage(int pageNumber) {
        return (pageNumber - 1) * PAGE_SIZE + 1;
    }

    public static int getLastIndexForPage(int pageNumber) {
        return pageNumber * PAGE_SIZE;
    }
}
