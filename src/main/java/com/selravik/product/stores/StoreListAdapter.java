/*
 * Shows stores in a RecyclerView, one data-bound row per store. Each row binding receives its own
 * store and position plus the product and callback shared by all rows.
 */
package com.selravik.product.stores;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;
import com.selravik.product.databinding.ListRowStoresBinding;

import java.util.List;

/**
 * Store rows with the stock of one product in each store. The list is the caller's own and is
 * edited in place before notifyDataSetChanged.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {

    private final List<StoreRef> mStoreRefs;
    private final RetailItemCommunication mRetailItemCommunication;
    private final StoreDetailCallBack mCallBack;

    public StoreListAdapter(List<StoreRef> storeRefs, RetailItemCommunication retailItemCommunication, StoreDetailCallBack callBack) {
        mStoreRefs = storeRefs;
        mRetailItemCommunication = retailItemCommunication;
        mCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        ListRowStoresBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_row_stores, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mBinding.setStoreRef(mStoreRefs.get(position));
        holder.mBinding.setRetailItemCommunication(mRetailItemCommunication);
        holder.mBinding.setStoreDetailCallBack(mCallBack);
        // The position is fixed at bind time, so after the list is edited the rows must be rebound
        // before the callback sees current positions.
        holder.mBinding.setPosition(position);
        // Runs the bindings now rather than on the next frame, so a recycled row does not show the
        // previous store's data while it is measured.
        holder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on each call, so edits show up once the adapter is notified.
        return mStoreRefs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that rebinding a recycled row needs no view lookups.
         */
        private final ListRowStoresBinding mBinding;

        ViewHolder(ListRowStoresBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
