/*
 * Asks for a date and shows it as text in a pattern taken from the field's data. An empty or
 * unusable pattern falls back to "dd-MM-yyyy", two-digit day and month then four-digit year. The
 * chosen calendar is kept, and its formatted text becomes the display value that the picker base
 * class shows.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * View model for date picker input field.
 * This picker asks user for day, month and year.
 */
public final class SuperSignUpDatePickerViewModel extends SuperSignUpPickerViewModelBase {
    private static final String DEFAULT_DATE_FORMAT = "dd-MM-yyyy";
    private SimpleDateFormat mDateFormat;
    private Calendar mCalendar;

    /**
     * Constructor.
     *
     * @param superSignUpEntity element to parse.
     * @param pickerHandler     handler for managing picker actions.
     */
    SuperSignUpDatePickerViewModel(final SuperSignUpEntity superSignUpEntity, final PickerHandler pickerHandler) {
        super(superSignUpEntity, pickerHandler);

        String format = superSignUpEntity.getData();
        // A missing or empty pattern in the data uses the default.
        format = StringUtil.isEmpty(format) ? DEFAULT_DATE_FORMAT : format;
        setDateFormat(format);
    }

    /**
     * A pattern SimpleDateFormat rejects throws IllegalArgumentException and is replaced by the
     * default. The display value is not reformatted here; it changes only on the next setCalendar.
     */
    public void setDateFormat(final String format) {
        try {
            mDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        } catch (IllegalArgumentException e) {
            mDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault());
        }
    }

    public void setCalendar(final Calendar calendar) {
        // Keeps the caller's calendar object itself, not a copy.
        mCalendar = calendar;
        mDisplayValue = mDateFormat.format(calendar.getTime());
        notifyPropertyChanged(BR.displayValue);
    }

    public Calendar getCalendar() {
        // The fallback calendar for the default locale is built on every call, even when a
        // calendar was already set.
        return JavaUtil.safeValue(mCalendar, Calendar.getInstance(Locale.getDefault()));
    }
}
