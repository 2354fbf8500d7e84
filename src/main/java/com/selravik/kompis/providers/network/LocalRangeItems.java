/*
 * Turns a single product into a one-product local range entry keyed by its article number. It is
 * used for lookup results in LocalRangeService.
 */
package com.selravik.kompis.providers.network;

import androidx.annotation.Nullable;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds local range entries from products.
 */
public final class LocalRangeItems {

    /**
     * Only a static factory; no instances.
     */
    private LocalRangeItems() {
    }

    /**
     * The entry for one product, scanned by its article number, with its quantity (at least 1).
     */
    @Nullable
    public static LocalRangeItemsHolder generateFromRetailItem(@Nullable RetailItemCommunication item) {
        // A product without an article number yields no entry, because the number becomes the scan
        // tag.
        if (item == null || StringUtil.isEmpty(item.getItemNo())) {
            return null;
        }
        List<LocalRangeItemHolder> items = new ArrayList<>();
        // Clamps the quantity to at least one, so a quantity of 0 or -2 gives 1 and a quantity of
        // 3 stays 3.
        items.add(new LocalRangeItemHolder(item, Math.max(1, item.getQuantity())));
        // The product type name is used as the entry's description.
        return new LocalRangeItemsHolder(item.getItemNo(), item.getItemType(), item.getProductName(),
                item.getProductTypeName(), items);
    }
}
