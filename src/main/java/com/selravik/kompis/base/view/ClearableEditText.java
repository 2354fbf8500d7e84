/*
 * Shows a clear icon at the end of the field whenever it holds text, and removes it when the field
 * is empty. A text watcher refreshes the icon on every edit. A touch released over the drawable on
 * the right empties the field and is consumed. All other touches go to the normal edit-text
 * handling.
 */
package com.selravik.kompis.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.util.UiUtil;

/**
 * A text field with a clear button at its end while it holds text; a tap on the button empties
 * it.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable mClearIcon;

    public ClearableEditText(@NonNull Context context) {
        this(context, null);
    }

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Loaded once and reused, so toggling the icon only attaches or detaches the same
        // drawable.
        mClearIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_black);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for the setText("") in onTouchEvent, which is how the icon
                // disappears after a clear.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The super constructor may already have set text from XML attributes before the watcher
        // existed, so the icon state is set once here by hand.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean hasText = getText() != null && getText().length() > 0;
        // The relative "end" slot, so in a right-to-left layout the icon is drawn at the left
        // edge.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, hasText ? mClearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only on ACTION_UP and only while there is text. A tap on an empty field, or the
        // down and move events, fall through to super so the cursor and focus behave normally.
        if (event.getAction() == MotionEvent.ACTION_UP && getText() != null && getText().length() > 0
                && UiUtil.isTouchPositionOnDrawableRight(event, this)) {
            setText("");
            // Returning true without calling super keeps the tap from also moving the cursor or
            // opening the keyboard.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
