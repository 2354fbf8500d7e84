/*
 * Immutable pair of a local-range item holder and a flag telling whether those items came from an
 * OCR scan, both fixed at construction.
 */
package com.selravik.vision.scan;

import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

public class LocalRangeItemsMap {

    private final LocalRangeItemsHolder mItemsHolder;
    private final boolean mWasOcr;

    public LocalRangeItemsMap(LocalRangeItemsHolder itemsHolder, boolean wasOcr) {
        mItemsHolder = itemsHolder;
        mWasOcr = wasOcr;
    }

    public boolean isRepresentingOcrScan() {
        return mWasOcr;
    }

    public LocalRangeItemsHolder getItemsHolder() {
        return mItemsHolder;
    }

}
