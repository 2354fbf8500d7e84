/*
 * Declares the typed handle for the row_pill_slider layout: public fields for its button, card and
 * image, protected holders for the slide, two positions and the carousel listener, and static
 * factories that inflate or bind that layout. The setters are abstract so that the implementing
 * class can record which value changed and schedule a rebind. The getters only return the stored
 * fields, so they reflect the last value set even before any rebind.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Slides;
import com.selravik.kompis.searchbrowse.adapter.CarouselListener;

public abstract class RowPillSliderBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonImage;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected Slides mSlides;
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected Integer mPositionofadapter;
    @Bindable
    protected CarouselListener mCarouselListener;
    /**
     * _localFieldCount goes to the base class unchanged; RowPillSliderBindingImpl passes 0.
     */
    protected RowPillSliderBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonImage, CardView cardView, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonImage = buttonImage;
        this.cardView = cardView;
        this.imageView = imageView;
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
    public static RowPillSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowPillSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends in inflateInternal with the row_pill_slider layout; root and
        // attachToRoot have the same meaning as for LayoutInflater.
        return ViewDataBinding.<RowPillSliderBinding>inflateInternal(inflater, R.layout.row_pill_slider, root, attachToRoot, component);
    }
    @NonNull
    public static RowPillSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowPillSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.<RowPillSliderBinding>inflateInternal(inflater, R.layout.row_pill_slider, null, false, component);
    }
    public static RowPillSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowPillSliderBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must be the root of a row_pill_slider
        // layout.
        return (RowPillSliderBinding)bind(component, view, R.layout.row_pill_slider);
    }
}
