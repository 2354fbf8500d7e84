/*
 * Keeps the price lines adapter in step with two sources: the active checkout's sales order and
 * the m-commerce config, which decides whether VAT lines show. Each observer stores its latest
 * value and calls update, so the adapter is refreshed whichever value arrives last. Both observers
 * are registered with observeForever in the constructor and removed only in onCleared.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.checkout.adapter.OrderPriceAdapter;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;

/**
 * The price lines of the order (subtotal, delivery, discounts, total, VAT), following the active
 * sales order.
 */
public class OrderPriceViewModel extends AndroidViewModel {

    private final OrderPriceAdapter mOrderPriceAdapter = new OrderPriceAdapter();
    private final LiveData<MComConfigHolder> mConfig;
    /**
     * False until a config arrives, and also when the config is null.
     */
    private boolean mShowVat;
    private SalesOrderHolder mSalesOrderHolder;

    private final Observer<SalesOrderHolder> mSalesOrderObserver = salesOrderHolder -> {
        mSalesOrderHolder = salesOrderHolder;
        update();
    };

    private final Observer<MComConfigHolder> mConfigObserver = config -> {
        mShowVat = config != null && config.isShowVat();
        update();
    };

    private final RecyclerViewInitializer mRecyclerViewInitializer = view -> {
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(mOrderPriceAdapter);
    };

    private OrderPriceViewModel(@NonNull final Application application) {
        super(application);
        ActiveCheckout.getInstance().getSalesOrderHolderLiveData().observeForever(mSalesOrderObserver);
        mConfig = MComConfigRepository.getInstance().getConfig(application);
        mConfig.observeForever(mConfigObserver);
    }

    private void update() {
        // Nothing is drawn before a sales order is known; a config that comes first only records
        // the VAT flag. For example, if the config arrives first with VAT on and the order arrives
        // after it, the second call renders the order with VAT.
        if (mSalesOrderHolder != null) {
            mOrderPriceAdapter.update(mSalesOrderHolder, mShowVat);
        }
    }

    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ActiveCheckout.getInstance().getSalesOrderHolderLiveData().removeObserver(mSalesOrderObserver);
        // Removes the same observer instances that were registered; otherwise the long-lived
        // LiveData would keep calling into this cleared view model.
        mConfig.removeObserver(mConfigObserver);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;

        public Factory(@NonNull final Application application) {
            mApplication = application;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // Always builds an OrderPriceViewModel, whatever class is requested.
            return (T) new OrderPriceViewModel(mApplication);
        }
    }
}
