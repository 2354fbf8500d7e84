/*
 * Custom LinearLayout whose text and visibility are both driven by a single count; it expects its
 * inflated children to include a TextView with id alert_text.
 */
package com.selravik.kompis.shoppinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.shoppinglist.R;

/**
 * Alert row of the shopping list telling how many prices changed since the items were added.
 */
public class SLAlertLayout extends LinearLayout {

    public SLAlertLayout(Context context) {
        this(context, null);
    }

    public SLAlertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateAlertView(Activity activity, int updatedPriceProducts) {
        // Looked up on each update, so this must run after the children are inflated.
        TextView alertText = findViewById(R.id.alert_text);
        // The count picks the plural form and also fills the placeholder, e.g. 3 selects the
        // plural text with 3 inserted.
        alertText.setText(activity.getResources().getQuantityString(R.plurals.shopping_list_updated_prices,
                updatedPriceProducts, updatedPriceProducts));
        // Zero or a negative count hides the row with GONE, so it takes no space.
        setVisibility(updatedPriceProducts > 0 ? VISIBLE : GONE);
    }
}
