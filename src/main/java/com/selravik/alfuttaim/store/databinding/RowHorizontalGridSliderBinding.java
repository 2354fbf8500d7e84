/*
 * Defines the binding API for the horizontal grid-slider row. It holds a card, a TextView for the
 * category name and an image, plus the same four nullable variables as the hero row: a Slides
 * item, two Integer positions and a CarouselListener. Static factories inflate
 * R.layout.row_horizontal_grid_slider or bind a view already inflated from it.
 * RowHorizontalGridSliderBindingImpl implements the abstract setters to store the value and
 * schedule a rebind; the getters only return what was last stored. Variables set before the first
 * rebind are shown once bindings run.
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

public abstract class RowHorizontalGridSliderBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView catName;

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
   * Each view is final and set once here, so the cardView, catName and imageView references stay
   * valid for the binding's lifetime.
   */
  protected RowHorizontalGridSliderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, TextView catName, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.catName = catName;
    this.imageView = imageView;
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

  /**
   * Delegates with the default binding component; when attachToRoot is false, root is used only
   * for layout params, as LayoutInflater does.
   */
  @NonNull
  public static RowHorizontalGridSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHorizontalGridSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_horizontal_grid_slider and returns the binding object
    // created for it, typed as this class.
    return ViewDataBinding.<RowHorizontalGridSliderBinding>inflateInternal(inflater, R.layout.row_horizontal_grid_slider, root, attachToRoot, component);
  }

  @NonNull
  public static RowHorizontalGridSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHorizontalGridSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return ViewDataBinding.<RowHorizontalGridSliderBinding>inflateInternal(inflater, R.layout.row_horizontal_grid_slider, null, false, component);
  }

  public static RowHorizontalGridSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowHorizontalGridSliderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from R.layout.row_horizontal_grid_slider.
    return (RowHorizontalGridSliderBinding)bind(component, view, R.layout.row_horizontal_grid_slider);
  }
}
