/*
 * Holds the views of the additional_item layout and its item view model for data binding. The
 * layout's LinearLayout and product icon are exposed as final fields, and the model sits in a
 * bindable field that a subclass fills through setItem. Static factories inflate the layout or
 * bind an existing view, using the default binding component when none is given.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.additional.AdditionalItemViewModel;

public abstract class AdditionalItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout additionalItemLayout;

  @NonNull
  public final ImageView productIcon;

  @Bindable
  protected AdditionalItemViewModel mItem;

  /**
   * The local field count is passed on to the base binding as the number of observed fields it
   * tracks.
   */
  protected AdditionalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout additionalItemLayout,
      ImageView productIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalItemLayout = additionalItemLayout;
    this.productIcon = productIcon;
  }

  /**
   * Implemented by the concrete binding; getItem returns only what was last stored in mItem, null
   * until then.
   */
  public abstract void setItem(@Nullable AdditionalItemViewModel item);

  @Nullable
  public AdditionalItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static AdditionalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditionalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; root and attachToRoot behave as in a plain inflate, so a null root
    // leaves the root element's layout parameters unused.
    return ViewDataBinding.<AdditionalItemBinding>inflateInternal(inflater, R.layout.additional_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdditionalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditionalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<AdditionalItemBinding>inflateInternal(inflater, R.layout.additional_item, null, false, component);
  }

  public static AdditionalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdditionalItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from the additional_item layout; the result is cast to this
    // type.
    return (AdditionalItemBinding)bind(component, view, R.layout.additional_item);
  }
}
