/*
 * Lists the rows that LocalProductsUtil builds from a local range holder; each row is an
 * AdapterItem whose Type picks the layout. A MAIN row is one product, a LOCAL_COLLECTION row shows
 * the collection's data above a nested list of its products, and any other type shows the empty
 * layout. Both the outer and the nested adapter bind products through bindProduct, which takes the
 * context, lifecycle and activity from the fragment, so binding needs the fragment to be attached.
 */
package com.selravik.storeapp.scanandshop.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.storeapp.scanandshop.R;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItem;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItemLocalCollection;
import com.selravik.storeapp.scanandshop.adapter.adapteritems.AdapterItemMain;
import com.selravik.storeapp.scanandshop.databinding.LocalCollectionBinding;
import com.selravik.storeapp.scanandshop.databinding.ScanShopItemBinding;
import com.selravik.storeapp.scanandshop.util.LocalProductsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a scanned local range entry: one product, a local collection with its products,
 * or the empty state.
 */
public class LocalProductsAdapter extends RecyclerView.Adapter<LocalProductsAdapter.ViewHolder> {

    private final Fragment mFragment;
    private final List<AdapterItem> mItems = new ArrayList<>();

    public LocalProductsAdapter(final Fragment fragment) {
        mFragment = fragment;
    }

    public void update(final LocalRangeItemsHolder holder) {
        mItems.clear();
        // Every row is replaced on each update; there are no partial changes.
        mItems.addAll(LocalProductsUtil.getProductList(holder));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // The view type is the enum ordinal, and onCreateViewHolder maps it back with
        // values()[viewType]; the two stay matched because both use the same enum.
        return mItems.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final int layout;
        // EMPTY, and any other type not listed, falls to the default layout; for example ordinal 0
        // is EMPTY and gets the empty layout.
        switch (AdapterItem.Type.values()[viewType]) {
            case LOCAL_COLLECTION:
                layout = R.layout.local_collection;
                break;
            case MAIN:
                layout = R.layout.scan_shop_item;
                break;
            default:
                layout = R.layout.empty_local_collection;
                break;
        }
        // The holder keeps a generic ViewDataBinding. onBindViewHolder casts it according to the
        // item's class, which works because getType ties each item class to its layout.
        return new ViewHolder(DataBindingUtil.inflate(inflater, layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final AdapterItem item = mItems.get(position);
        // An AdapterItemEmpty row has nothing to bind, so it only runs the pending bindings.
        if (item instanceof AdapterItemMain) {
            bindProduct((ScanShopItemBinding) holder.mBinding, ((AdapterItemMain) item).getItem());
        } else if (item instanceof AdapterItemLocalCollection) {
            final LocalCollectionBinding binding = (LocalCollectionBinding) holder.mBinding;
            final LocalRangeItemsHolder collection = ((AdapterItemLocalCollection) item).getHolder();
            binding.setData(collection);
            final List<RetailItemCommunication> products = new ArrayList<>();
            for (LocalRangeItemHolder product : collection.getHolderItems()) {
                products.add(product.getItemCommunication());
            }
            // A new layout manager and adapter are set on every bind, so a recycled row fully
            // replaces the previous collection's nested list.
            binding.localCollectionProducts.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            binding.localCollectionProducts.setAdapter(new ProductsAdapter(products));
        }
        holder.mBinding.executePendingBindings();
    }

    private void bindProduct(final ScanShopItemBinding binding, final RetailItemCommunication product) {
        // A new view model is made on every bind and tied to the fragment's lifecycle.
        final ItemViewModel viewModel = new ItemViewModel(mFragment.requireContext(), product, mFragment.getLifecycle());
        binding.setItem(viewModel);
        viewModel.updateQuantity();
        binding.itemLayout.updateItemView(product, viewModel);
        // A tap opens the product only when the hosting activity implements WelcomeScreenActions;
        // otherwise it is ignored.
        binding.itemLayout.setOnProductClickListener(clicked -> {
            if (mFragment.getActivity() instanceof WelcomeScreenActions) {
                ((WelcomeScreenActions) mFragment.getActivity()).navigateToProduct(clicked.getItemNo(), clicked.getItemType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same holder type serves both adapters, so it keeps the binding in its base type.
         */
        final ViewDataBinding mBinding;

        ViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * The products of a local collection.
     */
    private class ProductsAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Holds the list built in onBindViewHolder for one collection row; that list is rebuilt on
         * each bind.
         */
        private final List<RetailItemCommunication> mProducts;

        ProductsAdapter(final List<RetailItemCommunication> products) {
            mProducts = products;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.scan_shop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Binds the same way as the outer MAIN rows, including the click that opens the
            // product.
            bindProduct((ScanShopItemBinding) holder.mBinding, mProducts.get(position));
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }
    }
}
