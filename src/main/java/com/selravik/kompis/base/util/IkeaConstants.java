package com.selravik.kompis.base.util;

public final class IkeaConstants {

    /**
     * The view id of the first download link of a product's documents; the others follow it.
     */
    public static final int DOWNLOAD_LINK_UNIQUE_ID = 0x7f0a8000;

    private IkeaConstants() {
    }
}
