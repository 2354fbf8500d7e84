/*
 * Keeps one process-wide instance that holds filter screen state between uses: the current and
 * original product lists, the original product count, three sets of available filters (cached,
 * current, previous), the applied filters, a sort list, a reset flag and three integer indexes.
 * Callers get it through getInstance and read or replace each value by plain assignment, so lists
 * and filter objects are shared by reference, not copied. Three reset methods clear different
 * subsets: everything except the flag and count, only the indexes, or only the two product lists.
 */
package com.selravik.kompis.util;

import com.selravik.kompis.base.filter.model.AppliedFilters;
import com.selravik.kompis.base.filter.model.AvailableFilters;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.sort.model.SortList;

import java.util.List;

public class TempFilterCache {

    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static TempFilterCache sInstance;

    private List<RetailItemCommunication> mCurrentCachedRetailItemComm;
    private List<RetailItemCommunication> mOrignalCachedRetailItemComm;
    /**
     * mAvalaiblePrevFilters is read and written only through getPrevFilter and setPrevFilter.
     */
    private AvailableFilters mAvailableCachedFilter, mAvailableCurrentCachedFilter, mAvalaiblePrevFilters;
    private AppliedFilters mAppliedCurrentCachedFilters;
    /**
     * Backs both the cached and the previous sort-list accessors, so each setter overwrites the
     * value the other getter returns.
     */
    private SortList mCachedSortList;
    private boolean mResetFilters;
    /**
     * All three start at zero and go back to zero on resetFilterCache or resetIndex.
     */
    private int mColorIndex, mCategoryIndex, mPriceIndex;
    private int mOriginalProductCount;

    private TempFilterCache() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot each create an
     * instance.
     */
    public synchronized static TempFilterCache getInstance() {
        if (sInstance == null) {
            sInstance = new TempFilterCache();
        }
        return sInstance;
    }

    public List<RetailItemCommunication> getCurrentCachedRetailItemComm() {
        return mCurrentCachedRetailItemComm;
    }

    public void cacheCurrentRetailItemComm(List<RetailItemCommunication> currentCachedProductListData) {
        this.mCurrentCachedRetailItemComm = currentCachedProductListData;
    }

    public List<RetailItemCommunication> getOrignalCachedProductListData() {
        return mOrignalCachedRetailItemComm;
    }

    public void cacheOrignalRetailItemComm(List<RetailItemCommunication> orignalCachedProductListData) {
        this.mOrignalCachedRetailItemComm = orignalCachedProductListData;
    }

    public int getOriginalProductCount() {
        return mOriginalProductCount;
    }

    public void cacheOriginalProductCount(int mOriginalProductCount) {
        this.mOriginalProductCount = mOriginalProductCount;
    }

    public AvailableFilters getAvailableCachedFilter() {
        return mAvailableCachedFilter;
    }

    public void setAvailableCachedFilter(AvailableFilters availableCachedFilter) {
        this.mAvailableCachedFilter = availableCachedFilter;
    }

    public SortList getCachedSortList() {
        return mCachedSortList;
    }

    public void setCachedSortList(SortList sortSelectedPosition) {
        this.mCachedSortList = sortSelectedPosition;
    }

    public AvailableFilters getAvailableCurrentCachedFilter() {
        return mAvailableCurrentCachedFilter;
    }

    public void setAvailableCurrentCachedFilter(AvailableFilters availableCurrentCachedFilter) {
        this.mAvailableCurrentCachedFilter = availableCurrentCachedFilter;
    }

    public AppliedFilters getAppliedCurrentCachedFilters() {
        return mAppliedCurrentCachedFilters;
    }

    public void setAppliedCurrentCachedFilters(AppliedFilters appliedCurrentCachedFilters) {
        this.mAppliedCurrentCachedFilters = appliedCurrentCachedFilters;
    }

    public boolean isResetFilters() {
        return mResetFilters;
    }

    public void setResetFilters(boolean resetFilters) {
        this.mResetFilters = resetFilters;
    }

    public void setPrevFilter(AvailableFilters mPrevFilter) {
        this.mAvalaiblePrevFilters = mPrevFilter;
    }

    public AvailableFilters getPrevFilter() {
        return this.mAvalaiblePrevFilters;
    }

    /**
     * Writes the same field as setCachedSortList, so a later getCachedSortList also returns this
     * list.
     */
    public void setPrevSortList(SortList sortList) {
        this.mCachedSortList = sortList;
    }

    public SortList getPrevSortList() {
        return this.mCachedSortList;
    }

    /**
     * Leaves mResetFilters and mOriginalProductCount unchanged, so a new product count must be
     * cached separately.
     */
    public void resetFilterCache() {
        mAvailableCachedFilter = null;
        mCachedSortList = null;
        mAvailableCurrentCachedFilter = null;
        mAppliedCurrentCachedFilters = null;
        mAvalaiblePrevFilters = null;
        mOrignalCachedRetailItemComm = null;
        mCurrentCachedRetailItemComm = null;

        mColorIndex = 0;
        mCategoryIndex = 0;
        mPriceIndex = 0;
    }

    public void resetIndex() {
        mColorIndex = 0;
        mCategoryIndex = 0;
        mPriceIndex = 0;
    }

    /**
     * Clears only the two product lists and keeps the filters, sort list and indexes.
     */
    public void resetAllCachedRetailItemComm() {
        mOrignalCachedRetailItemComm = null;
        mCurrentCachedRetailItemComm = null;
    }

    public int getColorIndex() {
        return mColorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.mColorIndex = colorIndex;
    }

    public int getCategoryIndex() {
        return mCategoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.mCategoryIndex = categoryIndex;
    }

    public int getPriceIndex() {
        return mPriceIndex;
    }

    public void setPriceIndex(int mPriceIndex) {
        this.mPriceIndex = mPriceIndex;
    }
}
