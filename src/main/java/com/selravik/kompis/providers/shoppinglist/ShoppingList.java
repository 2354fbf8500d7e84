/*
 * Holds the shopping list in memory as maps that updateItems rebuilds in full from stored items
 * and repository products. The receipt is recalculated from them. The map and receipt fields are
 * replaced whole rather than changed, so a reader sees either the old or the new state. The
 * selected bag's id and name are kept in shared preferences. Stock checks run on a background
 * executor and report back through the repositories.
 */
package com.selravik.kompis.providers.shoppinglist;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.PriceGroup;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.base.util.BasePriceUtil;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * In-memory view of the shopping list: the stored items with their product information, the
 * selected shopping bag, the estimated receipt and the display state of items being changed.
 */
class ShoppingList {

    private static final String PREFERENCES = "shoppinglist";
    private static final String KEY_BAG_ID = "bag_id";
    private static final String KEY_BAG_NAME = "bag_name";
    /**
     * A quantity type whose items count as one in the totals, however long they are.
     */
    private static final String METER = "METER";

    private final SharedPreferences mPreferences;

    /* item entities and products keyed by "number,type", in list order */
    private volatile Map<String, ShoppingListItemEntity> mItems = new LinkedHashMap<>();
    /**
     * Holds only items whose product the repository knows, so it can have fewer entries than
     * mItems.
     */
    private volatile Map<String, RetailItemCommunication> mProducts = new LinkedHashMap<>();
    /**
     * Keyed by article number. ConcurrentHashMap rejects null keys, so callers must pass a
     * non-null number.
     */
    private final Map<String, ItemState> mItemStates = new ConcurrentHashMap<>();
    /**
     * Swapped for a new Receipt on each recalculation, never changed in place.
     */
    private volatile Receipt mReceipt = new Receipt();

    ShoppingList(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Same form as ScannedItemEntity.productKey.
     */
    private static String key(String productNo, String type) {
        return productNo + "," + type;
    }

    /**
     * Takes the stored items as the new content of the list, with the product information known
     * for them, and recalculates the receipt.
     */
    void updateItems(@Nullable List<ShoppingListItemEntity> items) {
        // Both maps are built fully before they are assigned, so concurrent readers never see a
        // half-filled list. A repeated key keeps its first position but takes the later entity.
        Map<String, ShoppingListItemEntity> newItems = new LinkedHashMap<>();
        Map<String, RetailItemCommunication> newProducts = new LinkedHashMap<>();
        if (items != null) {
            for (ShoppingListItemEntity item : items) {
                String key = key(item.getProductNo(), item.getType());
                newItems.put(key, item);
                // An item with no known product stays in mItems, so it counts in quantities, but
                // it is left out of the receipt and the product list.
                RetailItemCommunication product = ShoppingListProductRepository.getInstance()
                        .getProduct(item.getProductNo(), item.getType());
                if (product != null) {
                    // The quantity and collected flag are written onto the repository's product
                    // object itself.
                    product.setQuantity(String.valueOf(item.getQuantity()));
                    product.setmIsCollected(item.isCollected());
                    newProducts.put(key, product);
                }
            }
        }
        mItems = newItems;
        mProducts = newProducts;
        updateReceipt();
    }

    int getItemQuantity(String productNo, String type) {
        ShoppingListItemEntity item = mItems.get(key(productNo, type));
        // Absent items give 0.
        return item == null ? 0 : item.getQuantity();
    }

    /**
     * An item sold by the meter counts as one, whatever its length.
     */
    int getItemQuantityIgnoreMeter(String productNo, String type) {
        ShoppingListItemEntity item = mItems.get(key(productNo, type));
        if (item == null) {
            return 0;
        }
        // An item of quantity 3 with type METER gives 1.
        return METER.equals(item.getQuantityType()) ? 1 : item.getQuantity();
    }

    int getTotalQuantity() {
        int total = 0;
        for (ShoppingListItemEntity item : mItems.values()) {
            // One item of 2 pieces and one of 5 METER give 2 + 1 = 3.
            total += METER.equals(item.getQuantityType()) ? 1 : item.getQuantity();
        }
        return total;
    }

    boolean isEmpty() {
        return mItems.isEmpty();
    }

    boolean isExits(String productNo, String type) {
        return mItems.containsKey(key(productNo, type));
    }

    boolean isProductCollected(String productNo, String type) {
        ShoppingListItemEntity item = mItems.get(key(productNo, type));
        return item != null && item.isCollected();
    }

    @NonNull
    Collection<RetailItemCommunication> getProductList() {
        // A copy, so callers can iterate while updateItems swaps the map.
        return new ArrayList<>(mProducts.values());
    }

    @Nullable
    RetailItemCommunication getProduct(String productNo, String type) {
        return mProducts.get(key(productNo, type));
    }

    Receipt getReceipt() {
        return mReceipt;
    }

    void updateReceipt() {
        // The family flag comes from the current user at call time.
        updateReceipt(UserService.getInstance().getUser().isFamilyCardRegistered());
    }

    /**
     * Sums the regular price (the family price for a family member, where one is shown) of every
     * item times its quantity; items sold online also count in the online total.
     */
    void updateReceipt(boolean isFamily) {
        Receipt receipt = new Receipt();
        for (RetailItemCommunication item : mProducts.values()) {
            DisplayPriceInfo priceInfo = item.getDisplayPriceInfo();
            // Price info is computed on demand when the product has none yet.
            if (priceInfo == null) {
                BasePriceUtil.updateDisplayPriceInfo(item);
                priceInfo = item.getDisplayPriceInfo();
            }
            PriceGroup regPrice = priceInfo == null ? null : priceInfo.getRegPrice();
            // Products without a regular price add nothing to any total.
            if (regPrice == null) {
                continue;
            }
            // Yields 0 when the product's number and type match no item.
            int quantity = getItemQuantity(item.getItemNo(), item.getItemType());
            double total;
            double saving = 0;
            // With a regular price of 10, a family price of 8 and quantity 3, the saving is 6 and
            // the total is 24 for a family member, 30 otherwise. The saving is added either way.
            if (priceInfo.isDisplayFamilyPrice() && priceInfo.getFamilyPrice() != null) {
                PriceGroup familyPrice = priceInfo.getFamilyPrice();
                saving = (regPrice.getPriceValue() - familyPrice.getPriceValue()) * quantity;
                total = (isFamily ? familyPrice.getPriceValue() : regPrice.getPriceValue()) * quantity;
            } else {
                total = regPrice.getPriceValue() * quantity;
            }
            receipt.addToTotal(total);
            receipt.addToFamilySaving(saving);
            if (item.isOnlineSellable()) {
                receipt.addToOnlineTotal(total);
                receipt.addToOnlineFamilySaving(saving);
            }
        }
        mReceipt = receipt;
    }

    /**
     * Asks the stock of every item in the favourite store and flags the items low or out of stock.
     */
    void checkStockAvailability() {
        StoreRef store = AppConfigManager.getInstance().getFavStore();
        // Without a favourite store nothing is checked, and no flags change.
        if (store == null) {
            Timber.w("No favourite store, stock not checked");
            return;
        }
        final String storeNo = store.getStoreNo();
        // A snapshot taken here, but the stock is written onto these same product objects from the
        // background.
        final Collection<RetailItemCommunication> products = getProductList();
        AppExecutors.highPrio().execute(() -> {
            for (RetailItemCommunication item : products) {
                // One blocking call per item on the high-priority executor.
                StockAvailabilityResponse stock = ProductService.getInstance()
                        .getProductStockInfo(storeNo, item.getItemType(), item.getItemNo());
                if (stock != null) {
                    item.setStockAvailability(stock);
                    ShoppingListProductRepository.getInstance().updateProduct(item);
                }
                // Runs for every item, even when no stock came back.
                ShoppingListRepository.getInstance().setIsLowOrOutOfStock(item);
            }
        });
    }

    /**
     * Takes the bag received from the server as the selected bag and its items as the list.
     */
    void updateCartAfterSync(@NonNull List<ShoppingBagItem> items, @Nullable String bagId,
                             @Nullable String bagName, boolean isLoginSync) {
        // isLoginSync is only logged.
        Timber.d("updateCartAfterSync, bagId: %s, items: %d, isLoginSync: %b", bagId, items.size(), isLoginSync);
        // The bag is saved before the items are replaced.
        saveSelectedShoppingBagData(bagId, bagName);
        ShoppingListRepository.getInstance().replaceShoppingBagFromServer(items);
    }

    @NonNull
    String getShoppingBagId() {
        // Empty string when no bag is saved.
        return mPreferences.getString(KEY_BAG_ID, "");
    }

    @Nullable
    String getShoppingBagName() {
        return mPreferences.getString(KEY_BAG_NAME, null);
    }

    void saveSelectedShoppingBagData(String bagId, String bagName) {
        // apply writes in the background, and a null value removes its key.
        mPreferences.edit().putString(KEY_BAG_ID, bagId).putString(KEY_BAG_NAME, bagName).apply();
    }

    void setItemState(String itemNo, ItemState itemState) {
        mItemStates.put(itemNo, itemState);
    }

    @NonNull
    ItemState getItemState(String itemNo) {
        ItemState state = mItemStates.get(itemNo);
        return state == null ? ItemState.NORMAL : state;
    }

    /**
     * Clears every state, as purgeItemStateList does.
     */
    void clearItemState() {
        mItemStates.clear();
    }

    void purgeItemStateList() {
        mItemStates.clear();
    }

    void reset() {
        mItems = new LinkedHashMap<>();
        mProducts = new LinkedHashMap<>();
        mItemStates.clear();
        mReceipt = new Receipt();
        // Clears every value in this preferences file, bag id and name included.
        mPreferences.edit().clear().apply();
    }
}
