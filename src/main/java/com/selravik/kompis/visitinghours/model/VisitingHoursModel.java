/*
 * Holds one store's frequent visiting hours per weekday as parsed from JSON, together with the
 * store number and month it was fetched for. getFrequentVisitingHours picks a day's map by
 * Calendar day constant. isCurrent compares the stamped store and month with the current favourite
 * store and month. The store number also serves as the persistence id.
 */
package com.selravik.kompis.visitinghours.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.util.Persistable;

import java.util.Calendar;
import java.util.Map;

import timber.log.Timber;

@SuppressWarnings("CanBeFinal")
public class VisitingHoursModel implements Persistable {

    @SerializedName("visitingHours")
    private VisitingHoursDays mVisitingHours;

    @Expose
    @SerializedName("storeNumber")
    private String mStoreNumber;
    @Expose
    @SerializedName("month")
    private int mMonth;

    /**
     * One map per weekday keyed by string with float values, each left null when its key is absent
     * from the JSON.
     */
    private static class VisitingHoursDays {
        @SerializedName("sunday")
        public Map<String, Float> sunday;
        @SerializedName("monday")
        public Map<String, Float> monday;
        @SerializedName("tuesday")
        public Map<String, Float> tuesday;
        @SerializedName("wednesday")
        public Map<String, Float> wednesday;
        @SerializedName("thursday")
        public Map<String, Float> thursday;
        @SerializedName("friday")
        public Map<String, Float> friday;
        @SerializedName("saturday")
        public Map<String, Float> saturday;
    }

    /**
     * Returns null when mVisitingHours is unset, as in the empty model made for a 204, or when
     * that day's key was absent.
     */
    public Map<String, Float> getFrequentVisitingHours(final int dayOfWeek) {
        if (mVisitingHours == null) {
            return null;
        }

        Map<String, Float> data;
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                data = mVisitingHours.monday;
                break;
            case Calendar.TUESDAY:
                data = mVisitingHours.tuesday;
                break;
            case Calendar.WEDNESDAY:
                data = mVisitingHours.wednesday;
                break;
            case Calendar.THURSDAY:
                data = mVisitingHours.thursday;
                break;
            case Calendar.FRIDAY:
                data = mVisitingHours.friday;
                break;
            case Calendar.SATURDAY:
                data = mVisitingHours.saturday;
                break;
            case Calendar.SUNDAY:
                data = mVisitingHours.sunday;
                break;
            default:
                // Any value outside Calendar's SUNDAY..SATURDAY, such as 0 or 8, is logged and
                // answered with Monday's data.
                Timber.e(new IllegalArgumentException("Invalid day of week: " + dayOfWeek), "Invalid day of week: %d, returning monday", dayOfWeek);
                data = mVisitingHours.monday;
        }
        return data;
    }

    /**
     * Set after parsing so the model records which request it answers.
     */
    public void setStoreIdAndMonth(final String storeNo, final int month) {
        mStoreNumber = storeNo;
        mMonth = month;
    }

    public boolean isCurrent() {
        final StoreRef store = AppConfigManager.getInstance().getFavStore();
        // Example: favourite store "123", stamped store "123" and month 3 during March gives true;
        // a month later the same model gives false.
        return (store != null
                && mStoreNumber.equals(store.getStoreNo())
                && mMonth == (Calendar.getInstance().get(Calendar.MONTH) + 1));
    }

    @Override
    public String getPersistableId() {
        // Uses the store number as the id, so different stores' models get different ids.
        return mStoreNumber;
    }

    @Override
    public String toString() {
        return "VisitingHoursModel{" +
                "mVisitingHours=" + mVisitingHours +
                ", mStoreNumber='" + mStoreNumber + '\'' +
                ", mMonth=" + mMonth +
                '}';
    }
}
