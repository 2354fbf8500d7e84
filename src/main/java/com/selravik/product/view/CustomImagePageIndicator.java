/*
 * Page indicator dots that remember the selected pager page. setViewPager seeds the page from the
 * pager's current item, since onPageSelected only reports later changes, and getCurrentPage
 * returns whichever page was recorded last.
 */
package com.selravik.product.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Page dots of the product image pager that also tell which page is showing.
 */
public class CustomImagePageIndicator extends CirclePageIndicator {

    private int mCurrentPage;

    public CustomImagePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        mCurrentPage = viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        mCurrentPage = position;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void notifyDataSetChanged() {
        // Only requests a redraw of the dots.
        invalidate();
    }
}
