/*
 * Abstract binding for the banner_service_component layout. It exposes the container,
 * RecyclerView, shimmer layout and title TextView as final fields, set once in the constructor,
 * and keeps a bindable Data model behind an abstract setter. The static inflate and bind factories
 * build or attach the layout. Overloads without a component fall back to DataBindingUtil's default
 * component.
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
import com.selravik.kompis.base.model.Data;

public abstract class BannerServiceComponentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clServiceComponentContainer;
    @NonNull
    public final RecyclerView rvServiceComponent;
    @NonNull
    public final ShimmerFrameLayout shimmerViewSliderContainer;
    @NonNull
    public final TextView tvServiceComponentTitle;



    /**
     * Filled by the subclass's setData. getData returns it unchanged, which is null until set.
     */
    @Bindable
    protected Data mData;

    protected BannerServiceComponentBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout clServiceComponentContainer, RecyclerView rvServiceComponent, ShimmerFrameLayout shimmerViewSliderContainer, TextView tvServiceComponentTitle) {
        super(_bindingComponent, _root, _localFieldCount);
this.clServiceComponentContainer = clServiceComponentContainer;
this.rvServiceComponent = rvServiceComponent;
this.shimmerViewSliderContainer = shimmerViewSliderContainer;
this.tvServiceComponentTitle = tvServiceComponentTitle;
}

/**
 * BannerServiceComponentBindingImpl implements this by storing the model, flagging it dirty and
 * requesting a rebind of the title.
 */
public abstract void setData(@Nullable Data Data);

    @Nullable
    public Data getData() {
        return mData;
    }


        @NonNull
        public static BannerServiceComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    @NonNull
    @Deprecated
    public static BannerServiceComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflation. With false, root only provides layout
    // parameters.
    return ViewDataBinding.<BannerServiceComponentBinding>inflateInternal(inflater, R.layout.banner_service_component, root, attachToRoot, component);
    }
        @NonNull
        public static BannerServiceComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    @NonNull
    @Deprecated
    public static BannerServiceComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned view itself.
    return ViewDataBinding.<BannerServiceComponentBinding>inflateInternal(inflater, R.layout.banner_service_component, null, false, component);
    }
    public static BannerServiceComponentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    public static BannerServiceComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Obtains the binding for a view already inflated from banner_service_component, then casts it
    // to this type.
    return (BannerServiceComponentBinding)bind(component, view, R.layout.banner_service_component);
    }
}
