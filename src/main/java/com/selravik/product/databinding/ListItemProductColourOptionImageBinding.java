/*
 * Abstract binding for list_item_product_colour_option_image that exposes no view fields, only
 * four bindable values: the selected item number, a click listener, a position and an ItemRef.
 * Each value has a getter here that reads a protected field, and an abstract setter that a
 * subclass must supply. The fields stay null until their setter runs. The static inflate and bind
 * overloads create or attach an instance for R.layout.list_item_product_colour_option_image, using
 * the default component when none is given.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.products.model.ItemRef;
import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.R;

public abstract class ListItemProductColourOptionImageBinding extends ViewDataBinding {
  @Bindable
  protected String mSelectedItemNumber;

  @Bindable
  protected ProductDetailClickListener mClickListener;

  /**
   * A boxed Integer, so a position can be absent (null) as well as a number.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected ItemRef mItemRef;

  /**
   * Passes only the component, root and local field count up, because this layout has no views
   * with ids to hand over.
   */
  protected ListItemProductColourOptionImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; every setter here accepts null.
   */
  public abstract void setSelectedItemNumber(@Nullable String selectedItemNumber);

  @Nullable
  public String getSelectedItemNumber() {
    return mSelectedItemNumber;
  }

  public abstract void setClickListener(@Nullable ProductDetailClickListener clickListener);

  @Nullable
  public ProductDetailClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setItemRef(@Nullable ItemRef itemRef);

  @Nullable
  public ItemRef getItemRef() {
    return mItemRef;
  }

  @NonNull
  public static ListItemProductColourOptionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductColourOptionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemProductColourOptionImageBinding>inflateInternal(inflater, R.layout.list_item_product_colour_option_image, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProductColourOptionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductColourOptionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller adds getRoot() to a container itself.
    return ViewDataBinding.<ListItemProductColourOptionImageBinding>inflateInternal(inflater, R.layout.list_item_product_colour_option_image, null, false, component);
  }

  public static ListItemProductColourOptionImageBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemProductColourOptionImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemProductColourOptionImageBinding)bind(component, view, R.layout.list_item_product_colour_option_image);
  }
}
