/*
 * Declares the queries on the SurveyMessage table and joins update and insert so that a message
 * can be stored without losing its recorded show time.
 */
package com.selravik.kompis.survey.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selravik.kompis.survey.db.entity.SurveyMessageEntity;

import io.reactivex.Single;

@Dao
public abstract class SurveyMessageDao {
    @Query("UPDATE SurveyMessage SET Title=:title, Teaser=:teaser, 'Action'=:action WHERE Id=:id")
    abstract int update(String id, String title, String teaser, String action);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertSurveyMessage(SurveyMessageEntity message);

    /**
     * ShowTime holds epoch milliseconds, and dividing by 1000 gives seconds before UTC calendar
     * dates are compared: a row with ShowTime 90,000,000 falls on epoch day 1 and matches only
     * once today's UTC date is day 2 or later.
     */
    @Query("SELECT * FROM SurveyMessage WHERE Id=:id AND DATE(ShowTime/1000, 'unixepoch') <= DATE('now', '-1 day')")
    public abstract Single<SurveyMessageEntity> getSurveyMessages(String id);

    // An existing row is updated in place so its show time is kept; insert only when no row matched.
    public void updateOrInsertSurveyMessage(SurveyMessageEntity message) {
        if (update(message.getId(), message.getTitle(), message.getTeaser(), message.getAction()) > 0) {
            return;
        }
        insertSurveyMessage(message);
    }

}
