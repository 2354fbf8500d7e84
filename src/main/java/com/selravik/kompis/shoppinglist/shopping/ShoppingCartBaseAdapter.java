/*
 * Abstract base for cart adapters whose rows are AdapterCartItem entries held in mItems, a list
 * that subclasses fill. Each row's view type is the ordinal of its item's ShoppingCartItemType,
 * and onCreateViewHolder turns it back into the enum to pick the MAIN or PRICE layout and holder.
 * Binding hands each holder its item through bind, and recycling calls cleanup so holders can
 * reset their state.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterCartItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * This is a ShoppingCartBaseAdapter class which populates the shopping list items to UI
 */

public abstract class ShoppingCartBaseAdapter extends RecyclerView.Adapter<ShoppingCartBaseAdapter.ShoppingCartViewHolder>
        implements View.OnClickListener {

    /**
     * Backing list for getItemCount and getItemViewType; it is final, so subclasses change its
     * contents rather than replace it.
     */
    protected final List<AdapterCartItem> mItems = new ArrayList<>();
    protected final FragmentActivity mActivity;
    protected final LayoutInflater mInflater;

    /**
     * The fragment must be attached to an activity that implements WelcomeScreenActions.
     * Otherwise, including when getActivity returns null, the constructor throws
     * IllegalStateException.
     */
    public ShoppingCartBaseAdapter(final Fragment fragment) {
        final FragmentActivity activity = fragment.getActivity();
        if ((activity instanceof WelcomeScreenActions)) {
            mActivity = activity;
        } else {
            throw new IllegalStateException("Unable to cast class to WelcomeScreenActions");
        }
        mInflater = LayoutInflater.from(mActivity);
    }

    @Nullable
    protected AdapterCartItem getItem(final int position) {
        // Out-of-range positions are logged and return null, so bind implementations may receive
        // null.
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        Timber.e("Unable to get item at position: %d", position);
        return null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ShoppingCartViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Turns the ordinal from getItemViewType back into the enum; a view type outside the enum
        // range would throw.
        final ShoppingCartItemType shoppingListType = ShoppingCartItemType.values()[viewType];
        switch (shoppingListType) {
            case MAIN:
                final View mainView = mInflater.inflate(R.layout.inflator_cart_main, parent, false);
                return new ViewHolderItemMain(mainView);

            case PRICE:
                final View priceView = mInflater.inflate(R.layout.inflator_cart_price, parent, false);
                return new ViewHolderItemPrice(priceView);

            // Types other than MAIN and PRICE are logged and produce a null holder.
            default:
                Timber.e(new IllegalArgumentException(shoppingListType.name() + "not implemented"));
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final ShoppingCartViewHolder holder, final int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemViewType(final int position) {
        // Unlike getItem, this has no bounds check.
        return mItems.get(position).getType().ordinal();
    }

    @Override
    public void onViewRecycled(final ShoppingCartViewHolder holder) {
        // Lets each holder reset its state before its view is reused.
        holder.cleanup();
    }

    @Override
    public void onClick(final View view) {
    }

    protected abstract class ShoppingCartViewHolder extends RecyclerView.ViewHolder {

        ShoppingCartViewHolder(final View view) {
            super(view);
        }

        /**
         * This is abstract method to bind the retailItemCommunication's state to create a view
         * @param item AdapterCartItem
         */
        public abstract void bind(AdapterCartItem item);

        /**
         * This method is for cleaning up/ resetting the references and states of the components in a View if needed
         */
        public void cleanup() {
        }

    }

    /**
     * Holder for MAIN rows, which use the cart main layout; its bind does nothing.
     */
    protected class ViewHolderItemMain extends ShoppingCartViewHolder {

        ViewHolderItemMain(final View view) {
            super(view);
        }

        @Override
        public void bind(final AdapterCartItem item) {
        }
    }


    /**
     * Holder for PRICE rows, which use the cart price layout; its bind does nothing.
     */
    protected class ViewHolderItemPrice extends ShoppingCartViewHolder {

        ViewHolderItemPrice(final View view) {
            super(view);
        }

        @Override
        public void bind(final AdapterCartItem item) {
        }
    }

}
