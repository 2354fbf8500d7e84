/*
 * Defines the binding API for the inspirational-card row. It holds five view references: a card,
 * an arrow image, a description and a heading text, and a main image. It also declares the same
 * four nullable variables as the other row bindings: a Slides item, two Integer positions and a
 * CarouselListener. The setters are abstract, so a concrete subclass decides how each value
 * reaches the views, while the getters return the stored field. Static factories inflate
 * R.layout.row_inspirational_card or bind a view already inflated from that layout, and callers
 * set the variables on the returned binding.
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

public abstract class RowInspirationalCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView inspirationalCardArrow;

  @NonNull
  public final TextView inspirationalCardDescription;

  @NonNull
  public final TextView inspirationalCardHeading;

  @NonNull
  public final ImageView inspirationalCardImage;

  @Bindable
  protected Slides mSlides;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Integer mPositionofadapter;

  @Bindable
  protected CarouselListener mCarouselListener;

  /**
   * All five views are final and assigned once here from the inflated hierarchy, so holding on to
   * them is valid as long as the binding is.
   */
  protected RowInspirationalCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardview, ImageView inspirationalCardArrow,
      TextView inspirationalCardDescription, TextView inspirationalCardHeading,
      ImageView inspirationalCardImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardview = cardview;
    this.inspirationalCardArrow = inspirationalCardArrow;
    this.inspirationalCardDescription = inspirationalCardDescription;
    this.inspirationalCardHeading = inspirationalCardHeading;
    this.inspirationalCardImage = inspirationalCardImage;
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
   * Uses the default binding component; when attachToRoot is false, root only contributes layout
   * params, following LayoutInflater.
   */
  @NonNull
  public static RowInspirationalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInspirationalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_inspirational_card and returns the binding created for
    // that layout, cast to this type.
    return ViewDataBinding.<RowInspirationalCardBinding>inflateInternal(inflater, R.layout.row_inspirational_card, root, attachToRoot, component);
  }

  @NonNull
  public static RowInspirationalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInspirationalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the card root is inflated without container
    // layout params and left detached.
    return ViewDataBinding.<RowInspirationalCardBinding>inflateInternal(inflater, R.layout.row_inspirational_card, null, false, component);
  }

  public static RowInspirationalCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowInspirationalCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.row_inspirational_card.
    return (RowInspirationalCardBinding)bind(component, view, R.layout.row_inspirational_card);
  }
}
