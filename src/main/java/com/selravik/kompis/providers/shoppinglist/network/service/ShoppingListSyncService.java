/*
 * Keeps the local shopping list in step with the server's shopping bags and tells registered UI
 * listeners when a sync starts, finishes, produces a merge result or ends in an expired session. A
 * lazily created singleton supplies the event queue through the abstract methods, and callers
 * drive it by posting SyncEventModel events such as login sync, auto login sync, manual sync and
 * update. Items held in mOfflineItemList are left out of outgoing post data; after a server reply,
 * any that the server still lacks are posted again as an update event. Every listener callback
 * runs on the main looper, and a session-expired notice raised while the app is in the background
 * is held until it returns to the foreground.
 */
package com.selravik.kompis.providers.shoppinglist.network.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.Foreground;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.R;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ShoppingListProductRepository;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public abstract class ShoppingListSyncService implements AppConfigManager.LanguageListener
{
    private static ShoppingListSyncService sInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance; the instance is always
     * a ShoppingListSyncServiceRoom.
     */
    public static synchronized ShoppingListSyncService getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new ShoppingListSyncServiceRoom();
        }
        return sInstance;
    }

    /**
     * LOGIN_SYNC and NORMAL are switched only through setState, and reset always returns the state
     * to NORMAL.
     */
    public enum SHOPPING_LIST_STATE
    {
        LOGIN_SYNC, NORMAL
    }

    public abstract boolean isSyncCompleted();

    protected abstract boolean isShoppingListSyncInProgress();

    public abstract void postShoppingListSyncEvent(final SyncEventModel e);

    public abstract void startProcessingIfRequired();

    protected abstract void clearEvents();

    protected final ExecutorService mExecutorService = AppExecutors.highPrio();

    /**
     * Items excluded from the post data built by getPostDataForSync. updateShoppingList prunes the
     * ones the server already has, and reset empties the list.
     */
    protected List<ShoppingBagRequestItem> mOfflineItemList = new ArrayList<ShoppingBagRequestItem>();

    protected final Queue<SyncEventModel> mSessionExpiredPendingEvents = new ArrayDeque<>();

    protected SHOPPING_LIST_STATE mState = SHOPPING_LIST_STATE.NORMAL;

    /**
     * Holds the last merge value from notifyLoginSync, or "" when there is none; both
     * clearSyncMergeResult and reset set it back to "".
     */
    private String mShoppingListMergeResult = "";

    /**
     * Bound to the main looper, so listener callbacks and the session-expired foreground check
     * always run on the UI thread, whichever thread raised them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected boolean mLoginSyncInProgress;

    private final HashSet<ShoppingCartMergeListener> mMergeListeners = new HashSet<>();

    private final HashSet<ShoppingCartSyncListener> mSyncListeners = new HashSet<>();

    private final HashSet<SessionExpiredListener> mSessionExpiredListeners = new HashSet<>();

    /**
     * Set together with the two fields below inside a task posted to the main thread. The
     * foreground listener reads it, and only the most recent user and bag id are kept.
     */
    private boolean mIsPendingSessionExpiredEvent;

    private String mUserOrFamilyNbr;
    private String mSessionExpiredShoppingBagId;

    protected ShoppingListSyncService()
    {
        Foreground.Listener foregroundListener = new Foreground.Listener()
        {
            @Override
            public void onBecameForeground()
            {
                Timber.d("onBecameForeground");
                if (mIsPendingSessionExpiredEvent)
                {
                    // Cleared before posting so that a later foreground transition does not
                    // deliver the same expiry notice a second time.
                    mIsPendingSessionExpiredEvent = false;

                    // Deliver the pending session expired event after a short delay
                    mHandler.postDelayed(() -> {
                        Timber.d("Notify session expired");
                        for (SessionExpiredListener listener : mSessionExpiredListeners)
                        {
                            listener.onSessionExpired(mUserOrFamilyNbr, mSessionExpiredShoppingBagId);
                        }
                    }, 100);
                }
            }

            @Override
            public void onBecameBackground()
            {
                Timber.d("onBecameBackground");
            }
        };
        // Both registrations last as long as the singleton; unregisterForLanguageChanges undoes
        // only the language one.
        Foreground.getInstance().addListener(foregroundListener);
        AppConfigManager.getInstance().registerLanguageListener(this);
    }

    public void setState(final SHOPPING_LIST_STATE state)
    {
        Timber.d("setState: %s", state);
        mState = state;
    }

    public SHOPPING_LIST_STATE getState()
    {
        return mState;
    }

    /**
     * removeAll relies on ShoppingBagRequestItem equality and changes the list returned by the
     * util in place. For example, with posted items A, B and C and offline item B, it returns A
     * and C.
     */
    protected List<ShoppingBagRequestItem> getPostDataForSync()
    {
        List<ShoppingBagRequestItem> postItemList = ShoppingListSyncUtil.getPostItemList();
        postItemList.removeAll(mOfflineItemList);
        return postItemList;
    }

    /**
     * Turns each bag item into its RetailItemCommunication and checks stock without rebuilding the
     * low or out-of-stock flags. Null communications are added here and skipped in the stock loop.
     */
    protected void updateStockInfo(final List<ShoppingBagItem> shoppingBagItems, final String storeId)
    {
        if (shoppingBagItems == null || TextUtils.isEmpty(storeId))
        {
            Timber.e("Unable to update stock, shoppingBagItems: %s, storeId: %s", shoppingBagItems, storeId);
            return;
        }

        List<RetailItemCommunication> retailItemCommunication = new ArrayList<>();
        for (ShoppingBagItem sbi : shoppingBagItems)
        {
            retailItemCommunication.add(sbi.getRetailItemCommunication());
        }
        updateStockAvailability(retailItemCommunication, storeId, false);
    }

    /**
     * Failures add up over the whole list rather than counting only consecutive ones. For five
     * items whose first, third and fourth checks fail, the count reaches 3 at the fourth item and
     * the method returns, so the fifth item is never checked and the flag rebuild is skipped. An
     * empty list skips the loop and, when areStockErrorsCleared is true, only resets the flags.
     */
    protected void updateStockAvailability(final List<RetailItemCommunication> retailItemCommunication, final String storeId,
                                           final boolean areStockErrorsCleared)
    {
        if(TextUtils.isEmpty(storeId)){
            // do not process item for stock without a store id
            Timber.e("updateStockAvailability called without a store: %s", storeId);
            return;
        }

        // stop further stock checks once more than two of them have failed
        int numOfStockCheckFailed = 0;
        for (RetailItemCommunication item : retailItemCommunication)
        {
            if(item == null)
            {
                continue;
            }
            StockAvailabilityResponse sar = ProductService.getInstance().getProductStockInfo(storeId, item.getItemType(), item.getItemNo());
            // A null response, or one with empty availability, counts as a failure and leaves the
            // stored product unchanged.
            if (sar != null && !sar.getStockAvailability().isEmpty())
            {
                item.setStockAvailability(sar);
                ShoppingListProductRepository.getInstance().updateProduct(item);
            }
            else
            {
                numOfStockCheckFailed++;
            }
            // Returning here also skips the areStockErrorsCleared block below.
            if (numOfStockCheckFailed > 2)
            {
                return;
            }
        }
        if (areStockErrorsCleared)
        {
            // The flags are cleared first so that items no longer low or out of stock lose their
            // flag, and then every item is evaluated again.
            ShoppingListRepository.getInstance().clearIsLowOrOutOfStock();

            for (RetailItemCommunication item : retailItemCommunication)
            {
                // update low stock errors maps for each item always
                ShoppingListRepository.getInstance().setIsLowOrOutOfStock(item);
            }
        }
    }

    /**
     * A null list returns without touching any state. An empty list still clears the stock flags
     * and passes an empty item list on, which clears the price flags and updates the cart with no
     * items, while the offline items are kept.
     */
    public void updateShoppingList(final List<ShoppingBagItem> shoppingBagItems, final String bagId,
                                   final String bagName, final boolean isLoginSync)
    {
        if (shoppingBagItems == null)
        {
            return;
        }
        Timber.d("updateShoppingList, bagId: %s, bagName: %s, shoppingBagItems size: %d", bagId,
                bagName, shoppingBagItems.size());
        // The local list is read before the cart is updated, so the price comparison in
        // updateProductWithNotification uses the values from before the sync.
        ShoppingListRepository.getInstance().clearIsLowOrOutOfStock();
        Collection<RetailItemCommunication> localList = ShoppingListRepository.getInstance().getProductList();

        List<ShoppingBagItem> newItems = new ArrayList<>();
        if (!shoppingBagItems.isEmpty())
        {
            List<String> shoppingBagItemsNo = new ArrayList<>();
            for (ShoppingBagItem shoppingItem : shoppingBagItems)
            {
                // items no list from server
                shoppingBagItemsNo.add(shoppingItem.getItemNo());
                RetailItemCommunication item = shoppingItem.getRetailItemCommunication();

                // Skip invalid items
                if (item == null)
                {
                    continue;
                }
                newItems.add(shoppingItem);
                ShoppingListRepository.getInstance().setIsLowOrOutOfStock(item);
            }

            // Drop offline items that are already in the server's list
            Iterator<ShoppingBagRequestItem> shoppingBagRequestItemIterator = mOfflineItemList.iterator();
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being traversed.
            while (shoppingBagRequestItemIterator.hasNext())
            {
                ShoppingBagRequestItem shoppingBagRequestItem = shoppingBagRequestItemIterator.next();
                // Matching is by item number only, not by item type. For example, with offline
                // items A and B and a server list holding A, only B is posted again.
                if (shoppingBagItemsNo.contains(shoppingBagRequestItem.getItemNo()))
                {
                    shoppingBagRequestItemIterator.remove();
                }
            }

            if (!mOfflineItemList.isEmpty())
            {
                // Add back remaining items to server's list
                Timber.d("Some items still not synced by server, add items back to server, bagName: %s, offline items: %d",
                        bagName, mOfflineItemList.size());
                postShoppingListSyncEvent(new SyncEventModel(mOfflineItemList, "event_update"));
                // Cleared after posting so that the same items are not posted again on the next
                // server reply.
                mOfflineItemList.clear();
            }
        }
        updateProductWithNotification(newItems, localList, bagId, bagName, isLoginSync);
    }

    /**
     * A null serverList only clears the updated-price flags. For each non-null server item, a
     * local item with the same number gets its price-changed flag set, and the server item is then
     * added to the product repository whether or not it existed locally.
     */
    protected void updateGuestShoppingList(final Collection<RetailItemCommunication> serverList)
    {
        ShoppingListRepository.getInstance().clearUpdatedPriceItems();

        if (serverList != null)
        {
            Collection<RetailItemCommunication> localList = ShoppingListRepository.getInstance().getProductList();
            for (RetailItemCommunication item : serverList)
            {
                if (item == null)
                {
                    continue;
                }
                RetailItemCommunication oldItem = RetailItemCommunicationUtil.getProduct(item.getItemNo(), localList);
                if (oldItem != null)
                {
                    ShoppingListRepository.getInstance().setIsUpdatedPrice(
                            oldItem, ShoppingListSyncUtil.isPriceUpdated(oldItem, item));
                }
                ShoppingListProductRepository.getInstance().addProduct(item);
            }
        }
    }

    /**
     * Local items are matched to server items by both number and type. Local items the server no
     * longer returns get no price flag, because all flags are cleared first. The cart update then
     * runs with the server items and the bag details.
     */
    private void updateProductWithNotification(final List<ShoppingBagItem> shoppingBagItems,
                                               final Collection<RetailItemCommunication> localList, final String bagId,
                                               final String bagName, final boolean isLoginSync)
    {
        ShoppingListRepository.getInstance().clearUpdatedPriceItems();
        for (RetailItemCommunication oldItem : localList)
        {
            RetailItemCommunication serverItem = ShoppingListSyncUtil.getProduct(oldItem.getItemNo(), oldItem.getItemType(),
                    shoppingBagItems);
            if (serverItem != null)
            {
                // returned from server, check if price updated in server
                ShoppingListRepository.getInstance().setIsUpdatedPrice(
                        oldItem, ShoppingListSyncUtil.isPriceUpdated(oldItem, serverItem));
            }
        }

        ShoppingListRepository.getInstance().updateCartAfterSync(shoppingBagItems, bagId, bagName, isLoginSync);
    }

    protected void notifyShoppingListUpdated(final boolean isSuccessful)
    {
        mHandler.post(() -> {
            for (ShoppingCartSyncListener listener : mSyncListeners)
            {
                listener.onShoppingListRefreshed(isSuccessful);
            }
        });
    }

    /**
     * Runs reset before logging out, so pending events, offline items and the merge result are
     * dropped first. The email and bag id are read before logout is called, so they belong to the
     * session that is ending.
     */
    protected void notifySessionExpired(final boolean isLoginSync)
    {
        Timber.d("notifySessionExpired: isLoginSync: %b", isLoginSync);
        reset();

        String email = UserService.getInstance().getUser().getEmail();
        final String shoppingBagId = ShoppingListRepository.getInstance().getShoppingBagId();
        UserService.getInstance().logout(isLoginSync);

        // The cart manager reset and the guest cookie request run only when a manager instance
        // exists.
        if (ShoppingCartManager.getInstance() != null)
        {
            ShoppingCartManager.getInstance().reset();
            ShoppingCartManager.getInstance().getGuestCookie();
        }

        mHandler.post(() -> {
            String userOrFamilyNbr = email;

            // A null or empty email is passed on as "" so that listeners never receive null for
            // the user.
            if (TextUtils.isEmpty(userOrFamilyNbr))
            {
                userOrFamilyNbr = "";
            }

            // When the app is in the background, the values are stored and onBecameForeground
            // delivers them 100 ms after the app returns; a later expiry overwrites any earlier
            // stored values.
            if (Foreground.getInstance().isForeground())
            {
                Timber.d("Notify session expired");
                for (SessionExpiredListener listener : mSessionExpiredListeners)
                {
                    listener.onSessionExpired(userOrFamilyNbr, shoppingBagId);
                }
            }
            else
            {
                mUserOrFamilyNbr = userOrFamilyNbr;
                mSessionExpiredShoppingBagId = shoppingBagId;
                mIsPendingSessionExpiredEvent = true;
            }
        });
    }

    public boolean isLoginSyncInProcess()
    {
        return mLoginSyncInProgress;
    }

    protected void notifyShoppingListSyncStart()
    {
        mHandler.post(() -> {
            for (ShoppingCartSyncListener listener : mSyncListeners)
            {
                listener.onShoppingListSyncStarted();
            }
        });
    }

    /**
     * Listeners are notified only when the server sent a non-empty merge value. The posted task
     * uses the value captured here, so clearing the field later does not change what they receive.
     */
    protected void notifyLoginSync(final ShoppingBags shoppingBags)
    {
        // The field is overwritten even with an empty value, so a login sync without a merge
        // clears any earlier result, although listeners are notified only for non-empty values.
        final String mergeResult = shoppingBags.getMergeValue();
        mShoppingListMergeResult = mergeResult;

        if (!TextUtils.isEmpty(mergeResult))
        {
            mHandler.post(() -> {
                for (ShoppingCartMergeListener listener : mMergeListeners)
                {
                    listener.onMerge(mergeResult);
                }
            });
        }
    }

    public void clearSyncMergeResult()
    {
        mShoppingListMergeResult = "";
    }

    public String getShoppingListMergeResult()
    {
        return mShoppingListMergeResult;
    }

    /**
     * Returns the service to its idle state: no login sync flag, no merge result, no queued
     * events, no offline items and NORMAL state.
     */
    public void reset()
    {
        Timber.d("reset shopping cart, offline items: %d", mOfflineItemList.size());
        mLoginSyncInProgress = false;
        mShoppingListMergeResult = "";
        clearEvents();
        mOfflineItemList.clear();
        setState(SHOPPING_LIST_STATE.NORMAL);
    }

    public void startLoginSyncService(final boolean isAutoLogin)
    {
        // Offline items are excluded. isAutoLogin selects "event_auto_login_sync" when true and
        // "event_login_sync" when false.
        List<ShoppingBagRequestItem> items = getPostDataForSync();
        Timber.d("startLoginSyncService isAutoLogin: %b, shoppingList size: %d", isAutoLogin, items.size());
        postShoppingListSyncEvent(new SyncEventModel(items, isAutoLogin ? "event_auto_login_sync" : "event_login_sync"));
    }

    /**
     * True while either the subclass's queue sync or a login sync is running.
     */
    public boolean isSLSyncInProcess()
    {
        return isShoppingListSyncInProgress() || mLoginSyncInProgress;
    }

    /**
     * Returns false when bag syncing or stock checks are disabled, showing a toast only when a
     * context is given and showToastError is true. It returns true even when the request is
     * dropped because a sync is already running.
     */
    public boolean refreshSL(final Context context, final boolean showToastError)
    {
        Timber.d("refreshSL, isLoginSyncInProcess: %b, isShoppingListSyncInProgress: %b",
                isLoginSyncInProcess(), isShoppingListSyncInProgress());
        if (!AppConfigManager.getInstance().isSyncShoppingBag())
        {
            if (context != null && showToastError)
            {
                UiUtil.showCustomToast(R.string.synchronize_disable_message, context);
            }
            return false;
        }

        if (!AppConfigManager.getInstance().isPerformStockCheck())
        {
            if (context != null && showToastError)
            {
                UiUtil.showCustomToast(R.string.stock_availabilty_service_disable_popup_message, context);
            }
            return false;
        }

        //  if sync is already in progress (login sync or manual sync), then refresh intent will be ignored
        if (!isLoginSyncInProcess() && !isShoppingListSyncInProgress())
        {
            postShoppingListSyncEvent(new SyncEventModel("event_sync"));
        }
        return true;
    }

    /**
     * Listener sets are HashSets, so registering the same listener twice keeps one entry, and the
     * order in which listeners are notified is unspecified.
     */
    public void addMergeListener(final ShoppingCartMergeListener listener)
    {
        mMergeListeners.add(listener);
    }

    public void removeMergeListener(final ShoppingCartMergeListener listener)
    {
        mMergeListeners.remove(listener);
    }

    public void addSyncListener(final ShoppingCartSyncListener listener)
    {
        mSyncListeners.add(listener);
    }

    public void removeSyncListener(final ShoppingCartSyncListener listener)
    {
        mSyncListeners.remove(listener);
    }

    public void addSessionExpiredListener(final SessionExpiredListener listener)
    {
        mSessionExpiredListeners.add(listener);
    }

    public void removeSessionExpiredListener(final SessionExpiredListener listener)
    {
        mSessionExpiredListeners.remove(listener);
    }

    public interface ShoppingCartSyncListener
    {
        void onShoppingListRefreshed(final boolean isSuccessful);

        void onShoppingListSyncStarted();
    }

    public interface ShoppingCartMergeListener
    {
        void onMerge(final String mergeResult);
    }

    public interface SessionExpiredListener
    {
        void onSessionExpired(final String userOrFamilyNbr, final String shoppingBagId);
    }

    /**
     * Passes a null context, so a refresh triggered by a language change never shows a toast.
     */
    @Override
    public void onLanguageChanged()
    {
        Timber.d("Language changed refresh shopping list");
        refreshSL(null, false);
    }

    public void unregisterForLanguageChanges()
    {
        AppConfigManager.getInstance().unregisterLanguageListener(this);
    }
}
