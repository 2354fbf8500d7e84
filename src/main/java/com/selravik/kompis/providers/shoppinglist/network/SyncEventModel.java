/*
 * Carries one shopping list change event for the sync layer. It holds an event string, expected to
 * be one of the EVENT_ constants, and an optional list of request items the event affects. Gson
 * maps these to the "items" and "event" keys. Equality rests mostly on the event, so two instances
 * with the same event and no items, or with matching single items, compare equal.
 */
package com.selravik.kompis.providers.shoppinglist.network;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Model that wraps all the items that are modified for a specific change event.
 */
public class SyncEventModel implements Serializable {

    private static final long serialVersionUID = 2686634487840261970L;

    @SerializedName("items")
    private List<ShoppingBagRequestItem> mShoppingBagItems;

    @SerializedName("event")
    private String mEvent;

    public static final String EVENT_SYNC = "event_sync"; // Sync event
    public static final String EVENT_LOGIN_SYNC = "event_login_sync"; // Sync event indicating login sync has finished
    public static final String EVENT_AUTO_LOGIN_SYNC = "event_auto_login_sync"; // Sync event indicating auto login sync has finished
    public static final String EVENT_ADD = "event_add"; // Add item event
    public static final String EVENT_REMOVE = "event_remove"; // Remove item event
    public static final String EVENT_UPDATE = "event_update"; // Update item event
    public static final String EVENT_CLEAR = "event_clear"; // Clear list event

    /**
     * The list is stored as given, not copied, and may be null, as the one-argument constructor
     * passes.
     */
    public SyncEventModel(final List<ShoppingBagRequestItem> shoppingBagItems, final @ShoppingListSyncEvent String event) {
        mShoppingBagItems = shoppingBagItems;
        mEvent = event;
    }

    public SyncEventModel(final @ShoppingListSyncEvent String event) {
        this(null, event);
    }

    public SyncEventModel(final SyncEventModel copy) {
        // The copy shares the source's list instance, so changes to that list show through both
        // objects.
        this(copy.mShoppingBagItems, copy.mEvent);
    }

    public List<ShoppingBagRequestItem> getItems() {
        return mShoppingBagItems;
    }

    public @ShoppingListSyncEvent
    String getEvent() {
        return mEvent;
    }

    @Override
    public int hashCode() {
        // Hashes on the event alone, which stays consistent with equals because equal instances
        // always have equal events.
        int result = mEvent != null ? mEvent.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "SyncEventModel [items=" + mShoppingBagItems + ", event=" + mEvent + "]";
    }

    @Override
    public boolean equals(final Object onj) {
        if (onj == null) {
            return false;
        }
        if (!(onj instanceof SyncEventModel)) {
            return false;
        }
        // When either side has no item list, only the events are compared; for example, a clear
        // event with null items equals any other clear event.
        if (mShoppingBagItems == null || ((SyncEventModel)onj).mShoppingBagItems == null) {
            return mEvent.equals(((SyncEventModel)onj).mEvent);
        } else {
            // Otherwise both lists must hold exactly one item with the same item number. Two add
            // events carrying one item "42" each are equal, while lists of two items never match.
            return mEvent.equals(((SyncEventModel)onj).mEvent)
                   && mShoppingBagItems.size() == 1
                   && ((SyncEventModel)onj).mShoppingBagItems.size() == 1
                   && mShoppingBagItems.get(0).getItemNo().equals(((SyncEventModel)onj).mShoppingBagItems.get(0).getItemNo());
        }
    }

    /**
     * Marks values that are expected to be one of the EVENT_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShoppingListSyncEvent {

    }

    public void setEvent(final @ShoppingListSyncEvent String event) {
        mEvent = event;
    }
}
