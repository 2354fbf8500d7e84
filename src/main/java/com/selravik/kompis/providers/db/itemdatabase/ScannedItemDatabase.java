/*
 * Holds a single process-wide database for the cart's entries and hands out their DAO through a
 * lazily built, synchronized singleton.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room database of the scan and shop cart.
 */
public abstract class ScannedItemDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "scanned-items-db";

    private static ScannedItemDatabase sInstance;

    public abstract ScannedItemDao getScannedItemDao();

    /**
     * Synchronized so that two threads calling it at once cannot build two databases.
     */
    public static synchronized ScannedItemDatabase getInstance(@NonNull Context context) {
        if (sInstance == null) {
            // Uses the application context so the singleton holds no activity. With destructive
            // migration, a schema change that has no migration drops the stored cart entries.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), ScannedItemDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration(true)
                    .build();
        }
        return sInstance;
    }
}
