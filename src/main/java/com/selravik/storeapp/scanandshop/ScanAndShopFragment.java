/*
 * Shows the scan and shop cart as a list under a data-bound header. The cart's LiveData drives the
 * list and the item count, while the config manager's callback decides whether the scanner button
 * is enabled; both feed the one ContentViewModel the layout binds to. The config callback is
 * registered in onCreateView and unregistered in onDestroyView, so the two calls must stay paired.
 */
package com.selravik.storeapp.scanandshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.providers.db.itemdatabase.ScannedItemEntity;
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart;
import com.selravik.storeapp.scanandshop.adapter.ItemViewModel;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfig;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfigManager;
import com.selravik.storeapp.scanandshop.databinding.ScanAndShopContentBinding;
import com.selravik.storeapp.scanandshop.databinding.ScanShopItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan and shop tab: the products scanned in the store, each with its stock, place and
 * collected state, and the button that opens the scanner to add more.
 */
public class ScanAndShopFragment extends BaseFragment {

    private final ContentViewModel mViewModel = new ContentViewModel();
    private final ItemsAdapter mAdapter = new ItemsAdapter();

    /**
     * The manager delivers a list, and only its first entry is read. An empty list, a null first
     * entry, or a config whose requirements are not met all disable the scanner.
     */
    private final BaseManager.ManagerCallback<ScanAndShopConfig> mConfigCallback = configs ->
            mViewModel.setScannerEnabled(!configs.isEmpty() && configs.get(0) != null && configs.get(0).isRequirementsFulFilled());

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final ScanAndShopContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.scan_and_shop_content, container, false);
        binding.setViewModel(mViewModel);
        binding.scanAndShopList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.scanAndShopList.setAdapter(mAdapter);
        // Observing with the view lifecycle owner ties the observer to this view, so a recreated
        // view does not stack observers. The count is read from the cart, so it can differ from
        // the list size, because the adapter drops items without a retail communication.
        ScanAndShopCart.getInstance().getItems().observe(getViewLifecycleOwner(), items -> {
            mAdapter.update(items);
            mViewModel.setItemCount(ScanAndShopCart.getInstance().getShoppingItemCount());
        });
        // Registering also makes the manager reload the config (see its registerCallback).
        ScanAndShopConfigManager.getInstance().registerCallback(mConfigCallback);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        ScanAndShopConfigManager.getInstance().unregisterCallback(mConfigCallback);
        super.onDestroyView();
    }

    /**
     * State of the tab: whether the cart is empty and whether the scanner may be used here.
     */
    public static class ContentViewModel extends BaseObservable {
        private int mItemCount;
        private boolean mScannerEnabled;

        void setItemCount(final int itemCount) {
            mItemCount = itemCount;
            // notifyChange refreshes every bound property, which covers both isShowScanAnItem and
            // getItemCountText, since both depend on the count.
            notifyChange();
        }

        void setScannerEnabled(final boolean scannerEnabled) {
            mScannerEnabled = scannerEnabled;
            notifyChange();
        }

        @Bindable
        public boolean isShowScanAnItem() {
            // True only for an empty cart, which shows the prompt to scan an item.
            return mItemCount == 0;
        }

        @Bindable
        public boolean isScannerEnabled() {
            return mScannerEnabled;
        }

        public String getItemCountText() {
            return String.valueOf(mItemCount);
        }

        public void onScanClick(final View view) {
            // Opens the scanner activity from the clicked view's context with the "SCAN_COLLECT"
            // argument.
            view.getContext().startActivity(ApiHelper.VisionApi.getVisionStartIntent(view.getContext(), "SCAN_COLLECT"));
        }
    }

    private class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {
        private final List<ScannedItemEntity> mItems = new ArrayList<>();

        class ViewHolder extends RecyclerView.ViewHolder {
            final ScanShopItemBinding mBinding;

            ViewHolder(final ScanShopItemBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }
        }

        void update(final List<ScannedItemEntity> items) {
            // Items without a retail communication are left out, because onBindViewHolder reads
            // that object for every row.
            mItems.clear();
            for (ScannedItemEntity item : items) {
                if (item.getRetailCommunication() != null) {
                    mItems.add(item);
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.scan_shop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final ScannedItemEntity item = mItems.get(position);
            if (item.getLocalRangeItemsHolder() != null) {
                // The quantity is at least 1: a holder quantity of 0 gives "1", and 3 gives "3".
                // It is written into the retail communication before the view model is built from
                // that object.
                item.getRetailCommunication().setQuantity(String.valueOf(Math.max(1, item.getLocalRangeItemsHolder().getQuantity())));
            }
            // A new view model is made on every bind and tied to the fragment's lifecycle.
            final ItemViewModel viewModel = new ItemViewModel(requireContext(), item.getRetailCommunication(), getLifecycle());
            holder.mBinding.setItem(viewModel);
            viewModel.updateQuantity();
            holder.mBinding.itemLayout.updateItemView(item.getRetailCommunication(), viewModel);
            // Applies the binding at once, so a recycled row does not briefly show the previous
            // item's values.
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
