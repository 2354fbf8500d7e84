/*
 * Declares the data binding for a layout with a removeCard text view and a bindable
 * FamilyCardViewModel, whose setter is left to the implementing class. Each static inflate and
 * bind method routes to ViewDataBinding with this layout's resource id. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.user.FamilyCardViewModel;

public abstract class IkeaViewFamilyBinding extends ViewDataBinding {
  @NonNull
  public final TextView removeCard;

  /**
   * Written by the implementation of setFamily; getFamily reads it back directly.
   */
  @Bindable
  protected FamilyCardViewModel mFamily;

  protected IkeaViewFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView removeCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.removeCard = removeCard;
  }

  /**
   * The implementation registers the model for change tracking and schedules a rebind.
   */
  public abstract void setFamily(@Nullable FamilyCardViewModel family);

  @Nullable
  public FamilyCardViewModel getFamily() {
    return mFamily;
  }

  @NonNull
  public static IkeaViewFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IkeaViewFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to this layout id,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<IkeaViewFamilyBinding>inflateInternal(inflater, R.layout.ikea_view_family, root, attachToRoot, component);
  }

  @NonNull
  public static IkeaViewFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IkeaViewFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IkeaViewFamilyBinding>inflateInternal(inflater, R.layout.ikea_view_family, null, false, component);
  }

  @NonNull
  public static IkeaViewFamilyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IkeaViewFamilyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, since the binding is
    // resolved by the given layout id.
    return (IkeaViewFamilyBinding)bind(component, view, R.layout.ikea_view_family);
  }
}
