/*
 * Declares the data-binding type for a variant thumbnail item. It exposes the root
 * ConstraintLayout and holds two bindable inputs, a position and a PlpVariantThumbnail, whose
 * abstract setters are supplied by the implementing subclass. Every static inflate and bind entry
 * point resolves to the same layout, either with a given binding component or with
 * DataBindingUtil's default one. The getters return whatever the last setter stored.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.PlpVariantThumbnail;

public abstract class MoreVariantOptionImagesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Written by the subclass's setPosition and read back by getPosition.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Written by the subclass's setVariant; the implementation draws the product image from it.
   */
  @Bindable
  protected PlpVariantThumbnail mVariant;

  protected MoreVariantOptionImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
  }

  /**
   * Each implementation decides whether a new position schedules a rebind.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setVariant(@Nullable PlpVariantThumbnail variant);

  @Nullable
  public PlpVariantThumbnail getVariant() {
    return mVariant;
  }

  @NonNull
  public static MoreVariantOptionImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers without a custom component need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreVariantOptionImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the variant thumbnail layout and returns the binding that the data binding library
    // creates for it, attached to root only when attachToRoot is true.
    return ViewDataBinding.<MoreVariantOptionImagesBinding>inflateInternal(inflater, R.layout.more_variant_option_images, root, attachToRoot, component);
  }

  @NonNull
  public static MoreVariantOptionImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreVariantOptionImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attachment.
    return ViewDataBinding.<MoreVariantOptionImagesBinding>inflateInternal(inflater, R.layout.more_variant_option_images, null, false, component);
  }

  public static MoreVariantOptionImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreVariantOptionImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view; the cast expects the
    // view to come from this layout.
    return (MoreVariantOptionImagesBinding)bind(component, view, R.layout.more_variant_option_images);
  }
}
