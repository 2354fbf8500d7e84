/*
 * Defines the binding API for the hero-banner row layout. It holds three non-null view references
 * and four nullable variables: a Slides item, two Integer positions and a CarouselListener. Static
 * factories either inflate R.layout.row_hero or bind an existing view of that layout. The setters
 * are abstract, and RowHeroBindingImpl supplies them by storing the value, marking it dirty and
 * scheduling a rebind; the getters here only return the stored field. Callers obtain a binding
 * through a factory first and then set the variables.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public abstract class RowHeroBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clHeroBannerContainer;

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
   * The three views are final and assigned only here, so a caller may keep the references for as
   * long as it keeps the binding.
   */
  protected RowHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ConstraintLayout clHeroBannerContainer, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.clHeroBannerContainer = clHeroBannerContainer;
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
   * Uses the default binding component; with attachToRoot false, root only supplies layout params,
   * as with LayoutInflater.
   */
  @NonNull
  public static RowHeroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHeroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_hero and returns the binding created for that layout,
    // typed as this class.
    return ViewDataBinding.<RowHeroBinding>inflateInternal(inflater, R.layout.row_hero, root, attachToRoot, component);
  }

  @NonNull
  public static RowHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHeroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing no parent means the inflated root gets no container layout params and is not
    // attached anywhere.
    return ViewDataBinding.<RowHeroBinding>inflateInternal(inflater, R.layout.row_hero, null, false, component);
  }

  public static RowHeroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowHeroBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from R.layout.row_hero, since the result is cast to this
    // binding type.
    return (RowHeroBinding)bind(component, view, R.layout.row_hero);
  }
}
