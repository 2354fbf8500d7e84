/*
 * Wraps a RelativeLayout that holds button_icon and button_title views and switches them between
 * shopping-list states. toggleAddToShoppingList sets background, title, text color and icon, while
 * setUp sets only title and icon. toggleCollectedBtn sets only the selected state and title, and
 * only when the NWP flag passed in is true. The add icon depends on AppConfigManager's NWP
 * support.
 */
package com.selravik.product;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravik.kompis.base.AppConfigManager;

import timber.log.Timber;

public class ShoppingListActionButton {
    private final RelativeLayout mRootView;
    private final ImageView mIconView;
    private final TextView mTitleView;

    ShoppingListActionButton(final RelativeLayout rootView) {
        mRootView = rootView;
        // Constructing the wrapper makes the button visible.
        mRootView.setVisibility(View.VISIBLE);
        mIconView = mRootView.findViewById(R.id.button_icon);
        mTitleView = mRootView.findViewById(R.id.button_title);

        // Missing child views are only logged and construction still completes, so the given
        // layout must contain both ids for the other methods to work.
        if (mIconView == null || mTitleView == null) {
            Timber.e("Wrong relative layout used to create the ActionButton");
        }
    }

    void toggleAddToShoppingList(final boolean isAdd) {
        final Context ctx = mRootView.getContext();

        if (isAdd) {
            mRootView.setBackgroundResource(R.drawable.gray_button_bg_selector);
        } else {
            mRootView.setBackgroundResource(R.drawable.blue_outline_button_bg);
        }
        mTitleView.setText(isAdd ? R.string.add_to_wishlist : R.string.product_detail_added_level);
        mTitleView.setTextColor(ContextCompat.getColor(ctx, isAdd ? R.color.faded_black : R.color.blue));
        // The add state picks the shopping-bag icon when NWP is supported and the shopping-list
        // icon otherwise; the added state shows a check.
        int resId = isAdd ? (AppConfigManager.getInstance().isNwpSupported() ? R.drawable.ic_add_shoppingbag_white_normal : R.drawable.ic_add_shoppinglist_white_normal) : R.drawable.ic_check_white_normal;
        Drawable statusIcon = ContextCompat.getDrawable(mRootView.getContext(), resId);
        mIconView.setImageDrawable(statusIcon);
    }

    void toggleCollectedBtn(boolean selected, boolean isNwpSupported) {
        // Without NWP support the call does nothing; otherwise the selected flag is set on both
        // the root and the icon.
        if (!isNwpSupported) return;

        mRootView.setSelected(selected);
        mIconView.setSelected(selected);
        mTitleView.setText(selected ? R.string.collected : R.string.product_detail_collected);
    }

    public void setUp(boolean selected) {
        // Selected shows the collected title with a check icon. Unselected shows the add title
        // with the same NWP-dependent icon choice as toggleAddToShoppingList, and the background
        // is left unchanged.
        mTitleView.setText(selected ? R.string.product_detail_collected : R.string.add_to_wishlist);
        int resId = selected ? R.drawable.ic_check_white_normal : (AppConfigManager.getInstance().isNwpSupported() ? R.drawable.ic_add_shoppingbag_white_normal : R.drawable.ic_add_shoppinglist_white_normal);
        mIconView.setImageDrawable(ContextCompat.getDrawable(mRootView.getContext(), resId));
    }
}
