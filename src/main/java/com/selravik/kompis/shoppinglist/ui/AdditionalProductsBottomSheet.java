/*
 * Bottom sheet that shows additional products for one retail item. newInstance stores the item and
 * a local-price flag as serializable arguments. onCreateView inflates the data-binding layout and
 * starts an endless bounce on the ball view when the layout has one. It then rebuilds a view model
 * from the arguments and binds it.
 */
package com.selravik.kompis.shoppinglist.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.additional.AdditionalProductsViewModel;
import com.selravik.kompis.shoppinglist.databinding.AdditionalProductsSheetBinding;

public class AdditionalProductsBottomSheet extends BottomSheetDialogFragment {

    private static final String RETAIL_ITEM_COMMUNICATION_KEY = "RetailItemCommunicationKey";
    private static final String SHOW_LOCAL_PRICE_KEY = "ShowLocalPriceKey";

    private ImageView bouncingBall;

    /**
     * Use this factory so that both argument keys are always present when the view is created.
     */
    public static AdditionalProductsBottomSheet newInstance(final RetailItemCommunication riComm, final boolean showLocalPrice) {
        final AdditionalProductsBottomSheet additionalProductsBottomSheet = new AdditionalProductsBottomSheet();

        final Bundle bundle = new Bundle();
        bundle.putSerializable(RETAIL_ITEM_COMMUNICATION_KEY, riComm);
        bundle.putSerializable(SHOW_LOCAL_PRICE_KEY, showLocalPrice);
        additionalProductsBottomSheet.setArguments(bundle);
        return additionalProductsBottomSheet;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AdditionalProductsSheetBinding promoteOnBinding =
                DataBindingUtil.inflate(inflater, R.layout.additional_products_sheet, container, false);
        View view = promoteOnBinding.getRoot();

        // Find the bouncing ball and start the animation
        bouncingBall = view.findViewById(R.id.bouncing_ball);
        if (bouncingBall != null) {
            // Moves the ball 40 pixels down and back within each 600 ms cycle, restarting forever
            // with ease-in-out timing.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bouncingBall, "translationY", 0f, 40f, 0f);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }

        Bundle bundle = JavaUtil.safeValue(getArguments(), new Bundle());
        RetailItemCommunication riComm = (RetailItemCommunication) bundle.getSerializable(RETAIL_ITEM_COMMUNICATION_KEY);
        // Unboxes the stored flag directly, so the sheet depends on newInstance having put it in
        // the arguments.
        boolean showLocalPrice = (boolean) bundle.getSerializable(SHOW_LOCAL_PRICE_KEY);
        promoteOnBinding.setProducts(new AdditionalProductsViewModel(riComm, showLocalPrice));

        return view;
    }
}
