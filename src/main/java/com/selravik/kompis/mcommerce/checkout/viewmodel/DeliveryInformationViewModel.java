/*
 * Runs the first checkout step, which lists the deliveries of the sales order. onDeliveryPrice
 * loads the options into the shared adapter and enables the step. onContinueClicked marks the step
 * completed and enables the step given at construction, so the steps open one after another. The
 * same options list feeds the what-is-included sheet. Instances come only from the nested Factory,
 * because the constructor is private.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.checkout.adapter.DeliveryOptionsAdapter;
import com.selravik.kompis.mcommerce.checkout.ui.WhatIsIncludedBottomSheet;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the checkout: the deliveries the order is split into. Continuing opens the user
 * details step.
 */
public class DeliveryInformationViewModel extends CheckoutCategoryViewModel {

    /**
     * May be null; then continuing only collapses this step.
     */
    private final CheckoutCategoryViewModel mNextCategoryViewModel;
    private final DeliveryOptionsAdapter mDeliveryOptionsAdapter = new DeliveryOptionsAdapter(false);
    private final ObservableInt mNumberOfDeliveries = new ObservableInt(0);
    /**
     * Starts empty, so a what-is-included tap does nothing until updateItems has run.
     */
    private List<DeliveryOption> mDeliveryOptions = new ArrayList<>();

    /**
     * A single initializer is kept, so every RecyclerView bound through it shares the same adapter
     * and sees each update.
     */
    private final RecyclerViewInitializer mRecyclerViewInitializer = view -> {
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(mDeliveryOptionsAdapter);
    };

    private DeliveryInformationViewModel(@NonNull final Application application,
                                         final CheckoutCategoryViewModel nextCategoryViewModel) {
        super(application);
        mNextCategoryViewModel = nextCategoryViewModel;
    }

    /**
     * The delivery price is known: the deliveries are shown and this step is open.
     */
    public void onDeliveryPrice(@NonNull final SalesOrderHolder salesOrderHolder) {
        updateItems(salesOrderHolder);
        setEnabled(true);
    }

    public void updateItems(@NonNull final SalesOrderHolder salesOrderHolder) {
        // The new list replaces the old one rather than merging with it, and the count follows its
        // size; for example, three options give a count of 3.
        mDeliveryOptions = salesOrderHolder.getDeliveryOptions();
        mNumberOfDeliveries.set(mDeliveryOptions.size());
        mDeliveryOptionsAdapter.update(mDeliveryOptions);
    }

    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }

    public ObservableInt getNumberOfDeliveries() {
        return mNumberOfDeliveries;
    }

    public void onWhatIsIncludedClicked(final View view) {
        FragmentManager fragmentManager = Util.getFragmentManager(view);
        // No sheet is shown when no fragment manager is found for the view or there is nothing to
        // list.
        if (fragmentManager == null || mDeliveryOptions.isEmpty()) {
            return;
        }
        WhatIsIncludedBottomSheet bottomSheet = WhatIsIncludedBottomSheet.newInstance(mDeliveryOptions);
        bottomSheet.show(fragmentManager, bottomSheet.getTag());
    }

    public void onContinueClicked(final View view) {
        // Marking the step completed collapses it to its summary through the base class; after
        // that the next step, if any, is enabled.
        mIsCompleted.set(true);
        if (mNextCategoryViewModel != null) {
            mNextCategoryViewModel.setEnabled(true);
        }
    }

    @Override
    public int getCategoryTitle() {
        return R.string.checkout_delivery_information;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;
        private final CheckoutCategoryViewModel mNextCategory;

        public Factory(@NonNull final Application application, final CheckoutCategoryViewModel nextCategory) {
            mApplication = application;
            mNextCategory = nextCategory;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // The requested class is ignored: this factory always builds a
            // DeliveryInformationViewModel with the stored application and next step, so it should
            // be asked only for that class.
            return (T) new DeliveryInformationViewModel(mApplication, mNextCategory);
        }
    }
}
