/*
 * Provides one process-wide Room database of survey messages and its DAO; getInstance builds it
 * lazily on the first call under the class lock, so every caller shares the same instance.
 */
package com.selravik.kompis.survey;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selravik.kompis.survey.db.dao.SurveyMessageDao;

/**
 * Room database of the survey messages shown when a store's beacon goes out of range.
 */
public abstract class SurveyDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "survey-db";

    private static SurveyDatabase sInstance;

    public abstract SurveyMessageDao getSurveyMessageDao();

    public static synchronized SurveyDatabase getInstance(@NonNull Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding an activity; destructive
            // fallback rebuilds the database, losing stored surveys, when no migration exists.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), SurveyDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration(true)
                    .build();
        }
        return sInstance;
    }
}
