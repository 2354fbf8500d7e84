package com.selravik.kompis.shoppinglist.bindings;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for text views of the shopping list.
 */
public final class TextViewBindings {

    private TextViewBindings() {
    }

    /**
     * Strikes the text through, as for a regular price replaced by a family price.
     */
    @BindingAdapter("textStrike")
    public static void textStrike(TextView view, boolean strike) {
        int flags = view.getPaintFlags();
        view.setPaintFlags(strike ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
