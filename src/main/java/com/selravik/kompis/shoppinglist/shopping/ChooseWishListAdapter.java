/*
 * Holds its own copy of the bag list, so later changes to the caller's list show only after
 * setShoppingBags. That method replaces the copy and tells the list view to redraw. getView fills
 * a reused or newly inflated row from the bag at that position.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selravik.kompis.shoppinglist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shopping list drawer: each list's name and number of items.
 */
class ChooseWishListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<ShoppingListFragment.ShoppingBagHolder> mShoppingBags = new ArrayList<>();

    ChooseWishListAdapter(Context context, List<ShoppingListFragment.ShoppingBagHolder> shoppingBags) {
        mInflater = LayoutInflater.from(context);
        mShoppingBags.addAll(shoppingBags);
    }

    void setShoppingBags(List<ShoppingListFragment.ShoppingBagHolder> shoppingBags) {
        mShoppingBags.clear();
        mShoppingBags.addAll(shoppingBags);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShoppingBags.size();
    }

    @Override
    public ShoppingListFragment.ShoppingBagHolder getItem(int position) {
        return mShoppingBags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a bag and changes when the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Otherwise it inflates against parent without
        // attaching, because the list view, not the adapter, adds the row.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.choose_wish_list_item, parent, false);
        ShoppingListFragment.ShoppingBagHolder bag = getItem(position);
        ((TextView) view.findViewById(R.id.wish_list_name)).setText(bag.mBagName);
        ((TextView) view.findViewById(R.id.wish_list_count)).setText(String.valueOf(bag.mNbrOfItems));
        return view;
    }
}
