/*
 * Declares the view holder for the row_vertical_grid_slider layout. It exposes the card, title
 * text and image views, and it keeps four bindable values: a Slides item, two positions and a
 * CarouselListener. The setters are abstract, so RowVerticalGridSliderBindingImpl can mark state
 * dirty and schedule a rebind. The getters here only read back the protected fields that those
 * setters write. Instances come from the static inflate and bind factories, and all of them
 * resolve to the same layout resource through ViewDataBinding.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Slides;
import com.selravik.kompis.searchbrowse.adapter.CarouselListener;

public abstract class RowVerticalGridSliderBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView catName;

  @NonNull
  public final ImageView image;

  /**
   * Written by setSlides in the subclass and read back by getSlides; it stays null until a slide
   * is set.
   */
  @Bindable
  protected Slides mSlides;

  @Bindable
  protected Integer mPosition;

  /**
   * Kept separately from mPosition; on a click both positions are passed unchanged to the
   * CarouselListener, so each must be set on its own.
   */
  @Bindable
  protected Integer mPositionofadapter;

  @Bindable
  protected CarouselListener mCarouselListener;

  protected RowVerticalGridSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView catName, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.catName = catName;
    this.image = image;
  }

  public abstract void setSlides(@Nullable Slides slides);

  @Nullable
  public Slides getSlides() {
    return mSlides;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setPositionofadapter(@Nullable Integer positionofadapter);

  @Nullable
  public Integer getPositionofadapter() {
    return mPositionofadapter;
  }

  public abstract void setCarouselListener(@Nullable CarouselListener carouselListener);

  @Nullable
  public CarouselListener getCarouselListener() {
    return mCarouselListener;
  }

  @NonNull
  public static RowVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowVerticalGridSliderBinding>inflateInternal(inflater, R.layout.row_vertical_grid_slider, root, attachToRoot, component);
  }

  @NonNull
  public static RowVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowVerticalGridSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowVerticalGridSliderBinding>inflateInternal(inflater, R.layout.row_vertical_grid_slider, null, false, component);
  }

  @NonNull
  public static RowVerticalGridSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowVerticalGridSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind for row_vertical_grid_slider to this type.
    return (RowVerticalGridSliderBinding)bind(component, view, R.layout.row_vertical_grid_slider);
  }
}
