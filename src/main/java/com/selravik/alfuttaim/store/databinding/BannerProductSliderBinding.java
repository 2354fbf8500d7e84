/*
 * Abstract binding for the banner_product_slider layout. It exposes five views as public final
 * fields, assigned once by the constructor, and holds a bindable SliderResponseData that a
 * subclass setter fills in. The static inflate and bind factories either create the view tree or
 * attach to an existing one. Overloads without a component use DataBindingUtil's default component
 * and delegate to the component-taking variants.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.SliderResponseData;

public abstract class BannerProductSliderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clProductSlider;
    @NonNull
    public final RecyclerView rvPopularItems;
    @NonNull
    public final ShimmerFrameLayout shimmerViewSliderContainer;
    @NonNull
    public final TextView tvPopularItems;
    @NonNull
    public final TextView tvViewAllPopularItems;



    /**
     * Written by the subclass's setSliderResponseData. The getter returns it as is, which is null
     * until a value is set.
     */
    @Bindable
    protected SliderResponseData mSliderResponseData;

    protected BannerProductSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout clProductSlider, RecyclerView rvPopularItems, ShimmerFrameLayout shimmerViewSliderContainer, TextView tvPopularItems, TextView tvViewAllPopularItems) {
        super(_bindingComponent, _root, _localFieldCount);
this.clProductSlider = clProductSlider;
this.rvPopularItems = rvPopularItems;
this.shimmerViewSliderContainer = shimmerViewSliderContainer;
this.tvPopularItems = tvPopularItems;
this.tvViewAllPopularItems = tvViewAllPopularItems;
}

/**
 * In BannerProductSliderBindingImpl this stores the value, marks it dirty and requests a rebind,
 * so the title and the "view all" visibility follow it.
 */
public abstract void setSliderResponseData(@Nullable SliderResponseData SliderResponseData);

    @Nullable
    public SliderResponseData getSliderResponseData() {
        return mSliderResponseData;
    }


        @NonNull
        public static BannerProductSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    @NonNull
    @Deprecated
    public static BannerProductSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through. With attachToRoot false, the parent only
    // supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<BannerProductSliderBinding>inflateInternal(inflater, R.layout.banner_product_slider, root, attachToRoot, component);
    }
        @NonNull
        public static BannerProductSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    @NonNull
    @Deprecated
    public static BannerProductSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<BannerProductSliderBinding>inflateInternal(inflater, R.layout.banner_product_slider, null, false, component);
    }
    public static BannerProductSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    public static BannerProductSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view of this layout, and casts the
    // result to this type.
    return (BannerProductSliderBinding)bind(component, view, R.layout.banner_product_slider);
    }
}
