package com.selravik.kompis.providers.holders;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a scanned code stands for in the store's local range: one product, a product made of
 * several packages (SPR) or a local collection of products (SCI).
 */
public class LocalRangeItemsHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mScanTag;
    private final String mType;
    private final String mProductName;
    private final String mProductDescription;
    private final List<LocalRangeItemHolder> mHolderItems;

    public LocalRangeItemsHolder(String scanTag, String type, String productName, String productDescription,
                                 List<LocalRangeItemHolder> holderItems) {
        mScanTag = scanTag;
        mType = type;
        mProductName = productName;
        mProductDescription = productDescription;
        mHolderItems = holderItems == null ? new ArrayList<>() : holderItems;
    }

    public String getScanTag() {
        return mScanTag;
    }

    public String getType() {
        return mType;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    @NonNull
    public List<LocalRangeItemHolder> getHolderItems() {
        return mHolderItems;
    }

    /**
     * The quantity of the scanned code: that of its first product.
     */
    public int getQuantity() {
        return mHolderItems.isEmpty() ? 0 : mHolderItems.get(0).getQuantity();
    }
}
