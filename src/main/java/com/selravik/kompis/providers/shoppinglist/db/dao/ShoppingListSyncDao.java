/*
 * Declares the reads and writes of the sync event queue. Events are inserted, observed as the
 * whole list or as the current head through LiveData, fetched directly for processing, and deleted
 * one at a time or all together.
 */
package com.selravik.kompis.providers.shoppinglist.db.dao;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListEventEntity;

import java.util.List;

/**
 * Queue of shopping list sync events, oldest first.
 */
public abstract class ShoppingListSyncDao {

    public abstract void insertSyncItem(ShoppingListEventEntity entity);

    public abstract void delete(ShoppingListEventEntity event);

    public abstract LiveData<List<ShoppingListEventEntity>> getShoppingListEvents();

    public abstract LiveData<ShoppingListEventEntity> getCurrentShoppingListEvent();

    public abstract ShoppingListEventEntity getShoppingListEventToProcess();

    public abstract void deleteAllEvents();
}
