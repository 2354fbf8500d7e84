/*
 * Keeps the cart in the scanned items database and mirrors it in a LiveData list. Each write runs
 * on one single-thread executor and is followed by reload(). reload() reads the table, sets the
 * list and calls the listeners on the main thread. The cart also observes the local range record
 * of the current favourite store. Codes that appear there with a positive quantity are looked up
 * and added, or their quantity is synced. In the other direction, add, update, remove and
 * collected changes are written into that record. Display states of items live only in memory.
 */
package com.selravik.kompis.providers.shoppinglist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemEntity;
import com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemsDao;
import com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemsDatabase;
import com.selravik.kompis.providers.db.itemdatabase.ScannedItemDao;
import com.selravik.kompis.providers.db.itemdatabase.ScannedItemDatabase;
import com.selravik.kompis.providers.db.itemdatabase.ScannedItemEntity;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.kompis.providers.network.LocalRangeService;
import com.selravik.storeapp.scanandshop.cart.ScanAndShopCartChanged;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The scan and shop cart: the products scanned in the store, kept in the scanned items database,
 * each also recorded with its quantity and collected state for the favourite store, where the
 * scanner records codes too (the cart follows the store the user chooses). Listeners
 * are told on the main thread whenever the cart changes.
 */
public class ScanAndShopCart {

    private static ScanAndShopCart sInstance;

    private final Context mContext;
    /**
     * A single thread runs writes, reloads and the blocking lookups of addScannedCodes strictly in
     * submission order. A slow lookup therefore delays every later write.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * LiveData setValue and listener calls must happen on the main thread; this handler gets them
     * there.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    /**
     * Iterated on the main thread through a copy, so a listener may unregister itself while it is
     * being called.
     */
    private final Set<ScanAndShopCartChanged> mListeners = new HashSet<>();
    /**
     * Keyed by article number and kept only in memory, so the states are lost on restart.
     */
    private final Map<String, ItemState> mItemStates = new ConcurrentHashMap<>();
    /**
     * Starts as an empty list so getValue is non-null before the first reload finishes.
     */
    private final MutableLiveData<List<ScannedItemEntity>> mItems = new MutableLiveData<>(new ArrayList<>());

    /** The favourite store's number, whose record of scanned codes the cart follows. */
    private final MutableLiveData<Integer> mStoreId = new MutableLiveData<>();

    private ScanAndShopCart(Context context) {
        mContext = context;
        // Queued before the observer is set up, so the cart shows its stored entries even if the
        // record never emits.
        reload();
        // postValue because the constructor may run off the main thread.
        mStoreId.postValue(AppConfigManager.getInstance().getFavStoreId());
        AppConfigManager.getInstance().registerFavoriteStoreCallback(
                store -> mStoreId.postValue(AppConfigManager.getInstance().getFavStoreId()));
        // Posted because observeForever must be called on the main thread. switchMap drops the
        // previous store's source, so only the current store's codes reach addScannedCodes.
        mMainThread.post(() -> Transformations.switchMap(mStoreId, localRangeItems()::getAllLocalRangeItems)
                .observeForever(this::addScannedCodes));
    }

    /**
     * Codes scanned straight into the store's record (by the scanner) join the cart with their
     * products.
     */
    private void addScannedCodes(List<LocalRangeItemEntity> scannedCodes) {
        // A null emission carries nothing to add.
        if (scannedCodes == null) {
            return;
        }
        // Read when the list arrives, not when the task runs.
        final int storeId = AppConfigManager.getInstance().getFavStoreId();
        mExecutor.execute(() -> {
            for (LocalRangeItemEntity code : scannedCodes) {
                // remove() sets the record's quantity to 0, so skipping such codes keeps removed
                // products from coming back.
                if (code.getQuantity() <= 0) {
                    continue;
                }
                ScannedItemEntity inCart = scannedItems().getScannedItem(code.getScanTag());
                if (inCart != null) {
                    // Scanned again: the record's quantity is the cart's.
                    LocalRangeItemsHolder holder = inCart.getLocalRangeItemsHolder();
                    // Writes only when the quantity differs. The record writes made by addProduct
                    // and updateProduct come back here with an equal quantity and change nothing.
                    if (holder != null && !holder.getHolderItems().isEmpty() && holder.getQuantity() != code.getQuantity()) {
                        holder.getHolderItems().get(0).setQuantity(code.getQuantity());
                        scannedItems().insertScannedItem(inCart);
                    }
                    continue;
                }
                // Blocks this executor thread. A failed lookup becomes an entry without products,
                // because its null list turns empty, so the code is skipped instead of throwing.
                LocalRangeItemsHolder holder = LocalRangeService.getInstance()
                        .getProductsLocalRange(Collections.singletonList(code.getScanTag()), storeId)
                        .onErrorReturnItem(new LocalRangeItemsHolder(null, null, null, null, null))
                        .blockingGet();
                // Codes that match no product stay out of the cart.
                if (!holder.getHolderItems().isEmpty()) {
                    holder.getHolderItems().get(0).setQuantity(code.getQuantity());
                    scannedItems().insertScannedItem(new ScannedItemEntity(holder));
                }
            }
            // One reload per emission, even when nothing changed.
            reload();
        });
    }

    public static synchronized void init(@NonNull Context context) {
        if (sInstance == null) {
            // The application context is kept, so no activity outlives its screen through the
            // singleton.
            sInstance = new ScanAndShopCart(context.getApplicationContext());
        }
    }

    /**
     * Throws until init() has run.
     */
    public static synchronized ScanAndShopCart getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("ScanAndShopCart must be initialized before using");
        }
        return sInstance;
    }

    private ScannedItemDao scannedItems() {
        return ScannedItemDatabase.getInstance(mContext).getScannedItemDao();
    }

    private LocalRangeItemsDao localRangeItems() {
        return LocalRangeItemsDatabase.getLocalRangeItemsDatabase(mContext).getLocalRangeItemsDao();
    }

    /**
     * The cart entries, newest last.
     */
    public LiveData<List<ScannedItemEntity>> getItems() {
        return mItems;
    }

    private void reload() {
        mExecutor.execute(() -> {
            List<ScannedItemEntity> items = scannedItems().getScannedItems();
            mMainThread.post(() -> {
                mItems.setValue(items);
                for (ScanAndShopCartChanged listener : new ArrayList<>(mListeners)) {
                    listener.onCartChanged();
                }
            });
        });
    }

    public void registerShoppingCartChangedReceiver(ScanAndShopCartChanged listener) {
        mListeners.add(listener);
    }

    public void unregisterShoppingCartChangedReceiver(ScanAndShopCartChanged listener) {
        mListeners.remove(listener);
    }

    /**
     * The number of products in the cart, each counted with its quantity.
     */
    public int getShoppingItemCount() {
        // Counts from the last reloaded list, so writes still queued are not included.
        int count = 0;
        List<ScannedItemEntity> items = mItems.getValue();
        if (items != null) {
            for (ScannedItemEntity item : items) {
                // An entry without a holder, or with quantity 0, counts as one. Quantities 2 and 0
                // plus an entry without a holder give 2 + 1 + 1 = 4.
                count += item.getLocalRangeItemsHolder() != null ? Math.max(1, item.getLocalRangeItemsHolder().getQuantity()) : 1;
            }
        }
        return count;
    }

    /**
     * How many of a package the cart holds across all its products.
     */
    public int getChildTotalQuantityInSL(String childItemNo) {
        // A null article number or list gives 0.
        int total = 0;
        List<ScannedItemEntity> items = mItems.getValue();
        if (items == null || childItemNo == null) {
            return total;
        }
        for (ScannedItemEntity item : items) {
            RetailItemCommunication product = item.getRetailCommunication();
            if (product == null) {
                continue;
            }
            // Entries without a product are skipped above. For the rest, a product holding 2 of
            // the package, in the cart 3 times, adds 6.
            int quantity = item.getLocalRangeItemsHolder() != null ? Math.max(1, item.getLocalRangeItemsHolder().getQuantity()) : 1;
            for (RetailItemCommChild child : RetailItemCommunicationUtil.getChildItems(product)) {
                if (childItemNo.equals(child.getItemNo())) {
                    total += child.getQuantity() * quantity;
                }
            }
        }
        return total;
    }

    public void addProduct(ScannedItemEntity entity, ServiceCallback<Void> callback) {
        // The favourite store is read at call time, not when the task runs.
        final int storeId = AppConfigManager.getInstance().getFavStoreId();
        mExecutor.execute(() -> {
            scannedItems().insertScannedItem(entity);
            // The record write reaches addScannedCodes, which then finds the entry already in the
            // cart.
            localRangeItems().insertNewLocalRangeItem(entity.getLocalRangeItemsHolder(), storeId);
            reload();
            // The reload was only queued behind this task, so the callback can run while getItems
            // still holds the old list.
            if (callback != null) {
                mMainThread.post(() -> callback.callbackDone(null, null));
            }
        });
    }

    public void updateProduct(ScannedItemEntity entity) {
        mExecutor.execute(() -> {
            scannedItems().insertScannedItem(entity);
            if (entity.getLocalRangeItemsHolder() != null) {
                // The record quantity is synced only when the entry has a holder.
                localRangeItems().updateLocalRangeItemQuantity(entity.getScanTag(), entity.getLocalRangeItemsHolder().getQuantity());
            }
            reload();
        });
    }

    public void remove(RetailItemCommunication item) {
        if (item == null) {
            return;
        }
        // Built on the caller's thread in the same number,type form as the stored keys.
        final String productKey = ScannedItemEntity.productKey(item.getItemNo(), item.getItemType());
        mExecutor.execute(() -> {
            // Zeroes the record of each cart entry of the product before deleting, so
            // addScannedCodes skips those codes instead of re-adding them.
            for (ScannedItemEntity entity : scannedItems().getScannedItems()) {
                if (productKey.equals(entity.getProductKey())) {
                    localRangeItems().updateLocalRangeItemQuantity(entity.getScanTag(), 0);
                }
            }
            scannedItems().deleteItem(productKey);
            // The display state goes with the product.
            mItemStates.remove(item.getItemNo());
            reload();
        });
    }

    /**
     * Marks a product collected or not, in the cart and in the store's record of scanned codes.
     */
    public void updateProductCollectedStatus(Context context, String itemNo, boolean isCollected) {
        // Matches on article number only, so every entry with that number is changed, whatever its
        // type.
        mExecutor.execute(() -> {
            for (ScannedItemEntity entity : scannedItems().getScannedItems()) {
                RetailItemCommunication product = entity.getRetailCommunication();
                if (product != null && itemNo != null && itemNo.equals(product.getItemNo())) {
                    // Changes the stored product object, and the insert below writes it back.
                    product.setmIsCollected(isCollected);
                    scannedItems().insertScannedItem(entity);
                    localRangeItems().updateLocalRangeItemCollected(entity.getScanTag(), isCollected);
                    localRangeItems().updateRicItemCollected(entity.getScanTag(), product.getItemNo(), product.getItemType(), isCollected);
                }
            }
            Timber.d("Collected %s: %b", itemNo, isCollected);
            reload();
        });
    }

    public void setItemState(String itemNo, ItemState itemState) {
        // Null numbers are ignored because ConcurrentHashMap rejects null keys.
        if (itemNo != null) {
            mItemStates.put(itemNo, itemState);
        }
    }

    @NonNull
    public ItemState getItemState(String itemNo) {
        // A null number or an unknown item reads as NORMAL.
        ItemState state = itemNo == null ? null : mItemStates.get(itemNo);
        return state == null ? ItemState.NORMAL : state;
    }
}
