/*
 * Declares the binding type for the fragment_title_desp_product layout, exposing its title and
 * description TextViews. Its factory methods either inflate the layout or attach to an existing
 * view. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class FragmentTitleDespProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  protected FragmentTitleDespProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDescription,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentTitleDespProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTitleDespProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTitleDespProductBinding>inflateInternal(inflater, R.layout.fragment_title_desp_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTitleDespProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTitleDespProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is supplied, so the layout is inflated detached and without layout parameters from
    // a parent.
    return ViewDataBinding.<FragmentTitleDespProductBinding>inflateInternal(inflater, R.layout.fragment_title_desp_product, null, false, component);
  }

  public static FragmentTitleDespProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTitleDespProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets bind pick the binding for this layout; the result is cast to this
    // abstract type.
    return (FragmentTitleDespProductBinding)bind(component, view, R.layout.fragment_title_desp_product);
  }
}
