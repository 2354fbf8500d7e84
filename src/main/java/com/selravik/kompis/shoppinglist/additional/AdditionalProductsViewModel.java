/*
 * Collects the catalog ids an item must be completed with, asks ProductService for those products
 * once at construction, and lists them through a private adapter. The result is posted to the main
 * thread, where it fills the shared product list, clears the progress flag and refreshes the
 * adapter if one exists yet. If the RecyclerView is set up after the load, the new adapter reads
 * the filled list, so the products appear in either order.
 */
package com.selravik.kompis.shoppinglist.additional;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.base.products.model.CatalogElementRelation;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.databinding.AdditionalItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The products an item must be completed with (such as legs of a sofa), loaded from the catalog
 * and listed in a bottom sheet.
 */
public class AdditionalProductsViewModel {

    /**
     * Relation semantics value that marks a required companion product. Relations with any other
     * value are ignored.
     */
    private static final String MUST_BE_COMPLETED_WITH = "MUST_BE_COMPLETED_WITH";

    /**
     * Starts true, so progress shows until the load ends or there turns out to be nothing to load.
     */
    private final ObservableField<Boolean> mShowProgressBar = new ObservableField<>(true);
    /**
     * Changed only inside the callback posted to the main thread, which is also where the adapter
     * reads it.
     */
    private final List<RetailItemCommunication> mProducts = new ArrayList<>();
    private final boolean mShowLocalPrice;
    /**
     * The service callback may arrive on another thread. Posting through this handler keeps list
     * changes and adapter notifications on the main thread.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    /**
     * Null until the lambda from getInitializer runs, which is why the load callback checks it
     * before notifying.
     */
    private RecyclerView.Adapter<?> mAdapter;

    public AdditionalProductsViewModel(RetailItemCommunication item, boolean showLocalPrice) {
        mShowLocalPrice = showLocalPrice;
        List<String> productNumbers = new ArrayList<>();
        // A null item or null relation list leaves no numbers, and no request is made.
        if (item != null && item.getCatalogElementRelationList() != null) {
            for (CatalogElementRelation relation : item.getCatalogElementRelationList().getCatalogElementRelationList()) {
                if (MUST_BE_COMPLETED_WITH.equals(relation.getRelationSemantics())) {
                    productNumbers.add(relation.getCatalogElementId());
                }
            }
        }
        // With nothing to load, the progress flag turns off at once and the constructor returns
        // before any service call.
        if (productNumbers.isEmpty()) {
            mShowProgressBar.set(false);
            return;
        }
        // All numbers are requested in one call, in the app's configured language.
        ProductService.getInstance().getProductInfo(productNumbers, AppConfigManager.getInstance().getLanguageCode(),
                new ServiceCallback<List<RetailItemCommunication>>() {
                    @Override
                    protected void done(List<RetailItemCommunication> result, Exception exception) {
                        mMainThread.post(() -> {
                            // The exception is not inspected. A failed load gives a null result,
                            // the list stays empty and no rows show once progress clears.
                            if (result != null) {
                                mProducts.addAll(result);
                            }
                            mShowProgressBar.set(false);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, true);
    }

    public ObservableField<Boolean> getShowProgressBar() {
        return mShowProgressBar;
    }

    public RecyclerViewInitializer getInitializer() {
        // Each run creates and stores a new adapter, so only the most recently initialised
        // RecyclerView is notified when the load ends.
        return recyclerView -> {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            mAdapter = new ProductsAdapter();
            recyclerView.setAdapter(mAdapter);
        };
    }

    private class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final AdditionalItemBinding mBinding;

            Holder(AdditionalItemBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.additional_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Name and price are set directly on the views next to the binding. When
            // showLocalPrice is false the price text is blanked instead of hidden; otherwise the
            // float price fills the format string.
            RetailItemCommunication product = mProducts.get(position);
            holder.mBinding.setItem(new AdditionalItemViewModel(product));
            ((TextView) holder.itemView.findViewById(R.id.product_name)).setText(product.getProductName());
            ((TextView) holder.itemView.findViewById(R.id.product_price)).setText(mShowLocalPrice
                    ? holder.itemView.getContext().getString(R.string.shopping_list_additional_price, product.getPrice()) : "");
            ImageLoader.loadImageAsync(holder.itemView.getContext(), holder.mBinding.productIcon,
                    RetailItemCommunicationUtil.getProductImageUri(product, RetailItemImage.Size.S3));
            // Applies the binding now, so the row shows its new item when it is laid out instead
            // of one frame later.
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }
    }
}
