/*
 * Turns shopping list changes into events stored in the repository, then sends them to the remote
 * service one at a time on a background task. Each event stays queued until its handler succeeds
 * or clears the queue. The repository observer and startProcessingIfRequired both start draining,
 * and mFuture ensures only one drain task runs at a time. Login sync events take a separate path
 * that can log the user out. Item events rejected with 403 or 404 are held in
 * mSessionExpiredPendingEvents and queued again after a successful auto login sync.
 */
package com.selravik.kompis.providers.shoppinglist.network.service;

import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListEventEntity;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBag;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

/**
 * Synchronizes local user interactions with the shopping list with the remote shopping list service.
 * <p>
 */
class ShoppingListSyncServiceRoom extends ShoppingListSyncService {

    // Seconds to wait for the next event from the repository.
    private static final int EVENT_FUTURE_TIMEOUT = 10;

    /**
     * Holds the queued events and also provides the stored shopping bag id used to decide how item
     * events are handled.
     */
    private final ShoppingListRepository mShoppingListRepository = ShoppingListRepository.getInstance();

    /**
     * Handle to the running drain task; null or done means no drain is running. The task sets it
     * back to null itself when it finishes.
     */
    private Future<?> mFuture;

    /**
     * True only while a logged-in event_sync is being handled; every logged-in outcome, including
     * caught exceptions, clears it at the end of processShoppingListEvent.
     */
    private boolean mSyncInProgress;

    /**
     * The observer is registered for the whole life of the instance, so each new current event can
     * restart draining after the queue has gone idle.
     */
    protected ShoppingListSyncServiceRoom() {
        super();
        mShoppingListRepository.getCurrentShoppingListEvent()
                               .observeForever(shoppingListEventEntity -> {
                                   Timber.d("shoppingListEventEntities updated, current: %s",
                                            shoppingListEventEntity);
                                   // A null current event means the queue is empty, so there is
                                   // nothing to start.
                                   if (shoppingListEventEntity != null) {
                                       processEventQueue();
                                   }
                               });
    }

    @Override
    public void postShoppingListSyncEvent(final SyncEventModel eventData) {
        Timber.d("postShoppingListSyncEvent, eventData: %s, mState: %s", eventData, mState);
        // During LOGIN_SYNC only the two login events are accepted. For example, an event_add
        // posted in that state is dropped and never stored, while event_auto_login_sync goes
        // through.
        if (mState == SHOPPING_LIST_STATE.LOGIN_SYNC && !"event_login_sync".equals(eventData.getEvent()) &&
            !"event_auto_login_sync".equals(eventData.getEvent())) {
            Timber.i("We are in login sync state, discard event: %s", eventData);
            return;
        }

        // event_clear is never stored; it empties the queue instead, and this method does not call
        // processEventQueue itself.
        if ("event_clear".equals(eventData.getEvent())) {
            clearEvents();
        }
        else {
            ShoppingListEventEntity eventEntity = new ShoppingListEventEntity(eventData);
            mShoppingListRepository.addSyncEvent(eventEntity);
        }
        Timber.d("sync service request for event processing. with data: %s", eventData);
    }

    @Override
    public void startProcessingIfRequired() {
        processEventQueue();
    }

    /**
     * Processes the queued events from the repository one by one. If an event fails, stop the processing.
     * When the processing ends, notify listeners of the result.
     */
    private void processEventQueue() {
        // The field is read once into a local so the null check and isDone call use the same
        // reference, even if the worker sets the field to null meanwhile.
        Future<?> future = mFuture;
        if (future != null && !future.isDone()) {
            Timber.d("Already processing events, ignore new request");
            return;
        }
        mFuture = mExecutorService.submit(() -> {
            // Starts as true so that a drain finding an empty queue reports success to listeners.
            boolean isSuccessful = true;
            ShoppingListEventEntity eventEntity = getShoppingListEventToProcess();
            while (eventEntity != null) {
                Timber.d("Process event: %s", eventEntity);
                final String event = eventEntity.getSyncEventModel().getEvent();
                // Event names are compared case-insensitively here, while
                // postShoppingListSyncEvent matches them exactly.
                isSuccessful =
                        !event.equalsIgnoreCase("event_login_sync") && !event.equalsIgnoreCase("event_auto_login_sync") ?
                                processShoppingListEvent(eventEntity) :
                                processLoginEvent(eventEntity);
                Timber.d("Event processed, isSuccessful: %b", isSuccessful);
                // A failed event is not deleted by its handler, so it stays in the repository and
                // is retried on the next drain.
                if (!isSuccessful) {
                    Timber.w("Processing event failed, stop processing queue");
                    break;
                }
                else {
                    // The next event is fetched from the repository again instead of from a
                    // snapshot, so events added during processing are picked up. Each handler
                    // deletes or clears a successful event before returning, so the fetch moves
                    // on.
                    eventEntity = getShoppingListEventToProcess();
                }
            }
            // Cleared before notifying, so a listener that calls isSyncCompleted from the callback
            // already sees true.
            mFuture = null;
            notifyShoppingListUpdated(isSuccessful);
        });
    }

    /**
     * Gets the next event to process from the repository.
     *
     * @return Returns the next item in the list. If there are no more items, or waiting for it fails,
     * null will be returned.
     */
    private ShoppingListEventEntity getShoppingListEventToProcess() {
        // The repository returns a future; this thread blocks for at most EVENT_FUTURE_TIMEOUT
        // seconds waiting for it.
        Future<ShoppingListEventEntity> future = ShoppingListRepository.getInstance()
                                                                       .getShoppingListEventToProcess();
        ShoppingListEventEntity eventEntity = null;
        try {
            eventEntity = future.get(EVENT_FUTURE_TIMEOUT, TimeUnit.SECONDS);
            Timber.d("Get shopping list event to process: %s", eventEntity);
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            Timber.e(e, "Waiting for the event future timed out");
        }
        return eventEntity;
    }

    @Override
    protected void clearEvents() {
        mShoppingListRepository.clearSyncEvents();
    }


    /**
     * Triggered by the login sync and auto login sync events. Syncing a list is done in a couple steps:
     * 1: Send the local shopping list items to be synced as a request payload.
     * 2: Get the shopping bags or potential error from the response.
     * 3: If there exists a bag with items, get its bagId, its name and its items and update the shopping list.
     * 4: If no bags were returned, clear the events and log out the user.
     *
     * @param eventEntity The event to process during login sync.
     * @return true if the event was processed successfully.
     */
    private boolean processLoginEvent(final ShoppingListEventEntity eventEntity) {
        // Inherited flag, set for the whole login exchange; it is reset after the try block
        // whether or not an exception was thrown.
        mLoginSyncInProgress = true;
        boolean isSuccessful = false;
        // Stays null when the request throws or the response has no bags; the block after the try
        // relies on this null to run its fallback.
        ShoppingBags shoppingBags = null;
        try {
            notifyShoppingListSyncStart();
            User user = UserService.getInstance()
                                   .getUser();
            List<ShoppingBagRequestItem> shoppingBagRequestItemList = getPostDataForSync();
            shoppingBags = ShoppingListNetworkService.getInstance()
                                                     .syncShoppingList(user, shoppingBagRequestItemList);
            Timber.d("processLoginSync, user logged in: %b, shoppingBags: %s,", user.isLoggedIn(), shoppingBags);
            // A logged-out user gets a cleared queue and success here, but if the response was
            // also null the fallback below still turns the result into a failure and logs out.
            if (!user.isLoggedIn()) {
                clearEvents();
                isSuccessful = true;
            }
            else if (shoppingBags == null) {
                Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(200, eventEntity.getSyncEventModel()
                                                                                                .getEvent(),
                                                                                "Login sync shopping list, returned no bags");
            }
            else {
                // Only the first bag that has items is applied to the local list; other bags in
                // the response are ignored here.
                ShoppingBag shoppingBag = shoppingBags.getFirstShoppingListWithItems();
                // A response with bags but no usable bag counts as handled without logging out, so
                // the event does not stay queued and block the login sync state.
                if (shoppingBag == null) {
                    Timber.e("No bag with items during login, event: %s", eventEntity.getSyncEventModel()
                                                                                    .getEvent());
                    Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(200, eventEntity.getSyncEventModel()
                                                                                                    .getEvent(),
                                                                                    "Login sync shopping list, returned no bag with items");
                    isSuccessful = true;
                }
                else {
                    String bagId = shoppingBag.getBagId();
                    String bagName = shoppingBag.getBagName();
                    List<ShoppingBagItem> shoppingBagItemList = shoppingBags.getShoppingBagItemList(bagId);
                    Timber.d("processLoginSync, bagName: %s, shoppingBagItemList: %s", bagName, shoppingBagItemList);
                    // The login path passes true to updateShoppingList, while the regular sync
                    // path passes false.
                    updateShoppingList(shoppingBagItemList, bagId, bagName, true);
                    notifyLoginSync(shoppingBags);
                    isSuccessful = true;
                }
            }
        } catch (IkeaNetworkRequestThrowable ikeaNetworkException) {
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(ikeaNetworkException.getStatusCode(),
                                                                            eventEntity.getSyncEventModel()
                                                                                       .getEvent());
            Timber.e("Login sync error, event: %s", eventEntity.getSyncEventModel()
                                                               .getEvent());
        } catch (Exception e) {
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, e.getMessage());
            Timber.e(e);
        }
        mLoginSyncInProgress = false;
        // Fallback for a missing response: clear the queue, keep the local items in
        // mOfflineItemList, return to NORMAL and log the user out.
        if (shoppingBags == null) {
            clearEvents();
            // The local items are read after the queue is cleared and before logout.
            mOfflineItemList = getPostDataForSync();
            Timber.d("processLoginSync mOfflineItemList size: %d", mOfflineItemList.size());
            setState(SHOPPING_LIST_STATE.NORMAL);
            //Log out here
            UserService.getInstance()
                       .logout(true);
            // Returning false makes the drain loop stop after this event.
            isSuccessful = false;
        }

        // On success the login event is removed and the state goes back to NORMAL, which lets
        // postShoppingListSyncEvent accept ordinary events again.
        if (isSuccessful) {
            mShoppingListRepository.deleteEvent(eventEntity);
            setState(SHOPPING_LIST_STATE.NORMAL);
            if (eventEntity.getSyncEventModel()
                           .getEvent()
                           .equalsIgnoreCase("event_auto_login_sync")) {
                // Only the auto login sync replays events held back by a 403 or 404. When reached
                // from the drain task, mFuture normally still refers to that unfinished task, so
                // processEventQueue returns at once and the running loop's next fetch picks up the
                // re-queued events.
                processSessionExpiredPendingEvents();
            }
        }
        return isSuccessful;
    }

    /**
     * It will check if user is logged in or not. Accordingly, it will perform necessary actions.
     *
     * @param eventEntity The event data to process.
     */
    private boolean processShoppingListEvent(final ShoppingListEventEntity eventEntity) {
        final String event = eventEntity.getSyncEventModel()
                                        .getEvent();
        SyncEventModel syncEventModel = eventEntity.getSyncEventModel();
        User user = UserService.getInstance()
                               .getUser();
        StoreRef storeRef = AppConfigManager.getInstance()
                                            .getFavStore();
        // When there is no favorite store, storeNo is null; it is passed to the stock update calls
        // below.
        String storeNo = (storeRef != null) ? storeRef.getStoreNo() : null;
        boolean isSuccessful = true;
        String bagId = ShoppingListRepository.getInstance()
                                             .getShoppingBagId();

        Timber.d("processOtherSLEvent, bagId: %s, shoppingListEventEntity: %s, isUserLoggedIn: %b", bagId,
                 eventEntity, user.isLoggedIn());

        // Item events need a stored bag id, but event_sync may run without one. Any other event
        // with an empty bag id goes to the final else branch, which replaces it with a sync.
        if (!TextUtils.isEmpty(bagId) || event.equals("event_sync")) {
            if (user.isLoggedIn()) {
                try {
                    ShoppingBags shoppingBags = null;

                    // The switch matches event names exactly, so a name that differs only in case
                    // falls to the default branch and fails.
                    switch (event) {
                        case "event_add":
                            ShoppingListNetworkService.getInstance()
                                                      .addItemSync(syncEventModel, user);
                            break;
                        case "event_remove":
                            ShoppingListNetworkService.getInstance()
                                                      .removeItemSync(syncEventModel, user);
                            break;
                        case "event_update":
                            ShoppingListNetworkService.getInstance()
                                                      .updateItemSync(syncEventModel, user);
                            break;
                        case "event_sync":
                            mSyncInProgress = true;

                            // With a stored bag id only that bag is fetched. Without one, the
                            // local items are posted the same way the login sync does.
                            if (!TextUtils.isEmpty(bagId)) {
                                shoppingBags = ShoppingListNetworkService.getInstance()
                                                                         .getShoppingListItems(user, bagId);
                            }
                            else {
                                shoppingBags = ShoppingListNetworkService.getInstance()
                                                                         .syncShoppingList(user, getPostDataForSync());
                                Timber.w("Sync called without any bag id, do a 'login' sync");
                                Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(200, eventEntity.getSyncEventModel()
                                                                                                                .getEvent(),
                                                                                                "Sync called without any bag id, do a 'login' sync");
                            }
                            if (user.isLoggedIn()) { //check again if user is logged in.
                                if (shoppingBags != null) {
                                    ShoppingBag shoppingBag = shoppingBags.getFirstShoppingListWithItems();
                                    if (shoppingBag != null) {
                                        // bagId is replaced by the id of the returned bag, which
                                        // may differ from the stored one.
                                        bagId = shoppingBag.getBagId();
                                        String bagName = shoppingBag.getBagName();
                                        List<ShoppingBagItem> shoppingBagItemList = shoppingBags.getShoppingBagItemList(bagId);
                                        // Stock information for the favorite store is filled in
                                        // before the list is written locally.
                                        updateStockInfo(shoppingBagItemList, storeNo);
                                        updateShoppingList(shoppingBagItemList, bagId, bagName, false);
                                    }
                                    else {
                                        // No usable bag in the response; the sync still
                                        // counts as handled, so it does not block the queue.
                                        Timber.d("No bag with items returned by sync");
                                    }
                                }
                                else {
                                    Timber.e("Unable to get shopping bags");
                                    Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(200, eventEntity.getSyncEventModel()
                                                                                                                    .getEvent());
                                    // A null response counts as a failure, so the sync event stays
                                    // queued.
                                    isSuccessful = false;
                                }
                            }
                            break;
                        default:
                            Timber.e("processOtherSLEvent, unknown event: %s", event);
                            isSuccessful = false;
                            break;
                    }
                } catch (IkeaNetworkRequestThrowable ikeaNetworkException) {
                    // 403 and 404 are treated as an expired session, and isSuccessful stays true
                    // so the drain loop continues over the cleared queue. For example, an
                    // event_remove rejected with 404 is saved to the pending list and is queued
                    // again after the next successful auto login sync.
                    int statusCode = ikeaNetworkException.getStatusCode();
                    switch (statusCode) {
                        case 403:
                        case 404:
                            //Keep the event for after the session is restored and clear the queue
                            Timber.d("Session expired code when processing event, add to pending events");
                            // event_sync is not saved, because replaying pending events always
                            // adds a fresh event_sync of its own.
                            if (!"event_sync".equals(event)) {
                                mSessionExpiredPendingEvents.add(syncEventModel);
                            }
                            clearEvents();
                            notifySessionExpired(false);
                            break;
                        default:
                            Timber.d("Not implemented status code %d", statusCode);
                            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(statusCode, eventEntity.getSyncEventModel()
                                                                                                                   .getEvent(),
                                                                                            "Unhandled status code");
                            isSuccessful = false;
                            break;
                    }
                } catch (IOException e) {
                    Timber.w(e, "Request exception when processing event: %s", (event));
                    isSuccessful = false;
                } catch (Exception e) {
                    Timber.e(e, "Unable to process event: %s", (event));
                    isSuccessful = false;
                }
            }
            else {
                // For a guest only event_sync is meaningful: the local items are posted to the
                // guest endpoint, and the response updates stock availability and the list.
                if ("event_sync".equals(event)) {
                    try {
                        ProductListing guestShoppingBagsSync = ShoppingListNetworkService.getInstance()
                                                                                         .getGuestShoppingBagsSync(getPostDataForSync());
                        if (null != guestShoppingBagsSync) {
                            updateStockAvailability(guestShoppingBagsSync.getRetailItemComm(), storeNo, true);
                            updateGuestShoppingList(guestShoppingBagsSync.getRetailItemComm());
                        }
                        else {
                            Timber.d("No shopping list items to sync for non logged in user");
                        }
                    } catch (IOException e) {
                        Timber.d(e, "Get GuestShoppingBagsSync api failed due to network timeout.");
                        isSuccessful = false;
                    } catch (IkeaNetworkRequestThrowable e) {
                        Timber.w(e, "Get GuestShoppingBagsSync api failed with error");
                        isSuccessful = false;
                    }
                    // The guest sync event is removed whether it succeeded or not
                    mShoppingListRepository.deleteEvent(eventEntity);
                    // Returns before the shared cleanup; mSyncInProgress is never set on the guest
                    // path, so nothing needs resetting.
                    return isSuccessful;
                }
                else {
                    Timber.e("Processing sync event when not logged in. Event: %s", (event));
                    // Returning true after clearing lets the drain loop continue, and it then
                    // finds an empty queue.
                    clearEvents(); //User is not logged in, clear everything
                    return true;
                }
            }

        }
        else {
            Timber.e("processOtherEvent called with empty bag id, clear queue and sync. Event: %s", event);
            clearEvents();
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, event, "Bag id is empty, perform sync instead");
            // The replacement sync event is never stored in the repository, and its result becomes
            // the result of the original event. It has the name event_sync, so the bag id check
            // passes and this does not recurse again.
            return processShoppingListEvent(new ShoppingListEventEntity(new SyncEventModel("event_sync")));
        }

        // Only successful events are removed; a failed event stays in the queue for the next
        // drain.
        if (isSuccessful) {
            mShoppingListRepository.deleteEvent(eventEntity);
        }

        // Reset runs for every logged-in event_sync outcome, because the catch blocks above do not
        // return.
        if ("event_sync".equals(event)) {
            mSyncInProgress = false;
        }
        return isSuccessful;
    }

    @Override
    public boolean isSyncCompleted() {
        Future<?> future = mFuture;
        // Idle means no task was ever started, the task has cleared the field, or the task has
        // finished.
        return (future == null || future.isDone());
    }

    @Override
    protected boolean isShoppingListSyncInProgress() {
        // Reflects regular event_sync handling only; login sync is tracked separately by
        // mLoginSyncInProgress.
        return mSyncInProgress;
    }

    /**
     * Re-queues the events left pending by an expired session, followed by a sync event, and processes them.
     */
    private void processSessionExpiredPendingEvents() {
        Timber.d("processSessionExpiredPendingEvents, size: %d", mSessionExpiredPendingEvents.size());
        // With no pending events nothing is queued, not even the extra sync.
        if (!mSessionExpiredPendingEvents.isEmpty()) {
            for (SyncEventModel syncEventModel : mSessionExpiredPendingEvents) {
                mShoppingListRepository.addSyncEvent(new ShoppingListEventEntity(syncEventModel));
            }
            // A sync event is queued after the replayed events so the local list is refreshed once
            // they have been sent.
            mShoppingListRepository.addSyncEvent(new ShoppingListEventEntity(new SyncEventModel("event_sync")));
            // The list is cleared after its entries are copied into the repository, so each
            // pending event is replayed only once.
            mSessionExpiredPendingEvents.clear();
            processEventQueue();
        }
    }

}
