/*
 * Declares the binding for the family_card layout, which carries one bindable FamilyCardViewModel
 * variable; a concrete subclass supplies setFamily and the binding logic. Every static factory
 * resolves to ViewDataBinding's inflateInternal or bind with the family_card layout id. The
 * overloads without a component fill in DataBindingUtil's default component.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.user.FamilyCardViewModel;

public abstract class FamilyCardBinding extends ViewDataBinding {
  /**
   * Holds the model last passed to setFamily; getFamily returns it unchanged and it is null until
   * first set.
   */
  @Bindable
  protected FamilyCardViewModel mFamily;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it is handed straight
   * to ViewDataBinding.
   */
  protected FamilyCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFamily(@Nullable FamilyCardViewModel family);

  @Nullable
  public FamilyCardViewModel getFamily() {
    return mFamily;
  }

  @NonNull
  public static FamilyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged, so attaching follows the usual inflater
    // rules.
    return ViewDataBinding.<FamilyCardBinding>inflateInternal(inflater, R.layout.family_card, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated card is returned detached.
    return ViewDataBinding.<FamilyCardBinding>inflateInternal(inflater, R.layout.family_card, null, false, component);
  }

  @NonNull
  public static FamilyCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds as long as the view was inflated from family_card; the layout id tells
    // ViewDataBinding which binding type to build.
    return (FamilyCardBinding)bind(component, view, R.layout.family_card);
  }
}
