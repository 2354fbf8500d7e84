/*
 * Wraps the subscription database in a process-wide singleton. Reads and writes go through one
 * single-thread executor, so they run off the caller's thread in the order they were submitted.
 * The per-product LiveData lookup is the one path that calls the DAO directly. Each operation
 * identifies a subscription by item number, item type and the favourite store's number. Empty
 * parts are rejected before any database work, and the store is read from AppConfigManager when
 * the call is made. The in-memory flag must be set before the first getInstance, because it is
 * read only when the singleton is constructed.
 */
package com.selravik.kompis.instocksubscription.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

/**
 * Repository handling product in stock subscription data
 */

public class InStockSubscriptionRepository {
    /**
     * This is created once by getInstance and never reset, so later calls ignore the context they
     * pass.
     */
    private static InStockSubscriptionRepository sInstance;

    /**
     * The flag is read only in the constructor, so changing it after the instance exists has no
     * effect.
     */
    private static boolean sIsInMemoryDb = false;

    /**
     * A single worker thread serialises every queued insert, delete and list query. For example, a
     * list request made after addInStockSubscription returns a list that includes the new row.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private final InStockSubscriptionDatabase mDatabase;



    private InStockSubscriptionRepository(Context context) {
        mDatabase = InStockSubscriptionDatabase.getInstance(context, sIsInMemoryDb);
    }

    /**
     * Get Instance method for singleton
     */
    public static synchronized InStockSubscriptionRepository getInstance(Context context) {
        if (sInstance == null) {
            Timber.d("Create instance, isInMemory: %b", sIsInMemoryDb);
            // The application context is stored rather than the caller's context, so the singleton
            // does not keep a short-lived component alive.
            sInstance = new InStockSubscriptionRepository(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Requests a list of all subscriptions
     */
    public Future<List<InStockSubscriptionEntity>> getInStockSubscriptions() {
        // The query runs on the executor when get() is called or the task is scheduled. A caller
        // that calls get() blocks until all earlier queued writes and this query have finished.
        FutureTask<List<InStockSubscriptionEntity>> futureTask = new FutureTask<>(() -> {
            List<InStockSubscriptionEntity> result = mDatabase.getInStockSubscriptionDao().getInStockSubscription();
            Timber.d("getInStockSubscriptions, event: %s", result);
            return result;
        });

        mExecutor.execute(futureTask);

        return futureTask;
    }


    /**
     * Deletes an InStockSubscriptionEntity from local database. Product number, type and store id
     * identify the subscription to delete.
     *
     * @param checkStockEntity entity to be deleted/unchecked
     */
    public void deleteSubscription(final InStockSubscriptionEntity checkStockEntity) {
        mExecutor.execute(() -> {
            Timber.d("delete: %s", checkStockEntity);

            // Only the three key fields are used, so the entity's other fields do not need to
            // match the stored row.
            mDatabase.getInStockSubscriptionDao().deleteSubscription(checkStockEntity.getProductNumber(),
                    checkStockEntity.getProductType(), checkStockEntity.getStoreId());
        });
    }

    /**
     * Deletes the in stock subscription for the given item at the favorite store from local database.
     *
     * @param itemNo   - The product number we are removing subscription for
     * @param itemType - The product type we are removing subscription for
     */
    public void deleteSubscription(final String itemNo, final String itemType) {
        // The favourite store is resolved on the caller's thread at call time. A store change made
        // before the queued task runs does not alter which row is deleted.
        final StoreRef storeRef = AppConfigManager.getInstance().getFavStore();
        if (storeRef == null) {
            Timber.w("Unable to delete in stock subscription, favorite is null");
            return;
        }
        final String storeId = storeRef.getStoreNo();

        // Returning early here means nothing is queued, so an empty key never reaches the DAO.
        if (TextUtils.isEmpty(itemNo) || TextUtils.isEmpty(itemType) || TextUtils.isEmpty(storeId)) {
            Timber.e("Cannot delete subscription. Item number: %s, item type: %s, store id: %s",
                    itemNo, itemType, storeId);
            return;
        }

        mExecutor.execute(() -> {
            Timber.d("delete subscription for item: %s", itemNo);
            mDatabase.getInStockSubscriptionDao().deleteSubscription(itemNo, itemType, storeId);
        });

    }

    /**
     * Add a new in stock subscription for provided item
     */
    public void addInStockSubscription(Context context, RetailItemCommunication item) {
        // The entity, including its TimeAdded timestamp, is built on the caller's thread. Any
        // failed check yields null, and nothing is inserted.
        final InStockSubscriptionEntity entity = createInStockSubscriptionEntity(context, item);
        if (entity == null) {
            return;
        }

        mExecutor.execute(() -> {
            Timber.d("addInStockSubscription, event: %s", entity);
            mDatabase.getInStockSubscriptionDao().insertSubscription(entity);
        });
    }

    /**
     * Converts the given RetailItemCommunication to an InStockSubscriptionEntity for the favorite store.
     *
     * @param context applications context
     * @param item    item to be used
     * @return an InStockSubscriptionEntity containing the data from the given item, or null if data is missing
     */
    private InStockSubscriptionEntity createInStockSubscriptionEntity(Context context, RetailItemCommunication item) {
        final StoreRef storeRef = AppConfigManager.getInstance().getFavStore();
        final String retailCode = AppConfigManager.getInstance().getRetailCode();

        // Both the favourite store and the retail code are required, because RetailCode is a NOT
        // NULL column.
        if (storeRef == null || retailCode == null) {
            Timber.e("Unable to add in stock notification, retailCode: %s, favStore: %s", retailCode, storeRef);
            return null;
        }

        final String itemNumber = item.getItemNo();
        final String itemType = item.getItemType();
        final String storeId = storeRef.getStoreNo();

        // These three values form the table's primary key, so each must be non-empty.
        if (TextUtils.isEmpty(itemNumber) || TextUtils.isEmpty(itemType) || TextUtils.isEmpty(storeId)) {
            Timber.e("Cannot add stock subscription. Item number: %s, item type: %s, store id: %s",
                    itemNumber, itemType, storeId);
            return null;
        }

        // The S3 size is chosen for the stored image URI, which may be null, since ProductImageUri
        // is nullable.
        final String imageUrl = RetailItemCommunicationUtil.getProductImageUri(item, RetailItemImage.Size.S3);
        String storeName = storeRef.getStoreName();
        // The name is passed through UiUtil only when it is non-empty; a null or empty name is
        // stored as it is.
        if (!TextUtils.isEmpty(storeName)) {
            storeName = UiUtil.getStoreNameWithIkeaAppended(context, storeName);
        }
        // Create subs entity
        return new InStockSubscriptionEntity(itemNumber, itemType, storeId, storeName,
                item.getProductName(),
                item.getProductTypeName(), imageUrl,
                System.currentTimeMillis(), retailCode);
    }

    /**
     * Get liveData for in stock subscription
     */
    public LiveData<InStockSubscriptionEntity> getInStockSubscriptionForProduct(RetailItemCommunication item) {
        // Unlike the methods above, this one also checks for a null item, and it signals failure
        // by returning null instead of a LiveData, so callers must check for that.
        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        if (item == null || favStore == null) {
            Timber.w("Unable to get in stock subscription, favorite store: %s", favStore);
            return null;
        }

        final String itemNo = item.getItemNo();
        final String itemType = item.getItemType();
        final String storeNo = favStore.getStoreNo();

        if (TextUtils.isEmpty(itemNo) || TextUtils.isEmpty(itemType) || TextUtils.isEmpty(storeNo)) {
            Timber.e("Cannot get stock subscription. Item number: %s, item type: %s, store id: %s",
                    itemNo, itemType, storeNo);
            return null;
        }

        // This call is made on the caller's thread and is not queued on the executor.
        return mDatabase.getInStockSubscriptionDao().getProductInStockSubscription(itemNo, itemType, storeNo);
    }

    /**
     * This only takes effect if it is called before the first getInstance, for example to get an
     * in-memory database in tests.
     */
    public static void setInMemory(final boolean isInMemory) {
        sIsInMemoryDb = isInMemory;
    }
}
