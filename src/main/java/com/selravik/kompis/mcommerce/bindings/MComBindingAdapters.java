/*
 * Static binding adapters for checkout layouts. One shows or hides a TextInputLayout error from a
 * bound message, and the other turns a text field's end drawable into a clear button.
 */
package com.selravik.kompis.mcommerce.bindings;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.BindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding adapters of the checkout.
 */
public final class MComBindingAdapters {

    /**
     * Never instantiated; only the static adapters are used.
     */
    private MComBindingAdapters() {
    }

    /**
     * Shows the error under the input, or none for an empty message.
     */
    @BindingAdapter("errorMessage")
    public static void setErrorMessage(TextInputLayout layout, String errorMessage) {
        // Both null and "" count as empty. In that case the error area is disabled, and the error
        // itself is cleared on the next line.
        layout.setErrorEnabled(!TextUtils.isEmpty(errorMessage));
        layout.setError(TextUtils.isEmpty(errorMessage) ? null : errorMessage);
    }

    /**
     * A tap on the end drawable of the text field clears it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @BindingAdapter("editTextClearListener")
    public static void setEditTextClearListener(EditText editText, boolean enabled) {
        // Binding false removes any listener set by an earlier true binding.
        if (!enabled) {
            editText.setOnTouchListener(null);
            return;
        }
        editText.setOnTouchListener((view, event) -> {
            // Index 2 of the relative compound drawables is the end one. A tap hits it when the
            // finger lifts inside the end padding strip. In LTR with a width of 300 and a total
            // end padding of 48, that means x >= 252; in RTL it means x <= 48.
            if (event.getAction() == MotionEvent.ACTION_UP && editText.getCompoundDrawablesRelative()[2] != null
                    && (editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? event.getX() <= editText.getTotalPaddingEnd()
                        : event.getX() >= editText.getWidth() - editText.getTotalPaddingEnd())) {
                editText.setText("");
                // True consumes the lift. Any other touch returns false, so normal editing still
                // handles it.
                return true;
            }
            return false;
        });
    }
}
