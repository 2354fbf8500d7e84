package com.selravik.kompis.base.util;

import android.content.Context;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.GPRUISelectionCriteriaValue;

/**
 * A dialog with a wheel to pick one entry: one of the given texts (their index is reported) or a
 * number of a range (the number is reported), for a size with its unit after it.
 */
public class CustomPicker {

    public enum PickerModeEnum {
        NORMAL,
        PRODUCT_SIZE
    }

    public interface SelectionListener {
        void onSelection(int selection);

        void onCancel();
    }

    private final Context mContext;
    private final PickerModeEnum mMode;
    private final SelectionListener mListener;
    private String[] mDisplayValues;
    private String mTitle;
    private String mSubtitle;
    private int mMinValue = 0;
    private int mMaxValue = 99;
    private boolean mAddMode;
    private AlertDialog mDialog;
    private NumberPicker mNumberPicker;

    public CustomPicker(Context context, PickerModeEnum mode, SelectionListener listener) {
        mContext = context;
        mMode = mode;
        mListener = listener;
    }

    public void setDisplayValue(String[] displayValues) {
        mDisplayValues = displayValues;
    }

    /**
     * The choices of a product option; a choice no product of the other chosen options has is
     * shown as not available.
     */
    public void setGPRDisplayValue(String[] displayValues, GPRUISelectionCriteriaValue[] options) {
        String[] values = displayValues.clone();
        for (int i = 0; i < values.length && options != null && i < options.length; i++) {
            if (options[i] != null && !options[i].isEnabled()) {
                values[i] = mContext.getString(R.string.option_not_available, values[i]);
            }
        }
        mDisplayValues = values;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public void setUnitRange(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    /**
     * When adding, the button reads "add" rather than "done".
     */
    public void setAddMode(boolean addMode) {
        mAddMode = addMode;
    }

    /**
     * Shows the given texts, or else the numbers of the range, starting at the given one.
     */
    public void showPicker(int selected) {
        show(selected, null);
    }

    /**
     * Shows the numbers of the range with the unit after each.
     */
    public void showSizePicker(int selected, String unit) {
        show(selected, unit == null ? "" : unit);
    }

    private void show(int selected, String unit) {
        mNumberPicker = new NumberPicker(mContext);
        boolean texts = mDisplayValues != null && mDisplayValues.length > 0 && unit == null;
        if (texts) {
            mNumberPicker.setMinValue(0);
            mNumberPicker.setMaxValue(mDisplayValues.length - 1);
            mNumberPicker.setDisplayedValues(mDisplayValues);
        } else {
            mNumberPicker.setMinValue(mMinValue);
            mNumberPicker.setMaxValue(mMaxValue);
            if (mMode == PickerModeEnum.PRODUCT_SIZE && unit != null) {
                String[] sizes = new String[mMaxValue - mMinValue + 1];
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = (mMinValue + i) + " " + unit;
                }
                mNumberPicker.setDisplayedValues(sizes);
            }
        }
        mNumberPicker.setWrapSelectorWheel(false);
        mNumberPicker.setValue(Math.max(mNumberPicker.getMinValue(), Math.min(mNumberPicker.getMaxValue(), selected)));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(mNumberPicker)
                .setPositiveButton(mAddMode ? R.string.add : R.string.done,
                        (dialog, which) -> mListener.onSelection(mNumberPicker.getValue()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> mListener.onCancel())
                .setOnCancelListener(dialog -> mListener.onCancel());
        if (mSubtitle != null) {
            builder.setMessage(mSubtitle);
        }
        mDialog = builder.show();
    }

    public boolean isPickerVisible() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The entry the wheel stands on, or -1 before it was shown.
     */
    public int getCurrentSelectedValue() {
        return mNumberPicker == null ? -1 : mNumberPicker.getValue();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
