package com.selravik.kompis.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.IllformedLocaleException;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Extensive handling of converting date and/or time.
 * Contains conversions methods as well as methods and constants used to handle date and time.
 */
public final class DateUtil {

    /**
     * Output pattern used when no configured pattern exists or the configured one is rejected.
     */
    private static final String DEFAULT_DATE_FORMAT = "d MMM, yyyy";
    private static final String DEFAULT_DATE_CONST = "yyyy-MM-dd";
    private static final String LBS_NOTIFICATION_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String ARABIC = "ar";

    private DateUtil() {
    }

    /**
     * Converts the time in {@param millis} to a more human friendly formation, hours and minutes,
     * in 12 or 24 hour form depending on the device setting. The result of this conversion takes
     * the configured locale into account.
     *
     * @param millis  time in milliseconds
     * @param context used to read the 24 hour setting
     * @return a human friendly string representation, or an empty string if {@param millis} is not positive
     */
    public static String formatTime(long millis, Context context) {
        // A zero or negative time is not formatted; the result is an empty string.
        if (millis > 0) {
            Locale locale = Locale.getDefault();
            String languageCode = AppConfigManager.getInstance().getLanguageCode();
            String retailCode = AppConfigManager.getInstance().getRetailCode();

            // The configured language and retail code override the default locale only when both
            // are set.
            if (languageCode != null && retailCode != null) {
                String region = retailCode;
                Timber.i("final retailCode code: %s", region);
                locale = new Locale(languageCode, retailCode);
                Locale.Builder localeBuilder = new Locale.Builder();
                try {
                    localeBuilder.setRegion(region);
                } catch (IllformedLocaleException ex) {
                    Timber.e(ex, "Unable to create proper locale, input region: %s", region);
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            String timePattern = "";
            // For Arabic, hours and minutes use an English locale for the same region, and only
            // the AM/PM marker uses the Arabic locale.
            if (!ARABIC.equalsIgnoreCase(languageCode)) {
                // At 15:05 this gives "15:05" in 24-hour mode and "3:05 PM" otherwise; the hour
                // has no leading zero.
                timePattern = DateFormat.is24HourFormat(context) ? "%1$tH:%1$tM" : "%1$tl:%1$tM %1$Tp";
                return String.format(locale, timePattern, calendar);
            } else {
                String arRegion = retailCode != null ? retailCode : "";
                if (!DateFormat.is24HourFormat(context)) {
                    // The marker follows the minutes with no space between them.
                    return String.format(new Locale("en", arRegion), "%1$tl:%1$tM", calendar)
                            + String.format(new Locale(languageCode, arRegion), "%1$Tp", calendar);
                }
                return String.format(new Locale("en", arRegion), "%1$tH:%1$tM", calendar);
            }

        }
        return "";
    }

    /**
     * Formats a popular times connected to an Ikea store.
     *
     * @param context Activity context.
     * @param time    the popular date to format
     * @return with proper format.
     */
    public static String formatPopularTime(Context context, String time) {
        // The input is an hour of day in 24-hour form: "15" becomes "3 PM" on a 12-hour device. In
        // 24-hour mode, or when the input does not parse, it comes back unchanged.
        if (!DateFormat.is24HourFormat(context)) {
            try {
                SimpleDateFormat df1 = new SimpleDateFormat("H", Locale.getDefault());
                SimpleDateFormat df2 = new SimpleDateFormat("h a", Locale.getDefault());
                return df2.format(df1.parse(time));
            } catch (ParseException e) {
                Timber.e("Unable to format time %s", time);
                return time;
            }
        }
        return time;
    }

    /**
     * Formating date based on the locale configuration
     *
     * @param dateString   date requested to format
     * @param calendarType calendar type/ format preference based on local
     * @return formatted date string
     */
    public static String formatDate(String dateString, String calendarType) {
        // A null or empty input is returned as given.
        if (!TextUtils.isEmpty(dateString)) {
            Locale locale = null;
            String dateFormat = null;
            AppConfigManager appConfigManager = AppConfigManager.getInstance();
            String languageCode = appConfigManager.getLanguageCode();
            String retailCode = appConfigManager.getRetailCode();
            if (languageCode != null && retailCode != null) {
                    dateFormat = appConfigManager.getDateFormat();
                    String region = retailCode;
                    Timber.i("final country code: %s", region);
                    locale = new Locale(languageCode, retailCode);
                } else {
                    locale = Locale.getDefault();
                }
            // A trailing letter such as a zone marker is dropped. Only the leading yyyy-MM-dd part
            // is read, because parse ignores any text after it.
            if (Character.isLetter(dateString.charAt(dateString.length() - 1))) {
                dateString = dateString.substring(0, dateString.length() - 1);
            }
            try {
                // Arabic parses and prints with an English locale for the same region.
                if (ARABIC.equalsIgnoreCase(languageCode)) {
                    locale = new Locale("en", retailCode);
                }
                Date parsedDate = new SimpleDateFormat(DEFAULT_DATE_CONST, locale).parse(dateString);
                if (parsedDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(parsedDate);
                    if (!TextUtils.isEmpty(calendarType)) {
                        // Type "B" shifts the year by 543, so 2000 becomes 2543.
                        if (calendarType.equalsIgnoreCase("B")) {
                            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 543);
                        }
                    }
                    SimpleDateFormat sdf;
                    // The configured pattern is used only if it is non-empty and SimpleDateFormat
                    // accepts it; otherwise "d MMM, yyyy" is used with US month names.
                    if (!TextUtils.isEmpty(dateFormat) && isValidFormat(dateFormat, locale)) {
                        sdf = new SimpleDateFormat(dateFormat, locale);
                    } else {
                        sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
                    }
                    return sdf.format(calendar.getTime());
                }
            } catch (ParseException | NullPointerException e) {
                Timber.w(e, "Error occurred while formatting date");
            }
        }
        // On failure the input comes back, but without any trailing letter removed above.
        return dateString;
    }

    /**
     * check date format is valid or not
     *
     * @param format date pattern to check
     * @param local  locale used for the pattern
     * @return valid true if valid otherwise false
     */
    private static boolean isValidFormat(String format, Locale local) {
        // Building the formatter is the check itself: a bad pattern throws
        // IllegalArgumentException.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, local);
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * @param dayValue current day
     * @return string text of current day
     */
    public static String getDayText(int dayValue, Context context) {
        // Numbering follows Calendar.DAY_OF_WEEK, 1 = Sunday to 7 = Saturday; any other value
        // gives null.
        String dayText = null;
        switch (dayValue) {
            case 1:
                dayText = context.getString(R.string.sunday);
                break;
            case 2:
                dayText = context.getString(R.string.monday);
                break;
            case 3:
                dayText = context.getString(R.string.tuesday);
                break;
            case 4:
                dayText = context.getString(R.string.wednesday);
                break;
            case 5:
                dayText = context.getString(R.string.thursday);
                break;
            case 6:
                dayText = context.getString(R.string.friday);
                break;
            case 7:
                dayText = context.getString(R.string.saturday);
                break;
        }
        return dayText;
    }

    /**
     * Returns true {@param date}'s date is between {@param startDate}'s and
     * {@param endDate}'s. Otherwise false.
     *
     * @param date      that might be between {@param startDate}'s and {@param endDate}'s' dates
     * @param startDate which the {@param date} should be after
     * @param endDate   which the {@param date} should be before
     * @return true if {@param date} is between {@param startDate}'s && {@param endDate}'s, false otherwise.
     */
    public static boolean isDateWithinRange(final Date date,
                                            final String startDate,
                                            final String endDate) {
        // The 'Z' in the pattern is a literal, so the zone is set to UTC and both bounds are
        // read as UTC.
        final SimpleDateFormat sdf = new SimpleDateFormat(LBS_NOTIFICATION_DATE_FORMAT, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            final Date start = sdf.parse(startDate);
            final Date end = sdf.parse(endDate);
            // Both bounds are exclusive: a date equal to start or end is outside. A bound that
            // fails to parse also gives false.
            if (start != null && end != null && date.after(start) && date.before(end)) {
                return true;
            }
        } catch (final ParseException pe) {
            Timber.e(pe, "Unable to parse: %s or %s", startDate, endDate);
        }
        return false;
    }

    public static String getCurrentTimeInUTCFormat() {
        long currentTimeMillis = System.currentTimeMillis();
        Date utcDate = new Date(currentTimeMillis);
        java.text.SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The trailing 'Z' is literal, so the zone is forced to UTC so that the text matches it.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(utcDate);
    }

    /**
     * Reads a UTC timestamp and returns the clock time in the device zone with a leading zero,
     * such as "03:05 PM". Returns "" if the text does not parse.
     */
    public static String convertTo12HourFormat(String DateUTCTime) {
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdfInput.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdfInput.parse(DateUTCTime);
            // Format it to 12-hour string in device's time zone
            SimpleDateFormat sdfOutput = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            sdfOutput.setTimeZone(TimeZone.getDefault());
            return sdfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
