/*
 * Lazy singleton Room database that exposes LocalRangeItemsDao; getLocalRangeItemsDatabase is
 * synchronized, so concurrent first calls build one instance.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room database of the codes scanned in the stores for scan and shop.
 */
public abstract class LocalRangeItemsDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "local-range-items-db";

    private static LocalRangeItemsDatabase sInstance;

    public abstract LocalRangeItemsDao getLocalRangeItemsDao();

    public static synchronized LocalRangeItemsDatabase getLocalRangeItemsDatabase(@NonNull Context context) {
        if (sInstance == null) {
            // Built on the application context so no activity is held; on a schema version change
            // without a migration, Room drops and recreates all tables, losing stored scans.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), LocalRangeItemsDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration(true)
                    .build();
        }
        return sInstance;
    }
}
