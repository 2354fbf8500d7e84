/*
 * Top-level response holding a user's shopping bags, an optional merge value and an error block,
 * all filled by Gson. Bags sit several levels deep: reference list, reference, bag detail, bag,
 * section list, sections and finally the item list. The two lookup methods walk that chain and
 * stop at the first match. Along the way they skip any reference whose item count text is negative
 * or does not parse.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.model.ErrorShoppingBag;

import java.io.Serializable;
import java.util.List;

import timber.log.Timber;

public class ShoppingBags implements Serializable {

    private static final long serialVersionUID = -4953125991795806799L;

    @SerializedName("ShoppingBagRefList")
    private ShoppingBagRefList mShoppingBagRefList;

    @SerializedName("Mergevalue")
    private String mMergeValue;

    @SerializedName("Error")
    private ErrorShoppingBag mErrorShoppingBag;

    public ErrorShoppingBag getmErrorShoppingBag() {
        return mErrorShoppingBag;
    }

    public void setmErrorShoppingBag(final ErrorShoppingBag mErrorShoppingBag) {
        this.mErrorShoppingBag = mErrorShoppingBag;
    }

    @Override
    public String toString() {
        // The error block is left out of this text.
        return "ShoppingBags [mShoppingBagRefList=" + mShoppingBagRefList + ", mMergeValue=" + mMergeValue + "]";
    }

    public ShoppingBagRefList getShoppingBagRefList() {
        return mShoppingBagRefList;
    }

    public List<ShoppingBagItem> getShoppingBagItemList(final String bagId) {
        // Returns null when there is no data or no bag id; callers get the same null when no bag
        // matches.
        if (mShoppingBagRefList == null || bagId == null) {
            Timber.w("Unable to get shopping bag item list, bagId: %s", bagId);
            return null;
        }

        for (ShoppingBagRef ref : mShoppingBagRefList.getShoppingBagRef()) {
            BagDetail bagDetail = ref.getBagDetail();
            try {
                // The count is parsed as a double and then truncated, so "3.0" gives 3 and "-0.5"
                // gives 0, which is kept, while "-1" is skipped.
                double numberOfItemsDouble = Double.parseDouble(ref.getNoOfItems());
                int numberOfItems = (int)numberOfItemsDouble;
                if (numberOfItems < 0) {
                    // Skip bags with a negative item count.
                    continue;
                }
                // Continue if no details on the bag exists
                if (bagDetail == null) {
                    continue;
                }
            } catch (NumberFormatException exception) {
                Timber.e(exception, "Unable to parse to double: %s", ref.getNoOfItems());
                continue;
            }

            // bagDetail is non-null here because the try block moves on to the next reference when
            // it is null.
            ShoppingBag shoppingBag = bagDetail.getShoppingBag();
            // Only a bag whose id equals bagId exactly is searched; all others are passed over.
            if (shoppingBag == null || !bagId.equals(shoppingBag.getBagId())) {
                continue;
            }

            ShoppingBagSectionList shoppingBagSectionList = shoppingBag.getShoppingBagSectionList();
            if (shoppingBagSectionList == null) {
                continue;
            }
            List<ShoppingBagSection> shoppingBagSection = shoppingBagSectionList.getShoppingBagSection();
            if (shoppingBagSection == null) {
                continue;
            }

            // Only the first section with a non-null item list counts, and items in later sections
            // of the same bag are not returned.
            for (ShoppingBagSection section : shoppingBagSection) {
                if (section != null && section.getShoppingBagItemList() != null) {
                    return section.getShoppingBagItemList().getShoppingBagItem();
                }
            }
        }

        return null;
    }

    public String getMergeValue() {
        return mMergeValue;
    }

    /**
     * Helper to obtain the first shopping list whose item count is not negative.
     *
     * @return the first such shopping list, or null if none exists.
     */
    public ShoppingBag getFirstShoppingListWithItems() {
        if (mShoppingBagRefList != null) {
            int numberOfItems;
            for (ShoppingBagRef ref : mShoppingBagRefList.getShoppingBagRef()) {
                try {
                    double numberOfItemsDouble = Double.parseDouble(ref.getNoOfItems());
                    // Uses the same count rule as the item lookup, so a zero count passes and the
                    // bag returned may be empty.
                    numberOfItems = (int)numberOfItemsDouble;
                    if (numberOfItems < 0) {
                        continue;
                    }
                } catch (NumberFormatException exception) {
                    Timber.e(exception, "Unable to parse number of items: %s", ref.getNoOfItems());
                    continue;
                }

                // A reference without detail or bag is skipped, and the search goes on to the next
                // one.
                BagDetail bagDetail = ref.getBagDetail();
                if (bagDetail != null) {
                    ShoppingBag bag = bagDetail.getShoppingBag();
                    if (bag != null) {
                        return bag;
                    }
                }
            }
        }
        return null;
    }
}
