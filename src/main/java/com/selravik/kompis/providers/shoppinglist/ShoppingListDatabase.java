/*
 * Gives one shared database per process, built by the first getInstance call on either an
 * in-memory or an on-disk store. It hands out the three DAOs that read and write items, item
 * errors and the sync event queue.
 */
package com.selravik.kompis.providers.shoppinglist;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListErrorsDao;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListItemDao;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListSyncDao;

/**
 * Room database of the shopping list: items with their child items, item errors and the queue of
 * sync events.
 */
public abstract class ShoppingListDatabase extends RoomDatabase {

    /**
     * File name of the on-disk store; it is not used when the in-memory builder is chosen.
     */
    private static final String DATABASE_NAME = "shopping-list-db";

    /**
     * Set once by getInstance and never reset, so later calls return this instance whatever
     * isInMemoryDatabase they pass.
     */
    private static ShoppingListDatabase sInstance;

    public abstract ShoppingListErrorsDao getShoppingListErrorsDao();

    public abstract ShoppingListSyncDao getShoppingListSyncDao();

    public abstract ShoppingListItemDao getShoppingListItemDao();

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * databases.
     */
    public static synchronized ShoppingListDatabase getInstance(@NonNull Context context, boolean isInMemoryDatabase) {
        if (sInstance == null) {
            // The application context is passed on, so the database never keeps an activity alive.
            Builder<ShoppingListDatabase> builder = isInMemoryDatabase
                    ? Room.inMemoryDatabaseBuilder(context.getApplicationContext(), ShoppingListDatabase.class)
                    : Room.databaseBuilder(context.getApplicationContext(), ShoppingListDatabase.class, DATABASE_NAME);
            // On a schema version change with no migration path, the tables are dropped and
            // recreated, and stored items, errors and queued events are lost.
            sInstance = builder.fallbackToDestructiveMigration(true).build();
        }
        return sInstance;
    }
}
