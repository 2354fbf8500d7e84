/*
 * Keeps the app-wide shopping list in a database (items with their child items, per-item error
 * flags and pending sync events) alongside an in-memory ShoppingList cart that answers quantity,
 * state, receipt and bag queries at once. Database writes go through three single-thread
 * executors, one each for errors, sync events and items, so writes within one group run in call
 * order. Reads are exposed as LiveData, three of them mirrored through MediatorLiveData fields.
 * Adding, updating or removing items also updates ShoppingListProductRepository, records analytics
 * and, for logged-in users, posts add, update or remove events to ShoppingListSyncService. init
 * must run before getInstance; the constructor also moves entries from a legacy file into the
 * database and keeps the cart in step with stored items once products are loaded.
 */
package com.selravik.kompis.providers.shoppinglist;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.CartAndWishlistAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.instocksubscription.repository.InStockSubscriptionRepository;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListItemDao;
import com.selravik.kompis.providers.shoppinglist.db.entity.ItemErrorEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListChildEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListEventEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

public class ShoppingListRepository {
    private static final String FILE_NAME_SL_LIST = "sllist";

    public static final String CONTACT_STAFF_DEPARTMENT = "CONTACT STAFF";
    public static final String SELF_SERVICE_DEPARTMENT = "Self-Service";
    public static final String SPR_ITEM_TYPE = "SPR";

    /**
     * The single process-wide instance, set by init or setTestMockRepository; getInstance throws
     * until one of them has run.
     */
    private static ShoppingListRepository sInstance;

    private final ShoppingListDatabase mDatabase;
    /**
     * The in-memory cart is read synchronously by the add and update paths before their database
     * writes are queued, so those reads reflect what the cart last received, not item writes still
     * waiting on the items executor.
     */
    private final ShoppingList mShoppingCart;
    private final Context mContext;

    /**
     * These mediators re-emit the database's LiveData streams, so callers observe one object whose
     * sources are attached once in the constructor, and getShoppingListItemsFromDB can push a
     * fresh read into the same stream.
     */
    private final MediatorLiveData<List<ItemErrorEntity>> mShoppingListErrors = new MediatorLiveData<>();
    private final MediatorLiveData<ShoppingListEventEntity> mCurrentShoppingListEvent = new MediatorLiveData<>();
    private final MediatorLiveData<List<ShoppingListItemEntity>> mShoppingListItems = new MediatorLiveData<>();
    /**
     * Each executor has one thread, so its tasks run one at a time in submission order, but tasks
     * on different executors have no order relative to each other: deleteShoppingListItem queues
     * its error deletion before its item deletion, yet the two may finish in either order.
     */
    private final ExecutorService mExecutorShoppingListErrorsDao = Executors.newSingleThreadExecutor();
    private final ExecutorService mExecutorShoppingListSyncDao = Executors.newSingleThreadExecutor();
    private final ExecutorService mExecutorShoppingListItemsDao = Executors.newSingleThreadExecutor();

    /**
     * Builds the database and cart, then wires the mediators, the legacy-file migration and the
     * cart observer. All of this sits in one try block, so if any database access throws, the
     * failure is logged and the instance is still created with whatever sources were attached
     * before the failure.
     */
    @SuppressWarnings("unchecked")
    private ShoppingListRepository(@NonNull Context context,
                                   boolean isInMemoryDatabase) {
        mContext = context;
        mDatabase = ShoppingListDatabase.getInstance(context, isInMemoryDatabase);
        mShoppingCart = new ShoppingList(context);
        try {
            // LiveData observers are called on the main thread, which is why these callbacks can
            // use setValue, while getShoppingListItemsFromDB, running on the items executor, must
            // use postValue.
            mShoppingListErrors.addSource(mDatabase.getShoppingListErrorsDao().loadShoppingListErrorsDistinct(),
                    value -> mShoppingListErrors.setValue(value));

            mCurrentShoppingListEvent.addSource(mDatabase.getShoppingListSyncDao().getCurrentShoppingListEvent(),
                    value -> mCurrentShoppingListEvent.setValue(value));

            mShoppingListItems.addSource(mDatabase.getShoppingListItemDao().getShoppingListItemsLiveData(),
                    value -> mShoppingListItems.setValue(value));

            // A one-off thread moves items stored in the legacy "sllist" file into the database.
            // It does nothing when the file yields no entries. The file is reset on the items
            // executor after the queued insert has run, so a crash before that point leaves the
            // entries to be merged again on the next start.
            Executors.newSingleThreadExecutor().execute(() -> {
                DataPersister<RetailItemCommunication> persister = new DataPersister<>(context, FILE_NAME_SL_LIST, RetailItemCommunication.class);
                List<RetailItemCommunication> entities = persister.load();
                if (!entities.isEmpty()) {
                    shoppingListMerge(entities);
                    mExecutorShoppingListItemsDao.execute(persister::reset);
                }
            });

            // When the product repository is loaded, keep the shopping cart in step with the stored items
            ShoppingListProductRepository.getInstance().registerProductsLoaded(() -> getShoppingListItems().observeForever(products -> {
                Timber.d("Products in shopping list updated: %s", products);
                // The cart takes the stored items at once, on the main thread, so the list screen's
                // price refresh (posted by its own observer of these items) reads their total.
                mShoppingCart.updateItems(products);
            }));
        } catch (Exception e) {
            Timber.e(e, "Sql corrupt exception");
        }
    }

    @NonNull
    public static synchronized ShoppingListRepository getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must be initialized before using");
        }

        return sInstance;
    }

    /**
     * ShoppingListProductRepository.init runs on every call, even when this repository already
     * exists. The repository itself is built only once, from the application context, so the
     * singleton holds no Activity.
     */
    public static synchronized void init(@NonNull Context context,
                                         boolean isInMemoryDatabase) {
        Timber.d("Init, isInMemory: %b, sInstance: %s", isInMemoryDatabase, sInstance);
        ShoppingListProductRepository.init(context);
        if (sInstance == null) {
            sInstance = new ShoppingListRepository(context.getApplicationContext(), isInMemoryDatabase);
        }
    }

    public MediatorLiveData<List<ItemErrorEntity>> getShoppingListErrors() {
        return mShoppingListErrors;
    }

    public MediatorLiveData<ShoppingListEventEntity> getCurrentShoppingListEvent() {
        return mCurrentShoppingListEvent;
    }

    public MediatorLiveData<List<ShoppingListItemEntity>> getShoppingListItems() {
        return mShoppingListItems;
    }

    /**
     * Reads the items synchronously on the items executor, so the read follows any item writes
     * queued earlier, then posts them to the mediator. postValue delivers on the main thread, and
     * several quick posts may arrive as only the last value.
     */
    public void getShoppingListItemsFromDB() {
        mExecutorShoppingListItemsDao.execute(() -> {
            List<ShoppingListItemEntity> items = mDatabase.getShoppingListItemDao().getShoppingListItems();
            mShoppingListItems.postValue(items);
        });
    }

    /**
     * Returns the DAO's LiveData directly, without going through a mediator, so each call gives
     * the caller its own stream.
     */
    public LiveData<List<ItemErrorEntity>> getShoppingListUnavailableOnline() {
        return mDatabase.getShoppingListErrorsDao().getProductsUnavailableOnline();
    }

    /**
     * Runs the query as a FutureTask on the sync-events executor. A get() on the returned future
     * therefore waits until every sync write queued before it (addSyncEvent, deleteEvent,
     * clearSyncEvents) has finished, and then returns whatever event the DAO picks, which may be
     * null.
     */
    public Future<ShoppingListEventEntity> getShoppingListEventToProcess() {
        Callable<ShoppingListEventEntity> callable = new Callable<ShoppingListEventEntity>() {
            @Override
            public ShoppingListEventEntity call() {
                ShoppingListEventEntity event = mDatabase.getShoppingListSyncDao().getShoppingListEventToProcess();
                Timber.d("getShoppingListEventToProcess, event: %s", event);
                return event;
            }
        };

        FutureTask<ShoppingListEventEntity> task = new FutureTask<>(callable);
        mExecutorShoppingListSyncDao.execute(task);

        return task;
    }

    public void deleteShoppingListErrors() {
        mExecutorShoppingListErrorsDao.execute(() -> {
            Timber.d("deleteAll");
            mDatabase.getShoppingListErrorsDao().deleteAllErrors();
        });
    }

    /**
     * An item without a number or a type cannot key an error row, so it is logged and skipped.
     * Otherwise one error entity is written with two flags: out-of-stock comes from
     * ProductService, and unavailable-online is the inverse of online sellability. For example, a
     * sellable low-stock item is stored with out-of-stock true and unavailable-online false.
     */
    public void setIsLowOrOutOfStock(final RetailItemCommunication item) {
        final String itemNo = item.getItemNo();
        final String itemType = item.getItemType();

        if (TextUtils.isEmpty(itemNo) || TextUtils.isEmpty(itemType)) {
            Timber.e("Unable to update errors, invalid product: %s", item);
            return;
        }

        mExecutorShoppingListErrorsDao.execute(() -> {
            ItemErrorEntity itemMeta = new ItemErrorEntity(itemNo, itemType);
            itemMeta.setIsOutOfStock(ProductService.isLowOrOutOfStock(item));
            itemMeta.setIsUnavailableOnline(!item.isOnlineSellable());
            mDatabase.getShoppingListErrorsDao().setIsOutOfStock(itemMeta);
        });
    }

    /**
     * Uses the same key check as setIsLowOrOutOfStock, but only the updated-price flag is set on
     * the entity passed to the DAO.
     */
    public void setIsUpdatedPrice(final RetailItemCommunication retailItemCommunication, final boolean updatedPrice) {
        final String itemNo = retailItemCommunication.getItemNo();
        final String itemType = retailItemCommunication.getItemType();

        if (TextUtils.isEmpty(itemNo) || TextUtils.isEmpty(itemType)) {
            Timber.e("Unable to update errors, invalid product: %s", retailItemCommunication);
            return;
        }

        mExecutorShoppingListErrorsDao.execute(() -> {
            ItemErrorEntity itemMeta = new ItemErrorEntity(itemNo, itemType);
            itemMeta.setIsUpdatedPrice(updatedPrice);
            mDatabase.getShoppingListErrorsDao().setIsUpdatedPrice(itemMeta);
        });
    }

    public void clearIsLowOrOutOfStock() {
        mExecutorShoppingListErrorsDao.execute(() -> {
            Timber.d("clearIsLowOrOutOfStock");
            mDatabase.getShoppingListErrorsDao().clearIsOutOfStock();
        });
    }

    public void clearUpdatedPriceItems() {
        mExecutorShoppingListErrorsDao.execute(() -> {
            Timber.d("clearUpdatedPriceItems");
            mDatabase.getShoppingListErrorsDao().clearUpdatedPriceItems();
        });
    }

    /**
     * Queues deletion of error rows matched by product number and type, so that items leaving the
     * list take their warnings with them.
     */
    private void deleteShoppingListError(List<ItemErrorEntity> items) {
        mExecutorShoppingListErrorsDao.execute(() -> {
            Timber.d("clearUpdatedPriceItems");
            mDatabase.getShoppingListErrorsDao().deleteErrors(items);
        });
    }

    public void clearSyncEvents() {
        mExecutorShoppingListSyncDao.execute(() -> {
            Timber.d("clearSyncEvents");
            mDatabase.getShoppingListSyncDao().deleteAllEvents();
        });
    }

    /**
     * Because the sync executor is single-threaded, an event added before a
     * getShoppingListEventToProcess call is already stored by the time that call's future
     * completes.
     */
    public void addSyncEvent(final ShoppingListEventEntity syncItem) {
        mExecutorShoppingListSyncDao.execute(() -> {
            Timber.d("addSyncEvent, event: %s", syncItem);
            mDatabase.getShoppingListSyncDao().insertSyncItem(syncItem);
        });
    }

    public void deleteEvent(final ShoppingListEventEntity event) {
        mExecutorShoppingListSyncDao.execute(() -> {
            Timber.d("deleteEvent, event: %s", event);
            mDatabase.getShoppingListSyncDao().delete(event);
        });
    }

    /**
     * @deprecated Use {@link #updateShoppingListItem(RetailItemCommunication, int)} instead.
     * <p>
     * This method will call {@link ServiceCallback#callbackDone(Object, Throwable)}
     * with null for both parameters as a signal to the implementation that the method completed
     * even if the result is non-null.
     */
    @Deprecated
    public void addShoppingListItem(final RetailItemCommunication item,
                                    final int quantityToBeAdded,
                                    final ServiceCallback<Void> callback) {
        doAddShoppingListItem(item, quantityToBeAdded, callback);
    }

    public void updateShoppingListItem(final RetailItemCommunication item,
                                       final int quantity) {
        doUpdateShoppingListItem(item, quantity, true, null);
    }

    /**
     * @deprecated Use {@link #updateShoppingListItem(RetailItemCommunication, int)} instead.
     * <p>
     * This method will call {@link ServiceCallback#callbackDone(Object, Throwable)}
     * with null for both parameters as a signal to the implementation that the method completed
     * even if the result is non-null.
     */
    @Deprecated
    public void updateShoppingListItem(final RetailItemCommunication item,
                                       final int quantity,
                                       final ServiceCallback<Void> callback) {
        doUpdateShoppingListItem(item, quantity, true, callback);
    }

    /**
     * Turns a relative add into an absolute quantity taken from the cart: with 2 already in the
     * cart and quantityToBeAdded 3, the item is written with quantity 5.
     */
    private void doAddShoppingListItem(final RetailItemCommunication item,
                                       final int quantityToBeAdded,
                                       final ServiceCallback<Void> callback) {
        int existingQuantity = mShoppingCart.getItemQuantity(item.getItemNo(), item.getItemType());
        doUpdateShoppingListItem(item, existingQuantity + quantityToBeAdded, true, callback);
    }

    /**
     * Sets the stored quantity to the given absolute value. If the conversion returns null, or the
     * quantity is zero or less, nothing is written and the callback is completed with nulls at
     * once. Otherwise the callback completes on the items executor, after the insert and the
     * analytics call.
     */
    private void doUpdateShoppingListItem(final RetailItemCommunication item,
                                          final int quantity,
                                          final boolean syncWithServer,
                                          final ServiceCallback<Void> callback) {
        final ShoppingListItemEntity entity = ShoppingListItemEntity.convert(item, quantity);

        if (entity == null) {
            if (callback != null) {
                callback.callbackDone(null, null);
            }
            return;
        }

        if (quantity > 0) {
            final List<ShoppingListChildEntity> childEntities = ShoppingListChildEntity.convert(item);
            // This count is read before the write, and it decides both the name of the sync event
            // and the direction of the analytics call.
            int existingQuantity = mShoppingCart.getItemQuantity(entity.getProductNo(), entity.getType());
            setIsLowOrOutOfStock(item);
            ShoppingListProductRepository.getInstance().addProduct(item);
            if (syncWithServer) {
                // Only logged-in users produce a server event: event_update when the cart already
                // held the item, event_add when it held none.
                if (UserService.getInstance().getUser().isLoggedIn()) {
                    if (existingQuantity > 0) {
                        startSynchronizeWithShoppingCartService(Collections.singletonList(entity), "event_update");
                    } else {
                        startSynchronizeWithShoppingCartService(Collections.singletonList(entity), "event_add");
                    }
                }

                // For example, existing 2 and new 5 is tracked as an add from 2 to 5, while
                // existing 5 and new 3 records a removal of 2. Equal quantities fall into the
                // removal branch with 0.
                if (quantity > existingQuantity) {
                    UsageTracker.i().addToSL(true, existingQuantity, item, mShoppingCart.getShoppingBagId(), quantity);
                } else {
                    UsageTracker.i().removeFromToSL((existingQuantity - quantity), item, mShoppingCart.getShoppingBagId());
                }
            }
            // insertProduct receives the parent row and its children together in one call, after
            // any item writes queued before this one.
            mExecutorShoppingListItemsDao.execute(() -> {
                Timber.d("addShoppingListItem, item: %s", entity);
                mDatabase.getShoppingListItemDao().insertProduct(entity, childEntities);

                // The price total uses the item's own quantity field, not the quantity argument;
                // for example, an item quantity of 2 at a price of 4.5 gives 9.0.
                float totalPrice = item.getQuantity() * item.getPrice();

                // track add to cart together with the current contents of the shopping list
                List<ShoppingListItemEntity> shoppingListItemEntities = mDatabase.getShoppingListItemDao().getShoppingListItems();
                // Each stored row is mapped back to its product through
                // ShoppingListProductRepository, which addProduct above has already updated for
                // this item.
                Collection<RetailItemCommunication> updatedItems = new ArrayList<>();
                for (ShoppingListItemEntity updatedItem : shoppingListItemEntities) {
                    synchronized (updatedItems) {
                        updatedItems.add(ShoppingListProductRepository.getInstance().getProduct(updatedItem.getProductNo(), updatedItem.getType()));
                    }
                }
                CartAndWishlistAnalytics.trackAddToCartOrWishlist(updatedItems, item.getQuantity() + "", item.getItemType(), item.getProductName(),
                        item.getItemNo(), item.getDesignerNameComm(), item.getProductTypeName(), item.getLocation(), totalPrice + "", item.getPrice() + "",
                        AppConfigManager.getCurrencySymbol(), false);
                if (callback != null) {
                    callback.callbackDone(null, null);
                }
            });
        } else {
            Timber.e("Trying to add/update an item in shopping list with quantity: %d", quantity);
            if (callback != null) {
                callback.callbackDone(null, null);
            }
        }
    }

    public void deleteShoppingListItem(final RetailItemCommunication item) {
        // The conversion uses quantity 1 only to get the number and type for the delete. For a
        // logged-in user, the event_remove request is built from this entity, so it carries
        // quantity 1 rather than the stored quantity.
        final ShoppingListItemEntity entity = ShoppingListItemEntity.convert(item, 1);

        if (entity == null) {
            return;
        }

        // delete existing error for product before actual deletion of product
        final ItemErrorEntity itemErrorEntity = new ItemErrorEntity(entity.getProductNo(), entity.getType());
        deleteShoppingListError(Collections.singletonList(itemErrorEntity));

        if (UserService.getInstance().getUser().isLoggedIn()) {
            startSynchronizeWithShoppingCartService(Collections.singletonList(entity), "event_remove");
        }
        // The product repository and analytics are updated on the calling thread, before the
        // queued database delete has run.
        ShoppingListProductRepository.getInstance().removeProduct(item.getItemNo(), item.getItemType());
        UsageTracker.i().removeFromToSL(item, getShoppingBagId());
        mExecutorShoppingListItemsDao.execute(() -> {
            Timber.d("deleteShoppingListItem, item: %s", entity);
            mDatabase.getShoppingListItemDao().delete(entity);
        });
    }

    /**
     * Reads and removes the collected rows in one executor task, so no other item write can run
     * between the two steps. An empty result does nothing at all, including sending no server
     * event. For each removed row, its error entry and its product-repository entry are dropped,
     * and then a logged-in user gets a single event_remove that lists every removed row.
     */
    public void removeCollectedShoppingListItems() {
        mExecutorShoppingListItemsDao.execute(() -> {
            Timber.d("removeCollectedShoppingListItems");
            List<ShoppingListItemEntity> items = mDatabase.getShoppingListItemDao().getCollectedItems();
            if (!items.isEmpty()) {
                mDatabase.getShoppingListItemDao().removeCollectedItems();

                final List<ItemErrorEntity> errorIds = new ArrayList<>();
                for (ShoppingListItemEntity listItem : items) {
                    errorIds.add(new ItemErrorEntity(listItem.getProductNo(), listItem.getType()));
                    ShoppingListProductRepository.getInstance().removeProduct(listItem.getProductNo(), listItem.getType());
                }
                deleteShoppingListError(errorIds);

                if (UserService.getInstance().getUser().isLoggedIn()) {
                    startSynchronizeWithShoppingCartService(items, "event_remove");
                }
            }
        });
    }

    public void deleteAllShoppingListItems() {
        mExecutorShoppingListItemsDao.execute(() -> {
            Timber.d("deleteAllShoppingListItems");

            // The rows are read before deleteAll so that the remove event can list what was
            // deleted. A logged-in user still gets the event when the list was already empty, with
            // no items in it.
            List<ShoppingListItemEntity> existingProducts = mDatabase.getShoppingListItemDao().getShoppingListItems();

            mDatabase.getShoppingListItemDao().deleteAll();

            ShoppingListProductRepository.getInstance().removeAllProducts();

            mShoppingCart.clearItemState();

            if (UserService.getInstance().getUser().isLoggedIn()) {
                startSynchronizeWithShoppingCartService(new ArrayList<>(existingProducts), "event_remove");
            }
        });
    }

    /**
     * An empty number or type does nothing. Marking an item collected also deletes its in-stock
     * subscription right away through InStockSubscriptionRepository; unmarking leaves
     * subscriptions alone. The collected flag itself is changed on the items executor.
     */
    public void updateCollectItem(final String productNo, final String type, final boolean isCollected) {
        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(type)) {
            return;
        }

        if (isCollected) {
            // A collected item no longer needs its in-stock subscription.
            InStockSubscriptionRepository subscriptionRepository = InStockSubscriptionRepository.getInstance(mContext);
            subscriptionRepository.deleteSubscription(productNo, type);
        }

        mExecutorShoppingListItemsDao.execute(() -> {
            Timber.d("updateCollectItem");
            mDatabase.getShoppingListItemDao().updateCollectedStates(productNo, type, isCollected);
        });
    }

    /**
     * All four keys, for both parent and child, must be non-empty; only then is the child's
     * collected flag updated on the items executor.
     */
    public void updateChildCollectedState(final RetailItemCommChild child, final RetailItemCommunication item, final boolean isCollected) {
        String parentProductNo = item.getItemNo();
        String parentProductType = item.getItemType();
        String productNo = child.getItemNo();
        String productType = child.getItemType();
        if (StringUtil.isEmpty(parentProductNo) || StringUtil.isEmpty(parentProductType) || StringUtil.isEmpty(productNo) || StringUtil.isEmpty(productType)) {
            return;
        }
        mExecutorShoppingListItemsDao.execute(() -> {
            Timber.d("updateChildCollectedState");
            mDatabase.getShoppingListItemDao().updateChildCollectedStates(parentProductNo, parentProductType, productNo, productType, isCollected);
        });
    }

    public LiveData<Integer> getNumberOfCollectedItems() {
        return mDatabase.getShoppingListItemDao().getNumberOfCollectedItems();
    }

    public LiveData<Integer> getTotalNumberOfItemsIgnoreMeter() {
        return mDatabase.getShoppingListItemDao().getTotalNumberOfItemsIgnoreMeter();
    }

    /**
     * Converts each entity into a request item, with its quantity as a decimal string (3 becomes
     * "3"), and hands one SyncEventModel carrying the event name to ShoppingListSyncService.
     * Nothing is written locally here.
     */
    private void startSynchronizeWithShoppingCartService(List<ShoppingListItemEntity> products,
                                                         String syncEvent) {
        Timber.d("startSynchronizeWithShoppingCartService, products: %d, syncEvent: %s",
                products.size(), syncEvent);

        List<ShoppingBagRequestItem> items = new ArrayList<>();

        for (ShoppingListItemEntity product : products) {
            items.add(new ShoppingBagRequestItem(product.getProductNo(),
                    String.valueOf(product.getQuantity()), product.getType(),
                    product.getQuantityType()));
        }

        SyncEventModel model = new SyncEventModel(items, syncEvent);

        ShoppingListSyncService.getInstance().postShoppingListSyncEvent(model);
    }

    /**
     * Replaces shoppingList with the list received from server.
     *
     * @param freshlyDownloaded Items from the shoppingcart API.
     */
    public void replaceShoppingBagFromServer(List<ShoppingBagItem> freshlyDownloaded) {
        // Server items that have no product data, or whose conversion fails, are skipped and get
        // no entry in the replacement list.
        List<ShoppingListItemDao.ShoppingListItemHolder> updatedShoppingList = new ArrayList<>();
        for (ShoppingBagItem serverItem : freshlyDownloaded) {
            RetailItemCommunication retailItemCommunication = serverItem.getRetailItemCommunication();
            if (retailItemCommunication == null) {
                Timber.e("Unable to add product to cart: %s", serverItem);
                continue;
            }

            // Make sure the quantity is on the correct format
            int quantity = 1;
            // A missing quantity stays 1. "2.7" parses to 2.7f and truncates to 2. "0.5" truncates
            // to 0 and is raised to 1. Text that cannot be parsed leaves the starting value of 1.
            if (!StringUtil.isEmpty(serverItem.getItemQty())) {
                try {
                    quantity = (int) Float.parseFloat(serverItem.getItemQty());
                    if (quantity < 1) {
                        Timber.e("Quantity less than 1 in bag sync, item: %s", serverItem);
                        quantity = 1;
                    }
                } catch (NumberFormatException e) {
                    Timber.e(e, "Unable to parse quantity");
                }
            } else {
                Timber.e("No quantity in bag sync, item: %s", serverItem);
            }

            final ShoppingListItemEntity parentEntity = ShoppingListItemEntity.convert(retailItemCommunication, quantity);
            if (parentEntity == null) {
                continue;
            }

            final List<ShoppingListChildEntity> childEntity = ShoppingListChildEntity.convert(retailItemCommunication);
            updatedShoppingList.add(new ShoppingListItemDao.ShoppingListItemHolder(parentEntity, childEntity));

            // Products enter ShoppingListProductRepository on the calling thread, before the
            // queued database replacement runs.
            ShoppingListProductRepository.getInstance().addProduct(retailItemCommunication);
        }

        // The whole replacement list goes to the DAO in a single call on the items executor,
        // ordered after any earlier item writes.
        mExecutorShoppingListItemsDao.execute(() -> mDatabase.getShoppingListItemDao().updateShoppingBagFromServer(updatedShoppingList));
    }

    public LiveData<ShoppingListChildEntity> getChildItem(String productNo, String type, String repProductNo, String repProductType) {
        // Returns null instead of LiveData when any key is empty, so callers must check the result
        // before observing it.
        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(type) || StringUtil.isEmpty(repProductNo) || StringUtil.isEmpty(repProductType)) {
            return null;
        }
        return mDatabase.getShoppingListItemDao().getShoppingListChildItem(productNo, type, repProductNo, repProductType);
    }

    public LiveData<ShoppingListItemEntity> getShoppingListItem(String productNo, String type) {
        // Like getChildItem, returns null rather than a stream when either key is empty.
        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(type)) return null;
        return mDatabase.getShoppingListItemDao().getShoppingListItem(productNo, type);
    }

    public Receipt getReceipt() {
        return mShoppingCart.getReceipt();
    }

    /**
     * Called when cart has been replaced on back-end side.
     */
    public void updateCartAfterSync(@NonNull List<ShoppingBagItem> items,
                                    @Nullable String bagId,
                                    @Nullable String bagName,
                                    boolean isLoginSync) {
        mShoppingCart.updateCartAfterSync(items, bagId, bagName, isLoginSync);
    }

    /**
     * @return an iterable collection of all products currently in the cart.
     */
    @NonNull
    @Deprecated
    public Collection<RetailItemCommunication> getProductList() {
        return mShoppingCart.getProductList();
    }

    /**
     * @return the currently selected shopping bag id from the shopping cart provider API.
     */
    @Nullable
    public String getShoppingBagId() {
        return mShoppingCart.getShoppingBagId();
    }

    /**
     * @param productNo to find.
     */
    @Nullable
    @Deprecated
    public RetailItemCommunication getProduct(@NonNull String productNo,
                                              @NonNull String type) {
        return mShoppingCart.getProduct(productNo, type);
    }

    /**
     * @return whether the cart is empty or not.
     */
    @Deprecated
    public boolean isShoppingListEmpty() {
        return mShoppingCart.isEmpty();
    }

    /**
     * Determines whether product was marked as collected or not.
     *
     * @param productNo to look for
     * @return true if product was ever marked as collected
     */
    @Deprecated
    public boolean isProductCollected(@NonNull String productNo,
                                       @NonNull String type) {
        return mShoppingCart.isProductCollected(productNo, type);
    }

    /**
     * Returns the quantity of given item in shopping list.
     *
     * @param productNo to look for.
     * @return the total quantity.
     */
    @Deprecated
    public int getItemQuantity(@NonNull String productNo,
                               @NonNull String type) {
        return mShoppingCart.getItemQuantity(productNo, type);
    }

    /**
     * Checks if the items in the shopping cart are in stock, out of stock or low stock.
     */
    @Deprecated
    public void checkStockAvailability() {
        mShoppingCart.checkStockAvailability();
    }

    /**
     * Updates the shopping cart receipt.
     */
    public void updateReceipt() {
        mShoppingCart.updateReceipt();
    }

    /**
     * Sets item as deleting or updating in the shopping cart.
     *
     * @param itemNo    id of the item to set state.
     * @param itemState value
     */
    public void setItemState(final String itemNo,
                             final ItemState itemState) {
        // An empty id is ignored here, and getItemState answers NORMAL for one, so state is only
        // kept for real item numbers.
        if (StringUtil.isEmpty(itemNo)) {
            return;
        }
        mShoppingCart.setItemState(itemNo, itemState);
    }

    /**
     * Returns the state of an item.
     *
     * @param itemNo id of the item to look up
     */
    @NonNull
    public ItemState getItemState(final String itemNo) {
        if (StringUtil.isEmpty(itemNo)) {
            return ItemState.NORMAL;
        }
        return mShoppingCart.getItemState(itemNo);
    }

    /**
     * Checks if product exists in shopping cart.
     *
     * @param productId   No of the product
     * @param productType Product type to be checked
     * @return true if item with {@code productId} exists in the shopping cart
     */
    @Deprecated
    public boolean existsInShoppingList(String productId, String productType) {
        return mShoppingCart.isExits(productId, productType);
    }

    /**
     * Updates cart info.
     *
     * @param newShoppingBagId   New bag id
     * @param newShoppingBagName New bag name
     */
    public void saveSelectedShoppingBagData(String newShoppingBagId,
                                            String newShoppingBagName) {
        mShoppingCart.saveSelectedShoppingBagData(newShoppingBagId, newShoppingBagName);
    }

    /**
     * Returns the quantity of given item in shopping list.
     *
     * @param productNo to look for.
     * @return the total quantity.
     */
    public int getItemQuantityIgnoreMeter(@NonNull String productNo,
                                           @NonNull String type) {
        return mShoppingCart.getItemQuantityIgnoreMeter(productNo, type);
    }

    /**
     * @return The currently selected shopping bag name.
     */
    @Nullable
    public String getShoppingBagName() {
        return mShoppingCart.getShoppingBagName();
    }

    /**
     * Returns the quantity of all shopping list items.
     *
     * @return the total quantity.
     */
    public int getShoppingItemCount() {
        // The total comes from the in-memory cart, so it reflects the cart's latest update rather
        // than item writes still queued.
        return mShoppingCart.getTotalQuantity();
    }

    /**
     * Clear out the in-memory item state keepers.
     */
    public void purgeItemStateList() {
        mShoppingCart.purgeItemStateList();
    }

    /**
     * Merge shopping list info into the database.
     *
     * @param products list of products to merge.
     */
    @Deprecated
    private void shoppingListMerge(@NonNull List<RetailItemCommunication> products) {
        // Unlike doUpdateShoppingListItem, this keeps each item's own quantity and collected flag
        // and sends no server event or analytics. All parents and children are inserted in one DAO
        // call on the items executor, so the legacy-file reset queued after it in the constructor
        // runs only once this insert has finished.
        final List<ShoppingListItemEntity> itemEntities = new ArrayList<>();
        final List<ShoppingListChildEntity> childEntities = new ArrayList<>();
        for (RetailItemCommunication item : products) {
            final ShoppingListItemEntity itemEntity = ShoppingListItemEntity.convert(item, item.getQuantity(), item.isCollected());
            if (itemEntity == null) {
                continue;
            }
            itemEntities.add(itemEntity);
            childEntities.addAll(ShoppingListChildEntity.convert(item));
            ShoppingListProductRepository.getInstance().addProduct(item);
        }

        mExecutorShoppingListItemsDao.execute(() -> {
            Timber.d("insertMultipleProducts, number of items: %d, child items: %d", itemEntities.size(), childEntities.size());
            mDatabase.getShoppingListItemDao().insertMultipleProducts(itemEntities, childEntities);
        });
    }

    public LiveData<List<ShoppingListEventEntity>> getAllShoppingListEvents() {
        return mDatabase.getShoppingListSyncDao().getShoppingListEvents();
    }

    /**
     * Updates the receipt.
     */
    public void updateReceipt(boolean isFamily) {
        mShoppingCart.updateReceipt(isFamily);
    }

    /**
     * @return Database instance
     */
    public ShoppingListDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Adds product to shopping list.
     *
     * @param product  to be added
     * @param quantity number of products to be added
     */
    public void addShoppingListItemNoServerSync(final RetailItemCommunication product,
                                                final int quantity) {
        // Passes syncWithServer false, so no server event and no usage tracking happen, while the
        // error flags, the product repository and the database are still updated.
        doUpdateShoppingListItem(product, quantity, false, null);
    }

    /**
     * Allows replacement of real instance for testing.
     * Do NOT use in real code!
     *
     * @param instance to put in place
     */
    @VisibleForTesting
    public static void setTestMockRepository(@Nullable ShoppingListRepository instance) {
        // Replaces the singleton directly, without the lock that init and getInstance use; passing
        // null makes getInstance throw again until init runs.
        sInstance = instance;
    }

    /**
     * The DAO deletes run on the calling thread rather than on the executors, so they are not
     * ordered after queued writes. The cart is reset after them, and error rows are left
     * untouched.
     */
    public void reset() {
        mDatabase.getShoppingListSyncDao().deleteAllEvents();
        mDatabase.getShoppingListItemDao().deleteAll();
        mShoppingCart.reset();
    }

    public int getProductQuantity(String productNo, String productType) {
        // Makes the same cart lookup as the deprecated getItemQuantity, but without the non-null
        // annotations on its arguments.
        return mShoppingCart.getItemQuantity(productNo, productType);
    }
}
