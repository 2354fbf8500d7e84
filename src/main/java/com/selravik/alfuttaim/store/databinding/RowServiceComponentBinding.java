/*
 * Declares the typed handle for the row_service_component layout: public fields for its card,
 * container, title, description and read-more views, protected holders for the slide, two
 * positions and the carousel listener, and static factories that inflate or bind that layout. The
 * implementing class fills in the abstract setters, each of which stores a value, flags it dirty
 * and requests a rebind. The getters just return the stored fields, so they show the last value
 * set even before any rebind runs.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Slides;
import com.selravik.kompis.searchbrowse.adapter.CarouselListener;

public abstract class RowServiceComponentBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout clServiceComponentContainer;
    @NonNull
    public final TextView serviceComponentDescription;
    @NonNull
    public final TextView serviceComponentReadMore;
    @NonNull
    public final TextView serviceComponentTitle;
    /**
     * Bindable state written by the subclass setters and read by its bind and click code.
     */
    @Bindable
    protected Slides mSlides;
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected Integer mPositionofadapter;
    @Bindable
    protected CarouselListener mCarouselListener;
    /**
     * The view references are stored as passed; RowServiceComponentBindingImpl supplies them from
     * its mapped bindings array and passes 0 for _localFieldCount.
     */
    protected RowServiceComponentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ConstraintLayout clServiceComponentContainer, TextView serviceComponentDescription, TextView serviceComponentReadMore, TextView serviceComponentTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.clServiceComponentContainer = clServiceComponentContainer;
        this.serviceComponentDescription = serviceComponentDescription;
        this.serviceComponentReadMore = serviceComponentReadMore;
        this.serviceComponentTitle = serviceComponentTitle;
    }
    public abstract void setSlides(@Nullable Slides slides);
    @Nullable
    public Slides getSlides() {
        return mSlides;
    }
    public abstract void setPosition(@Nullable Integer Position);
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }
    public abstract void setPositionofadapter(@Nullable Integer Positionofadapter);
    @Nullable
    public Integer getPositionofadapter() {
        return mPositionofadapter;
    }
    public abstract void setCarouselListener(@Nullable CarouselListener CarouselListener);
    @Nullable
    public CarouselListener getCarouselListener() {
        return mCarouselListener;
    }
    @NonNull
    public static RowServiceComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowServiceComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload funnels into inflateInternal with the row_service_component
        // layout.
        return ViewDataBinding.<RowServiceComponentBinding>inflateInternal(inflater, R.layout.row_service_component, root, attachToRoot, component);
    }
    @NonNull
    public static RowServiceComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowServiceComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent; the caller has to add the root view itself.
        return ViewDataBinding.<RowServiceComponentBinding>inflateInternal(inflater, R.layout.row_service_component, null, false, component);
    }
    public static RowServiceComponentBinding bind(@NonNull View view) {
        // Also uses the default component. The view must be the root of a row_service_component
        // layout for the cast in the overload below to succeed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowServiceComponentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one.
        return (RowServiceComponentBinding)bind(component, view, R.layout.row_service_component);
    }
}
