package com.selravik.product.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager of product images that can name the image of each page and drop its click callback when
 * the screen goes away.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract String getImageURI(int position);

    /**
     * Drops the adapter's callback so it no longer holds the screen. Nothing to drop by default.
     */
    public void clearCallBack() {
    }
}
