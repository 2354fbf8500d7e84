/*
 * Declares the views and the Data variable of the banner_pill_slider layout, with static factories
 * that inflate or bind that layout as this type. The constructor stores the four views it is
 * given; setData is left abstract for a subclass. Each inflate overload calls
 * ViewDataBinding.inflateInternal with R.layout.banner_pill_slider, and each bind overload calls
 * ViewDataBinding.bind with the same layout.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Data;

public abstract class BannerPillSliderBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPillSliderContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPillSlider;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewSliderContainer;
    @NonNull
    public final android.widget.TextView tvPillSliderTitle;

    /**
     * Subclasses read this field when binding; getData returns it as last set, or null before any
     * setData.
     */
    @Bindable
    protected Data mData;

    protected BannerPillSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clPillSliderContainer
        , androidx.recyclerview.widget.RecyclerView rvPillSlider
        , com.facebook.shimmer.ShimmerFrameLayout shimmerViewSliderContainer
        , android.widget.TextView tvPillSliderTitle
    ) {
        // The local field count tells ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.clPillSliderContainer = clPillSliderContainer;
        this.rvPillSlider = rvPillSlider;
        this.shimmerViewSliderContainer = shimmerViewSliderContainer;
        this.tvPillSliderTitle = tvPillSliderTitle;
    }
    public abstract void setData(@Nullable Data Data);

    @Nullable
    public Data getData() {
        return mData;
    }
    @NonNull
    public static BannerPillSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent, which is null unless one has been set
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BannerPillSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is false, a non-null root only provides layout parameters for the
        // inflated view.
        return ViewDataBinding.<BannerPillSliderBinding>inflateInternal(inflater, R.layout.banner_pill_slider, root, attachToRoot, component);
    }
    @NonNull
    public static BannerPillSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BannerPillSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the inflated root comes back detached.
        return ViewDataBinding.<BannerPillSliderBinding>inflateInternal(inflater, R.layout.banner_pill_slider, null, false, component);
    }
    @NonNull
    public static BannerPillSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BannerPillSliderBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for this layout on view; the cast assumes that binding is of this type.
        return (BannerPillSliderBinding) bind(component, view, R.layout.banner_pill_slider);
    }
}
