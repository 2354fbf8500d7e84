/*
 * Declares the four views and the Data variable of the banner_inspirational_card layout, and
 * static factories that inflate or bind that layout as this type. The constructor stores the views
 * it receives; the Impl subclass implements setData and the title binding. Each inflate overload
 * calls ViewDataBinding.inflateInternal with R.layout.banner_inspirational_card, and each bind
 * overload calls ViewDataBinding.bind with the same layout.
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

public abstract class BannerInspirationalCardBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clInspirationalCardContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvInspirationalCard;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewSliderContainer;
    @NonNull
    public final android.widget.TextView tvInspirationalCardTitle;

    /**
     * Read by the subclass's executeBindings; getData returns the last value given to setData, or
     * null before that.
     */
    @Bindable
    protected Data mData;

    protected BannerInspirationalCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clInspirationalCardContainer
        , androidx.recyclerview.widget.RecyclerView rvInspirationalCard
        , com.facebook.shimmer.ShimmerFrameLayout shimmerViewSliderContainer
        , android.widget.TextView tvInspirationalCardTitle
    ) {
        // The local field count sets how many observable fields ViewDataBinding tracks; the Impl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clInspirationalCardContainer = clInspirationalCardContainer;
        this.rvInspirationalCard = rvInspirationalCard;
        this.shimmerViewSliderContainer = shimmerViewSliderContainer;
        this.tvInspirationalCardTitle = tvInspirationalCardTitle;
    }
    public abstract void setData(@Nullable Data Data);

    @Nullable
    public Data getData() {
        return mData;
    }
    @NonNull
    public static BannerInspirationalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BannerInspirationalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root is used only for the inflated view's layout
        // parameters.
        return ViewDataBinding.<BannerInspirationalCardBinding>inflateInternal(inflater, R.layout.banner_inspirational_card, root, attachToRoot, component);
    }
    @NonNull
    public static BannerInspirationalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BannerInspirationalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view is returned detached.
        return ViewDataBinding.<BannerInspirationalCardBinding>inflateInternal(inflater, R.layout.banner_inspirational_card, null, false, component);
    }
    @NonNull
    public static BannerInspirationalCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BannerInspirationalCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Fetches the binding for this layout on view; the cast expects that binding to be of this
        // type.
        return (BannerInspirationalCardBinding) bind(component, view, R.layout.banner_inspirational_card);
    }
}
