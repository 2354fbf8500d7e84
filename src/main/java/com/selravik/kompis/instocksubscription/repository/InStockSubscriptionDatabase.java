/*
 * Keeps one process-wide Room database for in-stock subscriptions. It is built on the first
 * getInstance call, either in memory or as a file named by DATABASE_NAME, and every later call
 * returns that same instance.
 */
package com.selravik.kompis.instocksubscription.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selravik.kompis.instocksubscription.repository.db.dao.InStockSubscriptionDao;

/**
 * Room database of the in stock subscriptions.
 */
public abstract class InStockSubscriptionDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "in-stock-subscription-db";

    private static InStockSubscriptionDatabase sInstance;

    public abstract InStockSubscriptionDao getInStockSubscriptionDao();

    /**
     * Synchronized so concurrent first calls build only one database. isInMemoryDatabase counts
     * only on the first call; later calls get the existing instance whatever they pass.
     */
    public static synchronized InStockSubscriptionDatabase getInstance(@NonNull Context context, boolean isInMemoryDatabase) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding on to an activity.
            Builder<InStockSubscriptionDatabase> builder = isInMemoryDatabase
                    ? Room.inMemoryDatabaseBuilder(context.getApplicationContext(), InStockSubscriptionDatabase.class)
                    : Room.databaseBuilder(context.getApplicationContext(), InStockSubscriptionDatabase.class, DATABASE_NAME);
            // On a schema version change without a migration, the tables are dropped and
            // recreated, so stored subscriptions are lost.
            sInstance = builder.fallbackToDestructiveMigration(true).build();
        }
        return sInstance;
    }
}
