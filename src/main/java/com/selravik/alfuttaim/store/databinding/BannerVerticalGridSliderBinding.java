/*
 * Abstract binding for the banner_vertical_grid_slider layout. It holds the container,
 * RecyclerView, shimmer layout and title TextView as final fields set by the constructor, and a
 * bindable Data model read through getData and written by a subclass's setData. The static inflate
 * and bind factories create or attach the layout. Overloads without a component use
 * DataBindingUtil's default component and delegate to the component-taking variants.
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

public abstract class BannerVerticalGridSliderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clVerticalGridSliderContainer;
    @NonNull
    public final RecyclerView rvVerticalGridSlider;
    @NonNull
    public final ShimmerFrameLayout shimmerViewSliderContainer;
    @NonNull
    public final TextView tvVerticalGridSliderTitle;



    /**
     * Null until a subclass's setData assigns it. getData returns it unchanged.
     */
    @Bindable
    protected Data mData;

    protected BannerVerticalGridSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout clVerticalGridSliderContainer, RecyclerView rvVerticalGridSlider, ShimmerFrameLayout shimmerViewSliderContainer, TextView tvVerticalGridSliderTitle) {
        super(_bindingComponent, _root, _localFieldCount);
this.clVerticalGridSliderContainer = clVerticalGridSliderContainer;
this.rvVerticalGridSlider = rvVerticalGridSlider;
this.shimmerViewSliderContainer = shimmerViewSliderContainer;
this.tvVerticalGridSliderTitle = tvVerticalGridSliderTitle;
}

/**
 * Concrete subclasses supply this setter. The getter only reads the stored field.
 */
public abstract void setData(@Nullable Data Data);

    @Nullable
    public Data getData() {
        return mData;
    }


        @NonNull
        public static BannerVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    @NonNull
    @Deprecated
    public static BannerVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged. With attachToRoot false, the view is not
    // added to root.
    return ViewDataBinding.<BannerVerticalGridSliderBinding>inflateInternal(inflater, R.layout.banner_vertical_grid_slider, root, attachToRoot, component);
    }
        @NonNull
        public static BannerVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    @NonNull
    @Deprecated
    public static BannerVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the returned root has no parent.
    return ViewDataBinding.<BannerVerticalGridSliderBinding>inflateInternal(inflater, R.layout.banner_vertical_grid_slider, null, false, component);
    }
    public static BannerVerticalGridSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    public static BannerVerticalGridSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view of this layout that is already inflated, and
    // casts it to this type.
    return (BannerVerticalGridSliderBinding)bind(component, view, R.layout.banner_vertical_grid_slider);
    }
}
