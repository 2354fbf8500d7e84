/*
 * Provides a single process-wide Room database named "mcom-db" that holds the m-commerce config
 * and exposes it through ConfigDao. getInstance builds it on first use from the application
 * context and returns the same instance afterwards.
 */
package com.selravik.kompis.mcommerce.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room database of the m-commerce config.
 */
public abstract class MComDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "mcom-db";

    private static MComDatabase sInstance;

    public abstract ConfigDao configDao();

    /**
     * The method is synchronized, so concurrent first calls still build only one database.
     */
    public static synchronized MComDatabase getInstance(@NonNull Context context) {
        if (sInstance == null) {
            // Uses the application context so the single instance is not tied to the caller's
            // context. With destructive fallback, a schema change that has no migration drops the
            // tables and recreates them instead of failing, so the stored config is lost.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), MComDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration(true)
                    .build();
        }
        return sInstance;
    }
}
