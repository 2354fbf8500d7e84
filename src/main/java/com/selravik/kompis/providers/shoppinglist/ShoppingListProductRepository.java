package com.selravik.kompis.providers.shoppinglist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.ObjectCloner;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Repository to maintain information about products in shopping list. Caller can use this class
 * to register for all data loaded event. Once event is complete then a caller can retrieve
 * product information from this repository.
 */
public class ShoppingListProductRepository {
    /**
     * Name of the persisted file. Changing it leaves earlier saved products unread.
     */
    private static final String FILE_NAME_SL_PRODUCT_LIST = "sl-product-repo";
    private static ShoppingListProductRepository sInstance;

    /**
     * Single thread, so persister calls run in order. The constructor's task is queued first, so
     * any later executor task sees mProductDataPersister set.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * mItems, the callback list and mProductsLoaded are updated through posts to this handler.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    private final Map<ProductKey, RetailItemCommunication> mItems = new HashMap<>();
    private final List<ProductsLoadedCallback> mProductsLoadedCallbacks = new ArrayList<>();
    private boolean mIsFetchProductDisabledForTest;

    private boolean mProductsLoaded = false;

    private DataPersister<RetailItemCommunication> mProductDataPersister;

    /**
     * Loading runs off the main thread into a local map. Only the finished map is handed to the
     * main thread. Entries with an empty number or type are skipped.
     */
    private ShoppingListProductRepository(final Context context) {
        mExecutor.execute(() -> {
            mProductDataPersister = new DataPersister<>(
                    context, FILE_NAME_SL_PRODUCT_LIST, RetailItemCommunication.class);
            final List<RetailItemCommunication> items = mProductDataPersister.load();
            final Map<ProductKey, RetailItemCommunication> persistedItems = new HashMap<>();
            for (final RetailItemCommunication next : items) {
                final String itemNo = next.getItemNo();
                final String itemType = next.getItemType();
                if (StringUtil.isEmpty(itemNo) || StringUtil.isEmpty(itemType)) {
                    continue;
                }
                persistedItems.put(new ProductKey(itemNo, itemType), next);
            }
            mMainThread.post(() -> {
                mItems.clear();
                mItems.putAll(persistedItems);

                mProductsLoaded = true;

                // notify listeners
                for (final ProductsLoadedCallback next : mProductsLoadedCallbacks) {
                    next.onProductsLoaded();
                }
                mProductsLoadedCallbacks.clear();
            });
        });
    }

    /**
     * Throws until init has been called.
     */
    public static synchronized ShoppingListProductRepository getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must be initialized before using");
        }
        return sInstance;
    }

    /* package */ static synchronized void init(final Context context) {
        Timber.d("Init, sInstance: %s", sInstance);
        if (sInstance == null) {
            sInstance = new ShoppingListProductRepository(context.getApplicationContext());
        }
    }

    /**
     * Register {@code callback} to get notified when all products are loaded from data store. It
     * is callers responsibility to check whether callback is already registered or maintains life
     * cycle of callback such that the callback is no longer registered if caller is no longer
     * active.
     *
     * @param callback to get notified when products are loaded
     */
    public void registerProductsLoaded(final ProductsLoadedCallback callback) {
        // Reads state that is written on the main thread. The callback is still posted when
        // already loaded, so it never runs inside this call.
        if (mProductsLoaded) {
            mMainThread.post(callback::onProductsLoaded);
            return;
        }
        mProductsLoadedCallbacks.add(callback);
    }

    /**
     * Remove the product information for given parameters.
     *
     * @param productNo   of product
     * @param productType of product
     */
    public void removeProduct(final String productNo, final String productType) {
        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(productType)) {
            return;
        }
        final ProductKey key = new ProductKey(productNo, productType);
        // The persisted copy is removed only when the map actually held the key.
        mMainThread.post(() -> {
            RetailItemCommunication removed = mItems.remove(key);
            if (removed != null) {
                mExecutor.execute(() -> mProductDataPersister.remove(removed));
            }
        });
    }

    /**
     * Removes all products.
     */
    public void removeAllProducts() {
        // The in-memory clear and the persister reset run on different threads, with no ordering
        // between them.
        mMainThread.post(mItems::clear);
        // the persister is created on the executor, so it is read there as well
        mExecutor.execute(() -> mProductDataPersister.reset());
    }

    /**
     * Add a product info.
     *
     * @param product to add
     */
    public void addProduct(final RetailItemCommunication product) {
        final String productNo = product.getItemNo();
        final String productType = product.getItemType();
        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(productType)) {
            return;
        }
        // The copy is taken on the caller's thread before posting, so the saved version is the
        // product as it was at call time.
        final RetailItemCommunication item =
                (RetailItemCommunication) ObjectCloner.deepCopy(product);
        mMainThread.post(() -> {
            mItems.put(new ProductKey(productNo, productType), product);
        });
        mExecutor.execute(() -> {
            try {
                mProductDataPersister.save(item);
            } catch (IOException e) {
                Timber.e(e, "Unable to save product");
            }
        });
    }

    /**
     * Update a product info.
     *
     * @param product to update
     */
    public void updateProduct(final RetailItemCommunication product) {
        final String productNo = product.getItemNo();
        final String productType = product.getItemType();
        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(productType)) {
            return;
        }
        final RetailItemCommunication item =
                (RetailItemCommunication) ObjectCloner.deepCopy(product);
        mMainThread.post(() -> {
            final ProductKey key = new ProductKey(productNo, productType);
            // Products not already present are neither added nor saved.
            if (mItems.containsKey(key)) {
                mItems.put(key, product);
                mExecutor.execute(() -> {
                    try {
                        mProductDataPersister.save(item);
                    } catch (IOException e) {
                        Timber.e(e, "Unable to save product");
                    }
                });
            }
        });
    }

    /**
     * @param productNumber number of product
     * @param productType   type of product
     * @return {@link RetailItemCommunication} or {@code null}
     */
    public RetailItemCommunication getProduct(final String productNumber,
                                              final String productType) {
        if (StringUtil.isEmpty(productNumber) || StringUtil.isEmpty(productType)) {
            Timber.w(
                    "Product number or product type is empty, item: %s, type: %s",
                    productNumber,
                    productType);
            return null;
        }
        // On a miss this returns null at once and starts a network fetch, so a later call may find
        // the product. Repeated misses before a result arrives each start another fetch.
        final RetailItemCommunication ric =
                mItems.get(new ProductKey(productNumber, productType));
        if (ric == null) {
            fetchProduct(productNumber, productType);
        }
        return ric;
    }

    private void fetchProduct(final String productNo, final String type) {
        if (mIsFetchProductDisabledForTest) {
            return;
        }
        StoreRef store = AppConfigManager.getInstance().getFavStore();
        // With no favourite store, the request is sent without a store number.
        String storeNo = store != null ? store.getStoreNo() : null;
        ProductService.getInstance().getProductInfo(type, productNo, storeNo, new ServiceCallback<List<RetailItemCommunication>>() {
            @Override
            protected void done(List<RetailItemCommunication> result, Exception exception) {
                // A null result ends the callback without logging the exception.
                if (null == result) {
                    return;
                }
                final Map<ProductKey, RetailItemCommunication> persistedItems = new HashMap<>();
                for (final RetailItemCommunication next : result) {
                    final String itemNo = next.getItemNo();
                    final String itemType = next.getItemType();
                    if (StringUtil.isEmpty(itemNo) || StringUtil.isEmpty(itemType)) {
                        continue;
                    }
                    persistedItems.put(new ProductKey(itemNo, itemType), next);
                }

                // Fetched products go into memory only and are never persisted.
                mItems.putAll(persistedItems);
            }
        });
    }

    public void disableFetchProductForTest() {
        mIsFetchProductDisabledForTest = true;
    }

    /**
     * Interface definition for a callback to be invoked when the repository has finished
     * to load all products information. This callback doesn't provide any information about success
     * or failure of loading of products.
     */
    public interface ProductsLoadedCallback {
        /**
         * Called when all products are loaded from data store.
         */
        void onProductsLoaded();
    }

    /**
     * Represent a product key to uniquely identify a product by its number and type.
     */
    private static class ProductKey {
        private final String mProductNo;
        private final String mProductType;

        private ProductKey(final String productNo, final String productType) {
            mProductNo = productNo;
            mProductType = productType;
        }

        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            final ProductKey that = (ProductKey) o;
            return Objects.equals(mProductNo, that.mProductNo)
                    && Objects.equals(mProductType, that.mProductType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mProductNo, mProductType);
        }

        @SuppressWarnings("StringBufferReplaceableByString")
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ProductKey{");
            sb.append("mProductNo='").append(mProductNo).append('\'');
            sb.append(", mProductType='").append(mProductType).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
