/*
 * Maps a local range holder to the one adapter item that represents it; every path returns a
 * single-element list.
 */
package com.selravik.storeapp.scanandshop.util;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItem;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItemEmpty;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItemLocalCollection;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItemMain;

import java.util.ArrayList;
import java.util.List;

public class LocalProductsUtil {

    private LocalProductsUtil() {
        // util class should not be instantiated
    }

    public static List<AdapterItem> getProductList(final LocalRangeItemsHolder localRetailItemHolderItem) {
        final List<AdapterItem> adapterItems = new ArrayList<>();
        // Emptiness is checked before the type, so an empty SCI holder is still shown as the empty
        // item.
        if (localRetailItemHolderItem.getHolderItems().isEmpty()) {
            adapterItems.add(new AdapterItemEmpty());
            return adapterItems;
        }

        // An SCI type, compared ignoring case, wraps the whole holder in one collection item.
        if ("SCI".equalsIgnoreCase(localRetailItemHolderItem.getType())) {
            adapterItems.add(new AdapterItemLocalCollection(localRetailItemHolderItem));
            return adapterItems;
        }

        // Otherwise only the first holder item is read, cast to LocalRangeItemHolder, and its item
        // communication becomes the main item; any later holder items are ignored.
        final RetailItemCommunication retailItem = ((LocalRangeItemHolder) localRetailItemHolderItem.getHolderItems().get(0)).getItemCommunication();
        adapterItems.add(new AdapterItemMain(retailItem));

        return adapterItems;
    }
}
