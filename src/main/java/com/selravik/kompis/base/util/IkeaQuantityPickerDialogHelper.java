/*
 * Builds quantity dialogs around a NumberPicker inflated from a shared layout, with a range of 0
 * or 1 up to 99. Each factory returns an AlertDialog that is created but not shown, so the caller
 * must call show(). Only the OK button reports a value, through one of the two nested listener
 * interfaces. Cancel, the back key and a touch outside close the dialog with no callback.
 */
package com.selravik.kompis.base.util;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import timber.log.Timber;

public class IkeaQuantityPickerDialogHelper {

  private IkeaQuantityPickerDialogHelper() {
  }

  public static AlertDialog createNumberPickerDialog(Activity activity,
      int currentValue,
      boolean allowZero,
      final OnNumberPickedListener listener) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View view = activity.getLayoutInflater().inflate(R.layout.number_picker_dialog, null);
    builder.setTitle(R.string.quantity_picker_title);
    builder.setView(view);

    final NumberPicker picker = view.findViewById(R.id.dialog_number_picker);
    // The maximum is fixed at 99, and allowZero only moves the minimum, so the range is 0 to 99 or
    // 1 to 99.
    picker.setMaxValue(99);
    picker.setMinValue(allowZero ? 0 : 1);
    picker.setValue(currentValue);
    // Without wrapping, scrolling stops at the ends instead of jumping from 99 back to the
    // minimum.
    picker.setWrapSelectorWheel(false);

    // The value is read when OK is tapped, so it reflects the last scroll position, not
    // currentValue.
    builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
      int value = picker.getValue();
      Timber.d("New value: %d", value);
      listener.onNumberPicked(value);
    });

    builder.setNegativeButton(android.R.string.cancel,
        (dialog, id) -> {
          // User cancelled the dialog, no need to do anything
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.setCancelable(true);
    alertDialog.setCanceledOnTouchOutside(true);
    return alertDialog;
  }

  /**
   * Builds the same dialog as createNumberPickerDialog. The only difference is that the
   * RetailItemCommunication captured here is handed back unchanged with the number, so one
   * listener can serve several items.
   */
  public static AlertDialog createNumberPickerDialogUpdated(Activity activity,
      int currentValue,
      boolean allowZero,
      final OnQuantityPickedListener  listener, RetailItemCommunication retailItemCommunication) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View view = activity.getLayoutInflater().inflate(R.layout.number_picker_dialog, null);
    builder.setTitle(R.string.quantity_picker_title);
    builder.setView(view);

    final NumberPicker picker = view.findViewById(R.id.dialog_number_picker);
    picker.setMaxValue(99);
    picker.setMinValue(allowZero ? 0 : 1);
    picker.setValue(currentValue);
    picker.setWrapSelectorWheel(false);

    builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
      int value = picker.getValue();
      Timber.d("New value: %d", value);
      listener.onQuantityPicked(value,retailItemCommunication);
    });

    builder.setNegativeButton(android.R.string.cancel,
        (dialog, id) -> {
          // User cancelled the dialog, no need to do anything
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.setCancelable(true);
    alertDialog.setCanceledOnTouchOutside(true);
    return alertDialog;
  }

  public interface OnNumberPickedListener {

    void onNumberPicked(int newNumber);
  }
  public interface OnQuantityPickedListener {

    void onQuantityPicked(int newNumber, RetailItemCommunication retailItemCommunication);
  }
}
